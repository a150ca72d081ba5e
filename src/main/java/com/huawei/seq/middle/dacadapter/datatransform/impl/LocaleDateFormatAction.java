package com.huawei.seq.middle.dacadapter.datatransform.impl;

import com.huawei.seq.middle.dacadapter.datatransform.Action;
import com.huawei.seq.tools.DateUtils;

/**
 * Action implement<br> 
 * 
 */
public class LocaleDateFormatAction implements Action
{
    private static LocaleDateFormatAction localeDateFormat = null;
    
    /**
     * get action<br> 
     * @return dateFormat[LocaleDateFormatAction] <br>
     */
    public static LocaleDateFormatAction getInstance()
    {
        // The first call creates the single shared instance that all later calls return.
        if (null == localeDateFormat)
        {
            localeDateFormat = new LocaleDateFormatAction();
        }
        return localeDateFormat;
    }

    /**
     * change utc time to locale time<br> 
     * @param utcStr utcStr[Object] <br> 
     * @param userName userName[String]
     * @return localeStr[Object] <br>
     */
    @Override
    public Object process(Object utcStr, String userName)
    {
        // Null is returned as is; other values are converted from their toString form.
        if (null != utcStr)
        {
            return DateUtils.getLocaleDateStringFormatByUtc(utcStr.toString(), "");
        }
        return utcStr;
    }
}
