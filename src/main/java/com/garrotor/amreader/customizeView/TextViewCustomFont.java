/*
 * Only the XML constructor exists, so this view is made through layout inflation and otherwise
 * behaves as a plain TextView.
 */
package com.garrotor.amreader.customizeView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The sign-in layout's label view. No font is named, so it keeps the default one.
 */
public class TextViewCustomFont extends TextView {

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
