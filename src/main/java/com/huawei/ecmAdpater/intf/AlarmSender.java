package com.huawei.ecmAdpater.intf;

import com.huawei.seq.bean.AlarmDesc;
import com.huawei.seq.bean.SendEmailAdpater;

import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;

/**
 * 告警接口类
 */
public interface AlarmSender {
	/**
	 * 发送告警
	 * @param rootId 告警主ID
	 * @param SubId 告警次ID
	 * @param level 告警级别
	 * @param extraInf 告警参数
	 * @param clrInf 清除信息
	 * @param unknown
	 * @return 告警ID
	 */
	int sendAlarm(int rootId, int SubId, int level,
			List<AlarmDesc> extraInf, int clrInf, boolean unknown);
			
	/**
	 * Same as the overload above, but without a sub-ID.
	 */
	int sendAlarm(int rootId, int level, List<AlarmDesc> extraInf, int clrInf,
			boolean unknown ) ;
			
	/**
	 * 获取告警常量
	 */
	int getAlarmConstant(String item);
	
	/**
	 * 确认告警状态
	 */
	boolean affirmAlarmState(Map<String, String> alarmInfo);
	 //发送snmp trap数据       
    boolean sendSnmpMessage(List<Map<String, String>> snmpMessagelist, String orgId);
    //发送短信    
    boolean sendMessage(String[] phoneNumbers, String message);
    /**
     * Takes destination IDs and texts as two arrays, unlike the form above that sends one text to
     * many numbers.
     */
    boolean sendMessage(String[] destIds, String[] sms);
    //发送邮件    
    boolean sendMail(SendEmailAdpater sendEmailAdpater);
	
	HttpClient getHttpClient();
}
