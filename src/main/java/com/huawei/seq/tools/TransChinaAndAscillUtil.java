package com.huawei.seq.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replaces selected chars with '^' plus three base-36 digits of the char code (toASCIICode writes
 * a char above 46655 as '^^' plus four), and turns such codes back into chars.
 */
public class TransChinaAndAscillUtil {
    
    private static final int START_POSITION = 1;
    
    private static final int END_POSITION = 4;
    
    private static final int TRANS_LENGTH = 3;// 需要三个字符转义
    
    /**
     * This is the radix for Integer.toString and valueOf. Three digits reach 46655, which covers
     * U+4E00..U+9FA5 (19968..40869).
     */
    private static final int TRANS_HEX = 36;
    
    private static final char TRANSFORM_FLAG = '^';
    
    /**
     * Matches one char outside U+4E00..U+9FA5. isChina negates the match, so true means the char
     * is inside that range.
     */
    private static final String CHINA_REGEX = "[^\u4e00-\u9fa5]+"; // 正则表达式
    
    /**
     * Commas and '.' inside the class are literal, so ',' and '.' also pass through toASCIICode
     * unencoded.
     */
    private static final String ENGLISH_REGEX =
        "[a-z,A-Z,0-9,/,.,_]+"; // 正则表达式
    
    private static final Logger logger = LoggerFactory.getLogger(TransChinaAndAscillUtil.class);
    
    
    /**
     * Restore Chinese 36system convert to Chinese
     *
     * @param source source
     * @return return Chinese characters
     */
    public static String toChinese(String source) {
        if ("".equals(source) || null == source) {
            logger.error("[REPORT]TransChinaAndAscillUtil--toChinese:the param is null");
            return "";
        }
        
        StringBuffer sbf = new StringBuffer();
        String ins = "";
        char c;
        for (int i = 0; i < source.length(); i++) {
            c = source.charAt(i);
            if (c == TRANSFORM_FLAG) {
                // Every '^' counts as a marker. If a '^' has fewer than three chars after it,
                // charAt or substring throws. If the digits are not base-36, valueOf throws
                // NumberFormatException.
                int extra = 0;
                if (source.charAt(i + START_POSITION) == TRANSFORM_FLAG) {
                    // A doubled '^' is followed by four digits, for a char above 46655.
                    i++;
                    extra = 1;
                }
                ins = source.substring(i + START_POSITION, i + END_POSITION + extra);
                c = (char) Integer.valueOf(ins, TRANS_HEX).intValue(); // integer
                sbf.append(c);
                // Skips the digits; the loop's own i++ then moves to the char after them.
                i = i + TRANS_LENGTH + extra;
            }
            else {
                sbf.append(c);
            }
        }
        return sbf.toString();
    }
    
    /**
     * Find the Chinese characters in the string then transfer to Ascii
     * and then transale to 36system
     * find Chinese is ("[^\u4e00-\u9fa5]+")
     *
     * @param source source
     * @return Convert other character
     */
    public static String toCode(String source) {
        if ("".equals(source) || null == source) {
            logger.error("REPORT]TransChinaAndAscillUtil--toCode:the param is null");
            return "";
        }
        logger.info("REPORT]TransChinaAndAscillUtil--toCode:transform chinese to ascii start.......");
        StringBuffer sbf = new StringBuffer("");
        
        char[] charArry = source.toCharArray();
        // 得到int值
        for (char c : charArry) {
            if (!isChina(c)) {
                sbf.append(c);
            }
            else {
                sbf.append(TRANSFORM_FLAG);
                // For example, U+4E2D (20013) becomes "^ffx".
                sbf.append(formartLength(Integer.toString(c, TRANS_HEX), TRANS_LENGTH));
            }
        }
        logger.info("REPORT]TransChinaAndAscillUtil--toCode:transform chinese to ascii end.......");
        return sbf.toString();
    }
    
    private static boolean isChina(char str) {
        String regex = CHINA_REGEX;
        
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(String.valueOf(str));
        boolean b = match.matches();
        
        if (b) {
            return false;
        }
        else {
            return true;
        }
        
    }
    
    
    /**
     * Find the english and number Chinese characters in the string then transfer to Ascii
     * and then transale to 36system   english  ("[a-z,A-Z,0-9,/,.,_]+")
     *
     * @param source source
     * @return other character
     */
    public static String toASCIICode(String source) {
        if ("".equals(source) || null == source) {
            logger.info("[REPORT]TransChinaAndAscillUtil--toASCIICode:the param is null");
            return "";
        }
        logger.info("[REPORT]TransChinaAndAscillUtil--toASCIICode: transform language except english and number to ascii start.......");
        StringBuffer sbf = new StringBuffer("");
        
        char[] charArry = source.toCharArray();
        // 得到int值字符——ASCII码对应的双字节整数字符串
        for (char c : charArry) {
            if (isEnglish(c)) {
                sbf.append(c);
            }
            else {
                sbf.append(TRANSFORM_FLAG);
                String code = Integer.toString(c, TRANS_HEX);
                // Chars above 46655 need four base-36 digits, which a doubled '^' announces to
                // toChinese.
                if (code.length() > TRANS_LENGTH) {
                    sbf.append(TRANSFORM_FLAG).append(code);
                }
                else {
                    sbf.append(formartLength(code, TRANS_LENGTH));
                }
            }
        }
        logger.info("REPORT]TransChinaAndAscillUtil--toASCIICode: transform language except english and number to ascii end.......");
        return sbf.toString();
    }
    
    private static boolean isEnglish(char str) {
        
        String regex = ENGLISH_REGEX;
        
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(String.valueOf(str));
        return match.matches();
    }
    
    
    /**
     * Left-pads with '0' up to length, or keeps only the last length chars. For example, "a" gives
     * "00a" and "1ekf" gives "ekf".
     */
    private static String formartLength(String sourceStr, int length) {
        if ("".equals(sourceStr) || null == sourceStr) {
            logger.info("REPORT]TransChinaAndAscillUtil--formartLength:the param sourceStr is null");
            return "";
        }
        int len = sourceStr.length();
        
        if (len < length) {
            StringBuffer sb = new StringBuffer();
            for (int i = len; i < length; i++) {
                if (i == length) {
                    break;
                }
                sb.insert(0, 0);//左补齐
            }
            return sb.toString().concat(sourceStr);
        }
        
        return sourceStr.substring(len - length);
    }
}
