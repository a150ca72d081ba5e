/*
 * Test helper that sends HTTP requests to the deployed application and opens JDBC access to its
 * database. Every request goes through send, which reads the whole body into memory whatever the
 * status and wraps it in a Response that can still read headers from the connection. The database
 * template is built once from jdbc.properties on the classpath and then shared by later calls.
 */
package com.huawei.seq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The application started in Tomcat by the build (failsafe and cargo), reached over HTTP, and its
 * database, reached with the settings the application reads.
 */
public final class HttpApp
{
    /**
     * Created lazily by db and then reused; db being synchronized keeps two threads from building
     * it twice.
     */
    private static JdbcTemplate jdbc;

    private HttpApp()
    {
    }

    public static String url(String path)
    {
        return System.getProperty("app.url", "http://127.0.0.1:8080/seq") + path;
    }

    public static String enc(String value)
    {
        try
        {
            // Form encoding: a space becomes +, and non-ASCII characters become UTF-8 percent
            // escapes, e.g. "a b" gives "a+b".
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static Response get(String path)
    {
        return send("GET", path, null, null);
    }

    public static Response post(String path, String form)
    {
        return send("POST", path, form, "application/x-www-form-urlencoded; charset=UTF-8");
    }

    public static Response postJson(String path, String json)
    {
        return send("POST", path, json, "application/json; charset=UTF-8");
    }

    /** Sends one request and answers its status, headers and body, whatever the status. */
    public static Response send(String method, String path, String body, String contentType)
    {
        try
        {
            HttpURLConnection con = (HttpURLConnection) new URL(url(path)).openConnection();
            // Redirects are not followed, so a test sees the 3xx status and its Location header
            // itself.
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod(method);
            // Only a non-null body is written, and contentType is used only in that case.
            if (body != null)
            {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = con.getOutputStream())
                {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request and reads the status; an HTTP error status does
            // not throw here.
            int status = con.getResponseCode();
            // For a status of 400 or above, getInputStream would throw, so the error stream is
            // read instead; it can be null when there is no body.
            InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null)
            {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buf)) > 0;)
                {
                    bytes.write(buf, 0, n);
                }
                in.close();
            }
            return new Response(status, bytes.toByteArray(), con);
        }
        catch (IOException e)
        {
            // I/O failures, such as a refused connection, are rethrown as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized JdbcTemplate db()
    {
        if (jdbc == null)
        {
            Properties p = new Properties();
            try (InputStream in = HttpApp.class.getResourceAsStream("/jdbc.properties"))
            {
                // If the resource is missing, in is null and load throws NullPointerException,
                // which this catch does not handle.
                p.load(in);
            }
            catch (IOException e)
            {
                throw new IllegalStateException(e);
            }
            BasicDataSource ds = new BasicDataSource();
            ds.setDriverClassName(p.getProperty("jdbc.driverClassName"));
            ds.setUrl(p.getProperty("jdbc.url"));
            ds.setUsername(p.getProperty("jdbc.username"));
            ds.setPassword(p.getProperty("jdbc.password"));
            // Built only on the first call; later calls return this same template and its pooled
            // data source.
            jdbc = new JdbcTemplate(ds);
        }
        return jdbc;
    }

    public static final class Response
    {
        public final int status;

        public final byte[] bytes;

        public final String body;

        private final HttpURLConnection connection;

        Response(int status, byte[] bytes, HttpURLConnection connection)
        {
            this.status = status;
            this.bytes = bytes;
            // The body is always decoded as UTF-8 whatever charset the response declares, while
            // bytes keeps the raw form for binary responses.
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.connection = connection;
        }

        public String header(String name)
        {
            // Returns null when the response has no such header.
            return connection.getHeaderField(name);
        }
    }
}
