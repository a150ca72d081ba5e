/*
 * Adapts the I18N service to ResourceBundle for one fixed locale string. Each lookup is delegated
 * to getI18N, while getKeys is always empty, so keys can be fetched but not enumerated.
 */
package com.huawei.seq.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.intf.I18N;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public class I18NResourceBundle extends ResourceBundle {
	private String locale = "";

	private I18N i18n;
	
	public I18NResourceBundle(String locale) {
		this.locale = locale;
		this.i18n = SpringContextUtils.getI18N();
	}
	
	@Override
	protected Object handleGetObject(String key) {
		return i18n.getI18N(key, locale);
	}

	public Enumeration<String> getKeys() {
		Vector<String> v = new Vector<String>();
		return v.elements();
	}
}
