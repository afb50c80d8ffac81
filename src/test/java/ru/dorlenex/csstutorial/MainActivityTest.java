package ru.dorlenex.csstutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsTheTopicsInTopicOrderWithTheirImages() throws Exception {
        Activity home = Start.home();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        RecyclerView grid = home.findViewById(R.id.listTopic);

        assertEquals(home.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(home.getResources().getInteger(R.integer.num_columns), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());
        String[] titles = {"Основы CSS", "Текст и шрифты"};
        // The first topic names a drawable that the app ships, the second one none.
        int[] images = {R.drawable.ic_basics, R.drawable.ic_css};
        for (int i = 0; i < titles.length; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(titles[i], ((TextView) tile.findViewById(R.id.grid_title)).getText().toString());
            assertEquals(images[i], shadowOf(((ImageView) tile.findViewById(R.id.grid_image)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void toolbarToggleOpensTheDrawer() throws Exception {
        Activity home = Start.home();
        Start.navigation(home).performClick();
        // The drawer slides in as the screen is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();

        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }
}
