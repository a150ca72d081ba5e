/*
 * Validation-failure handler that logs the id and first error message of each failed parameter in
 * resultMap. It then finds the current user and client IP and asks the ECM security manager to
 * clean up the illegal session, as CommonDOSErrorHandler does.
 */
package com.huawei.seq.hwsf;

import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.security.validator.bean.ErrorMessage;
import com.huawei.security.validator.bean.ValidatorResult;
import com.huawei.security.validator.outerinterface.ValidateErrorHandler;
import com.huawei.seq.SpringContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;

/**
 *  参数校验失败时处理
 *  request:请求参数
 *  resultMap ： 校验结果信息
 */
public class CommonValidateErrorHandler implements ValidateErrorHandler {
    private static final Logger logger = LoggerFactory.getLogger(CommonValidateErrorHandler.class);
    @Override
    public void handler(HttpServletRequest request, HttpServletResponse response, HashMap<String, Object> resultMap) {
        logger.error("[ParamVaildate] param validate error!!");
        // Each value is cast to ValidatorResult, and only element 0 of its error list is logged,
        // so that list must hold at least one message.
        for(Map.Entry<String, Object> resultInfo:resultMap.entrySet()){
            List<ErrorMessage> errorMessageList = ((ValidatorResult)resultInfo.getValue()).getErrorMessageParams();
            ErrorMessage errorMessage = errorMessageList.get(0);
            logger.error("[ParamVaildate]  pararm id:" + resultInfo.getKey() + "; erroMessage :" + errorMessage.getErrorMessage());
        }
        // A non-null principal is cast to UserDetails to read the user name; otherwise the name
        // stays empty.
        Object object = SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String userName = "";
        if (null != object) {
            UserDetails user = (UserDetails) object;
            userName = user.getUsername();
        }
        String ip = SpringContextUtils.getDistributedRemoteIpAddr(request);
        logger.info("[ParamVaildate]  logOutINFO  userName is:" + userName);
        logger.info("[ParamVaildate]  logOutINFO ip is:" + ip);
        // Session cleanup happens once per call, after all parameter errors have been logged.
        ECMAdpaterTools.getInstance().getSecurityMgr().cleanUpIllegalSession(SpringContextUtils.getBean("ecm-sm-webSvrSecurity"),userName,ip);
    }
}
