/*
 * Holds two objects created by reflection, one of the MapListResponse class and one of the
 * BasicResponse class, and forwards result codes and key/value pairs to them by method name
 * through BeanTools. The constructor creates both objects. setResult and put act on the first
 * object, setBasicResult and basicPut on the second, and getObject and getBasicObject hand the
 * objects themselves back. If a class cannot be loaded or instantiated, the matching field stays
 * null: each later forwarding call on it logs an error and returns, and the matching getter
 * returns null.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.MapListResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflection-based wrapper around the ECM MapListResponse and BasicResponse models.
 */
public class MapListResponseImpl extends BeanTools implements MapListResponse
{
    private static final Logger logger = LoggerFactory.getLogger(MapListResponseImpl.class);
    /**
     * Assigned by getMapListResponseImpl. It stays null when creation failed, and setResult and
     * put check for that before any reflective call.
     */
    private Object mapListResponseObj;
    /**
     * Assigned by getBasicResponseImpl. It stays null when creation failed, and setBasicResult and
     * basicPut check for that before any reflective call.
     */
    private Object basicResponseObj;
    
    /**
     * The two calls fill separate fields, so a failure in the first leaves the second unaffected
     * and the order between them has no effect.
     */
    public MapListResponseImpl()
    {
        getMapListResponseImpl();
        getBasicResponseImpl();
    }
    
    /**
     * Returns nothing. It assigns mapListResponseObj from a class looked up by its fully qualified
     * name, and because it is public a caller can run it again to replace the instance.
     */
    public void getMapListResponseImpl()
    {
        String clsName = "com.ecm.extern.frm.model.MapListResponse";
        // Each failure is only logged, so the field keeps its previous value (null on the
        // constructor path) and the caller gets no signal.
        try {
            mapListResponseObj = BeanTools.newInstance(clsName);
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] MapListResponseImpl IllegalArgumentException is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] MapListResponseImpl IllegalArgumentException is error : throws IllegalAccessException");
        } catch (InstantiationException e) {
            logger.error("[WEBCORE] MapListResponseImpl IllegalArgumentException is error : throws InstantiationException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] MapListResponseImpl IllegalArgumentException is error : throws ClassNotFoundException");
        }
    }
    
    /**
     * Follows the same pattern as getMapListResponseImpl but fills basicResponseObj from the
     * BasicResponse class. Failures leave the field unchanged and are only logged.
     */
    public void getBasicResponseImpl()
    {
        String clsName = "com.ecm.extern.frm.model.BasicResponse";
        try {
            basicResponseObj = BeanTools.newInstance(clsName);
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] MapListResponseImpl IllegalArgumentException is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] MapListResponseImpl IllegalArgumentException is error : throws IllegalAccessException");
        } catch (InstantiationException e) {
            logger.error("[WEBCORE] MapListResponseImpl IllegalArgumentException is error : throws InstantiationException");
        } catch (ClassNotFoundException e) {
            logger.error("[WEBCORE] MapListResponseImpl IllegalArgumentException is error : throws ClassNotFoundException");
        }
    }

    /**
     * Forwards to setResult on the MapListResponse instance. Reflective errors, and a missing
     * instance, are logged and swallowed, so the caller gets no sign that the value was not set.
     */
    @Override
    public void setResult(int result)
    {
        if (null == mapListResponseObj) {
            logger.error("[WEBCORE] MapListResponseImpl setResult is error : MapListResponse object is null");
            return;
        }
        try {
            // The method is matched by the name setResult and by the parameter types that
            // getClasses builds for the argument. If nothing matches, the NoSuchMethodException
            // caught below is logged and the value is dropped.
            BeanTools.invokeMethod(mapListResponseObj, "setResult", this.getArgs(result),
                getClasses(result));
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] MapListResponseImpl setResult is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] MapListResponseImpl setResult is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] MapListResponseImpl setResult is error : throws NoSuchMethodException");
        }
        
    }

    /**
     * Forwards the pair to the put method of the MapListResponse instance, matched on the types
     * getClasses gives for the two strings. A null instance or a reflective failure is logged and
     * the pair is dropped without telling the caller.
     */
    @Override
    public void put(String key, String value)
    {
        if (null == mapListResponseObj) {
            logger.error("[WEBCORE] MapListResponseImpl put is error : MapListResponse object is null");
            return;
        }
        try {
            BeanTools.invokeMethod(mapListResponseObj, "put",
                getArgs(key, value), getClasses(key, value));
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] MapListResponseImpl put is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] MapListResponseImpl put is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] MapListResponseImpl put is error : throws NoSuchMethodException");
        }
    }

    /**
     * Returns the field itself, so callers see the object these setters act on, or null if
     * creation failed.
     */
    @Override
    public Object getObject()
    {
        return mapListResponseObj;
    }
    
    /**
     * Works like setResult but calls setResult on the BasicResponse instance instead. After the
     * null check, the reflective errors are logged under the setResult label.
     */
    @Override
    public void setBasicResult(int result)
    {
        if (null == basicResponseObj) {
            logger.error("[WEBCORE] MapListResponseImpl setBasicResult is error : BasicResponse object is null");
            return;
        }
        try {
            BeanTools.invokeMethod(basicResponseObj, "setResult", this.getArgs(result),
                getClasses(result));
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] MapListResponseImpl setResult is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] MapListResponseImpl setResult is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] MapListResponseImpl setResult is error : throws NoSuchMethodException");
        }
        
    }

    /**
     * Works like put but targets the BasicResponse instance. Its reflective errors are logged
     * under the put label, not the basicPut label.
     */
    @Override
    public void basicPut(String key, String value)
    {
        if (null == basicResponseObj) {
            logger.error("[WEBCORE] MapListResponseImpl basicPut is error : BasicResponse object is null");
            return;
        }
        try {
            BeanTools.invokeMethod(basicResponseObj, "put",
                getArgs(key, value), getClasses(key, value));
        } catch (IllegalArgumentException e) {
            logger.error("[WEBCORE] MapListResponseImpl put is error : throws IllegalArgumentException");
        } catch (IllegalAccessException e) {
            logger.error("[WEBCORE] MapListResponseImpl put is error : throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            logger.error("[WEBCORE] MapListResponseImpl put is error : throws NoSuchMethodException");
        }
    }

    /**
     * Returns the BasicResponse field as it is, or null when its creation failed.
     */
    @Override
    public Object getBasicObject()
    {
        return basicResponseObj;
    }

}
