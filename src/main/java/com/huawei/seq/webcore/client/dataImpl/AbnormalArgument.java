/*
 * Lists the details of a request that could not be handled, for the debug view. getDebugInfo reads
 * five fields of the current request and wraps each one in a one-entry map through getErrDesc,
 * always in the same order.
 */
package com.huawei.seq.webcore.client.dataImpl;

import com.huawei.seq.webcore.client.DebugSEQServlet;
import com.huawei.seq.webcore.client.SEQRequest;
import com.huawei.seq.webcore.tools.SEQServletAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <pre>
 * SEQ异常页面展示类
 * </pre>
 * 
 */
@SEQServletAnnotation("abnormalArgument")
public class AbnormalArgument extends DebugSEQServlet {

    /**
     * <pre>
     * getErrDesc
     * </pre>
     * 
     * @param value ERR_DESC变量在错误时用来展示具体的错误描述
     * @return Map<String, String>
     */
    private Map<String, String> getErrDesc(String value) {  
        // Every row uses the same key "Console", so the rows differ only in their value text.
        Map<String, String> map = new HashMap<String,String>();      
        map.put("Console", value);
        return map;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Map<String, String>> getDebugInfo() {
        List<Map<String, String>> list = new Vector<Map<String, String>>();
        SEQRequest request = this.getSEQRequest();
        
        // The leading number keeps the five rows in a readable order. For example, the second row
        // reads "2、Command is " followed by the request's command.
        list.add(this.getErrDesc("1、ActionType is " + request.getActionType()));
        list.add(this.getErrDesc("2、Command is " + request.getCommand()));
        list.add(this.getErrDesc("3、DataType is " + request.getDataType()));
        list.add(this.getErrDesc("4、Page is " + request.getPage()));
        list.add(this.getErrDesc("5、Parameters is " + request.getParameters()));
                
        return list;
    }

}
