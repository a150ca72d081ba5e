/*
 * Ordering entry that extends ColumnDetail with a sort direction and a flag for ordering by name.
 * The direction defaults to ASCENDING and the flag to false; setOrder stores any string without
 * checking it against ASCENDING or DESCENDING.
 */
package com.huawei.seq.middle.bean;

public class OrderDetail extends ColumnDetail
{
    public static final String ASCENDING = "ASC";
    
    public static final String DESCENDING = "DESC";
    
    /**
     * Sort direction, ASC or DESC.
     */
    private String order = ASCENDING;
    
    // Whether to order by name
    private boolean isOrderByName = false;
    
    public String getOrder()
    {
        return order;
    }
    
    public void setOrder(String order)
    {
        this.order = order;
    }
    
    public boolean isOrderByName()
    {
        return isOrderByName;
    }
    
    /**
     * Under JavaBeans naming, isOrderByName and setOrderByName expose a boolean property called
     * "orderByName".
     */
    public void setOrderByName(boolean orderByName)
    {
        isOrderByName = orderByName;
    }
}
