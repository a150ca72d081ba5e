/*
 * Spring Security AccessDeniedHandler for denied requests. It logs the client IP resolved by
 * SpringContextUtils and looks up the current principal's user name. It then asks the ECM security
 * manager to clean up the illegal session for that user and IP, using the ecm-sm-webSvrSecurity
 * bean.
 */
package com.huawei.seq.hwsf;

import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.seq.SpringContextUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.web.access.AccessDeniedHandler;

/**
 *  防护超长和异常请求时处理：记录来源并清理非法会话
 */
public class CommonDOSErrorHandler implements AccessDeniedHandler
{
    private static final Logger logger = LoggerFactory.getLogger(CommonDOSErrorHandler.class);
    
    @Override
    public void handle(HttpServletRequest paramHttpServletRequest, HttpServletResponse paramHttpServletResponse, AccessDeniedException paramAccessDeniedException)
    {
        String ip = SpringContextUtils.getDistributedRemoteIpAddr(paramHttpServletRequest);
        logger.error("[CommonDOSErrorHandler] DoS attack ,attack from ip ["+ip+"]");
        // The principal is read from the current Authentication; a non-null principal is cast to
        // UserDetails, otherwise the user name stays empty.
        Object object = SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String userName = "";
        if (null != object) {
            UserDetails user = (UserDetails) object;
            userName = user.getUsername();
        }
        logger.info("[ParamVaildate]  logOutINFO  userName is:" + userName);
        logger.info("[ParamVaildate]  logOutINFO ip is:" + ip);
        // Runs last, after both log lines, and passes the empty name when no principal was found.
        ECMAdpaterTools.getInstance().getSecurityMgr().cleanUpIllegalSession(SpringContextUtils.getBean("ecm-sm-webSvrSecurity"),userName,ip);
    }
}
