/*
 * Stand-in for the DAC client SDK's result of the model-level query; filled by the stand-in from
 * its catalogue (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

import java.util.List;
import java.util.Map;

public class ModelLevelResult
{
    private List<Model> models;
    private List<Level> levels;
    private Integer cycle;
    private Map<String, Integer> timeTypeToCycleMap;

    public List<Model> getModels() { return models; }
    public List<Level> getLevels() { return levels; }
    public Integer getCycle() { return cycle; }
    public Map<String, Integer> getTimeTypeToCycleMap() { return timeTypeToCycleMap; }
}
