/*
 * getCmd returns null for any key, so callers must handle a missing command.
 */
package com.huawei.seq.impl;

import com.huawei.seq.intf.CmdProperties;

/**
 * 默认命令配置实现类，不提供任何命令
 * 
 */
public class DefaultCmdProperties implements CmdProperties {
    
    public String getCmd(String key) {
        return null;
    }
}
