package ru.dorlenex.csstutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Test
    public void topicTileOpensItsLessonsAndTheArrowGoesBack() throws Exception {
        Activity topic = Start.tap(Start.home(), 0);
        RecyclerView grid = topic.findViewById(R.id.listTopic);

        assertEquals(2, topic.getIntent().getIntExtra("tid", 0));
        assertEquals("Основы CSS", ((Toolbar) topic.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(2, grid.getChildCount());
        assertEquals("Что такое CSS", ((TextView) grid.getChildAt(0).findViewById(R.id.grid_title)).getText().toString());
        assertEquals("Селекторы", ((TextView) grid.getChildAt(1).findViewById(R.id.grid_title)).getText().toString());

        Start.navigation(topic).performClick();
        assertTrue(topic.isFinishing());
    }
}
