/*
 * Parses the text once, in the constructor, into three fields that the getters only return. One
 * pair of outer braces is stripped, and each known key is found either at the start or after a
 * comma and a space, so a value may itself contain commas or braces.
 */
package com.branetix.library.pay.alipay;

/**
 * Reads the result map of PayTask.payV2 from its text form, e.g.
 * "{resultStatus=9000, result={...}, memo=}": resultStatus ("9000" paid, "6001" cancelled),
 * result (the raw answer) and memo (the message). A missing key gives null.
 */
final class AlipayResultParser {
    private static final String[] KEYS = {"resultStatus", "result", "memo"};

    private String resultStatus;
    private String result;
    private String message;

    AlipayResultParser(String raw) {
        // A null input is read as an empty string, which leaves every field null.
        String text = raw == null ? "" : raw.trim();
        if (text.startsWith("{") && text.endsWith("}")) {
            text = text.substring(1, text.length() - 1);
        }
        resultStatus = valueOf(text, "resultStatus");
        result = valueOf(text, "result");
        message = valueOf(text, "memo");
    }

    /**
     * The value runs from after "key=" to the ", " before the next known key, or to the end.
     */
    private static String valueOf(String text, String key) {
        int start = keyStart(text, key);
        if (start < 0) {
            return null;
        }
        start += key.length() + 1;
        int end = text.length();
        for (String other : KEYS) {
            int next = keyStart(text, other);
            // The nearest known key after this value ends it. For example, in "resultStatus=9000,
            // result=x, memo=" resultStatus's value starts at 13 and result is found at 19, so end
            // is 17 and the value is "9000". A value at the very end, like memo here, comes out as
            // an empty string.
            if (next > start && next - 2 < end) {
                end = next - 2;
            }
        }
        return text.substring(start, end);
    }

    private static int keyStart(String text, String key) {
        if (text.startsWith(key + "=")) {
            return 0;
        }
        int index = text.indexOf(", " + key + "=");
        return index < 0 ? -1 : index + 2;
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResult() {
        return result;
    }

    String getMessage() {
        return message;
    }
}
