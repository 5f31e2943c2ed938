/*
 * Supplies a fragment whose whole view is an ad view, created for the hosting activity and asked
 * to load an ad, built with default request options, as soon as the view is made.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Ad banner that every screen adds into its R.id.pub container.
 */
public class Banner extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdView adView = new AdView(getActivity());
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
