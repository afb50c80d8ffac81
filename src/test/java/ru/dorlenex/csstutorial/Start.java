/*
 * Test helpers shared by the other test classes that drive the app as a user does. home follows
 * the package's launch intent and then the screen it starts, tap chains screens through the
 * intents they start, and the readers fetch the toolbar's title, its navigation button and the
 * grid tiles. The start test prints the home screen's title and topics.
 */
package ru.dorlenex.csstutorial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its host: the launcher activity from the package manager, then
 * the activity that it opens, and prints what the home screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an implicit intent gives null here and the call fails.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and visible, with this intent as
        // its own.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher activity, then the screen that it opens. */
    static Activity home() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Activity launcher = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launcher must start the next screen during its own setup.
        return follow(shadowOf(launcher).getNextStartedActivity());
    }

    /** Taps the tile at that position of the screen's grid and opens the screen that it starts. */
    static Activity tap(Activity screen, int position) throws ClassNotFoundException {
        ((RecyclerView) screen.findViewById(R.id.listTopic)).getChildAt(position).performClick();
        // position counts attached tiles, so it must name one that is already laid out.
        return follow(shadowOf(screen).getNextStartedActivity());
    }

    /** The toolbar's arrow or drawer toggle. */
    static View navigation(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first direct ImageButton child is taken as the navigation button; a toolbar
            // without one fails the test.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** The title that the screen's toolbar shows. */
    static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The titles of the tiles that the screen's grid shows, in order. */
    static List<String> tiles(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.listTopic);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only laid-out tiles, so tiles off screen are missing from the list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void start() throws Exception {
        Activity home = home();
        System.out.println(title(home));
        for (String topic : tiles(home)) {
            System.out.println("  " + topic);
        }
    }
}
