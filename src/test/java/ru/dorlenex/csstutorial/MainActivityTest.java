/*
 * Robolectric tests of the home screen reached through the launcher: the topic grid's title,
 * columns, tile order and images, and the intents that its drawer items start. pick opens the
 * drawer with the toolbar toggle, selects an item and returns the started intent. The last test
 * makes market links unresolvable, so the store pages must fall back to https addresses.
 */
package ru.dorlenex.csstutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsTheTopicsInTopicOrderWithTheirImages() throws Exception {
        Activity home = Start.home();
        RecyclerView grid = home.findViewById(R.id.listTopic);

        assertEquals(home.getString(R.string.app_name), Start.title(home));
        // The span count must equal the num_columns integer resource, not a fixed number.
        assertEquals(home.getResources().getInteger(R.integer.num_columns), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Основы CSS", "Текст и шрифты"), Start.tiles(home));
        // The first topic names a drawable that the app ships, the second one none.
        int[] images = {R.drawable.ic_basics, R.drawable.ic_css};
        // Tile i is expected to show images[i]; getCreatedFromResId tells which resource the
        // drawable was loaded from.
        for (int i = 0; i < images.length; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.grid_image);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    /** Taps the toolbar's toggle, then the drawer's item, and gives the intent that the item starts. */
    private static Intent pick(Activity home, int item) {
        // Each pick starts from a closed drawer, so it must be open after the toggle and closed
        // again after the item.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Start.navigation(home).performClick();
        settle(home);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // getNextStartedActivity removes the intent it returns, so each call to pick sees only the
        // one that its own item started.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The drawer slides as the screen is drawn. */
    private static void settle(Activity home) {
        // Runs queued work and a second of posted delays so the drawer's animation can advance.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Drawing the decor view into a 1x1 bitmap makes the drawer compute its slide, which
        // idling alone does not.
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerItemsShareRateSendFeedbackAndListApps() throws Exception {
        Activity home = Start.home();

        Intent share = pick(home, R.id.nav_share);
        // Share goes through a chooser titled share_title whose wrapped ACTION_SEND intent carries
        // the Play Store page as plain text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(home.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=ru.dorlenex.csstutorial", send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://details?id=ru.dorlenex.csstutorial", pick(home, R.id.nav_rate).getDataString());

        Intent mail = pick(home, R.id.nav_feedback);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:" + home.getString(R.string.mail), mail.getDataString());
        assertEquals("Учебник CSS Обратная связь", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://developer?id=dev.example", pick(home, R.id.nav_app).getDataString());
    }

    @Test
    public void withoutMarketAppTheStorePagesOpenInTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        // A browser activity that handles ACTION_VIEW for https is registered, but none for
        // market.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, https);
        // With checking on, an intent that no activity resolves throws, and the expected https
        // URLs show the app then opening the web page.
        shadowOf(app).checkActivities(true);
        Activity home = Start.home();

        assertEquals("https://play.google.com/store/apps/details?id=ru.dorlenex.csstutorial", pick(home, R.id.nav_rate).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=dev.example", pick(home, R.id.nav_app).getDataString());
    }
}
