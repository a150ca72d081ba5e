/*
 * Stand-in for the DAC client SDK's condition of a data request: a leaf (id, operator, values) or
 * a group of child conditions joined by its relation (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

import java.util.List;
import java.util.Set;

public class Condition
{
    public enum Type
    {
        AND, OR
    }

    private String id;
    private String label;
    private ColumnType type;
    private Style style;
    private Function function;
    private RelationOperator operator;
    private List<String> values;
    private boolean ignoreCase;
    private Set<Condition> childs;
    private Type relation;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public ColumnType getType() { return type; }
    public void setType(ColumnType type) { this.type = type; }
    public Style getStyle() { return style; }
    public void setStyle(Style style) { this.style = style; }
    public Function getFunction() { return function; }
    public void setFunction(Function function) { this.function = function; }
    public RelationOperator getOperator() { return operator; }
    public void setOperator(RelationOperator operator) { this.operator = operator; }
    public List<String> getValues() { return values; }
    public void setValues(List<String> values) { this.values = values; }
    public boolean isIgnoreCase() { return ignoreCase; }
    public void setIgnoreCase(boolean ignoreCase) { this.ignoreCase = ignoreCase; }
    public Set<Condition> getChilds() { return childs; }
    public void setChilds(Set<Condition> childs) { this.childs = childs; }
    public Type getRelation() { return relation; }
    public void setRelation(Type relation) { this.relation = relation; }
}
