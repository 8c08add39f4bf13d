/*
 * Wraps one private SharedPreferences file with typed save and load helpers keyed by string. One
 * instance is kept per process: the context and file name of the first getInstance call decide the
 * file, and later calls return that instance whatever arguments they pass. Every save opens an
 * editor and commits at once, so the value is written when the method returns. Getters fall back
 * to false, "", 0 or an empty list when a key is absent, and arrays are kept as JSON array text
 * under a single string key.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Preferences {

    /**
     * Created by the first getInstance call and reused for every call after it.
     */
    private static Preferences preferences;
    private final SharedPreferences sharedPreferences;

    public static Preferences getInstance(Context context, String shareName) {
        if (preferences == null) {
            preferences = new Preferences(context, shareName);
        }
        return preferences;
    }

    private Preferences(Context context, String shareName) {
        this.sharedPreferences = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
    }


    public void saveBooleanData(String key, Boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread; every save method below follows the
        // same pattern.
        editor.commit();
    }

    public Boolean getBooleanData(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, false);
        } else {
            return false;
        }
    }

    public void saveStringData(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getStringData(String key) {
        if (sharedPreferences != null) {
            // The empty-string default lets callers test length or contains on the result without
            // a null check.
            return sharedPreferences.getString(key, "");
        } else {
            return "";
        }
    }

    public void saveStringArrayData(String key,
                                    String[] stringArr) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < stringArr.length; i++) {
            a.put(stringArr[i]);
        }
        // An empty array stores null, which removes the key, so a later read returns an empty
        // list. Example: {"a", "b"} is stored as ["a","b"].
        if (stringArr.length > 0) {
            editor.putString(key, a.toString());
        } else {
            editor.putString(key, null);
        }

        editor.commit();
    }

    public ArrayList<String> getStringArrayData(String key) {
        ArrayList<String> urls = new ArrayList<String>();
        String json = null;
        if (sharedPreferences != null) {
            try {
                // A missing key parses as "[]" and gives an empty list. On a parse error the stack
                // trace is printed and the items read so far are returned.
                json = sharedPreferences.getString(key, "[]");
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.getString(i);
                    urls.add(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return urls;
    }


    public void saveIntData(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntData(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, 0);
        } else {
            return 0;
        }
    }
    public double getFloatData(String key) {
        if (sharedPreferences != null) {
            // The stored float is widened to double on return.
            return sharedPreferences.getFloat(key, 0);
        } else {
            return 0;
        }
    }
    public void saveFloatData(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }
    public void saveIntArrayData(String key,
                                 int[] intArr) throws JSONException {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < intArr.length; i++) {
            a.put(intArr[i]);
        }
        if (intArr.length > 0) {
            editor.putString(key, a.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();

    }



    public ArrayList<Integer> getIntArrayData(String key) {
        ArrayList<Integer> values = new ArrayList<Integer>();
        String json = null;
        if (sharedPreferences != null) {
            try {
                // getInt converts each element in turn. If one cannot be read as an int, the error
                // is printed and only the elements before it are returned.
                json = sharedPreferences.getString(key, "[]");
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    int value = a.getInt(i);
                    values.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return values;

    }

    public void clearData() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in this file, not only the keys written through these helpers.
        editor.clear();
        editor.commit();
    }

}
