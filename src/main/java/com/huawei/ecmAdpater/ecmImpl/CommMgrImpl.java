/*
 * Sends a message through an external communication object and returns the reply text, and fetches
 * an HTTP client from an external factory, both by reflection through BeanTools. sendMessage sets
 * a maximum message length, builds a header from the application, instance and priority numbers,
 * attaches it to a new response object, sends, and then reads the XML text from that response
 * object. Caught errors are logged and yield an empty reply or a null client.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.CommMgr;

import java.util.List;
import java.util.Vector;

import org.apache.http.client.HttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommMgrImpl extends BeanTools implements CommMgr{
	/**
	 * Set before every send; getClasses turns the boxed value into int so an exact setMaxMsgLength
	 * lookup matches an int parameter.
	 */
	private static final int MAX_MSG_LENGTH = 512;
	private static final Logger logger = LoggerFactory.getLogger(CommMgrImpl.class);
	
	
	public String sendMessage(String requestMessage,int appId,int instId,int priority) {
		// Stays empty when any caught exception ends the send early.
		String responseMsg = "";

		try {
			//创建与南向数据发送时需要的ResponseMessage对象
			Object responseMessage = newInstance("com.ecm.extern.comm.ResponseMessage");
			//获取CommMgr的单例对象
			Object comm = invokeStaticMethod("com.ecm.extern.comm.CommMgr", "getInstance", null, null);
			
			//根据参数获取MsgHeader对象
			List<Object> list = new Vector<Object>();
			// The three ints are boxed to Integer and mapped back to int by getClasses, so an
			// overloaded getMsgHeader is looked up as (int, int, int).
			list.add(appId);
			list.add(instId);
			list.add(priority);
			invokeMethod(comm,"setMaxMsgLength", getArgs(MAX_MSG_LENGTH), getClasses(MAX_MSG_LENGTH));
			Object msgHeader = invokeMethod(comm,"getMsgHeader", list);
			invokeMethod(responseMessage,"setHeader", getArgs(msgHeader), getClasses(msgHeader));
			
			// A new list is required because the list overload of invokeMethod takes its parameter
			// types from every element; adding to the old one would pass six arguments.
			list = new Vector<Object>();
			list.add(msgHeader);
			list.add(requestMessage);
			list.add(responseMessage);
			
			//向南向发送数据
			invokeMethod(comm,"sendMessage", list);
			
			// The reply is read from the response object handed to sendMessage, not from its
			// return value.
			responseMsg = (String)invokeMethod(responseMessage,"getXmlMessage", null, null);
			logger.info("[WEBCORE] ecmAdpater_004_send South result " + responseMsg);
		}catch(IllegalArgumentException e){
	    	logger.error("[WEBCORE] CommMgrImpl sendMessage is error : throws IllegalArgumentException");
		} catch (NoSuchMethodException e) {
			logger.error("[WEBCORE] CommMgrImpl sendMessage is error : throws NoSuchMethodException");
		} catch (IllegalAccessException e) {
			logger.error("[WEBCORE] CommMgrImpl sendMessage is error : throws IllegalAccessException");
		} catch (InstantiationException e) {
			logger.error("[WEBCORE] CommMgrImpl sendMessage is error : throws InstantiationException");
		} catch (ClassNotFoundException e) {
			logger.error("[WEBCORE] CommMgrImpl sendMessage is error : throws ClassNotFoundException");
		} 
		return responseMsg;
	}
 
	
	public HttpClient getHttpClientIc() {
		String clsName = "com.ecm.frm.util.HttpClientFactory";
		HttpClient result = null;
		try {
			// Null is returned, after a log line, when the factory class or method is missing or
			// the method throws; a result that is not an HttpClient fails the cast.
			result = (HttpClient)invokeStaticMethod(clsName, "getHttpClientIc", null, null);
		} catch (ClassNotFoundException e) {
			logger.error("[WEBCORE] CommMgrImpl sendMessage is error : throws ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			logger.error("[WEBCORE] CommMgrImpl sendMessage is error : throws NoSuchMethodException");
		} catch (IllegalAccessException e) {
			logger.error("[WEBCORE] CommMgrImpl sendMessage is error : throws IllegalArgumentException");
		}
		logger.info("[WEBCORE] ecmAdpater_ecmImpl " +result);
		return result;
	}

}
