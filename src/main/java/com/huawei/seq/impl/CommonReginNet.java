/*
 * Resolves which regions and network element types and ids a user may see, by running
 * named-parameter SQL through the DAO from SpringContextUtils. getUserControlled decides whether
 * region control applies to a user at all. getUserRegion builds one list of region types plus
 * element types, mixing queried rows (status 0) with fixed rows (status 1). getUserNeList returns
 * either the user's regions or the element ids of one type, and passes element ids through
 * getNetNameList, which swaps OSS ids for names. Each region query reads the switch 7004 rows of
 * pms.seq_web_switch whose currentstatus is 0, and the class keeps no mutable state.
 */
package com.huawei.seq.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class CommonReginNet {
    private static final Logger logger = LoggerFactory.getLogger(CommonReginNet.class);

    /**
     * Switch id read by getUserControlled and also concatenated into the region subquery of three
     * SQL strings, so changing it moves both the gate and the queries.
     */
    private static final int USER_ROLL_SWITCH = 7004;
    //根据用户获取用户权限总开关
    private static final String GET_USER_REGION_AUTH = "select distinct role_user.i_userid"
        + " from security.tbl_sm_role_of_user role_user,"
        + "security.tbl_sm_userinfo userinfo "
        + "where i_roleid "
        + "in (select i_roleid from security.tbl_sm_arearole_info where i_roleid is not null) "
        + "and userinfo.sv_username=:user_name"
        + " and userinfo.i_userid=role_user.i_userid";

    //根据用户名获取用户区域类型
    private static final String GET_USER_REGION_TYPE_SQL = "select distinct"
        + " area.regiontype as regionandnetype, 0 as status "
        + "from security.tbl_sm_role_of_user role_user "
        + "inner join security.tbl_sm_userinfo user_info "
        + "on role_user.i_userid = user_info.i_userid "
        + "inner join security.tbl_sm_arearole_info arearole_info "
        + "on role_user.i_roleid = arearole_info.i_roleid "
        + "inner join (select currentstatus, regexp_split_to_table(additionalvalue, ',') as area_type,  "
        + "region.regionid,  region.regionname,  region.regiontype,  region.hregionid,  region.hregiontype "
        + "from pms.seq_web_switch switch "
        + "inner join pms.cfg_region region on switch.additionalvalue = region.regiontype "
        + "where switchid = " + USER_ROLL_SWITCH + " "
        + " and switch.currentstatus = 0) area on ((arearole_info.area_type = 0) "
        + "or (arearole_info.area_type = 1 and arearole_info.regionid = area.regionid)) "
        + "where user_info.sv_username = :user_name "
        + " group by user_info.i_userid, user_info.sv_username, area.regionid, area.regionname, "
        + "area.regiontype, area.hregionid, area.hregiontype ";

    //根据用户名获取用户区域信息
    private static final String GET_USER_REGION_SQL = "select user_info.i_userid, "
        + "user_info.sv_username, area.regionname, area.regionid as regionandneid "
        + "from security.tbl_sm_role_of_user role_user inner join security.tbl_sm_userinfo user_info "
        + "on role_user.i_userid = user_info.i_userid "
        + "inner join security.tbl_sm_arearole_info arearole_info "
        + "on role_user.i_roleid = arearole_info.i_roleid "
        + "inner join (select currentstatus, regexp_split_to_table(additionalvalue, ',') as area_type,  "
        + "region.regionid,  region.regionname,  region.regiontype,  region.hregionid,  region.hregiontype "
        + "from pms.seq_web_switch switch "
        + "inner join pms.cfg_region region on switch.additionalvalue = region.regiontype "
        + "where switchid = " + USER_ROLL_SWITCH + " "
        + " and switch.currentstatus = 0) area on ((arearole_info.area_type = 0) "
        + "or (arearole_info.area_type = 1 and arearole_info.regionid = area.regionid)) "
        + "where user_info.sv_username = :user_name "
        + " group by user_info.i_userid, user_info.sv_username, area.regionid, area.regionname, "
        + "area.regiontype, area.hregionid, area.hregiontype "
        + "order by user_info.sv_username, area.regionname";

    //根据用户区域类型获取OSS网元类型
    private static final String GET_OSSNE_TYPE = "select distinct RegionNeRela.netype as regionandnetype, "
        + "0 as status from pms.Cfg_RegionNeRelation RegionNeRela where regiontype in (:region_type) and netype "
        + "in (16,131072,3)order by netype";

    //根据用户区域类型获取核心网网元类型
    private static final String GET_CORENE_TYPE = "select distinct RegionNeRela.netype as regionandnetype, "
        + "0 as status from pms.Cfg_RegionNeRelation RegionNeRela "
        + "where regiontype in (:region_type) and netype in "
        + "(16384,65536,0,4,512,8,1,2,64,56,7,32768,9)order by netype";

    //根据用户信息和网元类型获取用户网元id
    private static final String GET_USERNE_LIST = "select user_info.i_userid, user_info.sv_username, "
        + "cfg_region_ne.netype,  cfg_region_ne.recid, cfg_region_ne.neid as regionandneid  "
        + "from security.tbl_sm_role_of_user role_user inner join security.tbl_sm_userinfo user_info "
        + "on role_user.i_userid = user_info.i_userid "
        + "inner join security.tbl_sm_arearole_info arearole_info "
        + "on role_user.i_roleid = arearole_info.i_roleid "
        + "inner join (select currentstatus, regexp_split_to_table(additionalvalue, ',') as area_type, "
        + "region.regionid, region.regionname, region.regiontype, region.hregionid, region.hregiontype "
        + "from pms.seq_web_switch switch inner join pms.cfg_region region on switch.additionalvalue = region.regiontype "
        + "where switchid = " + USER_ROLL_SWITCH + "  and switch.currentstatus = 0) "
        + "area on ((arearole_info.area_type = 0) or (arearole_info.area_type = 1 "
        + "and arearole_info.regionid = area.regionid)) "
        + "inner join pms.Cfg_RegionNeRelation cfg_region_ne "
        + "on cfg_region_ne.regiontype = area.area_type and cfg_region_ne.regionid = area.regionid "
        + "where user_info.sv_username = :user_name and cfg_region_ne.netype = :ne_type "
        + "group by user_info.i_userid, user_info.sv_username, cfg_region_ne.netype, cfg_region_ne.recid, "
        + "cfg_region_ne.neid "
        + "order by user_info.sv_username, cfg_region_ne.netype, cfg_region_ne.neid";

    //根据用户选择的oss网元id获取，获取网元名称
    private static final String GET_OSS_NAME = "select bscrnc_id as regionandneid, bscrnc_name as regionname "
        + "from pms.dim_loc_bscrnc where bscrnc_id in (:bscrnc_id)";

    /**
     * Region type ids kept as one comma list; getUserNeList splits it and tests the caller's type
     * by exact string match, so "101" matches but " 101" or "0101" does not.
     */
    private static final String REGION_TYPE = "101,102,103,104,105,106";
    /**
     * Fixed core element types that getUserRegion emits with status 1 while coreNetControlled is
     * false; the 23 entries are parsed with Integer.valueOf, so each must stay a plain integer
     * with no spaces.
     */
    private static final String CORE_NET = "0,1,2,4,5,6,7,8,9,10,64,512,16384,32768,65536,"
        + "65,66,67,68,69,70,71,72";
    /**
     * getNetNameList treats a type string as OSS only if it equals one of these three entries
     * exactly.
     */
    private static final String OSS_NET = "3,16,131072";

    /**
     * 校验用户信息是否可控
     * @param userName 用户名
     * @return 用户区域控制标识
     */
    public static int getUserControlled(String userName) {
        // Result 1 means the user is not region-controlled and 0 means controlled; only one exit
        // returns 0.
        int userRegionControl = 1;
        logger.error("[WEBCORE] CommonReginAndNet->getUserRegionAuth");
        // A null or empty name returns 1 before any switch lookup or query runs.
        if (null == userName || "".equals(userName)) {
            logger.error("[WEBCORE] CommonReginAndNet->getUserRegionAuth is null");
            return userRegionControl;
        }
        //查询开关状态
        if (1 == SpringContextUtils.geSwitchStatusBySwitchId(USER_ROLL_SWITCH)) {
            // A switch status of 1 turns region control off for everyone, so no user query runs.
            return userRegionControl;
        } else {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("user_name", userName);
            SqlParameterSource paramSource = new MapSqlParameterSource(paramMap);
            int userId = 0;
            // Lists the distinct ids of this user that hold at least one role present in the
            // area-role table.
            List<Map<String, Object>> rs = SpringContextUtils.getPTBasicDao().queryForList(
                GET_USER_REGION_AUTH, paramSource);

            // No such role means the user is not restricted, so 1 is returned.
            if (null == rs || rs.size() == 0) {
                return 1;
            } else {
                // Runs the same query again to read the id as a single int; a nonzero id means the
                // user holds an area role and yields 0.
                userId = SpringContextUtils.getPTBasicDao()
                    .queryForInt(GET_USER_REGION_AUTH, paramSource);
                if (0 != userId) {
                    logger.error("[WEBCORE] CommonReginAndNet->getUserRegionAuth is null or 0");
                    return 0;
                }
            }
        }
        // Reached when the second query yields 0.
        return userRegionControl;
    }

    /**
     * 获取用户区域和区域匹配网元
     *
     * @return list
     */
    public static List<Map<String, Object>> getUserRegion() {
        logger.error("[WEBCORE] CommonReginAndNet->getUserRegion");
        List<Map<String, Object>> userRegionList = new ArrayList<Map<String, Object>>();
        // The user comes from SpringContextUtils, not from a parameter.
        String userName = SpringContextUtils.getUserName();
        if (null == userName || "".equals(userName)) {
            logger.error("[WEBCORE] CommonReginAndNet->getUserRegion:username is null");
            return new ArrayList<Map<String, Object>>(0);
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("user_name", userName);
        SqlParameterSource paramSource = new MapSqlParameterSource(paramMap);
        // Region types the user may see: a role with area_type 0 matches every region of the
        // switch 7004 subquery, area_type 1 only its own regionid. Each row carries
        // regionandnetype and status 0, and this list is also the one returned, so all later rows
        // are appended to it.
        userRegionList = SpringContextUtils.getPTBasicDao().queryForList(
            GET_USER_REGION_TYPE_SQL, paramSource);

        List<Integer> regionList = new ArrayList<Integer>();
        for (int i = 0; i < userRegionList.size(); i++) {
            // Region types are collected as Integers to fill the IN (:region_type) lists below; a
            // non-numeric value throws NumberFormatException.
            regionList.add(Integer.valueOf(userRegionList.get(i).get("regionandnetype").toString()));
        }
        // coreNetControlled returns false, so the else branch runs and core types are listed
        // without a query.
        if (coreNetControlled()) {
            HashMap<String, Object> regionMap = new HashMap<>();
            regionMap.put("region_type", regionList);
            SqlParameterSource regionSource = new MapSqlParameterSource(regionMap);
            userRegionList.addAll(SpringContextUtils.getPTBasicDao().queryForList(
                GET_CORENE_TYPE, regionSource));
        } else {
            // Each core type becomes a row with regionandnetype set to the type and status 1; for
            // example "512" yields regionandnetype 512, status 1.
            String[] coreStr = CORE_NET.split(",");
            List<Map<String, Object>> coreList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < coreStr.length; i++) {
                HashMap<String, Object> netMap = new HashMap<>();
                netMap.put("regionandnetype", Integer.valueOf(coreStr[i]));
                netMap.put("status", 1);
                coreList.add(netMap);
            }
            userRegionList.addAll(coreList);
        }
        // ossNetControlled returns true, so OSS types come from Cfg_RegionNeRelation, limited to
        // the user's region types and to types 16, 131072 and 3, each row with status 0.
        if (ossNetControlled()) {
            HashMap<String, Object> regionMap = new HashMap<>();
            regionMap.put("region_type", regionList);
            SqlParameterSource regionSource = new MapSqlParameterSource(regionMap);
            userRegionList.addAll(SpringContextUtils.getPTBasicDao().queryForList(
                GET_OSSNE_TYPE, regionSource));
        } else {
            String[] ossStr = OSS_NET.split(",");
            List<Map<String, Object>> ossList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < ossStr.length; i++) {
                HashMap<String, Object> netMap = new HashMap<>();
                netMap.put("regionandnetype", Integer.valueOf(ossStr[i]));
                netMap.put("status", 1);
                ossList.add(netMap);
            }
            userRegionList.addAll(ossList);
        }
        // Example: a user with region types 101 and 103 gets rows 101 and 103 with status 0, then
        // the 23 core rows with status 1, then the OSS rows found for regions 101 and 103.
        return userRegionList;
    }

    /**
     * 获取用户区域/网元列表
     *
     * @param type 区域id或者网元类型
     * @return list
     */
    public static List<Map<String, Object>> getUserNeList(String type, String flagType) {
        logger.error("[WEBCORE] CommonReginAndNet->getUserNeList");
        List<Map<String, Object>> userNeTypeList = new ArrayList<Map<String, Object>>();
        String userName = SpringContextUtils.getUserName();
        // Both the session user and type are required; the values are passed through
        // whiteListSecurityCode before being logged.
        if (null == userName || "".equals(userName) || null == type || "".equals(type)) {
            logger.error("[WEBCORE] CommonReginAndNet->getUserNeList:username is :"
                + SecurityFliterUtils.whiteListSecurityCode(String.valueOf(userName))
                + " and neType is :" + SecurityFliterUtils.whiteListSecurityCode(String.valueOf(type)));
            return new ArrayList<Map<String, Object>>(0);
        }

        List<String> regionList = Arrays.asList(REGION_TYPE.split(","));
        if (regionList == null) {
            return new ArrayList<Map<String, Object>>(0);
        }
        // A region type id returns the user's regions, each row with regionid as regionandneid
        // plus user id, user name and region name, ordered by user name then region name; the type
        // value itself is not bound into the query.
        if (regionList.contains(type)) {
            HashMap<String, String> idMap = new HashMap<>();
            idMap.put("user_name", userName);
            SqlParameterSource paramSource = new MapSqlParameterSource(idMap);
            userNeTypeList = SpringContextUtils.getPTBasicDao().queryForList(
                GET_USER_REGION_SQL, paramSource);
            return userNeTypeList;
        }
        HashMap<String, String> idMap = new HashMap<>();
        idMap.put("user_name", userName);
        // Any other type is taken as an element type and bound as a string to ne_type.
        idMap.put("ne_type", type);
        SqlParameterSource paramSource = new MapSqlParameterSource(idMap);
        // Fetches element ids of that type in the user's permitted regions, joining
        // Cfg_RegionNeRelation on the split region type and the region id, ordered by element type
        // then id.
        userNeTypeList = SpringContextUtils.getPTBasicDao().queryForList(
            GET_USERNE_LIST, paramSource);
        // OSS types get their ids replaced by names here; other types come back unchanged.
        userNeTypeList = getNetNameList(userNeTypeList, type);
        Map<String, Object> resultMap = new HashMap<>();
        return userNeTypeList;
    }

    /**
     *  匹配OSS网元名称(若网元类型为OSS网元，查询并返回网元名称列表，否则返回原数据)
     * @param userNeTypeList 网元信息列表（包括id，name，type）
     * @param type 网元类型
     * @return List
     */
    public static List<Map<String, Object>> getNetNameList(List<Map<String, Object>> userNeTypeList,
        String type) {
        // type must equal one of the OSS_NET strings exactly; otherwise the input list is returned
        // as is.
        List<String> typeList = Arrays.asList(OSS_NET.split(","));
        if (typeList == null) {
            return userNeTypeList;
        }
        if (!typeList.contains(type)) {
            return userNeTypeList;
        }
        List<Integer> regionList = new ArrayList<Integer>();
        // Every row must hold a non-null numeric regionandneid, else toString or Integer.valueOf
        // throws.
        for (int i = 0; i < userNeTypeList.size(); i++) {
            regionList.add(Integer.valueOf(userNeTypeList.get(i).get("regionandneid").toString()));
        }

        HashMap<String, List<Integer>> idMap = new HashMap<>();
        idMap.put("bscrnc_id", regionList);
        SqlParameterSource paramSource = new MapSqlParameterSource(idMap);
        // The result replaces the input: rows hold only regionandneid (bscrnc_id) and regionname
        // (bscrnc_name), so user id, user name and netype are dropped, and ids absent from
        // dim_loc_bscrnc vanish. Example: ids 5 and 9 with only 5 present yield one row.
        userNeTypeList = SpringContextUtils.getPTBasicDao().queryForList(
            GET_OSS_NAME, paramSource);

        Map<String, Object> resultMap = new HashMap<>();

        return userNeTypeList;
    }

    /**
     * 判断是否控制核心网网元
     *
     * @return Boolean
     */
    public static boolean coreNetControlled() {
        // Constant false makes getUserRegion append core types from CORE_NET with status 1 instead
        // of querying.
        return false;
    }

    /**
     * 判断是否控制OSS网元
     *
     * @return Boolean
     */
    public static boolean ossNetControlled() {
        // Constant true makes getUserRegion query OSS types by the user's region types.
        return true;
    }
}
