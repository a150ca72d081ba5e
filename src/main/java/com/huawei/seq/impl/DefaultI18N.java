/*
 * Resolves message keys through the Spring MessageSource, mapping the locale strings "en_US" and
 * "zh_CN". A missing key is logged and returned as the placeholder "I18N[key]".
 */
package com.huawei.seq.impl;

import com.huawei.seq.intf.I18N;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;

public class DefaultI18N implements I18N {

	private static final Logger logger = LoggerFactory
			.getLogger(DefaultI18N.class);

	private MessageSource messageSource;

	public DefaultI18N(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	public String getI18N(String key, String locale) {
		try {
			return messageSource.getMessage(key, null, getLocale(locale));
		} catch (NoSuchMessageException e) {
			// The placeholder is built from the filtered key, so it may differ from the requested
			// key.
			key = SecurityFliterUtils.whiteListSecurityCode(key);
			locale = SecurityFliterUtils.whiteListSecurityCode(locale);
			logger.error("[WEBCORE] not fond key = " + key + " locale=" + locale);
			return "I18N" + "[" + key + "]";
		}
	}

	/**
	 * Any locale string other than "en_US" or "zh_CN", including null, maps to a null Locale.
	 */
	private static Locale getLocale(String locale) {
		HashMap<String, Locale> map = new HashMap<String, Locale>();
		map.put("en_US", new Locale("en", "US"));
		map.put("zh_CN", new Locale("zh", "CN"));
		return map.get(locale);
	}
	
}
