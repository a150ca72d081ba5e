/*
 * Splits query-string style text into an ordered map and joins such a map back, with no URL
 * decoding or encoding.
 */
package com.huawei.seq.tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ParseParams 
{
    /**
     * Pieces without = are dropped, and a repeated key keeps its last value, so a=1&b&c= gives
     * {a=1, c=}. Null input returns null.
     */
    public static Map<String,String> parseParam(String message)
    {
        if (null == message) 
        {
            return null;
        }
        Map<String,String> result = new LinkedHashMap<String, String>();
        String[] msg = message.split("&");
        for (String s : msg) 
        {
            int idxOfEq = s.indexOf("=");
            if (idxOfEq >= 0) 
            {
                String key = s.substring(0, idxOfEq);
                String value = (idxOfEq == s.length()) ? "" : s.substring(idxOfEq + 1);
                result.put(key, value);
            }
        }
        return result;
    }
    
    public static String combineParam(Map<String,String> message)
    {
        Set<String> values = message.keySet();
        List<String> params = new ArrayList<String>();
        for (String value : values) 
        {
            // A null value is written as the text null.
            params.add(value + "=" + message.get(value));
        }
        return StringUtils.join(params, "&");
    }
}
