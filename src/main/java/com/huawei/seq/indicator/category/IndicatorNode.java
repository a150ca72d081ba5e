/*
 * Builds a tree node from one indicator row using the INDICATOR_TYPE, INDICATOR_ID, INDICATOR_NAME
 * and PARENT_INDICATOR_ID columns, each number parsed with Integer.parseInt. Rows of type 1 or 2
 * have their name passed through MetaConst.modelCounterIDAdaptor first.
 */
package com.huawei.seq.indicator.category;

import com.huawei.seq.middle.tools.MetaConst;

import java.util.Map;

/**
 * 树中指标节点对象<br/>
 */
public class IndicatorNode extends TreeNode
{
    /**
     * 构造函数
     * @param node 树中节点的映射结构
     */
    public IndicatorNode(Map<String, Object> node)
    {
        super();
        // The type is read first because it decides whether the name is adapted.
        int type = Integer.parseInt(String.valueOf(node.get("INDICATOR_TYPE")));
        setType(type);
        long id = Integer.parseInt(String.valueOf(node.get("INDICATOR_ID")));
        setId(id);
        String name = String.valueOf(node.get("INDICATOR_NAME"));
        if (1 == type || 2 == type)
        {
            name = MetaConst.modelCounterIDAdaptor(name);
        }
        setName(name);
        long parentId = Integer.parseInt(String.valueOf(node.get("PARENT_INDICATOR_ID")));
        setParentID(parentId);
    }
}
