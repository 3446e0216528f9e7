/*
 * Argument guards that return their argument when it passes, so a check can wrap an assignment,
 * and throw otherwise.
 */
package app.common;

import android.text.TextUtils;

public final class Checks {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so both are refused.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
