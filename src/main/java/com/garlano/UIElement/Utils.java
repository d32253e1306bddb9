/*
 * Converts a length in density-independent pixels to screen pixels.
 */
package com.garlano.UIElement;

import android.content.Context;

public class Utils {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
