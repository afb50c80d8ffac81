/*
 * Robolectric tests of DatabaseHelper against the installed lesson database: the order in which
 * getNextNodeId walks the lessons, and the empty values that it and the other lookups return for
 * ids that match no row.
 */
package ru.dorlenex.csstutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private DatabaseHelper db;

    @Before
    public void install() {
        db = new DatabaseHelper(app);
        // Before each test the database file is initialised at the path Android gives for the name
        // in R.string.database.
        db.initDatabase(app.getDatabasePath(app.getString(R.string.database)).getPath());
    }

    @Test
    public void nextLessonFollowsNodeOrderAcrossTopicsAndEndsAtTheLast() {
        assertEquals(Arrays.asList(3, 1), db.getNodes(2).get(0));
        // Trace: 3 is followed by 1 within topic 2, then 1 by 4 in the next topic, and 2, the last
        // lesson, by 0.
        assertEquals(1, db.getNextNodeId(3));
        assertEquals(4, db.getNextNodeId(1));
        assertEquals(0, db.getNextNodeId(2));
    }

    @Test
    public void unknownIdsGiveEmptyTitlesAndLists() {
        assertEquals("", db.getNodeTitle(99));
        assertEquals("", db.getTopicTitle(99));
        assertEquals(0, db.getNextNodeId(99));
        for (ArrayList list : db.getNodes(99)) {
            assertTrue(list.isEmpty());
        }
        for (ArrayList list : db.getNode(99)) {
            assertTrue(list.isEmpty());
        }
    }
}
