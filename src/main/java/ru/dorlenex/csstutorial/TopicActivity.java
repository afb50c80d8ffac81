/*
 * Shows the lessons of one topic as a grid. The topic id comes from the tid extra, the toolbar
 * title from getTopicTitle, and the cells from getNodes through NodeAdapter. The up arrow acts as
 * Back, and the grid is rebuilt on every resume.
 */
package ru.dorlenex.csstutorial;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TopicActivity extends AppCompatActivity {

    /**
     * Set in onCreate before loadNodes first reads it. loadNodes also runs from onResume, which
     * always comes after onCreate.
     */
    private int topicId;

    private void loadNodes(){
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // The layout reuses the listTopic id for this grid of nodes.
        RecyclerView nodesGrid = findViewById(R.id.listTopic);
        ArrayList<ArrayList> dataContent = dbHelper.getNodes(topicId);
        ArrayList<Integer> nodeIds = dataContent.get(0);
        ArrayList<String> titles = dataContent.get(1);
        ArrayList<String> picPaths = dataContent.get(2);
        int numberOfColumns = this.getResources().getInteger(R.integer.num_columns);
        nodesGrid.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        NodeAdapter nodeAdapter = new NodeAdapter(TopicActivity.this, nodeIds, titles, picPaths);
        nodesGrid.setAdapter(nodeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // Topic 1 is used when no tid extra is present.
        topicId = intent.getIntExtra("tid", 1);

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        String topicTitle = dbHelper.getTopicTitle(topicId);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new TopicBackListener(this));

        this.getSupportActionBar().setTitle(topicTitle);
        loadNodes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first display loads the grid twice. Each call
        // swaps in a new adapter.
        loadNodes();
    }
}
