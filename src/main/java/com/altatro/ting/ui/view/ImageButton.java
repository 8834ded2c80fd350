/*
 * Subclasses the platform ImageButton with its three standard constructors and no added behaviour.
 */
package com.altatro.ting.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image button of the article rows.
 */
public class ImageButton extends android.widget.ImageButton {

    public ImageButton(Context context) {
        super(context);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
