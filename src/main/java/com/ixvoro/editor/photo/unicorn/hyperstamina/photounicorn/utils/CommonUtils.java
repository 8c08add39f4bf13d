package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils;

public class CommonUtils {
    /**
     * Calculate the length of a string, where each ASCII character
     * (codes 1 to 126) takes 0.5 and any other character takes 1.
     * The total is then rounded.
     *
     * @param c the input CharSequence
     * @return the length of the input CharSequence
     */
    public static long calculateLength(CharSequence c){
        // Characters 0 and 127 and above count as 1. Math.round rounds halves up, so "abc" gives
        // 1.5 and then 2, and empty input gives 0.
        double len = 0;
        for (int i=0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len += 1;
            }
        }
        return Math.round(len);
    }
}
