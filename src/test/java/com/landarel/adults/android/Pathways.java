/*
 * Shared helpers for the pathway tests: they open PathwayHomeActivity for a menu number, reach its
 * DecisionMakingFragment and top card, send synthetic touches, build link beans, and inspect spans
 * and shown dialogs. open and swipe end with idle(), which runs the main looper one second ahead,
 * so callers read settled state after card animations and fragment changes. Touch helpers act on
 * whatever view is the top card at the time of the call.
 */
package com.landarel.adults.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landarel.adults.android.activities.PathwayHomeActivity;
import com.landarel.adults.android.fragments.DecisionMakingFragment;
import com.landarel.adults.android.models.HyperLinkBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens pathways and works their cards as a finger would.
 */
final class Pathways {

    /**
     * Menu number of the first pathway sub-menu; MenuTest expects sub_menu1 to start the pathway
     * with 11.
     */
    static final int ASR = 11;

    private Pathways() {
    }

    static PathwayHomeActivity open(int menu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PathwayHomeActivity.class).putExtra("menu", menu);
        // setup runs the lifecycle to resumed, and the idle after it lets the fragment lay out its
        // first card.
        PathwayHomeActivity home = Robolectric.buildActivity(PathwayHomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    static void idle() {
        // Advances the main-looper clock by one second, running the tasks posted in that time, so
        // animations shorter than that have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static DecisionMakingFragment fragment(PathwayHomeActivity home) {
        // The pathway's fragment sits in R.id.parent_container of the support fragment manager.
        // The cast fails if another fragment type is there.
        return (DecisionMakingFragment) home.getSupportFragmentManager().findFragmentById(R.id.parent_container);
    }

    static View topCard(PathwayHomeActivity home) {
        // The fling container's selected view is the card on top of the stack.
        return fragment(home).getFlingContainer().getSelectedView();
    }

    static String question(PathwayHomeActivity home) {
        return ((TextView) topCard(home).findViewById(R.id.questionText)).getText().toString();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0. x and y are in the
        // coordinates of the view the event is sent to.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is used for this one dispatch only, so it is returned to the pool right away.
        event.recycle();
    }

    /**
     * Drags the top card by dx, from a point of the card that holds no link, and releases it.
     */
    static void swipe(PathwayHomeActivity home, float dx) {
        View card = topCard(home);
        touch(card, MotionEvent.ACTION_DOWN, 5, 5);
        // Positive dx drags right. In the tests, 200 px answers the card, while 40 px springs
        // back.
        touch(card, MotionEvent.ACTION_MOVE, 5 + dx, 5);
        touch(card, MotionEvent.ACTION_UP, 5 + dx, 5);
        idle();
    }

    /**
     * @return links with these texts, each with a description
     */
    static ArrayList<HyperLinkBean> links(String... texts) {
        ArrayList<HyperLinkBean> links = new ArrayList<>();
        for (String text : texts) {
            HyperLinkBean link = new HyperLinkBean();
            link.setLink(text);
            // Every link gets a description, including texts that do not occur in the question.
            link.setDescription("About " + text + ".");
            links.add(link);
        }
        return links;
    }

    /**
     * @return the texts that the spans of the given type cover, sorted
     */
    static List<String> covered(Spanned text, Class<?> type) {
        List<String> covered = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), type)) {
            covered.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        // Sorting lets callers compare the result with a fixed list whatever order getSpans
        // returns.
        Collections.sort(covered);
        return covered;
    }

    /**
     * @return the shown dialog fragment of the given type, or null
     */
    static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        // Uses the platform fragment manager, not the support one, and returns the first added
        // fragment of the type.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
