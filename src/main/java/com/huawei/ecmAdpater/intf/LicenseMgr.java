/*
 * Declares lookup of a license item value and of the business list.
 */
package com.huawei.ecmAdpater.intf;

import java.util.List;

public interface LicenseMgr
{
	/** 获取License值 */
	String getLicenseItemValue(String resItemID, String item);
	/** 获取业务列表 */
	List<String> getBusinessList();
}
