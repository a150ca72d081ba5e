/*
 * Keeps a static, bounded record of the latest request for each command and lists it for
 * debugging. updateSEQRequest stores each SEQRequestHolder keyed by its command. getDebugInfo
 * turns a snapshot of those records into rows of eight numbered fields.
 */
package com.huawei.seq.webcore.client.dataImpl;

import com.huawei.seq.webcore.client.DebugSEQServlet;
import com.huawei.seq.webcore.client.SEQRequestHolder;
import com.huawei.seq.webcore.tools.SEQServletAnnotation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * SEQ命令类
 * 
 */
@SEQServletAnnotation("lastSEQServlet")
public class LastSEQServlet extends DebugSEQServlet {
    
    /** 命令的MAP**/
    private static Map<String ,SEQRequestHolder> map = new HashMap<String ,SEQRequestHolder>();
    
    /** 命令集合的最大数目常量**/
    private static final int MAXCOMMAND = 1000;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<Map<String , String>> getDebugInfo() {
        
        List<Map<String , String>> list = new Vector<Map<String , String>>();
        Set<Map.Entry<String , SEQRequestHolder>> taskset;
        // Locking LastSEQServlet.class uses the same monitor as the static synchronized
        // updateSEQRequest, so the copy is never taken in the middle of an update. The rows are
        // then built from the copy without holding the lock.
        synchronized (LastSEQServlet.class) {
            taskset = new HashMap<String ,SEQRequestHolder>(map).entrySet();
        }
        Iterator<Map.Entry<String , SEQRequestHolder>>  taskiterator = taskset.iterator();
        while(taskiterator.hasNext()) {
            
            Map.Entry<String , SEQRequestHolder> taskentry = taskiterator.next();
            String command = ""+taskentry.getKey();
            SEQRequestHolder request = taskentry.getValue();
            HashMap<String , String> row = new HashMap<String , String>();

            // The numbered keys keep the eight fields in order when shown, and joining with ""
            // prints nulls as "null".
            row.put("1.Command", ""+command);
            row.put("2.DataType", ""+request.getDataType());
            row.put("3.ActionType", ""+request.getActionType());
            row.put("4.Page", ""+request.getPage());
            row.put("5.Parameters", ""+request.getParameters());
            row.put("6.StartTime(ms)", ""+request.getStartTime());
            row.put("7.EndTime(ms)", ""+request.getEndTime());
            row.put("8.CostTime(ms)", ""+request.getCostTime());
            
            list.add(row);
        }
        
        return list;
    }
    
    /**
     * 将请求体保存到map中
     * @param request request
     */
    public static synchronized void  updateSEQRequest(SEQRequestHolder request) {
         
        // 如果map的容量大于最大值，就清空map
        if (map.size() > MAXCOMMAND) {
             
            // The check runs before the put, so the map can reach MAXCOMMAND + 1 = 1001 entries.
            // The next update then clears it and leaves one entry.
            map.clear();
         }
         // A repeated command replaces its earlier record, so only its latest request is kept.
         map.put(request.getCommand() , request);
        
     }

}
