/*
 * Receives the ok and cancel choices from the home confirmation dialog.
 */
package com.landarel.adults.android.listeners;

import com.landarel.adults.android.fragments.BaseDialogFragment;

public interface OnExitDMListener {
    void onOkPressed();

    void onCancelPressed(BaseDialogFragment baseDialogFragment);
}
