/*
 * Offers two text helpers: one tests a string against a fixed character class, ignoring case; the
 * other removes combining marks after NFD decomposition.
 */
package com.galvetro.sdk.data;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class DiacriticUtils {
    public static boolean containsAccent(String content) {
        return Pattern.compile("(?i)[\u00e7\u00e8\u00e9\u00ea\u00ee\u00f4\u0153\u00fb]").matcher(content).find();
    }

    public static String stripDiacritics(String content) {
        // NFD splits a precomposed letter into its base letter plus separate combining marks, and
        // the pattern below then deletes those marks.
        String normalized = Normalizer.normalize(content, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(normalized).replaceAll("");
    }
}
