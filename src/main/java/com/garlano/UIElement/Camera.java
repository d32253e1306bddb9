/*
 * Compound view that shows a label and a photo. bind sets the label text, a style number and the
 * click listener on the content area. setPhoto then puts in a bitmap and recolours the label
 * according to that style. fixStyle removes the placeholder's padding and swaps the border image.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_camera)
public class Camera extends LinearLayout {

    @ViewById
    LinearLayout linearLayoutContent, linearLayoutPlaceHolder;
    @ViewById
    TextView textViewKey;
    @ViewById
    ImageView imageViewPhoto, imageViewBorder;
    /**
     * Style number from bind, used by setPhoto: 0 orange, 1 light red, 2 red; any other value
     * leaves the label colour unchanged.
     */
    int currentStyle;
    public String ImageUrl;
    protected Bitmap Image;
    private Context mContext;

    public Camera(Context context) {
        super(context);
        mContext = context;
    }

    public void bind(String key, OnClickListener listener) {
        // Uses style 0.
        bind(key, listener, 0);
    }

    public void fixStyle() {
        linearLayoutPlaceHolder.setPadding(0, 0, 0, 0);
        imageViewBorder.setImageResource(R.drawable.line);
    }

    public void bind(String key, OnClickListener listener, int style) {
        currentStyle = style;
        textViewKey.setText(key);
        linearLayoutContent.setOnClickListener(listener);
    }

    public void setPhoto(Bitmap bitmap, String ImageUrl) {

        // The previous bitmap is recycled before it is replaced, so callers must not keep drawing
        // it anywhere else.
        if (this.Image != null) {
            this.Image.recycle();
            this.Image = null;
        }

        this.ImageUrl = ImageUrl;
        this.Image = bitmap;
        imageViewPhoto.setImageBitmap(this.Image);
        switch (currentStyle) {
            case 0:
                textViewKey.setTextColor(ContextCompat.getColor(mContext, R.color.colorAppOrange));
                break;
            case 1:
                textViewKey.setTextColor(ContextCompat.getColor(mContext, R.color.colorAppLightRed));
                break;
            case 2:
                textViewKey.setTextColor(ContextCompat.getColor(mContext, R.color.colorAppRed));
                break;
        }
    }
}
