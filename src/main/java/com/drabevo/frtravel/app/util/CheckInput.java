/*
 * Static checks on user input strings, each returning a boolean or a derived length. Most of them
 * treat null as an empty string before checking. The ID-card check compares the last character
 * with the one doVerify computes from the first 17. The bank-card check compares the last digit
 * with a Luhn digit from getBankCardCheckCode.
 */
package com.drabevo.frtravel.app.util;

/**
 * 数据验证工具
 */

public class CheckInput {

    /****************************************************************************************
     *
     * 基本功能
     ***************************************************************************************/
    /**
     * 字符串是否为空
     *
     * @param s
     * @return boolean
     */
    public static boolean isEmpty(String s) {
        if (s == null) {
            return true;
        } else {
            // A string of only whitespace counts as empty too.
            return "".equals(s.trim());
        }
    }

    /**
     * 获取字符串长度
     *
     * @param s
     * @return int
     */
    public static int getStrLength(String s) {
        // Whitespace-only input gives 0, but otherwise the untrimmed length is returned, so " ab"
        // gives 3.
        if (isEmpty(s)) {
            return 0;
        } else {
            return s.length();
        }
    }

    /**
     * 字符串固定最大长度
     *
     * @param s
     * @param length
     * @return boolean true <= length
     */
    public static boolean isMaxLength(String s, int length) {
        if (s == null) {
            s = "";
        }
        return s.length() <= length;
    }

    /**
     * 字符串固定最小长度
     *
     * @param s
     * @param length
     * @return boolean true > length
     */
    public static boolean isMinLength(String s, int length) {
        if (s == null) {
            s = "";
        }
        // Strictly greater, so isMinLength("abc", 3) is false.
        return s.length() > length;
    }

    /**
     * 字符串固定长度
     *
     * @param s
     * @param length
     * @return boolean
     */
    public static boolean isLength(String s, int length) {
        if (s == null) {
            s = "";
        }
        return s.length() == length;
    }

    /**
     * 是否为邮箱
     *
     * @param s
     * @return boolean
     */
    public static boolean isEmail(String s) {
        if (isEmpty(s)) {
            return false;
        } else {
            // An index below 1 rejects a missing '@' (-1) or a leading one (0); only the place and
            // count of '@' are checked.
            if (s.indexOf("@") < 1) {
                return false;
            } else {
                if (s.indexOf("@") != s.lastIndexOf("@")) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * 是否为邮政编码
     *
     * @param s
     * @return
     */
    public static boolean isPostcode(String s) {
        if (s == null) {
            s = "";
        }
        return s.matches("^\\d{6}$");
    }

    /**
     * 是否是有效的身份证
     *
     * @param idcard
     * @return
     */
    public static boolean isIdCardNo(String idcard) {
        if (idcard == null) {
            idcard = "";
        }
        boolean isIdCardNo = true;
        idcard = idcard.trim();
        if (idcard.length() != 18) {
            isIdCardNo = false;
        } else {
            char verCode = doVerify(idcard);
            // Compared case-insensitively, so a trailing 'x' matches a computed 'X'.
            isIdCardNo = (Character.toUpperCase(verCode) == Character.toUpperCase(idcard.charAt(idcard.length() - 1)));
        }
        return isIdCardNo;
    }

    /**
     * 验证身份证的校验码
     *
     * @param id
     * @return
     */
    public static char doVerify(String id) {
        char[] pszSrc = id.toCharArray();
        int iS = 0;
        // The first 17 characters are weighted by these factors, and the sum mod 11 indexes
        // szVerCode; a sum of 23 gives 23 % 11 = 1, so the check character is '0'.
        int[] iW = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] szVerCode = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int iY;

        for (int i = 0; i < 17; i++) {
            // Each character is used as its offset from '0' without a digit check, and a string
            // shorter than 17 characters throws.
            iS += (int) (pszSrc[i] - '0') * iW[i];
        }
        iY = iS % 11;
        return (szVerCode[iY]);
    }

    /**
     * 是否是有效的银行卡
     *
     * @param cardId
     * @return
     */
    public static boolean isBankCard(String cardId) {
        cardId = cardId.trim();
        boolean isBankCard = true;
        // At least 11 characters are needed; the last is the check digit, and it is compared with
        // the one computed from the rest.
        if (cardId.length() <= 10) {
            isBankCard = false;
        } else {
            char verCode = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
            // A non-digit prefix makes the helper return char 0, so such input fails the
            // comparison.
            isBankCard = cardId.charAt(cardId.length() - 1) == verCode;
        }
        return isBankCard;
    }

    /**
     * 获取银行卡校验码的方法
     *
     * @param nonCheckCodeCardId
     * @return
     */
    private static char getBankCardCheckCode(String nonCheckCodeCardId) {
        try {
            if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0 || !nonCheckCodeCardId.matches("\\d+")) {
                throw new IllegalArgumentException("Bank card code must be number!");
            }
            char[] chs = nonCheckCodeCardId.trim().toCharArray();
            int luhmSum = 0;
            // j counts from the rightmost digit of the prefix; those at even j are doubled because
            // the check digit that will follow them takes the odd position. Doubling 7 gives 14,
            // folded to 1 + 4 = 5.
            for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
                int k = chs[i] - '0';
                if (j % 2 == 0) {
                    k *= 2;
                    k = k / 10 + k % 10;
                }
                luhmSum += k;
            }
            // The digit brings the total up to a multiple of 10: a sum of 67 gives '3', a sum of
            // 70 gives '0'.
            return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 是否是手机号
     *
     * @param s
     * @return
     */
    public static boolean isMobileNumber(String s) {
        if (s == null) {
            s = "";
        }
        // Exactly 11 digits starting with 13, 15 or 18.
        return s.matches("^(13|15|18)\\d{9}$");
    }

    /**
     * 是否为大于0的整数
     *
     * @param s
     * @return
     */
    public static boolean isInt(String s) {
        if (s == null) {
            s = "";
        }
        // Requires a leading digit 1-9, so "0" and "012" are rejected.
        return s.matches("^?[1-9]\\d*$");
    }

    /**
     * 是否为固定长度的数字串
     *
     * @param s
     * @param length
     * @return
     */
    public static boolean isIntLength(String s, int length) {
        if (s == null) {
            s = "";
        }
        // The length is spliced into the pattern, so isIntLength("0123", 4) is true.
        return s.matches("^\\d{" + String.valueOf(length) + "}$");
    }

    /**
     * 是否为1至12个月
     *
     * @param s
     * @return
     */
    public static boolean isMonth(String s) {
        try {
            // Any parse failure, including null or " 5" with a space, lands in the catch and
            // returns false.
            int month = Integer.parseInt(s);
            if (month >= 1 && month <= 12) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 是否全为数字
     */
    public static boolean isAllInt(String s) {
        if (s == null) {
            s = "";
        }
        // At least one digit is required, so "" is false.
        return s.matches("^\\d+$");
    }

}
