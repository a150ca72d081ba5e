/*
 * Checks that getHistoryDataDimTable answers an empty string whenever one of its three arguments
 * is missing: a null time, a blank second argument or a null number.
 */
package com.huawei.seq.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HistoryDataAdapterUtilsTest
{
    @Test
    public void noDimTableWithoutTimeSubServiceOrLayer()
    {
        assertEquals("", HistoryDataAdapterUtils.getHistoryDataDimTable(null, "HD6", 7));
        // A single space counts as blank, not as a value.
        assertEquals("", HistoryDataAdapterUtils.getHistoryDataDimTable("2020-01-02 12:00:00", " ", 7));
        assertEquals("", HistoryDataAdapterUtils.getHistoryDataDimTable("2020-01-02 12:00:00", "HD6", null));
    }
}
