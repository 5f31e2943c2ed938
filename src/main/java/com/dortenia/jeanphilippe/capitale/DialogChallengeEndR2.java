package com.dortenia.jeanphilippe.capitale;

import android.content.res.Resources;

/**
 * Shown at the end of the challenge's round 2 with its figures; the button starts round 3.
 */
public class DialogChallengeEndR2 extends DialogChallengeEndR1 {
    @Override
    String figures(ChallengeActivity challenge) {
        return getString(R.string.round) + " 2\n" + getString(R.string.answers) + " " + challenge.getNB2()
                + "\n" + getString(R.string.score) + " " + challenge.getScore2();
    }

    @Override
    void next(ChallengeActivity challenge) {
        Resources res = challenge.getResources();
        // Round 3 takes only the capitals and the names. Its countdown starts once the round is
        // set up.
        challenge.loopR3(res.getStringArray(R.array.capitale), res.getStringArray(R.array.name));
        challenge.getCountDownR3().start();
    }
}
