package com.huawei.seq.middle.tools;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import version.GetVersion;

/**
 * constance of meta module<br> 
 * 
 *
 */
public class MetaConst
{
    /**
     * All drill<br> 
     */
    public static final int ALL_DRILL = 3;
    
    /**
     * Abnormal drill<br> 
     */
    public static final int ABNORMAL_DRILL = 4;
    
    private static final String PREX = "COMMON_GRP_";

    /**
     * Get locale through language<br> 
     * @param language language[String] <br> 
     * @return Locale obj<br>
     */
    public static Locale setLocale(String language)
    {
        // A null language yields a null Locale rather than an exception.
        if (null == language)
        {
            return null;
        }
        return new Locale(language);
    }
    
    /**
     * adaptor for new counter id<br> 
     * @param counterId counterId[String] <br> 
     * @return countid[String]<br>
     */
    public static String modelCounterIDAdaptor(String counterId)
    {
        // When GetVersionId is true, ids are returned unchanged; otherwise they get the prefix, so
        // "123" becomes "COMMON_GRP_123".
        if (GetVersion.GetVersionId())
        {
            return counterId;
        }
        return PREX + counterId;
    }
    
    /**
     * adaptor for new counter id<br> 
     * @param counters counters[String[]] <br> 
     */
    public static void modelCounterIDAdaptor(String[] counters)
    {
        // The array is rewritten in place, and each element is mapped on its own.
        for (int i = 0; i < counters.length; i++)
        {
            counters[i] = MetaConst.modelCounterIDAdaptor(counters[i]);
        }
    }
    
    /**
     * adaptor for new counter id<br> 
     * @param counters counters[Set<String>] <br> 
     * @return result[Set<String>]<br>
     */
    public static Set<String> modelCounterIDAdaptor(Set<String> counters)
    {
        // The caller's set is left untouched and a new set is returned. Adding the same prefix
        // keeps distinct ids distinct, so the result has as many entries as the input.
        Set<String> result = new HashSet<String>();
        for (String item : counters)
        {
            result.add(modelCounterIDAdaptor(item));
        }
        return result;
    }
}
