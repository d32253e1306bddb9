/*
 * Labelled text field. The bind taking an input type sets up an editable field, and the
 * two-argument bind uses a dark gray hint and plain text. The bind taking a click listener makes
 * the field non-focusable, so taps go to the listener instead of opening the keyboard. setError,
 * setEnabled and setGravity act on the inner field rather than on this layout.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_input)
public class Input extends LinearLayout{

	@ViewById
	EditText editText;
	@ViewById
	TextView textViewKey;
	@ViewById
	ImageView imageViewDivider;

	private Context mContext;
	public Input(Context context) {
		super(context);
		mContext=context;
	}

	/**
	 * Color is a colour resource id, resolved here. A null key hides the label.
	 */
	public void bind(String key,String placeholder, int Color, int inputType){
		if (key == null){
			// Nothing here makes the label visible again, so a later bind with a key still leaves
			// it hidden.
			textViewKey.setVisibility(GONE);
		}
    textViewKey.setText(key);
		editText.setHint(placeholder);
		editText.setHintTextColor(ContextCompat.getColor(mContext, Color));
		editText.setInputType(inputType);
		// Password masking applies only when inputType is exactly TYPE_TEXT_VARIATION_PASSWORD. Any
		// other value, including one with extra flag bits, leaves the text visible.
		if(inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD){
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	public void bind(String key,String placeholder){
		bind(key,placeholder, R.color.colorAppDarkGray,InputType.TYPE_CLASS_TEXT);
	}

	public void hideDivider(){
		imageViewDivider.setVisibility(INVISIBLE);
	}

	public String getValue(){
		return editText.getText().toString();
	}

	public void setValue(String s){
		// Null or empty input is ignored, so this cannot clear the field; the current text stays.
		if ( s == null || s.isEmpty() ) return;
		editText.setText(s);
	}

	public void addTextChangedListener(TextWatcher watcher){
		editText.addTextChangedListener(watcher);
	}

  /* set to not focusable string*/
  public void bind(String key,String placeholder, int Color,OnClickListener listener){
    if (key == null){
      textViewKey.setVisibility(GONE);
    }
    textViewKey.setText(key);
    editText.setHint(placeholder);
    editText.setHintTextColor(ContextCompat.getColor(mContext, Color));
    editText.setFocusable(false);
    editText.setOnClickListener(listener);
  }

  public void setError(CharSequence error) {
    if (error == null) {
      editText.setError(null, null);
    } else {
      // The error icon needs bounds before setError can draw it, so its intrinsic size is used.
      Drawable dr = getContext().getDrawable(R.drawable.exclamation_error);
      dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
      editText.setError(error, dr);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the inner field changes; super is not called, so this layout's own enabled state stays
    // as it was.
    editText.setEnabled(enabled);
  }

  @Override
  public void setGravity(int gravity) {
    editText.setGravity(gravity);
  }
}
