package com.huawei.seq.middle.bean.enums;

/**
 * Data sources of a query. getValue gives the data-source name the query SDK takes, the same
 * names as QueryMetaUtils.databaseTypeReverseAdapter.
 */
public enum DatabaseTypes
{
    PT("PT"), ORACLE("ORACLE"), IQXDR("IQ_XDR"), IQSDR("IQ_SDR"), PTTHIRD("PTTHIRD"),
    ORACLETHIRD("ORACLETHIRD"), IQTHIRD("IQTHIRD"), HBASE("HBASE"), IMPALA("IMPALA");

    private String value;

    DatabaseTypes(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
