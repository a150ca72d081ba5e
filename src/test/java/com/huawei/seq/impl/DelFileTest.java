/*
 * Checks that the delFile bean's deleteOverdueFile removes an export file older than the store
 * time, together with the folder it empties, and keeps a recent file. It builds two folders under
 * WEB-INF/export/deltest, backdates one file by two hours, runs the deletion, then removes what is
 * left.
 */
package com.huawei.seq.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.WebApp;
import com.huawei.seq.tools.ExportUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DelFileTest
{
    @Test
    public void deletesExportFilesOlderThanTheStoreTimeAndTheEmptiedFolders() throws Exception
    {
        DelFile delFile = WebApp.context().getBean("delFile", DelFile.class);
        File export = new File(ExportUtils.getBasePath() + "/WEB-INF/export/deltest");
        File oldDir = new File(export, "uuidold");
        File newDir = new File(export, "uuidnew");
        oldDir.mkdirs();
        newDir.mkdirs();
        File old = new File(oldDir, "old.zip");
        File recent = new File(newDir, "new.zip");
        Files.write(old.toPath(), new byte[] {1});
        Files.write(recent.toPath(), new byte[] {1});
        // two hours old, against a store time of one hour
        old.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000L);

        delFile.deleteOverdueFile();

        assertFalse(old.exists());
        assertFalse(oldDir.exists());
        assertTrue(recent.exists());
        // The file goes first and the folders after it, because File.delete removes a directory
        // only when it is empty.
        recent.delete();
        newDir.delete();
        export.delete();
    }
}
