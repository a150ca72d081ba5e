/*
 * Stand-in for the DAC client SDK's request of the model-split and model-level queries (the SDK
 * can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

import java.util.List;
import java.util.Locale;

public class ModelLevelRequest
{
    private List<String> levels;
    private List<String> models;
    private List<String> cubes;
    private String dataSource;
    private Integer cycle;
    private Locale locale;
    private String timeType;

    public List<String> getLevels() { return levels; }
    public void setLevels(List<String> levels) { this.levels = levels; }
    public List<String> getModels() { return models; }
    public void setModels(List<String> models) { this.models = models; }
    public List<String> getCubes() { return cubes; }
    public void setCubes(List<String> cubes) { this.cubes = cubes; }
    public String getDataSource() { return dataSource; }
    public void setDataSource(String dataSource) { this.dataSource = dataSource; }
    public Integer getCycle() { return cycle; }
    public void setCycle(Integer cycle) { this.cycle = cycle; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale locale) { this.locale = locale; }
    public String getTimeType() { return timeType; }
    public void setTimeType(String timeType) { this.timeType = timeType; }
}
