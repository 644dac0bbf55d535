/*
 * Gradient drawable that remembers the last color passed to setColor, so callers can read it back
 * through getCurrentColor.
 */
package com.evrerex.viewpagerdotsindicator;

import android.graphics.drawable.GradientDrawable;

public class DotsGradientDrawable extends GradientDrawable {

    private int currentColor;


    @Override
    public void setColor(int color) {
        super.setColor(color);
        currentColor = color;
    }

    public int getCurrentColor() {
        return currentColor;
    }
}
