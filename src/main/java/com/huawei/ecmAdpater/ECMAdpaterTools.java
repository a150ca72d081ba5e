/*
 * Gives typed access to the adapter's service interfaces by looking each one up by bean name
 * through SpringContextUtils and casting it. getInstance makes a new object on every call and the
 * class keeps no state, so each getter simply repeats the lookup.
 */
package com.huawei.ecmAdpater;

import com.huawei.ecmAdpater.intf.AlarmSender;
import com.huawei.ecmAdpater.intf.BasicRequest;
import com.huawei.ecmAdpater.intf.CommMgr;
import com.huawei.ecmAdpater.intf.ConfigMgr;
import com.huawei.ecmAdpater.intf.JinkuModelMgr;
import com.huawei.ecmAdpater.intf.LicenseMgr;
import com.huawei.ecmAdpater.intf.MapListResponse;
import com.huawei.ecmAdpater.intf.OperationLogMgr;
import com.huawei.ecmAdpater.intf.PasswordMgr;
import com.huawei.ecmAdpater.intf.SecurityMgr;
import com.huawei.seq.SpringContextUtils;

public class ECMAdpaterTools {
	/**
	 * Private, so instances come only from getInstance.
	 */
	private ECMAdpaterTools() {
	}

	public static ECMAdpaterTools getInstance() {
		return new ECMAdpaterTools();
	}

	public LicenseMgr getLicenseMgr() {
		return (LicenseMgr) SpringContextUtils.getBean("licenseMgr");
	}
	public AlarmSender getAlarmSenderMgr() {
		return (AlarmSender) SpringContextUtils.getBean("alarmSender");
	}
	public SecurityMgr getSecurityMgr() {
		return (SecurityMgr) SpringContextUtils.getBean("securityMgr");
	}
	public ConfigMgr getConfigMgr() {
		return (ConfigMgr) SpringContextUtils.getBean("configMgr");
	}

	public CommMgr getCommMgr() {
		// Looked up under commMgrSeq rather than a name matching the getter.
		return (CommMgr) SpringContextUtils.getBean("commMgrSeq"); 
	}
	public OperationLogMgr getOperationLogMgr() {
		return (OperationLogMgr) SpringContextUtils.getBean("operationLogMgr"); 
	}
	public MapListResponse getMapListResponse() {
		return (MapListResponse) SpringContextUtils.getBean("mapListResponse"); 
	}
	/**
	 * Looks up the basicRequest bean, attaches obj with setObject and returns it, so the caller
	 * gets a request that already carries its payload.
	 */
	public BasicRequest getBasicRequest(Object obj){
		BasicRequest request =  (BasicRequest) SpringContextUtils.getBean("basicRequest");
		request.setObject(obj);
		return request;

	}
	public JinkuModelMgr getJinkuModelMgr() {
		return (JinkuModelMgr) SpringContextUtils.getBean("jinkuModelMgr"); 
	}
	public PasswordMgr getPasswordMgr() {
		return (PasswordMgr) SpringContextUtils.getBean("passwordMgr"); 
	}
}
