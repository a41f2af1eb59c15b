package com.landarel.adults.android.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.landarel.adults.android.app.Constants;

/**
 * Link of a question or a response, drawn in the question card link color.
 * What a tap on it does is left to its callers.
 */
public abstract class DMClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Constants.QUESTION_CARD_LINK_COLOR);
    }
}
