/*
 * Declares a DAO that runs raw SQL text for row lists or update counts, along with five
 * connection-name constants that are all empty strings here.
 */
package com.huawei.seq.webcore.client;

import java.util.List;
import java.util.Map;

public interface SEQBasicDao
{
    /**
     * 查询数据库dao
     */
    final String DB_CS_IQ_SDR = "";
    final String DB_PS_IQ_SDR = "";
    final String DB_CS_IQ_CDR = "";
    final String DB_PS_IQ_CDR = "";
    final String DB_WEBSERVER_PT_CDR = "";

    List<Map<String, String>> queryForList(String sql);

    int update(String sql);

}
