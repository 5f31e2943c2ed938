/*
 * Ends a challenge round as a template. onCreateView fills the one-button layout with figures()
 * and, on tap, closes itself and calls next(). The round 2 and round 3 dialogs override only those
 * two methods. The host is cast to ChallengeActivity once and shared by both calls, so this dialog
 * must be shown over a challenge.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shown at the end of the challenge's round 1 with its figures; the button starts round 2. The
 * later rounds' dialogs change the figures and what comes next.
 */
public class DialogChallengeEndR1 extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.server, container, false);
        final ChallengeActivity challenge = (ChallengeActivity) getActivity();
        TextView text = rootView.findViewById(R.id.text);
        // The figures are read once, when the view is built; later score changes are not reflected
        // in the text.
        text.setText(figures(challenge));
        Button ok = rootView.findViewById(R.id.buttonY);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                next(challenge);
            }
        });
        return rootView;
    }

    String figures(ChallengeActivity challenge) {
        // Example with the English strings the tests check: 7 right answers with 12 seconds left
        // gives "Round 1\nAnswers: 10\nScore: 940".
        return getString(R.string.round) + " 1\n" + getString(R.string.answers) + " " + challenge.getNB1()
                + "\n" + getString(R.string.score) + " " + challenge.getScore1();
    }

    void next(ChallengeActivity challenge) {
        Resources res = challenge.getResources();
        // Round 2's questions are loaded before its countdown starts, so the first question is on
        // screen when its time begins to run.
        challenge.loopR2(res.getStringArray(R.array.capitale), res.getStringArray(R.array.name),
                res.getStringArray(R.array.challenge), res.getStringArray(R.array.challengepays), 10);
        challenge.getCountDownR2().start();
    }
}
