// Stand-in for the kuaishou ad SDK feed ad (not the real library): its view is a plain "Ad" placeholder.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class KsFeedAd {
    public transient TextView feedView; // a view is not data: kept out of Gson

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new TextView(context);
            feedView.setText("Ad");
            feedView.setMinHeight(300);
        }
        return feedView;
    }
}
