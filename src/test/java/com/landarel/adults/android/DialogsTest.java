/*
 * Robolectric tests for the dialogs of the ASR pathway: the response dialog after a swipe with its
 * undo, next and home buttons, the link description dialog, the leave confirmation and the
 * first-run help overlay. Each test opens a fresh PathwayHomeActivity through the Pathways
 * helpers. There a positive swipe distance answers YES and a negative one answers NO, and shown
 * returns null when the given fragment is not up. The last test shows the response dialog directly
 * from hand-made OutputBeans, to check where links and bold spans land.
 */
package com.landarel.adults.android;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landarel.adults.android.activities.PathwayHomeActivity;
import com.landarel.adults.android.fragments.DescriptionDialogFragment;
import com.landarel.adults.android.fragments.HelpOverlayDialogFragment;
import com.landarel.adults.android.fragments.HomeConfirmationFragment;
import com.landarel.adults.android.fragments.ResponseDialogFragment;
import com.landarel.adults.android.models.HyperLinkBean;
import com.landarel.adults.android.models.OutputBean;
import com.landarel.adults.android.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static com.landarel.adults.android.Pathways.ASR;
import static com.landarel.adults.android.Pathways.covered;
import static com.landarel.adults.android.Pathways.fragment;
import static com.landarel.adults.android.Pathways.idle;
import static com.landarel.adults.android.Pathways.links;
import static com.landarel.adults.android.Pathways.open;
import static com.landarel.adults.android.Pathways.question;
import static com.landarel.adults.android.Pathways.shown;
import static com.landarel.adults.android.Pathways.swipe;
import static com.landarel.adults.android.Pathways.topCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Text of the first ASR card. After undo the top card is compared with it, to check that the
     * answered question is back.
     */
    private static final String QUESTION_1 = "Is the adult at risk of harm? Read the safeguarding guidance.";

    /**
     * Callers use this only right after a swipe or a show that brings a response dialog up.
     */
    private static Dialog responseDialog(PathwayHomeActivity home) {
        return shown(home, ResponseDialogFragment.class).getDialog();
    }

    /**
     * Builds the response dialog straight from an OutputBean, without a swipe, so its text can be
     * set case by case. The pathway fragment's listener is handed in as the dialog's listener.
     */
    private static Dialog showResponse(PathwayHomeActivity home, OutputBean output) {
        ResponseDialogFragment.newInstance(output, fragment(home).mListener, false, false).show(home.getFragmentManager(), null);
        idle();
        return responseDialog(home);
    }

    /**
     * Closes a response dialog through its undo button, so the next showResponse starts with no
     * response dialog left up.
     */
    private static void undo(Dialog dialog) {
        dialog.findViewById(R.id.bt_undo).performClick();
        idle();
    }

    /**
     * Returns the text under the first StyleSpan. It needs at least one bold phrase in the text,
     * for example "Record the concern" in the conclusion of question 1.
     */
    private static String bold(Spanned text) {
        StyleSpan span = text.getSpans(0, text.length(), StyleSpan.class)[0];
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    /**
     * Answers YES to questions 1 and 3 of the ASR pathway: the response of question 3 shows.
     */
    private static PathwayHomeActivity openResponseWithNext() {
        PathwayHomeActivity home = open(ASR);
        swipe(home, 200);
        swipe(home, 200);
        return home;
    }

    @Test
    public void noWithAConclusionShowsTheResponseAndUndoBringsTheCardBack() {
        PathwayHomeActivity home = open(ASR);
        // NO on question 1 ends in a conclusion, so the conclusion header and its icon show and
        // next stays hidden.
        swipe(home, -200);
        Dialog dialog = responseDialog(home);
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.responseText)).getText();
        assertEquals("The adult is not at risk. Record the concern and close the referral.", text.toString());
        assertEquals("Record the concern", bold(text));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_conclusionHeader).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_conclusionHeader).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_next).getVisibility());

        // Undo closes the dialog and puts question 1 back unmoved. Answering YES afterwards moves
        // to question 3 of 4, so the undone NO left nothing behind in the path.
        dialog.findViewById(R.id.bt_undo).performClick();
        idle();
        assertNull(shown(home, ResponseDialogFragment.class));
        assertEquals(QUESTION_1, question(home));
        assertEquals(0f, topCard(home).getTranslationX(), 0f);
        swipe(home, 200);
        assertEquals("3/4", ((TextView) topCard(home).findViewById(R.id.paginationText)).getText().toString());
    }

    @Test
    public void responseLinksOpenTheirDescriptionAndNextBringsTheNextQuestion() {
        PathwayHomeActivity home = openResponseWithNext();
        Dialog dialog = responseDialog(home);
        // YES to questions 1 and 3 gives a response that leads on to a further question: next
        // shows and the conclusion header does not.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_next).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_conclusionHeader).getVisibility());
        TextView responseText = (TextView) dialog.findViewById(R.id.responseText);
        Spanned text = (Spanned) responseText.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("local procedures", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // The span is clicked directly, passing the TextView as a tap would. Its description
        // dialog opens above the response, and closing it leaves the response up.
        link.onClick(responseText);
        idle();
        DescriptionDialogFragment description = shown(home, DescriptionDialogFragment.class);
        assertEquals("Each area keeps its own procedures for referrals.",
                ((TextView) description.getDialog().findViewById(R.id.tv_description)).getText().toString());
        description.getDialog().findViewById(R.id.bt_descriptionClose).performClick();
        idle();
        assertNull(shown(home, DescriptionDialogFragment.class));

        // Next closes the response and moves the stack on to question 4, the last of four.
        dialog.findViewById(R.id.bt_next).performClick();
        idle();
        assertNull(shown(home, ResponseDialogFragment.class));
        assertEquals("Does the adult need support at once?", question(home));
        assertEquals("4/4", ((TextView) topCard(home).findViewById(R.id.paginationText)).getText().toString());
    }

    @Test
    public void bulletedResponseListsItsItemsAndHomeOkLeavesThePathway() {
        PathwayHomeActivity home = openResponseWithNext();
        responseDialog(home).findViewById(R.id.bt_next).performClick();
        idle();
        // NO of question 4 has no response and no next question: the card comes back, and can be swiped again.
        swipe(home, -200);
        assertEquals("Does the adult need support at once?", question(home));
        // YES on question 4 gives a bulleted response: a header line plus one TextView per item,
        // each item with its own bullet span and bold phrase.
        swipe(home, 200);
        Dialog dialog = responseDialog(home);
        LinearLayout items = (LinearLayout) dialog.findViewById(R.id.responseLinearLayout);
        assertEquals(3, items.getChildCount());
        assertEquals("Act now:", ((TextView) items.getChildAt(0)).getText().toString());
        Spanned first = (Spanned) ((TextView) items.getChildAt(1)).getText();
        assertEquals("Call the emergency services.", first.toString());
        assertEquals(1, first.getSpans(0, first.length(), BulletSpan.class).length);
        assertEquals("emergency services", bold(first));
        assertEquals("Tell your manager.", ((TextView) items.getChildAt(2)).getText().toString());

        // Home asks for confirmation first. Confirming closes both dialogs and finishes the
        // pathway screen.
        dialog.findViewById(R.id.bt_home).performClick();
        idle();
        shown(home, HomeConfirmationFragment.class).getDialog().findViewById(R.id.bt_exitConfirmation).performClick();
        idle();
        assertNull(shown(home, ResponseDialogFragment.class));
        assertNull(shown(home, HomeConfirmationFragment.class));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOrUpAsksBeforeLeavingAndCancelClosesOnlyTheQuestion() {
        PathwayHomeActivity home = open(ASR);
        // Back and the action bar's up item open the same confirmation. Close dismisses it and
        // keeps the pathway, while exit finishes it.
        home.onBackPressed();
        idle();
        shown(home, HomeConfirmationFragment.class).getDialog().findViewById(R.id.bt_closeConfirmation).performClick();
        idle();
        assertNull(shown(home, HomeConfirmationFragment.class));
        assertFalse(home.isFinishing());

        shadowOf(home).clickMenuItem(android.R.id.home);
        idle();
        shown(home, HomeConfirmationFragment.class).getDialog().findViewById(R.id.bt_exitConfirmation).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpOverlayShowsOverTheFirstQuestionnaireOnly() {
        // Setting the first-launch flag makes this the first questionnaire, so its overlay shows.
        // After got it, a second pathway opens with no overlay, so the flag has been cleared along
        // the way.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setInitQuestionnaireLaunch(true);
        PathwayHomeActivity first = open(ASR);
        HelpOverlayDialogFragment overlay = shown(first, HelpOverlayDialogFragment.class);
        assertNotNull(overlay);
        overlay.getDialog().findViewById(R.id.bt_got_it).performClick();
        idle();
        assertNull(shown(first, HelpOverlayDialogFragment.class));

        assertNull(shown(open(ASR), HelpOverlayDialogFragment.class));
    }

    @Test
    public void dialogsMarkLinksPastMarkupAndEachBoldPhrase() {
        PathwayHomeActivity home = open(ASR);
        OutputBean output = new OutputBean();
        // The response carries an HTML entity, yet the spans must still land on the right words.
        // The link "missing link" does not occur in the text and must get no span at all.
        output.setResponse("Keep the adult safe &amp; well, as the procedures say.");
        output.setHyperLinks(links("procedures", "missing link"));
        output.setBoldTextsInResponse(Arrays.asList("adult", "well"));
        Dialog dialog = showResponse(home, output);
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.responseText)).getText();
        assertEquals(Arrays.asList("procedures"), covered(text, ClickableSpan.class));
        assertEquals(Arrays.asList("adult", "well"), covered(text, StyleSpan.class));
        undo(dialog);

        // The same bean as a bulleted response: the header goes on one line and the single item on
        // the next, where both bold phrases must be marked.
        output.setResponse("<p>Act now:<li>Call the police and your manager.");
        output.setHasBulletInResponse(true);
        output.setBoldTextsInResponse(Arrays.asList("police", "manager"));
        dialog = showResponse(home, output);
        LinearLayout items = (LinearLayout) dialog.findViewById(R.id.responseLinearLayout);
        assertEquals(Arrays.asList("manager", "police"), covered((Spanned) ((TextView) items.getChildAt(1)).getText(), StyleSpan.class));
        undo(dialog);
        // With no bold list the bullet item is still built, so the layout holds just the header
        // and one item.
        output.setBoldTextsInResponse(null);
        dialog = showResponse(home, output);
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.responseLinearLayout)).getChildCount());
        undo(dialog);

        // A description dialog marks each bold phrase of its link in the description text.
        HyperLinkBean link = links("guidance").get(0);
        link.setBoldTextsInHyperLink(new ArrayList<>(Arrays.asList("About", "guidance")));
        DescriptionDialogFragment.newInstance(link).show(home.getFragmentManager(), null);
        idle();
        Dialog description = shown(home, DescriptionDialogFragment.class).getDialog();
        assertEquals(Arrays.asList("About", "guidance"), covered((Spanned) ((TextView) description.findViewById(R.id.tv_description)).getText(), StyleSpan.class));
        description.findViewById(R.id.bt_descriptionClose).performClick();
        idle();
    }
}
