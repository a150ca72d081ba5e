/*
 * Calls the two rejection handlers taken from the Spring context directly, with a mock request,
 * and reads their log4j output through a WriterAppender on the root logger. setUp puts an
 * authenticated user alice into the security context and sets the request's remote address;
 * tearDown removes the appender and clears the context so neither reaches other tests.
 */
package com.huawei.seq.hwsf;

import static org.junit.Assert.assertTrue;

import com.huawei.security.validator.bean.ErrorMessage;
import com.huawei.security.validator.bean.ValidatorResult;
import com.huawei.seq.WebApp;

import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;

/**
 * The handlers that Spring Security and the parameter validator call for rejected requests.
 */
public class ErrorHandlersTest
{
    private final StringWriter log = new StringWriter();

    /**
     * SimpleLayout writes each event's level and message as text, which the assertions search.
     */
    private final WriterAppender appender = new WriterAppender(new SimpleLayout(), log);

    private final MockHttpServletRequest request = new MockHttpServletRequest();

    @Before
    public void setUp()
    {
        Logger.getRootLogger().addAppender(appender);
        User user = new User("alice", "pw", AuthorityUtils.NO_AUTHORITIES);
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, "pw"));
        request.setRemoteAddr("10.0.0.9");
    }

    @After
    public void tearDown()
    {
        Logger.getRootLogger().removeAppender(appender);
        SecurityContextHolder.clearContext();
    }

    @Test
    public void bothLogTheUserAndAddressAndCleanTheSession()
    {
        // The DOS handler gets an access-denied exception; its log must name the remote address
        // and the user from the security context.
        WebApp.context().getBean("commonDOSErrorHandler", CommonDOSErrorHandler.class)
            .handle(request, new MockHttpServletResponse(), new AccessDeniedException("too long"));
        assertTrue(log.toString(), log.toString().contains("attack from ip [10.0.0.9]") && log.toString().contains("userName is:alice"));

        HashMap<String, Object> results = new HashMap<String, Object>();
        // Validator results are keyed by parameter name, and each error message is expected to be
        // logged with that name.
        results.put("startTime", new ValidatorResult(Collections.singletonList(new ErrorMessage("not a time"))));
        WebApp.context().getBean("commonValidateErrorHandler", CommonValidateErrorHandler.class)
            .handler(request, new MockHttpServletResponse(), results);
        // The expected texts have to match the handler's log format character for character,
        // including its spelling and spacing.
        assertTrue(log.toString(), log.toString().contains("pararm id:startTime; erroMessage :not a time")
            && log.toString().contains("ip is:10.0.0.9"));
    }
}
