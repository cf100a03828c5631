/*
 * Validates a mobile number against the whole string, so spaces or a country prefix fail.
 */
package com.gartelor.android.util;

/**
 * 校验工具类
 */
public class VerifyUtils {

    /**
     * A mainland China mobile number: 11 digits, starting with 1 and then 3-9.
     */
    public static boolean isValidMobileNo(String mobile) {
        return mobile != null && mobile.matches("1[3-9][0-9]{9}");
    }
}
