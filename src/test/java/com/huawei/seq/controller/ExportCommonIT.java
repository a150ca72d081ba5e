/*
 * Checks that /export/downloadfile.action sends the file named by its path parameter as an
 * attachment under the given name and removes the file afterwards.
 */
package com.huawei.seq.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.huawei.seq.HttpApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ExportCommonIT
{
    @Test
    public void downloadSendsTheFileAndDeletesIt() throws Exception
    {
        File file = File.createTempFile("export", ".csv");
        Files.write(file.toPath(), "a,b\n1,2\n".getBytes(StandardCharsets.UTF_8));
        HttpApp.Response r = HttpApp.get("/export/downloadfile.action?filename=" + HttpApp.enc(file.getPath()) + "&name=report.csv");
        assertEquals("a,b\n1,2\n", r.body);
        assertEquals("attachment;filename=report.csv", r.header("Content-Disposition"));
        // The file must already be gone once the whole response has been read.
        assertFalse(file.exists());
    }
}
