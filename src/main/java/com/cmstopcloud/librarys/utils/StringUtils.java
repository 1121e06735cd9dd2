package com.cmstopcloud.librarys.utils;

import java.util.regex.Pattern;

/**
 * Checks of user input.
 */
public class StringUtils {
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z][\\u4e00-\\u9fa5A-Za-z\\u00b7]{0,13}[\\u4e00-\\u9fa5A-Za-z]$");
    private static final Pattern ID = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /** 2 to 15 Chinese characters or letters; a middle dot "·" may join parts, e.g. "阿依·买买提". */
    public static boolean isName(String s) {
        return s != null && NAME.matcher(s).matches();
    }

    /** An 18-digit resident ID whose last character is the GB 11643 check digit of the first 17. */
    public static boolean isIdentityNumber(String s) {
        if (s == null || !ID.matcher(s).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(s.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    /** 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
