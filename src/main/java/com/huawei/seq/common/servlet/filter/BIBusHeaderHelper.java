/*
 * Reads the Cognos biBusHeader out of a SOAP header element and returns it as a BiBusHeader, or
 * null when the element is missing or cannot be read. The one-argument form delegates to the
 * longer one with false and an empty group.
 */
package com.huawei.seq.common.servlet.filter;

import com.cognos.developer.schemas.bibus._3.BiBusHeader;

import javax.xml.namespace.QName;

import org.apache.axis.message.SOAPHeaderElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 将Cognos SOAP响应头 biBusHeader 转为 BiBusHeader
 */
public class BIBusHeaderHelper {

	private static final Logger logger = LoggerFactory.getLogger(BIBusHeaderHelper.class);

	/**
	 * Qualified name of the header in the bibus namespace, used to deserialize a header that
	 * arrived in a message.
	 */
	private static final QName BIBUS = new QName("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader");

	public static BiBusHeader getHeaderObject(SOAPHeaderElement sourceHeader) {
		return getHeaderObject(sourceHeader, false, "");
	}

	/**
	 * isNewConversation、rsGroup: 会话跟踪与报表服务组路由, 这里的Cognos服务端没有这两项
	 */
	public static BiBusHeader getHeaderObject(SOAPHeaderElement sourceHeader, boolean isNewConversation, String rsGroup) {
		if (null == sourceHeader) {
			return null;
		}
		BiBusHeader bibus = null;
		try {
			// 本地构造的头直接带对象, 从报文解析的头按类型反序列化
			Object value = sourceHeader.getObjectValue();
			// If the value is some other type, the cast throws ClassCastException; that is caught
			// below and turned into null like any read failure.
			bibus = (BiBusHeader) (null != value ? value : sourceHeader.getValueAsType(BIBUS));
		} catch (Exception e) {
			// Every failure, whether deserialization or a wrong type, is logged without the
			// exception and yields null, the same result as a missing header.
			logger.error("[REPORT]BIBusHeaderHelper--getHeaderObject: biBusHeader can not be read");
			return null;
		}
		return bibus;
	}
}
