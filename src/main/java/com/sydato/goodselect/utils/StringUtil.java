package com.sydato.goodselect.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.text.HtmlCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * formatColor renders html and colours its [bracketed] parts with colors in order (the first with
 * colors[0], ...; parts beyond the colours stay plain), dropping the brackets.
 */
public final class StringUtil {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5Lcase(String text) {
        return md5(text).toLowerCase();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static CharSequence formatColor(String html, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        int index = 0;
        int open = indexOf(builder, '[', 0);
        while (open >= 0) {
            int close = indexOf(builder, ']', open + 1);
            if (close < 0) {
                break;
            }
            builder.delete(close, close + 1);
            builder.delete(open, open + 1);
            if (index < colors.length && close - 1 > open) {
                builder.setSpan(new ForegroundColorSpan(colors[index]), open, close - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index++;
            open = indexOf(builder, '[', close - 1);
        }
        return builder;
    }

    private static int indexOf(CharSequence text, char c, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
