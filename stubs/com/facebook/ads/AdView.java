/*
 * Stand-in for the Facebook Audience Network SDK class of this name: only the members the app calls.
 * No ad network is reached and no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: it takes no room and shows nothing. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Fetches nothing here; the SDK requests an ad.
     */
    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
