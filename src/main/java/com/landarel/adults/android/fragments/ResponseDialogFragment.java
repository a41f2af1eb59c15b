/*
 * Shows a response in a full-screen dialog that cannot be cancelled. The response is either one
 * text with clickable hyperlink phrases and bold phrases, or a column of bulleted lines.
 * newInstance checks a static flag before building the fragment and puts the response string and
 * three booleans into the arguments. onCreate reads those arguments before onCreateDialog picks a
 * layout, finds the views, fills them and wires the buttons. The next and undo buttons clear the
 * flag and pass popDialog's result to the listener. The home button only clears the flag.
 */
package com.landarel.adults.android.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landarel.adults.android.R;
import com.landarel.adults.android.activities.TestPdfActivity;
import com.landarel.adults.android.app.Constants;
import com.landarel.adults.android.app.RalewayFontType;
import com.landarel.adults.android.listeners.OnResponseFragmentInteractionListener;
import com.landarel.adults.android.models.HyperLinkBean;
import com.landarel.adults.android.models.OutputBean;
import com.landarel.adults.android.views.CustomSpannableTextView;
import com.landarel.adults.android.views.CustomTextView;
import com.landarel.adults.android.views.DMClickableSpan;

public class ResponseDialogFragment extends BaseDialogFragment {

    /**
     * Instance of callback listener from the parent.
     */
    private OnResponseFragmentInteractionListener mListener;

    /**
     * Instance of dialog.
     */
    private Dialog mDialog;

    /**
     * Output object for getting detailed output.
     */
    private OutputBean mOutput;

    /**
     * This boolean will be true when this fragment is shown.
     */
    private static boolean isShowingPopup;

    /**
     * Keys of the argument bundle. newInstance writes them and onCreate reads them back.
     */
    private static final String RESPONSE = "response";
    private static final String IS_NEXT_PRESENT = "isNext";
    private static final String IS_CONCLUSION = "isConclusion";
    /*
    check whether response contains bullet point
     */
    private static final String HAS_BULLET_IN_RESPONSE = "hasBulletInResponse";


    /**
     * This method is used to create instance of this fragment.
     *
     * @param output           output object contains detailed output
     * @param listener         listener to notify the parent
     * @param isNextPresent    check for next button
     * @param isConclusionFlow check for conclusion flow
     * @return null if a response popup is already showing, else instance of this fragment.
     */
    public static ResponseDialogFragment newInstance(OutputBean output, OnResponseFragmentInteractionListener listener, boolean isNextPresent, boolean isConclusionFlow) {
        // The flag is static, so all instances share it. It is set here and cleared only by the
        // three button handlers. While it is true, this method returns null, so callers must
        // handle null.
        if (!isShowingPopup) {
            isShowingPopup = true;
            ResponseDialogFragment frag = new ResponseDialogFragment();
            // The listener and output object are kept in plain fields. The bundle carries only the
            // response string and the three flags.
            frag.mListener = listener;
            frag.mOutput = output;
            Bundle args = new Bundle();
            args.putString(RESPONSE, output.getResponse());
            args.putBoolean(IS_NEXT_PRESENT, isNextPresent);
            args.putBoolean(IS_CONCLUSION, isConclusionFlow);
            args.putBoolean(HAS_BULLET_IN_RESPONSE, output.isHasBulletInResponse());
            frag.setArguments(args);
            pushDialog(frag);
            return frag;
        }
        return null;
    }

    /**
     * Container holding one text view per bulleted response line.
     */
    private LinearLayout responseLinearLayout;

    private String mResponseText;

    private CustomSpannableTextView responseTV;

    /**
     * The conclusion next button.
     */
    private ImageButton nextBT;

    /**
     * The hyperlink theme undo button.
     */
    private ImageButton undoBT;

    /**
     * The conclusion home button.
     */
    private ImageButton homeBT;

    /**
     * The hyperlink theme conclusion header icon (exclamation)
     */
    private ImageView conclusionHeaderIV;

    /**
     * The hyperlink theme conclusion header text.
     */
    private CustomTextView conclusionHeaderTV;

    /**
     * Defines whether the next button is to be shown or not
     */
    boolean mIsNextPresent;

    /**
     * Defines whether its the last node of the cycle.
     */
    boolean mIsConclusion;

    /*
    flag to check if response contains bullet point
     */
    boolean hasBulletInResponse;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requestFeature has to run before setContentView, or the window rejects the feature
        // request.
        mDialog = new Dialog(getActivity(), R.style.TransparentProgressDialog);
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hasBulletInResponse has already been filled by onCreate. It decides which layout is
        // inflated, and so which response view setUpViews looks for.
        if (hasBulletInResponse) {
            mDialog.setContentView(R.layout.fragment_response_dialog_with_bullets);
        } else {
            mDialog.setContentView(R.layout.fragment_response_dialog);
        }
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back and outside touches do not close the dialog. Only the buttons clear isShowingPopup,
        // so they are the way out.
        setCancelable(false);

        // setUpViews must run first, because setClickListeners, setConclusionHeader and
        // setNextButton use the fields it assigns.
        setUpViews();

        setClickListeners();

        if (mIsConclusion) {
            setConclusionHeader();
        }

        if (mIsNextPresent) {
            setNextButton();
        }

        mDialog.show();
        return mDialog;
    }

    /**
     * This method helps to set up the views
     */
    private void setUpViews() {
        // Only one of the two response views is looked up. The other field stays null for the life
        // of this dialog.
        if (hasBulletInResponse) {
            responseLinearLayout = (LinearLayout) mDialog.findViewById(R.id.responseLinearLayout);
        } else {
            responseTV = (CustomSpannableTextView) mDialog.findViewById(R.id.responseText);
        }
        conclusionHeaderTV = (CustomTextView) mDialog.findViewById(R.id.tv_conclusionHeader);
        conclusionHeaderIV = (ImageView) mDialog.findViewById(R.id.iv_conclusionHeader);
        nextBT = (ImageButton) mDialog.findViewById(R.id.bt_next);
        undoBT = (ImageButton) mDialog.findViewById(R.id.bt_undo);
        homeBT = (ImageButton) mDialog.findViewById(R.id.bt_home);
        if (hasBulletInResponse) {
            // Splitting on "<li>" turns "<p>Intro</p><li>One<li>Two" into "<p>Intro</p>", "One"
            // and "Two". Each piece becomes its own text view added in that order.
            String[] texts = mResponseText.split("<li>");
            for (String text : texts) {
                CustomTextView responseItemTV = new CustomTextView(getActivity());
                responseItemTV.setCustomTextStyle(getActivity(), RalewayFontType.LIGHT);
                responseItemTV.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                responseItemTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.swipe_card_question_text_size));
                // A piece that starts with "<p>" has every "<p>" removed and the rest parsed as
                // HTML, so a closing "</p>" is absorbed. It gets no bullet.
                if (text.startsWith("<p>")) {
                    text = text.replace("<p>", "");
                    responseItemTV.setText(Html.fromHtml(text));
                    responseLinearLayout.addView(responseItemTV);
                } else {
                    // Other pieces are used as raw text, not parsed as HTML, and each gets a
                    // bullet.
                    final SpannableString spannableString = new SpannableString(text);
                    if (mOutput.getBoldTextsInResponse() != null) {
                        for (final String boldTxt : mOutput.getBoldTextsInResponse()) {
                            // indexOf finds the first occurrence, so only that occurrence of a
                            // bold phrase within the line is made bold.
                            if (text.contains(boldTxt)) {
                                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(boldTxt), text.indexOf(boldTxt) + boldTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    // A zero-length span at position 0 is enough for BulletSpan, a paragraph
                    // style, to draw the bullet before the line. The gap comes from the
                    // bullet_spacing integer resource.
                    spannableString.setSpan(new BulletSpan(getResources().getInteger(R.integer.bullet_spacing)), 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    responseItemTV.setText(spannableString);
                    responseLinearLayout.addView(responseItemTV);
                    // The layout params exist only after addView, which is why this comes after
                    // the view is attached. The top margin is the text_view_margin integer, used
                    // as pixels.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) responseItemTV.getLayoutParams();
                    params.setMargins(0, getResources().getInteger(R.integer.text_view_margin), 0, 0);

                }

            }

        } else {
            // When there are no bullets, the text is built by addClickablePart from mOutput's
            // response rather than from mResponseText. mResponseText only gates the call.
            if (mResponseText != null) {
                responseTV.setTextWithLinks(addClickablePart(mOutput));
            }
        }
    }

    /**
     * This method helps to set click listeners for next, undo and home icons.
     */
    private void setClickListeners() {

        // The handler does not dismiss the dialog itself. The listener is told only when popDialog
        // returns a fragment, and it gets that fragment.
        nextBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowingPopup = false;
                BaseDialogFragment frag = popDialog();
                if (frag != null)
                    mListener.onResponseNextPressed(frag);

            }
        });

        undoBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowingPopup = false;
                BaseDialogFragment frag = popDialog();
                if (frag != null)
                    mListener.onResponseUndoPressed(frag);
            }
        });

        // Unlike next and undo, home does not call popDialog and always notifies the listener.
        homeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowingPopup = false;
                mListener.onResponseHomePressed();
            }
        });

    }

    /**
     * This method helps to show conclusion header icon and text.
     */
    private void setConclusionHeader() {
        conclusionHeaderIV.setVisibility(View.VISIBLE);
        conclusionHeaderTV.setVisibility(View.VISIBLE);
    }

    /**
     * This method helps to show conclusion next button.
     */
    private void setNextButton() {
        nextBT.setVisibility(View.VISIBLE);
    }

    /**
     * This method helps to form a clickable part in the textview.
     *
     * @param output output object contains detailed output
     * @return textspan containing clickable parts
     */
    private SpannableStringBuilder addClickablePart(OutputBean output) {
        // spanTxt stays null when output or its response is null, and null is then returned.
        SpannableStringBuilder spanTxt = null;
        if (output != null) {
            if (output.getResponse() != null)
                spanTxt = new SpannableStringBuilder(Html.fromHtml(output.getResponse()));

            if (output.getHyperLinks() != null) {
                for (final HyperLinkBean hyperLink : output.getHyperLinks()) {
                    if (hyperLink != null) {
                        String phrase = hyperLink.getLink();
                        if (phrase != null && output.getResponse() != null) {
                            // The search runs on the rendered text, after Html.fromHtml has
                            // stripped the tags. For example, with response "See <b>help</b> now"
                            // and link "help", the search gives 4 in "See help now". Only the
                            // first occurrence becomes clickable.
                            int startIndexOfLink = spanTxt.toString().indexOf(phrase);
                            if (startIndexOfLink >= 0) {
                                // A click marks the view as clicked. If the description contains
                                // Constants.OFFLINE_FILE, that marker is removed and the rest is
                                // passed to TestPdfActivity. Otherwise a non-null description
                                // opens a DescriptionDialogFragment, and a null description does
                                // nothing.
                                spanTxt.setSpan(new DMClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        ((CustomSpannableTextView) widget).setClicked(true);
                                        // check if url contains file://
                                        if (hyperLink.getDescription() != null && hyperLink.getDescription().contains(Constants.OFFLINE_FILE)) {
                                            Intent intent = new Intent(getActivity(), TestPdfActivity.class);
                                            intent.putExtra(Constants.OFFLINE_PDF_IN_FILES, hyperLink.getDescription().replace(Constants.OFFLINE_FILE, ""));
                                            getActivity().startActivity(intent);
                                        } else {
                                            if (hyperLink.getDescription() != null) {
                                                DescriptionDialogFragment descriptionDialogFragment = DescriptionDialogFragment.newInstance(hyperLink);
                                                descriptionDialogFragment.show(getActivity().getFragmentManager(), null);

                                            }
                                        }
                                    }
                                }, startIndexOfLink, startIndexOfLink + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }

            // form bold texts
            if (spanTxt != null && output.getBoldTextsInResponse() != null && output.getBoldTextsInResponse().size() > 0) {
                // Bold spans are added after the link spans over the same rendered text. Adding
                // spans never changes the characters, so the indexes match, and each phrase is
                // bolded at its first occurrence.
                for (int i = 0; i < output.getBoldTextsInResponse().size(); i++) {
                    String text = spanTxt.toString();
                    String txtToMakeBold = output.getBoldTextsInResponse().get(i);
                    if (text.contains(txtToMakeBold)) {
                        spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(txtToMakeBold), text.indexOf(txtToMakeBold) + txtToMakeBold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return spanTxt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateDialog, so the flags and text are ready when the dialog is
        // built. Without arguments, the booleans stay false and the text stays null.
        if (getArguments() != null) {
            mResponseText = getArguments().getString(RESPONSE);
            mIsConclusion = getArguments().getBoolean(IS_CONCLUSION);
            mIsNextPresent = getArguments().getBoolean(IS_NEXT_PRESENT);
            hasBulletInResponse = getArguments().getBoolean(HAS_BULLET_IN_RESPONSE);
        }
    }
}
