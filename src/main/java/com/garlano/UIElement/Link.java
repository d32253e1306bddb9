/*
 * Row with a key label and a value, with a tap listener on its content area. bind stores the style
 * before it calls setValue. setValue colours the value light gray when it is empty and otherwise
 * by style.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_link)
public class Link extends LinearLayout{

	@ViewById
	ImageView imageViewDivider;
	@ViewById
	LinearLayout linearLayoutContent;
	@ViewById
	TextView textViewKey;
	@ViewById
	TextView textViewValue;
    /**
     * 0 orange, 1 light red, 2 red; other values keep the value text's previous colour when the
     * value is not empty.
     */
    int currentStyle;

	private Context mContext;

  public Link(Context context) {
    super(context);
    mContext=context;
  }

  public void bind(String key,String value, OnClickListener listener){
    // Uses style 0.
    bind(key, value, listener, 0);
  }
  public void bind(String key,String value, OnClickListener listener,int style) {
        currentStyle = style;
		textViewKey.setText(key);
		setValue(value);
		linearLayoutContent.setOnClickListener(listener);
	}

	/**
	 * INVISIBLE keeps the divider's space, so the row height does not change.
	 */
	public void hideDivider(){
		imageViewDivider.setVisibility(INVISIBLE);
	}

	public void setValue(String value){
		textViewValue.setText(value);

        if(value==null||value.length()==0)
            textViewValue.setTextColor(ContextCompat.getColor(mContext,R.color.colorAppLightGray));
        else{
            switch (currentStyle){
                case 0:
                    textViewValue.setTextColor(ContextCompat.getColor(mContext,R.color.colorAppOrange));
                    break;
                case 1:
                    textViewValue.setTextColor(ContextCompat.getColor(mContext,R.color.colorAppLightRed));
                    break;
                case 2:
                    textViewValue.setTextColor(ContextCompat.getColor(mContext,R.color.colorAppRed));
                    break;
            }
        }

	}

	/**
	 * After setValue(null) the text view holds empty text, so this returns "".
	 */
	public String getValue(){
		return textViewValue.getText().toString();
	}
}
