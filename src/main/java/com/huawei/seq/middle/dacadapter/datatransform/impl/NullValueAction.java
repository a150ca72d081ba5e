package com.huawei.seq.middle.dacadapter.datatransform.impl;

import com.huawei.seq.middle.dacadapter.MdxCommon;
import com.huawei.seq.middle.dacadapter.datatransform.Action;

/**
 * Action for null value<br> 
 * 
 */
public class NullValueAction implements Action
{
    private static NullValueAction nullValueAction = null;
    
    /**
     * get action<br> 
     * @return nullvalueAction[NullValueAction] <br>
     */
    public static NullValueAction getInstance()
    {
        // The first call creates the single shared instance that all later calls return.
        if (null == nullValueAction)
        {
            nullValueAction = new NullValueAction();
        }
        return nullValueAction;
    }

    /**
     * change null or empty value to '--'<br> 
     * @param originValue originValue[Object] <br> 
     * @param userName userName[String]
     * @return result[Object] <br>
     */
    @Override
    public Object process(Object originValue, String userName)
    {
        // A non-empty value comes back as the same object; null and values whose string form is
        // empty become "--".
        if (null != originValue && !MdxCommon.isStrEmpty(originValue.toString()))
        {
            return originValue;
        }
        return "--";
    }
}
