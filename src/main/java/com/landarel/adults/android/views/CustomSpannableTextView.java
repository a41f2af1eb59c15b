package com.landarel.adults.android.views;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * CustomTextView whose links can be tapped. A touch is taken only when it hits a link,
 * so that the card under the text can still be swiped.
 */
public class CustomSpannableTextView extends CustomTextView {

    /**
     * True once a link has been tapped in the current touch.
     */
    private boolean mClicked;

    public CustomSpannableTextView(Context context) {
        super(context);
    }

    public CustomSpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text with its links clickable.
     * @param text text holding the clickable spans
     */
    public void setTextWithLinks(SpannableStringBuilder text) {
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called by a DMClickableSpan when its link is tapped.
     * @param clicked true when a link was tapped
     */
    public void setClicked(boolean clicked) {
        mClicked = clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mClicked = false;
            if (!isOnLink(event)) {
                return false;
            }
        }
        boolean handled = super.onTouchEvent(event);
        if (mClicked) {
            // The link has done its work: it is no longer shown as selected.
            Selection.removeSelection((Spannable) getText());
        }
        return handled;
    }

    private boolean isOnLink(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || getMovementMethod() == null) {
            return false;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        return ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0;
    }
}
