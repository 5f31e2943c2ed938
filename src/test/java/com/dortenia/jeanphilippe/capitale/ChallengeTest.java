/*
 * Plays the challenge through Robolectric with the Player helpers. It covers a full three-round
 * game, the back dialog, and the end screen's best and retry. Each round's score is checked
 * against right answers times 100 plus seconds left times 20. The final total is checked against
 * the "key6" best kept in the "Score" preferences. Dialogs are found by fragment tag: "dialogc1",
 * "dialogendR1" to "dialogendR3", and "Dialogcb".
 */
package com.dortenia.jeanphilippe.capitale;

import static com.dortenia.jeanphilippe.capitale.Player.choice;
import static com.dortenia.jeanphilippe.capitale.Player.dialog;
import static com.dortenia.jeanphilippe.capitale.Player.tap;
import static com.dortenia.jeanphilippe.capitale.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    /**
     * This is the same preferences file the end screens read their best from.
     */
    private static SharedPreferences scores() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Score", Context.MODE_PRIVATE);
    }

    /**
     * The progress bar's value is taken as the seconds left; the first test also checks that the
     * timer text shows the same number.
     */
    private static int secondsLeft(ChallengeActivity challenge) {
        return ((ProgressBar) challenge.findViewById(R.id.progressBarToday)).getProgress();
    }

    /** Answers ten questions of a round, right where right[q] is; returns how many were right. */
    private static int answerTen(ChallengeActivity challenge, boolean... right) {
        // challengepays holds one country per group and challenge four cities per group, in the
        // same order. Group g therefore owns cities 4g to 4g+3; group 2, for example, owns indexes
        // 8 to 11.
        List<String> countries = Arrays.asList(challenge.getResources().getStringArray(R.array.challengepays));
        List<String> cities = Arrays.asList(challenge.getResources().getStringArray(R.array.challenge));
        int count = 0;
        for (int q = 0; q < 10; q++) {
            List<String> choices = Arrays.asList(text(challenge, R.id.button1), text(challenge, R.id.button2),
                    text(challenge, R.id.button3), text(challenge, R.id.button4));
            // A question is only checked when all four choices are challenge cities; any other
            // kind of question is answered without this check.
            if (cities.containsAll(choices)) {
                // a question of groups 0 to 8: the country and its own four cities
                int group = countries.indexOf(text(challenge, R.id.text));
                assertEquals(new HashSet<>(cities.subList(4 * group, 4 * group + 4)), new HashSet<>(choices));
            }
            // The pattern repeats over the ten questions. With (true, false, true) they go T F T T
            // F T T F T T, which is 7 right.
            boolean r = right[q % right.length];
            tap(choice(challenge, r));
            // The wait lets the activity move on to the next question before its buttons are read
            // again.
            Player.wait(1300);
            count += r ? 1 : 0;
        }
        return count;
    }

    @Test
    public void threeTimedRoundsEndOnTheEndScreenWithTheirTotal() {
        // A stored best of 100 is seeded so the last checks prove that a higher total replaces it.
        scores().edit().putInt("key6", 100).commit();
        Menu menu = Player.start(Menu.class);
        tap(menu, R.id.button9);
        ChallengeActivity challenge = Player.next(ChallengeActivity.class);
        assertEquals(challenge.getString(R.string.rules), text(dialog(challenge, "dialogc1"), R.id.text));
        Player.wait(2000);
        // Two seconds with the rules open leave the clock full, because the rules dialog's button
        // is what starts round 1's countdown.
        assertEquals(30, secondsLeft(challenge));
        tap(dialog(challenge, "dialogc1").findViewById(R.id.buttonY));
        Player.wait(2000);
        assertTrue(secondsLeft(challenge) < 30);
        assertEquals(String.valueOf(secondsLeft(challenge)), text(challenge, R.id.timer));

        int right1 = answerTen(challenge, true, false, true);
        // Worked example: 7 right with 12 seconds left gives 7*100 + 12*20 = 940.
        int score1 = right1 * 100 + secondsLeft(challenge) * 20;
        // Answers reads 10 whatever the number right, so it counts the questions answered, not the
        // correct ones.
        assertEquals("Round 1\nAnswers: 10\nScore: " + score1, text(dialog(challenge, "dialogendR1"), R.id.text));
        tap(dialog(challenge, "dialogendR1").findViewById(R.id.buttonY));

        int right2 = answerTen(challenge, true);
        int score2 = right2 * 100 + secondsLeft(challenge) * 20;
        assertEquals("Round 2\nAnswers: 10\nScore: " + score2, text(dialog(challenge, "dialogendR2"), R.id.text));
        tap(dialog(challenge, "dialogendR2").findViewById(R.id.buttonY));

        // Round 3 takes one right answer, then one wrong one. Answering does not end this round,
        // so its end dialog must still be absent.
        tap(choice(challenge, true));
        Player.wait(700);
        tap(choice(challenge, false));
        Player.wait(1300);
        assertNull(dialog(challenge, "dialogendR3"));
        // Thirty seconds run round 3's clock out. Its score is 100 for the single right answer,
        // with no time bonus because no time is left.
        Player.wait(30000);
        int total = score1 + score2 + 100;
        assertEquals("Round 1: " + score1 + "\nRound 2: " + score2 + "\nRound 3: 100\nTotal: " + total,
                text(dialog(challenge, "dialogendR3"), R.id.text));
        // By the time the last dialog is up, the total has already replaced the seeded 100 as the
        // stored best.
        assertEquals(total, scores().getInt("key6", 0));

        tap(dialog(challenge, "dialogendR3").findViewById(R.id.buttonY));
        EndActivityChallenge end = Player.next(EndActivityChallenge.class);
        assertEquals("Score: " + total, text(end, R.id.textBon));
        assertEquals("Best: " + total, text(end, R.id.textBest));
    }

    /**
     * Back is pressed twice over the same challenge: once answered no, once answered yes.
     */
    @Test
    public void backAsksBeforeLeavingAChallenge() {
        ChallengeActivity challenge = Player.start(ChallengeActivity.class);
        challenge.onBackPressed();
        Player.wait(0);
        tap(dialog(challenge, "Dialogcb").findViewById(R.id.buttonN));
        assertNull(dialog(challenge, "Dialogcb"));
        // No only closes the dialog; the challenge keeps running.
        assertFalse(challenge.isFinishing());

        challenge.onBackPressed();
        Player.wait(0);
        tap(dialog(challenge, "Dialogcb").findViewById(R.id.buttonY));
        // Yes finishes the challenge, and the menu is the next activity started.
        assertTrue(challenge.isFinishing());
        Player.next(Menu.class);
    }

    @Test
    public void endScreenShowsTheBestAndRetriesAChallenge() {
        // The stored best is above the score, so the two lines differ: 1800 against 2500.
        scores().edit().putInt("key6", 2500).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndActivityChallenge.class)
                .putExtra("bon", 1800).putExtra("MODE", 6);
        EndActivityChallenge end = Player.start(EndActivityChallenge.class, intent);
        assertEquals("Score: 1800", text(end, R.id.textBon));
        assertEquals("Best: 2500", text(end, R.id.textBest));

        // Retry opens a new challenge, which starts on its rules dialog.
        tap(end, R.id.buttonR);
        ChallengeActivity challenge = Player.next(ChallengeActivity.class);
        assertNotNull(dialog(challenge, "dialogc1"));
        // The same end screen's menu button is tapped next, and the menu is the activity it
        // starts.
        tap(end, R.id.buttonM);
        Player.next(Menu.class);
    }
}
