/*
 * Shows a start entry and an end entry, each with a label and a tappable value area that runs a
 * caller-supplied listener. The caller writes the chosen values back through setStartValue and
 * setEndValue, which keep the raw strings in public fields and show them with a trailing arrow.
 * bindOneWay keeps only the start half.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_start_end)
public class StartEnd extends LinearLayout {
    private Context mContext;
    @ViewById
    TextView textViewStartKey, textViewStartValue, textViewEndKey, textViewEndValue;
    @ViewById
    LinearLayout linearLayoutStartContent, linearLayoutEndContent;
    @ViewById
    ImageView imageViewDivider;
    /**
     * Raw values without the display suffix; null until the matching setter runs.
     */
    public String StartValue, EndValue;

    public StartEnd(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * color is a colour resource id, resolved through ContextCompat and applied to both value
     * texts.
     */
    public void bind(String startKey, String endKey, android.view.View.OnClickListener startClick, android.view.View.OnClickListener endClick, int color) {
        textViewStartKey.setText(startKey);
        linearLayoutStartContent.setOnClickListener(startClick);
        textViewEndKey.setText(endKey);
        linearLayoutEndContent.setOnClickListener(endClick);
        textViewStartValue.setTextColor(ContextCompat.getColor(mContext, color));
        textViewEndValue.setTextColor(ContextCompat.getColor(mContext, color));
    }

    public void bindOneWay(String startKey, android.view.View.OnClickListener startClick, int color) {
        textViewStartKey.setText(startKey);
        linearLayoutStartContent.setOnClickListener(startClick);
        // INVISIBLE rather than GONE, so the hidden end half still takes its space in the row.
        linearLayoutEndContent.setVisibility(INVISIBLE);
        textViewStartValue.setTextColor(ContextCompat.getColor(mContext, color));
    }

    public void setHint(String startHint, String endHint) {
        textViewStartValue.setHint(startHint);
        textViewEndValue.setHint(endHint);
    }

    public void hideDivider() {
        imageViewDivider.setVisibility(INVISIBLE);
    }

    public void setStartValue(String value) {
        this.StartValue = value;
        // Example: value "10:00" is stored as is, but the view shows "10:00    >".
        this.textViewStartValue.setText(value + "    >");
    }

    public void setEndValue(String value) {
        this.EndValue = value;
        this.textViewEndValue.setText(value + "    >");
    }
}
