/*
 * Turns the dom4j root element of a query-page configuration into nested maps and lists of XML
 * attribute strings. getPageConfig reads the sections dims, counters, indexs, drillTypes, types,
 * queryCmps and param. Child elements are keyed by their "name" attribute through getNodeMap, or
 * kept in document order through getNodeList. All of them come down to getLeafNodeMap, which
 * copies only attributes. A missing section, or one missing inside a type or param, is logged and
 * shows up as null instead of a map.
 */
package com.huawei.seq.web.service;

import com.huawei.seq.tools.XmlTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 解析查询页面配置
 * 
 */
public class PageTemplateUtil
{
    private static final Logger logger = Logger.getLogger(PageTemplateUtil.class);

    /**
     * 根据配置根节点返回查询配置
     * 
     * @param root
     * @return Map<String,Object> 查询配置
     */
    public static Map<String, Object> getPageConfig(Element root)
    {
        // Result keys: dim, counter, index, drillType, type, queryCondition and param; any of them
        // can be null if its section is missing.
        Map<String, Object> config = new HashMap<String, Object>();
        // 获取维度信息
        config.put("dim", getDimInfo(root));
        // 获取counter信息
        config.put("counter", getCounterInfo(root));
        // 获取指标信息
        config.put("index", getNodeMap(XmlTools.getUniqueElementByName(root, "indexs"), "index"));
        // drillType
        config.put("drillType", getNodeMap(XmlTools.getUniqueElementByName(root, "drillTypes"), "drillType"));
        // 获取业务类型信息
        config.put("type", getTypeInfo(root));
        // 查询条件
        config.put("queryCondition", getNodeMap(XmlTools.getUniqueElementByName(root, "queryCmps"), "queryCmp"));
        // 查询配置
        config.put("param", getParamInfo(root));
        return config;
    }

    /**
     * 获取维度信息
     * 
     * @param root
     * @return Map<String,Object> 维度信息，节点不存在时返回null
     */
    private static Map<String, Object> getDimInfo(Element root)
    {
        Element dimsNode = XmlTools.getUniqueElementByName(root, "dims");
        if (null == dimsNode)
        {
            logger.error("[WEBCORE] PageTemplateUtil -- getDimInfo -- dimsNode is null");
            return null;
        }
        Map<String, Object> dimMap = new HashMap<String, Object>();
        List<Element> dimNodes = XmlTools.getElementListByName(dimsNode, "dim");
        Element dimNode = null;
        Map<String, Object> map = null;
        String key = "";
        int len = dimNodes.size();
        for (int i = 0; i < len; i++)
        {
            dimNode = dimNodes.get(i);
            // A "depend" attribute names a child element: the node is parsed again with
            // getNodeMap, so children of that element become nested entries keyed by their name,
            // and the node's own attributes, depend included, stay in the map.
            map = getLeafNodeMap(dimNode);
            if (map.containsKey("depend"))
            {
                map = getNodeMap(dimNode, map.get("depend").toString());
            }
            // Each dim needs a "name" attribute, or toString throws on null; the name becomes the
            // key and is removed from the value, and a repeated name replaces the earlier entry.
            key = map.get("name").toString();
            map.remove("name");
            dimMap.put(key, map);
        }
        return dimMap;
    }

    /**
     * 获取counter信息
     * 
     * @param root
     * @return Map<String,Object> counter信息，节点不存在时返回null
     */
    private static Map<String, Object> getCounterInfo(Element root)
    {
        // Works the same way as getDimInfo, but for counters/counter elements; the log text still
        // says getDimInfo.
        Element dimsNode = XmlTools.getUniqueElementByName(root, "counters");
        if (null == dimsNode)
        {
            logger.error("[WEBCORE] PageTemplateUtil -- getDimInfo -- dimsNode is null");
            return null;
        }
        Map<String, Object> dimMap = new HashMap<String, Object>();
        List<Element> dimNodes = XmlTools.getElementListByName(dimsNode, "counter");
        Element dimNode = null;
        Map<String, Object> map = null;
        String key = "";
        int len = dimNodes.size();
        for (int i = 0; i < len; i++)
        {
            dimNode = dimNodes.get(i);
            map = getLeafNodeMap(dimNode);
            if (map.containsKey("depend"))
            {
                map = getNodeMap(dimNode, map.get("depend").toString());
            }
            key = map.get("name").toString();
            map.remove("name");
            dimMap.put(key, map);
        }
        return dimMap;
    }

    /**
     * 获取业务类型设置
     * 
     * @param root
     * @return Map<String,Object> 业务类型设置，节点不存在时返回null
     */
    private static Map<String, Object> getTypeInfo(Element root)
    {
        Element typesNode = XmlTools.getUniqueElementByName(root, "types");
        if (null == typesNode)
        {
            logger.error("[WEBCORE] PageTemplateUtil -- getTypeInfo -- typesNode is null");
            return null;
        }
        Map<String, Object> nodeMap = new HashMap<String, Object>();
        List<Element> childNodes = XmlTools.getElementListByName(typesNode, "type");
        Map<String, Object> childMap = null;
        Element childNode = null;
        int len = childNodes.size();
        for (int i = 0; i < len; i++)
        {
            childNode = childNodes.get(i);
            // Unlike dims and counters, a type keeps its "name" attribute inside its own map, and
            // its "counters" entry is a list in document order, or null when the type has no
            // counters element.
            childMap = getLeafNodeMap(childNode);
            childMap.put("counters", getNodeList(XmlTools.getUniqueElementByName(childNode, "counters"), "counter"));
            nodeMap.put(childMap.get("name").toString(), childMap);
        }
        return nodeMap;
    }

    /**
     * 获取页面配置
     * 
     * @param root
     * @return Map<String,Object> 页面配置，节点不存在时返回null
     */
    private static Map<String, Object> getParamInfo(Element root)
    {
        Element paramNode = XmlTools.getUniqueElementByName(root, "param");
        if (null == paramNode)
        {
            logger.error("[WEBCORE] PageTemplateUtil -- getParamInfo -- paramNode is null");
            return null;
        }
        // The param map holds the param element's attributes plus a "tabs" list of tab attribute
        // maps, which is null without a tabs element.
        Map<String, Object> nodeMap = getLeafNodeMap(paramNode);
        nodeMap.put("tabs", getNodeList(XmlTools.getUniqueElementByName(paramNode, "tabs"), "tab"));
        return nodeMap;
    }

    /**
     * 解析带子节点的节点
     * 
     * @param node
     * @param childElementName
     * @return Map<String,Object> 节点属性及以name为键的子节点属性
     */
    private static Map<String, Object> getNodeMap(Element node, String childElementName)
    {
        if (null == node)
        {
            logger.error(
                    "[WEBCORE] PageTemplateUtil -- getNodeMap -- node is null,childElementName=" + childElementName);
            return null;
        }
        // Child entries go into the same map as the node's attributes, so a child named like an
        // attribute replaces it; for example, indexs with attribute a="x" and an index named "a"
        // leaves "a" pointing at the child's map.
        Map<String, Object> nodeMap = getLeafNodeMap(node);
        List<Element> childNodes = XmlTools.getElementListByName(node, childElementName);
        Map<String, Object> childMap = null;
        String key = "";
        int len = childNodes.size();
        for (int i = 0; i < len; i++)
        {
            childMap = getLeafNodeMap(childNodes.get(i));
            key = childMap.get("name").toString();
            childMap.remove("name");
            nodeMap.put(key, childMap);
        }
        return nodeMap;
    }

    /**
     * 解析带子节点的节点，组装层List
     * 
     * @param node
     * @param childElementName
     * @return List<Map<String,Object>> 子节点属性列表
     */
    private static List<Map<String, Object>> getNodeList(Element node, String childElementName)
    {
        if (null == node)
        {
            logger.error(
                    "[WEBCORE] PageTemplateUtil -- getNodeList -- node is null,childElementName=" + childElementName);
            return null;
        }
        // Child maps keep their "name" attribute and their document order.
        List<Map<String, Object>> nodeList = new ArrayList<Map<String, Object>>();
        List<Element> childNodes = XmlTools.getElementListByName(node, childElementName);
        int len = childNodes.size();
        for (int i = 0; i < len; i++)
        {
            nodeList.add(getLeafNodeMap(childNodes.get(i)));
        }
        return nodeList;
    }

    /**
     * 解析无子节点的节点
     * 
     * @param node
     * @return Map<String,Object> 节点属性
     */
    private static Map<String, Object> getLeafNodeMap(Element node)
    {

        if (null == node)
        {
            logger.error("[WEBCORE] PageTemplateUtil -- getLeafNodeMap -- node is null");
            return null;
        }
        // Only attributes are copied as string values; text content and nested elements are
        // ignored.
        Map<String, Object> nodeMap = new HashMap<String, Object>();
        List<Attribute> attributes = node.attributes();
        int len = attributes.size();
        for (int i = 0; i < len; i++)
        {
            nodeMap.put(attributes.get(i).getName(), attributes.get(i).getValue());
        }
        return nodeMap;
    }

}
