/*
 * Callbacks for the next, undo and home actions; next and undo also receive a dialog fragment.
 */
package com.landarel.adults.android.listeners;

import com.landarel.adults.android.fragments.BaseDialogFragment;

public interface OnResponseFragmentInteractionListener {

    void onResponseNextPressed(BaseDialogFragment baseDialogFragment);

    void onResponseUndoPressed(BaseDialogFragment baseDialogFragment);

    void onResponseHomePressed();
}
