/*
 * Validates and converts IPv4 and IPv6 address text, where "*" is accepted as a wildcard. For
 * IPv4, the code checks at most one "*", allowed only in the last three octets, and converts
 * between dotted text and a 32-bit value held in a long. For IPv6, validation first turns every
 * "*" into "0". reCompressIpV6 expands "::" and pads each group to four digits, and compressIpV6
 * runs that expansion before stripping zeros. During these transforms "*" is swapped for "G",
 * which is not a hex digit, so padding and stripping leave it alone; it is restored at the end.
 */
package com.huawei.seq.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IP地址（IPv4/IPv6）校验与转换工具
 *
 */
public class IpConfigUtils {
	
	/**
	 * LogService
	 */
	private static final Logger logger = LoggerFactory.getLogger(IpConfigUtils.class);
	
	/**
	 * ipv4每个字段的位数
	 */
	private static final int IP_SECTION_LENGTH = 8;

	/**
	 * ipv4字段的数目
	 */
	private static final int IPV4_LENGTH = 4;

	/**
	 * 完整ipv6地址字段数目
	 */
	private static final int IPV6_LENGTH = 8;

	/**
	 * Hex digits per IPv6 group after padding.
	 */
	private static final int IPV6_SECTION_LENGTH = 4;

	private static final int IPV4_MAX_LENGTH = 32;

	private static final int IPV4_BASE_VALUE = 2;

	/**
	 * Flag value telling substringCount to escape the substring before using it as a regex.
	 */
	private static final int REPLACE_MENT = 1;

	/**
	 * 获取字符串中的IP地址
	 *
	 * @param url 入参的待处理的IP串
	 * @return 返回提取后的Ip串
	 */
	public static String getIpFromUrl(String url) {
		Pattern p = Pattern.compile("^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.)"
				+ "((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9]|\\*)\\.){2}"
				+ "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9]|\\*)$");

		String ip = "";
		Matcher m = p.matcher(url);

		if (m.find()) {
			ip = m.group();
		}

		return ip;
	}

	/**
	 * ipv4校验合法性, 函数相关
	 *
	 * @param ipV4
	 * @return true -- 合法, false -- 非法
	 */
	public static boolean checkIpV4Validity(String ipV4) {
		// 判断是否出现一个以上的星号
		int asteriskNum = substringCount(ipV4, "*", REPLACE_MENT);
		// The count runs before the regex, so "10.1.*.*" is rejected even though the pattern
		// itself would accept it.
		if (asteriskNum > 1) {
			return false;
		}

		// 共分4个字段，每个字段的值在0-255之内，字段间用.隔开
		Pattern p = Pattern.compile("^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.)"
				+ "((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9]|\\*)\\.){2}"
				+ "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9]|\\*)$");
		Matcher m = p.matcher(ipV4);

		return m.matches();
	}

	/**
	 * ipv4 转long型
	 *
	 * @param ipV4
	 * @return 返回转换后的Long型数字
	 */
	public static long ipV4ToLong(String ipV4) {
		if (!checkIpV4Validity(ipV4) || substringCount(ipV4, "*", REPLACE_MENT) > 0) {
			logger.error("[WEBCORE] ipV4ToLong -- Invalid IPV4 address: "
					+ "IP[{}]", ipV4);
			return (long) 0;
		}

		String[] ipV4Array = ipV4.split("\\.");
		long ipV4Number = 0;
		int len = ipV4Array.length;
		for (int i = 0; i < len; i++) {
			ipV4Number += Long.valueOf(ipV4Array[i]) << IP_SECTION_LENGTH * (len - 1 - i);
		}

		return ipV4Number;
	}

	/**
	 * long型转对应的ipv4
	 *
	 * @param ipV4Number
	 * @return 转换后ip字符串
	 */
	public static String longToIpV4(long ipV4Number) {
		// Accepts only 0 through 4294967295 (2^32 − 1); otherwise logs and returns "".
		if (!checkIpV4NumValidity(ipV4Number)) {
			logger.error("[WEBCORE] longToIpV4 -- Invalid IPV4 Number "
					+ ipV4Number);
			return "";
		}

		List<String> ipV4Str = new ArrayList<String>();

		// Divides by 2^24, 2^16, 2^8 and 1 in turn, carrying the remainder. Example: 3232235786
		// gives 192 remainder 11010314, then 168 remainder 266, then 1 remainder 10, then 10.
		for (int i = 0; i < IPV4_LENGTH; i++) {
			long ipV4Section = (long) (ipV4Number / Math
					.pow(IPV4_BASE_VALUE, IP_SECTION_LENGTH * (IPV4_LENGTH - i - 1)));
			ipV4Number = (long) (ipV4Number % Math
					.pow(IPV4_BASE_VALUE, IP_SECTION_LENGTH * (IPV4_LENGTH - i - 1)));

			ipV4Str.add(String.valueOf(ipV4Section));
		}

		StringBuffer returnStr = new StringBuffer();
		for (int i = 0; i < IPV4_LENGTH; i++) {
			if (i != IPV4_LENGTH - 1) {
				returnStr.append(ipV4Str.get(i));
				returnStr.append(".");
			} else {
				returnStr.append(ipV4Str.get(i));
			}
		}

		return returnStr.toString();
	}

	/**
	 * ipv6校验合法性, 函数相关
	 *
	 * @param ipV6
	 * @return true -- 合法, false -- 非法
	 */
	public static boolean checkIpV6Validity(String ipV6) {
		// 替换*号在约定转换后的字符
		String ipV6New = ipV6.replaceAll("\\*", "0");

		// Two alternatives are tried. The first is a hex part of up to six groups followed by a
		// dotted IPv4 tail; the second is plain IPv6 of up to eight groups. Both allow "::" and
		// accept groups of one to six hex digits.
		Pattern p = Pattern
				.compile("^((([A-Fa-f0-9]{1,6}:){5}[A-Fa-f0-9]{1,6}|([A-Fa-f0-9]{1,6}:){4}:[A-Fa-f0-9]{1,6}|([A-Fa-f0-9]{1,6}:){3}"
						+ "(:[A-Fa-f0-9]{1,6}){1,2}|([A-Fa-f0-9]{1,6}:){2}(:[A-Fa-f0-9]{1,6}){1,3}|[A-Fa-f0-9]{1,6}:(:[A-Fa-f0-9]{1,6})"
						+ "{1,4}|([A-Fa-f0-9]{1,6}:){1,5}|:(:[A-Fa-f0-9]{1,6}){1,5}|:):((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])"
						+ "\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])"
						+ "|([A-Fa-f0-9]{1,6}:){7}[A-Fa-f0-9]{1,6}|([A-Fa-f0-9]{1,6}:){6}:[A-Fa-f0-9]{1,6}|"
						+ "([A-Fa-f0-9]{1,6}:){5}(:[A-Fa-f0-9]{1,6}){1,2}|([A-Fa-f0-9]{1,6}:){4}(:[A-Fa-f0-9]{1,6})"
						+ "{1,3}|([A-Fa-f0-9]{1,6}:){3}(:[A-Fa-f0-9]{1,6}){1,4}|([A-Fa-f0-9]{1,6}:){2}"
						+ "(:[A-Fa-f0-9]{1,6}){1,5}|[A-Fa-f0-9]{1,6}:(:[A-Fa-f0-9]{1,6})"
						+ "{1,6}|([A-Fa-f0-9]{1,6}:){1,7}:|:(:[A-Fa-f0-9]{1,6}){1,7}|::)$");

		Matcher m = p.matcher(ipV6New);

		return m.matches();
	}

	/**
	 * ipv6压缩 接口
	 *
	 * @param ipv6
	 * @return 压缩后的ipv6
	 */
	public static String compressIpV6(String ipv6) {
		// Invalid input is returned unchanged.
		if (!checkIpV6Validity(ipv6)) {
			logger.error(
					"[WEBCORE] compressIpV6 -- Invalid IPV6 address: IP[{}] ",
					ipv6);
			return ipv6;
		}
		// 补全前缀0
		ipv6 = reCompressIpV6(ipv6);

		// 所有含义为0-,0000,转0长度为4的串
		ipv6 = ipv6.replaceAll("\\*", "G");
		// The leading ":" lets the first group be stripped by the same ":[0]{1,3}" rule as the
		// others.
		String tempIpv6 = ":" + ipv6;
		boolean zeroZip = tempIpv6.contains("::");
		// Removes one to three leading zeros after each colon; for example, ":0db8" becomes ":db8"
		// and ":0000" becomes ":0".
		String info = tempIpv6.replaceAll(":[0]{1,3}", ":");
		if (!zeroZip) { // 确保不使用::的情况
			// Only the first run of two or more ":0" groups is collapsed, so at most one "::"
			// appears.
			info = info.replaceFirst("(:0){2,8}", "::");
		}
		// Cleans up the extra colons left by the collapse. Example: ":2001:db8:0:0:0:0:0:1"
		// becomes ":2001:db8:::1", then ":2001:db8::1", and finally "2001:db8::1" after the helper
		// colon is dropped.
		info = info.replaceAll("::[:]+", "::");
		// 串首可能出现多个:或者只需要压缩一个:
		if (1 < info.split("^:[A-Ga-z0-9]+").length) {
			info = info.substring(1, info.length());
		}
		info = info.replaceAll("G", "\\*");

		return info;
	}


	/**
	 * 压缩后的ipv6地址处理
	 *
	 * @param ipV6Old
	 * @return 补0后的ipv6串
	 */
	public static String reCompressIpV6(String ipV6Old) {
		if (!checkIpV6Validity(ipV6Old)) {
			logger.error("[WEBCORE] reCompressIpV6 -- Invalid IPV6 "
					+ "address: IP[{}]" + ipV6Old);
			return ipV6Old;
		}

		String ipV4 = "";
		String ipV6 = ipV6Old.replaceAll("\\*", "G");

		int ipV6Length = IPV6_LENGTH;

		// An embedded dotted IPv4 tail is cut off at the last colon. The hex part then needs six
		// groups, because the quad takes the place of two.
		if (ipV6Old.contains(".")) {
			// 处理ipv4地址情况: 以最后一个:分隔出来两部分
			ipV4 = ipV6Old.substring(ipV6Old.lastIndexOf(":") + 1,
					ipV6Old.length());
			ipV6 = ipV6Old.substring(0, ipV6Old.indexOf(ipV4));
			ipV6Length = IPV6_LENGTH - IPV4_LENGTH + 2;
		}

		// 处理压缩格式如ffff:ff::1:2 | ffff:ff::1 | ffff::::|::::1
		if (ipV6.contains("::")) {
			// 将这里替换成合法格式的补0
			ipV6 = addCompressZero(ipV6, ipV6Length);
		}

		// 补齐0000位
		String resultStr = addPrefixZero(ipV6);
		if (ipV6Old.contains(".")) {
			// The dotted tail is appended back after the hex part has been padded.
			resultStr += ":" + ipV4;
		}

		// 恢复*号字符
		resultStr = resultStr.replaceAll("G", "\\*");

		return resultStr;

	}

	/**
	 * 合法性校验，基准ipv4的long标志，范围0~2^32-1
	 *
	 * @param ipV4Num
	 * @return 是否合法
	 */
	private static boolean checkIpV4NumValidity(Long ipV4Num) {
		if (ipV4Num < 0
				|| ipV4Num > (long) (Math.pow(IPV4_BASE_VALUE, IPV4_MAX_LENGTH) - 1)) {
			return false;
		}
		return true;
	}

	/**
	 * 补全压缩缺失的0 如有::，追加0到正确的长度
	 *
	 * @param ipV6
	 * @param ipV6Length
	 * @return 补0后的ipv6串
	 */
	private static String addCompressZero(String ipV6, int ipV6Length) {
		// Counts the groups on both sides of "::" and inserts "0:" for the missing ones. Example:
		// "ffff:ff::1:2" with length 8 becomes "ffff:ff:0:0:0:0:1:2". A leading "::" leaves an
		// empty first piece that still counts as one group.
		String[] ipStrArray = ipV6.split("::");
		int totalLength = 0;
		for (int i = 0; i < ipStrArray.length; i++) {
			String[] tempIpStrArray = ipStrArray[i].split(":");
			totalLength += tempIpStrArray.length;
		}
		// 不足ipV6Length的字段补0
		StringBuffer returnStrBuffer = new StringBuffer();
		// "::".split("::") gives an empty array; every group then comes from the zero loop.
		if (ipStrArray.length != 0) {
			returnStrBuffer.append(ipStrArray[0]);
			returnStrBuffer.append(":");
		}

		for (int i = 0; i < ipV6Length - totalLength; i++) {
			returnStrBuffer.append("0:");
		}
		if (ipStrArray.length > 1) {
			returnStrBuffer.append(ipStrArray[1]);
		}

		return returnStrBuffer.toString();
	}

	/**
	 * 补全0开始的标准长度ipv6
	 *
	 * @param ipV6
	 * @return 返回补全0处理后的ipv6
	 */
	private static String addPrefixZero(String ipV6) {
		// split drops a trailing empty piece, so a trailing ":" from addCompressZero adds no
		// group. Each group is left-padded to four digits; for example, "ff" becomes "00ff".
		String[] ipStrArray = ipV6.split(":");

		for (int i = 0; i < ipStrArray.length; i++) {
			if (ipStrArray[i].length() < IPV6_SECTION_LENGTH) {
				// 不足4位需要补垫0
				StringBuffer tempValue = new StringBuffer();
				for (int j = 0; j < IPV6_SECTION_LENGTH - ipStrArray[i].length(); j++) {
					tempValue.append("0");
				}
				ipStrArray[i] = tempValue.toString() + ipStrArray[i];
			}
		}

		StringBuffer returnValue = new StringBuffer();
		for (int i = 0; i < ipStrArray.length; i++) {
			if (i != ipStrArray.length - 1) {
				returnValue.append(ipStrArray[i]);
				returnValue.append(":");
			} else {
				returnValue.append(ipStrArray[i]);
			}
		}

		return returnValue.toString();
	}

	/**
	 * 统计子串在字符串中出现的次数
	 *
	 * @param currentStr
	 * @param replaceStr
	 * @param replacementFlag 是否需要加\
	 * @return int
	 */
	private static int substringCount(String currentStr, String replaceStr,
			int replacementFlag) {
		StringBuffer tempStr = new StringBuffer();
		if (currentStr.contains(replaceStr)) {
			if (replacementFlag == REPLACE_MENT) {
				tempStr.append("\\");
				tempStr.append(replaceStr);
			} else {
				tempStr.append(replaceStr);
			}
			// With the flag set, the substring is escaped so "*" is matched literally. The count
			// is the removed length divided by the substring length; for example, "1.*.2" gives 1.
			String strReplaced = currentStr.replaceAll(tempStr.toString(), "");
			return (currentStr.length() - strReplaced.length())
					/ replaceStr.length();
		} else {
			return 0;
		}
	}
}
