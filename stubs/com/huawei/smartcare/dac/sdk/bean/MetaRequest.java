/*
 * Stand-in for the DAC client SDK's metadata request (ids, locale, detail, data source) of the
 * model, counter and level queries (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MetaRequest
{
    private List<String> ids = new ArrayList<String>();
    private Locale locale;
    private boolean detail;
    private String dataSource;

    public void addId(String[] id) { ids.addAll(Arrays.asList(id)); }
    public List<String> getIds() { return ids; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale locale) { this.locale = locale; }
    public boolean isDetail() { return detail; }
    public void setDetail(boolean detail) { this.detail = detail; }
    public String getDataSource() { return dataSource; }
    public void setDataSource(String dataSource) { this.dataSource = dataSource; }
}
