/*
 * Builds the login parameters for a report server from database tables, and reads single values
 * from a properties file. getLoginParam reads both the internal and the remote server rows and
 * then keeps one set, chosen by its flag. For the internal server it looks up the password by a
 * numeric user type. When switch 19002 reports enabled, it also swaps the connection URL for an
 * address read from the hardware configuration tables. getPropertiesVal stands apart and loads its
 * file afresh on each call, and the shared instance is created lazily under the class lock.
 */
package com.huawei.seq.common.servlet.filter;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.dao.BasicDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cognos 连接信息
 */
public class CognosPropertiesUtils extends Properties{

	private static final Logger logger = LoggerFactory.getLogger(CognosPropertiesUtils.class);
	
	/**
	 * 开关ID如果设置为开的话，就需要将连接指向Cognos所安装的地址
	 */
    public static final int SWITCHID_FOR_XDR_QUERY_BY_MDX = 19002;

    /**
     * 开关状态开启
     */
    public static final int SWITCH_STATUS_ENABLED = 0;
    
    /**
	 *  序列化ID
	 */
	private static final long serialVersionUID = -6875639381768561626L;

	private static CognosPropertiesUtils instance;
	/**
     * 获取Cognos的地址
     */
	private static String cognosAddrSql = "select a.sv_srveromip as address"
           								+" from hardware.tbl_hwmserverconfig a, pms.tbl_pla_process b"
										+" where  b.sv_softwaretype = 'RPT_IRMG'"
										+" and b.sv_server = a.sv_severidentifiers"
										+" and a.i_severtype = 8"
										+" and a.i_reserved2 = 22"
										+" limit 1";
	
	/**
	 *获取sevseq用户（root，rptadmin，rptuser）访问本地Cognos的密码 
	 */
	private static String innerCognosPwdSql = "select password as pwd from  PMS.cfg_cognos_passwd where usertype = @user";
	
	/**
	 * 获取cognos的登陆用户名和namesapce等
	 */
	private static String innerCognosInfoSql = "select cmurl,username,namespace,enableAuth from period_report.inner_cognos_info";
	
	
	/**
	 * 获取cognos的登陆用户名和namesapce等
	 */
	private static String extendCognosInfoSql = "select CMURL_REMOTE,USER_REMOTE,PASS_REMOTE,NAMESPACE_REMOTE,ANONYMOUS_REMOTE from PMS.CFG_COGNOS_ADDR_CONFIG limit 1";
	
	/**
	 * Synchronized so that two threads making the first call cannot each build and store an
	 * instance.
	 */
	public static synchronized CognosPropertiesUtils getInstance() {
		if (null == instance) {
			instance = new CognosPropertiesUtils();
		}
		return instance;
	}

	/**
	 * @brief get cognos loginInfo.
	 */
	public static LoginParam getLoginParam(boolean isRemote, String filePath) {
		LoginParam loginParam = null;
		logger.error("[CognosPropertiesUtils]=====getLoginParam=======start========");
		// 获取内部cognos信息
		Map<String,Object> innerCognosInfo = SpringContextUtils.getPTBasicDao().queryForMap(innerCognosInfoSql);
		// A null username column makes toString throw NullPointerException, so the internal row
		// must have this field filled.
		String innerUser = innerCognosInfo.get("username").toString();
		// Any other name, including an empty one, keeps type "0", the same as root; for example
		// "rptadmin" gives "1", and the password row with usertype 1 is then read.
		String innerUserType = "0";
		if (!StringUtils.isEmpty(innerUser)) {
			if ("root".equals(innerUser)) {
				innerUserType = "0";
			} else if ("rptadmin".equals(innerUser)){
				innerUserType = "1";
			} else if ("rptuser".equals(innerUser)) {
				innerUserType = "2";
			}
		}
		// The type text replaces each @user placeholder, giving for example "... where usertype =
		// 1".
		String sql = innerCognosPwdSql.replaceAll("@user", innerUserType);
		String innerPwd = SpringContextUtils.getPTBasicDao().queryForString(sql,null);
		logger.error("[CognosPropertiesUtils]=====getLoginParam======isRemote{}",isRemote);
		// 获取外部cognos信息
		Map<String,Object> extendCognosInfo = SpringContextUtils.getPTBasicDao().queryForMap(extendCognosInfoSql);
		
		if(isRemote){
		    logger.error("[CognosPropertiesUtils]**********get extend CognosInfo*************");
		    // All five remote columns must be non-null, because each is converted with toString.
		    loginParam = new LoginParam(extendCognosInfo.get("CMURL_REMOTE").toString(), extendCognosInfo.get("USER_REMOTE").toString(), extendCognosInfo.get("PASS_REMOTE").toString(),extendCognosInfo.get("NAMESPACE_REMOTE").toString(), extendCognosInfo.get("ANONYMOUS_REMOTE").toString());
		  }else{
		      logger.error("[CognosPropertiesUtils]**********get inner CognosInfo*************");
		      loginParam = new LoginParam(innerCognosInfo.get("cmurl").toString(), innerCognosInfo.get("username").toString(), innerPwd,innerCognosInfo.get("namespace").toString(), innerCognosInfo.get("enableAuth").toString());
		     
		      // 获取对应Cognos的地址，且需要打开开关100数据种的某个开关为0（又开关对应开关ID是19002）
            int statusFlag = SpringContextUtils.geSwitchStatusBySwitchId(SWITCHID_FOR_XDR_QUERY_BY_MDX);
            // Only status 0 counts as enabled; any other status keeps the inner cmurl.
            if (SWITCH_STATUS_ENABLED == statusFlag) {
                BasicDao dao = SpringContextUtils.getPTBasicDao();
                List<Map<String, Object>> rsList = dao.queryForList(cognosAddrSql);
                String cognosAddress = "";
                // Only the first row is read, and the query itself is limited to one row; no row
                // or no address column leaves cognosAddress empty, so the URL is not replaced.
                if (rsList.size() > 0) {
                    Map<String, Object> map = rsList.get(0);
                    if (map.containsKey("address")) {
                        cognosAddress = String.valueOf(map.get("address"));
                    }
                }
                
                if (StringUtils.isNotEmpty(cognosAddress)) {
                    loginParam.setCmurl("http://" + cognosAddress.trim() + ":9300/p2pd/servlet/dispatch");
                }
            }
            
         
		}
		logger.error("[CognosPropertiesUtils]=====getLoginParam=======end========");
		return loginParam;
	}

	/**
	 * @brief get prop value with key.
	 */
	public static String getPropertiesVal(String filePath, String key) {
		// A new Properties object is loaded on every call, so edits to the file are seen at once
		// and nothing is cached.
		Properties prop = new Properties();
		File file = new File(filePath);
		
		FileInputStream fs = null;
		String value = "";
		// A missing or unreadable file is only logged, and the method then returns "".
		try {
		    fs = new FileInputStream(file);
			prop.load(fs);
			value = prop.getProperty(key);
		} catch (FileNotFoundException e) {
				logger.error("[Report]CognosPropertiesUtils->getVal:file not found.");
		} catch (IOException e) {
				logger.error("[Report]CognosPropertiesUtils->getVal:getVal exception.");
		} finally {
		    IOUtils.closeQuietly(fs);
		}
		// getProperty returns null for an absent key, which is mapped to "" so that callers never
		// receive null.
		return (null != value) ? value : "";
	}

}
