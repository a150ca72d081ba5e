/*
 * Holds the Spring application context in a static field, set through setApplicationContext, so
 * plain static calls elsewhere can reach beans, data sources and the adapter managers obtained
 * from ECMAdpaterTools.getInstance(). Most methods fetch one manager and delegate to it. The
 * operation-log writers create an entry and then update that same entry by the sequence number it
 * returned. Number-masking rules combine the user's role-control map with configured digit counts,
 * and a role-control key counts as "show" only when it is present and equal to "0". The static
 * state shared by all callers is the context, an optional language override read by getLanguage
 * and getRequestLanguage, and an optional frozen clock read by getCurrentTimeMillis. Bean lookups
 * return null until the context has been set.
 */
package com.huawei.seq;

import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.ecmAdpater.intf.AlarmSender;
import com.huawei.ecmAdpater.intf.BasicRequest;
import com.huawei.ecmAdpater.intf.ConfigMgr;
import com.huawei.ecmAdpater.intf.JinkuModelMgr;
import com.huawei.ecmAdpater.intf.LicenseMgr;
import com.huawei.ecmAdpater.intf.MapListResponse;
import com.huawei.ecmAdpater.intf.OperationLogMgr;
import com.huawei.ecmAdpater.intf.SecurityMgr;
import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.bean.AlarmDesc;
import com.huawei.seq.bean.EmailHiddenStrategy;
import com.huawei.seq.bean.HOSTHiddenStrategy;
import com.huawei.seq.bean.HiddenStrategy;
import com.huawei.seq.bean.IMEIHiddenStrategy;
import com.huawei.seq.bean.IPHiddenStrategy;
import com.huawei.seq.bean.PrecedingHiddenStrategy;
import com.huawei.seq.bean.SendEmailAdpater;
import com.huawei.seq.bean.TerminalHiddenStrategy;
import com.huawei.seq.bean.URLHiddenStrategy;
import com.huawei.seq.bean.USSDHiddenStrategy;
import com.huawei.seq.bean.UserInfomation;
import com.huawei.seq.bean.UserOrGroupHiddenStrategy;
import com.huawei.seq.common.SeqDataSourceType;
import com.huawei.seq.dao.BasicDao;
import com.huawei.seq.impl.CommonResourceKey;
import com.huawei.seq.impl.CommonSwitchKey;
import com.huawei.seq.impl.DefaultI18N;
import com.huawei.seq.intf.CommonResource;
import com.huawei.seq.intf.I18N;
import com.huawei.seq.tools.AccountMananementUtil;
import com.huawei.seq.tools.CommandUtil;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.LangUtils;
import com.huawei.seq.tools.OneDeskUtil;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.tools.StaticLCInfo;
import com.huawei.seq.webcore.client.dataImpl.AnalysisLicenseController;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.StringUtils;

/**
 * 
 * Utils for Spring
 * 
 */
public class SpringContextUtils implements ApplicationContextAware {
    /**
     * Logger
     */
    private static final Logger logger = LoggerFactory.getLogger(SpringContextUtils.class);

    /**
     * Application Context
     */
    private static ApplicationContext applicationContext = null;

    /**
     * hidding locale
     */
    private static String locale = null;

    /**
     * hidding current time
     */
    private static long currentTimeMillis = 0;

    /**
     * set a fixed current time, format yyyy-MM-dd HH:mm:ss
     * 
     */
    public static void setCurrentTimeMillis(String str) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads. The text is read in the JVM default time zone
        // and leniently, so the same string gives different millis on hosts in different zones,
        // and an out-of-range field rolls over instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // parse(String) reads from the start of the text and ignores anything after a complete
            // match, so extra trailing characters do not cause an error.
            currentTimeMillis = sdf.parse(str).getTime();
        } catch (ParseException e) {
            // On a parse failure the field keeps its earlier value, which is either 0 (system
            // clock) or a time frozen by an earlier call. No method here sets the field back to 0.
            logger.info("[WEBCORE] SpringContextUtils setCurrentTimeMillis parse date Exception!");
        }
    }

    /**
     * get the fixed current time if set, otherwise the system time
     * 
     */
    public static long getCurrentTimeMillis() {
        // Zero marks "not set". Any nonzero value freezes the clock for every caller in the JVM
        // because the field is static. The timing code in this class reads
        // System.currentTimeMillis directly and ignores the frozen value.
        if (currentTimeMillis != 0) {
            return currentTimeMillis;
        }
        return System.currentTimeMillis();
    }

    /**
     * Spring calls this when it creates the bean. Storing the context statically lets the static
     * helpers reach it. If several contexts each create an instance, the last call wins for all of
     * them.
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        SpringContextUtils.applicationContext = applicationContext;
    }

    /**
     * get Application Context
     */
    public static ApplicationContext getApplicationContext() {
    	// Null until Spring has called setApplicationContext. Every bean lookup here goes through
    	// this accessor.
    	return SpringContextUtils.applicationContext;
    }

    /**
     * get Bean by name
     */
    public static synchronized Object getBean(String name) {
        ApplicationContext temp = getApplicationContext();
        // Testing containsBean first turns an unknown name, or a context not yet set, into a null
        // result rather than an exception from the context. Both methods lock on the class, and
        // the nested call re-enters the same lock.
        if (containsBean(name)) {
            return temp.getBean(name);
        }
        return null;
    }

    /**
     * Judgment: bean could be used
     */
    private static synchronized boolean containsBean(String name) {
        ApplicationContext temp = getApplicationContext();
        // Without a context every bean is reported absent, so getBean returns null and the
        // security-bean checks below take their fallback paths.
        if (temp == null) {
            return false;
        }
        return temp.containsBean(name);
    }

    /**
     * get basic dao class
     */
    public static BasicDao getRtanaBasicDao() {
        long start = System.currentTimeMillis();
        // The named bean is cast to DataSource and wrapped in a new BasicDao on every call. When
        // the bean is absent, getBean yields null and the BasicDao is built around null. A bean of
        // another type throws ClassCastException. The logged cost covers only the lookup and
        // construction, not any query.
        BasicDao basicDao = new BasicDao((DataSource) getBean("rtanaDataSource"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getPTBasicDao : cost " + (end - start));
        return basicDao;
    }

    /**
     * 获取连接的mysql daosource
     */
    public static BasicDao getMySqlDataSource() {
        long start = System.currentTimeMillis();
        // Same pattern as getRtanaBasicDao over the mysqlDataSource bean. The debug text reuses
        // the getPTBasicDao label, so log entries from the two getters look the same.
        BasicDao basicDao = new BasicDao((DataSource) getBean("mysqlDataSource"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getPTBasicDao : cost " + (end - start));
        return basicDao;
    }

    /**
     * get UrlReport DataSource class
     */
    public static BasicDao getUrlReportBasicDao() {
        long start = System.currentTimeMillis();
        // Same pattern over the urlReportDataSource bean. It also logs under the getPTBasicDao
        // label.
        BasicDao basicDao = new BasicDao((DataSource) getBean("urlReportDataSource"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getPTBasicDao : cost " + (end - start));
        return basicDao;
    }

    /**
     * get basic dao class IQ_dataSource
     */
    public static BasicDao getPSBasicDao() {
        long start = System.currentTimeMillis();
        // Wraps the IQ_dataSource bean. getDataSourceByType returns this DAO for the PS type.
        BasicDao basicDao = new BasicDao((DataSource) getBean("IQ_dataSource"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getPSBasicDao : cost " + (end - start));
        return basicDao;
    }

    /**
     * get basic dao class dataSourcePSDetail
     */
    public static BasicDao getPSDetailBasicDao() {
        long start = System.currentTimeMillis();
        // Wraps the dataSourcePSDetail bean. getDataSourceByType returns this DAO for the PSXDR
        // type.
        BasicDao basicDao = new BasicDao((DataSource) getBean("dataSourcePSDetail"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getPSDetailBasicDao : cost " + (end - start));
        return basicDao;
    }

    /**
     * Oracle数据库连接
     */
    public static BasicDao getOracleBasicDao() {
        long start = System.currentTimeMillis();
        // Wraps the bean named oracle. getDataSourceByType has no case that leads here.
        BasicDao basicDao = new BasicDao((DataSource) getBean("oracle"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getOracleBasicDao : cost " + (end - start));
        return basicDao;
    }

    /**
     * get basic dao class getGPBasicDao
     */
    public static BasicDao getGPBasicDao() {
        long start = System.currentTimeMillis();
        // Wraps the dataSourceGP bean. getDataSourceByType returns this DAO for the GP type.
        BasicDao basicDao = new BasicDao((DataSource) getBean("dataSourceGP"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getGPBasicDao : cost " + (end - start));
        return basicDao;
    }

    public static BasicDao getCSBasicDao() {
        long start = System.currentTimeMillis();
        // Wraps the dataSourceSybaseCs bean. getDataSourceByType returns this DAO for the CS type.
        BasicDao dao = new BasicDao((DataSource) getBean("dataSourceSybaseCs"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getCSBasicDao : cost " + (end - start));
        return dao;
    }

    public static BasicDao getCSXdrBasicDao() {
        long start = System.currentTimeMillis();
        // Wraps the dataSourceCSXdr bean for the CSXDR type. Its debug text carries the
        // getCSBasicDao label.
        BasicDao dao = new BasicDao((DataSource) getBean("dataSourceCSXdr"));
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getCSBasicDao : cost " + (end - start));
        return dao;
    }

    /**
     * get basic dao class
     */
    public static BasicDao getPTBasicDao() {
        long start = System.currentTimeMillis();
        // Unlike the other getters, this one passes a second constructor argument, "monitor",
        // together with the dataSource bean. getDataSourceByType returns it for the PT type.
        BasicDao basicDao = new BasicDao((DataSource) getBean("dataSource"), "monitor");
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] getPTBasicDao : cost " + (end - start));
        return basicDao;
    }

    /**
     * get MessageSource
     */
    private static MessageSource getMessageSource() {
        // Null when no messageSource bean is registered. Both getOperateName and getI18N depend on
        // this lookup.
        return (MessageSource) getBean("messageSource");
    }

    /**
     * log operation info with FOUR parameters, 
     */
    public static void promptLogInfo(HttpServletRequest request, String operate, int isSuccess, String operResultStr) {
        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        String remoteAddr = SpringContextUtils.getDistributedRemoteIpAddr(request);
        logger.info("[WEBCORE] promptLogInfo------------" + remoteAddr);
        // Any language other than exactly "en_US", null included, selects the Chinese locale for
        // translating the operation key.
        String operatorName = getOperateName(operate, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        String loglevel = "PROMPT";

        // The entry is created first to get its sequence number, and the update then attaches the
        // result text and success flag to that same entry. The two calls must stay in this order.
        int iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel);
        operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess);
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] promptLogInfo : cost " + (end - start));
    }

    /**
     * log operation info with THREE parameters, 
     */
    public static void promptLogInfo(HttpServletRequest request, String operate, int isSuccess) {

        // These label keys are replaced below by their translations. A key with no translation and
        // no &notrans& prefix turns into an empty string.
        String userNameTab = "log_userNameTab";
        String pageInfoTab = "log_pageInfoTab";
        String userName = getUserName();

        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        String remoteAddr = SpringContextUtils.getDistributedRemoteIpAddr(request);
        String operatorName = getOperateName(operate, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);

        userNameTab = getOperateName(userNameTab, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        pageInfoTab = getOperateName(pageInfoTab, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        String loglevel = "PROMPT";
        int iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel);
        StringBuffer pageInfo = new StringBuffer();
        // Worked case: with the labels translated to L1 and L2, user u1 and operation name Export,
        // the stored text is L1u1,L2Export. With both labels missing it is u1,Export. A null login
        // name appears as the text null.
        pageInfo.append(userNameTab).append(userName).append(",").append(pageInfoTab).append(operatorName);
        logger.debug("[WEBCORE] promptLogInfo: " + pageInfo);
        operationLogMgr.updateOperationInfo(iSno, pageInfo.toString(), isSuccess);
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] promptLogInfo : cost " + (end - start));
    }

    /**
     * log operation info with SIX parameters, 
     */
    public static void promptLogInfoWithReason(HttpServletRequest request, String operate, int isSuccess,
            String operResultStr, String reason, String requestId) {
        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        String remoteAddr = SpringContextUtils.getDistributedRemoteIpAddr(request);
        logger.info("[WEBCORE] promptLogInfo------------" + remoteAddr);
        String operatorName = getOperateName(operate, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        String loglevel = "PROMPT";

        // Same add-then-update sequence as the four-argument form. The entry is created through
        // addOperationInfoWithReason, so reason and requestId are stored with it from the start.
        int iSno = operationLogMgr.addOperationInfoWithReason(remoteAddr, operatorName, loglevel, reason, requestId);
        operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess);
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] promptLogInfo : cost " + (end - start));
    }

    /**
     * get operate name translation from message source
     */
    private static String getOperateName(String operate, Locale messageLocale) {
        // Stays "" when the key is neither translated nor marked with "&notrans&", and callers
        // then log an empty operation name.
        String operateName = "";
        // Translation is tried first. A message that is found but empty also falls through to the
        // &notrans& check below, and in that case the key was never passed through the filter.
        try {
            operateName = getMessageSource().getMessage(operate, null, messageLocale);
        } catch (NoSuchMessageException e) {
            // On a missing translation the key is filtered here, and that filtered text is what
            // the &notrans& step below works on.
            operate = SecurityFliterUtils.whiteListSecurityCode(operate);
            logger.error("[WEBCORE] getOperateName : can not find translation in work_log where operate=" + operate);
        }
        //没有找到翻译时，以&notrans&开头的文本返回去掉前缀后的原文
        if ("".equals(operateName)) {
            // NFKC folds compatibility forms, such as full-width ampersands and letters, into
            // their plain forms before the prefix test, so a full-width &notrans& prefix still
            // matches.
            operate = Normalizer.normalize(operate, Normalizer.Form.NFKC);
            if (operate.startsWith("&notrans&")) {
                // replaceAll strips every "&notrans&", not only the leading one, so
                // "&notrans&Export data" becomes "Export data".
                operateName = operate.replaceAll("&notrans&", "");
            }
        }

        return operateName;
    }

    /**
     * get Login User name from security manager.
     */
    private static String getLoginName() {
    	// Reads the current login from SecurityMgr. getUserName, the authorization-record methods
    	// and getAreaRoleInfo all obtain the user through this method.
    	return ECMAdpaterTools.getInstance().getSecurityMgr().getLoginName();
    }

    /**
     * get APP id from configuration file.
     */
    public static Integer getAppId() {

        // -1 is returned when no ConfigMgr is configured or when the app value for the current
        // webapp does not parse as an int. Integer.parseInt also throws NumberFormatException for
        // null, so a missing value gives -1 as well.
        int appid = -1;
        ConfigMgr webappManager = null;
        try {
            webappManager = ECMAdpaterTools.getInstance().getConfigMgr();
            if (null == webappManager) {
                return appid;
            }
            appid = Integer.parseInt(webappManager.getApp(webappManager.getCurrentWebapp()));
            logger.info("[WEBCORE] getAppId() AppId : " + appid);
        } catch (NumberFormatException e) {
            logger.error("[WEBCORE] SpringContextUtils getAppId Integer.parseInt error");
        }

        return appid;
    }

    /**
     * get app name from configuration file
     */
    public static String getCurrentWebapp() {

        // Returns the webapp name that getAppId passes to ConfigMgr.getApp to look up the numeric
        // id.
        ConfigMgr webappManager = ECMAdpaterTools.getInstance().getConfigMgr();
        String appName = webappManager.getCurrentWebapp();
        logger.info("[WEBCORE] getAppId() AppId : " + appName);
        return appName;
    }

    /**
     * get language from request
     */
    public static String getRequestLanguage(HttpServletRequest request) {

        // A language set through setLocale overrides the language of every request in the JVM,
        // because the field is static. Only when it is null is the request itself consulted.
        if (locale != null) {
            return locale;
        }
        
        return ECMAdpaterTools.getInstance().getConfigMgr().getRequestLanguage(request);
    }

    /**
     * 发送模块间消息
     *
     * @param requestMessage 请求消息
     * @param appId 应用ID
     * @param moduleId 模块ID
     * @param pid 进程ID
     * @return 响应消息
     */
    public static String sendMessage(String requestMessage, int appId, int moduleId, int pid) {
        // The reply string comes straight from the CommMgr. This method adds no retry, timeout or
        // null handling.
        return ECMAdpaterTools.getInstance().getCommMgr().sendMessage(requestMessage, appId, moduleId, pid);
    }

    /**
     * is the msisdn is shown?
     */
    private static boolean isShowMSISDN() {
        long start = System.currentTimeMillis();
        // MSISDN and IMSI visibility come from the same role-control flag, so isShowMSISDN and
        // isShowIMSI always agree. Each call still makes its own role lookup.
        boolean isShowMSISDN = !isHiddenUserNo();
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] isShowMSISDN : cost " + (end - start));
        return isShowMSISDN;
    }

    /**
     * is the IMSI is shown?
     */
    private static boolean isShowIMSI() {
        long start = System.currentTimeMillis();
        // Gives the same answer as isShowMSISDN through a second, independent role lookup.
        boolean isShowIMSI = !isHiddenUserNo();
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] isShowIMSI : cost " + (end - start));
        return isShowIMSI;
    }

    /**
     * is the subIdentifier is shown?
     */
    public static boolean isShowSubIdentifier() {
        long start = System.currentTimeMillis();
        // Subscriber-identifier visibility comes from the UPCC control, a different role-control
        // key from the one used for MSISDN and IMSI.
        boolean isShowSubIdentifier = !isHiddenUPCCUserNo();
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] isShowSubId : cost " + (end - start));
        return isShowSubIdentifier;
    }

    /**
     * Whether supports detail log export
     */
    public static boolean isSupportDetailExport() {
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        boolean isSupportDetailExport = true;
        Object webSvrSecurity = getBean("ecm-sm-webSvrSecurity");
        // The initial true is always overwritten. Export is allowed unless the permission check on
        // the /service/sdrExportForbidden resource answers true for the logged-in user.
        isSupportDetailExport = !mgr.isPermissionsLoginUser(webSvrSecurity, "/service/sdrExportForbidden", "10");
        logger.debug("[WEBCORE] SpringContextUtils---isSupportDetailExport=" + isSupportDetailExport);
        return isSupportDetailExport;
    }

    public static boolean isForbiddenWhiteList() {
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        boolean isForbiddenWhiteList = false;
        Object webSvrSecurity = getBean("ecm-sm-webSvrSecurity");
        // Returns the check on /service/whiteListQueryForbidden unchanged, so true means
        // white-list querying is forbidden for the current user.
        isForbiddenWhiteList = mgr.isPermissionsLoginUser(webSvrSecurity, "/service/whiteListQueryForbidden", "10");
        logger.debug("" + "SpringContextUtils---isForbiddenWhiteList=" + isForbiddenWhiteList);
        return isForbiddenWhiteList;
    }

    /**
     * get login user name.
     */
    public static String getUserName() {
        return getLoginName();
    }

    /**
     * get terminal hiding strategy
     */
    public static String getHidingStrategy() {
        // Without the security bean there is no role data, so the all-zero default is returned, in
        // which every number is shown.
        if (!SpringContextUtils.containsBean("ecm-sm-webSvrSecurity")) {
            return getDefaultHiddenStrategy();
        }
        long start = System.currentTimeMillis();
        // The three helpers each fetch the login user's role controls separately, so this path
        // makes three role lookups. The per-user overload below makes one.
        boolean isShowMSISDN = isShowMSISDN();
        boolean isShowIMSI = isShowIMSI();
        boolean isShowSubIde = isShowSubIdentifier();

        StringBuffer result = getHidingStrategyParams(isShowMSISDN, isShowIMSI, isShowSubIde);

        long end = System.currentTimeMillis();
        logger.debug("getHidingStrategy : cost " + (end - start));
        return result.toString();
    }

    /**
     * get user hiding strategy
     */
    public static String getHidingStrategy(String userName) {
        if (!SpringContextUtils.containsBean("ecm-sm-webSvrSecurity")) {
            return getDefaultHiddenStrategy();
        }
        long start = System.currentTimeMillis();
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        // Role controls are read for the given userName, not for the current login, and both flags
        // come from this single map.
        Map<Integer, String> roleControls = mgr.getUserRoleControl(webSvrSecurity, userName);
        boolean isHiddenUserNo = getHiddenUserNoFlag(roleControls);
        boolean isHiddenUPCCUserNo = getHiddenUPCCUserNoFlag(roleControls);

        boolean isShowMSISDN = !isHiddenUserNo;
        boolean isShowIMSI = !isHiddenUserNo;
        boolean isShowSubIde = !isHiddenUPCCUserNo;

        StringBuffer result = getHidingStrategyParams(isShowMSISDN, isShowIMSI, isShowSubIde);

        long end = System.currentTimeMillis();
        logger.debug("getHidingStrategy : cost " + (end - start));
        return result.toString();
    }

    /**
     * get hiding strategy from config file
     */
    private static StringBuffer getHidingStrategyParams(boolean isShowMSISDN, boolean isShowIMSI,
            boolean isShowSubIde) {

        // Show flags are inverted into hide markers: a shown number gives "0", a hidden one gives
        // "1".
        String ishidemsisdn = isShowMSISDN ? "0" : "1";
        String ishideimsi = isShowIMSI ? "0" : "1";
        String ishidesubide = isShowSubIde ? "0" : "1";

        StringBuffer result = new StringBuffer();
        // Type, start and end values are appended from the hiding-strategy config as they are. An
        // absent key is appended as the text null.
        Map<String, Object> map = ConfigUtils.getHidingStrategyConfig();

        // Keys and values are left unquoted, so the result uses brace-and-colon syntax but a
        // strict JSON parser would reject it. Worked case with MSISDN hidden, type 1, range 3 to
        // 7: {ishide_msisdn:1,is_msisdn_type:1,msisdn_start_num:3,msisdn_end_num:7,ishide_imsi:...
        // and so on. The key order is fixed.
        result.append("{");
        result.append("ishide_msisdn:");
        result.append(ishidemsisdn + ",");
        result.append("is_msisdn_type:");
        result.append(map.get("MSISDN_HIDDEN_TYPE") + ",");
        result.append("msisdn_start_num:");
        result.append(map.get("MSISDN_HIDDEN_START") + ",");
        result.append("msisdn_end_num:");
        result.append(map.get("MSISDN_HIDDEN_END") + ",");

        result.append("ishide_imsi:");
        result.append(ishideimsi + ",");
        result.append("is_imsi_type:");
        result.append(map.get("IMSI_HIDDEN_TYPE") + ",");
        result.append("imsi_start_num:");
        result.append(map.get("IMSI_HIDDEN_START") + ",");
        result.append("imsi_end_num:");
        result.append(map.get("IMSI_HIDDEN_END") + ",");

        result.append("ishide_subide:");
        result.append(ishidesubide + ",");
        result.append("is_subide_type:");
        result.append(map.get("SUBIDE_HIDDEN_TYPE") + ",");
        result.append("subide_start_num:");
        result.append(map.get("SUBIDE_HIDDEN_START") + ",");
        result.append("subide_end_num:");
        result.append(map.get("SUBIDE_HIDDEN_END"));
        result.append("}");
        return result;
    }

    /**
     * 默认的terminal隐藏设置
     */
    private static String getDefaultHiddenStrategy() {
        // Every value is 0, so each number is marked shown. The key order matches
        // getHidingStrategyParams, so clients read both forms the same way.
        StringBuffer result = new StringBuffer();
        result.append("{");

        result.append("ishide_msisdn:");
        result.append("0,");
        result.append("is_msisdn_type:");
        result.append("0,");
        result.append("msisdn_start_num:");
        result.append("0,");
        result.append("msisdn_end_num:");
        result.append("0,");

        result.append("ishide_imsi:");
        result.append("0,");
        result.append("is_imsi_type:");
        result.append("0,");
        result.append("imsi_start_num:");
        result.append("0,");
        result.append("imsi_end_num:");
        result.append("0,");

        result.append("ishide_subide:");
        result.append("0,");
        result.append("is_subide_type:");
        result.append("0,");
        result.append("subide_start_num:");
        result.append("0,");
        result.append("subide_end_num:");
        result.append(0);
        result.append("}");
        return result.toString();
    }

    /**
     * get msisdn strategy
     */
    public static HiddenStrategy getMSISDNStrategy() {
        long start = System.currentTimeMillis();
        // Without the security bean this returns a strategy whose first argument is 1, the value
        // the path below uses for a hidden number. The string default above marks the same case as
        // shown.
        if (!SpringContextUtils.containsBean("ecm-sm-webSvrSecurity")) {
            return new HiddenStrategy(1, 0, 0, 0);
        }

        boolean isShowMSISDN = isShowMSISDN();
        int ishidemsisdn = isShowMSISDN ? 0 : 1;

        Map<String, Object> map = ConfigUtils.getHidingStrategyConfig();
        // This first timing covers the bean check, role lookup and config read. end is then
        // reassigned, so the second log covers the whole method, including building the strategy.
        long end = System.currentTimeMillis();
        logger.debug("getHidingStrategyConfig : cost " + (end - start));
        // LangUtils.getInt turns the config values into ints. These are the same three keys that
        // getHidingStrategyParams writes as text.
        int hiddenType = LangUtils.getInt(map.get("MSISDN_HIDDEN_TYPE"));
        int startNum = LangUtils.getInt(map.get("MSISDN_HIDDEN_START"));
        int endNum = LangUtils.getInt(map.get("MSISDN_HIDDEN_END"));
        HiddenStrategy strategy = new HiddenStrategy(ishidemsisdn, hiddenType, startNum, endNum);
        end = System.currentTimeMillis();
        logger.debug("getMSISDNStrategy : cost " + (end - start));
        return strategy;
    }

    /**
     * get IMSI strategy
     */
    public static HiddenStrategy getIMSIStrategy() {

        if (!SpringContextUtils.containsBean("ecm-sm-webSvrSecurity")) {
            return new HiddenStrategy(1, 0, 0, 0);
        }
        
        long start = System.currentTimeMillis();
        boolean isShowIMSI = isShowIMSI();

        int ishidemsisdn = isShowIMSI ? 0 : 1;

        Map<String, Object> map = ConfigUtils.getHidingStrategyConfig();
        // Same construction as getMSISDNStrategy over the IMSI_HIDDEN_* keys. Here timing starts
        // only after the bean check.
        int hiddenType = LangUtils.getInt(map.get("IMSI_HIDDEN_TYPE"));
        int startNum = LangUtils.getInt(map.get("IMSI_HIDDEN_START"));
        int endNum = LangUtils.getInt(map.get("IMSI_HIDDEN_END"));
        HiddenStrategy strategy = new HiddenStrategy(ishidemsisdn, hiddenType, startNum, endNum);
        long end = System.currentTimeMillis();
        logger.debug("getIMSIStrategy : cost " + (end - start));

        return strategy;
    }

    /**
     * get hiding strategy
     */
    public static HiddenStrategy getSubIdeStrategy() {

        if (!SpringContextUtils.containsBean("ecm-sm-webSvrSecurity")) {
            return new HiddenStrategy(1, 0, 0, 0);
        }
        
        long start = System.currentTimeMillis();
        // The hide flag comes from the UPCC role control through isShowSubIdentifier, and the
        // range comes from the SUBIDE_HIDDEN_* keys.
        boolean isShowSubIde = isShowSubIdentifier();

        int ishidesubide = isShowSubIde ? 0 : 1;
        Map<String, Object> map = ConfigUtils.getHidingStrategyConfig();

        int hiddenType = LangUtils.getInt(map.get("SUBIDE_HIDDEN_TYPE"));
        int startNum = LangUtils.getInt(map.get("SUBIDE_HIDDEN_START"));
        int endNum = LangUtils.getInt(map.get("SUBIDE_HIDDEN_END"));
        HiddenStrategy strategy = new HiddenStrategy(ishidesubide, hiddenType, startNum, endNum);
        long end = System.currentTimeMillis();
        logger.debug("getSubIdeStrategy : cost " + (end - start));

        return strategy;
    }

    /**
     * get language
     */
    public static String getLanguage() {
        // The setLocale override wins. Otherwise the configured language is returned, which the
        // log writers compare with "en_US" to choose a locale.
        if (locale != null) {
            return locale;
        }
        return ECMAdpaterTools.getInstance().getConfigMgr().getLanguage();
    }

    /**
     * obtain i18n after register
     */
    public static I18N getI18N() {
        // A new DefaultI18N is built on every call around the current messageSource bean. If that
        // bean is missing, null is what gets passed in.
        DefaultI18N defaultI18N = new DefaultI18N(getMessageSource());
        return defaultI18N;
    }

    /**
     * get Login User
     */
    public static List<String> getLogonUserRole() {
        // Roles of the logged-in user as SecurityMgr reads them through the security bean.
        // isAdministrator walks this list.
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getLogonUserRole(webSvrSecurity);
    }

    /**
     * 获取用户密码
     * 
     */
    public static String getUserPwd(String username) {
        logger.info("Current Function is: SpringContextUtils getUserPwd");

        // The security bean is looked up by name on every call and handed to SecurityMgr. If it is
        // absent, null is passed on, and the same holds for the other delegating methods below.
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getUserPwd(webSvrSecurity, username);
    }

    public static List<String> getFunctionSwitch(String fResId, String username) {
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getFunctionSwitch(webSvrSecurity, fResId, username);
    }

    /**
     * 生成flex，html5客户端密码MD5摘要
     * 
     */
    public static String getRequestUserPwd(String username, String pwd) {
        logger.info("Current Function is: SpringContextUtils getRequestUserPwd");
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        // The result is whatever SecurityMgr.getRequestPwd derives from the name and password.
        // Nothing is transformed here.
        return mgr.getRequestPwd(webSvrSecurity, username, pwd);
    }

    /**
     * 获取角色的权限信息
     * 
     */
    public static List<Map<String, String>> getRoleManager(String username) {
        logger.info("Current Function is: SpringContextUtils getRoleManager");
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getRoleManager(webSvrSecurity, username);
    }

    /**
     * 获取某角色下所有用户列表
     * 
     */
    public static List<String> getUserList(String username) {
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getUserList(webSvrSecurity, username);
    }

    /**
     * 获取某角色下所有用户列表
     * 
     */
    public static List<UserInfomation> getUserListUserInfomation(String username) {
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getUserListUserInfomation(webSvrSecurity, username);
    }

    /**
     * 获取用户类型
     * 
     */
    public static int getUserType(String username) {
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getUserType(webSvrSecurity, username);
    }

    /**
     * webservice接口Fault code返回
     *
     * @param wsContext 上下文
     * @return Fault code
     */
    public static String getWebserviceContextFaultCode(WebServiceContext wsContext) {
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getFaultCode(wsContext);
    }

    /**
     * webservice接口Authorization用户名返回
     *
     * @param wsContext 上下文
     * @return Authorization用户名
     */
    public static String getWebserviceContextUserName(WebServiceContext wsContext) {
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        String value = mgr.getAuthUserName(wsContext);
        // The name is logged at error level on every call, so it also shows when only errors are
        // logged. The context-based promptLogInfo triggers this as well.
        logger.error("[WEBCORE] SpringContextUitls->getWebserviceContextUserName " + value);
        return value;
    }

    /**
     * 系统管理员判断
     *
     * @return 是否为管理员
     */
    public static boolean isAdministrator() {
        try {
            List<String> userRole = getLogonUserRole();
            for (int j = 0; j < userRole.size(); j++) {
                String userRoleString = userRole.get(j);

                // Each role is compared exactly, case-sensitive, with two configured names, and
                // both config values are read again on every iteration. An empty list, or one with
                // no match, gives false.
                if (userRoleString.equals(ConfigUtils.getInnerConfigValue("userRoleAdministrator_en"))
                        || userRoleString.equals(ConfigUtils.getInnerConfigValue("userRoleAdministrator_zh"))) {
                    return true;
                }
            }
            return false;
        } catch (IndexOutOfBoundsException e) {
            logger.error("serRoleCommon---isAdministrator:Exception=" + e.toString());
            return false;
        }
    }

    /**
     * send critical alarm with 3 parameters, 
     */
    public static int sendCriticalAlarm(int iAlarmId, int iAlarmType, List<AlarmDesc> list) {
        return sendAlarm(iAlarmId, iAlarmType, list, AlarmDesc.ALARM_LEVEL_CRITICAL);
    }

    /**
     * send critical alarm  with 4 parameters, 
     */
    public static int sendCriticalAlarm(int iAlarmId, int iAlarmType, List<AlarmDesc> list, boolean isNewAlarm) {

        // Both branches end in the five-argument sendAlarm, so isNewAlarm is passed through in
        // effect: true directly here, false by way of the four-argument overload.
        if (isNewAlarm) {
            return sendAlarm(iAlarmId, iAlarmType, list, AlarmDesc.ALARM_LEVEL_CRITICAL, true);
        }
        
        return sendAlarm(iAlarmId, iAlarmType, list, AlarmDesc.ALARM_LEVEL_CRITICAL);
    }

    /**
     * send alarm with 4 parameters
     */
    public static int sendAlarm(int iAlarmId, int iAlarmType, List<AlarmDesc> list, int alarmLevel) {
        return sendAlarm(iAlarmId, iAlarmType, list, alarmLevel, false);
    }

    /**
     * send alarm with 5 parameters,
     */
    public static int sendAlarm(int appID, int iAlarmId, int iAlarmType, List<AlarmDesc> list, int alarmLevel) {
        // Java picks overloads by their parameter types: int,int,int,List,int here against
        // int,int,List,int,boolean below. This appID form differs from sendAlarmToEcm only in the
        // last flag given to AlarmSender, false here and true there.
        return ECMAdpaterTools.getInstance().getAlarmSenderMgr().sendAlarm(appID, iAlarmId, iAlarmType, list, alarmLevel, false);
    }

    /**
     * send alarm to ECM
     */
    public static int sendAlarmToEcm(int appID, int iAlarmId, int iAlarmType, List<AlarmDesc> list, int alarmLevel) {
        return ECMAdpaterTools.getInstance().getAlarmSenderMgr()
                .sendAlarm(appID, iAlarmId, iAlarmType, list, alarmLevel, true);
    }

    /**
     * send alarm with 5 parameters, including whether this alarm is new
     */
    public static int sendAlarm(int iAlarmId, int iAlarmType, List<AlarmDesc> list, int alarmLevel, boolean isNewAlarm) {
        // The overload without appID leaves the choice of application to AlarmSender.
        return ECMAdpaterTools.getInstance().getAlarmSenderMgr().sendAlarm(iAlarmId, iAlarmType, list, alarmLevel, isNewAlarm);
    }

    /**
     * 获取物理机主机名
     *
     * @return 主机名
     */
    public static String getHostName() {
        // The configured path is passed through the white-list filter before the file is opened.
        // The ServerName value is filtered again as an ordinary string. A missing property yields
        // "unknown".
        String path = ConfigUtils.getInnerConfigValue("servercfgFile");
        path = SecurityFliterUtils.whiteListSecurityCode(path);
        File file = new File(path);
        Properties p = ConfigUtils.getPropertiesByFile(file);
        String servername = p.getProperty("ServerName");
        if (servername != null) {
            servername = SecurityFliterUtils.whiteListSecurityCode4NormalStr(servername);
            return servername;
        } else {
            return "unknown";
        }
    }

    /**
     * 获取web服务器本机IP
     *
     * @return IP地址
     */
    public static String getWebserverIP() {
        // The shared server config is read by running cat. If that gives no output or empty text,
        // the same read is tried again through sudo with the absolute /bin/cat path.
        List<String> commandList = new ArrayList<String>();
        commandList.add("cat");
        commandList.add("/ecmramfs/common/servercfg.shared/servercfg.cfg");
        byte[] temp = CommandUtil.invoke(commandList);
        String serverIP = "";
        if (temp != null) {
            // new String(byte[]) decodes with the platform default charset.
            serverIP = new String(temp);
        }
        //读取失败时使用sudo重试
        if (StringUtils.isEmpty(serverIP)) {
            commandList.clear();
            commandList.add("sudo");
            commandList.add("/bin/cat");
            commandList.add("/ecmramfs/common/servercfg.shared/servercfg.cfg");
            temp = CommandUtil.invoke(commandList);
            if (temp != null) {
                serverIP = new String(temp);
            }
        }
        // The lookbehind returns everything after the first LocalIP= to the end of that line,
        // since '.' stops at a line terminator. For example, LocalIP=host-a gives host-a. If both
        // reads fail or the key is absent, the loopback address is returned.
        Pattern pattern = Pattern.compile("(?<=LocalIP=).*");
        Matcher matcher = pattern.matcher(serverIP);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "127.0.0.1";
        }
    }

    /**
     * 获取服务器IP
     *
     * @return IP地址
     */
    public static String getWebserverServerIP() {

        // Same two-step read as getWebserverIP. Only the key that is searched differs.
        List<String> commandList = new ArrayList<String>();
        commandList.add("cat");
        commandList.add("/ecmramfs/common/servercfg.shared/servercfg.cfg");
        byte[] temp = CommandUtil.invoke(commandList);
        String serverIP = "";
        if (temp != null) {
            serverIP = new String(temp);
        }
        //读取失败时使用sudo重试
        if (StringUtils.isEmpty(serverIP)) {
            commandList.clear();
            commandList.add("sudo");
            commandList.add("/bin/cat");
            commandList.add("/ecmramfs/common/servercfg.shared/servercfg.cfg");
            temp = CommandUtil.invoke(commandList);
            if (temp != null) {
                serverIP = new String(temp);
            }
        }
        // Takes the rest of the line after ServerIP=. The fallback is the loopback address, as in
        // getWebserverIP.
        Pattern pattern = Pattern.compile("(?<=ServerIP=).*");
        Matcher matcher = pattern.matcher(serverIP);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "127.0.0.1";
        }
    }

    /**
     * set current locale
     * 
     */
    public static void setLocale(String locale) {
        // Sets the JVM-wide override read by getLanguage and getRequestLanguage. Passing null
        // restores the configured language and the request language.
        SpringContextUtils.locale = locale;
    }

    /**
     * get license item value according to service ID
     *
     * @param serviceId serviceId
     * @return license
     */
    public static String getLicenseItemValue(String serviceId) {
        // Without a restTemplate bean the item is reported as "-1" and LicenseMgr is not asked.
        // Otherwise the value is read for the host localhost.
        if (!SpringContextUtils.containsBean("restTemplate")) {
            return "-1";
        }
        LicenseMgr licenseMgr = ECMAdpaterTools.getInstance().getLicenseMgr();
        return licenseMgr.getLicenseItemValue("localhost",serviceId);
    }

    /**
     * 获取本机地址
     *
     * @return IP地址
     */
    public static String getIp() {
        return ECMAdpaterTools.getInstance().getConfigMgr().getIp();
    }

    /**
     * 获取某个应用的访问端口和appID
     *
     * @param string 应用的名字
     * @return port port [0]是端口号，[1]是appID
     */
    public static String[] getWebApp(String string) {
        return ECMAdpaterTools.getInstance().getConfigMgr().getWebApp(string);
    }

    /**
     * 数据加密
     *
     * @param userData 数据
     * @param keyTypeId keyTypeId
     * @return 加密后数据
     */
    public static String encryptTypeData(String userData, int keyTypeId) {
        // The caller picks the key type. The fixed helpers below use 2 for customer data and
        // encryptPassword uses 1.
        return ECMAdpaterTools.getInstance().getPasswordMgr().encryptData(userData, keyTypeId);
    }
    
    /**
     * 客户数据加密，结果中的&替换为@SPLIT_AND@
     *
     * @param userData 数据
     * @return 加密后数据
     */
    public static String encryptUserData(String userData) {
        logger.debug("[WEBCORE] SpringContextUitls--encryptUserData");
        int keyTypeId = 2;
        // Every & in the ciphertext becomes @SPLIT_AND@, so x&y becomes x@SPLIT_AND@y.
        // decryptUserData undoes this before decrypting and decryptUserDataEcm does not, so each
        // encrypted value must be read back by its matching method.
        return ECMAdpaterTools.getInstance().getPasswordMgr().encryptData(userData, keyTypeId).replaceAll("&", "@SPLIT_AND@");
    }
    
    /**
     * 调用ECM底层接口，客户数据密钥
     *
     * @param userData 数据
     * @return 加密后数据
     */
    public static String encryptUserDataEcm(String userData) {
        logger.debug("[WEBCORE] SpringContextUitls--encryptUserDataEcm");
        int keyTypeId = 2;
        // Same key type as encryptUserData, but the ciphertext is returned unchanged. Read it back
        // with decryptUserDataEcm.
        return ECMAdpaterTools.getInstance().getPasswordMgr().encryptData(userData, keyTypeId);
    }
    
    
    /**
     * 批量加密客户数据
     *
     * @param dataList 数据
     * @return 加密后数据
     */
    public static List<String> encryptUserDataList(List<String> dataList) {
        logger.debug("[WEBCORE] SpringContextUitls--encryptUserDataList");
        // A null or empty list is returned as given, so null comes back for null. This list form
        // applies no & substitution, which matches decryptUserDataList(List).
        if (null == dataList || dataList.isEmpty()) {
            logger.error("[WEBCORE] SpringContextUitls--encryptUserDataList  dataList is empty");
            return dataList;
        }
        int keyTypeId = 2;
        return ECMAdpaterTools.getInstance().getPasswordMgr().encryptDataList(dataList, keyTypeId);
    }

    /**
     * 加密指定字段的信息
     *
     * @param dataList 已经转换过的数据默认是HashMap<String, Object>
     * @param keys 指定字段的key值,如果是空则不替换任何数据
     * @return 替换过敏感的的数据
     */
    public static List<Map<String, Object>> encryptUserDataList(List<Map<String, Object>> dataList, List<String> keys) {
        logger.debug("[WEBCORE] SpringContextUitls--encryptUserDataList");
        // If the data or the keys are null or empty, the input list is returned and nothing is
        // encrypted.
        if (null == dataList || dataList.isEmpty() || null == keys || keys.isEmpty()) {
            logger.error("[WEBCORE] SpringContextUitls--encryptUserDataList  dataList or keys is empty");
            return dataList;
        }
        int keyTypeId = 2;
        List<String> userDataList = null;
        List<String> encryptedEcmDataList = null;

        // Columns are handled one key at a time. Each row map is changed in place, and the same
        // list object is returned.
        for (int i = 0; i < keys.size(); i++) {
            //将特定字段的数据集合出来
            userDataList = getUseDataList(dataList, keys.get(i));
            //加密
            encryptedEcmDataList = ECMAdpaterTools.getInstance().getPasswordMgr().encryptDataList(userDataList, keyTypeId);
            //将加密过的数据进行转换
            for (int j = 0; j < encryptedEcmDataList.size(); j++) {
                // Inserting the rewritten value at j pushes the original to j+1, where it is
                // removed, so element j is replaced in place and the size stays the same. For
                // example, [a&b, c] becomes [a@SPLIT_AND@b, c]. This needs encryptDataList to
                // return a list that supports add and remove.
                encryptedEcmDataList.add(j, encryptedEcmDataList.get(j).replaceAll("&", "@SPLIT_AND@"));
                encryptedEcmDataList.remove(j + 1);
            }
            //将加密后的信息替换数据集合
            transDataList(dataList, keys.get(i), encryptedEcmDataList);
        }
        return dataList;
    }

    /**
     * 替换指定字段的信息
     *
     * @param dataList 需要替换的数据
     * @param keys 需要替换字段的key值
     * @return 替换过敏感的的数据
     */
    public static List<Map<String, String>> encryptUserDataStrList(List<Map<String, String>> dataList, List<String> keys) {
        logger.debug("[WEBCORE] SpringContextUitls--encryptUserDataList");
        // Same flow as the Map<String, Object> overload, for rows whose values are already
        // strings.
        if (null == dataList || dataList.isEmpty() || null == keys || keys.isEmpty()) {
            logger.error("[WEBCORE] SpringContextUitls--encryptUserDataList  dataList or keys is empty");
            return dataList;
        }
        int keyTypeId = 2;
        List<String> userDataList = null;
        List<String> encryptedEcmDataList = null;

        for (int i = 0; i < keys.size(); i++) {
            //将特定字段的数据集合出来
            userDataList = getUseDataStrList(dataList, keys.get(i));
            //加密
            encryptedEcmDataList = ECMAdpaterTools.getInstance().getPasswordMgr().encryptDataList(userDataList, keyTypeId);
            //将加密过的数据进行转换
            for (int j = 0; j < encryptedEcmDataList.size(); j++) {
                // The same insert-then-remove replacement as in encryptUserDataList turns each &
                // into @SPLIT_AND@.
                encryptedEcmDataList.add(j, encryptedEcmDataList.get(j).replaceAll("&", "@SPLIT_AND@"));
                encryptedEcmDataList.remove(j + 1);
            }
            //将加密后的信息替换数据集合
            transDataStrList(dataList, keys.get(i), encryptedEcmDataList);
        }
        return dataList;
    }
    
    /**
     * 调用ECM底层接口，客户数据密钥
     *
     * @param dataList 已经转换过的数据默认是HashMap<String, Object>
     * @param keys 指定字段的key值,如果是空则不替换任何数据
     * @return 替换过敏感的的数据
     */
    public static List<Map<String, Object>> encryptUserDataListEcm(List<Map<String, Object>> dataList, List<String> keys) {
        logger.debug("[WEBCORE] SpringContextUitls--encryptUserDataListEcm");
        // Same gathering and write-back as encryptUserDataList, but with no & substitution. Data
        // written here must be read with decryptUserDataListEcm.
        if (null == dataList || dataList.isEmpty() || null == keys || keys.isEmpty()) {
            logger.error("[WEBCORE] SpringContextUitls--encryptUserDataListEcm  dataList or keys is empty");
            return dataList;
        }
        int keyTypeId = 2;
        List<String> userDataList = null;
        List<String> encryptedEcmDataList = null;

        for (int i = 0; i < keys.size(); i++) {
            //将特定字段的数据集合出来
            userDataList = getUseDataList(dataList, keys.get(i));
            //加密
            encryptedEcmDataList = ECMAdpaterTools.getInstance().getPasswordMgr().encryptDataList(userDataList, keyTypeId);
            //将加密后的信息替换数据集合
            transDataList(dataList, keys.get(i), encryptedEcmDataList);
        }
        return dataList;
    }

    /**
     * Builds one value per row in row order, so index i always matches dataList.get(i). A row
     * whose key is missing or null contributes an empty string, which is still sent for
     * processing. For example, rows {k=1}, {}, {k=null} give [1, "", ""].
     */
    private static List<String> getUseDataList(List<Map<String, Object>> dataList, String key) {
        List<String> userDataList = new ArrayList<String>();
        int dataLen = dataList.size();
        Object obj = "";
        for (int i = 0; i < dataLen; i++) {
            obj = dataList.get(i).get(key);
            if (null == obj) {
                userDataList.add("");
            } else {
                userDataList.add(obj.toString());
            }
        }
        logger.info("[WEBCORE] SpringContextUitls--getUseDataList userDataList.size : " + userDataList.size());
        return userDataList;
    }

    /**
     * Same positional gathering as getUseDataList for string-valued rows, with missing or null
     * values turned into empty strings.
     */
    private static List<String> getUseDataStrList(List<Map<String, String>> dataList, String key) {
        List<String> userDataList = new ArrayList<String>();
        int dataLen = dataList.size();
        String str = "";
        for (int i = 0; i < dataLen; i++) {
            str = dataList.get(i).get(key);
            if (null == str) {
                userDataList.add("");
            } else {
                userDataList.add(str);
            }
        }
        logger.info("[WEBCORE] SpringContextUitls--getUseDataStrList userDataList.size : " + userDataList.size());
        return userDataList;
    }

    /**
     * Writes result i back into row i, but only where the row already has the key. A row without
     * the key gains no entry, while a key mapped to null receives the processed empty string. The
     * result list must be at least as long as dataList and in the same order.
     */
    private static void transDataList(List<Map<String, Object>> dataList, String key, List<String> encryptedDataList) {
        int dataLen = dataList.size();
        for (int i = 0; i < dataLen; i++) {
            if (dataList.get(i).containsKey(key)) {
                dataList.get(i).put(key, encryptedDataList.get(i));
            }
        }
    }

    /**
     * Same positional write-back as transDataList for string-valued rows.
     */
    private static void transDataStrList(List<Map<String, String>> dataList, String key, List<String> encryptedDataList) {
        int dataLen = dataList.size();
        for (int i = 0; i < dataLen; i++) {
            if (dataList.get(i).containsKey(key)) {
                dataList.get(i).put(key, encryptedDataList.get(i));
            }
        }
    }

    /**
     * 数据解密
     *
     * @param userData 加密数据
     * @return 解密后数据
     */
    public static String decryptUserData(String userData) {
        // Every @SPLIT_AND@ is turned back into & before decrypting. A null argument fails at
        // replaceAll with NullPointerException.
        return ECMAdpaterTools.getInstance().getPasswordMgr().decryptData(userData.replaceAll("@SPLIT_AND@", "&"));
    }
    
    /**
     * 调用ECM底层接口，客户数据密钥
     *
     * @param userData
     * @return 解密后数据
     */
    public static String decryptUserDataEcm(String userData) {
        // No marker substitution is done, which matches encryptUserDataEcm.
        return ECMAdpaterTools.getInstance().getPasswordMgr().decryptData(userData);
    }
    
    /**
     * 批量解密数据。
     *
     * @param dataList
     * @return dataList
     */
    public static List<String> decryptUserDataList(List<String> dataList) {
        // The list goes straight to PasswordMgr without the @SPLIT_AND@ restoring that the
        // map-based overload performs.
        return ECMAdpaterTools.getInstance().getPasswordMgr().decryptDataList(dataList);
    }

    /**
     * 解密指定字段的信息
     *
     * @param dataList 已经转换过的数据默认是HashMap<String, Object>
     * @param keys 指定字段的key值,如果是空则不替换任何数据
     * @return 解密后的数据
     */
    public static List<Map<String, Object>> decryptUserDataList(List<Map<String, Object>> dataList, List<String> keys) {
        logger.debug("[WEBCORE] SpringContextUitls--decryptUserDataList");
        // If the data or the keys are null or empty, the input is returned without decrypting.
        if (null == dataList || dataList.isEmpty() || null == keys || keys.isEmpty()) {
            logger.error("[WEBCORE] SpringContextUitls--decryptUserDataList  dataList or keys is empty");
            return dataList;
        }

        List<String> userDataList = null;
        List<String> decryptedDataList = null;

        for (int i = 0; i < keys.size(); i++) {
            userDataList = getUseDataList(dataList, keys.get(i));
            // 将@SPLIT_AND@转换回&再进行解密
            for (int j = 0; j < userDataList.size(); j++) {
                // The same insert-then-remove step as on the encrypt side restores & before the
                // batch call. It works on the new list from getUseDataList, so the rows are
                // untouched until transDataList.
                userDataList.add(j, userDataList.get(j).replaceAll("@SPLIT_AND@", "&"));
                userDataList.remove(j + 1);
            }

            decryptedDataList = ECMAdpaterTools.getInstance().getPasswordMgr().decryptDataList(userDataList);
            //将解密后的信息替换数据集合
            transDataList(dataList, keys.get(i), decryptedDataList);
        }
        return dataList;

    }
    
    /**
     * 调用ECM底层接口，客户数据密钥
     *
     * @param dataList 已经转换过的数据默认是HashMap<String, Object>
     * @param keys 指定字段的key值,如果是空则不替换任何数据
     * @return 解密后的数据
     */
    public static List<Map<String, Object>> decryptUserDataListEcm(List<Map<String, Object>> dataList, List<String> keys) {
        logger.debug("[WEBCORE] SpringContextUitls--decryptUserDataListEcm");
        if (null == dataList || dataList.isEmpty() || null == keys || keys.isEmpty()) {
            logger.error("[WEBCORE] SpringContextUitls--decryptUserDataListEcm  dataList or keys is empty");
            return dataList;
        }

        List<String> userDataList = null;
        List<String> decryptedDataList = null;

        for (int i = 0; i < keys.size(); i++) {
            // Values go to decryptDataList exactly as stored, matching data written by
            // encryptUserDataListEcm.
            userDataList = getUseDataList(dataList, keys.get(i));

            decryptedDataList = ECMAdpaterTools.getInstance().getPasswordMgr().decryptDataList(userDataList);
            //将解密后的信息替换数据集合
            transDataList(dataList, keys.get(i), decryptedDataList);
        }
        return dataList;
    }
    
    // 密码加密
    public static String encryptPassword(String userData) {
        // Uses key type 1, where the customer-data helpers use 2.
        final int con = 1;
        return ECMAdpaterTools.getInstance().getPasswordMgr().encryptData(userData, con);
    }

    /**
     * 解密管理平台密码
     *
     * @param passwd passwd
     * @return 解密后
     */
    public static String decryptPTPassword(String passwd) {
        return ECMAdpaterTools.getInstance().getPasswordMgr().decryptData(passwd);
    }

    /**
     * 解密封装的JSON数据中的内部敏感数据
     *
     * @param passwd
     * @return
     */
    public static String decryptOtherPassword(String passwd) {
        // Makes the same decryptData call as decryptPTPassword.
        return ECMAdpaterTools.getInstance().getPasswordMgr().decryptData(passwd);
    }


    public static String decryptPassword(String passwd, String alg) {
        // Decrypts with the algorithm named by alg through decryptDataAlg instead of the default
        // decryptData.
        return ECMAdpaterTools.getInstance().getPasswordMgr().decryptDataAlg(passwd, alg);
    }

    /**
     * <p>方法描述：是否加密判断</p>
     *
     * @return boolean
     */
    public static boolean isEncryptFlag() {
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        // getHiddenStrategies reads this flag to set the IMEI masking digits to zero.
        return mgr.isEncryptFlag();
    }

    /**
     * mapListResponse 格式化
     *
     * @return MapListResponse
     */
    public static MapListResponse getMapListResponse() {
        return ECMAdpaterTools.getInstance().getMapListResponse();
    }

    /**
     * 获取转换后的控制数据
     * 
     * @return BasicRequest
     */
    public static BasicRequest getBasicRequest(Object obj) {
        // Turning obj into a BasicRequest is left entirely to ECMAdpaterTools.
        return ECMAdpaterTools.getInstance().getBasicRequest(obj);
    }

    /**
     * 通过数据类型获取查询数据库
     *
     * @param seqDataSourceType type
     * @return basicdao
     */
    public static BasicDao getDataSourceByType(SeqDataSourceType seqDataSourceType) {
        BasicDao basicDao = null;
        // Each case maps to one DAO getter above, for example PSXDR to the dataSourcePSDetail
        // bean. Any unlisted constant logs an error and returns null, and a null type throws
        // NullPointerException at the switch.
        switch (seqDataSourceType) {
            case PT:
                basicDao = SpringContextUtils.getPTBasicDao();
                break;
            case CS:
                basicDao = SpringContextUtils.getCSBasicDao();
                break;
            case CSXDR:
                basicDao = SpringContextUtils.getCSXdrBasicDao();
                break;
            case PS:
                basicDao = SpringContextUtils.getPSBasicDao();
                break;
            case PSXDR:
                basicDao = SpringContextUtils.getPSDetailBasicDao();
                break;
            case GP:
                basicDao = SpringContextUtils.getGPBasicDao();
                break;
            default:
                logger.error("no datasource type match error!");
                break;
        }
        return basicDao;
    }

    /**
     * 获取金库模式,返回true进入新的sql预审流程
     *
     * @param menuId 菜单ID
     * @param authName 权限名称
     * @return true或false
     */
    public static boolean isJinKuModelStatusInUse(String menuId, String authName) {
        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        // With no JinkuModelMgr configured the check returns false, the same answer as "not in
        // use".
        if (mgr == null) {
            logger.error("[WEBCORE] SpringContextUtils isJinKuModelStatusInUse config seq-common.xml is Error!"
                    + " the jinkuModelMgr don't config!");
            return false;
        }
        // The current login's user type is looked up first through the security bean, then passed
        // on with the menu id and authority name.
        int currentUserType = getUserType(getLoginName());
        return mgr.isJinKuModelStatusInUse(currentUserType, menuId, authName);
    }

    /**
     * 验证授权记录是否有效
     *
     * @param authRecord 授权和申请的相关信息
     * @return true或false
     */
    public static boolean isAuthorityRecordValid(Map<String, String> authRecord) {
        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        if (mgr == null) {
            logger.error("[WEBCORE] SpringContextUtils isJinKuModelStatusInUse config seq-common.xml is Error!"
                    + " the jinkuModelMgr don't config!");
            return false;
        }
        String userName = getLoginName();
        // The caller's map is changed in place: a userName entry holding the current login is
        // added, or overwritten, before validation.
        authRecord = addUserNameToList(userName, authRecord);
        return mgr.isAuthorityRecordValid(authRecord);
    }

    /**
     * 验证授权记录是否有效
     *
     * @param authRecord 授权和申请的相关信息
     * @return true或false
     */
    public static boolean isAuthorityRecordsValid(List<Map<String, String>> authRecord) {
        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        if (mgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The jinkuModelMgr don't config!");
            return false;
        }
        String userName = getLoginName();
        // Each map in the caller's list gets the userName entry. The list passed on is a new list
        // holding those same maps.
        authRecord = addUserNameToList(userName, authRecord);
        return mgr.isAuthorityRecordsValid(authRecord);
    }

    /**
     * 获取用户名的最新生效的授权信息,包括sql模板和字段
     *
     * @return 最新生效的授权信息
     */
    public static List<Map<String, Object>> listAuthorityRecords() {
        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        if (mgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The jinkuModelMgr don't config!");
            // Without a manager an empty list is returned instead of null, so callers can iterate
            // without a null check.
            return new ArrayList<Map<String, Object>>();
        }
        return mgr.listAuthorityRecords();
    }

    /**
     * 给指定的接收人发送邮件和短信授权码
     *
     * @param billNumber 发送的邮箱地址，和手机号二选一
     * @param phoneNumber 发送的手机号
     * @param language 信息发送时的语言参数
     * @return Map返回码和返回码详细信息
     */
    public static Map<String, String> sendEomsAuth(String billNumber, String phoneNumber, String language) {
        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        if (mgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The jinkuModelMgr don't config!");
            // An empty map with no return code is what callers receive when the manager is
            // missing.
            return new HashMap<String,String>();
        }
        // The requester passed on is always the current login, never a parameter.
        String userName = getLoginName();
        return mgr.sendEomsAuth(userName, billNumber, phoneNumber, language);
    }

    /**
     * 获取当前用户的远程授权人信息
     *
     * @return the Map<String,String> include {key:Function Code, value:Function
     *         Code details).
     */
    public static Map<String, String> getRemoteAuthPersonInfo() {

        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        if (mgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The jinkuModelMgr don't config!");
            return new HashMap<String,String>();
        }
        String userName = getLoginName();
        // Looked up for the current login only. An empty map means no manager is configured.
        return mgr.getRemoteAuthPersonInfo(userName);
    }

    /**
     * 获取发送授权邮件的列表,List中的Map会包含以下信息:
     * [approverUserName, approverMail,level]
     *
     * @return the List<Map<String,String>>
     */
    public static List<Map<String, String>> getRemoteAuthPersonList() {

        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        if (mgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The jinkuModelMgr don't config!");
            List<Map<String, String>> temp = new ArrayList<Map<String, String>>();
            return temp;
        }
        String userName = getLoginName();
        // Looked up for the current login. The fallback is an empty list.
        return mgr.getRemoteAuthPersonList(userName);
    }

    /**
     * 给指定的接收人发送邮件和短信授权码
     *
     * @param authRecord 授权和申请的相关信息
     * @param reason 申请的背景信息原因，长度应小于127
     * @param language 信息发送时的语言参数
     * @return Map返回码和返回码详细信息
     */
    public static Map<String, String> sendRemoteAuthMessage(List<Map<String, String>> authRecord, String reason,
            String language) {

        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        if (mgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The jinkuModelMgr don't config!");
            return new HashMap<String,String>();
        }
        String userName = getLoginName();
        // The authRecord maps are stamped with userName before sending, and userName is also
        // passed as its own argument.
        authRecord = addUserNameToList(userName, authRecord);
        return mgr.sendRemoteAuthMessage(userName, authRecord, reason, language);
    }

    /**
     * 给指定的接收人发送邮件和短信授权码,List<Map>转为Map进行传参
     *
     * @param authRecord 授权和申请的相关信息
     * @param reason 申请的背景信息原因，长度应小于127
     * @param language 信息发送时的语言参数
     * @param approverName 审批人的姓名
     * @param approverPhone 审批人的电话号码
     * @return Map返回码和返回码详细信息
     */
    public static Map<String, String> sendRemoteAuthMessageUpdate(List<Map<String, String>> authRecord, String reason,
            String language, String approverName, String approverPhone) {
        JinkuModelMgr mgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        if (mgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The jinkuModelMgr don't config!");
            return new HashMap<String,String>();
        }
        String userName = getLoginName();
        authRecord = addUserNameToList(userName, authRecord);
        // Same stamping as sendRemoteAuthMessage. Approver name and phone are passed through
        // unchanged.
        return mgr.sendRemoteAuthMessageUpdate(userName, authRecord, reason, language, approverName, approverPhone);
    }

    /**
     * 金库案件审计写日志
     * 
     * @param request HttpServletRequest类型
     * @param operatorName 对应配置模块的operatorName
     * @param errorCode 返回码
     * @param operResultStr 返回的内容信息
     */
    public static void writeJinKuLogInfo(HttpServletRequest request, String operatorName, String errorCode,
            Map<String, String> operResultStr) {
        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        // A missing OperationLogMgr turns the call into a no-op apart from an error log. Nothing
        // is thrown to the caller.
        if (operationLogMgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The operationLogMgr don't config!");
            return;
        }
        String language = getRequestLanguage(request);
        // The entry is added first, with operatorName used as given and not translated, and the
        // masked text is written to it afterwards.
        int iSno = getOperationLogiSno(request, operatorName, operationLogMgr);
        // The text is built from the webcore.jinku.000N entries of operResultStr, with entries 3
        // and 4 masked. encryptSensitiveMessage shows the format.
        String logMessage = encryptSensitiveMessage(operResultStr, language);
        // Only "1001" and "2001" count as success and are stored as 1. Every other code, null
        // included, is stored as -1.
        int isSuccess = "1001".equals(errorCode) || "2001".equals(errorCode) ? 1 : -1;
        operationLogMgr.updateOperationInfo(iSno, logMessage, isSuccess);
        long end = System.currentTimeMillis();
        logger.info("[WEBCORE] writeJinKuLogInfo : cost " + (end - start));
    }

    /**
     * 金库菜单开关
     *
     * @param menuId 菜单ID
     * @param switchKey 键值
     * @return 对应ID的开关值
     */
    public static String getMenuSwitchValue(int menuId, String switchKey) {
        CommonResource mgr = new CommonResourceKey();
        // The menu id is passed as text after a fixed first argument "1". The app and global
        // variants use "0" and "-1".
        return mgr.getMenuSwitchValue("1", String.valueOf(menuId), switchKey);
    }

    /**
     * 金库应用开关
     *
     * @param appId 应用ID
     * @param switchKey 键值
     * @return 对应ID的开关值
     */
    public static String getAppSwitchValue(int appId, String switchKey) {
        CommonResource mgr = new CommonResourceKey();
        return mgr.getBussinessSwitchValue("0", String.valueOf(appId), switchKey);
    }

    /**
     * 金库全局开关
     *
     * @param switchKey 键值
     * @return 对应ID的开关值
     */
    public static String getGlobalSwitchValue(String switchKey) {
        CommonResource mgr = new CommonResourceKey();
        return mgr.getTotalSwitchValue("-1", switchKey);
    }

    /**
     * 记录操作日志，request为空时以admin用户记录
     *
     * @param request request
     * @param operate operate
     * @param isSuccess isSuccess
     * @param isSuccessStr isSuccessStr
     * @param operResultStr operResultStr
     */
    public static void promptLogInfo(HttpServletRequest request, String operate, int isSuccess, String isSuccessStr,
            String operResultStr) {
        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        if (operationLogMgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The operationLogMgr don't config!");
            return;
        }
        String remoteAddr = "";
        // Without a request the entry is attributed to the loopback address and, below, to the
        // fixed user admin.
        if (null != request) {
            remoteAddr = SpringContextUtils.getDistributedRemoteIpAddr(request);
        } else {
            remoteAddr = "127.0.0.1";
        }
        String operatorName = getOperateName(operate, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        String loglevel = "PROMPT";
        int iSno = -1;
        // With a request, the add and update overloads that take no user name are used. The update
        // also stores isSuccessStr.
        if (null != request) {
            iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel);
            //PROMPT_SUCCESS PROMPT_FAILED
            operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess, isSuccessStr);
        } else {
            // Both calls carry admin, so the entry and its update name the same user.
            iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel, "admin");
            operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess, isSuccessStr, "admin");
        }
        
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] promptLogInfo : cost " + (end - start));
    }
    
    public static void promptLogInfo(HttpServletRequest request, String operate, String userName, int isSuccess, String isSuccessStr,
        String operResultStr) {
        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        if (operationLogMgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The operationLogMgr don't config!");
            return;
        }
        String remoteAddr = "";
        if (null != request) {
            remoteAddr = SpringContextUtils.getDistributedRemoteIpAddr(request);
        } else {
            remoteAddr = "127.0.0.1";
        }
        String operatorName = getOperateName(operate, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        String loglevel = "PROMPT";
        int iSno = -1;
        // userName is used only when request is null. With a request it is ignored and the entry
        // is written as in the five-argument form.
        if (null != request) {
            iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel);
            //PROMPT_SUCCESS PROMPT_FAILED
            operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess, isSuccessStr);
        } else {
            iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel, userName);
            operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess, isSuccessStr, userName);
        }
        
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] promptLogInfo : cost " + (end - start));
    }
    
    public static void promptLogInfoCed(HttpServletRequest request, String operate, String userName, int isSuccess, String isSuccessStr,
            String operResultStr) {
        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        if (operationLogMgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The operationLogMgr don't config!");
            return;
        }
        String remoteAddr = "";
        if (null != request) {
            remoteAddr = SpringContextUtils.getDistributedRemoteIpAddr(request);
        } else {
            remoteAddr = "127.0.0.1";
        }
        String operatorName = getOperateName(operate, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        String loglevel = "PROMPT";
        int iSno = -1;
        // Unlike promptLogInfo with a userName, the given user is always attached, with or without
        // a request. The request only supplies the address.
        iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel, userName);
        operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess, isSuccessStr, userName);
        
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] promptLogInfo : cost " + (end - start));
    }

    /**
     * webservice接口添加的接口,利用上下文来添加多个字段
     *
     * @param context context
     * @param operate operate
     * @param isSuccess isSuccess
     * @param isSuccessStr isSuccessStr
     * @param operResultStr operResultStr
     */
    public static void promptLogInfo(WebServiceContext context, String operate, int isSuccess, String isSuccessStr,
            String operResultStr) {
        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        if (operationLogMgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The operationLogMgr don't config!");
            return;
        }
        // getWebserviceIp gives the loopback address for a null context. The user comes from
        // getWebserviceContextUserName, which also logs the name at error level.
        String remoteAddr = getWebserviceIp(context);
        String userName = getWebserviceContextUserName(context);
        String operatorName = getOperateName(operate, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        String loglevel = "PROMPT";
        // Same add-then-update pairing as the HTTP forms. Both calls carry the user taken from the
        // context.
        int iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel, userName);
        operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess, isSuccessStr, userName);
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] promptLogInfo : cost " + (end - start));

    }

    /**
     * webservice接口记录日志，可以直接传入userName
     */
    public static void promptLogInfo(WebServiceContext context, String operate, int isSuccess, String isSuccessStr,
            String operResultStr, String userName) {
        long start = System.currentTimeMillis();
        OperationLogMgr operationLogMgr = ECMAdpaterTools.getInstance().getOperationLogMgr();
        if (operationLogMgr == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The operationLogMgr don't config!");
            return;
        }
        String remoteAddr = getWebserviceIp(context);
        String operatorName = getOperateName(operate, "en_US".equals(getLanguage()) ? Locale.US : Locale.CHINA);
        String loglevel = "PROMPT";
        // The caller's userName replaces the context lookup. The address still comes from the
        // context.
        int iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel, userName);
        operationLogMgr.updateOperationInfo(iSno, operResultStr, isSuccess, isSuccessStr, userName);
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] promptLogInfo : cost " + (end - start));
    }

    /**
     * 添加用户用户名的数据
     *
     * @param userName 需要存入数据的用户名
     * @param authRecord 需要添加用户名的数据
     * @return 返回添加用户名后的数据
     */
    private static List<Map<String, String>> addUserNameToList(String userName, List<Map<String, String>> authRecord) {
        // The maps are shared, not copied: each caller map gains userName, and the returned list
        // only holds the same references. A null list throws NullPointerException at the loop.
        List<Map<String, String>> returnRecord = new ArrayList<Map<String, String>>();
        for (Map<String, String> record : authRecord) {
            record.put("userName", userName);
            returnRecord.add(record);
        }
        return returnRecord;
    }

    /**
     * 添加用户名的数据,针对Map格式的数据
     *
     * @param userName 数据
     * @param authRecord 数据
     * @return 添加用户名
     */
    private static Map<String, String> addUserNameToList(String userName, Map<String, String> authRecord) {
        // Changes and returns the same map, overwriting any userName already present.
        authRecord.put("userName", userName);
        return authRecord;
    }

    /**
     * 添加金库操作日志记录
     * 
     * @param request 记录客户端请求
     * @param operatorName 操作名称
     * @param operationLogMgr 操作日志管理
     * @return int 日志序号
     */
    private static int getOperationLogiSno(HttpServletRequest request, String operatorName,
            OperationLogMgr operationLogMgr) {
        // The address comes from ConfigMgr and is empty when ConfigMgr is missing. The level is
        // fixed at PROMPT, as in the other log writers.
        String remoteAddr = SpringContextUtils.getDistributedRemoteIpAddr(request);
        String loglevel = "PROMPT";
        logger.info("[WEBCORE] ecmAdpater_ecmImpl getOperationLogiSno" + remoteAddr + operatorName + loglevel);
        int iSno = operationLogMgr.addOperationInfo(remoteAddr, operatorName, loglevel);
        return iSno;
    }

    /**
     * 屏蔽操作敏感信息
     *
     * @param operResultStr 返回的内容信息
     * @param language 语言
     */
    private static String encryptSensitiveMessage(Map<String, String> operResultStr, String language) {
        StringBuffer returnValue = new StringBuffer();
        String operatorValue = "";
        // Labels are loaded for as many keys as the result map has entries, in the given language.
        // For any language other than en_US or zh_CN the label map is empty and every label prints
        // as null.
        Map<String, String> keyValue = getJinkuModelKeyValue(operResultStr.size(), language);

        for (int i = 0; i < operResultStr.size(); i++) {
            // Entry i is looked up by position under webcore.jinku.0001, 0002 and so on, so the
            // map must use exactly these keys. A tenth entry would be looked for under
            // webcore.jinku.00010.
            String resultStrKey = "webcore.jinku.000" + (i + 1);
            operatorValue = operResultStr.get(resultStrKey);
            // Worked case with four entries labelled L1 to L4 and values a, b, MSISDN=ABCDEFGHIJK
            // and c gives L1=a, L2=b, L3=MSISDN=ABC****HIJK, L4=c. With only two entries the text
            // ends with a trailing ", ". A fifth or later entry appends a bare = each, with no
            // separator.
            switch (i) {
                case 0:
                case 1:
                    returnValue.append(keyValue.get(resultStrKey)).append("=").append(operatorValue).append(", ");
                    break;
                case 2:
                    operatorValue = replaceHideMessage(operResultStr.get(resultStrKey));
                    returnValue.append(keyValue.get(resultStrKey)).append("=").append(operatorValue).append(", ");
                    break;
                case 3:
                    operatorValue = replaceHideMessage(operResultStr.get(resultStrKey));
                    returnValue.append(keyValue.get(resultStrKey)).append("=").append(operatorValue);
                    break;
                default:
                    operatorValue = "";
                    returnValue.append("").append("=").append("");
                    break;
            }

        }
        return returnValue.toString();

    }

    /**
     * 替换隐藏信息
     *
     * @param beforeMessage 替换前的信息
     * @return 替换后的信息
     */
    private static String replaceHideMessage(String beforeMessage) {
        StringBuffer afterMessage = new StringBuffer();
        // Null or empty input gives an empty string.
        if (beforeMessage == null || beforeMessage.isEmpty()) {
            return afterMessage.toString();
        }
        // Each ;-separated factor is masked on its own and the pieces are joined again with ;.
        // String.split drops trailing empty pieces, so "x=1;" comes back as "x=1". Input made only
        // of ; characters splits into an empty array, and the final append then throws
        // ArrayIndexOutOfBoundsException.
        String[] allResultValue = beforeMessage.split(";");
        for (int i = 0; i < allResultValue.length; i++) {
            allResultValue[i] = replaceFactorMessage(allResultValue[i]);
        }
        for (int i = 0; i < allResultValue.length - 1; i++) {
            afterMessage.append(allResultValue[i]).append(";");
        }
        afterMessage.append(allResultValue[allResultValue.length - 1]);

        return afterMessage.toString();
    }

    /**
     * 替换因子信息1
     *
     * @param currentRelaceValue currentRelaceValue
     * @return 替换后的信息
     */
    private static String replaceFactorMessage(String currentRelaceValue) {
        // Only the part before the first "=" is the label, and only the part right after it is
        // masked. "MSISDN=1=2" comes back as "MSISDN=1". Labels must match exactly, including case
        // and spaces, as in "Calling Number". A matching label must be followed by "=".
        String[] allResultValue = currentRelaceValue.split("=", -1);
        if ("billNumber".equals(allResultValue[0]) || "MSISDN".equals(allResultValue[0])
                || "IMSI".equals(allResultValue[0]) || "Calling Number".equals(allResultValue[0])
                || "Call Number".equals(allResultValue[0]) || "Phone Number".equals(allResultValue[0])) {
            // Several numbers after one label are comma-separated and masked one by one. For
            // example, MSISDN=ABCDEFGHIJK,1234567 becomes MSISDN=ABC****HIJK,***4567. Anything
            // after a second = is dropped.
            String[] implMessage = allResultValue[1].split(",");
            for (int i = 0; i < implMessage.length; i++) {
                implMessage[i] = jinKuNumberShieldWays(implMessage[i]);
            }
            StringBuffer resultTwoValue = new StringBuffer();
            for (int i = 0; i < implMessage.length - 1; i++) {
                resultTwoValue.append(implMessage[i]).append(",");
            }
            resultTwoValue.append(implMessage[implMessage.length - 1]);
            StringBuffer resultValue = new StringBuffer();
            resultValue.append(allResultValue[0]).append("=").append(resultTwoValue.toString());
            return resultValue.toString();
        } else {
            return currentRelaceValue;
        }

    }

    /**
     * 获得金库中需要替换的keyValue值
     *
     * @param keyNumber keyNumber
     * @param language language
     * @return keyValue
     */
    private static Map<String, String> getJinkuModelKeyValue(int keyNumber, String language) {
        Map<String, String> keyValue = new HashMap<String, String>();
        // Only exactly en_US or zh_CN selects a properties file. Anything else, null included,
        // leaves the map empty.
        if ("en_US".equals(language)) {
            keyValue = readSeqCommonFile(seqCommonResourceEnname, keyNumber);
        } else if ("zh_CN".equals(language)) {
            keyValue = readSeqCommonFile(seqCommonResourceZhname, keyNumber);
        }
        return keyValue;
    }

    /**
     * 替换掉金库中的手机号码等信息
     *
     * @param beforeNumber 替换前的内容
     * @return 替换后的内容
     */
    private static String jinKuNumberShieldWays(String beforeNumber) {
        StringBuffer returnNumber = new StringBuffer();
        String lastValue = "";
        // Three cases by length. With 8 or more characters, the 4 before the last 4 become ****:
        // ABCDEFGHIJK gives ABC****HIJK and 12345678 gives ****5678. With 4 to 7, all but the last
        // 4 become stars: 123456 gives **3456. Shorter input is returned as is.
        if (beforeNumber.length() >= 8) {
            lastValue = beforeNumber.substring(beforeNumber.length() - 4, beforeNumber.length());
            returnNumber.append(beforeNumber.substring(0, beforeNumber.length() - 8)).append("****").append(lastValue);
        } else if (beforeNumber.length() < 8 && beforeNumber.length() >= 4) {
            lastValue = beforeNumber.substring(beforeNumber.length() - 4, beforeNumber.length());
            for (int i = 0; i < beforeNumber.length() - 4; i++) {
                returnNumber.append("*");
            }
            returnNumber.append(lastValue);
        } else {
            returnNumber.append(beforeNumber);
        }
        return returnNumber.toString();
    }

    /**
     * Property file names given to ConfigUtils.getConfigParaValue for the English and Chinese
     * labels.
     */
    private static String seqCommonResourceEnname = "seq_common_resource_en.properties";

    private static String seqCommonResourceZhname = "seq_common_resource_zh.properties";

    /**
     * 读取seq-common配置文件
     *
     * @param seqCommonFileName seq-common配置文件名
     * @param keyNumber 读取的key数量
     * @return Map<String, String>
     */
    private static Map<String, String> readSeqCommonFile(String seqCommonFileName, int keyNumber) {
        List<String> keyEnum = new ArrayList<String>();
        // Builds keys webcore.jinku.0001 up to keyNumber, the same scheme encryptSensitiveMessage
        // uses, so labels and values line up by key. Zero keys gives an empty key list.
        for (int i = 0; i < keyNumber; i++) {
            String resultStrKey = "webcore.jinku.000" + (i + 1);
            keyEnum.add(resultStrKey);
        }
        return ConfigUtils.getConfigParaValue(keyEnum, seqCommonFileName);
    }

    /**
     * 单独一个方法，获取分布式的url
     *
     * @param appDir <="url.config.xml"的直接配置
     * @param appPath 比如"setting_agent.action"
     */
    public static String getDistributedUrl(String appDir, String appPath) {
        ConfigMgr webapp = ECMAdpaterTools.getInstance().getConfigMgr();
        // An empty string, not null, signals that no ConfigMgr is configured, here and in the
        // other distributed getters below.
        if (webapp == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The configMgr don't config!");
            return "";
        }
        return webapp.getUrl(appDir, appPath);
    }

   /**
    * 获取分布式的路径
    *
    * @param appDir <="url.config.xml"的直接配置
    */
    public static String getDistributedWebappPath(String appDir) {
        // Same empty-string fallback as getDistributedUrl when ConfigMgr is missing.
        ConfigMgr webapp = ECMAdpaterTools.getInstance().getConfigMgr();
        if (webapp == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The configMgr don't config!");
            return "";
        }
        return webapp.getWebappPath(appDir);
    }
    
    /**
     * 获取客户端真实IP地址，configMgr未配置时返回""
     *
     * @param request HttpServletRequest类型
     * @return String
     */
    public static String getDistributedRemoteIpAddr(HttpServletRequest request) {
        // Every request-based log writer here gets the client address from this method. When it
        // returns empty, entries are stored with an empty address.
        ConfigMgr webapp = ECMAdpaterTools.getInstance().getConfigMgr();
        if (webapp == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The configMgr don't config!");
            return "";
        }
        return webapp.getRemoteIpAddr(request);
    }
    
    /**
     * 获取本机IP地址。
     *
     * @param request HttpServletRequest类型
     * @return String
     */
    public static String getDistributedLocalIpAddr(HttpServletRequest request) {
        ConfigMgr webapp = ECMAdpaterTools.getInstance().getConfigMgr();
        if (webapp == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The configMgr don't config!");
            return "";
        }
        // The local address is resolved by ConfigMgr from the request. The fallback is an empty
        // string.
        return webapp.getLocalIpAddr(request);
    }
    
    /**
     * 获取本机端口。
     *
     * @param request HttpServletRequest类型
     * @return String
     */
    public static String getDistributedLocalPort(HttpServletRequest request) {
        ConfigMgr webapp = ECMAdpaterTools.getInstance().getConfigMgr();
        if (webapp == null) {
            logger.error("[WEBCORE] Config seq-common.xml is Error! The configMgr don't config!");
            return "";
        }
        // The port is returned as a string, and an empty string when ConfigMgr is missing.
        return webapp.getLocalPort(request);

    }

    
    /**
     * 获取开关的值
     *
     * @param menuId 菜单ID
     * @return 对应ID的开关值
     */
    public static int geSwitchStatusBySwitchId(int menuId) {
        // A new CommonSwitchKey is made on each call, and no switch value is kept here between
        // lookups.
        CommonSwitchKey mgr = new CommonSwitchKey();
        return mgr.geSwitchStatusBySwitchId(menuId);
    }

    /**
     * 获取软件开关的值 
     *
     * @param menuId 菜单ID
     * @return 对应ID的开关值
     */
    public static Integer getSoftwareStatusBySwitchId(String menuId){
    	CommonSwitchKey mgr = new CommonSwitchKey();
        return mgr.getSoftwareStatusBySwitchId(menuId);
    }
    
    
    /**
     * 获取应用下所有开关的值
     *
     * @param appId 应用ID
     * @return 开关值
     */
    public static Map<String, Object> geAllSwitchStatusBySwitchId(int appId) {
        CommonSwitchKey mgr = new CommonSwitchKey();
        return mgr.geAllSwitchStatusBySwitchId(appId);
    }
    
   /**
    * 1票通执行方法
    * @param   appName 应用名称
    * @return 执行规则。oldmode:不执行1票通逻辑;otherwise:执行1票通逻辑;
    */
    public static String getOneDeskSwitch(String appName) {
        CommonSwitchKey mgr = new CommonSwitchKey();
        // The switch is read from the database on each call and the result is logged at error
        // level. Nothing is cached here.
        String result = mgr.getOneDeskSwitchFromDB(appName);
        logger.error("[WebCore]SpringContextUtils.getOneDeskSwitch() appName = " + appName + "; result = " + result);
        return result;
    }
    
    /**
     * 1票通请求接口,带加密字段
     *
     * @param   request                 HttpServletRequest
     * @param   menuName                菜单名称
     * @param   searchConditions        查询条件
     * @param   reason                  原因
     * @param   searchConditionEncrypt  加密的查询条件
     */
    public static void requestToOneDesk(HttpServletRequest request, String menuName,
        String searchConditions, String reason, String searchConditionEncrypt) {
        logger.error("[WebCore]SpringContextUtils.oneDeskRequest() start!");
        // This form passes the encrypted conditions. The four-argument form below passes an empty
        // string in their place.
        OneDeskUtil.oneDeskRequest(request, menuName, searchConditions, reason, searchConditionEncrypt);
        logger.error("[WebCore]SpringContextUtils.oneDeskRequest() end!");
    }
    
    /**
     * 1票通请求接口
     *
     * @param   request           HttpServletRequest
     * @param   menuName          菜单名称
     * @param   searchConditions  查询条件
     * @param   reason            原因
     */
    public static void requestToOneDesk(HttpServletRequest request, String menuName, String searchConditions, String reason) {
        logger.error("[WebCore]SpringContextUtils.oneDeskRequest() start!");
        OneDeskUtil.oneDeskRequest(request, menuName, searchConditions, reason, "");
        logger.error("[WebCore]SpringContextUtils.oneDeskRequest() end!");
    }
    
    /**
     * sendPhoneMessage(发送短信)
     * 
     * @param addresses 接收者
     * @param content 发送内容
     * @return true/false 成功/失败
     */
    public static boolean sendPhoneMessage(String[] addresses, String[] content) {        
        AlarmSender mgr = ECMAdpaterTools.getInstance().getAlarmSenderMgr();
        return mgr.sendMessage(addresses, content);   
    }
    
    /**
     * sendPhoneMessage(发送短信，支持单条群发)
     * 
     * @param addresses 接收者
     * @param content 发送内容
     * @return true/false 成功/失败
     */
    public static boolean sendPhoneMessage(String[] addresses, String content) {
        AlarmSender mgr = ECMAdpaterTools.getInstance().getAlarmSenderMgr();
        return mgr.sendMessage(addresses, content);
    }
    
    /**
     * sendMail(不发送邮件)
     * @param addresses 接收者
     * @param subject 邮件主题
     * @param content 邮件内容
     * @return 总是返回true
     */
    public static boolean sendMail(String addresses, String subject, String content) {
        // None of the arguments is read and no AlarmSender is contacted. Only the SendEmailAdpater
        // overload reaches AlarmSender.sendMail.
        return true;
    }
    
    /**
     * sendMail(发送邮件)
     * @param sendEmail 封装好的类
     * @return true/false 成功/失败
     */
    public static boolean sendMail(SendEmailAdpater sendEmail) {
    	AlarmSender mgr = ECMAdpaterTools.getInstance().getAlarmSenderMgr();
    	return mgr.sendMail(sendEmail);
    }
    
    /**
     * 发送SNMP 的消息
     * @param content
     * @param language
     * @return
     */
    public static boolean sendSnmpMessage(List<Map<String,String>> content,String language) {
        AlarmSender mgr = ECMAdpaterTools.getInstance().getAlarmSenderMgr();
        return mgr.sendSnmpMessage(content, language);
    }
    

    /**
     * 获取线程池
     * @param bigOrSmall big or small
     * @return ThreadPoolExecutor 线程池，未配置时返回null
     */
    public static ThreadPoolExecutor getThreadPoolExecutor(String bigOrSmall) {
        ThreadPoolTaskExecutor threadPool = null;
        // Only the exact strings big and small are accepted. Any other value, or a missing bean,
        // returns null. A bean that is not a ThreadPoolTaskExecutor throws ClassCastException at
        // the cast.
        if ("big".equals(bigOrSmall)) {
            threadPool = (ThreadPoolTaskExecutor) getBean("bigthreadPool");
            if (threadPool == null) {
                return null;
            }
        } else if ("small".equals(bigOrSmall)) {
            threadPool = (ThreadPoolTaskExecutor) getBean("smallthreadPool");
            if (threadPool == null) {
                return null;
            }
        } else {
            return null;
        }
        return threadPool.getThreadPoolExecutor();
    }
    
    /**
     * 是否隐藏userno, 默认即隐藏，显示是需要特殊权限才可以
     *
     * @return true,false
     */
    private static boolean isHiddenUserNo() {
        long start = System.currentTimeMillis();
        boolean isHiddenUserNo = true;
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        // Role controls are read for SecurityMgr's current login through the security bean. The
        // flag test below decides the result, so the initial true is always replaced.
        Map<Integer, String> roleControls = mgr.getUserRoleControl(webSvrSecurity, mgr.getLoginName());
        isHiddenUserNo = getHiddenUserNoFlag(roleControls);
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] isHiddenUserNo : cost " + (end - start));
        return isHiddenUserNo;
    }

    /**
     * 终端隐藏
     *
     * @return true,false
     */
    private static boolean getHiddenUserNoFlag(Map<Integer, String> roleControls) {
        // Shown only when control 264092 is present and exactly "0". A missing key, "1", " 0" or
        // any other value keeps numbers hidden.
        if (roleControls.containsKey(264092) 
            && ("0").equals(roleControls.get(264092))) {
            return false;
        }
        return true;
    }
    
    /**
     * URL 隐藏
     *
     * @return true,false
     */
    private static boolean getHiddenURLNoFlag(Map<Integer, String> roleControls) {
        // Same rule as the user-number flag, applied to control 264097 for URLs.
        if (roleControls.containsKey(264097) 
            && ("0").equals(roleControls.get(264097))) {
            return false;
        }
        return true;
    }
    
    /**
     * host 隐藏
     *
     * @return true,false
     */
    private static boolean getHiddenHostNoFlag(Map<Integer, String> roleControls) {
        // Same rule, applied to control 264098 for hosts.
        if (roleControls.containsKey(264098) 
            && ("0").equals(roleControls.get(264098))) {
            return false;
        }
        return true;
    }
    
    /**
     * USSD隐藏 
     *
     * @return true,false
     */
    private static boolean getHiddenUSSDNoFlag(Map<Integer, String> roleControls) {
        // Same rule, applied to control 264099 for USSD.
        if (roleControls.containsKey(264099) 
            && ("0").equals(roleControls.get(264099))) {
            return false;
        }
        return true;
    }
    
    /**
     * 是否隐藏UPCCuserno, 默认即隐藏，显示是需要特殊权限才可以
     *
     * @return true,false
     */
    private static boolean isHiddenUPCCUserNo() {
        long start = System.currentTimeMillis();
        boolean isHiddenUPCCUserNo = true;
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        // Same lookup as isHiddenUserNo, tested against the UPCC control. The debug text reuses
        // the isHiddenUserNo label.
        Map<Integer, String> roleControls = mgr.getUserRoleControl(webSvrSecurity, mgr.getLoginName());
        isHiddenUPCCUserNo = getHiddenUPCCUserNoFlag(roleControls);
        long end = System.currentTimeMillis();
        logger.debug("[WEBCORE] isHiddenUserNo : cost " + (end - start));
        return isHiddenUPCCUserNo;
    }

    /**
     * UPCC隐藏
     *
     * @return true,false
     */
    private static boolean getHiddenUPCCUserNoFlag(Map<Integer, String> roleControls) {
        // Same present-and-"0" rule, applied to control 264091.
        if (roleControls.containsKey(264091) 
            && ("0").equals(roleControls.get(264091))) {
            return false;
        }
        return true;
    }
    
    /**
     * 隐藏地址
     *
     * @return true,false
     */
    private static boolean getHiddenAddressFlag(Map<Integer, String> roleControls) {
        // Same present-and-"0" rule, applied to control 264093 for addresses.
        if (roleControls.containsKey(264093) 
            && ("0").equals(roleControls.get(264093))) {
            return false;
        }
        return true;
    }

    /**
     * <p>判断是否支持黑匣子详单查询<p> 
     *
     * @return 是否支持 蒙版 不支持   正常 支持 
     */
    public static boolean isSupportDecryptQuery() {
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        boolean isSupportDecryptQuery = false;
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        Map<Integer, String> roleControls = mgr.getUserRoleControl(webSvrSecurity, mgr.getLoginName());
        // The opposite default to the hide flags: support needs control 264094 to be exactly "1",
        // and a missing key or any other value means unsupported.
        if(roleControls.containsKey(264094) 
            && ("1".equals(roleControls.get(264094)))) {
        	isSupportDecryptQuery = true;
        }
        logger.debug("[WEBCORE] SpringContextUtils---isSupportDecryptQuery=" + isSupportDecryptQuery);
        return isSupportDecryptQuery;
    }
    
    /**
     * 获取当前登录用户的隐码策略
     * 
     * @return Map<String, AdvanceHiddenStrategy>
     */
    public static Map<String, AdvanceHiddenStrategy> getHiddenStrategies(){
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return getHiddenStrategies(mgr.getLoginName());
    }
    
    /**
     * 获取指定用户的隐码策略
     * 
     * @return Map<String, AdvanceHiddenStrategy>
     */
    public static Map<String, AdvanceHiddenStrategy> getHiddenStrategies(String userName){
        boolean isHiddenUserNo = true;
        boolean isHiddenUPCCUserNo = true;
        boolean isHiddenAddress =  true; 
        boolean isHiddenURL =  true;
        boolean isHiddenHost =  true;
        boolean isHiddenUSSD =  true;
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        Map<Integer, String> roleControls = mgr.getUserRoleControl(webSvrSecurity, userName);
        // All six flags come from one role-control lookup for userName. The initial true values
        // are always overwritten.
        isHiddenUserNo = getHiddenUserNoFlag(roleControls);
        isHiddenUPCCUserNo = getHiddenUPCCUserNoFlag(roleControls);
        isHiddenAddress = getHiddenAddressFlag(roleControls);
        isHiddenURL = getHiddenURLNoFlag(roleControls);
        isHiddenHost = getHiddenHostNoFlag(roleControls);
        isHiddenUSSD = getHiddenUSSDNoFlag(roleControls);
        Map<String, Object> map = ConfigUtils.getAdvanceHidingStrategyConfig();
        //加密开关打开时IMEI屏蔽位数置0
        if (isEncryptFlag()){
            map.put("IMEI_SHIELDING_DIGIT", "0");
        }
        Map<String, AdvanceHiddenStrategy> hiddenStrategies =  new HashMap<String, AdvanceHiddenStrategy>();
        // IP masking takes both the IPv4 and the IPv6 digit counts and follows the address flag.
        hiddenStrategies.put("ipStrategy", 
            new IPHiddenStrategy(isHiddenAddress,LangUtils.getInt(map.get("IP_SHIELDING_DIGIT")),LangUtils.getInt(map.get("IPV6_SHIELDING_DIGIT"))));
        hiddenStrategies.put("imeiStrategy", 
            new IMEIHiddenStrategy(isHiddenUserNo,LangUtils.getInt(map.get("IMEI_SHIELDING_DIGIT"))));
        hiddenStrategies.put("imsiStrategy",
            new TerminalHiddenStrategy(isHiddenUserNo,LangUtils.getInt(map.get("IMSI_SHIELDING_DIGIT"))));
        hiddenStrategies.put("msisdnStrategy",
            new TerminalHiddenStrategy(isHiddenUserNo,LangUtils.getInt(map.get("MSISDN_SHIELDING_DIGIT"))));
        hiddenStrategies.put("upccStrategy",
            new TerminalHiddenStrategy(isHiddenUPCCUserNo, LangUtils.getInt(map.get("UPCC_SHIELDING_DIGIT"))));
        hiddenStrategies.put("impiStrategy",
            new PrecedingHiddenStrategy(isHiddenUserNo,LangUtils.getInt(map.get("IMPI_SHIELDING_DIGIT"))));
        // IMPI uses its own digit count, while both IMPU strategies reuse the MSISDN count. All
        // three follow the user-number flag.
        hiddenStrategies.put("impuTelStrategy",
            new PrecedingHiddenStrategy(isHiddenUserNo,LangUtils.getInt(map.get("MSISDN_SHIELDING_DIGIT"))));
        hiddenStrategies.put("impuSipStrategy",
            new PrecedingHiddenStrategy(isHiddenUserNo,LangUtils.getInt(map.get("MSISDN_SHIELDING_DIGIT"))));
        hiddenStrategies.put("emailStrategy",
            new EmailHiddenStrategy(isHiddenUserNo,LangUtils.getInt(map.get("EMAIL_SHIELDING_DIGIT"))));
        // The URL, host and USSD strategies take only their flag and no digit count.
        hiddenStrategies.put("urlStrategy", new URLHiddenStrategy(isHiddenURL));
        hiddenStrategies.put("hostStrategy", new HOSTHiddenStrategy(isHiddenHost));
        hiddenStrategies.put("ussdStrategy", new USSDHiddenStrategy(isHiddenUSSD));
        hiddenStrategies.put("tmsiStrategy",
            new TerminalHiddenStrategy(isHiddenUserNo,LangUtils.getInt(map.get("TMSI_SHIELDING_DIGIT"))));
        // The username digit count becomes a percent string, so a configured 3 gives "3%". The
        // strategy follows the user-number flag.
        hiddenStrategies.put("usernameStrategy", 
            new UserOrGroupHiddenStrategy(isHiddenUserNo,String.valueOf(LangUtils.getInt(map.get("USERNAME_SHIELDING_DIGIT"))) + "%"));
        return hiddenStrategies;
    }
    
    /**
     * 获取详细的隐码策略，给前端使用
     * 
     * @return String
     */
    public static String getAdvanceHidingStrategyInfo(){
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        Object webSvrSecurity = SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        Map<Integer, String> roleControls = mgr.getUserRoleControl(webSvrSecurity, mgr.getLoginName());
        boolean isHiddenUserNo = getHiddenUserNoFlag(roleControls);
        boolean isHiddenUPCCUserNo = getHiddenUPCCUserNoFlag(roleControls);
        boolean isHiddenAddress = getHiddenAddressFlag(roleControls);
        //获取各种码值相关信息
        Map<String, Object> map = ConfigUtils.getAdvanceHidingStrategyConfig();
        //获取客户端的界面显示和隐藏相关控制
        map.put("ISHIDDEN_USERNO", isHiddenUserNo);
        // The three flags are added under ISHIDDEN_* keys to the map from
        // getAdvanceHidingStrategyConfig. json-lib then serializes the whole map, so every config
        // entry reaches the client together with them.
        map.put("ISHIDDEN_UPCCUSERNO", isHiddenUPCCUserNo);
        map.put("ISHIDDEN_ADDRESS", isHiddenAddress);
        return JSONObject.fromObject(map).toString();
    }
    
    /**
     * 获取HttpClient的实例
     * @return
     */
    public static HttpClient getHttpCilent(){
        AlarmSender mgr = ECMAdpaterTools.getInstance().getAlarmSenderMgr();
        HttpClient client = mgr.getHttpClient();
        // A null client from AlarmSender is replaced by a new DefaultHttpClient with default
        // settings, and the replacement is logged at error level.
        if(client == null){
            logger.error("[WEBCORE] SpringContextUtils---getHttpCilent is Error");
            client = new DefaultHttpClient();
        }
        return client;
    }

	/**
	 * 返回webserviceWhiteIP配置文件中内容
	 * @return
	 */
	public static List<String> getWebserviceWhiteIP() {
		String path = ConfigUtils.getInnerConfigValue("webserviceWhiteIP");
        File file = new File(SecurityFliterUtils.whiteListSecurityCode(path));
        List<String> result = new ArrayList<String>();
        try {
			// One entry per line of the file, blank lines included, decoded with the platform
			// default charset. On an IOException the empty list made above is returned.
			result = FileUtils.readLines(file);
		} catch (IOException e) {
			logger.error("[WEBCORE] SpringContextUtils---getWebserviceWhiteIP throws IOException");
		}
        return result;
	}

    /**
     * 获取Webservice连接的IP地址
     * @param context
     * @return
     */
	public static String getWebserviceIp(WebServiceContext context) {
		// A null context yields the loopback address. Otherwise the servlet request stored under
		// the key HTTP.REQUEST is resolved through ConfigMgr like any HTTP request.
		if (context == null){
			return "127.0.0.1";
		}
		MessageContext mc = context.getMessageContext();    
        HttpServletRequest request = (HttpServletRequest)mc.get("HTTP.REQUEST");
        String ip = getDistributedRemoteIpAddr(request);
        return ip;
	}

	/**
     * 获取Webservice的contentlength是否超长
     * @param context
     * @return
     */
	public static boolean checkWebserviceContentLengthStatus(WebServiceContext context) {
		if (context == null){
			// A null context is reported as too long, the same answer as an oversized body.
			return true;
		}
		MessageContext mc = context.getMessageContext();    
        HttpServletRequest request = (HttpServletRequest)mc.get("HTTP.REQUEST");
        int result = 0;
        String contentType = request.getContentType();
        // Only a body whose content type is "text/xml;charset=utf-8" is measured, compared
        // ignoring case and spaces. Any other type counts as length 0. A request
        // of unknown length reports -1 and also stays under any limit of 0 or more.
        if(contentType != null && "text/xml;charset=utf-8".equals(contentType.toLowerCase().replace(" ", "")) ) {
        	result = request.getContentLength();
        }
        // SOAP_MAX_VALUE defaults to 0 when absent, so any measured positive length exceeds it. A
        // non-numeric value throws NumberFormatException. For example, a limit of 1000 with a
        // 1200-byte text/xml body gives true.
        int value = Integer.parseInt(ConfigUtils.getConfigValue("SOAP_MAX_VALUE") == null?"0":ConfigUtils.getConfigValue("SOAP_MAX_VALUE"));
        if( result > value){
        	logger.error("[WEBCORE] SpringContextUtils checkWebserviceContentLengthStatus value is " + value + " result is " + result);
        	return true;
        }else{
        	return false;
        }
	}
	
	/**
	 * PBKDF2的加密算法，用来Salt值加密
	 * @param content
	 * @param salt
	 * @return
	 */
	public static String encryptByPBKDF2(String content, String salt){
	    // The iteration count is fixed at 10000. A PBKDF2 digest matches only when recomputed with
	    // the same salt and count, so changing this number stops existing stored values from
	    // matching.
	    int iterations =10000;
            return ECMAdpaterTools.getInstance().getPasswordMgr().encryptByPBKDF2(content, salt,iterations);
	}
	
	/**
	 * 获取加密的Salt值
	 * @return
	 */
	public static String getNewSalt(){
            // The salt comes from PasswordMgr. Pass it together with the content to
            // encryptByPBKDF2.
            return ECMAdpaterTools.getInstance().getPasswordMgr().getNewSalt();
	}
	
	/**
	 * 将URL和部分参数做验签和回填
	 * @param url
	 * @param params
	 * @return
	 */
	public static String sealParams(String url,Map<String,String> params){
            return ECMAdpaterTools.getInstance().getSecurityMgr().sealParams(url, params);
	}
	
	/**
	 * 讲回填的sealParams进行解析，获取用户信息
	 * @param params
	 * @return
	 */
	public static Map<String, String> unsealParams(String params){
            return ECMAdpaterTools.getInstance().getSecurityMgr().unsealParams(params);
	}
	
	/**
	 * 返回用户权限中的地市和角色信息
	 * @return
	 */
	public static List<Map<String,String>> getAreaRoleInfo(){
		logger.info("Current Function is: SpringContextUtils getAreaRoleInfo");
		Object webSvrSecurity= SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
        SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
        return mgr.getAreaRoleInfo(webSvrSecurity,getLoginName());
	}
	
	/**
    * 获取金库的站点标识
    */
    public static int getSiteFlag() {
        JinkuModelMgr jinkuModelMgr = ECMAdpaterTools.getInstance().getJinkuModelMgr();
        return jinkuModelMgr.getSiteFlag();
    }
    
	/**
	 * 返回导出水印文件的URL
	 * @param id
	 * @param local
	 * @param version
	 * @return
	 */
	public static String getExportFileUrl(String id,String local,String version){
		Object webSvrSecurity= SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
		// SecurityMgr builds the watermark URL from id, locale text and version, and the result is
		// logged at info level.
		String url = ECMAdpaterTools.getInstance().getSecurityMgr().getExportwatermark(id,local,version,webSvrSecurity);
		logger.info("getExportFileUrl url:"+url);
		return url;
	}

	 /**
     * 获取当前登录用户id
     * @return
     */
	public static String getUserId(){
		SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
		String userid = mgr.getLoginNameId();
		return userid;
	}
	
   /**
    * 通过用户名获取对应的用户id
    * @param userName
    */
   public static String getUserId(String userName){
	   SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
	   Object webSvrSecurity= SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
	   // The user id is resolved through the security bean for the given name, not for the current
	   // login.
	   String userid = mgr.getUserId(webSvrSecurity, userName);
	   return userid;
   }
   /**
    * 查询用户列表
    * @param request
    */
   public static List<Map<String,String>> getUserList(BasicRequest request){
	   SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
	   Object webSvrSecurity= SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
	   List<Map<String,String>> userList = mgr.getUserList(webSvrSecurity, request);
	   return userList;
   }
   
   /**
    * 查询角色列表
    * @param request
    */
   public static List<Map<String,String>> getRoleList(BasicRequest request){
	   SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
	   Object webSvrSecurity= SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
	   List<Map<String,String>> userList = mgr.getRoleList(webSvrSecurity, request);
	   return userList;
   }
   
   /**
    * 查询 授权情况
    */
   public static Map<String, String> getlicenseItem(String type) {
	   AnalysisLicenseController analysisLicenseController = new AnalysisLicenseController();
	   List<String> authorizedBusiIdStrList = StaticLCInfo.getBusinessList();
	   List<String> authroziedStrList = analysisLicenseController.getAuthorizedBusiStrList(type, authorizedBusiIdStrList);
	   List<Map<String,String>> businessMap = analysisLicenseController.getMap("Business");
	   Map<String,String> authorizedDataMap = new HashMap<String,String>();
	   String serviceTypeKey="";
	   // For each authorized business name, every Business row whose servicetype matches it
	   // ignoring case adds servicetype_id mapped to that name. A later row with the same id
	   // overwrites an earlier one, and names with no matching row are left out. For example,
	   // authorized [voice] and a row {servicetype=VOICE, servicetype_id=7} give {7=voice}.
	   for(String busi:authroziedStrList) {
		   for(Map<String,String> bMap : businessMap) {
			   serviceTypeKey=bMap.get("servicetype");
			   if(busi.equalsIgnoreCase(serviceTypeKey)) {
				   authorizedDataMap.put(bMap.get("servicetype_id"),busi);
			   }
		   }
		  
	   }
	   logger.error("[WEBCORE] SpringContextUtils getlicenseItem is " + authorizedDataMap);
	   return authorizedDataMap;
   }
   
   /**
    * 获取用户角色信息
    */
   public static List<String> getUserRoleId() {
	   String userName=getUserName();
	   SecurityMgr mgr = ECMAdpaterTools.getInstance().getSecurityMgr();
	   Object webSvrSecurity= SpringContextUtils.getBean("ecm-sm-webSvrSecurity");
	   List<String> roleList = mgr.getUserRoleId(webSvrSecurity, userName);
	   // A null or empty list from SecurityMgr falls back to AccountMananementUtil for the same
	   // user name.
	   if(null==roleList||roleList.size()==0) {
		   roleList =AccountMananementUtil.getUserRoleId(userName);
	   }
	   return roleList;
   }
   
   /**
    * 校验用户是否有过期的用户或角色
    */
   public static boolean checkAllInRole() {
	   logger.error("[WebCore]SpringContextUtils.checkAllInRole() start!");
	   // The answer comes from AccountMananementUtil unchanged, with an error-level log before and
	   // after.
	   boolean flag = AccountMananementUtil.checkAllInRole();
	   logger.error("[WebCore]SpringContextUtils.checkAllInRole() end!");
	   return flag;
   }
   
   /**
    * 校验登陆用户是否可以操作imsi或者msisdn
    * 
    * @param isMsisdnOrImsi  操作类型("isImisi,ismsisdn") 
    * @param value  操作的值
    */
   public static boolean checkLoginUserByAccountMgmt(String isMsisdnOrImsi,String value) {
	   logger.error("[WebCore]SpringContextUtils.checkLoginUserByAccountMgmt() start!");
	   // Both arguments go to AccountMananementUtil as given, and its answer is returned
	   // unchanged.
	   boolean flag = AccountMananementUtil.checkLoginUserByAccountMgmt(isMsisdnOrImsi,value);
	   logger.error("[WebCore]SpringContextUtils.checkLoginUserByAccountMgmt() end!");
	   return flag;
   }

}
