/*
 * A node of a category tree, stored by its own id with its parent's id, a name, a type, the ids of
 * its children and links to its first child and next sibling. The links start at -1 (none); the
 * sons list and the left and right links are set separately, so the code that builds the tree must
 * keep them in step.
 */
package com.huawei.seq.indicator.category;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点对象（左孩子右兄弟）：左节点为第一个子节点，右节点为下一个兄弟节点，-1表示没有<br/>
 */
public class TreeNode
{
    private long id;

    private String name;

    private long parentID;

    private int type;

    // 子节点ID集合
    private List<Long> sons = new ArrayList<Long>();

    private long leftNodeID = -1L;

    private long rightNodeID = -1L;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getParentID()
    {
        return parentID;
    }

    public void setParentID(long parentID)
    {
        this.parentID = parentID;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public List<Long> getSons()
    {
        // Returns the live list, so adding to it has the same effect as addSon.
        return sons;
    }

    public void addSon(long son)
    {
        // Duplicates are not checked: adding the same id twice lists it twice.
        sons.add(son);
    }

    public long getLeftNodeID()
    {
        return leftNodeID;
    }

    public void setLeftNodeID(long leftNodeID)
    {
        this.leftNodeID = leftNodeID;
    }

    public long getRightNodeID()
    {
        return rightNodeID;
    }

    public void setRightNodeID(long rightNodeID)
    {
        this.rightNodeID = rightNodeID;
    }
}
