/*
 * Displays a full-screen, untitled overlay dialog tinted with the overlay_bg color, with a single
 * button that dismisses it. Pressing the button also records in Preferences that the first
 * questionnaire launch has passed. That flag is what the questionnaire screen checks before
 * showing this overlay.
 */
package com.landarel.adults.android.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.landarel.adults.android.R;
import com.landarel.adults.android.utils.Preferences;
import com.landarel.adults.android.views.CustomButton;

/**
 * Implements the Help Overlay on first app launch into a questionnaire.
 */
public class HelpOverlayDialogFragment extends DialogFragment {

    private Dialog mDialog;
    private CustomButton mGotItBT;
    private Preferences mDMSharedPreferences;

    /**
     * Creates new instance for Help Overlay fragment.
     * @return the new fragment
     */
    public static HelpOverlayDialogFragment newInstance() {
        return new HelpOverlayDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity());
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_help_overlay);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.overlay_bg)));
        // MATCH_PARENT in both directions makes the tinted background cover the whole screen
        // rather than wrapping the content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Fetched before the listener is attached, since the button handler writes the launch flag
        // through it.
        mDMSharedPreferences = Preferences.getInstance(getActivity());

        // setUpViews must come first, because setUpListeners attaches to the button that
        // setUpViews finds.
        setUpViews();
        setUpListeners();
        mDialog.show();

        return mDialog;
    }

    private void setUpListeners() {
        mGotItBT.setOnClickListener(gotItClickListener());
    }

    private View.OnClickListener gotItClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the first-launch flag before closing, so the overlay is not offered again
                // on later questionnaire launches.
                mDMSharedPreferences.setInitQuestionnaireLaunch(false);
                mDialog.dismiss();
            }
        };
    }

    public void setUpViews() {
        mGotItBT = (CustomButton) mDialog.findViewById(R.id.bt_got_it);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
