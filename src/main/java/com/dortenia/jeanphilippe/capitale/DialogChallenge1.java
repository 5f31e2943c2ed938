/*
 * Puts the challenge rules into the one-button message layout and, on tap, closes itself and hands
 * control to the host challenge by starting its first countdown.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shown when a challenge opens: explains the three rounds; its button starts round 1's timer.
 */
public class DialogChallenge1 extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.server, container, false);
        TextView text = rootView.findViewById(R.id.text);
        text.setText(getString(R.string.rules));
        Button ok = rootView.findViewById(R.id.buttonY);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                ((ChallengeActivity) getActivity()).getCountDownR1().start();
            }
        });
        return rootView;
    }
}
