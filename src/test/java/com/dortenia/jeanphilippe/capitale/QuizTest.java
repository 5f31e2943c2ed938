/*
 * Plays whole quiz rounds through the app's screens with the Player helpers and checks the scores,
 * lives, dialogs and best scores that are kept in the Score preferences. Each test seeds those
 * preferences, starts a screen, then follows each started activity with Player.next in the order
 * the app starts them. The quiz opens with a dialog tagged dialog4, which each test closes with
 * buttonY before it answers. After each answer the test waits 1300 ms for the next question or the
 * end screen.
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
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private static SharedPreferences scores() {
        // Robolectric gives each test a fresh application, so values written here are seen only by
        // the test that writes them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Score", Context.MODE_PRIVATE);
    }

    /** Answers the question shown and lets the pause before the next one pass. */
    private static void answer(QuizActivity quiz, boolean right) {
        tap(choice(quiz, right));
        // The tests rely on the quiz posting its next question, or the end screen, within 1300 ms
        // of the tap.
        Player.wait(1300);
    }

    @Test
    public void worldQuizEndsOnTheThirdWrongAnswerAndKeepsTheBest() {
        // key0 holds the World best; it starts at 1 so that a final score of 2 must replace it.
        scores().edit().putInt("key0", 1).commit();
        Menu menu = Player.start(Menu.class);
        tap(menu, R.id.button7);
        QuizActivity quiz = Player.next(QuizActivity.class);
        assertEquals("World", text(dialog(quiz, "dialog4"), R.id.text));
        tap(dialog(quiz, "dialog4").findViewById(R.id.buttonY));
        assertNull(dialog(quiz, "dialog4"));

        answer(quiz, true);
        assertEquals("Score    1", text(quiz, R.id.nbPts));
        answer(quiz, false);
        // Each wrong answer hides one life logo, logo3 first and then logo2.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.logo3).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.logo2).getVisibility());
        answer(quiz, true);
        answer(quiz, false);
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.logo2).getVisibility());
        assertEquals("Score    2", text(quiz, R.id.nbPts));
        // The third wrong answer, written out by hand with the same steps as answer, ends the
        // round.
        tap(choice(quiz, false));
        Player.wait(1300);

        assertTrue(quiz.isFinishing());
        EndActivity end = Player.next(EndActivity.class);
        // The best shows 2 because 2 beat the stored 1, and key0 is raised to match.
        assertEquals("Score: 2", text(end, R.id.textBon));
        assertEquals("Best: 2", text(end, R.id.textBest));
        assertEquals(2, scores().getInt("key0", 0));
    }

    @Test
    public void oceaniaQuizAsksItsSixteenOnceEachAndRaisesItsBest() {
        // key5 holds the Oceania best and key1 another continent's best, both counted in the
        // Continents total checked below.
        scores().edit().putInt("key1", 20).putInt("key5", 3).commit();
        FirstActivity continents = Player.start(FirstActivity.class);
        tap(continents, R.id.button12);
        QuizActivity quiz = Player.next(QuizActivity.class);
        assertEquals("Oceania", text(dialog(quiz, "dialog4"), R.id.text));
        tap(dialog(quiz, "dialog4").findViewById(R.id.buttonY));

        List<String> names = Arrays.asList(quiz.getResources().getStringArray(R.array.name));
        List<String> capitals = Arrays.asList(quiz.getResources().getStringArray(R.array.capitale));
        Set<Integer> asked = new HashSet<>();
        // Oceania covers indexes 183 to 198 of name and capitale, 16 entries; asked.add returns
        // false on a repeat, so each must be asked exactly once.
        for (int q = 0; q < 16; q++) {
            String shown = text(quiz, R.id.text);
            // indexOf gives -1 in the array that lacks the text, so max takes the index from
            // whichever array holds it, whether a country or a capital is shown.
            int index = Math.max(names.indexOf(shown), capitals.indexOf(shown));
            assertTrue(shown, index >= 183 && index <= 198);
            assertTrue(shown, asked.add(index));
            answer(quiz, true);
        }

        EndActivity end = Player.next(EndActivity.class);
        assertEquals("Score: 16", text(end, R.id.textBon));
        // Sixteen right answers with no life lost end the round, and key5 rises from 3 to 16.
        assertEquals(16, scores().getInt("key5", 0));
        tap(end, R.id.buttonM);
        Menu menu = Player.next(Menu.class);
        // Continents shows the sum of the continent bests: key1 20 plus key5 16 gives 36, out of
        // all 199 entries.
        assertEquals("Continents\nBest 36/199", text(menu, R.id.button8));
        tap(menu, R.id.button8);
        continents = Player.next(FirstActivity.class);
        assertEquals("Oceania\nBest 16/16", text(continents, R.id.button12));
    }

    @Test
    public void endScreenRetriesTheSameModeAndKeepsAHigherBest() {
        // MODE 2 reads its best from key2, so a score of 12 leaves Best at the stored 30;
        // buttonSub stays gone in this mode.
        scores().edit().putInt("key2", 30).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndActivity.class)
                .putExtra("bon", 12).putExtra("MODE", 2);
        EndActivity end = Player.start(EndActivity.class, intent);
        assertEquals("Score: 12", text(end, R.id.textBon));
        assertEquals("Best: 30", text(end, R.id.textBest));
        assertEquals(View.GONE, end.findViewById(R.id.buttonSub).getVisibility());

        // Retrying starts the quiz in the same mode, which opens on Americas.
        tap(end, R.id.buttonR);
        QuizActivity quiz = Player.next(QuizActivity.class);
        assertEquals("Americas", text(dialog(quiz, "dialog4"), R.id.text));
    }

    @Test
    public void backAsksBeforeLeavingAQuiz() {
        QuizActivity quiz = Player.start(QuizActivity.class);
        tap(dialog(quiz, "dialog4").findViewById(R.id.buttonY));
        String question = text(quiz, R.id.text);

        // The wait lets the confirmation be shown before it is looked up; its tag is Dialog3, and
        // the case must match exactly.
        quiz.onBackPressed();
        Player.wait(0);
        assertNotNull(dialog(quiz, "Dialog3"));
        // buttonN closes the confirmation and leaves the same question on screen.
        tap(dialog(quiz, "Dialog3").findViewById(R.id.buttonN));
        assertNull(dialog(quiz, "Dialog3"));
        assertFalse(quiz.isFinishing());
        assertEquals(question, text(quiz, R.id.text));

        quiz.onBackPressed();
        Player.wait(0);
        // buttonY finishes the quiz and starts the menu.
        tap(dialog(quiz, "Dialog3").findViewById(R.id.buttonY));
        assertTrue(quiz.isFinishing());
        Player.next(Menu.class);
    }
}
