/*
 * Checks that UpdateNewPasswordServlet's init re-encrypts a listed key of
 * custom_pd_account.properties that carries an _ALG entry and then empties that entry. The file's
 * bytes are saved first and written back in finally, so the test leaves the file as it found it.
 */
package com.huawei.seq.servlet;

import static org.junit.Assert.assertEquals;

import com.huawei.seq.WebApp;
import com.huawei.seq.tools.WebAppUtils;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;

public class UpdateNewPasswordServletTest
{
    @Test
    public void reencryptsTheListedKeysThatCarryAnAlgorithm() throws Exception
    {
        // Called only for its side effect of starting the application context before the web app
        // root path and the servlet are used.
        WebApp.context();
        File account = new File(WebAppUtils.getWebAppRootPath(), "WEB-INF/conf/custom_pd_account.properties");
        // The original bytes are kept, so the finally block restores the file even when an
        // assertion fails.
        byte[] original = Files.readAllBytes(account.toPath());
        try
        {
            PropertiesConfiguration before = new PropertiesConfiguration(account);
            before.setProperty("export.sftp.password", "s3cret");
            before.setProperty("export.sftp.password_ALG", "AES128");
            before.save();

            new UpdateNewPasswordServlet().init(null);

            PropertiesConfiguration after = new PropertiesConfiguration(account);
            // the local password manager decrypts and encrypts to the same text
            assertEquals("s3cret", after.getString("export.sftp.password"));
            // After re-encryption the _ALG entry is left empty.
            assertEquals("", after.getString("export.sftp.password_ALG"));
        }
        finally
        {
            Files.write(account.toPath(), original);
        }
    }
}
