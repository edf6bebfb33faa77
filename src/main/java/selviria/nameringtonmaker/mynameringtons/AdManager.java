/*
 * Places a Facebook Audience Network banner into a given RelativeLayout, and preloads a
 * full-screen interstitial for later display. loadInterstitial must run before showInterstitial.
 * Until then the interstitial field is null, and showInterstitial does nothing for a null or
 * not-yet-loaded ad. Each method catches its own exceptions, so callers never see a failure; only
 * the banner path reports one, as a toast.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdManager {

    /**
     * Assigned by loadInterstitial and read by showInterstitial; stays null until the first load
     * call.
     */
    InterstitialAd interstitialAd;

    com.google.android.gms.ads.InterstitialAd admobInterstitial = null;

    public void loadInterstitial(Context context) {
        try {
            interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            interstitialAd.loadAd();
            // Every callback is empty, so success or failure of the load is observed only later,
            // through isAdLoaded.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * top picks the edge: true pins the banner to the parent's top, false to its bottom.
     */
    public void showBanner(Context context, RelativeLayout layout, boolean top) {
        try {

            AdView adView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

            // The view is added before its params are read, so the parent gives it default
            // RelativeLayout.LayoutParams, which the cast below depends on.
            layout.addView(adView);
            adView.loadAd();
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) adView
                    .getLayoutParams();
            if (top) {
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            adView.setLayoutParams(rp);

        } catch (Exception e) {
            // A failure here, such as a null layout, shows the exception message as a long toast
            // instead of propagating.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    public void showInterstitial(Context context) {
        try {
            // A call made before loading finishes simply does nothing; no reload or retry happens
            // here.
            if (interstitialAd  != null
                    && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }

        } catch (Exception e) {
        }
    }
}
