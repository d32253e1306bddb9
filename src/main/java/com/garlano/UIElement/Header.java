/*
 * Header view whose bind sets its text and text colour.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_header)
public class Header extends FrameLayout {

    @ViewById
    TextView textViewHeader;

    private Context mContext;
    public Header(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * color is a colour resource id, resolved through ContextCompat against the stored context,
     * not a colour value.
     */
    public void bind(String header,int color){
        textViewHeader.setText(header);
        textViewHeader.setTextColor(ContextCompat.getColor(mContext, color));
    }

}
