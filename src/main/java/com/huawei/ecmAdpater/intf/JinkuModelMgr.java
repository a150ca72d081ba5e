package com.huawei.ecmAdpater.intf;

import java.util.List;
import java.util.Map;

/**
 * Site checks and remote approval calls. Parameters and results are plain strings, string maps or
 * lists of string maps, so field names are agreed by key, not by type. Each remote method takes
 * its target URL from the caller.
 */
public interface JinkuModelMgr {
	
	
	/**
	 * 判断金库使用状态
	 * @param site 金库云化站点的ID
	 * @param key  判断key值
	 * @param type  申请审批的类型
	 * @return 是否可用
	 */
	 boolean isJinKuModelStatusInUse(int site, String key, String type);
	 
	 /**
	  * 申请审批记录是否可用
	  * @param paramMap
	  * @return 是否可用
	  */
	 boolean isAuthorityRecordValid(Map<String, String> paramMap);
	 
	 /**
	  * 申请审批记录是否可用(集合)
	  * @param paramMapList
	  * @return 是否可用
	  */
	 boolean isAuthorityRecordsValid(List<Map<String, String>> paramMapList);
	 
	 /**
	  * 查询申请审批记录
	  * @return 申请审批记录列表
	  */
	 List<Map<String, Object>> listAuthorityRecords();
	 
	 /**
	  * EOMS-----登录认证
	  * @param site
	  * @param operatorName
	  * @param operatorCard
	  * @param remotePassword
	  * @return  请求响应参数
	  */
	 Map<String, String> sendEomsAuth(String site, String operatorName, String operatorCard ,String remotePassword);
	 
	 /**
	  * Remote cloud site------get operator information
	  * @param url
	  * @return 描述当前人员的map
	  */
	 Map<String, String> getRemoteAuthPersonInfo(String url);
	 
	 /**
	  * Remote cloud site------get list person information
	  * @param url  请求的地址
	  * @return List<Map>
	  */
	 List<Map<String, String>> getRemoteAuthPersonList(String url);
	 
	 /**
	  * Remote cloud rack mode authorization approving
	  * @param url  请求的地址
	  * @param datas 请求的内容
	  * @return map
	  */
	 Map<String,String> sendRemoteAuthMessage(String url, List<Map<String, String>> datas, String authId ,String remoteSwitch);
	 
	 /**
	  * Remote cloud rack mode authorization updating
	  * @param url  请求的地址
	  * @param datas 请求拼装消息请求的内容
	  * @return map响应消息
	  */
	 Map<String,String> sendRemoteAuthMessageUpdate(String url , List<Map<String, String>> datas, String authId ,String remoteSwitch, String old_remotesetstate, String remotesetstate);
	 
	 /**
	  * Returns an int flag for the site. Its values are defined by the implementation, not here.
	  */
	 int getSiteFlag();
	 
	 /**
	  * Remote site send
	  * @param url 远程url
	  * @param usr_name 用户名称
	  * @param id 查询参数
	  * @return 响应内容
	  */
	 Map<String, Object> getAuthorizationStatus(String url, String usr_name, String id) ;
	 
	 /**
	  * 空间远程一次授权接口
	  * @param authId 申请ID
	  * @param usr_name 用户名称
	  * @param remoteAuthFirstUrl 地址
	  * @return map
	  */
	 Map<String, String> remoteFirstAuth(String authId , String usr_name,  String remoteAuthFirstUrl, String remoteLoginToken, String remoteTokenUrl, String extParam );
	 
	 /**
	  * 空间远程二次授权接口
	  * @param authId 申请ID
	  * @param usr_name 用户名称
	  * @param remoteAuthSecondUrl 地址
	  * @return map
	  */
	 Map<String, String> remoteSecondAuth(String authId , String usr_name,  String remoteAuthSecondUrl , String remoteLoginToken, String remoteTokenUrl, String extParam );
	 
}
