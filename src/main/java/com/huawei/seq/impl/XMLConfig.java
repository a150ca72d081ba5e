/*
 * Reads configuration from an XML string into a map, one entry per child of the root element,
 * keyed by the element name with its trimmed text as the value. Every typed getter goes through
 * getString, so a missing key gives null there, false from getBoolean, and an exception from the
 * number parsers.
 */
package com.huawei.seq.impl;

import com.huawei.seq.intf.LocalConfig;
import com.huawei.seq.tools.XmlTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 由XML字符串读取的配置：根节点的每个子节点为一项，节点名为key，节点文本为value
 */
public class XMLConfig implements LocalConfig
{
    /**
     * Values are typed as Object so the map can be returned as is from getConfig.
     */
    private Map<String, Object> config = new HashMap<String, Object>();

    public XMLConfig(String xml)
    {
        Document dom = new XmlTools().parseStringDocument(xml);
        // With no document the config stays empty instead of the constructor throwing.
        if (null == dom)
        {
            return;
        }
        for (Iterator<Element> it = dom.getRootElement().elementIterator(); it.hasNext();)
        {
            Element ele = it.next();
            // For duplicate element names the later one wins, since put replaces the earlier
            // value; only the direct children of the root are read.
            config.put(ele.getName(), ele.getText().trim());
        }
    }

    @Override
    public boolean getBoolean(String key)
    {
        // Only the text "true", in any letter case, gives true; a missing key gives false.
        return Boolean.parseBoolean(getString(key));
    }

    @Override
    public byte getByte(String key)
    {
        return Byte.parseByte(getString(key));
    }

    @Override
    public double getDouble(String key)
    {
        return Double.parseDouble(getString(key));
    }

    @Override
    public long getLong(String key)
    {
        return Long.parseLong(getString(key));
    }

    @Override
    public String getString(String key)
    {
        Object value = config.get(key);
        return null == value ? null : value.toString();
    }

    /**
     * 以逗号分隔的值
     */
    @Override
    public List<String> getList(String key)
    {
        String value = getString(key);
        if (null == value)
        {
            return new ArrayList<String>();
        }
        // Each item is left untrimmed and trailing empty items are dropped, e.g. "a, b,," gives
        // ["a", " b"]; the copy into an ArrayList makes the result modifiable.
        return new ArrayList<String>(Arrays.asList(value.split(",")));
    }

    @Override
    public Map<String, Object> getConfig()
    {
        // Returns the live map, so changes a caller makes are seen by every later read.
        return config;
    }
}
