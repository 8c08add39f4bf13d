/*
 * Checks the preferences helper provided by EditorTestBase. Unset keys give defaults, each typed
 * value reads back after saving, and clearData resets every key. Array values are kept as strings
 * under their own key, so getStringData sees them and the array getters parse strings written
 * directly.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils;

import static org.junit.Assert.*;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.EditorTestBase;

import org.junit.Test;

import java.util.Arrays;

public class PreferencesTest extends EditorTestBase {

    private void assertEmpty() {
        assertFalse(preferences.getBooleanData("b"));
        assertEquals("", preferences.getStringData("s"));
        assertEquals(0, preferences.getIntData("i"));
        assertEquals(0, preferences.getFloatData("f"), 0);
        assertTrue(preferences.getStringArrayData("sa").isEmpty());
        assertTrue(preferences.getIntArrayData("ia").isEmpty());
    }

    @Test
    public void eachTypeReadsBackUntilCleared() throws Exception {
        // Expects a fresh, empty store before the first save.
        assertEmpty();
        preferences.saveBooleanData("b", true);
        preferences.saveStringData("s", "text");
        preferences.saveIntData("i", -7);
        preferences.saveFloatData("f", 1.5f);
        preferences.saveStringArrayData("sa", new String[]{"a", "b"});
        preferences.saveIntArrayData("ia", new int[]{3, 1});
        assertTrue(preferences.getBooleanData("b"));
        assertEquals("text", preferences.getStringData("s"));
        assertEquals(-7, preferences.getIntData("i"));
        assertEquals(1.5, preferences.getFloatData("f"), 0);
        assertEquals(Arrays.asList("a", "b"), preferences.getStringArrayData("sa"));
        assertEquals(Arrays.asList(3, 1), preferences.getIntArrayData("ia"));
        preferences.clearData();
        assertEmpty();
    }

    @Test
    public void arraysSurviveBadEntriesAndEmptyArraysStoreNothing() throws Exception {
        preferences.saveStringData("ia", "[\"1\",\"x\",3]");
        // Only 1 comes back: the quoted "1" is read as a number, while "x" and 3 do not appear.
        assertEquals(Arrays.asList(1), preferences.getIntArrayData("ia"));
        preferences.saveStringData("sa", "not an array");
        assertTrue(preferences.getStringArrayData("sa").isEmpty());
        // Both keys held strings just before, yet afterwards each reads as "", so saving an empty
        // array leaves no stored value.
        preferences.saveStringArrayData("sa", new String[0]);
        preferences.saveIntArrayData("ia", new int[0]);
        assertEquals("", preferences.getStringData("sa") + preferences.getStringData("ia"));
    }
}
