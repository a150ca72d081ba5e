/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.huawei.seq.upgrade;

/**
 * 升级时间落在查询时间段内时抛出的异常
 */
public class UpgradeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public UpgradeException(String message)
    {
        super(message);
    }
}
