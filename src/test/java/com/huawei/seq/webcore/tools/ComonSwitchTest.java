/*
 * Checks that ComonSwitch.sendHttpPost gives an empty string when the service fails: a local
 * HttpServer answers every path with status 500 and an HTML error page, and the test posts one
 * commonconfig parameter to it.
 */
package com.huawei.seq.webcore.tools;

import static org.junit.Assert.assertEquals;

import com.huawei.seq.WebApp;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;

public class ComonSwitchTest
{
    @Test
    public void postToAFailingServiceGivesTheFallback() throws Exception
    {
        WebApp.context();
        // Port 0 lets the system choose a free port, which is read back below from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>Internal Server Error</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, page.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(page);
            }
        });
        server.start();
        try
        {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/commonCfg/getCommonCfgByJson.action";
            assertEquals("", ComonSwitch.sendHttpPost(url, Collections.singletonMap("commonconfig", "{}")));
        }
        finally
        {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }
}
