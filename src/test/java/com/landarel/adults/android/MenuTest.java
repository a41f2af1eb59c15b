/*
 * Robolectric tests for the menu screen, the information pages it opens, and the PDF hand-off.
 * Each test builds an activity from an intent with an int "menu" extra and acts on its views or
 * its WebViewClient. It then pops the next started intent from the activity's shadow to check
 * which activity was started and with what extra. The first test also checks that the pathways row
 * inserts a sub-menu into the menu layout and takes it out again. The others check page titles,
 * colours, the HTML asset loaded, link routing, and the PDF copy given to a viewer.
 */
package com.landarel.adults.android;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.landarel.adults.android.activities.MainActivity;
import com.landarel.adults.android.activities.MenuActivity;
import com.landarel.adults.android.activities.PathwayHomeActivity;
import com.landarel.adults.android.activities.TestPdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Builds the intent a page reads its menu number from. The "menu" key must match the key the
     * activities read.
     */
    private static Intent menuIntent(Class<?> activity, int menu) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("menu", menu);
    }

    /**
     * Each call pops one pending start from the shadow, so it must follow exactly one click that
     * starts an activity. A missing extra reads as the default 0, which fails against any menu
     * number used here, since they are all 1 or more.
     */
    private static void assertStarted(MenuActivity menu, Class<?> activity, int menuNumber) {
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        assertEquals(menuNumber, started.getIntExtra("menu", 0));
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and then closes it, so the caller gets every
     * byte even when read returns short counts.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Only the count returned by read is written. A short last read therefore leaves no stale
        // bytes from the previous chunk.
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void rowsOpenPagesAndRow8TogglesThePathwaysSubMenuBelowIt() {
        // setup runs create, start and resume, so the rows exist and their click listeners are
        // attached.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Row 8 is left out because it toggles the sub-menu instead of opening a page. Row 9 still
        // opens page 9.
        int[] rows = {R.id.main_menu1, R.id.main_menu2, R.id.main_menu3, R.id.main_menu4, R.id.main_menu5, R.id.main_menu6, R.id.main_menu7, R.id.main_menu9};
        int[] numbers = {1, 2, 3, 4, 5, 6, 7, 9};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertStarted(menu, MainActivity.class, numbers[i]);
        }

        menu.mainMenu8.performClick();
        // Once expanded, main_menu8 is child 14 and the group at child 16 holds sub_menu1 as its
        // first child.
        assertEquals(R.id.main_menu8, menu.menuLayout.getChildAt(14).getId());
        assertEquals(R.id.sub_menu1, ((ViewGroup) menu.menuLayout.getChildAt(16)).getChildAt(0).getId());
        int[] subRows = {R.id.sub_menu1, R.id.sub_menu2, R.id.sub_menu3, R.id.sub_menu4, R.id.sub_menu5};
        for (int i = 0; i < subRows.length; i++) {
            menu.findViewById(subRows[i]).performClick();
            // Sub-rows map to menu numbers 11 to 15: sub_menu1 gives 11, and sub_menu5 gives 11 +
            // 4 = 15.
            assertStarted(menu, PathwayHomeActivity.class, 11 + i);
        }

        // The second click collapses the sub-menu. sub_menu1 then leaves the view tree, and
        // main_menu9 moves up into child 16.
        menu.mainMenu8.performClick();
        assertNull(menu.findViewById(R.id.sub_menu1));
        assertEquals(R.id.main_menu9, menu.menuLayout.getChildAt(16).getId());
    }

    @Test
    public void informationPageShowsItsTitleAndPageAndHandsLinksOn() throws IOException {
        MainActivity page = Robolectric.buildActivity(MainActivity.class, menuIntent(MainActivity.class, 1)).setup().get();
        assertEquals(page.getString(R.string.menu1_title), page.menuTitle.getText().toString());
        // The cast requires the title background to be a plain ColorDrawable that holds the page's
        // colour.
        assertEquals(ContextCompat.getColor(page, R.color.menu1), ((ColorDrawable) page.menuTitle.getBackground()).getColor());
        // The page loads its HTML through loadDataWithBaseURL, and the shadow keeps the data of
        // the last such call.
        String html = shadowOf(page.content).getLastLoadDataWithBaseURL().data;
        // The asset is decoded as UTF-8 so it can be compared with the loaded string exactly.
        assertEquals(new String(readAll(page.getAssets().open("menu1.html")), "UTF-8"), html);
        assertTrue(html.contains("href=\"file://guidance.pdf\""));

        WebViewClient client = shadowOf(page.content).getWebViewClient();
        // The content stays invisible until onPageFinished. It is shown only after the looper has
        // idled, and 200 ms of main-looper time is enough for that here.
        assertEquals(View.INVISIBLE, page.content.getVisibility());
        client.onPageFinished(page.content, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, page.content.getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(page.content, "file://guidance.pdf"));
        Intent pdf = shadowOf(page).getNextStartedActivity();
        assertEquals(TestPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("guidance.pdf", pdf.getStringExtra("offlinePdf"));
        // Any other URL is also taken over, and it is passed on as an ACTION_VIEW intent with the
        // same URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(page.content, "https://www.example.org/"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());

        // The home (up) item finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void menu9ShowsTheContactsPageOfMenu8() throws IOException {
        // Menu 9 shows its own title but loads the menu8.html asset.
        MainActivity page = Robolectric.buildActivity(MainActivity.class, menuIntent(MainActivity.class, 9)).setup().get();
        assertEquals(page.getString(R.string.menu9_title), page.menuTitle.getText().toString());
        assertEquals(new String(readAll(page.getAssets().open("menu8.html")), "UTF-8"),
                shadowOf(page.content).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void offlinePdfIsCopiedAndHandedToThePdfViewer() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPdfActivity.class).putExtra("offlinePdf", "guidance.pdf");
        // Only create runs: the activity copies the file, starts the viewer and finishes, all
        // within onCreate.
        TestPdfActivity activity = Robolectric.buildActivity(TestPdfActivity.class, intent).create().get();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        // The mask isolates the read-grant flag from any other flags on the intent. The byte
        // comparison below then proves the content URI serves an exact copy of the asset.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertArrayEquals(readAll(activity.getAssets().open("guidance.pdf")),
                readAll(activity.getContentResolver().openInputStream(viewer.getData())));
        assertTrue(activity.isFinishing());

        // With no PDF viewer on the device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that no activity resolves fails. A fresh
        // activity built from the same intent still ends up finishing.
        assertTrue(Robolectric.buildActivity(TestPdfActivity.class, intent).create().get().isFinishing());
    }
}
