package com.landarel.adults.android.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landarel.adults.android.app.Constants;
import com.landarel.adults.android.app.RalewayFontType;
import com.landarel.adults.android.utils.FontCache;

/**
 * TextView that is shown in one of the Raleway font faces.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the Raleway face of the given type; the default face stays when the font is not found.
     * @param context Context to read the font from the assets
     * @param fontType type of the Raleway face
     */
    public void setCustomTextStyle(Context context, RalewayFontType fontType) {
        String fontName;
        switch (fontType) {
            case BOLD:
                fontName = Constants.BOLD_FONT;
                break;
            case MEDIUM:
                fontName = Constants.MEDIUM_FONT;
                break;
            case SEMI_BOLD:
                fontName = Constants.SEMIBOLD_FONT;
                break;
            case LIGHT:
                fontName = Constants.LIGHT_FONT;
                break;
            default:
                fontName = Constants.REGULAR_FONT;
                break;
        }
        Typeface typeface = FontCache.getTypeface(fontName, context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
