/*
 * Reads license business lists and item counts from the ECMAdpaterTools license manager, or
 * returns fixed values when the isDebugLicense setting is exactly "true", case-sensitive.
 */
package com.huawei.seq.tools;

import com.huawei.ecmAdpater.ECMAdpaterTools;

import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StaticLCInfo
{

	private static final Logger logger = LoggerFactory.getLogger(StaticLCInfo.class);
	private static final String LICENSE_HOST = "localhost";
	
	// 获取license业务列表
	public static List<String> getBusinessList()
	{
		// 测试模式
		if("true".equals(ConfigUtils.getConfigValue("isDebugLicense")))
		{
			// The debug list holds the strings "0" through "19".
			List<String> list = new Vector<String>();
			for(int i=0;i<new Integer("20");i++)
			{
				list.add(i+"");
			}
			return list;
		}
		else
		{
			return ECMAdpaterTools.getInstance().getLicenseMgr().getBusinessList();
		}
	}

	// 获取license数量
	public static long getLicenseCount(String serviceId)
	{
		long licenseNum = 0;
		// 测试模式
		if("true".equals(ConfigUtils.getConfigValue("isDebugLicense")))
		{
			return licenseNum;
		}
		else
		{
			try
			{
				String temp = ECMAdpaterTools.getInstance().getLicenseMgr().getLicenseItemValue(LICENSE_HOST, serviceId);
				// Both "-1" and any value Long.parseLong rejects, null included, leave the count
				// at 0; the parse failure is logged at info level.
				licenseNum = "-1".equals(temp) ? licenseNum : Long.parseLong(temp); //-1:错误 其他:正常
			}
			catch (NumberFormatException e)
			{
				logger.info("[WEBCORE] LicenseAlarmService.getLicenseCount error Long.parseLong(temp)");
			}
		}

		logger.info("[WEBCORE] [LicenseAlarmService.getLicenseCount] serviceId =" + serviceId + " licenseNum = " + licenseNum);
		
		return licenseNum;
	}
}
