/*
 * Robolectric tests of the lesson screen, reached as a user does through a home tile and then a
 * topic tile: the page URL and loading dialog, the next button's walk through the lessons, the
 * font-size menu and its persistence, and the space left for the banner.
 */
package ru.dorlenex.csstutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NodeActivityTest {

    /** The first lesson of the first topic, as a user reaches it. */
    private static Activity firstLesson() throws Exception {
        // Home tile 0 is topic 2, and that topic's tile 0 is lesson 3.
        return Start.tap(Start.tap(Start.home(), 0), 0);
    }

    private static Activity next(Activity lesson) throws Exception {
        lesson.findViewById(R.id.next).performClick();
        // The next button must start an intent with an explicit component for follow to build it.
        return Start.follow(shadowOf(lesson).getNextStartedActivity());
    }

    @Test
    public void lessonTileOpensThePageWithLoadingDialogAndTheArrowGoesBack() throws Exception {
        Activity lesson = firstLesson();
        WebView page = lesson.findViewById(R.id.lesson);

        // The lesson id travels in the nid extra.
        assertEquals(3, lesson.getIntent().getIntExtra("nid", 0));
        assertEquals("Что такое CSS", Start.title(lesson));
        assertEquals("file:///android_asset/content/intro.html", shadowOf(page).getLastLoadedUrl());
        // open throws if the asset is missing, so this shows that the loaded URL names a shipped
        // file.
        lesson.getAssets().open("content/intro.html").close();
        assertEquals(16, page.getSettings().getDefaultFontSize());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // Robolectric's WebView loads nothing, so the client's callbacks are driven by hand.
        client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(lesson.getString(R.string.loading), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse(dialog.isShowing());

        // The toolbar arrow finishes the lesson screen rather than starting another one.
        Start.navigation(lesson).performClick();
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void nextOpensTheFollowingLessonIntoTheNextTopicAndIsHiddenOnTheLast() throws Exception {
        // Lessons run 3, 1, 4, 2, so three taps reach lesson 2, the last one.
        Activity second = next(firstLesson());
        assertEquals(1, second.getIntent().getIntExtra("nid", 0));
        Activity third = next(second);
        assertEquals("Цвет текста", Start.title(third));
        Activity last = next(third);

        assertEquals(2, last.getIntent().getIntExtra("nid", 0));
        assertEquals(View.GONE, last.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void fontSizeMenuSetsAndKeepsTheSize() throws Exception {
        Activity lesson = firstLesson();
        Toolbar toolbar = lesson.findViewById(R.id.toolbar);
        WebView page = lesson.findViewById(R.id.lesson);

        assertEquals(3, toolbar.getMenu().size());
        int[] items = {R.id.font_small, R.id.font_normal, R.id.font_big};
        // Each item sets a fixed size: 12, 16 and 20.
        int[] sizes = {12, 16, 20};
        for (int i = 0; i < items.length; i++) {
            toolbar.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(sizes[i], page.getSettings().getDefaultFontSize());
        }

        WebView nextPage = next(lesson).findViewById(R.id.lesson);
        // The last choice, 20, carries over to the next lesson screen, so the size is stored
        // beyond the activity.
        assertEquals(20, nextPage.getSettings().getDefaultFontSize());
    }

    @Test
    public void loadedBannerMovesTheLessonAboveIt() throws Exception {
        Activity lesson = firstLesson();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lesson.findViewById(R.id.node).getLayoutParams();

        // AdView reports its load by posting to the main looper, which has run by the time setup
        // returns, so the lesson layout already sits one smart-banner height above the bottom.
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(lesson), params.bottomMargin);
        assertTrue(params.bottomMargin > 0);
    }
}
