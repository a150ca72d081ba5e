package com.huawei.seq.middle.dacadapter;

import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.middle.dacadapter.datatransform.Action;
import com.huawei.seq.middle.dacadapter.datatransform.impl.ImeiAction;
import com.huawei.seq.middle.dacadapter.datatransform.impl.ImsiAction;
import com.huawei.seq.middle.dacadapter.datatransform.impl.LocaleDateFormatAction;
import com.huawei.seq.middle.dacadapter.datatransform.impl.MsisdnAction;
import com.huawei.seq.middle.dacadapter.datatransform.impl.NullValueAction;

import java.util.Locale;
import java.util.Map;

/**
 * Gives the data-transform action of one DATA_TRANSFORM token (case-insensitive): MSISDN, IMSI and
 * IMEI mask with the user's hidden strategies, LOCALEDATE turns a UTC time into a local date,
 * NULLVALUE turns an empty value into "--". Any other token has no action (null).
 */
public class ActionFactory
{
    public static Action getInstance(String actionName, String userName,
        Map<String, AdvanceHiddenStrategy> hiddenStrategy)
    {
        String name = actionName.trim().toUpperCase(Locale.ENGLISH);
        if ("MSISDN".equals(name))
        {
            return MsisdnAction.getInstance(userName, hiddenStrategy.get("msisdnStrategy"));
        }
        if ("IMSI".equals(name))
        {
            return ImsiAction.getInstance(userName, hiddenStrategy.get("imsiStrategy"));
        }
        if ("IMEI".equals(name))
        {
            return ImeiAction.getInstance(userName, hiddenStrategy.get("imeiStrategy"));
        }
        if ("LOCALEDATE".equals(name))
        {
            return LocaleDateFormatAction.getInstance();
        }
        if ("NULLVALUE".equals(name))
        {
            return NullValueAction.getInstance();
        }
        return null;
    }
}
