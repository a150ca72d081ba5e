/*
 * Loads an indicator hierarchy and a category hierarchy from the database and finds which type 1
 * or 2 indicator names lie under a path of category names. The private constructor reads each
 * table through an SQL template and builds one node per row, keyed by id. It then links children
 * to parents with instanceOfSon and turns each list of sons into first-child and next-sibling
 * links with instanceOfBtree. getIndicatorsByCategoryNames walks the category path and collects
 * INDICATOR-type categories below it. It reads their names as indicator ids and, through getNode,
 * collects matching descendants of those indicators.
 */
package com.huawei.seq.indicator.category;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.dao.BasicDao;
import com.huawei.seq.tools.SqlTemplateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 指标层次关系 - 数据加载方法<br/>
 * 
 */
public class IndicatorLoader
{
    private static final Logger logger = LoggerFactory.getLogger(IndicatorLoader.class);
    
    /**
     * Built eagerly when the class loads, so the first use of the class runs both queries.
     */
    private static IndicatorLoader instance = new IndicatorLoader();
    
    // <树节点ID，树节点对象>
    private Map<Long, TreeNode> categoryNodes;
    
    // <树节点ID，树节点对象>
    private Map<Long, TreeNode> indicatorNodes;
    
    /**
     * 构造函数
     */
    private IndicatorLoader()
    {
        categoryNodes = new HashMap<Long, TreeNode>();
        indicatorNodes = new HashMap<Long, TreeNode>();
        
        String sql = SqlTemplateUtils.getSqlByResouce(IndicatorLoader.class, "indicator");
        BasicDao dao = SpringContextUtils.getPTBasicDao();
        List<Map<String, Object>> indicators = dao.queryForList(sql);

        IndicatorNode indicatorNode = null;
        for (Map<String, Object> indicator : indicators)
        {
            indicatorNode = new IndicatorNode(indicator);
            indicatorNodes.put(indicatorNode.getId(), indicatorNode);
        }
        // Sons must be filled in before instanceOfBtree reads them to set the left and right
        // links.
        instanceOfSon(indicatorNodes);
        instanceOfBtree(indicatorNodes);
        
        CategoryNode categoryNode = null;
        
        sql = SqlTemplateUtils.getSqlByResouce(IndicatorLoader.class, "category");
        List<Map<String, Object>> categorys = dao.queryForList(sql);
        for (Map<String, Object> category : categorys)
        {
            categoryNode = new CategoryNode(category);
            categoryNodes.put(categoryNode.getId(), categoryNode);
        }
        instanceOfSon(categoryNodes);
        instanceOfBtree(categoryNodes);
    }
 
    /**
     * 获取当前维度树对象实例<br/>
     * 
     * @return 指标加载实例
     */
    public static synchronized IndicatorLoader getInstance()
    {
        // A loader with either map empty is discarded and rebuilt, so an empty table causes fresh
        // queries on every call.
        if (null == instance.categoryNodes || null == instance.indicatorNodes || instance.categoryNodes.isEmpty() || instance.indicatorNodes.isEmpty())
        {
            instance = new IndicatorLoader();
        }
        return instance;
    }

    /**
     * 按照维度获取指标集合<br/>
     * 
     * @param categoryNames 维度树中类别名称集合
     * @return 返回按照维度获取指标集合
     */
    public List<String> getIndicatorsByCategoryNames(List<String> categoryNames)
    {
        List<String> indicators = new ArrayList<String>();
        
        if (categoryNames == null || categoryNames.isEmpty())
        {
            return indicators;
        }
        Collection<TreeNode> c = categoryNodes.values();
        Iterator<TreeNode> it = c.iterator();
        long tmpNodeID = -1L;
        int i = 0;
        String name = "";
        TreeNode tmpNode = null;
        while (it.hasNext())
        {
            TreeNode node = it.next();
            // Only the first name is matched here, against a root whose parent id is -1; i is
            // still 0 at this point.
            if (node.getParentID() == tmpNodeID && node.getName().equalsIgnoreCase(categoryNames.get(i)))
            {
                tmpNode = node;
                break;
            }
        }
        if (null == tmpNode)
        {
            return indicators;
        }
        // Walks down the remaining names. For [A, B, C], i = 2 looks up index 1 (B) among A's
        // sons, and i = 1 looks up index 2 (C) among B's sons. A one-name list skips the loop with
        // i already 0.
        for (i = categoryNames.size() - 1; i > 0; i--) // 循环名称确保在属性值中
        {
            if (null == tmpNode)
            {
                break;
            }
            name = categoryNames.get(categoryNames.size() - i);
            List<Long> tmpSons = tmpNode.getSons();
            if (tmpSons.isEmpty())
            {
                tmpNode = null;
                break;
            }
            // tmpNode ends as the matching son, or null when none of the sons matches.
            for (long j : tmpSons)
            {
                if (name.equalsIgnoreCase(categoryNodes.get(j).getName()))
                {
                    tmpNode = categoryNodes.get(j);
                    break;
                }
                else
                {
                    tmpNode = null;
                }
            }
        }
        // i reaches 0 only when the walk ran without a break, and the node found must also have at
        // least one son.
        if (i == 0 && null != tmpNode && tmpNode.getLeftNodeID() != -1l)
        {
            // Starting at the first son and following both links, the walk covers every descendant
            // of the found node and keeps only type 1 (INDICATOR) categories.
            tmpNode = categoryNodes.get(tmpNode.getLeftNodeID());
            List<TreeNode> categorys = getcategoryNode(tmpNode.getId(), CategoryEnum.INDICATOR.intValue(), categoryNodes);
            List<TreeNode> indicatorSet = new ArrayList<TreeNode>();
            Set<Long> categorySet = new HashSet<Long>();
            for (TreeNode category : categorys)
            {
                try
                {
                    // These category names are indicator ids; a non-numeric name is logged and
                    // skipped.
                    long tmp = Long.parseLong(category.getName());
                    categorySet.add(tmp);
                }
                catch(NumberFormatException ex)
                {
                    logger.error("[WEBCORE] getIndicators error. Error Code: " + category.getName());
                }
            }
            List<TreeNode> treeNodes = new ArrayList<TreeNode>();
            for (long indicatorID : categorySet)
            {
                if (indicatorNodes.containsKey(indicatorID))
                {
                    if (indicatorNodes.get(indicatorID).getLeftNodeID() != -1l)
                    {
                        // Collects every descendant of the indicator, of any type, without the
                        // indicator itself.
                        treeNodes.addAll(getIndicatorNode(indicatorNodes.get(indicatorID).getLeftNodeID(), indicatorNodes));
                    }
                }
            }
            for (TreeNode treeNode : treeNodes)
            {
                // Keeps types 1 and 2, where 2 is shared by KPI and COUNTER, and skips nodes the
                // list already contains.
                if (IndicatorEnum.KPI.equals(treeNode.getType()) || IndicatorEnum.KQI.equals(treeNode.getType()))
                {
                    if (!indicatorSet.contains(treeNode))
                    {
                        indicatorSet.add(treeNode);
                    }
                }
            }
            // Sorts the result by ascending node id.
            Collections.sort(indicatorSet, new Comparator<TreeNode>()
            {
                @Override
                public int compare(TreeNode node0, TreeNode node1)
                {
                    int flag = -1;
                    if (node0.getId() > node1.getId())
                    {
                        flag = 1;
                    }
                    return flag;
                }
            });
            
            for (TreeNode treeNode : indicatorSet)
            {
                indicators.add(treeNode.getName());
            }
            return indicators;
        }
        return indicators;
    }

    /**
     * 获取当前树<br/>
     * 
     * @param indicatorID 树中节点ID
     * @param type 节点类型，-1表示不限类型
     * @param treeNodes 目录树
     * @return 返回获取的当前树
     */
    private List<TreeNode> getNode(long indicatorID, int type, Map<Long, TreeNode> treeNodes)
    {
        // Does a preorder walk over the links: the node itself, then its first child's subtree,
        // then its next sibling's. Started at a first child, it therefore covers all sons of the
        // parent. Example: sons [5, 7, 9], where 7 has son 8, give 5, 8, 7, 9 with type -1.
        // Recursion depth grows with the number of siblings.
        List<TreeNode> indicators = new ArrayList<TreeNode>();
        List<TreeNode> tmp = new ArrayList<TreeNode>();
        // The id must be a key of treeNodes; a missing one yields null and a NullPointerException
        // below.
        TreeNode indicator = treeNodes.get(indicatorID);
        
        if (type == -1)
        {
            indicators.add(indicator);
        }
        else
        {
            if (type == indicator.getType())
            {
                indicators.add(indicator);
            }
        }
        
        if (indicator.getLeftNodeID() != -1l)
        {
            tmp = getNode(indicator.getLeftNodeID(), type, treeNodes);
            if (tmp.size() > 0)
            {
                indicators.addAll(tmp);
            }
        }
        if (indicator.getRightNodeID() != -1l)
        {
            tmp = getNode(indicator.getRightNodeID(), type, treeNodes);
            if (tmp.size() > 0)
            {
                indicators.addAll(tmp);
            }
        }
        return indicators;
    }
    
    /**
     * 获取指定类型的当前树<br/>
     * 
     * @param categoryNodeID 树中分类节点ID
     * @param type 节点类型
     * @param treeNodes 目录树
     * @return 返回指定类型的当前树
     */
    private List<TreeNode> getcategoryNode(long categoryNodeID, int type, Map<Long, TreeNode> treeNodes)
    {
        return getNode(categoryNodeID, type, treeNodes);
    }
    
    /**
     * 获取指标树<br/>
     * 
     * @param indicatorID 树中指标节点ID
     * @param treeNodes 目录树
     * @return 返回指定指标树
     */
    private List<TreeNode> getIndicatorNode(long indicatorID, Map<Long, TreeNode> treeNodes)
    {
        return getNode(indicatorID, -1, treeNodes);
    }
    
    /**
     * 实例化分类树和指标树父子关系<br/>
     * 
     * @param treeNodes 树节点id与对象映射关系
     * @return 返回实例化结构是否成功
     */
    private boolean instanceOfBtree(Map<Long, TreeNode> treeNodes)
    {
        // Example: sons [5, 7, 9] set the parent's left link to 5, node 5's right link to 7 and
        // node 7's right link to 9, while 9 gets no right link. The order of sons follows the
        // map's iteration order in instanceOfSon, not the order of ids.
        if (null == treeNodes || treeNodes.isEmpty())
        {
            return false;
        }
        Collection<TreeNode> c = treeNodes.values();
        Iterator<TreeNode> it = c.iterator();
        TreeNode node;
        List<Long> sons;
        while (it.hasNext())
        {
            node = it.next();
            sons = node.getSons();
            if (sons.isEmpty())
            {
                continue;
            }
            else
            {
                if (sons.size() == 1)
                {
                    node.setLeftNodeID(sons.get(0));
                    continue;
                }
                else
                {
                    Long tmpNodeID = -1l;
                    TreeNode tmpNode = null;
                    for (int i = 0; i < sons.size() - 1; i++)
                    {
                        tmpNodeID = sons.get(i);
                        if (i == 0) // 第一个子元素为左树
                        {
                            if (treeNodes.containsKey(tmpNodeID))
                            {
                                node.setLeftNodeID(tmpNodeID);
                            }
                        }
                        tmpNode = treeNodes.get(tmpNodeID);
                        tmpNodeID = sons.get(i + 1);
                        if (treeNodes.containsKey(tmpNodeID))
                        {
                            tmpNode.setRightNodeID(tmpNodeID);
                        }
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * 实例化父子关系<br/>
     * 
     * @param treeNodes 树节点id和对象映射关系
     * @return 实例化结果
     */
    private boolean instanceOfSon(Map<Long, TreeNode> treeNodes)
    {
        if (null == treeNodes || treeNodes.isEmpty())
        {
            return false;
        }
        Collection<TreeNode> c = treeNodes.values();
        Iterator<TreeNode> it = c.iterator();
        TreeNode tmpNode = null;
        while (it.hasNext())
        {
            TreeNode node = it.next();
            // Parent id -1 marks a root. A parent id that is not in the map leaves the node out of
            // every son list.
            if (node.getParentID() == -1)
            {
                continue;
            }
            if (treeNodes.containsKey(node.getParentID()))
            {
                tmpNode = treeNodes.get(node.getParentID());
                tmpNode.addSon(node.getId());
            }
        }
        return true;
    }
}
