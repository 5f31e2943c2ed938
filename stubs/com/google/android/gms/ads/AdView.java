// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner view that, once
// loaded, shows a plain grey placeholder of a banner's size instead of an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    /**
     * The request is ignored here; the real SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setText("Ad");
    }
}
