/*
 * Row view with a label and a platform check box placed inside frameLayoutCheckBoxContent. bind
 * creates the box, tints it by style and makes taps on the whole content row toggle it through
 * CheckboxClickListener. The setOnClickListener overload creates an untinted box and gives the tap
 * listener to the box itself. isSelected and setTitle read the box, so one of those two methods
 * must run first.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_checkbox)
public class CheckBox extends LinearLayout{

	@ViewById
	ImageView imageViewDivider;
	@ViewById
	LinearLayout linearLayoutContent;
	@ViewById
	FrameLayout frameLayoutCheckBoxContent;
	@ViewById
	TextView textViewKey;
	@ViewById
	public View placeHolder;
    /**
     * Checked tint per style: 0 orange, 1 light red, 2 red, 3 pink; any other value keeps the
     * box's default tint.
     */
    int currentStyle;
	private Context mContext;
	android.widget.CheckBox checkBox;

	public CheckBox(Context context) {
		super(context);
		mContext=context;
	}

	public void bind(String Key,boolean isChecked,int style){
        currentStyle = style;
		textViewKey.setText(Key);
		// Each call creates a new box and adds it to the frame.
		checkBox = new android.widget.CheckBox(mContext);

        switch (currentStyle){
            case 0:
                checkBox.setButtonTintList(
                        createCheckedColorStateList(
                                ContextCompat.getColor(mContext, R.color.colorAppLightGray),
                                ContextCompat.getColor(mContext, R.color.colorAppOrange)
                        )
                );
                break;
            case 1:
                checkBox.setButtonTintList(
                        createCheckedColorStateList(
                                ContextCompat.getColor(mContext, R.color.colorAppLightGray),
                                ContextCompat.getColor(mContext, R.color.colorAppLightRed)
                        )
                );
                break;
            case 2:
                checkBox.setButtonTintList(
                        createCheckedColorStateList(
                                ContextCompat.getColor(mContext, R.color.colorAppLightGray),
                                ContextCompat.getColor(mContext, R.color.colorAppRed)
                        )
                );
                break;
            case 3:
                checkBox.setButtonTintList(
                        createCheckedColorStateList(
                                ContextCompat.getColor(mContext, R.color.colorAppLightGray),
                                ContextCompat.getColor(mContext, R.color.colorAppPink)
                        )
                );
                break;

        }


		checkBox.setChecked(isChecked);
		// The box ignores its own taps; the row listener set below is what toggles it.
		checkBox.setClickable(false);
		frameLayoutCheckBoxContent.addView(checkBox);
		linearLayoutContent.setOnClickListener(new CheckboxClickListener());
	}

    private ColorStateList createCheckedColorStateList(int uncheckedColor, int checkedColor){
        // ColorStateList uses the first state set that matches, so checked must come before
        // not-checked. A checked box matches the first entry and is drawn in checkedColor; any
        // other box falls through to uncheckedColor.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked }, // checked
                new int[] { -android.R.attr.state_checked }  // normal
        };

        int[] colors = new int[] {
                checkedColor,
                uncheckedColor
        };

        return new ColorStateList(states, colors);
    }
	/**
	 * INVISIBLE keeps the divider's space, so the row height does not change.
	 */
	public void hideDivider(){
		imageViewDivider.setVisibility(INVISIBLE);
	}

	/**
	 * Overrides View.isSelected to report whether the inner box is checked.
	 */
	public boolean isSelected(){
		return checkBox.isChecked();
	}

  public void setOnClickListener(String key ,boolean isChecked,View.OnClickListener l) {

    textViewKey.setText(key);
    checkBox = new android.widget.CheckBox(mContext);
    checkBox.setChecked(isChecked);
    checkBox.setClickable(false);
    // View.setOnClickListener makes the view clickable again, so this box takes taps itself and l
    // is called on them. No row listener or tint is set on this path.
    checkBox.setOnClickListener(l);
    checkBox.setFocusable(false);
    frameLayoutCheckBoxContent.addView(checkBox);
  }

  public void setText(String key){
    textViewKey.setText(key);
  }

  public void setTitle(String title){
    this.checkBox.setText(title);
  }

	private class CheckboxClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			checkBox.setChecked(!checkBox.isChecked());
		}

	}
}
