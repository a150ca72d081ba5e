/*
 * Builds a category tree node from one query row using CATEGORY_ID, CATEGORY_NAME,
 * PARENT_CATEGORY_ID and CATEGORY_TYPE. The ids are parsed as int and widened to long, so a null
 * column or a value outside int range throws NumberFormatException.
 */
package com.huawei.seq.indicator.category;

import java.util.Map;

/**
 * 树形结构中的子节点对象<br/>
 */
public class CategoryNode extends TreeNode
{
    /**
     * 构造函数
     * @param node 树形节点map
     */
    public CategoryNode(Map<String, Object> node)
    {
        super();
        long id = Integer.parseInt(String.valueOf(node.get("CATEGORY_ID")));
        setId(id);
        String name = String.valueOf(node.get("CATEGORY_NAME"));
        setName(name);
        long parentId = Integer.parseInt(String.valueOf(node.get("PARENT_CATEGORY_ID")));
        setParentID(parentId);
        int type = Integer.parseInt(String.valueOf(node.get("CATEGORY_TYPE")));
        setType(type);
    }
}
