/*
 * Shows a title-less, non-cancelable confirmation dialog with a cancel and an ok image button, and
 * reports the choice to a listener that newInstance stores statically. onCreateDialog builds the
 * window, then setUpViews finds the buttons and setClickListeners wires them, in that order.
 * Cancel pops one dialog and hands it to the listener; ok pops and dismisses dialogs until none
 * remain, then notifies the listener.
 */
package com.landarel.adults.android.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.landarel.adults.android.R;
import com.landarel.adults.android.listeners.OnExitDMListener;

public class HomeConfirmationFragment extends BaseDialogFragment {

    private Dialog mDialog;
    /**
     * Static, so the listener from the latest newInstance call is shared by every instance of this
     * dialog.
     */
    private static OnExitDMListener mOnExitDMListener;


    public static HomeConfirmationFragment newInstance(OnExitDMListener listener) {
        mOnExitDMListener = listener;
        HomeConfirmationFragment frag = new HomeConfirmationFragment();
        pushDialog(frag);
        return frag;
    }

    /**
     * The Home confirmation's cancel button.
     */
    private ImageButton mCancelBT;

    /**
     * The Home confirmation's ok button.
     */
    private ImageButton mOkBT;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = new Dialog(getActivity());
        // This must come before setContentView, because Android rejects feature requests once
        // content has been added.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_home_confirmation);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Back presses and outside touches no longer close the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);

        setUpViews();

        setClickListeners();

        mDialog.show();
        return mDialog;
    }

    /**
     * This method helps to set up the view.
     */
    private void setUpViews() {
        mCancelBT = (ImageButton) mDialog.findViewById(R.id.bt_closeConfirmation);
        mOkBT = (ImageButton) mDialog.findViewById(R.id.bt_exitConfirmation);
    }

    /**
     * This method helps to set click listeners for cancel and ok button
     */
    private void setClickListeners() {
        mCancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialogFragment frag = popDialog();
                if (frag != null)
                    mOnExitDMListener.onCancelPressed(frag);
            }
        });


        mOkBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialogFragment frag = popDialog();
                // Dismisses each dialog popDialog returns until it yields null; the listener is
                // notified afterwards even if nothing was popped.
                while (frag != null) {
                    frag.dismiss();
                    frag = popDialog();
                }
                mOnExitDMListener.onOkPressed();
            }
        });
    }
}
