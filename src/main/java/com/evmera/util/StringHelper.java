/*
 * Small static text helpers: resource strings from the app context, empty checks for several
 * types, phone number checks and masking, number and ride distance formatting, line splitting and
 * percent-encoding of non-ASCII characters. None keeps state. The ls methods need CtxHelper to
 * hold the application already.
 */
package com.evmera.util;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.StringRes;

import com.evmera.base.R;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串帮助类
 */
public class StringHelper {

    public static String ls(@StringRes int resId) {
        return CtxHelper.getApp().getString(resId);
    }

    /**
     * args are passed as format arguments to the string resource.
     */
    public static String ls(@StringRes int resId, Object... args) {
        return CtxHelper.getApp().getString(resId, args);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmpty(Integer value) {
        return value == null;
    }

    /**
     * Blank input (spaces only) counts as empty.
     */
    public static boolean isEmpty(EditText editText) {
        return editText == null || TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 是否为11位手机号
     */
    public static boolean is11Number(String number) {
        // A 1 followed by ten digits; matches must cover the whole string, so spaces or a prefix
        // make it fail.
        return number != null && number.matches("1\\d{10}");
    }

    /**
     * At most two decimals, without trailing zeros: 2.50 gives "2.5", 3.0 gives "3".
     */
    public static String displayValidNumber(Number number) {
        return displayValidNumber(String.valueOf(number));
    }

    public static String displayValidNumber(String number) {
        try {
            // Trims first, so " 2.50 " gives "2.5". Rounding happens before stripping, so 2.555
            // gives "2.56".
            return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            // Text that isn't a number, and null, come back unchanged.
            return number;
        }
    }

    /**
     * 格式化骑行距离 (米): under 1000 m in metres, from 10 km in whole km, else km with one decimal
     * unless it is a whole km.
     */
    public static String formatRideDistance(int rideDistance) {
        if (rideDistance < 1000) {
            return ls(R.string.map_bike_distance, rideDistance);
        }
        // Truncated to 100 m steps, not rounded: 1550 m gives floor(15.5) / 10 = 1.5 km, and 12345
        // m gives 12.3, which goes to the int text resource.
        double km = Math.floor(rideDistance / 100f) / 10f;
        // rideDistance / 100 % 10 is the tenths digit: 2050 gives 0, so the int text is used,
        // while 2150 gives 1, so one decimal is shown.
        if (rideDistance >= 10000 || rideDistance / 100 % 10 == 0) {
            return ls(R.string.map_num_distance, ls(R.string.app_int_text, km));
        }
        return ls(R.string.map_num_distance, ls(R.string.app_float1_text, km));
    }

    /**
     * Splits the text at sep (a line break when null) and leaves out blank pieces.
     */
    public static List<String> splitContent(String content, String sep) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return list;
        }
        // A null sep splits at \n or \r\n. Any other sep is quoted, so "." or "|" match literally.
        for (String item : content.split(sep == null ? "\\r?\\n" : Pattern.quote(sep))) {
            // Pieces are trimmed and blank ones dropped, so "a\n\n b " gives [a, b].
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /**
     * 隐藏手机号中间四位: 13812345678 gives 138****5678.
     */
    public static String privacyPhoneNumber(String phone) {
        // Null, or anything shorter than 11 characters, comes back unmasked; longer strings keep
        // everything from index 7 on.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Percent-encodes the characters that are not ASCII (e.g. Chinese file names in a URL) and
     * keeps the rest.
     */
    public static String toUtf8(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Steps by code point, so a character outside the BMP, stored as two chars, is encoded as
        // one.
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            String c = new String(Character.toChars(cp));
            // ASCII passes as is, including spaces and reserved characters such as "?" and "&".
            if (cp < 0x80) {
                sb.append(c);
            } else {
                try {
                    // URLEncoder writes the UTF-8 bytes as %XX, so "é" becomes %C3%A9.
                    sb.append(URLEncoder.encode(c, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(c);
                }
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
