/*
 * Shows a title above a value text, with setters for the title and for the value's text and
 * colour.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_text)
public class Text extends FrameLayout {
    private Context mContext;
    @ViewById
    TextView textTitle;
    @ViewById
    TextView textValue;

    public Text(Context context) {
        super(context);
        mContext = context;
    }

    public void bind(String title, String valueHint) {
        textTitle.setText(title);
        // valueHint is set as the real text, not a hint, so getValue returns it until it is
        // replaced.
        textValue.setText(valueHint);
    }

    /**
     * color is a colour resource id resolved through ContextCompat.
     */
    public void setTextColor(String valueHint, int color) {
        textValue.setText(valueHint);
        textValue.setTextColor(ContextCompat.getColor(mContext, color));
    }

    public String getValue() {
        return textValue.getText().toString();
    }

    /**
     * Changes only the title; the value text is left as it is.
     */
    public void setText(String title) {
        textTitle.setText(title);
    }

}
