/*
 * Walks from the menu through the Learn screen to the Oceania list and pages it by swiping. The
 * first page shows twelve entries and the second four, under a row of dots whose highlighted one
 * follows the page. Swipes are built from raw touch events sent straight to the list's view. Dot
 * backgrounds are compared by the drawable resource they were made from.
 */
package com.dortenia.jeanphilippe.capitale;

import static com.dortenia.jeanphilippe.capitale.Player.tap;
import static com.dortenia.jeanphilippe.capitale.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /**
     * A down, a move halfway and an up 40 ms later, all at height 100. From 300 to 20 is a
     * leftward swipe, from 20 to 300 a rightward one.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private static int visible(Liste liste) {
        int shown = 0;
        // A page holds at most twelve entries, text1 to text12; their ids are found from the names
        // at run time.
        for (int j = 1; j <= 12; j++) {
            if (liste.findViewById(liste.getResources().getIdentifier("text" + j, "id", liste.getPackageName()))
                    .getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void oceaniaListPagesTwelveThenFourWithTheDotFollowing() {
        Menu menu = Player.start(Menu.class);
        tap(menu, R.id.button10);
        Learn learn = Player.next(Learn.class);
        tap(learn, R.id.button12);
        Liste liste = Player.next(Liste.class);

        // The Oceania list splits into a full page of 12 and a last page of 4.
        assertEquals(12, visible(liste));
        assertEquals("Australia\nCanberra", text(liste, R.id.text1));
        assertEquals("Samoa\nApia", text(liste, R.id.text12));
        // Only two dots are shown for two pages. The third is INVISIBLE, so it keeps its place in
        // the layout.
        assertEquals(View.VISIBLE, liste.findViewById(R.id.back2).getVisibility());
        assertEquals(View.INVISIBLE, liste.findViewById(R.id.back3).getVisibility());
        // The dot of the current page uses buttonround2; the others use buttonround.
        assertEquals(R.drawable.buttonround2, shadowBackground(liste.findViewById(R.id.back1)));

        View first = liste.findViewById(R.id.first);
        // A leftward swipe moves to the next page, and the highlight moves to the second dot.
        swipe(first, 300, 20);
        assertEquals(4, visible(liste));
        assertEquals("Solomon Islands\nHoniara", text(liste, R.id.text1));
        assertEquals("Vanuatu\nPort Vila", text(liste, R.id.text4));
        assertEquals(R.drawable.buttonround2, shadowBackground(liste.findViewById(R.id.back2)));
        assertEquals(R.drawable.buttonround, shadowBackground(liste.findViewById(R.id.back1)));

        // A further leftward swipe on the last page stays on it.
        swipe(first, 300, 20);
        assertEquals("Solomon Islands\nHoniara", text(liste, R.id.text1));
        // A rightward swipe goes back to the first page with all twelve entries.
        swipe(first, 20, 300);
        assertEquals(12, visible(liste));
        assertNotEquals(R.drawable.buttonround2, shadowBackground(liste.findViewById(R.id.back2)));
    }

    /**
     * Robolectric records which resource id a drawable was created from, which lets the dots be
     * compared by resource.
     */
    private static int shadowBackground(View view) {
        return org.robolectric.Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
