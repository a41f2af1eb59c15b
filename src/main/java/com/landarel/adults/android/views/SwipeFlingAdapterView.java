package com.landarel.adults.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.landarel.adults.android.listeners.CardSwipeListener;
import com.landarel.adults.android.listeners.OnStackItemClickListener;

/**
 * Shows the first items of its adapter as a stack of cards, item 0 on top.
 * The top card can be swiped left or right; the stack is laid out again
 * whenever the adapter's data changes.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * At most two cards exist as children: the top card and the one showing behind it.
     */
    private static final int MAX_VISIBLE = 2;

    private Adapter mAdapter;
    private OnSwipeListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private View mActiveCard;
    private boolean mDataChanged;

    /**
     * The observer only marks the data as changed. The cards are rebuilt in the next onLayout.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data is handled like a change: the whole stack is rebuilt.
            onChanged();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering the old adapter stops its changes from laying out this view again.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Forces a rebuild for the new adapter. With a null adapter, onLayout returns early and
        // the flag stays set until an adapter arrives.
        mDataSetObserver.onChanged();
    }

    /**
     * @return the top card
     */
    @Override
    public View getSelectedView() {
        return mActiveCard;
    }

    /**
     * The top card is always the selected one.
     */
    @Override
    public void setSelection(int position) {
    }

    public void setFlingListener(OnSwipeListener onSwipeListener) {
        mFlingListener = onSwipeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mAdapter == null) {
            return;
        }
        // Cards are only recreated after a data change. Other layout passes just measure and place
        // the existing children again.
        if (mDataChanged) {
            mDataChanged = false;
            removeAllViewsInLayout();
            int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
            // Item 0 is added last, so that it is drawn on top.
            for (int position = count - 1; position >= 0; position--) {
                // A null convertView means a new view is made for each card on every rebuild.
                View card = mAdapter.getView(position, null, this);
                addViewInLayout(card, -1, card.getLayoutParams(), true);
            }
            // Item 0 was added last, so it is the last child. With two items it is child 1.
            mActiveCard = count > 0 ? getChildAt(count - 1) : null;
            if (mActiveCard != null) {
                // Only the top card gets a touch listener, so the card behind cannot be swiped.
                mActiveCard.setOnTouchListener(new CardSwipeListener(mActiveCard, mAdapter.getItem(0), mFlingListener, mOnItemClickListener));
            }
            // This static flag is reset on every rebuild and is shared by every card stack.
            CardSwipeListener.mIsCardExitFinished = true;
            // Fires on every rebuild while two or fewer items remain, including zero, so the
            // listener can get it more than once.
            if (mFlingListener != null && mAdapter.getCount() <= MAX_VISIBLE) {
                mFlingListener.onAdapterAboutToEmpty(mAdapter.getCount());
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            // Each card is measured against this view's full size less padding, following its own
            // layout params.
            card.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), getPaddingLeft() + getPaddingRight(), card.getLayoutParams().width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY), getPaddingTop() + getPaddingBottom(), card.getLayoutParams().height));
            // Every card is placed at the same padded corner, so the cards overlap exactly.
            card.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + card.getMeasuredWidth(), getPaddingTop() + card.getMeasuredHeight());
        }
    }

    /**
     * Callbacks of the card stack.
     */
    public interface OnSwipeListener {
        void removeFirstObjectInAdapter();

        /**
         * @return whether taps on the top card are passed on, and whether it can be swiped
         */
        Pair<Boolean, Boolean> isEnabled();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * @param progress from -1 (far left) through 0 to 1 (far right)
         */
        void onScroll(float progress);
    }

    /**
     * Called when the top card is tapped.
     */
    public interface OnItemClickListener extends OnStackItemClickListener {
    }
}
