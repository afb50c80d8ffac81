/*
 * Makes the lesson toolbar's up arrow run the activity's back handling, like the system Back
 * button.
 */
package ru.dorlenex.csstutorial;

import android.view.View;

class NodeBackListener implements View.OnClickListener {

    final NodeActivity activity;

    NodeBackListener(NodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
