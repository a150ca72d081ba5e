/*
 * Contract for looking up a command string by its name.
 */
package com.huawei.seq.intf;

public interface CmdProperties
{
    public String getCmd(String cmdName);
}
