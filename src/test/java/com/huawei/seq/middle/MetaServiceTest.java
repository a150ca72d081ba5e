/*
 * Checks the meta service in two ways. The metadata calls (model and counter details, drill-downs,
 * next levels, indicator batches, level and model, resource tables) read from the catalogue. The
 * data calls (aggregated business data, its JSON stream, dimension members, paged detail rows,
 * enum values, table columns) read from MS6* rows that setUp writes again before each test. The
 * helpers column and request build the requests that the data test sends.
 */
package com.huawei.seq.middle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.seq.WebApp;
import com.huawei.seq.middle.bean.BusinessDataDetail;
import com.huawei.seq.middle.bean.BusinessMediateRequest;
import com.huawei.seq.middle.bean.ColumnDetail;
import com.huawei.seq.middle.bean.ConditionDetail;
import com.huawei.seq.middle.bean.LevelModelDetail;
import com.huawei.seq.middle.bean.MetaMediateRequest;
import com.huawei.seq.middle.bean.ModelDetail;
import com.huawei.seq.middle.bean.OrderDetail;
import com.huawei.seq.middle.bean.enums.ColumnTypes;
import com.huawei.seq.middle.bean.enums.CubeTypes;
import com.huawei.seq.middle.bean.enums.DatabaseTypes;
import com.huawei.seq.middle.bean.enums.OperatorTypes;
import com.huawei.seq.middle.interfaces.MetaServiceFactory;
import com.huawei.seq.middle.interfaces.MetaServiceInterface;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The meta service: metadata from the DAC stand-in's catalogue, data from rows of its own (MS6*).
 */
public class MetaServiceTest
{
    /**
     * One service instance from the factory, shared by every call in a test.
     */
    private final MetaServiceInterface meta = MetaServiceFactory.getInstance().getMetaService();

    /**
     * Runs before each test. It deletes the MS6* rows first, so that the inserts never meet rows
     * left by an earlier run.
     */
    @Before
    public void setUp()
    {
        JdbcTemplate db = WebApp.db();
        db.update("delete from cs.dim_ne where ne_id like 'MS6%'");
        db.update("delete from cs.dim_cell where cell_id like 'MS6%'");
        db.update("delete from cs.sdr_cell_hour where cell_id like 'MS6%'");
        db.update("insert into cs.dim_ne values ('BSC', 'MS6B1', 'bsc one', null)");
        // MS6C3 belongs to MS6B9, so a condition BSCRNC = MS6B1 keeps only MS6C1 and MS6C2.
        db.update("insert into cs.dim_cell values ('MS6T', 'MS6C1', 'cell one', 'MS6B1'), ('MS6T', 'MS6C2', 'cell two', 'MS6B1'),"
            + " ('MS6U', 'MS6C3', 'cell three', 'MS6B9')");
        // MS6C1 has two hours, whose last two values are 100/90 and 100/100, and the expected rate
        // is 95.00. MS6C2's single hour of 50/25 gives 50.00. MS6C3 falls outside the MS6B1
        // condition.
        db.update("insert into cs.sdr_cell_hour values (3600, 'MS6B1', 'MS6C1', 100, 90), (7200, 'MS6B1', 'MS6C1', 100, 100),"
            + " (3600, 'MS6B1', 'MS6C2', 50, 25), (3600, 'MS6B9', 'MS6C3', 10, 10)");
    }

    @Test
    public void metadataComesFromTheCatalogue()
    {
        // The model list follows the requested ids, so element 0 is CALL_SUCCESS_RATE. Its counter
        // at index 1 is CALL_SUCCESSES, read from cs.xdr_call.
        ModelDetail model = meta.getModelDetail(Arrays.asList("CALL_SUCCESS_RATE"), Locale.ENGLISH).get(0);
        assertEquals("Call success rate", model.getModelLabelEN());
        assertEquals("CALL_SUCCESSES", model.getCounterDetailList().get(1).getCounterID());
        assertEquals("cs.xdr_call", model.getCounterDetailList().get(1).getXdrName());
        Map<String, String> drills = meta.getMoreModelDetail("CALL_SUCCESS_RATE", Locale.ENGLISH);
        assertEquals("CALL_FAILURES", drills.get("ABNORMAL_DRILL"));
        MetaMediateRequest<String> level = new MetaMediateRequest<String>();
        level.setRequestParams("BSCRNC");
        assertEquals("CELL", meta.getNextLevelId(level).get(0).getLevelID());

        // NO_SUCH_MODEL is dropped, and the two known models for level CELL come back together as
        // a single batch.
        List<Set<String>> batches = meta.getIndicatorBatches(Arrays.asList("CELL"),
            Arrays.asList("CALL_FAILURES", "NO_SUCH_MODEL", "CALL_SUCCESS_RATE"), null, DatabaseTypes.IQTHIRD);
        assertEquals(Arrays.asList(new HashSet<String>(Arrays.asList("CALL_FAILURES", "CALL_SUCCESS_RATE"))), batches);
        // The model list holds two entries, and the level list starts with CELL.
        LevelModelDetail levelModel = meta.getLevelAndModel(Arrays.asList("CELL"), null, "cs.sdr_cell_hour",
            DatabaseTypes.IQTHIRD, null, Locale.ENGLISH, "4");
        assertEquals(Integer.valueOf(86400), levelModel.getCycle());
        assertEquals(2, levelModel.getModelDetailList().size());
        assertEquals("CELL", levelModel.getLevelDetailList().get(0).getLevelID());
        MetaMediateRequest<Object> cubes = new MetaMediateRequest<Object>();
        cubes.setCubeTypesSet(EnumSet.of(CubeTypes.xDR));
        cubes.setGroupName("ALL");
        // Asks for resource tables of cube type xDR in group ALL, and expects cs.xdr_call as the
        // first one.
        assertEquals("cs.xdr_call", meta.getResourceTableList(cubes).get(0).getTableName());
    }

    @Test
    public void dataComesFromTheDatabase() throws Exception
    {
        // Asks for the cell dimension and the success rate of MS6B1's cells from cs.sdr_cell_hour.
        BusinessMediateRequest request = request(Arrays.asList(column("CELL", ColumnTypes.DIMENSION),
            column("CALL_SUCCESS_RATE", ColumnTypes.INDICATOR)), "MS6B1");
        request.setCubes(Arrays.asList("cs.sdr_cell_hour"));
        BusinessDataDetail data = meta.getBusinessData(request, false);
        // E000000 is the expected success code. The total is 2 because only MS6C1 and MS6C2 pass
        // the BSCRNC condition. Each row also carries CELL_NAME beside the requested CELL.
        assertEquals("E000000", data.getCode());
        assertEquals(Long.valueOf(2), data.getTotal());
        assertEquals("[{CELL=MS6C1, CELL_NAME=cell one, CALL_SUCCESS_RATE=95.00}, {CELL=MS6C2, CELL_NAME=cell two, CALL_SUCCESS_RATE=50.00}]",
            data.getData().toString());
        // The stream gives the same rows as JSON, with the rate written as a number, not a string.
        String stream = IOUtils.toString(meta.getBusinessDataStream(request, false).getInputStream(), "UTF-8");
        assertTrue(stream, stream.contains("{\"CELL\":\"MS6C2\",\"CELL_NAME\":\"cell two\",\"CALL_SUCCESS_RATE\":50.00}"));

        data = meta.getDimensionDetail(request(Arrays.asList(column("CELL", ColumnTypes.DIMENSION)), "MS6B1"));
        assertEquals("[{CELL=MS6C1, CELL_NAME=cell one}, {CELL=MS6C2, CELL_NAME=cell two}]", data.getData().toString());
        // XDR columns are read raw from the cube. Ordered by CELL, the MS6B1 rows are MS6C1,
        // MS6C1, MS6C2, so start 2 with limit 1 returns the MS6C2 row with call_attempts 50.
        request = request(Arrays.asList(column("cell_id", ColumnTypes.XDR), column("call_attempts", ColumnTypes.XDR)), "MS6B1");
        request.setCubes(Arrays.asList("cs.sdr_cell_hour"));
        request.setLimit(1);
        request.setStart(2);
        assertEquals("[{cell_id=MS6C2, call_attempts=50}]", meta.getDetailData(request).getData().toString());

        // For each requested column the result holds a map whose "values" entry lists that
        // column's distinct values; both MS6T and MS6U must appear.
        List<?> types = (List<?>) meta.getEnumColumns("cs.dim_cell", new String[] {"cell_type"}).get(0).get("values");
        assertTrue(types.toString(), types.contains("MS6T") && types.contains("MS6U"));
        assertEquals(5, meta.getTableColumns("cs.sdr_cell_hour").size());
        // A cube that does not exist makes getBusinessData return null instead of throwing.
        request.setCubes(Arrays.asList("cs.no_such_cube"));
        assertNull(meta.getBusinessData(request, false));
    }

    /**
     * A column with only its id and type set.
     */
    private static ColumnDetail column(String id, ColumnTypes type)
    {
        ColumnDetail column = new ColumnDetail();
        column.setId(id);
        column.setColumnType(type);
        return column;
    }

    /** The columns of the cells of one BSC/RNC, by cell. */
    private static BusinessMediateRequest request(List<ColumnDetail> columns, String bscrnc)
    {
        BusinessMediateRequest request = new BusinessMediateRequest();
        request.setColumns(columns);
        ConditionDetail condition = new ConditionDetail();
        condition.setId("BSCRNC");
        condition.setColumnType(ColumnTypes.DIMENSION);
        condition.setOperator(OperatorTypes.EQ);
        condition.setFilterValue(Arrays.asList(bscrnc));
        // One condition list holding the single BSCRNC equality condition.
        request.setConditions(Collections.singletonList(Collections.singletonList(condition)));
        OrderDetail order = new OrderDetail();
        order.setId("CELL");
        order.setColumnType(ColumnTypes.DIMENSION);
        // Ordering by CELL keeps MS6C1 before MS6C2 in the asserted strings and fixes which row
        // the detail query's offset lands on.
        request.setOrders(Arrays.asList(order));
        return request;
    }
}
