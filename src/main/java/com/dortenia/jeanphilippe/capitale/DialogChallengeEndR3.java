package com.dortenia.jeanphilippe.capitale;

import android.content.Intent;

/**
 * Shown when round 3's time is up, with the three rounds' scores and their total; the button
 * opens the challenge's end screen with that total.
 */
public class DialogChallengeEndR3 extends DialogChallengeEndR1 {
    @Override
    String figures(ChallengeActivity challenge) {
        return getString(R.string.round) + " 1: " + challenge.getScore1()
                + "\n" + getString(R.string.round) + " 2: " + challenge.getScore2()
                + "\n" + getString(R.string.round) + " 3: " + challenge.getScore3()
                + "\n" + getString(R.string.total) + " " + total(challenge);
    }

    @Override
    void next(ChallengeActivity challenge) {
        Intent intent = new Intent(challenge, EndActivityChallenge.class);
        // The end screen shows "bon" as the score. MODE 6 selects the challenge's best-score key,
        // key6.
        intent.putExtra("bon", total(challenge));
        intent.putExtra("MODE", 6);
        challenge.startActivity(intent);
    }

    /**
     * The sum of the three rounds, used both for the shown total and for the score passed to the
     * end screen.
     */
    int total(ChallengeActivity challenge) {
        return challenge.getScore1() + challenge.getScore2() + challenge.getScore3();
    }
}
