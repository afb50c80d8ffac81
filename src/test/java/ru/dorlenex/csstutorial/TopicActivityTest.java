/*
 * Checks that the first home tile opens topic 2, with its title and its two lessons in order, and
 * that the toolbar arrow finishes the topic screen.
 */
package ru.dorlenex.csstutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Test
    public void topicTileOpensItsLessonsAndTheArrowGoesBack() throws Exception {
        Activity topic = Start.tap(Start.home(), 0);

        // The topic id travels in the tid extra.
        assertEquals(2, topic.getIntent().getIntExtra("tid", 0));
        assertEquals("Основы CSS", Start.title(topic));
        assertEquals(Arrays.asList("Что такое CSS", "Селекторы"), Start.tiles(topic));

        Start.navigation(topic).performClick();
        assertTrue(topic.isFinishing());
    }
}
