/*
 * Decides whether a requested server matches the configured remote report server, then turns the
 * login parameters for that choice into a connection object. getCognosConnection compares the
 * given address with the stored remote URL and gets the matching parameters from
 * CognosPropertiesUtils.getLoginParam. It then filters and decrypts the password, sets the
 * anonymous flag, and wraps a CRNConnect in a UserDefinedCRNConnect. connectionCognosToServer
 * calls it and returns the map produced by getConnectToCognosServer.
 */
package com.huawei.seq.common.servlet.filter;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于返回连接Cognos的信息
 */
public class CognosUtils {
	
	private static final Logger logger = LoggerFactory.getLogger(CognosUtils.class);
	/**
	 * 获取访问外部cognos的信息
	 */
	private static String extendCognosInfoSql = "select CMURL_REMOTE,USER_REMOTE,PASS_REMOTE,NAMESPACE_REMOTE,ANONYMOUS_REMOTE from PMS.CFG_COGNOS_ADDR_CONFIG limit 1";
	/**
	 * To get Cognos connection
	 */
	public static UserDefinedCRNConnect getCognosConnection(String serverIP) {
		
		CRNConnect connect = null;
		String username = "";
		String configFilePath = "";
		String password = "";
		String nameSpace = "";
		boolean remote = false;
		String cmurlRemote = "";
		String anonymous = "true";
		
		Map<String,Object> extendCognosInfo = SpringContextUtils.getPTBasicDao().queryForMap(extendCognosInfoSql);
		
		// A null or empty remote row leaves remote false, so the inner server settings are used.
		if(null != extendCognosInfo && !extendCognosInfo.isEmpty()){
		    logger.error("[CognosUtils]=====getCognosConnection======get extend cognos info start====");
		    
		    if(null != extendCognosInfo.get("CMURL_REMOTE") && !"".equals(extendCognosInfo.get("CMURL_REMOTE"))){
		        cmurlRemote = extendCognosInfo.get("CMURL_REMOTE").toString();
		    }
		    
		    // The match is an exact string comparison, so serverIP must equal the whole stored
		    // URL; serverIP must also be non-null here.
		    if(!"".equals(cmurlRemote) && serverIP.equals(cmurlRemote)){
		        remote = true;
		    }
		}
		logger.error("[CognosUtils]=====getCognosConnection======get extend cognos info===={}",remote);
		LoginParam loginParam = CognosPropertiesUtils.getLoginParam(remote, configFilePath);

		String baseUrl = "";
		UserDefinedCRNConnect remoteConnect = new UserDefinedCRNConnect();
		// When there are no parameters, the wrapper comes back with its connection and remote flag
		// never set.
		if(null == loginParam){
		    return remoteConnect;
		}
		
		baseUrl = loginParam.getCmurl();

		String passwd = "";
		
		if(remote){
		    logger.info("**********login on external cognos**********");
		    //外部cognos
            username = loginParam.getUserName();
            remoteConnect.setLoginName(username);
            password = loginParam.getPassword();
            // The password is trimmed, passed through the whitelist filter and then decrypted, the
            // same steps the inner branch uses.
            password = null == password ? "" : password.trim();  // 放在wl里面
            password = SecurityFliterUtils.whiteListSecurityCode4KeyStr(password);
            passwd = SpringContextUtils.decryptOtherPassword(password);
            nameSpace = loginParam.getNamespace();
            String anonymousAuth = loginParam.getEnableAuth();
             
            // For the remote server the flag is inverted: enableAuth "true" gives anonymous
            // "false", and any other value gives "true".
            if("true".equals(anonymousAuth)){
                anonymous = "false";
            }else{
                anonymous = "true";
            }
            
		}else{
		    logger.info("**********login on inner cognos**********");
		    // 内部cognos
            nameSpace = loginParam.getNamespace();
            password = loginParam.getPassword();
            password = null == password ? "" : password.trim();  // 放在wl里面
            password = SecurityFliterUtils.whiteListSecurityCode4KeyStr(password);
            passwd = SpringContextUtils.decryptOtherPassword(password);
            
            username = loginParam.getUserName();
            remoteConnect.setLoginName(username);
            // The inner branch passes enableAuth through unchanged as the anonymous value.
            anonymous = loginParam.getEnableAuth();
		}
		
		connect = new CRNConnect(baseUrl, username, passwd, nameSpace, anonymous);

		remoteConnect.setConnect(connect);
		remoteConnect.setRemote(remote);
		
		return remoteConnect;
	}
	
	public static Map<String,String> connectionCognosToServer(String serverIP){
		UserDefinedCRNConnect remoteConnect = getCognosConnection(serverIP);
		CRNConnect connect = remoteConnect.getConnect();
		logger.info("[REPORT]CognosUtils --- get cognos Connection info success");
		// The returned map holds the session values that the servlet filter copies into cookies.
		return connect.getConnectToCognosServer();
	}
}
