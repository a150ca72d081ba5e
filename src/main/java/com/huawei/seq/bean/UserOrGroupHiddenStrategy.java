/*
 * Masks a user or group name with '*'. Names of one to three characters follow fixed patterns, and
 * from three characters on the first and last characters always survive. A percentString longer
 * than three characters masks the whole interior; otherwise ceiling(length × percent) characters
 * are masked from the middle outward, with the percent read from the first two characters of
 * percentString.
 */
package com.huawei.seq.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 用户组和用户名隐藏策略 <br>
 * 
 */

public class UserOrGroupHiddenStrategy extends AdvanceHiddenStrategy {

    private static final String MASK = "*";

    private String percentString;

    public UserOrGroupHiddenStrategy(boolean isHidden, String percentString) {
        super.setHidden(isHidden);
        this.percentString = percentString;
    }

    @Override
    public String getStrategyParams() {
        return "";
    }

    @Override
    protected String hideString(String userName) {
        // 将比例字符串和用户名按字符拆分
        String[] percentStr = (" " + this.percentString).split("");
        // Indexing below assumes split("") puts an empty string at index 0, so the characters sit
        // at 1..userLen. Java 8 no longer gives that leading element, so it is added here.
        String[] userNameElement = (" " + userName).split("");
        // Blanking index 0 means the final loop, which starts at 0, adds nothing for the padding
        // space.
        userNameElement[0] = "";
        StringBuffer newUserName = new StringBuffer();
        int userLen = userName.length();
        if (2 > userLen) {
            return MASK;
        }
        StringBuffer newUser = new StringBuffer();
        if (2 == userLen) {
            String userStr = newUser.append(userNameElement[1]).append(MASK).toString();
            return userStr;
        }
        // Three characters keep both ends whatever the percent, so abc becomes a*c.
        if (3 == userLen) {
            String userStr = newUser.append(userNameElement[1]).append(MASK).append(userNameElement[3]).toString();
            return userStr;
        }
        // This holds when percentString has more than three characters, such as 100% (five
        // elements), or is null, which concatenates as null; then abcdef becomes a****f.
        if (percentStr.length > 4) {
            for (int j = 2; j < userLen; j++) {
                userNameElement[j] = MASK;
            }
            for (int i = 1; i < userLen + 1; i++) {
                newUserName.append(userNameElement[i]);
            }
            String userStr = newUserName.toString();
            return userStr;
        }
        // A percentString shorter than two characters makes substring throw, and a non-digit among
        // the first two characters, as in 5%, makes the BigDecimal constructor throw
        // NumberFormatException.
        String percent = this.percentString.substring(0, 2); // 取百分比前两个数字
        BigDecimal fractions = new BigDecimal(percent);
        BigDecimal denominator = new BigDecimal("100");
        BigDecimal realPercent = fractions.divide(denominator); // 算出真实百分比
        BigDecimal userNameLen = new BigDecimal(userLen);
        BigDecimal anonLen = userNameLen.multiply(realPercent); // 需要匿名化的长度
        String anonLenTemp = anonLen.setScale(0, RoundingMode.CEILING).toPlainString(); // 需要匿名化的长度转化为整数(不带小数点．)
        Integer anonLenRe = Integer.valueOf(anonLenTemp);
        StringBuffer result = new StringBuffer();
        int innerLength = userName.length() - 2;
        // When more characters are due than the interior holds, only the ends are kept: abcd at
        // 90% needs 4 (3.6 rounded up) against an interior of 2, giving a**d.
        if (anonLenRe > innerLength) {
            result.append(userNameElement[1]);
            for (int i = 2; i < userName.length(); i++) {
                result.append(MASK);
            }
            result.append(userNameElement[userName.length()]);
            String userStrResult = result.toString();
            return userStrResult;
        }
        int counter = 0;
        // Odd lengths round middle up: abcdefg at 30% needs ceiling(2.1) = 3 and middle is 4, so
        // indices 4 to 6 are masked, giving abc***g. Stopping before index userLen keeps the last
        // character.
        int middle = userLen / 2;
        if (userLen % 2 != 0) {
            middle += 1;
        }
        int tempLength = middle + anonLenRe;
        for (int i = middle; i <= tempLength && i != userLen; i++) {
            if (counter == anonLenRe) {
                // 如果达到要匿名化的长度,跳出循环
                break;
            }
            userNameElement[i] = MASK;
            counter++;
        }
        // Any count the forward pass could not place goes just before middle: abcdef at 60% needs
        // 4, the forward pass masks indices 3 to 5, and index 2 takes the fourth, giving a****f.
        if (counter < anonLenRe) {
            int len = anonLenRe - counter;
            for (int j = len; j > 0; j--) {
                userNameElement[middle - j] = MASK;
                counter++;
                if (counter == anonLenRe) {
                    break;
                }
            }
        }
        StringBuffer NewUserStr = new StringBuffer();
        for (int k = 0; k < userNameElement.length; k++) {
            NewUserStr.append(userNameElement[k]);
        }
        String finalStr = NewUserStr.toString();
        return finalStr;
    }

}
