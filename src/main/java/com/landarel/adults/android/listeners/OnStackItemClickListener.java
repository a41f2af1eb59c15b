/*
 * Reports a clicked item and its position; receivers must cast the untyped item.
 */
package com.landarel.adults.android.listeners;

public interface OnStackItemClickListener {

    void onItemClicked(int position, Object item);

}
