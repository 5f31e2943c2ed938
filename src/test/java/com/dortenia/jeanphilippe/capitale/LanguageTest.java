/*
 * Chooses each language in turn from the menu and checks, for each one, words on the menu, the
 * continents screen, a quiz's title dialog, the Oceania learning list and a challenge question.
 * The run ends on English. The expected words are passed in per language, while the counts and the
 * "Best" label are shared.
 */
package com.dortenia.jeanphilippe.capitale;

import static com.dortenia.jeanphilippe.capitale.Player.dialog;
import static com.dortenia.jeanphilippe.capitale.Player.tap;
import static com.dortenia.jeanphilippe.capitale.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /** Chooses a language from the menu; every screen then comes in it. */
    private static Menu choose(Menu menu, int button, String lang, String world, String africa,
            String oceaniaSecond, String askCapital) {
        tap(menu, R.id.button11);
        tap(Player.next(Language.class), button);
        menu = Player.next(Menu.class);
        // "Best" and the counts stay the same in every language. 199 and 54 are the world and
        // Africa totals, shown with no best yet.
        assertEquals(world + "\nBest 0/199", text(menu, R.id.button7));

        tap(menu, R.id.button8);
        FirstActivity continents = Player.next(FirstActivity.class);
        assertEquals(africa + "\nBest 0/54", text(continents, R.id.button8));
        tap(continents, R.id.button8);
        // The quiz's opening dialog shows the continent name in the chosen language.
        assertEquals(africa, text(dialog(Player.next(QuizActivity.class), "dialog4"), R.id.text));

        // Each part starts from a freshly started menu instead of going back through the screens.
        menu = Player.start(Menu.class);
        tap(menu, R.id.button10);
        tap(Player.next(Learn.class), R.id.button12);
        // The second Oceania entry differs by language: Fiji in French, Polish and Spanish, the
        // Cook Islands in English.
        assertEquals(oceaniaSecond, text(Player.next(Liste.class), R.id.text2));

        menu = Player.start(Menu.class);
        tap(menu, R.id.button9);
        ChallengeActivity challenge = Player.next(ChallengeActivity.class);
        // The default locale must follow the choice too, not only the screen's resources.
        assertEquals(lang, Locale.getDefault().getLanguage());
        String question = text(challenge, R.id.question);
        // A challenge question asks either for a capital or shows the text of R.string.qP, so
        // either one passes.
        assertTrue(question, question.equals(askCapital) || question.equals(challenge.getString(R.string.qP)));
        return Player.start(Menu.class);
    }

    @Test
    public void everyScreenComesInTheChosenLanguage() {
        Menu menu = Player.start(Menu.class);
        menu = choose(menu, R.id.button9, "fr", "Monde", "Afrique", "Fidji\nSuva", "Quelle est la capitale de :");
        menu = choose(menu, R.id.button10, "pl", "Świat", "Afryka", "Fidżi\nSuva", "Jaka jest stolica:");
        menu = choose(menu, R.id.button14, "es", "Mundo", "África", "Fiyi\nSuva", "¿Cuál es la capital de:");
        choose(menu, R.id.button8, "en", "World", "Africa", "Cook Islands\nAvarua", "What is the capital of:");
    }
}
