/*
 * Holds the shared constants the rest of the program reads by name: small numeric helpers,
 * business type codes, data source tags, message and resource keys, role permission ids, file open
 * option codes, template storage types, export paths and row limits, and response codes. As an
 * interface, every field is implicitly public, static and final, including the lines declared with
 * no modifiers. Values given as int or String literals are compile-time constants, so the compiler
 * copies them into each class that reads them, and a changed value takes effect there only after
 * that class is recompiled. The export paths built with File.separator are not compile-time
 * constants and are read at run time, giving for example WEB-INF/export/ where the separator is a
 * slash.
 */
package com.huawei.seq.common;

import java.io.File;

/**
 * 
 *系统常量定义 .
 * 
 */
public interface Const
{
	/** 数值0 */
	public static final int INT_ZERO = 0,
	/** 数值1 */
	INT_ONE = 1,
	/** 数值600 */
	INT_SIX_HUNDRED = 600,
	/** 数值1000 */
	INT_THOUSAND = 1000;
	/** 调用CS接口的APPID **/
	public static final int APPID = 29;

	/** AC系统地区编号:中国-zh_CN **/
	public static final String ZH_CN = "zh_CN";

	/** AC系统地区编号:美国-en_US **/
	public static final String EN_US = "en_US";
	/**
	 * The business type codes are strings, so they are matched with equals against text such as a
	 * request parameter, not compared as numbers; "12" and "1" differ even though one starts with
	 * the other. No constant here takes the value "9" or "10", and the codes are not declared in
	 * numeric order, so code must not derive a code from a position or a range.
	 */
	public static final String BUSI_VOICE = "1";
	public static final String BUSI_WEB = "2";
	public static final String BUSI_SMS = "3";
	public static final String BUSI_WAP = "4";
	public static final String BUSI_EMAIL = "5";
	public static final String BUSI_MMS = "6";
	public static final String BUSI_FTP = "7";
	public static final String BUSI_STREAMING = "8";
	public static final String BUSI_RELOAD = "12";
	public static final String BUSI_MBANKING = "13";
	/**
	 * DNS is declared after the 12 and 13 entries but holds 11; declaration order has no effect on
	 * interface constants, only the string value counts.
	 */
	public static final String BUSI_DNS = "11";
	public static final String BUSI_NET = "14";

	/**
	 * IQ, PT and GP are plain tags compared as text, and case matters, so "pt" does not equal PT.
	 */
	public static final String IQ = "IQ";

	/**
	 * PT equals the name of SeqDataSourceType.PT, so SeqDataSourceType.valueOf(Const.PT) yields
	 * that constant; renaming either side breaks the match, and valueOf then throws
	 * IllegalArgumentException.
	 */
	public static final String PT = "PT";
	/**
	 * GP likewise maps to SeqDataSourceType.GP, while IQ has no constant of that name in the enum,
	 * so valueOf(Const.IQ) would throw.
	 */
	public static final String GP = "GP";
	/** 调用EMC接口地址 **/
	public static final String DB_URL = "https://localhost:8443/common/ws";
	/** 调用数据模型接口地址 **/
	public static final String DATA_URL = "/widget/datamodel.action";
	
	/** 跨域最大请求数 **/
	public static final int MAXDBNUM = 100000;
	
	/** hashcode因子 **/
	public static final int PRIME = 31;
	
	//webcore.jinku.0001
	String JINKU_STATUSCAUSE = "webcore.jinku.0001";
	//webcore.jinku.0002
	String JINKU_AUTHORIZEDMODEL = "webcore.jinku.0002";
	//webcore.jinku.0003
	String JINKU_QUERYPARAM = "webcore.jinku.0003";
	//webcore.jinku.0004
	String JINKU_AUTHORIZEDPARAM =  "webcore.jinku.0004";
	
	//jinku.SuCESSFLAG.1
	String JINKU_SUCESSFLAG_1="1001";
	//jinku.SuCESSFLAG.2
	String JINKU_SUCESSFLAG_2="2001";

	//JumpConst
	String JUMP_CONST = "_JUMPCONST";
	//HIDE STRATEGY-msisdnStrategy
	String HIDE_MSISDN_STRATEGY = "msisdnStrategy";
	//HIDE STRATEGY-imsiStrategy
	String HIDE_IMSI_STRATEGY = "imsiStrategy";
	
	/** 锦酷组成功状态值 **/ 
	public static final int JINKU_SET_SUCESS=1;
	/** 锦酷组失败状态值 **/ 
	public static final int JINKU_SET_FAIL=-1;
	/** 锦酷组导出序号-STATUSCAUSE **/ 
	public static final int JINKU_INT_STATUSCAUSE = 0; 
	/** 锦酷组导出序号-AUTHORIZEDMODEL **/ 
	public static final int JINKU_INT_AUTHORIZEDMODEL = 1;
	/** 锦酷组导出序号-QUERYPARAM **/ 
	public static final int JINKU_INT_QUERYPARAM = 2;
	/** 锦酷组导出序号-AUTHORIZEDPARAM **/ 
	public static final int JINKU_INT_AUTHORIZEDPARAM = 3;
	/** 脱敏显示最后方式 **/
	public static final int NUMBER_UNSHOW_WAYS_LAST = 8;
	/** 脱敏显示开始方式 **/
	public static final int NUMBER_UNSHOW_WAYS_BEFORE = 4;
	/** 初始化时加载的Bean **/
	public static final int LOAD_ON_STARTUP = 2014;
	/** 初始化时加载的Bean **/
	public static final int LOAD_ON_STARTUP_NEW = 2015;
	
	/** 初始化时加载的Bean **/
	public static final int LOAD_ON_STARTUP_SECOND = 2016;
	
	/** 文件编码起始汉字 **/
	public static final int CHINESE_START_CHAR = 19968;
	/** 文件编码结束汉字 **/
	public static final int CHINESE_END_CHAR = 40869;
	/** 文件编码起始数值 **/
	public static final int START_NUMBER = 0;
	/** 文件编码结束数值 **/
	public static final int END_NUMBER = 10;
	
	/** 导入名单时，每行导入字符串最大长度 **/
	public static final int FILE_LINE_MAX_LENGTH = 10000;
	
	
	/** 导入CGISAI最大记录数 **/
	public static final String DEFAULT_MAX_CGISAI_AMOUNT = "300" ;
	
	/** 模板存储方式-群组 **/
	public static final int EXPORT_GROUP_TYPE = 1;
	
	/** 模板存储方式-公共 **/
	public static final int EXPORT_PUBLIC_TYPE = 0;
	
	/** 模板存储方式-私有 **/
	public static final int EXPORT_PRIVATE_TYPE = 2;
	
	/** 一天24小时**/
	public static final int DAY_HOURS_NUMBER = 24;
	/** 一个小时3600秒**/
	public static final int HOURE_SECONDS_NUMBER = 3600;
	
	/**用户角色权限配置-用户名构造**/
	public static final int USER_ROLE_CONTROL_USERNOHIDDEN = 264092;
	/**用户角色权限配置-UPCCuser**/
	public static final int USER_ROLE_CONTROL_UPCCUSERNOHIDDEN = 264091;
	/**用户角色权限配置-支持解密查询**/
	public static final int USER_ROLE_CONTROL_SUPPORTDECRYPTQUERY = 264094;
	/**用户角色权限配置-URL不脱敏**/
	public static final int USER_ROLE_CONTROL_URLNOHIDDEN = 264097;
	/**用户角色权限配置-Host不脱敏**/
	public static final int USER_ROLE_CONTROL_HOSTNOHIDDEN = 264098;
	/**用户角色权限配置-USSD不脱敏**/
	public static final int USER_ROLE_CONTROL_USSDNOHIDDEN = 264099;
	/**用户角色权限配置-源目的地址不脱敏**/
	public static final int USER_ROLE_CONTROL_ADDRESSHIDDEN = 264093;
	
	/** 写文件时，OPEN_OPTIONS参数：WRITE 可写 **/
	public static final int FILE_WRITE = 0;
	/** 写文件时，OPEN_OPTIONS参数：APPEND 可添加 **/
	public static final int FILE_WRITE_APPEND = 1;
	/** 写文件时，OPEN_OPTIONS参数：TRUNCATE_EXISTING 清空 **/
	public static final int FILE_WRITE_TRUNCATE_EXISTING = 2;
	/** 写文件时，OPEN_OPTIONS参数：READ 可读**/
	public static final int FILE_READ = 3;
	
	/** 属性图片存储路径: 旧**/
	public static final String ATRR_700 = "ATRRS_700";
	/** 属性图片存储路径: 旧 **/
	public static final String ATTR_600 = "ATRRS_600";
	
	/** 属性图片存储路径:新 **/
	public static final String ATRR_740 = "ATRRS_740";
	
	/** 属性图片存储路径:新 **/
	public static final String ATRR_760 = "ATRRS_760";
	
	/** 属性图片存储路径:新**/
	public static final String ATRR_750 = "ATRRS_750";
	
	/** 属性图片存储路径: 旧 **/
	public static final String ATRR_640 = "ATRRS_640";
	
	/** 数据导出文件路径:WEB-INF/export **/
	public static final String EXPORT_PATH = "WEB-INF" + File.separator + "export" + File.separator;
	/** 数据导出文件路径:report **/
	public static final String EXPORT_REPORT_PUBLIC_PATH = "report" + File.separator;
	/** 数据导出文件路径:report/group **/
	public static final String EXPORT_REPORT_GROUP_PATH =  "report" + File.separator + "group" + File.separator;
	/** 数据导出文件路径:report/private **/
	public static final String EXPORT_REPORT_PRIVATE_PATH =  "report" + File.separator + "private" + File.separator;
	
	/** 成功响应编码 **/
	public static final int SUCCESS_CODE = 0;
	/** 失败响应编码;生成文件失败，或者文件不满足要求 **/
	public static final int FAIL_CODE = 1;
	
	/** EXCEL（2003）导出最大数据量 **/
	public static final int EXPORT_XLS_MAX_NUMBER = 10000;
	/** EXCEL（2007）导出最大数据量 **/
	public static final int EXPORT_XLSX_MAX_NUMBER = 100000;
	
	/**logger标签**/
	public static final String LOGGER_TAG = "[WEBCORE]";
	/**模板名称同名错误**/
	public static final String DUPLICATED_NAME_ERROE = "webcore.template.duplicated.name.error";
	/**私有模板超过保存数量**/
	public static final String STORAGE_COUNT_PRIVATE_ERROE = "webcore.template.storage.count.private.error";
    /**公有模板超过数量**/
	public static final String STORAGE_COUNT_PUBLIC_ERROE = "webcore.template.storage.count.public.error";
    /**模板保存成功**/
	public static final String TEMPLATE_SAVE_SUCCESS = "webcore.template.save.success";
    /**模板保存失败**/
	public static final String TEMPLATE_SAVE_FAIL = "webcore.template.save.fail";
	/**模板类型-公有**/
	public static final String TEMPLATE_TYPE_PUBLIC = "webcore.template.public";
	/**模板类型-私有**/
	public static final String TEMPLATE_TYPE_PRIVATE = "webcore.template.private";
	
	
	/** 派大星系统返回结果成功 **/
	public static final String WEBSERVICE_RESULT_SUCCESS_CODE = "000";
	/** 派大星系统返回结果失败 **/
	public static final String WEBSERVICE_RESULT_FAIL_CODE = "001";
	/**默认用户名**/
	public static final String WEBSERVICE_RESULT_USER_NAME = "admin";
	/*用来区分jar包是否已经通过校验，防止重复校验，没有任何实际意义*/
	public static final String WEB_JAR_CKECK_VALUE = "0000000000000000000000000000000000000000";
	/**
	 * USER_PD_TYPE and USER_DATA_TYPE are distinct int codes, 1 and 2. Other groups in this
	 * interface reuse the same numbers, for example EXPORT_GROUP_TYPE is 1 and EXPORT_PRIVATE_TYPE
	 * is 2, so the field that holds a value decides which group it belongs to; the number alone
	 * does not.
	 */
	public static final int USER_PD_TYPE = 1;
	/**
	 * Passing one group's constant where another group is expected compiles without complaint,
	 * because all of them are plain int.
	 */
	public static final int USER_DATA_TYPE = 2;
	/** 工单流水 **/
	public static final String ONEDESK_REQUEST = "webcore.onedesk.request";
}
