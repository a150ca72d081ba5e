/*
 * A plain mutable holder for one level, with text fields that stay null until their setters are
 * called; it applies no checks or defaults.
 */
package com.huawei.seq.middle.bean;

/**
 * A level (dimension level): id, Chinese and English labels and description.
 */
public class LevelDetail
{
    private String levelID;

    /**
     * The Chinese and English labels are kept side by side; choosing one by locale is left to the
     * callers.
     */
    private String levelLabelCH;

    private String levelLabelEN;

    private String levelDesc;

    public String getLevelID()
    {
        return levelID;
    }

    public void setLevelID(String levelID)
    {
        this.levelID = levelID;
    }

    public String getLevelLabelCH()
    {
        return levelLabelCH;
    }

    public void setLevelLabelCH(String levelLabelCH)
    {
        this.levelLabelCH = levelLabelCH;
    }

    public String getLevelLabelEN()
    {
        return levelLabelEN;
    }

    public void setLevelLabelEN(String levelLabelEN)
    {
        this.levelLabelEN = levelLabelEN;
    }

    public String getLevelDesc()
    {
        return levelDesc;
    }

    public void setLevelDesc(String levelDesc)
    {
        this.levelDesc = levelDesc;
    }
}
