/*
 * Button whose every constructor applies the regular Raleway face taken from FontCache.
 */
package com.landarel.adults.android.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.landarel.adults.android.app.Constants;
import com.landarel.adults.android.utils.FontCache;

/**
 * Button that is shown in the regular Raleway face.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        setRalewayTypeface(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRalewayTypeface(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRalewayTypeface(context);
    }

    /**
     * Keeps the platform's default face when FontCache returns null, so a missing font asset
     * leaves the button's text readable instead of failing.
     */
    private void setRalewayTypeface(Context context) {
        Typeface typeface = FontCache.getTypeface(Constants.REGULAR_FONT, context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
