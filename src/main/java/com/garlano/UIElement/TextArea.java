/*
 * A labelled editable text field with a hint, whose typed content is read back through getValue,
 * and a divider that can be hidden.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_textarea)
public class TextArea extends LinearLayout {
    private Context mContext;
    @ViewById
    TextView textViewKey;
    @ViewById
    EditText editText;
    @ViewById
    ImageView imageViewDivider;

    public TextArea(Context context) {
        super(context);
        mContext = context;
    }

    @AfterViews
    void afterViews() {

    }

    public void bind(String key, String valueHint) {
        // A null key collapses the label with GONE, so the field takes the label's space.
        if (key == null) {
            textViewKey.setVisibility(GONE);
        }
        textViewKey.setText(key);
        editText.setHint(valueHint);
    }

    public void hideDivider() {
        imageViewDivider.setVisibility(INVISIBLE);
    }

    public String getValue() {
        // Returns only the typed text, never the hint; an empty field gives "".
        return editText.getText().toString();
    }

}
