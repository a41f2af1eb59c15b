/*
 * Drives the drag of one card: a down touch records the start point and decides whether this
 * gesture may swipe, each move shifts and tilts the card and reports its progress, and lifting the
 * finger either springs the card back or flies it off one side. The static exit flag is shared by
 * every instance, so while one card's exit is pending no card starts a new swipe; this class only
 * clears it. When the exit animation ends, the side callback runs before
 * removeFirstObjectInAdapter.
 */
package com.landarel.adults.android.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.landarel.adults.android.views.SwipeFlingAdapterView;

/**
 * Touch listener of the top card: the card follows the finger, and when released
 * far enough to one side it flies off that side, else it springs back.
 */
public class CardSwipeListener implements View.OnTouchListener {

    /**
     * False from the moment a card starts to leave until its decision is handled.
     */
    public static boolean mIsCardExitFinished = true;

    /**
     * Tilt in degrees at full progress, so a drag all the way left tilts -15.
     */
    private static final float MAX_ROTATION = 15f;
    private static final int ANIMATION_DURATION = 200;

    private final View mCard;
    private final Object mItem;
    private final SwipeFlingAdapterView.OnSwipeListener mSwipeListener;
    private final SwipeFlingAdapterView.OnItemClickListener mClickListener;
    /**
     * Density-scaled slop; a release within it on both axes counts as a tap.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsSwiping;

    public CardSwipeListener(View card, Object item, SwipeFlingAdapterView.OnSwipeListener swipeListener, SwipeFlingAdapterView.OnItemClickListener clickListener) {
        mCard = card;
        mItem = item;
        mSwipeListener = swipeListener;
        mClickListener = clickListener;
        mTouchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // Swiping needs no pending exit and the second enabled flag; taps check the first
                // flag instead.
                mIsSwiping = mIsCardExitFinished && mSwipeListener.isEnabled().second;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsSwiping) {
                    // Raw screen coordinates are used because view-relative ones would shift as
                    // the card itself moves.
                    mCard.setTranslationX(event.getRawX() - mDownX);
                    mCard.setTranslationY(event.getRawY() - mDownY);
                    float progress = getProgress();
                    mCard.setRotation(MAX_ROTATION * progress);
                    mSwipeListener.onScroll(progress);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap can also be swiping, so it still reaches release, which springs back
                // because the offset is below the threshold.
                if (Math.abs(event.getRawX() - mDownX) < mTouchSlop && Math.abs(event.getRawY() - mDownY) < mTouchSlop) {
                    if (mClickListener != null && mSwipeListener.isEnabled().first) {
                        mClickListener.onItemClicked(0, mItem);
                    }
                }
                if (mIsSwiping) {
                    release();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsSwiping) {
                    springBack();
                }
                break;
        }
        // Always consuming keeps the moves and the up event coming to this listener.
        return true;
    }

    /**
     * @return how far the card has been dragged, from -1 (far left) through 0 to 1 (far right)
     */
    private float getProgress() {
        // With width 300 the threshold is 100, so an offset of 50 gives 0.5 and -250 is clamped to
        // -1.
        return Math.max(-1f, Math.min(1f, mCard.getTranslationX() / getThreshold()));
    }

    /**
     * @return how far the card must be dragged to leave
     */
    private float getThreshold() {
        return mCard.getWidth() / 3f;
    }

    private void release() {
        mIsSwiping = false;
        if (Math.abs(mCard.getTranslationX()) < getThreshold()) {
            springBack();
            return;
        }
        // Cleared before the animation so that no new swipe starts while the card is leaving.
        mIsCardExitFinished = false;
        final boolean isRight = mCard.getTranslationX() > 0;
        // Flies to twice the width on the chosen side, such as 600 for a 300-wide card.
        mCard.animate().translationX((isRight ? 2 : -2) * mCard.getWidth()).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isRight) {
                    mSwipeListener.onRightCardExit(mItem);
                } else {
                    mSwipeListener.onLeftCardExit(mItem);
                }
                mSwipeListener.removeFirstObjectInAdapter();
            }
        });
    }

    private void springBack() {
        mCard.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_DURATION);
        // Reports zero so the listener can undo any feedback shown during the drag.
        mSwipeListener.onScroll(0);
    }
}
