/*
 * Checks that NativeUtil keeps the session in AppPreferences in a changed form and reads it back
 * unchanged, and that a stored value not in the expected form reads back as an empty string.
 */
package com.melvevia.rammy.king.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilTest {

    private final AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void sessionIsStoredEncryptedAndReadBack() {
        new NativeUtil().setSession(preferences, "session-42");

        assertNotEquals("session-42", preferences.getSession());
        // Reading through a new NativeUtil shows the value comes from preferences, not from the
        // instance that wrote it.
        assertEquals("session-42", new NativeUtil().getSession(preferences));
    }

    @Test
    public void storedValueInTheWrongFormGivesEmpty() {
        preferences.setSession("not-three-parts");

        assertEquals("", new NativeUtil().getSession(preferences));
    }
}
