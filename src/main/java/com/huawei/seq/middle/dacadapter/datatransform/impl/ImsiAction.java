package com.huawei.seq.middle.dacadapter.datatransform.impl;

import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.middle.dacadapter.datatransform.Action;
import com.huawei.seq.tools.HiddenStrategyUtils;

/**
 * Action implement<br> 
 *
 */
public class ImsiAction implements Action
{ 
    private AdvanceHiddenStrategy imsiStrategy = null;

    /**
     * The userName argument is not stored; only the strategy is kept.
     */
    private ImsiAction(String userName, AdvanceHiddenStrategy strategy)
    {
        this.imsiStrategy = strategy;
    }

    public void setImsiStrategy(AdvanceHiddenStrategy imsiStrategy)
    {
        this.imsiStrategy = imsiStrategy;
    }

    /**
     * get action<br> 
     * @param userName userName[String] <br> 
     * @param strategy strategy[AdvanceHiddenStrategy] <br>
     * @return action[ImsiAction] <br> 
     */
    public static ImsiAction getInstance(String userName, AdvanceHiddenStrategy strategy)
    {
        // Each call builds a new instance, so strategies are never shared between callers.
        ImsiAction imsiAction = new ImsiAction(userName, strategy);
        imsiAction.setImsiStrategy(strategy);
        return imsiAction;
    }
    
    /**
     * imsi string <br> 
     * @param imsi imsi[Object] <br> 
     * @param userName userName[String] <br>
     * @return imsi[Object] <br>
     */
    @Override
    public Object process(Object imsi, String userName)
    {
        // Null passes through unchanged; any other value is masked through its toString form.
        if (null != imsi)
        {
            return HiddenStrategyUtils.hideString(imsi.toString(), imsiStrategy);
        }
        return imsi;
    }
}
