/*
 * Converts a string to the hex text of its UTF-8 bytes.
 */
package com.gartelor.android.util;

import java.nio.charset.Charset;

/**
 * 字符串与十六进制转换
 */
public class CHexConver {

    /**
     * Lowercase hex of the UTF-8 bytes, no separators: "android" gives "616e64726f6964".
     * Null gives "".
     */
    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null) {
            for (byte b : str.getBytes(Charset.forName("UTF-8"))) {
                // Masking with 0xff turns negative bytes into 0-255, so each byte always gives
                // exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }
}
