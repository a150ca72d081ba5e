package com.huawei.seq.middle.dacadapter.datatransform.impl;

import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.middle.dacadapter.datatransform.Action;
import com.huawei.seq.tools.HiddenStrategyUtils;

/**
 * Action implement<br> 
 *
 */
public class ImeiAction implements Action
{
    private AdvanceHiddenStrategy imeiStrategy = null;

    /**
     * The userName argument is not stored; only the strategy is kept.
     */
    private ImeiAction(String userName, AdvanceHiddenStrategy strategy)
    {
        this.imeiStrategy = strategy;
    }

    /**
     * get action<br> 
     * @param userName userName[String] <br> 
     * @param strategy strategy[AdvanceHiddenStrategy] <br>
     * @return action[ImeiAction] <br> 
     */
    public static ImeiAction getInstance(String userName, AdvanceHiddenStrategy strategy)
    {
        // Each call builds a new instance, so strategies are never shared between callers.
        ImeiAction immesiAction = new ImeiAction(userName, strategy);
        immesiAction.setImeiStrategy(strategy);
        return immesiAction;
    }

    public void setImeiStrategy(AdvanceHiddenStrategy imeiStrategy)
    {
        this.imeiStrategy = imeiStrategy;
    }

    /**
     * imei string <br> 
     * @param imei imei[Object] <br> 
     * @param userName userName[String] <br>
     * @return imei[String] <br> 
     */
    @Override
    public Object process(Object imei, String userName)
    {
        // Null passes through unchanged; any other value is masked through its toString form.
        if (null != imei)
        {
            return HiddenStrategyUtils.hideString(imei.toString(), imeiStrategy);
        }
        return imei;
    }

}
