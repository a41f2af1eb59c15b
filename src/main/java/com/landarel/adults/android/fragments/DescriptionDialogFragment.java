/*
 * Shows a non-cancelable dialog with a hyperlink's description rendered from HTML, with selected
 * phrases in bold. newInstance stores the description and bold phrases as arguments and pushes the
 * fragment onto the shared BaseDialogFragment stack. onCreate reads the arguments back, and
 * onCreateDialog builds the window and calls setUpViews. The close button pops the top of that
 * stack and dismisses it, so closing relies on this dialog being the most recently pushed one.
 */
package com.landarel.adults.android.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.landarel.adults.android.R;
import com.landarel.adults.android.models.HyperLinkBean;
import com.landarel.adults.android.views.CustomSpannableTextView;

import java.util.ArrayList;

/**
 * Dialog Fragment that displays the description of a hyperlink.
 */
public class DescriptionDialogFragment extends BaseDialogFragment {

    private static final String DESCRIPTION = "description";
    private static final String BOLD_TEXTS = "boldTexts";
    private String mContent;
    private Dialog mDialog;
    private CustomSpannableTextView mDescriptionTV;
    private ImageButton mDescriptionCloseIV;
    private ArrayList<String> boldTextsInHyperLink;
    /**
     * Creates new instance for Description fragment and pushes it on the dialog stack.
     * @return the new fragment
     */
    public static DescriptionDialogFragment newInstance(HyperLinkBean hyperLink) {
        DescriptionDialogFragment descriptionDialogFragment = new DescriptionDialogFragment();
        Bundle args = new Bundle();
        args.putString(DESCRIPTION, hyperLink.getDescription());
        args.putStringArrayList(BOLD_TEXTS, hyperLink.getBoldTextsInHyperLink());
        descriptionDialogFragment.setArguments(args);
        // Pushed at creation, before it is shown, so BaseDialogFragment.resetBaseDialogStack can
        // dismiss it even if the user never closes it.
        pushDialog(descriptionDialogFragment);
        return descriptionDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment re-creation, so the content is restored from them rather than
        // from fields set in newInstance.
        if (getArguments() != null) {
            mContent = getArguments().getString(DESCRIPTION);
            boldTextsInHyperLink = getArguments().getStringArrayList(BOLD_TEXTS);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity());
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_description_dialog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot dismiss it, which leaves the close button, and its
        // pop from the dialog stack, as the way out.
        this.setCancelable(false);

        // Must run after setContentView, because the text view and close button are looked up in
        // the dialog's content.
        setUpViews();
        mDialog.show();

        return mDialog;
    }

    public void setUpViews() {
        mDescriptionTV = (CustomSpannableTextView) mDialog.findViewById(R.id.tv_description);

        // With no description, the text view keeps whatever the layout gives it, but the close
        // button is still wired.
        if (mContent != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(Html.fromHtml(mContent));
            if (boldTextsInHyperLink != null && boldTextsInHyperLink.size() > 0) {
                for (int i = 0; i < boldTextsInHyperLink.size(); i++) {
                    String text = ssb.toString();
                    String boldStr = boldTextsInHyperLink.get(i);

                    if (!text.contains(boldStr))
                        continue;

                    // Only the first occurrence of each phrase is bolded; phrases not found in the
                    // rendered text are skipped.
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(boldStr), text.indexOf(boldStr) + boldStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            mDescriptionTV.setTextWithLinks(ssb);
        }
        mDescriptionCloseIV = (ImageButton) mDialog.findViewById(R.id.bt_descriptionClose);
        mDescriptionCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the topmost stacked dialog instead of dismissing this fragment directly, so
                // the stack and the screen stay in step.
                popDialog().dismiss();
            }
        });
    }
}
