/*
 * Wraps a request object created by reflection and a separately supplied access-decision object,
 * and reaches both only through the reflection helpers inherited from BeanTools. The constructor
 * creates the request object by class name, and setObject can replace it later. Lookup, access and
 * argument errors are caught and logged instead of thrown, so callers see an empty or missing
 * result.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.BasicRequest;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasicRequestImpl extends BeanTools implements BasicRequest{
	/**
	 * The wrapped request; it stays null if reflective creation failed and can be swapped through
	 * setObject.
	 */
	private Object basicObj;
	/**
	 * Receiver of the ignoreReq and setIgnoreReqSuffix calls; it has no default and is filled only
	 * by setEcmAccessDecisionManager.
	 */
	private Object ecmAccessDecisionManager;
	private static final Logger logger = LoggerFactory.getLogger(BasicRequestImpl.class);
	public BasicRequestImpl(){
		// If the class cannot be loaded or created, basicObj stays null, and setParams and
		// getParams then only log it (getParams returns an empty map).
		getBasicRequestImpl();
	}

	/**
	 * Creates the object only while basicObj is null, so repeated calls after a success do
	 * nothing. The class needs an accessible no-argument constructor; each failure is logged and
	 * leaves basicObj null.
	 */
	public void getBasicRequestImpl() {
		if(null == basicObj){
			String clsName = "com.ecm.extern.frm.model.BasicRequest";
			try{
				basicObj = newInstance(clsName);
			} catch (IllegalArgumentException e) {
				logger.error("[WEBCORE] BasicRequest IllegalArgumentException is error : throws IllegalArgumentException");
			} catch (IllegalAccessException e) {
				logger.error("[WEBCORE] BasicRequest IllegalArgumentException is error : throws IllegalAccessException");
			} catch (InstantiationException e) {
				logger.error("[WEBCORE] BasicRequest IllegalArgumentException is error : throws InstantiationException");
			} catch (ClassNotFoundException e) {
				logger.error("[WEBCORE] BasicRequest IllegalArgumentException is error : throws ClassNotFoundException");
			}
		}
	}

	public void setParams(Map<String, String> map) {
		if (null == basicObj) {
			logger.error("[WEBCORE] BasicRequestImpl setParams is error : BasicRequest object is null");
			return;
		}
		try {
			// getArgs and getClasses wrap the map as a one-element argument array and its runtime
			// class, such as HashMap; that class is used only to pick a setParams overload when
			// the target declares more than one.
			invokeMethod(basicObj,"setParams", getArgs(map), getClasses(map));
		} catch (NoSuchMethodException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws NoSuchMethodException");
		} catch (IllegalAccessException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws IllegalAccessException");
		} catch (IllegalArgumentException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws IllegalArgumentException");
		}
	}
	
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (null == basicObj) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : BasicRequest object is null");
			return map;
		}
		try {
			// Null args and classes call a single declared getParams with no arguments. If that
			// method throws, BeanTools logs it and returns null, which then becomes this method's
			// result instead of the empty map.
			map = (Map<String, String>)invokeMethod(basicObj,"getParams", null, null);
		} catch (NoSuchMethodException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws NoSuchMethodException");
		} catch (IllegalAccessException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws IllegalAccessException");
		} catch (IllegalArgumentException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws IllegalArgumentException");
		}
		return map;
	}

	/**
	 * Setting null here sends later setParams and getParams calls into their logging branch.
	 */
	public void setObject(Object obj) {
		this.basicObj= obj;
	}

	public Object getObject() {
		return basicObj;
	}

	public void setEcmAccessDecisionManager(Object ecmAccessDecisionManager) {
		this.ecmAccessDecisionManager = ecmAccessDecisionManager;
	}

	public void setIgnoreReq(String ignoreReq) {
		try {
			// The string goes as the single argument to the target's ignoreReq method.
			invokeMethod(ecmAccessDecisionManager,"ignoreReq", getArgs(ignoreReq), getClasses(ignoreReq));
		} catch (NoSuchMethodException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws NoSuchMethodException");
		} catch (IllegalAccessException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws IllegalAccessException");
		} catch (IllegalArgumentException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws IllegalArgumentException");
		}
	}

	public void ignoreReqSuffix(String ignoreReqSuffix) {
		try {
			// The target method called here is setIgnoreReqSuffix, not a method named like this
			// one.
			invokeMethod(ecmAccessDecisionManager,"setIgnoreReqSuffix", getArgs(ignoreReqSuffix), getClasses(ignoreReqSuffix));
		} catch (NoSuchMethodException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws NoSuchMethodException");
		} catch (IllegalAccessException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws IllegalAccessException");
		} catch (IllegalArgumentException e) {
			logger.error("[WEBCORE] BasicRequestImpl getParams is error : throws IllegalArgumentException");
		}
	}
	
}
