/*
 * Exercises the challenge end screen's online part in Robolectric, backed by Firebase Realtime
 * Database. It covers the first pseudo, refused pseudos, later submissions, renaming and the
 * leaderboard. Each pseudo is a top-level key holding a Score. Tests seed entries with put(), read
 * them back with read(), and check the locally saved pseudo under "nom" in the "login7"
 * preferences. Dialogs are found by their fragment tags. In every example the rank shown is one
 * plus the number of stored scores higher than the new one.
 */
package com.dortenia.jeanphilippe.capitale;

import static com.dortenia.jeanphilippe.capitale.Player.dialog;
import static com.dortenia.jeanphilippe.capitale.Player.tap;
import static com.dortenia.jeanphilippe.capitale.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OnlineScoresTest {

    @Before
    public void emptyDatabase() throws Exception {
        // The stand-in database lives as long as the process: each test starts from a new one.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        // The field is private, so it is opened before use. It is static, hence the null target
        // when it is set to null.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void put(String nom, int score) {
        // Every seeded entry gets the same fixed date fields. The completion listener does
        // nothing; the wait lets the write land before the test goes on.
        FirebaseDatabase.getInstance().getReference(nom).setValue(new Score(nom, score, 2026, 3, 4), (e, r) -> { });
        Player.wait(0);
    }

    private static Score read(String nom) {
        // A one-element array lets the anonymous listener hand its result out. It stays null when
        // nothing is stored under the key, which the tests use to prove an entry is absent.
        final Score[] read = new Score[1];
        FirebaseDatabase.getInstance().getReference(nom).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(Score.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener runs during the wait, so read[0] is filled in by the time it is returned.
        Player.wait(0);
        return read[0];
    }

    private static SharedPreferences pseudo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login7", Context.MODE_PRIVATE);
    }

    /**
     * Opens the end screen with a score in mode 6 and taps submit. Without a saved pseudo the
     * "login" dialog follows; with one, the "soum" confirmation follows.
     */
    private static EndActivityChallenge end(int score) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndActivityChallenge.class)
                .putExtra("bon", score).putExtra("MODE", 6);
        EndActivityChallenge end = Player.start(EndActivityChallenge.class, intent);
        tap(end, R.id.buttonSub);
        return end;
    }

    private static void enter(View dialog, String name) {
        ((EditText) dialog.findViewById(R.id.ident)).setText(name);
        // The name is typed before yes is tapped, so the screen reads it from the field at that
        // moment.
        tap(dialog.findViewById(R.id.buttonY));
    }

    @Test
    public void firstSubmissionWritesANewPseudoAndShowsItsRank() {
        put("ann", 100);
        put("bob", 400);
        put("cid", 200);
        // With 100, 400 and 200 stored, a new 300 has only 400 above it, so its rank is 2.
        EndActivityChallenge end = end(300);

        enter(dialog(end, "login"), "zoe");

        assertEquals("Score saved! Your rank: 2", text(dialog(end, "serverok"), R.id.text));
        Score zoe = read("zoe");
        Calendar today = Calendar.getInstance();
        assertEquals("zoe", zoe.getNom());
        assertEquals(300, zoe.getScore());
        assertEquals(today.get(Calendar.YEAR), zoe.getYear());
        // The stored month is one-based, while Calendar's month is zero-based, hence the +1.
        assertEquals(today.get(Calendar.MONTH) + 1, zoe.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), zoe.getDay());
        // A successful first submission also saves the pseudo on the device.
        assertEquals("zoe", pseudo().getString("nom", ""));
        Player.wait(3000);
        assertNull(dialog(end, "server"));
        tap(dialog(end, "serverok").findViewById(R.id.buttonY));
        // Closing the saved message also removes the login dialog.
        assertNull(dialog(end, "login"));
    }

    @Test
    public void submissionAfterViewingTheLeaderboardStillShowsItsRank() {
        put("ann", 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndActivityChallenge.class)
                .putExtra("bon", 300).putExtra("MODE", 6);
        // A controller is kept so the screen can be taken through stop and restart, as it is when
        // the user comes back from the leaderboard.
        ActivityController<EndActivityChallenge> screen = Robolectric.buildActivity(EndActivityChallenge.class, intent).setup();
        EndActivityChallenge end = screen.get();
        tap(end, R.id.buttonL);
        Player.next(LeaderBoard.class);
        screen.pause().stop().restart().start().resume();

        tap(end, R.id.buttonSub);
        enter(dialog(end, "login"), "zoe");
        // Only ann at 100 is stored, so 300 ranks 1 even after the screen has come back from the
        // leaderboard.
        assertEquals("Score saved! Your rank: 1", text(dialog(end, "serverok"), R.id.text));
    }

    @Test
    public void takenOrEmptyPseudoIsRefused() {
        put("bob", 400);
        EndActivityChallenge end = end(300);

        // A taken pseudo is refused: bob keeps his 400, and no pseudo is saved locally.
        enter(dialog(end, "login"), "bob");
        assertNotNull(dialog(end, "exist"));
        assertEquals(400, read("bob").getScore());
        assertEquals("", pseudo().getString("nom", ""));
        tap(dialog(end, "exist").findViewById(R.id.buttonY));

        // An empty name is refused with the same dialog.
        enter(dialog(end, "login"), "");
        assertNotNull(dialog(end, "exist"));
        tap(dialog(end, "exist").findViewById(R.id.buttonY));

        // In Firebase, / separates path segments in a key. The check proves nothing was written
        // under "a" and no success message appeared.
        enter(dialog(end, "login"), "a/b");
        assertNotNull(dialog(end, "exist"));
        assertNull(read("a"));
        assertNull(dialog(end, "serverok"));
    }

    @Test
    public void laterSubmissionKeepsOnlyABetterScore() {
        // With a pseudo already saved, submit opens the "soum" confirmation instead of login.
        pseudo().edit().putString("nom", "ann").commit();
        put("bob", 400);
        EndActivityChallenge end = end(200);
        tap(dialog(end, "soum").findViewById(R.id.buttonY));
        // The first submission for a saved pseudo with no entry yet creates it at 200.
        assertEquals(200, read("ann").getScore());

        end = end(300);
        assertEquals("Pseudo: ann\nScore: 300", text(dialog(end, "soum"), R.id.text2));

        tap(dialog(end, "soum").findViewById(R.id.buttonY));
        // 300 is better than 200 and replaces it. With bob at 400 above, the rank is 2.
        assertEquals("Score saved! Your rank: 2", text(dialog(end, "serverok"), R.id.text));
        assertEquals(300, read("ann").getScore());

        end = end(300);
        tap(dialog(end, "soum").findViewById(R.id.buttonY));
        // An equal score is not better: "plm" appears instead of the saved message, and the stored
        // 300 stays.
        assertNotNull(dialog(end, "plm"));
        assertNull(dialog(end, "serverok"));
        tap(dialog(end, "plm").findViewById(R.id.buttonY));
        assertNull(dialog(end, "soum"));
        Player.wait(3000);
        assertNull(dialog(end, "server"));
    }

    @Test
    public void changingThePseudoMovesTheEntry() {
        pseudo().edit().putString("nom", "ann").commit();
        put("ann", 200);
        put("bob", 400);
        EndActivityChallenge end = end(100);
        // No on the confirmation opens "nl" to choose a new pseudo.
        tap(dialog(end, "soum").findViewById(R.id.buttonN));

        // A taken name and a name with a slash are refused here too, and nothing is written under
        // "c".
        enter(dialog(end, "nl"), "bob");
        assertNotNull(dialog(end, "exist"));
        tap(dialog(end, "exist").findViewById(R.id.buttonY));
        enter(dialog(end, "nl"), "c/d");
        assertNotNull(dialog(end, "exist"));
        assertNull(read("c"));
        tap(dialog(end, "exist").findViewById(R.id.buttonY));

        // Renaming moves the entry. max gets ann's stored 200 and her date fields, not this
        // screen's 100. ann is deleted, bob is untouched, and the local pseudo becomes max.
        enter(dialog(end, "nl"), "max");
        assertNotNull(dialog(end, "loginok"));
        Score max = read("max");
        assertEquals("max", max.getNom());
        assertEquals(200, max.getScore());
        assertEquals(3, max.getMonth());
        assertNull(read("ann"));
        assertEquals(400, read("bob").getScore());
        assertEquals("max", pseudo().getString("nom", ""));
        tap(dialog(end, "loginok").findViewById(R.id.buttonY));
        // Closing the rename success dialog closes both the rename and confirmation dialogs.
        assertNull(dialog(end, "nl"));
        assertNull(dialog(end, "soum"));

        // Another device has since moved "max": there is no entry left to move.
        FirebaseDatabase.getInstance().getReference("max").removeValue();
        // With no entry left under max, renaming to kim writes nothing, and the device keeps max
        // as its pseudo.
        end = end(100);
        tap(dialog(end, "soum").findViewById(R.id.buttonN));
        enter(dialog(end, "nl"), "kim");
        assertNull(read("kim"));
        assertEquals("max", pseudo().getString("nom", ""));
    }

    @Test
    public void leaderBoardListsTheTenBestBestFirst() {
        // p1 to p12 are stored with scores 100 to 1200.
        for (int k = 1; k <= 12; k++) {
            put("p" + k, k * 100);
        }
        LeaderBoard board = Player.start(LeaderBoard.class);
        assertEquals("1. p12", text(board, R.id.score1));
        assertEquals("1200", text(board, R.id.scor1));
        // Only ten rows are shown, so the tenth best is p3 at 300.
        assertEquals("10. p3", text(board, R.id.score10));
        assertEquals("300", text(board, R.id.scor10));

        // The board follows live changes. After p1 rises to 5000 it leads and p3 drops out, making
        // p4 tenth.
        put("p1", 5000);
        assertEquals("1. p1", text(board, R.id.score1));
        assertEquals("10. p4", text(board, R.id.score10));
    }
}
