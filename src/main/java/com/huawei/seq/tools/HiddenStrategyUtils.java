/*
 * Masks strings with '*' according to a hiding strategy. The HiddenStrategy overload reads the
 * hide flag, the type and the start and end positions. It passes them to mask, which either hides
 * the last three characters or hides a chosen range through replace. The AdvanceHiddenStrategy
 * overload hands the work entirely to the strategy's own hide method. In both overloads a null
 * strategy logs an error and returns the input unchanged.
 */
package com.huawei.seq.tools;

import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.bean.HiddenStrategy;

import org.apache.commons.lang.NullArgumentException;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HiddenStrategyUtils {
    private static final Logger logger = LoggerFactory.getLogger(HiddenStrategyUtils.class);
    private static final char MASK_CHAR = '*'; // 掩码字符
    private static final String MASK_STRING = "***";
    private static final int DEFAULT_MASK_SIZE = 3;
    
    public static String hideString(String string, HiddenStrategy strategy) {
        String maskedNumber = string;
        try{
            if(null == strategy){
                throw new NullArgumentException("strategy");
            }
            maskedNumber = mask(string,strategy.getIsHidden(),strategy.getHiddenType(),strategy.getStartNum(),strategy.getEndNum());
        } catch(NullArgumentException e) { 
            logger.error("[WEBCORE] HiddenStrategyUtils hideString throws NullArgumentException!");
        }
        return maskedNumber;
    }

    private static String mask(String src,Integer isHidden,Integer hiddenType,Integer startNum,Integer endNum) {
        String maskedNumber = src;
        // A null or empty source returns at once, before any of the Integer flags are unboxed.
        if (StringUtils.isEmpty(src)) {
            return src;
        }
        if(0 == isHidden) { //不隐藏，返回源串
            return src;
        }
        if(0 == hiddenType) { //按类型隐藏
            // Strings of three or more characters keep all but their last three: "abcdef" becomes
            // "abc***". Shorter strings are masked completely, with as many asterisks as they have
            // characters, so "ab" becomes "**".
            if(maskedNumber.length() >= DEFAULT_MASK_SIZE){ //长度不小于3位，直接隐藏后三位
                maskedNumber = maskedNumber.substring(0, maskedNumber.length() - DEFAULT_MASK_SIZE) + MASK_STRING;
            } else{ //长度不足3位，全部使用掩码字符替换
                maskedNumber = MASK_STRING.substring(0,maskedNumber.length());
            }
        } else { //按具体位置指定隐藏区间
            if(0 == startNum && 0 == endNum) { //起始及结束隐藏位均为0，直接返回源串
                return src;
            }
            // startNum and endNum are 1-based and inclusive, and they become a 0-based half-open
            // range for replace. For example, startNum 2 and endNum 4 on "abcdef" mask indices 1
            // to 3, giving "a***ef".
            maskedNumber = replace(src,startNum-1,endNum);
        }
        return maskedNumber;
    }
    
    private static String replace(String src,Integer startIndex,Integer endIndex) {
        if(0 == startIndex && 0 == endIndex) { //都为0直接返回
            return src;
        }
        char[] srcArray = src.toCharArray();
        StringBuilder builder = new StringBuilder();
        // Only indices inside the string are visited, so an endIndex past the end masks up to the
        // last character, and a range whose start is not below its end masks nothing.
        for(int i = 0; i < srcArray.length; i++) {
            if(i >= startIndex && i < endIndex) {
                builder.append(MASK_CHAR);
            } else {
                builder.append(srcArray[i]);
            }
        }
        return builder.toString();
    }
    
    public static String hideString(String value, AdvanceHiddenStrategy strategy) {
        if (null == strategy) {
            logger.error("[WEBCORE] [HiddenStrategyUtils] AdvanceHiddenStrategy is null!");
            return value;
        }
        return strategy.hide(value);
    }
    
}
