/*
 * Closes any Closeable through IOUtils.closeQuietly, which ignores null and swallows exceptions
 * thrown on close.
 */
package com.huawei.seq.tools;

import java.io.Closeable;

import org.apache.commons.io.IOUtils;

public class CloseableUtils
{
    /**
     * close stream
     * 
     * @param closeable Closeable
     */
    public static void closeStream(Closeable closeable)
    {
        IOUtils.closeQuietly(closeable);
    }
}
