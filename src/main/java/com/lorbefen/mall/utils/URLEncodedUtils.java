package com.lorbefen.mall.utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Reads the query of a link into name/value pairs (values left encoded) and percent-encodes a
 * value.
 */
public class URLEncodedUtils {

    /** Characters left as they are: letters, digits and "-_.!~*'()". */
    public static final BitSet SAFE_CHARS = new BitSet(256);

    static {
        for (int c = 'a'; c <= 'z'; c++) {
            SAFE_CHARS.set(c);
        }
        for (int c = 'A'; c <= 'Z'; c++) {
            SAFE_CHARS.set(c);
        }
        for (int c = '0'; c <= '9'; c++) {
            SAFE_CHARS.set(c);
        }
        for (char c : "-_.!~*'()".toCharArray()) {
            SAFE_CHARS.set(c);
        }
    }

    /**
     * The pairs of the query after the first "?" (up to a "#"), in order; a name without "=" gets
     * an empty value. E.g. "http://h/s.html?title=a%20b&app" gives (title, a%20b), (app, "").
     */
    public static List<NameValuePair> parse(String url) {
        List<NameValuePair> pairs = new ArrayList<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return pairs;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0) {
                pairs.add(new BasicNameValuePair(part, ""));
            } else {
                pairs.add(new BasicNameValuePair(part.substring(0, eq), part.substring(eq + 1)));
            }
        }
        return pairs;
    }

    /**
     * Percent-encodes the bytes of the text in the charset that are not in the safe set; a blank
     * becomes "+" when blankAsPlus is set.
     */
    public static String encode(String content, Charset charset, BitSet safeChars, boolean blankAsPlus) {
        if (content == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        ByteBuffer bytes = charset.encode(content);
        while (bytes.hasRemaining()) {
            int b = bytes.get() & 0xff;
            if (safeChars.get(b)) {
                buf.append((char) b);
            } else if (blankAsPlus && b == ' ') {
                buf.append('+');
            } else {
                buf.append('%');
                buf.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
                buf.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            }
        }
        return buf.toString();
    }
}
