/*
 * Adapts the AlarmSender interface to an external alarm, SNMP, SMS, mail and HTTP-client library
 * that is reached only by class name, through the helpers inherited from BeanTools (newInstance,
 * invokeMethod, invokeStaticMethod and getStaticProperty, with getArgs and getClasses building
 * each call's arguments). Alarms are built as AlarmModel objects from constructor arguments plus a
 * series of appendString and appendEnum calls, then handed to a sender object. SNMP traps follow
 * the same model-building path in getNMSContent before sendSnmpMessage pushes them out. Alarm
 * confirmation is the one path that goes over REST, posting a request object to a portal URL with
 * the Spring RestTemplate bean. The public methods keep no state between calls; each catches its
 * own reflection exceptions, logs them and returns a fallback value (-1, 0, false or null) instead
 * of throwing.
 */
package com.huawei.ecmAdpater.ecmImpl;

import com.huawei.ecmAdpater.intf.AlarmSender;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.AlarmDesc;
import com.huawei.seq.bean.SendEmailAdpater;
import com.huawei.seq.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.client.HttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Extends BeanTools only for its reflection helpers and has no instance fields, so every method
 * depends only on its arguments and the Spring context.
 */
public class AlarmSenderImpl extends BeanTools implements AlarmSender {
    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmSenderImpl.class);

    /**
     * Result codes from the affirm endpoint that resolveResult counts as a confirmation; any other
     * code means the alarm state was not affirmed.
     */
    private static final int ALARM_CONFIRM_SUCCESS = 0;

    private static final int ALARM_CONFIRM_REPEAT = 50003;

    private static final int ALARM_CONFIRM_CLEARED_ERROR = 50007;

    private static final int ALARM_CONFIRM_NOTEXIST_ERROR = 50008;

    /**
     * Passed as the value of the CATEGORY enum entry that sendAlarm adds to new alarms.
     */
    private static final int ALARM_TYPE_FAULT = 1;

    /**
     * 发送告警建议使用，无需传入告警App标识
     */
    @Override
    public int sendAlarm(int iAlarmId, int iAlarmType, List<AlarmDesc> list, int alarmLevel, boolean isNewAlarm) {
        // Fills in the application id from SpringContextUtils and delegates to the six-argument
        // overload, so both overloads share its result and its -1 failure value.
        return sendAlarm(SpringContextUtils.getAppId(), iAlarmId, iAlarmType, list, alarmLevel, isNewAlarm);
    }

    /**
     * Builds an alarm record and sends it. A sender object gets the Spring restTemplate bean, an
     * AlarmModel is built from the four numeric arguments, each AlarmDesc is appended in list
     * order, and the model goes to the sender's sendAlarm, whose Integer result is returned.
     * Returns -1 when the model cannot be created or a caught reflection exception occurs. list
     * must not be null; an empty list gives a model with no description entries, plus the host and
     * category entries when isNewAlarm is true.
     */
    @Override
    public int sendAlarm(int appID, int iAlarmId, int iAlarmType, List<AlarmDesc> list, int alarmLevel, boolean isNewAlarm) {
        try {
            Object alarmSender = newInstance("com.ecm.fm.AlarmSenderImpl");
            Object restTemplate = SpringContextUtils.getBean("restTemplate");
            // The sender must hold its RestTemplate before its sendAlarm is called at the end; the
            // shared Spring bean is passed in instead of a new template.
            invokeMethod(alarmSender, "setRestTemplate", getArgs(restTemplate), getClasses(restTemplate));

            // List order becomes the constructor argument order, so appID, iAlarmId, iAlarmType
            // and alarmLevel must stay in this sequence.
            List<Object> argslist = new Vector<Object>();
            argslist.add(appID);
            argslist.add(iAlarmId);
            argslist.add(iAlarmType);
            argslist.add(alarmLevel);
            Object module = newInstance("com.ecm.extern.fm.AlarmModel", getArgs(argslist), getClasses(argslist));
            // A null model ends the call before any description is appended or anything is sent.
            if (module == null) {
                LOGGER.error("[WEBCORE] AlarmSenderImpl sendAlarm return module is null!");
                return -1;
            }
            for (AlarmDesc ad : list) {
                // Enum descriptions go in as a (desc, enum value) pair; all others as a (desc,
                // current value, config value) triple through the list-taking invokeMethod
                // overload.
                if (ad.isEnum()) {
                    invokeMethod(module, "appendEnum", getArgs(ad.getDesc(), ad.getEnmuValue()), getClasses(ad.getDesc(), ad.getEnmuValue()));
                } else {
                    List<Object> args = new Vector<Object>();
                    args.add(ad.getDesc());
                    args.add(ad.getCurrentValue());
                    args.add(ad.getConfigValue());
                    invokeMethod(module, "appendString", args);
                }
            }
            // These entries are appended once per new alarm, after all descriptions.
            if (isNewAlarm) {
                List<Object> args = new Vector<Object>();
                // Same three-slot shape as a plain description: this machine's host name under the
                // OBJECT key, with 20 in the third slot.
                args.add("OBJECT");
                args.add(SpringContextUtils.getHostName());
                args.add(new Integer("20"));
                invokeMethod(module, "appendString", args);

                invokeMethod(module, "appendEnum", getArgs("CATEGORY", ALARM_TYPE_FAULT),
                        getClasses("CATEGORY", ALARM_TYPE_FAULT));
            }
            // The record is read only for the log line below; it is not sent on its own.
            Object re = invokeMethod(module, "getRecord", null, null);
            Object result = invokeMethod(alarmSender, "sendAlarm", getArgs(module), getClasses(module));

            LOGGER.info("[WEBCORE] AlarmSenderImpl sendAlarm result-->" + result + "-->" + re);
            // The sender's result is passed through unchanged and must be an Integer for this
            // cast.
            return (Integer) result;
        } catch (InstantiationException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl sendAlarm don't Instantiation");
        } catch (IllegalArgumentException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl sendAlarm the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl sendAlarm throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl sendAlarm don't access current class");
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl sendAlarm throws ClassNotFoundException");
        }
        // Reached only after one of the caught exceptions has been logged.
        return -1;
    }

    /**
     * Reads the static field with the given name from the external AlarmConstant class and returns
     * it as an int, so the field must hold an Integer. Returns 0 when the class or field is
     * missing or not accessible, which a caller cannot tell apart from a constant whose value
     * really is 0.
     */
    @Override
    public int getAlarmConstant(String name) {
        try {
            String constantCls = "com.ecm.extern.fm.AlarmConstant";
            Object o = getStaticProperty(constantCls, name);
            LOGGER.info("[WEBCORE] AlarmSenderImpl getAlarmConstant " + o);
            return (Integer) o;
        } catch (IllegalArgumentException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl getAlarmConstant the Parameter is Error!");
        } catch (NoSuchFieldException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl getAlarmConstant throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl getAlarmConstant don't access current class");
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl getAlarmConstant throws ClassNotFoundException");
        }
        return 0;
    }

    /**
     * Posts params to the portal's alarm affirm endpoint and reports whether the returned result
     * code counts as confirmed. The request is an external BasicRequest holding params; the
     * response is read back as a plain Object and its getResult method is called reflectively.
     * Returns false on a null response, an unaccepted code or a caught reflection exception;
     * exceptions thrown by the RestTemplate call itself are not caught here and reach the caller.
     */
    @Override
    public boolean affirmAlarmState(Map<String, String> params) {
        try {
            // The URL is resolved from the distributed portal service on each call.
            String url = SpringContextUtils.getDistributedUrl("portal", "/fm-p/alarm/affirm");
            Object request = newInstance("com.ecm.extern.frm.model.BasicRequest");
            invokeMethod(request, "setParams", getArgs(params), getClasses(params));
            Object response = null;
            RestTemplate restTemplate = (RestTemplate) SpringContextUtils.getBean("restTemplate");
            response = restTemplate.postForObject(url, request, Object.class);

            boolean result = false;
            if (response != null) {
                // getResult must return an Integer, which is unboxed into resolveResult. Example:
                // a result of 0 or 50003 gives true; a result of 1 gives false.
                result = resolveResult((Integer) invokeMethod(response, "getResult", null, null));
            }

            // The failure log carries the whole params map so the rejected request can be traced.
            if (!result) {
                LOGGER.error("[WEBCORE] send affirm alarm state to ecm error. params: " + params);
            }

            LOGGER.info("[WEBCORE] AlarmSenderImpl affirmAlarmState " + result);
            return result;
        } catch (IllegalArgumentException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl affirmAlarmState the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl affirmAlarmState throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl affirmAlarmState don't access current class");
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl affirmAlarmState throws ClassNotFoundException");
        } catch (InstantiationException e) {
            LOGGER.error("[WEBCORE] AlarmSenderImpl affirmAlarmState throws ClassNotFoundException");
        }

        return false;
    }

    /**
     * Turns an affirm result code into success. Besides 0, the codes named REPEAT, CLEARED_ERROR
     * and NOTEXIST_ERROR are accepted too, so those answers also make affirmAlarmState return
     * true.
     */
    private boolean resolveResult(int result) {
        if ((result == ALARM_CONFIRM_SUCCESS) || (result == ALARM_CONFIRM_REPEAT) || (result == ALARM_CONFIRM_CLEARED_ERROR)
                || (result == ALARM_CONFIRM_NOTEXIST_ERROR)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Turns each content map into an AlarmModel through getNMSContent and passes each one, in list
     * order, to sendSnmp on a new SendSnmpImpl instance. Returns false without sending when the
     * pending count cannot be read or is too high, and after a caught reflection exception;
     * otherwise true.
     */
    @Override
    public boolean sendSnmpMessage(List<Map<String, String>> content, String locale) {
        Object snmp = null;
        int snmpCount = 0;
        try {
            snmp = newInstance("com.ecm.fm.SendSnmpImpl");
            /**
             * 查看SNMP待发送的队列是否拥堵，待发送队列超过600时不再发送
             */
            Object snmpObject = invokeMethod(snmp, "getCount", null, null);
            LOGGER.info("[WEBCORE] ecmAdpater_037 sendSnmpMessage getCount return " + snmpObject);
            if (snmpObject == null) {
                LOGGER.error("[WEBCORE] ecmAdpater_037 sendSnmpMessage getCount is error return false.");
                return false;
            } else {
                snmpCount = (Integer) snmpObject;
            }
            // Boundary: a count of exactly 600 still sends; 601 returns false with nothing sent
            // and no log line.
            if (snmpCount > 600) {
                return false;
            }
            // getNMSContent handles its own reflection errors and returns the models built so far,
            // so this loop may send fewer alarms than there are maps and still report true.
            // Example: three maps where the second has level "x" give two models and two sendSnmp
            // calls.
            List<Object> alarms = getNMSContent(content, locale);
            LOGGER.info("[WEBCORE] ecmAdpater_037 sendSnmpMessage the Parameter is : " + alarms);
            for (Object alarm : alarms) {
                invokeMethod(snmp, "sendSnmp", getArgs(alarm), getClasses(alarm));
            }
            LOGGER.info("[WEBCORE] ecmAdpater_037 sendSnmpMessage is sucess.");
            return true;
        } catch (IllegalArgumentException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 sendSnmpMessage the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 sendSnmpMessage throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 sendSnmpMessage don't access current class");
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 sendSnmpMessage throws ClassNotFoundException");
        } catch (InstantiationException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 sendSnmpMessage throws ClassNotFoundException");
        }
        return false;
    }

    /**
     * Builds one AlarmModel per map whose level parses, appending a fixed series of named string
     * fields in a fixed order. Each field goes in as (name, value, byte length of value), the
     * length taken from getBytes() in the platform default charset, so "abc" gives 3 while
     * non-ASCII text depends on that charset. Some map keys differ from the field names they feed:
     * occurtime fills lastUpdated and demarcationObjectType fills demarcationObjType. A reflection
     * error stops the whole loop and drops the half-built model.
     */
    private List<Object> getNMSContent(List<Map<String, String>> list, String language) {
        List<Object> alarms = new ArrayList<Object>();
        try {
            for (Map<String, String> map : list) {
                // The level must be a decimal integer string. A map with a missing or non-numeric
                // level is logged and skipped, and the loop goes on with the next map.
                int level;
                try {
                    level = Integer.valueOf(map.get("level"));
                } catch (NumberFormatException e) {
                    LOGGER.error("[WEBCORE] ecmAdpater_037 getNMSContent skips an alarm with the level "
                            + map.get("level"));
                    continue;
                }
                List<Object> argList = new ArrayList<Object>();
                // Constructor arguments are 29, 0, 0 and the parsed level in that order; only the
                // level changes from map to map.
                argList.add(29);
                argList.add(0);
                argList.add(0);
                argList.add(level);
                Object alarmModel = newInstance("com.ecm.extern.fm.AlarmModel", getArgs(argList), getClasses(argList));
                // notNull turns a missing or empty value into a single space, so every field is
                // appended and none has length 0. Example: no SN key gives value " " with length
                // 1; SN "ab12" gives length 4.
                String value = notNull(map.get("SN"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("serialNo", value, value.getBytes().length)),
                        getClasses(getArgList("serialNo", value, value.getBytes().length)));
                
                value = notNull(map.get("count"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("count", value, value.getBytes().length)),
                        getClasses(getArgList("count", value, value.getBytes().length)));
                // Only the exact string zh_CN picks the Chinese text; any other language, null
                // included, keeps the English value.
                value = notNull(map.get("subtypeen"));
                if ("zh_CN".equals(language)) {
                    value = notNull(map.get("subtypezh"));
                }
                invokeMethod(alarmModel, "appendString", getArgs(getArgList("alarmSubType", value, value.getBytes().length)),
                        getClasses(getArgList("alarmSubType", value, value.getBytes().length)));
                value = notNull(map.get("object"));
                invokeMethod(alarmModel, "appendString", getArgs(getArgList("object", value, value.getBytes().length)),
                        getClasses(getArgList("object", value, value.getBytes().length)));
                value = notNull(map.get("alarmtype"));
                invokeMethod(alarmModel, "appendString", getArgs(getArgList("alarmType", value, value.getBytes().length)),
                        getClasses(getArgList("alarmType", value, value.getBytes().length)));
                value = notNull(map.get("alarmname"));
                invokeMethod(alarmModel, "appendString", getArgs(getArgList("alarmName", value, value.getBytes().length)),
                        getClasses(getArgList("alarmName", value, value.getBytes().length)));
                // The time is reformatted by DateUtils before notNull, so whatever it returns for
                // a missing input, the field still gets at least a single space.
                value = notNull(DateUtils.getLocaleDateStringFormatByUtc(map.get("firstOccurence"), ""));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("firstOccurence", value, value.getBytes().length)),
                        getClasses(getArgList("firstOccurence", value, value.getBytes().length)));
                value = notNull(DateUtils.getLocaleDateStringFormatByUtc(map.get("occurtime"), ""));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("lastUpdated", value, value.getBytes().length)),
                        getClasses(getArgList("lastUpdated", value, value.getBytes().length)));
                // Location text follows the same language rule as the subtype above.
                value = notNull(map.get("locinfoen"));
                if ("zh_CN".equals(language)) {
                    value = notNull(map.get("locinfozh"));
                }
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("locationInformation", value, value.getBytes().length)),
                        getClasses(getArgList("locationInformation", value, value.getBytes().length)));
                value = notNull(map.get("clearedtime"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("clearedTime", value, value.getBytes().length)),
                        getClasses(getArgList("clearedTime", value, value.getBytes().length)));
                value = notNull(map.get("clearedtype"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("clearedType", value, value.getBytes().length)),
                        getClasses(getArgList("clearedType", value, value.getBytes().length)));
                value = notNull(map.get("category"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("category", value, value.getBytes().length)),
                        getClasses(getArgList("category", value, value.getBytes().length)));

                value = notNull(map.get("totalUsers"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("totalUsers", value, value.getBytes().length)),
                        getClasses(getArgList("totalUsers", value, value.getBytes().length)));
                value = notNull(map.get("effectUsers"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("effectUsers", value, value.getBytes().length)),
                        getClasses(getArgList("effectUsers", value, value.getBytes().length)));
                value = notNull(map.get("confirmedTime"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("confirmedTime", value, value.getBytes().length)),
                        getClasses(getArgList("confirmedTime", value, value.getBytes().length)));
                value = notNull(map.get("userIdentity"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("userIdentity", value, value.getBytes().length)),
                        getClasses(getArgList("userIdentity", value, value.getBytes().length)));

                value = notNull(map.get("demarcationInfo"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("demarcationInfo", value, value.getBytes().length)),
                        getClasses(getArgList("demarcationInfo", value, value.getBytes().length)));
                value = notNull(map.get("handlingSuggestion"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("handlingSuggestion", value, value.getBytes().length)),
                        getClasses(getArgList("handlingSuggestion", value, value.getBytes().length)));

                value = notNull(map.get("objectType"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("objectType", value, value.getBytes().length)),
                        getClasses(getArgList("objectType", value, value.getBytes().length)));
                value = notNull(map.get("period"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("period", value, value.getBytes().length)),
                        getClasses(getArgList("period", value, value.getBytes().length)));
                value = notNull(map.get("demarcationObjectType"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("demarcationObjType", value, value.getBytes().length)),
                        getClasses(getArgList("demarcationObjType", value, value.getBytes().length)));
                value = notNull(map.get("demarcationObject"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("demarcationObject", value, value.getBytes().length)),
                        getClasses(getArgList("demarcationObject", value, value.getBytes().length)));
                value = notNull(map.get("otherDescription"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("otherDescription", value, value.getBytes().length)),
                        getClasses(getArgList("otherDescription", value, value.getBytes().length)));
                value = notNull(map.get("cellId"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("cellId", value, value.getBytes().length)),
                        getClasses(getArgList("cellId", value, value.getBytes().length)));

                // failureDetail1 to failureDetail5 are appended for every model, each as a single
                // space when the map lacks it, so every model carries the full field list.
                value = notNull(map.get("failureDetail1"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("failureDetail1", value, value.getBytes().length)),
                        getClasses(getArgList("failureDetail1", value, value.getBytes().length)));
                value = notNull(map.get("failureDetail2"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("failureDetail2", value, value.getBytes().length)),
                        getClasses(getArgList("failureDetail2", value, value.getBytes().length)));
                value = notNull(map.get("failureDetail3"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("failureDetail3", value, value.getBytes().length)),
                        getClasses(getArgList("failureDetail3", value, value.getBytes().length)));
                value = notNull(map.get("failureDetail4"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("failureDetail4", value, value.getBytes().length)),
                        getClasses(getArgList("failureDetail4", value, value.getBytes().length)));
                value = notNull(map.get("failureDetail5"));
                invokeMethod(alarmModel, "appendString",
                        getArgs(getArgList("failureDetail5", value, value.getBytes().length)),
                        getClasses(getArgList("failureDetail5", value, value.getBytes().length)));
                // The model is added only after all its fields are appended, so a reflection error
                // partway through leaves it out of the result.
                alarms.add(alarmModel);
            }
        } catch (IllegalArgumentException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 getNMSContent the Parameter is Error!");
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 getNMSContent throws NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 getNMSContent don't access current class");
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_037 getNMSContent throws ClassNotFoundException");
        }
        // Returns the models completed so far, possibly an empty list, even after a caught
        // exception.
        return alarms;
    }

    /**
     * Packs a field's (name, value, byte length) triple in the order appendString receives it; it
     * is called twice per field, once for getArgs and once for getClasses, with equal contents.
     */
    private List<Object> getArgList(Object object1, Object object2, Object object3) {
        List<Object> argList = new ArrayList<Object>();
        argList.add(object1);
        argList.add(object2);
        argList.add(object3);
        return argList;
    }

    /**
     * Sends an SMS through the instance returned by the static getInstance of the external
     * SMSSender, passing addresses and content as its two arguments. true only means the call
     * returned without one of the caught exceptions; the sender's own return value is not checked.
     */
    @Override
    public boolean sendMessage(String[] addresses, String content) {
        List<Object> paramter = new ArrayList<Object>();
        paramter.add(addresses);
        paramter.add(content);
        try {
            String clsName = "com.ecm.extern.security.sms.SMSSender";
            Object resultInstance = invokeStaticMethod(clsName, "getInstance",null,null);
            invokeMethod(resultInstance, "sendMessage",getArgs(paramter), getClasses(paramter));
            LOGGER.info("[WEBCORE] ecmAdpater_038 sendMessage is sucess.");
            return true;
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_038 sendMessage is error throws NoSuchMethodException.");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_038 sendMessage is error throws IllegalAccessException.");
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_038 sendMessage is error throws ClassNotFoundException.");
        }
        return false;
    }

    /**
     * Same path as the single-content overload, except the list's second element is a String array
     * instead of a String.
     */
    @Override
    public boolean sendMessage(String[] addresses, String[] content) {
        List<Object> paramter = new ArrayList<Object>();
        paramter.add(addresses);
        paramter.add(content);
        try {
            String clsName = "com.ecm.extern.security.sms.SMSSender";
            Object resultInstance = invokeStaticMethod(clsName,"getInstance",null,null);
            invokeMethod(resultInstance, "sendMessage",getArgs(paramter), getClasses(paramter));
            LOGGER.info("[WEBCORE] ecmAdpater_039 sendMessage is sucess.");
            return true;
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_039 sendMessage is error throws NoSuchMethodException.");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_039 sendMessage is error throws NoSuchMethodException.");
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] ecmAdpater_039 sendMessage is error throws NoSuchMethodException.");
        }
        return false;
    }

    /**
     * Copies the adapter's fields onto an external MailInfo object, then calls the static sendMail
     * of EmailSendManager with host, port, user name, password and that object. setAttachFiles is
     * called only when there are attachments. Returns the Boolean from sendMail, or false when it
     * is null or a caught reflection exception occurs.
     */
    @Override
    public boolean sendMail(SendEmailAdpater sendEmail) {
        try {
            // mailInfo装载
            Object emailObject = newInstance("com.ecm.fm.email.MailInfo");
            invokeMethod(emailObject, "setFromAddr", getArgs(sendEmail.getFromAddr()),
                    getClasses(sendEmail.getFromAddr()));
            invokeMethod(emailObject, "setToAddr", getArgs(sendEmail.getToAddr()),
                    getClasses(sendEmail.getToAddr()));
            invokeMethod(emailObject, "setSubject", getArgs(sendEmail.getSubject()),
                    getClasses(sendEmail.getSubject()));
            invokeMethod(emailObject, "setContent", getArgs(sendEmail.getContent()),
                    getClasses(sendEmail.getContent()));
            if (null != sendEmail.getAttachFiles()) {
                invokeMethod(emailObject, "setAttachFiles", getArgs(sendEmail.getAttachFiles()),
                        getClasses(sendEmail.getAttachFiles()));
            }
            // 发送 先获取静态方法
            String clsName = "com.ecm.extern.fm.EmailSendManager";
            // List order must match the parameter order of the static sendMail, with the mail
            // object last.
            List<Object> value = new ArrayList<Object>();
            value.add(sendEmail.getHost());
            value.add(sendEmail.getPort());
            value.add(sendEmail.getUserName());
            value.add(sendEmail.getPasswd());
            value.add(emailObject);
            Boolean result = (Boolean) invokeStaticMethod(clsName, "sendMail", getArgs(value),
                    getClasses(value));

            // A null Boolean would fail on unboxing at the return, so it is turned into false
            // first.
            if (null == result) {
                LOGGER.error("[WEBCORE] sendMail is error return false");
                return false;
            }
            return result;

        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] sendMail is error throws ClassNotFoundException");
        } catch (InstantiationException e) {
            LOGGER.error("[WEBCORE] sendMail is error throws InstantiationException");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] sendMail is error throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] sendMail is error throws NoSuchMethodException");
        }

        return false;
    }
    
    /**
     * Returns the client from the static getHttpClient of the external HttpClientFactory, cast to
     * the Apache HttpClient interface, or null when the class or method cannot be reached, so
     * callers must check for null.
     */
    @Override
    public HttpClient getHttpClient() {
        HttpClient resultInstance = null;
        try {
            String clsName = "com.ecm.frm.util.HttpClientFactory";
            resultInstance = (HttpClient) invokeStaticMethod(clsName, "getHttpClient", null, null);
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] getHttpClient is error throws ClassNotFoundException");
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] getHttpClient is error throws IllegalAccessException");
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] getHttpClient is error throws NoSuchMethodException");
        }
        return resultInstance;
    }

	/**
	 * Converts any non-null value with String.valueOf; null, or a value whose text is empty,
	 * becomes a single space. Example: null gives " ", "" gives " ", 42 gives "42".
	 */
	private String notNull(Object str){
	    if (null != str && String.valueOf(str).length() > 0) {
	        return String.valueOf(str);
	    }
	    return " ";

   }

}
