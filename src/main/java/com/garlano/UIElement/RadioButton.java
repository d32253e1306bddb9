/*
 * Wraps a platform radio button with a text label. bind sets the label and places a new radio
 * button, wired to the caller's click listener, inside a frame from the layout. The checked state
 * is read and written straight through to that widget, so bind must run before isChecked or
 * setChecked.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_radiobutton)
public class RadioButton extends LinearLayout {
    android.widget.RadioButton radioButton;
    @ViewById
    TextView textViewKey;
    @ViewById
    LinearLayout linearLayoutContent;
    @ViewById
    ImageView imageViewDivider;
    @ViewById
    FrameLayout frameLayoutradiobutton;
    private Context mContext;

    public RadioButton(Context context) {
        super(context);
        mContext = context;
    }

    public void bind(String key, android.view.View.OnClickListener listener) {
        textViewKey.setText(key);
        // A new widget is created on every call, so calling bind again adds a second button to the
        // frame.
        radioButton = new android.widget.RadioButton(mContext);
        radioButton.setOnClickListener(listener);
        // Unfocusable, so the button does not take focus from the row that holds it.
        radioButton.setFocusable(false);
        frameLayoutradiobutton.addView(radioButton);
    }

    public boolean isChecked() {
        return radioButton.isChecked();
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }
}
