// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad settings that the
// menu builds and hands to MobileAds.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    public static class Builder {
        /**
         * The tag is ignored; the real builder keeps it.
         */
        public Builder setTagForChildDirectedTreatment(int tag) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
