/*
 * Null-tolerant checks and parsing of typed numbers; each trims surrounding whitespace first.
 */
package com.dalvavik.ezhou.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace alone counts as empty, so "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isInteger(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            // Values beyond int range fail: "3000000000" gives false, though parseLong accepts it.
            Integer.parseInt(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 0 when str is no number.
     */
    public static long parseLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
