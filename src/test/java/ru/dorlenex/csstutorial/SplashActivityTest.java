/*
 * Robolectric tests of the splash screen's database install: it finishes at once and starts
 * MainActivity, and it copies the lesson database when the stored db_ver is below 7 or the file
 * lacks a topic table. Otherwise it keeps the file. Lesson rows are counted and deleted directly
 * in SQLite to tell a fresh copy from a kept one.
 */
package ru.dorlenex.csstutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final File file = app.getDatabasePath(app.getString(R.string.database));
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private long lessons() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        long count = DatabaseUtils.queryNumEntries(db, "node");
        db.close();
        return count;
    }

    private void dropLessons() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM node");
        db.close();
    }

    @Test
    public void firstStartInstallsTheDatabaseAndOpensTheHomeScreen() {
        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 7 is the version expected after install, and 4 the number of lessons in the copied file.
        assertEquals(7, prefs.getInt("db_ver", 0));
        assertEquals(4, lessons());
    }

    @Test
    public void storedVersionDecidesWhetherTheFileIsCopiedAgain() {
        launch();
        // Emptying the node table marks the file, so a new copy shows up as 4 lessons again.
        dropLessons();
        launch();
        // Same version: the file is kept and stays empty.
        assertEquals(0, lessons());

        // An older stored version, 6, forces a copy and is raised to 7.
        prefs.edit().putInt("db_ver", 6).commit();
        launch();
        assertEquals(4, lessons());
        assertEquals(7, prefs.getInt("db_ver", 0));
    }

    @Test
    public void fileWithoutTopicTableIsReplaced() {
        file.getParentFile().mkdirs();
        // An empty database file, with the current version stored, is still replaced because it
        // has no topic table.
        SQLiteDatabase.openOrCreateDatabase(file, null).close();
        prefs.edit().putInt("db_ver", 7).commit();

        launch();

        assertEquals(4, lessons());
    }
}
