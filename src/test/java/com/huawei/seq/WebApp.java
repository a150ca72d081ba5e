/*
 * Builds the application's Spring web context once per JVM on a mock servlet context rooted at the
 * exploded web application, and hands out MockMvc instances and JDBC templates over it. Both mvc
 * and db go through context, which is synchronized, so concurrent tests start the context only
 * once.
 */
package com.huawei.seq;

import com.huawei.seq.tools.WebAppUtils;

import javax.sql.DataSource;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * The application's own Spring context (seq-common.xml), started once per test run in this JVM
 * over the exploded web application that the build makes, for tests of the public calls.
 */
public final class WebApp
{
    private static XmlWebApplicationContext context;

    private WebApp()
    {
    }

    public static synchronized WebApplicationContext context()
    {
        if (context == null)
        {
            // FileSystemResourceLoader resolves resource paths on the file system, so files under
            // the web root are found on disk.
            MockServletContext servletContext =
                new MockServletContext(WebAppUtils.getWebAppRootPath(), new FileSystemResourceLoader());
            // /seq matches the context path in HttpApp's default base URL.
            servletContext.setContextPath("/seq");
            XmlWebApplicationContext wac = new XmlWebApplicationContext();
            wac.setServletContext(servletContext);
            wac.setConfigLocation("classpath:seq-common.xml");
            // refresh loads seq-common.xml and creates the singletons; if it throws, context stays
            // null and the next call tries again.
            wac.refresh();
            // Registered as the root context so code that looks it up through the servlet context
            // finds this one.
            servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, wac);
            // Assigned only after a successful refresh, so a half-started context is never handed
            // out.
            context = wac;
        }
        return context;
    }

    public static MockMvc mvc()
    {
        CharacterEncodingFilter encoding = new CharacterEncodingFilter();
        encoding.setEncoding("UTF-8");
        // Builds a new MockMvc on each call, with a UTF-8 encoding filter so request parameters
        // are decoded as UTF-8.
        return MockMvcBuilders.webAppContextSetup(context()).addFilters(encoding).build();
    }

    public static JdbcTemplate db()
    {
        // Builds a new template on each call over the context's dataSource bean, so tests use the
        // same data source as the application.
        return new JdbcTemplate(context().getBean("dataSource", DataSource.class));
    }
}
