package com.dortenia.jeanphilippe.capitale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opened by the menu's "like" image: yes opens this app's store page to rate it.
 */
public class Dialog2 extends Dialog {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields are set before super builds the view, because that is when they are read.
        // The page follows this app's package name.
        message = R.string.like;
        page = "market://details?id=" + getActivity().getPackageName();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
