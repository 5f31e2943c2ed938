/*
 * Checks the menu's first screen: the best scores it reads from Score, the banner placed in pub,
 * and consent being asked only once.
 */
package com.dortenia.jeanphilippe.capitale;

import static com.dortenia.jeanphilippe.capitale.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void menuShowsBestScoresBannerAndAsksConsentOnce() {
        // Continents shows the sum of its keys, key1 10 plus key3 5 plus key5 16, which is 31; the
        // unset key2 and key4 add nothing.
        RuntimeEnvironment.getApplication().getSharedPreferences("Score", Context.MODE_PRIVATE).edit()
                .putInt("key0", 120).putInt("key1", 10).putInt("key3", 5).putInt("key5", 16).putInt("key6", 2340)
                .commit();

        Menu menu = Player.start(Menu.class);

        assertEquals("World\nBest 120/199", text(menu, R.id.button7));
        assertEquals("Continents\nBest 31/199", text(menu, R.id.button8));
        // key6 holds the Challenge best, which is shown with no total.
        assertEquals("Challenge\nBest 2340", text(menu, R.id.button9));
        assertEquals("Learn", text(menu, R.id.button10));
        ViewGroup pub = menu.findViewById(R.id.pub);
        // The one child is the loaded AdView, which shows the text Ad.
        assertEquals(1, pub.getChildCount());
        assertEquals("Ad", ((TextView) pub.getChildAt(0)).getText().toString());
        // The form was shown (consent recorded) and, once dismissed, not shown again: the main
        // looper has run dry instead of loading the form for ever.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(menu).getConsentStatus());
        assertTrue(org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle());
    }
}
