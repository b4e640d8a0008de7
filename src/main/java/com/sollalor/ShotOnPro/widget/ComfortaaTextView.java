/*
 * Both constructors set ShotOnApp.typeface after super, so views built in code and views inflated
 * from XML get the same font; ShotOnApp.onCreate must have loaded it before any such view is
 * built.
 */
package com.sollalor.ShotOnPro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sollalor.ShotOnPro.ShotOnApp;

/**
 * A text view drawn in the app's Comfortaa font.
 */
public class ComfortaaTextView extends AppCompatTextView {
    public ComfortaaTextView(Context context) {
        super(context);
        setTypeface(ShotOnApp.typeface);
    }

    public ComfortaaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ShotOnApp.typeface);
    }
}
