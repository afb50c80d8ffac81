/*
 * Once the banner ad has loaded, sets the bottom margin of the lesson's ScrollView to the
 * smart-banner height for this screen, so the end of the lesson can scroll clear of the ad. The
 * container's layout parameters must be RelativeLayout parameters for the cast to succeed.
 */
package ru.dorlenex.csstutorial;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

class NodeAdListener extends AdListener {

    final NodeActivity activity;

    NodeAdListener(NodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded () {
        // Отодвигаем содержимое над баннером
        int adHeight = AdSize.SMART_BANNER.getHeightInPixels(activity.getBaseContext());
        ScrollView nodeContainer = activity.findViewById(R.id.node);
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) nodeContainer.getLayoutParams();
        scrollParams.bottomMargin = adHeight;
        nodeContainer.setLayoutParams(scrollParams);
    }
}
