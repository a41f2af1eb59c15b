/*
 * Feeds a list of QuestionBean items to a card-stack view and builds one card per question.
 * getView picks one of three layouts by question type, then fills in the question text and an
 * "n/total" counter. getItemViewType and getViewTypeCount keep recycled cards matched to those
 * layouts. addClickablePart turns the question's HTML into styled text, making each hyperlink
 * phrase tappable and each listed phrase bold. A tapped link either opens a PDF screen or shows a
 * DescriptionDialogFragment, which needs the adapter's context to be a PathwayHomeActivity.
 */
package com.landarel.adults.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.landarel.adults.android.R;
import com.landarel.adults.android.activities.PathwayHomeActivity;
import com.landarel.adults.android.activities.TestPdfActivity;
import com.landarel.adults.android.fragments.DescriptionDialogFragment;
import com.landarel.adults.android.models.HyperLinkBean;
import com.landarel.adults.android.models.QuestionBean;
import com.landarel.adults.android.views.CustomSpannableTextView;
import com.landarel.adults.android.views.DMClickableSpan;

import java.util.ArrayList;

import static com.landarel.adults.android.app.Constants.OFFLINE_FILE;
import static com.landarel.adults.android.app.Constants.OFFLINE_PDF_IN_FILES;
import static com.landarel.adults.android.app.Constants.QUESTION_TYPE_HIGH_STANDARD;
import static com.landarel.adults.android.app.Constants.QUESTION_TYPE_NEXT_ONLY;

public class SwipeCardAdapter extends ArrayAdapter<QuestionBean> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Same list object passed to the superclass; getView reads items from it directly by position.
     */
    private ArrayList<QuestionBean> mItems;
    /**
     * Item count taken once in the constructor and used as the denominator of the pagination text;
     * later changes to the list do not update it.
     */
    private int mLength;

    public SwipeCardAdapter(Context context, ArrayList<QuestionBean> list) {
        super(context, R.layout.card_stack_item, list);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mItems = list;
        mLength = mItems.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v = convertView;
        // Only a fresh card is inflated; a recycled convertView already has this position's layout
        // because getItemViewType sorts cards into three separate recycling pools.
        if (convertView == null) {
            holder = new ViewHolder();
            // Card layout depends on the question type
            if (mItems.get(position).getQuestionType() == QUESTION_TYPE_NEXT_ONLY) {
                v = mInflater.inflate(R.layout.card_stack_item_with_next_only, parent, false);
            } else if (mItems.get(position).getQuestionType() == QUESTION_TYPE_HIGH_STANDARD) {
                v = mInflater.inflate(R.layout.card_stack_item_high_standard, parent, false);
            } else {
                v = mInflater.inflate(R.layout.card_stack_item, parent, false);
            }

            holder.question = (CustomSpannableTextView) v.findViewById(R.id.questionText);
            holder.paginationText = (CustomSpannableTextView) v.findViewById(R.id.paginationText);
            // The holder rides on the view tag so recycled cards skip the findViewById lookups.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Text is set only for a non-empty question; addClickablePart parses it as HTML, and the
        // link movement method lets the clickable spans receive taps.
        if (mItems != null && mItems.get(position) != null && mItems.get(position).getQuestionText() != null && mItems.get(position).getQuestionText().length() > 0) {
            holder.question.setMovementMethod(LinkMovementMethod.getInstance());
            holder.question.setTextWithLinks(addClickablePart(mItems.get(position)));
        }

        // Example: question number 3 in a list that had 10 items at construction shows "3/10"; a
        // question number of 0 or less leaves the counter untouched.
        if (mItems != null && mItems.get(position) != null && mItems.get(position).getQuestionNo() > 0 && mItems.size() > 0) {
            holder.paginationText.setText(mItems.get(position).getQuestionNo() + "/" + mLength);
        }

        return v;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns: 0 for standard cards, 1 for
        // next-only, 2 for high-standard.
        return 3;
    }

    /**
     * Card layout depends on the question type, so a recycled card is only reused for the same type.
     */
    @Override
    public int getItemViewType(int position) {
        int questionType = mItems.get(position).getQuestionType();
        return questionType == QUESTION_TYPE_NEXT_ONLY ? 1 : questionType == QUESTION_TYPE_HIGH_STANDARD ? 2 : 0;
    }

    class ViewHolder {
        private CustomSpannableTextView question, paginationText;
    }

    /**
     * Returns null when the bean or its text is null; the link and bold steps then do nothing,
     * because each of them checks ssb first.
     */
    private SpannableStringBuilder addClickablePart(QuestionBean questionBean) {
        SpannableStringBuilder ssb = null;
        if (questionBean != null) {
            if (questionBean.getQuestionText() != null) {
                ssb = new SpannableStringBuilder(Html.fromHtml(questionBean.getQuestionText()));
            }
            if (questionBean.getHyperLinks() != null) {
                for (final HyperLinkBean hyperLink : questionBean.getHyperLinks()) {
                    if (hyperLink != null) {
                        String linkText = hyperLink.getLink();
                        if (linkText != null) {
                            // Only the first occurrence of the link text in the rendered plain
                            // text gets a span; if the text is absent (index -1), the link is
                            // ignored.
                            int startIndexOfLink = ssb != null ? ssb.toString().indexOf(linkText) : -1;
                            if (startIndexOfLink >= 0) {
                                ssb.setSpan(new DMClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        ((CustomSpannableTextView) widget).setClicked(true);
                                        // A description containing the OFFLINE_FILE marker names a
                                        // PDF: the marker is removed and the remainder is passed
                                        // to TestPdfActivity. Any other non-null description opens
                                        // in a dialog, and a null description does nothing beyond
                                        // marking the view clicked.
                                        if (hyperLink.getDescription() != null && hyperLink.getDescription().contains(OFFLINE_FILE)) {
                                            Intent intent = new Intent(mContext, TestPdfActivity.class);
                                            intent.putExtra(OFFLINE_PDF_IN_FILES, hyperLink.getDescription().replace(OFFLINE_FILE, ""));
                                            mContext.startActivity(intent);
                                        } else {
                                            if (hyperLink.getDescription() != null) {
                                                DescriptionDialogFragment descriptionDialogFragment = DescriptionDialogFragment.newInstance(hyperLink);
                                                // The cast requires mContext to be a
                                                // PathwayHomeActivity; any other context throws
                                                // ClassCastException when the link is tapped.
                                                descriptionDialogFragment.show(((PathwayHomeActivity) mContext).getFragmentManager(), null);
                                            }
                                        }
                                    }
                                }, startIndexOfLink, startIndexOfLink + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }

            // Bold phrases are matched the same way as links: only the first occurrence is styled,
            // and phrases not found are skipped.
            if (ssb != null && questionBean.getBoldTextsInQuestion() != null && questionBean.getBoldTextsInQuestion().size() > 0) {
                for (int i = 0; i < questionBean.getBoldTextsInQuestion().size(); i++) {
                    String text = ssb.toString();
                    String boldStr = questionBean.getBoldTextsInQuestion().get(i);

                    if (!text.contains(boldStr)) {
                        continue;
                    }

                    // Example: in the text "Is the adult at risk?" the bold phrase "at risk" gets
                    // a bold span from index 13 to 20.
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(boldStr), text.indexOf(boldStr) + boldStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ssb;
    }
}
