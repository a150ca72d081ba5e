/*
 * Answers the AlarmSender calls locally without any transport. The two alarm methods return -1,
 * getAlarmConstant returns 0, affirmAlarmState returns false and sendMail returns true. The SNMP
 * and message senders report success only from whether their input is non-empty. getHttpClient is
 * the one method that builds an object, a new DefaultHttpClient on each call.
 */
package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.AlarmSender;
import com.huawei.seq.bean.AlarmDesc;
import com.huawei.seq.bean.SendEmailAdpater;

import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class AlarmSenderImpl implements AlarmSender {
    @Override
    public int sendAlarm(int iAlarmId, int iAlarmType, List<AlarmDesc> list, int iEntAppId, boolean isNewAlarm) {
        return -1;
    }

    @Override
    public int sendAlarm(int iServerId, int iAlarmId, int iAlarmType,
            List<AlarmDesc> list, int iEntAppId, boolean isNewAlarm) {
        return -1;
    }

    @Override
    public int getAlarmConstant(String alarmid) {
        return 0;
    }

    @Override
    public boolean affirmAlarmState(Map<String, String> map) {
        return false;
    }

    @Override
    public boolean sendSnmpMessage(List<Map<String, String>> list, String encrypt) {
        // A null list throws NullPointerException here. An empty list gives false and one or more
        // entries give true; nothing is sent in either case.
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean sendMessage(String[] addresses, String content) {
        if (addresses.length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean sendMessage(String[] addresses, String[] content) {
        if (addresses.length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean sendMail(SendEmailAdpater sendEmailAdpater) {
        return true;
    }

    @Override
    public HttpClient getHttpClient() {
        return new DefaultHttpClient();
    }
}
