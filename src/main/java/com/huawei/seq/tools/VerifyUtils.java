/*
 * Checks strings against regular expressions: fixed patterns for MSISDN, IMSI, TAC and common
 * names, plus whitelist patterns looked up by key from properties files; it also checks the day
 * span between two dates. Every regex check goes through verifyByRegex, which needs the whole
 * string to match and turns null input or a bad pattern into false. Both checkUserInput methods
 * share one lazily loaded static Properties and are synchronized on the class, so that load and
 * its reads happen under the class lock.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验工具类
 */
public class VerifyUtils {
	
	/**
	 * MSISDN正则表达式，输入字符串MSISDN只能包含字母、数字或+，长度应在1到63个字符之间。
	 */
	public static final String REGEX_MSISDN = "[+0-9a-zA-Z]{1,63}";

	/**
	 * IMSI正则表达式，输入字符串IMSI必须为数字或字母，长度应在1到63个字符之间。
	 */
	public static final String REGEX_IMSI = "[0-9a-zA-Z]{1,63}";

	/**
	 * TAC正则表达式，输入字符串TAC必须为数字，长度为8个字符。
	 */
	public static final String REGEX_TAC = "[0-9]{8}";


	/**
	 * 组名、共同属性等字段的正则表达式。
	 * 
	 * [\u4e00-\u9fa5]+ -> 中文字符，[a-zA-Z0-9]+ -> 英文字母和数字， \x20+ -> 空格字符
	 */
	public static final String REGEX_DESIGNATION_COMMON = "[\\u4e00-\\u9fa5a-zA-Z0-9\\_\\-\\/\\+\\(\\)\\*\\!\\:"
			+ "\\.\\?\\@\\;\\~\\x20]{1,64}";
	private static final Logger logger = LoggerFactory.getLogger(VerifyUtils.class);
	
   /**
    * Loaded from checkTemplate.properties on the first checkUserInput call and kept from then on.
    */
   private static Properties userInput=null;
	
	/**
	 * 验证输入字符串是否为MSISDN格式
	 * 
	 * @param msisdn 待检测的字符串
	 * @return 是否通过正则表达式验证的布尔值
	 */
	public static boolean verifyMSISDN(String msisdn) {
		return verifyByRegex(msisdn, REGEX_MSISDN);
	}

	/**
	 * 验证输入字符串是否为IMSI格式
	 * 
	 * @param imsi 待检测的字符串
	 * @return 是否通过正则表达式验证的布尔值
	 */
	public static boolean verifyIMSI(String imsi) {
		// REGEX_IMSI's class holds only digits and letters, so a '|' fails this check.
		return verifyByRegex(imsi, REGEX_IMSI);
	}

	/**
	 * 验证输入字符串是否为TAC格式
	 * 
	 * @param tac 待检测的字符串
	 * @return 是否通过正则表达式验证的布尔值
	 */
	public static boolean verifyTAC(String tac) {
		return verifyByRegex(tac, REGEX_TAC);
	}
	
	/**
	 * 组名、共同属性等字段的检验。
	 * 
	 * 要求：只能输入1-64个字符，可以包含中文、英文、数字、下划线、中划线、斜线、空格
	 * 和以下符号：+()*!:.?@;~
	 * 
	 * @param designation 用于检验的字符串
	 * @return 如果通过检验则true，否则false
	 */
	public static boolean verifyCommonDesignation(String designation) {
		return verifyByRegex(designation, REGEX_DESIGNATION_COMMON);
	}

		
	/**
	 * 控制台用户输入正则验证方法
	 * 
	 * @param verifyString 待验证字符串
	 * @param regex 正则表达式
	 * @return 是否通过正则表达式验证的布尔值
	 */
	public static boolean verifyByRegex(String verifyString, String regex) {
		
		if (null == verifyString) {
			logger.error("[WEBCORE]VerifyUtils verifyByRegex null: verifyString is null");
			return false;
		}
		
		try {
			// Pattern.matches needs the entire string to match, so "abc123" fails REGEX_TAC while
			// "12345678" passes.
			return Pattern.matches(regex, verifyString);
		} catch (PatternSyntaxException e) {
			logger.error("[WEBCORE] VerifyUtils verifyByRegex appears exception \n " +
							"verifyString=" + verifyString + "\n regex=" + regex);
			return false;
		} 
		
	}
	
	/**
	 * 校验开始和结束日期的间隔是否不超过指定天数
	 * 
	 * @param startTime 开始天数
	 * @param endTime 结束天数
	 * @param areaValue 区间天数
	 * @return 间隔在区间天数以内则true，否则false
	 */
	public static boolean checkTimeArea(String startTime, String endTime, int areaValue) {
		
		String start;
		String end;
		
        // Keeps only the text before the first space, so any time-of-day part is dropped before
        // conversion.
        if (startTime.contains(" ")) {
        	startTime = startTime.substring(0, startTime.indexOf(" "));
        }

        if (endTime.contains(" ")) {
        	endTime = endTime.substring(0, endTime.indexOf(" "));
        }
        start = DateUtils.getUtcStringFormatByLocaleDate(startTime);
        end = DateUtils.getUtcStringFormatByLocaleDate(endTime);
        // Seconds per day, so the DateUtils values are compared as seconds. With areaValue 7 the
        // gap may be up to 604800. The int times long product is computed as long, and Math.abs
        // makes the order of the two dates irrelevant.
        long temp = 86400;
		if (Math.abs(Long.parseLong(start) - Long.parseLong(end)) <= (areaValue * temp)) { 
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 白名单校验方法
	 * 
	 * @param param 参数key
	 * @param value 值
	 * @return br 是否通过正则表达式验证的布尔值
	 */
	public synchronized static boolean checkUserInput(String param, String value){
		boolean br=false;
		if (value == null) {
			return false;
		}
		
		// Lazy load of the shared whitelist, done once under the class lock.
		if (userInput == null) {
			userInput=ConfigUtils.getProperties(VerifyUtils.class, "checkTemplate.properties");
		}
		
		// A key absent from the properties leaves br false. A stored pattern first goes through
		// SecurityFliterUtils.whiteListSecurityCode before matching.
		if(userInput.get(param)!=null){
			br=VerifyUtils.verifyByRegex(value,SecurityFliterUtils.whiteListSecurityCode((String)userInput.get(param)));
		}
		return br;
	}
	/**
	 * 白名单校验方法
	 * 
	 * @param fileName 模板文件名
	 * @param param 参数key
	 * @param value 值
	 * @return 是否通过正则表达式验证的布尔值
	 */
	public synchronized static boolean checkUserInput(String fileName,String param,String value){
	
		if (value == null) {
			return false;
		}
		
		if (userInput == null) {
			userInput=ConfigUtils.getProperties(VerifyUtils.class, "checkTemplate.properties");
		}
		
		// The given name is resolved under ../conf/<current webapp>/common/file/.
		fileName = "../conf/" + SpringContextUtils.getCurrentWebapp() + "/common/file/" + fileName;
		
		File file= ConfigUtils.getFile(fileName);
		Properties userConfigTemplate=new Properties();
		InputStream in=null;
		
		// A missing or unreadable file is only logged, leaving userConfigTemplate empty so the
		// lookup falls through to the shared properties.
		try {
			in = new FileInputStream(file);
			userConfigTemplate.load(in);
		} catch (FileNotFoundException e) {
			logger.error("[WEBCORE] VerifyUtils checkUserInput File is not found "+file.getAbsolutePath());
		} catch (IOException e) {
			logger.error("[WEBCORE] VerifyUtils checkUserInput File throws IOException "+file.getAbsolutePath());
		}finally{
			CloseableUtils.closeStream(in);
		}
		
		// A pattern in the named file takes precedence over checkTemplate.properties. If neither
		// file defines param, the result is false.
		if(userConfigTemplate.get(param)!=null){
			return VerifyUtils.verifyByRegex(value,SecurityFliterUtils.whiteListSecurityCode((String)userConfigTemplate.get(param)));
		}
		//获取模块常见的用户输入格式
		if(userInput.get(param)!=null){
			return VerifyUtils.verifyByRegex(value,SecurityFliterUtils.whiteListSecurityCode((String)userInput.get(param)));
		}
		
		return false;
	}
}
