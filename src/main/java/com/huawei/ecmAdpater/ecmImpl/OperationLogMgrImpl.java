/*
 * Writes operation audit records. Each method builds an OperationLogInfo object through
 * reflection, fills it through setters looked up by name, and passes it to the addOperationInfo or
 * updateOperationInfo method of the Spring bean named by the static field name. The add variants
 * build a WEBUI record marked UNFINISHED and return the integer the bean gives back. The update
 * variants instead send a record carrying a caller-supplied serial number iSno, the app ID, error
 * text and a SUCCESS or FAILED result. Each reflective failure listed in the catch blocks is
 * logged with the method name and exception type, and then turns into a return of 0 for the add
 * variants and a silent no-op for the update variants.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.OperationLogMgr;
import com.huawei.seq.SpringContextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds ECM operation log records via reflection and hands them to the web security bean.
 */
public class OperationLogMgrImpl extends BeanTools implements OperationLogMgr
{
    private static final Logger logger = LoggerFactory.getLogger(OperationLogMgrImpl.class);
    /**
     * Bean name resolved through SpringContextUtils on every call. The field is static and not
     * final, so a change to it affects every instance.
     */
    private static String name = "ecm-sm-webSvrSecurity";
    
    
    /**
     * Takes the user name from SpringContextUtils.getUserName and the terminal from remoteAddr.
     * The level comes from the static member of LogLevel named by loglevel, read through
     * getStaticProperty, so loglevel must name such a member. A lookup failure lands in the catch
     * blocks and the method returns 0.
     */
    @Override
    public int addOperationInfo(String remoteAddr, String operatorName, String loglevel)
    {
        try
        {
            Object webSvrSecurity = SpringContextUtils.getBean(name);
            Object info = BeanTools.newInstance("com.ecm.extern.security.core.OperationLogInfo");
            
            // System type and interface type are set to the WEBUI constants in every add variant.
            // Only the level, terminal, operation name and user name change from call to call.
            Object systypeWebui = BeanTools.getStaticProperty("com.ecm.extern.security.core.SysType", "WEBUI");
            Object interfacetypeWebui =  BeanTools.getStaticProperty("com.ecm.extern.security.core.InterfaceType", "WEBUI");
          
            // The app ID comes from the context here and in every other method of this class.
            Object appId = SpringContextUtils.getAppId();
            Object username = SpringContextUtils.getUserName();
           
            Object level =  BeanTools.getStaticProperty("com.ecm.extern.security.core.LogLevel", loglevel);
            // Records created by the add variants start as UNFINISHED. Only the update variants
            // set SUCCESS or FAILED.
            Object operateResult = BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "UNFINISHED");
            // Each setter is a separate reflective call, matched on the types getClasses returns
            // for the argument. If any setter fails, control jumps to the catch blocks before the
            // send below, so no partial record reaches the bean.
            BeanTools.invokeMethod(info, "setSystemType", this.getArgs(systypeWebui),
                getClasses(systypeWebui));
            BeanTools.invokeMethod(info, "setInterfaceType", this.getArgs(interfacetypeWebui),
                getClasses(interfacetypeWebui));
            BeanTools.invokeMethod(info, "setIntegerAppID", this.getArgs(appId),
                getClasses(appId));
            BeanTools.invokeMethod(info, "setStrUserName", this.getArgs(username),
                getClasses(username));
            BeanTools.invokeMethod(info, "setStrTerminal", this.getArgs(remoteAddr),
                getClasses(remoteAddr));
            BeanTools.invokeMethod(info, "setStrOperateName", this.getArgs(operatorName),
                getClasses(operatorName));
            BeanTools.invokeMethod(info, "setLogLevel", this.getArgs(level),
                getClasses(level));
            BeanTools.invokeMethod(info, "setOperateResult", this.getArgs(operateResult),
                getClasses(operateResult));
            // The filled record is the single argument of the bean's addOperationInfo, and that
            // call's return value becomes this method's result.
            Object result = BeanTools.invokeMethod(webSvrSecurity, "addOperationInfo", this.getArgs(info),
                getClasses(info));
            logger.info("[WEBCORE] ecmAdpater_0013"+ result);
            // The result is auto-unboxed to int. This value is returned only when every step above
            // succeeded.
            return (Integer)result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws IllegalAccessException");
        } catch (InstantiationException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws InstantiationException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws NoSuchMethodException");
        } catch (NoSuchFieldException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws NoSuchFieldException");
        }
        // Each caught failure falls through to here, so a caller sees 0 whatever step failed and
        // must check the log to tell which.
        return 0;
    }
    
    
    
    /**
     * Builds a new record rather than loading an existing one. It sets only the serial number, app
     * ID, error text, result and a fixed English description. Any negative isSuccess gives FAILED;
     * zero and positive values give SUCCESS. For example, isSuccess -1 produces FAILED with
     * "Failed", and 0 or 5 produce SUCCESS with "Success".
     */
    @Override
    public void updateOperationInfo(int iSno, String operResultStr, int isSuccess)
    {
        try
        {
            Object info = BeanTools.newInstance("com.ecm.extern.security.core.OperationLogInfo");
            Object appId = SpringContextUtils.getAppId();
            Object operateResult = null;
            Object operateResultDesc = null;
            if ( isSuccess< 0)
            {
                 operateResult = BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "FAILED");
                operateResultDesc = "Failed";
            }
            else
            {
                operateResult =  BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "SUCCESS");
                operateResultDesc = "Success";
            }
            BeanTools.invokeMethod(info, "setIntegerSno", this.getArgs(iSno),
                getClasses(iSno));
            BeanTools.invokeMethod(info, "setIntegerAppID", this.getArgs(appId),
                getClasses(appId));
            BeanTools.invokeMethod(info, "setStrErrorInfo", this.getArgs(operResultStr),
                getClasses(operResultStr));
            BeanTools.invokeMethod(info, "setOperateResult", this.getArgs(operateResult),
                getClasses(operateResult));
            BeanTools.invokeMethod(info, "setStrOperateResultDesc", this.getArgs(operateResultDesc),
                getClasses(operateResultDesc));
            // Unlike in the add variants, the bean is fetched only after the record is filled, so
            // a failure while building the record skips the bean lookup entirely.
            Object webSvrSecurity = SpringContextUtils.getBean(name);
            Object result = BeanTools.invokeMethod(webSvrSecurity, "updateOperationInfo", 
                this.getArgs(info), getClasses(info));
            // The bean's return value is only logged. This method reports nothing to its caller,
            // whether it succeeds or fails.
            logger.info("[WEBCORE] ecmAdpater_0014"+ result);
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws IllegalAccessException");
        } catch (InstantiationException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws InstantiationException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws NoSuchMethodException");
        } catch (NoSuchFieldException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws NoSuchFieldException");
        }
    }
    
    
    /**
     * Works like the three-argument update, except that the description comes from isSuccessStr
     * instead of a fixed word. The SUCCESS or FAILED choice still depends only on the sign of
     * isSuccess. For example, isSuccess -1 with isSuccessStr "Success" records FAILED with the
     * description "Success".
     */
    @Override
    public void updateOperationInfo(int iSno,String operResultStr,int isSuccess,String isSuccessStr){
        try {
            Object info = BeanTools.newInstance("com.ecm.extern.security.core.OperationLogInfo");
            Object appId = SpringContextUtils.getAppId();
            Object operateResult = null;
            Object operateResultDesc = null;
            operateResultDesc = isSuccessStr;
            // Only negative values count as failure, so 0 maps to SUCCESS here as in the other
            // update variants.
            if ( isSuccess< 0)
            {
                operateResult =  BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "FAILED");
            }
            else
            {
                operateResult =  BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "SUCCESS");
            }
            BeanTools.invokeMethod(info, "setIntegerSno", this.getArgs(iSno),
                getClasses(iSno));
            BeanTools.invokeMethod(info, "setIntegerAppID", this.getArgs(appId),
                getClasses(appId));
            BeanTools.invokeMethod(info, "setStrErrorInfo", this.getArgs(operResultStr),
                getClasses(operResultStr));
            BeanTools.invokeMethod(info, "setOperateResult", this.getArgs(operateResult),
                getClasses(operateResult));
            BeanTools.invokeMethod(info, "setStrOperateResultDesc", this.getArgs(operateResultDesc),
                getClasses(operateResultDesc));
            Object webSvrSecurity = SpringContextUtils.getBean(name);
            Object result = BeanTools.invokeMethod(webSvrSecurity, "updateOperationInfo", 
                this.getArgs(info), getClasses(info));
            // The log line also appends the record itself, so its content depends on the string
            // form of OperationLogInfo.
            logger.info("[WEBCORE] ecmAdpater_0014"+ result+info );
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws IllegalAccessException");
        } catch (InstantiationException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws InstantiationException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws NoSuchMethodException");
        } catch (NoSuchFieldException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws NoSuchFieldException");
        }
    }



    /**
     * Builds the same record as the three-argument add, except that the user name comes from the
     * username parameter. No user name is read from SpringContextUtils here, so whatever the
     * caller passes, null included, is handed to setStrUserName.
     */
    @Override
    public int addOperationInfo(String remoteAddr, String operatorName,
    		                      String loglevel, String username){
    	 try
         {
             
             Object webSvrSecurity = SpringContextUtils.getBean(name);
             Object info = BeanTools.newInstance("com.ecm.extern.security.core.OperationLogInfo");
             Object systypeWebui = BeanTools.getStaticProperty("com.ecm.extern.security.core.SysType", "WEBUI");
             Object interfacetypeWebui =  BeanTools.getStaticProperty("com.ecm.extern.security.core.InterfaceType", "WEBUI");
           
             Object appId = SpringContextUtils.getAppId();
            
             // As in the other add variants, loglevel selects a static member of LogLevel by name,
             // so an unknown level ends in the catch blocks and a return of 0.
             Object level =  BeanTools.getStaticProperty("com.ecm.extern.security.core.LogLevel", loglevel);
             Object operateResult = BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "UNFINISHED");
             BeanTools.invokeMethod(info, "setSystemType", this.getArgs(systypeWebui),
                 getClasses(systypeWebui));
             BeanTools.invokeMethod(info, "setInterfaceType", this.getArgs(interfacetypeWebui),
                 getClasses(interfacetypeWebui));
             BeanTools.invokeMethod(info, "setIntegerAppID", this.getArgs(appId),
                 getClasses(appId));
             BeanTools.invokeMethod(info, "setStrUserName", this.getArgs(username),
                 getClasses(username));
             BeanTools.invokeMethod(info, "setStrTerminal", this.getArgs(remoteAddr),
                 getClasses(remoteAddr));
             BeanTools.invokeMethod(info, "setStrOperateName", this.getArgs(operatorName),
                 getClasses(operatorName));
             BeanTools.invokeMethod(info, "setLogLevel", this.getArgs(level),
                 getClasses(level));
             BeanTools.invokeMethod(info, "setOperateResult", this.getArgs(operateResult),
                 getClasses(operateResult));
             Object result = BeanTools.invokeMethod(webSvrSecurity, "addOperationInfo", this.getArgs(info),
                 getClasses(info));
             logger.info("[WEBCORE] ecmAdpater_0013"+ result);
             return (Integer)result;
         } catch (IllegalArgumentException e) {
             logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws IllegalArgumentException");
         } catch (IllegalAccessException e) {
             logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws IllegalAccessException");
         } catch (InstantiationException e) {
             logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws InstantiationException");
         } catch (ClassNotFoundException e) {
             logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws ClassNotFoundException");
         } catch (NoSuchMethodException e) {
             logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws NoSuchMethodException");
         } catch (NoSuchFieldException e) {
             logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws NoSuchFieldException");
         }
         return 0;
		
	}



	/**
	 * Works like the four-argument update, plus a user name taken from userName. It is the only
	 * update variant that calls setStrUserName.
	 */
	@Override
	public void updateOperationInfo(int iSno, String operResultStr,
			                          int isSuccess, String isSuccessStr, String userName) {
		try {
            Object info = BeanTools.newInstance("com.ecm.extern.security.core.OperationLogInfo");
            Object appId = SpringContextUtils.getAppId();
            Object operateResult = null;
            Object operateResultDesc = null;
            operateResultDesc = isSuccessStr;
            // The sign rule is the same as in the other update variants: below zero gives FAILED,
            // anything else gives SUCCESS.
            if ( isSuccess< 0)
            {
                operateResult =  BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "FAILED");
            }
            else
            {
                operateResult =  BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "SUCCESS");
            }
            BeanTools.invokeMethod(info, "setIntegerSno", this.getArgs(iSno),
                getClasses(iSno));
            BeanTools.invokeMethod(info, "setIntegerAppID", this.getArgs(appId),
                getClasses(appId));
            // The user name is set after the app ID and before the error text. Order matters only
            // in that a failure here stops every later setter and the send.
            BeanTools.invokeMethod(info, "setStrUserName", this.getArgs(userName),
                getClasses(userName));
            BeanTools.invokeMethod(info, "setStrErrorInfo", this.getArgs(operResultStr),
                getClasses(operResultStr));
            BeanTools.invokeMethod(info, "setOperateResult", this.getArgs(operateResult),
                getClasses(operateResult));
            BeanTools.invokeMethod(info, "setStrOperateResultDesc", this.getArgs(operateResultDesc),
                getClasses(operateResultDesc));
            Object webSvrSecurity = SpringContextUtils.getBean(name);
            Object result = BeanTools.invokeMethod(webSvrSecurity, "updateOperationInfo", 
                this.getArgs(info), getClasses(info));
            logger.info("[WEBCORE] ecmAdpater_0014"+ result+info );
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws IllegalAccessException");
        } catch (InstantiationException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws InstantiationException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws NoSuchMethodException");
        } catch (NoSuchFieldException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl updateOperationInfo is error : throws NoSuchFieldException");
        }
		
	}



	/**
	 * Builds the same record as the three-argument add, with the user name read from the context.
	 * Before sending, it also calls setStrReason and setStrRequestId with the two extra
	 * parameters. Its log and error messages use the addOperationInfo label, so its entries are
	 * indistinguishable from the plain add in the log.
	 */
	@Override
	public int addOperationInfoWithReason(String remoteAddr, String operatorName,
            String loglevel, String reason, String requestId) {
        try
        {
            Object webSvrSecurity = SpringContextUtils.getBean(name);
            Object info = BeanTools.newInstance("com.ecm.extern.security.core.OperationLogInfo");
            
            Object systypeWebui = BeanTools.getStaticProperty("com.ecm.extern.security.core.SysType", "WEBUI");
            Object interfacetypeWebui =  BeanTools.getStaticProperty("com.ecm.extern.security.core.InterfaceType", "WEBUI");
          
            Object appId = SpringContextUtils.getAppId();
            Object username = SpringContextUtils.getUserName();
           
            Object level =  BeanTools.getStaticProperty("com.ecm.extern.security.core.LogLevel", loglevel);
            Object operateResult = BeanTools.getStaticProperty("com.ecm.extern.security.core.OperResult", "UNFINISHED");
            BeanTools.invokeMethod(info, "setSystemType", this.getArgs(systypeWebui),
                getClasses(systypeWebui));
            BeanTools.invokeMethod(info, "setInterfaceType", this.getArgs(interfacetypeWebui),
                getClasses(interfacetypeWebui));
            BeanTools.invokeMethod(info, "setIntegerAppID", this.getArgs(appId),
                getClasses(appId));
            BeanTools.invokeMethod(info, "setStrUserName", this.getArgs(username),
                getClasses(username));
            BeanTools.invokeMethod(info, "setStrTerminal", this.getArgs(remoteAddr),
                getClasses(remoteAddr));
            BeanTools.invokeMethod(info, "setStrOperateName", this.getArgs(operatorName),
                getClasses(operatorName));
            BeanTools.invokeMethod(info, "setLogLevel", this.getArgs(level),
                getClasses(level));
            BeanTools.invokeMethod(info, "setOperateResult", this.getArgs(operateResult),
                getClasses(operateResult));
            
            //add reason and request id
            
            BeanTools.invokeMethod(info, "setStrReason", this.getArgs(reason),
                getClasses(reason));
            // Both extra setters run before the send at the end. If the record class lacks either
            // one, the record is never sent and the method returns 0.
            BeanTools.invokeMethod(info, "setStrRequestId", this.getArgs(requestId),
                getClasses(requestId));
            
            Object result = BeanTools.invokeMethod(webSvrSecurity, "addOperationInfo", this.getArgs(info),
                getClasses(info));
            logger.info("[WEBCORE] ecmAdpater_0013"+ result);
            // The result is unboxed exactly as in the other add variants. A successful call
            // returns the bean's integer unchanged.
            return (Integer)result;
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws IllegalAccessException");
        } catch (InstantiationException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws InstantiationException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws NoSuchMethodException");
        } catch (NoSuchFieldException e) {
            logger.error("[WEBCORE] OperationLogMgrImpl addOperationInfo is error : throws NoSuchFieldException");
        }
        // Reached only through a caught failure. As with the other add variants, 0 is the only
        // failure signal the caller gets.
        return 0;
		
	}
    
}
