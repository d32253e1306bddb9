/*
 * Builds a labelled row of buttons that act as a single-choice selector over the strings passed to
 * bind. bind makes one button per string, gives each a click listener that records its index, and
 * selects the first. updateRadioStatus then marks the chosen button selected and recolours its
 * text, so the style's selector drawable shows the choice. bind must run before any getter, since
 * the button list and value array are set only there.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_radio)
public class Radio extends LinearLayout {
    private Context mContext;
    private static final int RADIO_WIDTH = 96;
    private static final int RADIO_HEIGHT = 32;
    @ViewById
    LinearLayout linearLayoutRadio;
    @ViewById
    TextView textViewKey;
    @ViewById
    ImageView imageViewDivider;
    /**
     * Index into radios and currentValue of the chosen button; reset to 0 on each bind.
     */
    int currentSelected;
    ArrayList<Button> radios;
    int currentStyle;
    private String[] currentValue;

    public Radio(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * style 0, 1 or 2 picks the background selector; any other value leaves each button's default
     * background.
     */
    public void bind(String key, String[] value, int style) {
        textViewKey.setText(key);
        currentStyle = style;
        radios = new ArrayList<>();
        // Clearing old children lets bind be called again without stacking a second set of
        // buttons.
        linearLayoutRadio.removeAllViews();
        currentValue = value;
        for (int i = 0; i < value.length; i++) {
            Button radio = new Button(mContext);
            // Each button gets a fixed size, converted from 96 by 32 dp to pixels for this
            // context.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) Utils.convertDpToPixel(RADIO_WIDTH, mContext), (int) Utils.convertDpToPixel(RADIO_HEIGHT, mContext));
            radio.setLayoutParams(lp);
            radio.setText(value[i]);
            radio.setTextSize(10.0f);
            radio.setAllCaps(false);
            switch (currentStyle) {
                case 0:
                    radio.setBackgroundResource(R.drawable.selector_element_radio_orange);
                    break;
                case 1:
                    radio.setBackgroundResource(R.drawable.selector_elements_radio_light_red);
                    break;
                case 2:
                    radio.setBackgroundResource(R.drawable.selector_elements_radio_red);
                    break;
            }
            // The listener keeps its own copy of i, so each button reports its own position when
            // tapped.
            radio.setOnClickListener(new RadioClickListener(i));
            linearLayoutRadio.addView(radio);
            radios.add(radio);
        }
        currentSelected = 0;
        updateRadioStatus();
    }

    /**
     * Example: with three buttons and currentSelected 1, button 1 is selected with white text
     * while buttons 0 and 2 are unselected with black text.
     */
    private void updateRadioStatus() {
        for (int i = 0; i < radios.size(); i++) {
            radios.get(i).setSelected(i == currentSelected);
            radios.get(i).setTextColor(ContextCompat.getColor(mContext, i == currentSelected ? R.color.colorAppWhite : R.color.colorAppBlack));
        }
    }

    public void hideDivider() {
        imageViewDivider.setVisibility(INVISIBLE);
    }

    public int getSelected() {
        return currentSelected;
    }

    /**
     * Looks up the label from the array given to bind, using the same index that getSelected
     * returns.
     */
    public String getSelectedText () {
        return currentValue[currentSelected];
    }

    private class RadioClickListener implements android.view.View.OnClickListener {
        private int currentIndex;

        RadioClickListener(int index) {
            currentIndex = index;
        }

        @Override
        public void onClick(View v) {
            currentSelected = currentIndex;
            updateRadioStatus();
        }
    }
}
