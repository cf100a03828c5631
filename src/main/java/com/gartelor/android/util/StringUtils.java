/*
 * Static string checks and conversions used for input rules and wallet export: emptiness,
 * character-class tests, MD5 hex, shuffling and Jackson JSON.
 */
package com.gartelor.android.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

/**
 * 字符串工具类: empty checks, password and name rules, MD5, and keystore JSON.
 */
public class StringUtils {

    /**
     * ObjectMapper is thread-safe once configured, so one instance serves all calls.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static boolean isEmpty(String str) {
        // A string of only whitespace is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * Lowercase 32-char hex MD5 of the UTF-8 bytes.
     */
    public static String MD5(String str) {
        try {
            // Null input throws NullPointerException here, and the catch rethrows it as
            // IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives two digits per byte, so 16 bytes make 32 chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True if not empty and every char is a letter.
     */
    public static boolean isAllChar(String str) {
        if (isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            // Character.isLetter accepts letters of any script, so Chinese characters count as
            // letters.
            if (!Character.isLetter(str.charAt(i))) return false;
        }
        return true;
    }

    /**
     * True if not empty and every char is a digit 0-9.
     */
    public static boolean isNumeric(String str) {
        // Only ASCII digits match; full-width digits fail.
        return !isEmpty(str) && str.matches("[0-9]+");
    }

    public static boolean hasDigit(String str) {
        // (?s) lets . cross line breaks, so a digit after a newline is still found; null gives
        // false.
        return str != null && str.matches("(?s).*[0-9].*");
    }

    /**
     * True if the string holds anything but letters (any script) and digits: punctuation,
     * symbols, spaces, emoji.
     */
    public static boolean isSpecialChar(String str) {
        return hasSpecial(str, false);
    }

    /**
     * As isSpecialChar, but plain spaces are allowed (space-separated mnemonic words).
     */
    public static boolean isSpecialCharWithOutKongGe(String str) {
        return hasSpecial(str, true);
    }

    private static boolean hasSpecial(String str, boolean allowSpace) {
        // Null counts as having no special characters.
        if (str == null) return false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only the ASCII space is allowed; tabs and other space characters still count as
            // special.
            if (!Character.isLetterOrDigit(c) && !(allowSpace && c == ' ')) return true;
        }
        return false;
    }

    /**
     * A shuffled copy; the array passed in is left as it is.
     */
    public static String[] randomSort(String[] values) {
        // clone is shallow, but Strings are immutable, so the copy is fully independent.
        String[] copy = values.clone();
        // Arrays.asList writes through to copy, so shuffling the list reorders the array.
        Collections.shuffle(Arrays.asList(copy));
        return copy;
    }

    /**
     * JSON of a Jackson-annotated object, such as a web3j WalletFile (standard keystore JSON).
     */
    public static String toJSon(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
