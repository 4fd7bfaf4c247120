/*
 * Makes an ImageView square. After normal measurement the height is replaced by the measured
 * width, so a layout only needs to size its width.
 */
package com.brinofen.dapi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽度定高的正方形 ImageView（头像用）。
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is therefore ignored entirely.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
