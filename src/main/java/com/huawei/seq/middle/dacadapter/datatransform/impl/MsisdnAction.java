package com.huawei.seq.middle.dacadapter.datatransform.impl;

import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.middle.dacadapter.datatransform.Action;
import com.huawei.seq.tools.HiddenStrategyUtils;

/**
 * Action implement<br> 
 *
 */
public class MsisdnAction implements Action
{
    private AdvanceHiddenStrategy msisdnStrategy = null;

    /**
     * This constructor leaves msisdnStrategy null, and no shown code calls it.
     */
    private MsisdnAction()
    {
        
    }
    
    private MsisdnAction(String userName, AdvanceHiddenStrategy strategy)
    {
        this.msisdnStrategy = strategy;
    }

    public void setMsisdnStrategy(AdvanceHiddenStrategy msisdnStrategy)
    {
        this.msisdnStrategy = msisdnStrategy;
    }

    /**
     * get action<br> 
     * @param userName userName[String] <br> 
     * @param strategy strategy[AdvanceHiddenStrategy] <br>
     * @return action[MsisdnAction] <br> 
     */
    public static MsisdnAction getInstance(String userName, AdvanceHiddenStrategy strategy)
    {
        MsisdnAction msisdnAction = new MsisdnAction(userName, strategy);
        msisdnAction.setMsisdnStrategy(strategy);
        return msisdnAction;
    }
    
    /**
     * msisdn string <br> 
     * @param msisdn msisdn[Object] <br> 
     * @param userName userName[String] <br>
     * @return msisdn[string] <br> 
     */
    @Override
    public Object process(Object msisdn, String userName)
    {
        // Null passes through unchanged; any other value is masked through its toString form.
        if (null != msisdn)
        {
            return HiddenStrategyUtils.hideString(msisdn.toString(), msisdnStrategy);
        }
        return msisdn;
    }
}
