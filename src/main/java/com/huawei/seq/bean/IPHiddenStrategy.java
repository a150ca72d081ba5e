/*
 * Picks a tail-masking strategy by address type. A string that IpConfigUtils accepts as IPv4 goes
 * to the ipv4Len strategy, and everything else, including malformed input, goes to the ipv6Len
 * one; the masking itself is delegated to HiddenStrategyUtils.hideString.
 */
package com.huawei.seq.bean;

import com.huawei.seq.tools.HiddenStrategyUtils;
import com.huawei.seq.tools.IpConfigUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * IP是否隐藏的策略 <br>
 */
public class IPHiddenStrategy extends AdvanceHiddenStrategy {

    Map<String, AdvanceHiddenStrategy> ipStrategies = new HashMap<String, AdvanceHiddenStrategy>();

    private int ipv4Len;

    public IPHiddenStrategy(boolean isHidden, int ipv4Len, int ipv6Len) {
        super.setHidden(isHidden);
        this.ipv4Len = ipv4Len;
        // The inner strategies copy isHidden at construction, so a later setHidden on this object
        // does not reach them.
        ipStrategies.put("ipv4Strategy", new TerminalHiddenStrategy(isHidden, ipv4Len));
        ipStrategies.put("ipv6Strategy", new TerminalHiddenStrategy(isHidden, ipv6Len));
    }

    @Override
    public String getStrategyParams() {
        return String.valueOf(ipv4Len);
    }

    @Override
    protected String hideString(String str) {
        if (IpConfigUtils.checkIpV4Validity(str)) {
            return HiddenStrategyUtils.hideString(str, ipStrategies.get("ipv4Strategy"));
        }
        else {
            return HiddenStrategyUtils.hideString(str, ipStrategies.get("ipv6Strategy"));
        }
    }
}
