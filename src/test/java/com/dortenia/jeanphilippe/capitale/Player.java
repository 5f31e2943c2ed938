/*
 * Drives the app's activities under Robolectric the way a player would, for the tests. Each helper
 * that acts (tap, start, next) then runs the paused main looper, so that posted work such as
 * dialogs and new screens has happened before the caller reads any views. next takes the intent
 * the application last recorded as started, and start builds that activity through its full setup,
 * so a test follows one screen to the next. choice works out the answer from the app's string
 * arrays and the question shown, then picks one of the four choice buttons.
 */
package com.dortenia.jeanphilippe.capitale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Plays the app as a person would: taps, lets time pass, follows the screens it opens. */
final class Player {
    private Player() {
    }

    static void wait(int millis) {
        // Runs the main-looper tasks due within millis while advancing the clock by that much, so
        // wait(0) runs only what is already due and anything posted for later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(View view) {
        view.performClick();
        // A click's handlers may post to the main looper, and running it here makes their effects
        // visible when tap returns.
        wait(0);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(View root, int id) {
        // Throws NullPointerException when no view has that id, and ClassCastException when the
        // view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views are attached and laid out.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        wait(0);
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen that the app started last, opened; fails if it is not of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each started
        // screen can be taken once and in start order; null means nothing was started. The
        // activity is only recorded and not created, so start builds it from that same intent,
        // extras included.
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return start(screen, intent);
    }

    /** The view of the dialog shown under that tag, or null when none is. */
    static View dialog(Activity activity, String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment that is found by its tag but is not added also gives null.
        return fragment == null || !fragment.isAdded() ? null : fragment.getView();
    }

    /** The choice button holding the right answer to the question shown, or a wrong one. */
    static Button choice(Activity activity, boolean right) {
        Resources res = activity.getResources();
        String[] names = res.getStringArray(R.array.name);
        String[] capitals = res.getStringArray(R.array.capitale);
        String[] countries = res.getStringArray(R.array.challengepays);
        String[] cities = res.getStringArray(R.array.challenge);
        String shown = text(activity, R.id.text);
        // When the question reads as qP, the shown text is a capital and the country at the same
        // index is wanted; otherwise the shown text is a country and its capital is wanted.
        boolean countryWanted = text(activity, R.id.question).equals(activity.getString(R.string.qP));
        String wanted = null;
        // name and capitale are read in step, so index i pairs a country with its capital; if a
        // text appears twice, the last match wins.
        for (int i = 0; i < names.length; i++) {
            if ((countryWanted ? capitals : names)[i].equals(shown)) {
                wanted = (countryWanted ? names : capitals)[i];
            }
        }
        // In capital mode, a country from challengepays overrides that match: challenge holds four
        // entries per country and the first of each group is taken, e.g. g = 2 gives challenge[8].
        for (int g = 0; g < countries.length && !countryWanted; g++) {
            if (countries[g].equals(shown)) {
                wanted = cities[4 * g];
            }
        }
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            Button button = activity.findViewById(id);
            // With right true this returns the first button whose text equals wanted, and with
            // right false the first whose text does not. A null wanted matches no button, so
            // asking for the right one ends in the error below.
            if (button.getText().toString().equals(wanted) == right) {
                return button;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " choice for " + shown + " (" + wanted + ")");
    }
}
