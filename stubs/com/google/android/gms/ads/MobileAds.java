// Stand-in for the Google Mobile Ads SDK, which no registry here serves: keeps the request
// configuration that the app sets for its ads. The placeholder banner requests none.
package com.google.android.gms.ads;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
