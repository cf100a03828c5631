/*
 * Loads a word list resource once and caches it for later calls.
 */
package com.gartelor.android.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * The cached text, guarded by the synchronized method. It stays null after a failed read, so
     * the next call tries again.
     */
    private static String wordList;

    /**
     * The BIP-39 English word list (web3j's en-mnemonic-word-list.txt resource), one word a line;
     * "" if the resource cannot be read.
     */
    public static synchronized String populateWordList() {
        if (wordList == null) {
            StringBuilder sb = new StringBuilder();
            try {
                // Read from the classpath through the class loader. A missing resource gives a
                // null stream, the reader then fails, and the method returns "".
                InputStream in = FileUtils.class.getClassLoader().getResourceAsStream("en-mnemonic-word-list.txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    // Each line is trimmed and ends in a newline, so callers can split on \n and
                    // get one word per entry.
                    sb.append(line.trim()).append('\n');
                }
                reader.close();
            } catch (Exception e) {
                Logger.e("word list not read: " + e);
                return "";
            }
            wordList = sb.toString();
        }
        return wordList;
    }
}
