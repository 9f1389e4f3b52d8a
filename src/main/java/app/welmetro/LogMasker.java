/*
 * Masks text by replacing every second letter, digit or CJK character with '*', and writes error
 * and info messages to the Android log. Both log methods pass mask as false, so their text is
 * logged as given.
 */
package app.welmetro;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class LogMasker {

    /**
     * Tested one character at a time, so it matches a single ASCII letter, a digit, or a character
     * from U+4E00 to U+9FA5.
     */
    public static final Pattern WORD_PATTERN = Pattern.compile("[0-9]*[a-zA-Z]*[\u4E00-\u9FA5]*");

    /**
     * 掩飾逻辑
     *
     * @param message 原始字符串
     *
     * @return 掩飾之后的字符串
     */
    public static String maskString(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        char maskChar = '*';
        // A one-character message becomes "*" even when that character is punctuation.
        if (1 == message.length()) {
            return String.valueOf(maskChar);
        }
        int length = message.length();
        StringBuilder result = new StringBuilder(length);
        // count moves only on word characters, so others keep the alternation in step: "ab-cd"
        // gives "a*-c*".
        int count = 1;
        for (int i = 0; i < length; i++) {
            char ch = message.charAt(i);
            if (WORD_PATTERN.matcher(String.valueOf(ch)).matches()) {
                if (count % 2 == 0) {
                    result.append(maskChar);
                } else {
                    result.append(ch);
                }
                count++;
                continue;
            }
            result.append(ch);
        }
        return result.toString();
    }

    public static String formatMessage(String message, boolean mask) {
        StringBuilder sb = new StringBuilder(512);
        // Null or empty input yields an empty string rather than null.
        if (!TextUtils.isEmpty(message)) {
            if (mask) {
                sb.append(maskString(message));
            } else {
                sb.append(message);
            }
        }
        return sb.toString();
    }

    public static void logError(String tag, String error) {
        if (TextUtils.isEmpty(error)) {
            return;
        }
        Log.e(tag, formatMessage(error, false));
    }

    public static void logInfo(String tag, String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        Log.i(tag, formatMessage(info, false));
    }
}
