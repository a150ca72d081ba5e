/*
 * Bean grouping a list of model details and a list of level details with a cycle and a map from
 * time type to cycle. Fields start null and the setters keep the given references.
 */
package com.huawei.seq.middle.bean;

import java.util.List;
import java.util.Map;

public class LevelModelDetail
{
    
    private List<ModelDetail> modelDetailList;
    
    private List<LevelDetail> levelDetailList;
    
    /**
     * Boxed Integer, so null means no cycle was set.
     */
    private Integer cycle;
    
    /**
     * Keyed by time type string, with cycle numbers as values; it is stored apart from the single
     * cycle field.
     */
    private Map<String, Integer> timeTypeToCycleMap;
    
    public List<ModelDetail> getModelDetailList()
    {
        return modelDetailList;
    }
    
    public void setModelDetailList(List<ModelDetail> modelDetailList)
    {
        this.modelDetailList = modelDetailList;
    }
    
    public List<LevelDetail> getLevelDetailList()
    {
        return levelDetailList;
    }
    
    public void setLevelDetailList(List<LevelDetail> levelDetails)
    {
        this.levelDetailList = levelDetails;
    }
    
    public Integer getCycle()
    {
        return cycle;
    }
    
    public void setCycle(Integer cycle)
    {
        this.cycle = cycle;
    }
    
    public Map<String, Integer> getTimeTypeToCycleMap()
    {
        return timeTypeToCycleMap;
    }
    
    public void setTimeTypeToCycleMap(Map<String, Integer> map)
    {
        this.timeTypeToCycleMap = map;
    }
    
}
