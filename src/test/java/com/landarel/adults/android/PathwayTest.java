/*
 * Robolectric tests for the pathway screens: the stack of question cards each sub-menu opens,
 * swipe answers, undo, and tappable links. The tests open pathways and move cards through the
 * Pathways helpers. Those helpers send synthetic touches and idle the main looper so animations
 * and fragment changes settle before the test reads the top card's text, spans and indicators.
 * Native graphics mode gives the question text a real layout, which tapLink needs to find the
 * screen position of a link. Several assertions quote the menu-11 questionnaire's text literally,
 * so they follow its raw content.
 */
package com.landarel.adults.android;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landarel.adults.android.activities.PathwayHomeActivity;
import com.landarel.adults.android.activities.TestPdfActivity;
import com.landarel.adults.android.adapters.SwipeCardAdapter;
import com.landarel.adults.android.fragments.DescriptionDialogFragment;
import com.landarel.adults.android.models.QuestionBean;
import com.landarel.adults.android.utils.FileUtilities;
import com.landarel.adults.android.utils.JsonParsingUtility;
import com.landarel.adults.android.views.SwipeFlingAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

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
import static com.landarel.adults.android.Pathways.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathwayTest {

    /**
     * Undo state is kept only as the enabled flag of the toolbar's undo item.
     */
    private static boolean isUndoEnabled(PathwayHomeActivity home) {
        return home.toolbar.getMenu().findItem(R.id.action_undo).isEnabled();
    }

    /**
     * Drags, then taps, the top card where the given link of its question stands
     * (native graphics give the text its real layout).
     */
    private static void tapLink(PathwayHomeActivity home, String link) {
        View card = topCard(home);
        TextView questionText = (TextView) card.findViewById(R.id.questionText);
        Layout layout = questionText.getLayout();
        // Adding 1 puts the offset one character inside the link, so the touch lands within the
        // span rather than on its start boundary.
        int offset = questionText.getText().toString().indexOf(link) + 1;
        int line = layout.getLineForOffset(offset);
        // The layout gives positions inside the TextView. Adding its left and top plus its total
        // padding turns them into card coordinates, because the touches are sent to the card. y is
        // the middle of the link's line.
        float x = questionText.getLeft() + questionText.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = questionText.getTop() + questionText.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        touch(card, MotionEvent.ACTION_DOWN, x, y);
        // A 200 px drag that starts on a link must leave the card in place. The same drag from a
        // point without a link, as in swipe, answers the card.
        touch(card, MotionEvent.ACTION_MOVE, x + 200, y);
        touch(card, MotionEvent.ACTION_UP, x + 200, y);
        assertEquals(0f, card.getTranslationX(), 0f);
        // A plain tap at the same point then fires the link. Idling lets the dialog or the started
        // activity settle.
        touch(card, MotionEvent.ACTION_DOWN, x, y);
        touch(card, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    @Test
    public void pathwayShowsItsTitleAndFirstQuestionCard() {
        PathwayHomeActivity home = open(ASR);
        assertEquals(home.getString(R.string.sub_menu1_title), home.toolbarTitle.getText().toString());
        View card = topCard(home);
        // On the first card the view with the left-indicator id reads "YES". The pagination "1/4"
        // is position 1 of 4 questions.
        assertEquals("YES", ((TextView) card.findViewById(R.id.item_swipe_left_indicator)).getText().toString());
        assertEquals("1/4", ((TextView) card.findViewById(R.id.paginationText)).getText().toString());
        Spanned text = (Spanned) ((TextView) card.findViewById(R.id.questionText)).getText();
        assertEquals("Is the adult at risk of harm? Read the safeguarding guidance.", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // Bold and link spans come from phrase lists matched against the question text: "at risk"
        // is bold, and "safeguarding guidance" is a link.
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("at risk", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("safeguarding guidance", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }

    @Test
    public void eachSubMenuOpensItsOwnQuestionnaire() {
        int[] titles = {R.string.sub_menu2_title, R.string.sub_menu3_title, R.string.sub_menu4_title, R.string.sub_menu5_title};
        int[] questionnaires = {R.raw.question_fgm, R.raw.question_da, R.raw.question_pp, R.raw.question_set1};
        for (int i = 0; i < titles.length; i++) {
            // Menu numbers 12 to 15 pair in order with the four raw questionnaires. For example, i
            // = 0 opens 12 with question_fgm.
            PathwayHomeActivity home = open(12 + i);
            assertEquals(home.getString(titles[i]), home.toolbarTitle.getText().toString());
            // Expected values come from the same parser the app uses, so only the first question's
            // text and the total count are compared, not fixed strings.
            ArrayList<QuestionBean> expected = JsonParsingUtility.parse(FileUtilities.readAsString(home, home.getResources().openRawResource(questionnaires[i])));
            assertEquals(expected.get(0).getQuestionText(), question(home));
            assertEquals("1/" + expected.size(), ((TextView) topCard(home).findViewById(R.id.paginationText)).getText().toString());
        }
    }

    @Test
    public void nextOnlyCardShowsOnlyItsNextIndicator() {
        // Menu 14 opens question_pp. After one 200 px swipe, its second card is one whose left
        // indicator reads NEXT.
        PathwayHomeActivity home = open(14);
        swipe(home, 200);
        View card = topCard(home);
        assertEquals("NEXT", ((TextView) card.findViewById(R.id.item_swipe_left_indicator)).getText().toString());
        touch(card, MotionEvent.ACTION_DOWN, 5, 5);
        // A 40 px drag to the left must keep the right indicator fully transparent, since this
        // card offers only the NEXT direction.
        touch(card, MotionEvent.ACTION_MOVE, -35, 5);
        assertEquals(0f, card.findViewById(R.id.item_swipe_right_indicator).getAlpha(), 0f);
        touch(card, MotionEvent.ACTION_UP, -35, 5);
        idle();
    }

    @Test
    public void swipingRightAnswersYesAndANearMissSpringsBack() {
        PathwayHomeActivity home = open(ASR);
        View card = topCard(home);
        View yes = card.findViewById(R.id.item_swipe_left_indicator);
        touch(card, MotionEvent.ACTION_DOWN, 5, 5);
        // A 40 px drag to the right fades in YES, but releasing it springs the card back, with
        // translation and alpha at 0 and the same top card. Together with the 200 px swipe below,
        // this puts the answer threshold above 40 px and at most 200 px.
        touch(card, MotionEvent.ACTION_MOVE, 45, 5);
        assertTrue(yes.getAlpha() > 0);
        assertEquals(0f, card.findViewById(R.id.item_swipe_right_indicator).getAlpha(), 0f);
        touch(card, MotionEvent.ACTION_UP, 45, 5);
        idle();
        assertEquals(0f, card.getTranslationX(), 0f);
        assertEquals(0f, yes.getAlpha(), 0f);
        assertEquals(card, topCard(home));

        // YES of question 1 has no response and goes to question 3, past question 2.
        swipe(home, 200);
        // Question 3 shows "3/4", and its card background, a GradientDrawable, takes its default
        // colour from card_high_standard_bg.
        assertEquals("Does the concern meet the high standard of evidence? Check the referral form.", question(home));
        assertEquals("3/4", ((TextView) topCard(home).findViewById(R.id.paginationText)).getText().toString());
        assertEquals(ContextCompat.getColor(home, R.color.card_high_standard_bg), ((GradientDrawable) topCard(home).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void undoIsOffOnTheFirstCardAndBringsBackTheCardThatLedHere() {
        PathwayHomeActivity home = open(ASR);
        // Undo is off with no previous card, on after one answer, and off again once undo returns
        // to question 1.
        assertFalse(isUndoEnabled(home));
        swipe(home, 200);
        assertTrue(isUndoEnabled(home));
        shadowOf(home).clickMenuItem(R.id.action_undo);
        idle();
        assertEquals("Is the adult at risk of harm? Read the safeguarding guidance.", question(home));
        assertFalse(isUndoEnabled(home));
    }

    @Test
    public void questionLinksOpenTheirDescriptionOrPdfWithoutSwiping() {
        PathwayHomeActivity home = open(ASR);
        tapLink(home, "safeguarding guidance");
        // A link that has a description opens DescriptionDialogFragment. That dialog's text
        // carries its own bold span, here on "neglect".
        DescriptionDialogFragment description = shown(home, DescriptionDialogFragment.class);
        assertNotNull(description);
        Spanned text = (Spanned) ((TextView) description.getDialog().findViewById(R.id.tv_description)).getText();
        assertEquals("Harm includes physical, emotional and financial abuse, and neglect.", text.toString());
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("neglect", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        // The close button dismisses the dialog, and after idling the fragment is no longer added.
        description.getDialog().findViewById(R.id.bt_descriptionClose).performClick();
        idle();
        assertFalse(description.isAdded());

        swipe(home, 200);
        // On question 3, the "referral form" link starts the PDF activity instead of a dialog.
        tapLink(home, "referral form");
        assertEquals(TestPdfActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardMarksItsLinkPastMarkupAndEachBoldPhrase() {
        PathwayHomeActivity home = open(ASR);
        // The question is built by hand and given straight to SwipeCardAdapter, so markup rules
        // are tested apart from any questionnaire.
        QuestionBean question = new QuestionBean();
        // The text holds an HTML entity, so spans must land on the rendered text, not on offsets
        // in the raw string.
        question.setQuestionText("Is the adult safe &amp; well? See the guidance.");
        // "missing link" does not occur in the text and gets no span, so only "guidance" ends up
        // covered.
        question.setHyperLinks(links("guidance", "missing link"));
        question.setBoldTextsInQuestion(Arrays.asList("adult", "well"));
        SwipeFlingAdapterView container = fragment(home).getFlingContainer();
        // A null convertView makes getView inflate a fresh card, using the fling container as its
        // parent.
        View card = new SwipeCardAdapter(home, new ArrayList<>(Collections.singletonList(question))).getView(0, null, container);
        Spanned text = (Spanned) ((TextView) card.findViewById(R.id.questionText)).getText();
        assertEquals(Arrays.asList("guidance"), covered(text, ClickableSpan.class));
        assertEquals(Arrays.asList("adult", "well"), covered(text, StyleSpan.class));
    }

    @Test
    public void cardStackLetsGoOfItsAdapter() {
        SwipeFlingAdapterView container = fragment(open(ASR)).getFlingContainer();
        // setAdapter must accept null and clear the stored adapter.
        container.setAdapter(null);
        assertNull(container.getAdapter());
    }
}
