/*
 * Declares message sending with port, retry count and interval, plus an HTTP client accessor.
 */
package com.huawei.ecmAdpater.intf;

import org.apache.http.client.HttpClient;

public interface CommMgr {

	public String sendMessage(String message, int port, int times, int intervals);
	
	public HttpClient getHttpClientIc();
}
