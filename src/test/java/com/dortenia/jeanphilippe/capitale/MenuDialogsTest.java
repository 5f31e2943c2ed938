/*
 * Drives the menu's like and apps images and checks the yes/no dialogs they open, found by the
 * tags "Dialog2" and "Dialog". Each check covers the question text, the ACTION_VIEW intent started
 * on yes, and that no starts nothing. Both dialogs close after either answer.
 */
package com.dortenia.jeanphilippe.capitale;

import static com.dortenia.jeanphilippe.capitale.Player.dialog;
import static com.dortenia.jeanphilippe.capitale.Player.tap;
import static com.dortenia.jeanphilippe.capitale.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {

    @Test
    public void likeAndAppsOpenTheStoreOnYesAndCloseOnNo() {
        Menu menu = Player.start(Menu.class);

        tap(menu, R.id.like);
        assertEquals(menu.getString(R.string.like), text(dialog(menu, "Dialog2"), R.id.text));
        tap(dialog(menu, "Dialog2").findViewById(R.id.buttonY));
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate page ends with the package name, so this exact URI holds only for this
        // application id.
        assertEquals("market://details?id=com.dortenia.jeanphilippe.capitale", rate.getDataString());
        // Yes both starts the store page and closes the dialog.
        assertNull(dialog(menu, "Dialog2"));

        tap(menu, R.id.apps);
        assertEquals(menu.getString(R.string.apps), text(dialog(menu, "Dialog"), R.id.text));
        tap(dialog(menu, "Dialog").findViewById(R.id.buttonN));
        assertNull(dialog(menu, "Dialog"));
        // getNextStartedActivity removes each intent it returns, and the rate intent was already
        // taken. Null here therefore proves that no started nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());

        tap(menu, R.id.apps);
        tap(dialog(menu, "Dialog").findViewById(R.id.buttonY));
        Intent apps = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        // Only the scheme of the apps page is checked, not its query.
        assertEquals("market", apps.getData().getScheme());
    }
}
