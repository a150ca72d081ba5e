/*
 * Formats cells and column titles for export. Values in columns titled MSISDN or IMSI are masked
 * with the hidden strategies looked up once at construction, and titles are localized under the
 * key prefix_title.
 */
package com.huawei.seq.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.intf.Export;
import com.huawei.seq.intf.I18N;
import com.huawei.seq.tools.HiddenStrategyUtils;

import java.util.HashSet;
import java.util.Locale;

public class DefaultExport implements Export {

	private String prefix;

	private AdvanceHiddenStrategy imsiHiddenStrategy;

	private AdvanceHiddenStrategy msisdnHiddenStrategy;
	
	private I18N i18n;
	
	public DefaultExport(String prefix) {
		this.prefix = prefix;
		this.i18n = SpringContextUtils.getI18N();
		// The cast fails with ClassCastException if the configured strategy is not an
		// AdvanceHiddenStrategy.
		imsiHiddenStrategy = (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get(
				"imsiStrategy");
		msisdnHiddenStrategy = (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get(
				"msisdnStrategy");
	}

	public String getValue(String title, Object value, String locale) {
		if (value == null) {
			return "";
		}
		// Upper-casing with a fixed English locale makes "msisdn" or "Imsi" match; the locale
		// argument is not used for values.
		String titleUpperStr = title.toUpperCase(Locale.ENGLISH);
		if (isMsisdnColumn(titleUpperStr)) {
			return HiddenStrategyUtils.hideString(
					value + "", msisdnHiddenStrategy);
		} else if (isImsiColumn(titleUpperStr)) {
			return HiddenStrategyUtils.hideString(value
					+ "", imsiHiddenStrategy);
		}
		return value + "";
	}

	public String getTitle(String title, String locale) {
		title = getI18Nkey(title);
		String value = i18n.getI18N(title, locale);
		if (null == value) {
			// The fallback shows the prefixed key: prefix "report" and title "imsi" give
			// "I18N[REPORT_IMSI]".
			return "I18N"+ "[" + title.toUpperCase(Locale.ENGLISH)
					+ "]";
		}
		return value;
	}

	private String getI18Nkey(String title) {
		return prefix + "_" + title;
	}


    private boolean isMsisdnColumn(String title) {
        HashSet<String> set = new HashSet<String>();
        set.add("MSISDN");
        return set.contains(title);
    }
    
    private boolean isImsiColumn(String title) {
        HashSet<String> set = new HashSet<String>();
        set.add("IMSI");
        return set.contains(title);
    }
	
}
