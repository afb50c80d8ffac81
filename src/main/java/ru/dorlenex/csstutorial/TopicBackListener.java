/*
 * Makes the topic screen's toolbar up arrow run the activity's back handling, like the system Back
 * button.
 */
package ru.dorlenex.csstutorial;

import android.view.View;

class TopicBackListener implements View.OnClickListener {

    final TopicActivity activity;

    TopicBackListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.onBackPressed();
    }
}
