/*
 * Closes any Closeable through commons-io closeQuietly, which ignores a null argument and any
 * IOException from close.
 */
package com.huawei.seq.webcore.tools;

import java.io.Closeable;

import org.apache.commons.io.IOUtils;

public class CloseableUtils {
    public static void closeStream(Closeable closeable) {
        IOUtils.closeQuietly(closeable);
    }
}
