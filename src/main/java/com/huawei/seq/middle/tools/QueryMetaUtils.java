/*
 * Converts between this middle layer's request, enum and detail beans and the data-access SDK's
 * request, result and metadata beans. Static maps filled once at class load pair each middle-layer
 * enum with its SDK value, and the adapter methods look them up in either direction, falling back
 * to null, QUERY or "IQ_SDR" when no pair exists. businessRequestConverter builds a DataRequest by
 * converting columns, then the nested condition tree, then orders, then scalar settings.
 * convertRequest copies such a DataRequest into a DataExportRequest. metaRequestConverter builds a
 * CubesRequest, while resultConverter and the per-bean converters map SDK results and metadata
 * back into detail beans.
 */
package com.huawei.seq.middle.tools;

import com.alibaba.fastjson.JSON;
import com.huawei.seq.middle.bean.BusinessDataDetail;
import com.huawei.seq.middle.bean.BusinessMediateRequest;
import com.huawei.seq.middle.bean.ColumnDetail;
import com.huawei.seq.middle.bean.ConditionDetail;
import com.huawei.seq.middle.bean.CounterDetail;
import com.huawei.seq.middle.bean.LevelDetail;
import com.huawei.seq.middle.bean.MetaMediateRequest;
import com.huawei.seq.middle.bean.ModelDetail;
import com.huawei.seq.middle.bean.OrderDetail;
import com.huawei.seq.middle.bean.ResourceTableDetail;
import com.huawei.seq.middle.bean.UnitDetail;
import com.huawei.seq.middle.bean.enums.ActionTypes;
import com.huawei.seq.middle.bean.enums.ColumnTypes;
import com.huawei.seq.middle.bean.enums.CubeTypes;
import com.huawei.seq.middle.bean.enums.DatabaseTypes;
import com.huawei.seq.middle.bean.enums.OperatorTypes;
import com.huawei.seq.middle.bean.enums.SelectTypes;
import com.huawei.smartcare.dac.sdk.api.DataQuery;
import com.huawei.smartcare.dac.sdk.bean.ActionType;
import com.huawei.smartcare.dac.sdk.bean.ColumnType;
import com.huawei.smartcare.dac.sdk.bean.Condition;
import com.huawei.smartcare.dac.sdk.bean.Counter;
import com.huawei.smartcare.dac.sdk.bean.Cubes;
import com.huawei.smartcare.dac.sdk.bean.CubesRequest;
import com.huawei.smartcare.dac.sdk.bean.CubesType;
import com.huawei.smartcare.dac.sdk.bean.DataColumn;
import com.huawei.smartcare.dac.sdk.bean.DataExportRequest;
import com.huawei.smartcare.dac.sdk.bean.DataRequest;
import com.huawei.smartcare.dac.sdk.bean.DataResult;
import com.huawei.smartcare.dac.sdk.bean.Function;
import com.huawei.smartcare.dac.sdk.bean.Level;
import com.huawei.smartcare.dac.sdk.bean.Model;
import com.huawei.smartcare.dac.sdk.bean.OrderBy;
import com.huawei.smartcare.dac.sdk.bean.RelationOperator;
import com.huawei.smartcare.dac.sdk.bean.RequestColumn;
import com.huawei.smartcare.dac.sdk.bean.Style;
import com.huawei.smartcare.dac.sdk.bean.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import version.GetVersion;

public class QueryMetaUtils {

	/**
	 * Maps each database enum to the data source string placed on a DataRequest.
	 * databaseTypeAdapter searches it by value, and databaseTypeReverseAdapter reads it by key.
	 */
	private static final Map<DatabaseTypes, String> DATABASE_TYPE_MAP = new HashMap<>();

	/**
	 * Pairs column kinds one to one, except that the middle-layer INDICATOR becomes the SDK MODEL
	 * type.
	 */
	private static final Map<ColumnTypes, ColumnType> COLUMN_TYPE_MAP;

	private static final Map<OperatorTypes, RelationOperator> OPERATOR_TYPE_MAP;

	private static final Map<ActionTypes, ActionType> ACTION_TYPE_MAP;

	/**
	 * NORMAL is stored with a null value, so selectTypeReverseAdapter yields no Function for it;
	 * only COUNT produces one.
	 */
	private static final Map<SelectTypes, Function.Name> SELECT_TYPE_MAP;

	private static final Map<CubeTypes, CubesType> CUBE_TYPE_MAP;

	static {
		DATABASE_TYPE_MAP.put(DatabaseTypes.PT, "PT");
		DATABASE_TYPE_MAP.put(DatabaseTypes.ORACLE, "ORACLE");
		DATABASE_TYPE_MAP.put(DatabaseTypes.IQXDR, "IQ_XDR");
		DATABASE_TYPE_MAP.put(DatabaseTypes.IQSDR, "IQ_SDR");
		DATABASE_TYPE_MAP.put(DatabaseTypes.PTTHIRD, "PTTHIRD");
		DATABASE_TYPE_MAP.put(DatabaseTypes.ORACLETHIRD, "ORACLETHIRD");
		DATABASE_TYPE_MAP.put(DatabaseTypes.IQTHIRD, "IQTHIRD");
		DATABASE_TYPE_MAP.put(DatabaseTypes.HBASE, "HBASE");
		DATABASE_TYPE_MAP.put(DatabaseTypes.IMPALA, "IMPALA");
	}

	static {
		COLUMN_TYPE_MAP = new HashMap<>();
		COLUMN_TYPE_MAP.put(ColumnTypes.CONSTANT, ColumnType.CONSTANT);
		COLUMN_TYPE_MAP.put(ColumnTypes.COUNTER, ColumnType.COUNTER);
		COLUMN_TYPE_MAP.put(ColumnTypes.DIMENSION, ColumnType.DIMENSION);
		COLUMN_TYPE_MAP.put(ColumnTypes.INDICATOR, ColumnType.MODEL);
		COLUMN_TYPE_MAP.put(ColumnTypes.OTHERS, ColumnType.OTHERS);
		COLUMN_TYPE_MAP.put(ColumnTypes.TIME, ColumnType.TIME);
		COLUMN_TYPE_MAP.put(ColumnTypes.XDR, ColumnType.XDR);
	}

	static {
		OPERATOR_TYPE_MAP = new HashMap<>();
		OPERATOR_TYPE_MAP.put(OperatorTypes.UNKNOW, RelationOperator.UNKNOW);
		OPERATOR_TYPE_MAP.put(OperatorTypes.GT, RelationOperator.GT);
		OPERATOR_TYPE_MAP.put(OperatorTypes.GE, RelationOperator.GE);
		OPERATOR_TYPE_MAP.put(OperatorTypes.LT, RelationOperator.LT);
		OPERATOR_TYPE_MAP.put(OperatorTypes.LE, RelationOperator.LE);
		OPERATOR_TYPE_MAP.put(OperatorTypes.EQ, RelationOperator.EQ);
		OPERATOR_TYPE_MAP.put(OperatorTypes.NE, RelationOperator.NE);
		OPERATOR_TYPE_MAP.put(OperatorTypes.CONTAIN, RelationOperator.CONTAIN);
		OPERATOR_TYPE_MAP.put(OperatorTypes.NOTCONTAIN, RelationOperator.NOTCONTAIN);
		OPERATOR_TYPE_MAP.put(OperatorTypes.LIKE, RelationOperator.LIKE);
		OPERATOR_TYPE_MAP.put(OperatorTypes.BETWEEN, RelationOperator.BETWEEN);
		OPERATOR_TYPE_MAP.put(OperatorTypes.ISNULL, RelationOperator.ISNULL);
		OPERATOR_TYPE_MAP.put(OperatorTypes.ISNOTNULL, RelationOperator.ISNOTNULL);
		OPERATOR_TYPE_MAP.put(OperatorTypes.ISEMPTY, RelationOperator.ISEMPTY);
		OPERATOR_TYPE_MAP.put(OperatorTypes.ISNOTEMPTY, RelationOperator.ISNOTEMPTY);
	}

	static {
		ACTION_TYPE_MAP = new HashMap<>();
		ACTION_TYPE_MAP.put(ActionTypes.QUERY, ActionType.QUERY);
		ACTION_TYPE_MAP.put(ActionTypes.DRILL, ActionType.DRILL);
		// The middle-layer AGGRE_SDR_BKPI action is sent to the SDK as AGGRE_SDR.
		ACTION_TYPE_MAP.put(ActionTypes.AGGRE_SDR_BKPI, ActionType.AGGRE_SDR);
		ACTION_TYPE_MAP.put(ActionTypes.AGGRE_XDR, ActionType.AGGRE_XDR);
		ACTION_TYPE_MAP.put(ActionTypes.SMART_DRILL, ActionType.SMART_DRILL);
	}

	static {
		SELECT_TYPE_MAP = new HashMap<>();
		SELECT_TYPE_MAP.put(SelectTypes.COUNT, Function.Name.COUNT);
		SELECT_TYPE_MAP.put(SelectTypes.NORMAL, null);
	}

	static {
		CUBE_TYPE_MAP = new HashMap<>();
		CUBE_TYPE_MAP.put(CubeTypes.DIM, CubesType.DIM);
		CUBE_TYPE_MAP.put(CubeTypes.xDR, CubesType.xDR);
		CUBE_TYPE_MAP.put(CubeTypes.PRE, CubesType.PRE);
		CUBE_TYPE_MAP.put(CubeTypes.BKPI, CubesType.BKPI);
		CUBE_TYPE_MAP.put(CubeTypes.SDR, CubesType.SDR);
	}

	/**
	 * Builds the SDK query from a business request in fixed steps. Each of columns, conditions and
	 * orders is set only when the request carries that list, so a null list leaves the DataRequest
	 * default in place rather than an empty list.
	 */
	@SuppressWarnings("rawtypes")
	public static DataRequest businessRequestConverter(BusinessMediateRequest request) {
		DataRequest dataRequest = new DataRequest();
		// 1、请求列表
		List<RequestColumn> requestColumnlist = new ArrayList<RequestColumn>();
		if (null != request.getColumns()) {
			for (ColumnDetail column : request.getColumns()) {
				RequestColumn requestColumn = new RequestColumn();
				// Identifier columns use the column id as their alias, so result rows are keyed by
				// the same id the caller sent.
				requestColumn.setAlias(column.getId());
				requestColumn.setStyle(Style.IDENTIFIER);
				requestColumn.setId(column.getId());
				requestColumn.setLabel(column.getText());
				requestColumn.setType(columnTypeReverseAdapter(column.getColumnType()));
				// The select type is compared by value, and only COUNT wraps the column in a COUNT
				// function; any other or null select type requests the raw column.
				if (null != column.getSelectType()
						&& SelectTypes.COUNT.getValue().equals(column.getSelectType().getValue())) {
					Function function = new Function();
					function.setFunctionName(Function.Name.COUNT);
					requestColumn.setFunction(function);
				}
				requestColumnlist.add(requestColumn);
				// A dimension column is requested twice, once as its identifier and once in NAME
				// style with alias id + "_NAME". For example, dimension "CELL" yields aliases
				// "CELL" and "CELL_NAME". The COUNT function is not copied onto the name column.
				if (ColumnTypes.DIMENSION.equals(column.getColumnType())) {
					RequestColumn requestColumnName = new RequestColumn();
					requestColumnName.setAlias(column.getId() + "_NAME");
					requestColumnName.setStyle(Style.NAME);
					requestColumnName.setId(column.getId());
					requestColumnName.setLabel(column.getText());
					requestColumnName.setType(columnTypeReverseAdapter(column.getColumnType()));
					requestColumnlist.add(requestColumnName);
				}
			}
			dataRequest.setColumns(requestColumnlist);
		}

		// 2、请求条件
		Condition pConditions = new Condition();
		// Builds a two-level condition tree in which each inner list becomes an OR group and the
		// groups are joined by AND. For example, [[a, b], [c]] becomes (a OR b) AND (c). The
		// groups and the conditions within each group are held in HashSets, so their input order
		// is not kept.
		Set<Condition> cConditionSet = new HashSet<>();
		if (null != request.getConditions()) {
			for (List<ConditionDetail> conditionDetailList : request.getConditions()) {
				Condition cConditions = new Condition();
				Set<Condition> ccConditionSet = new HashSet<>();
				for (ConditionDetail conditionDetail : conditionDetailList) {
					Condition ccConditions = new Condition();
					ccConditions.setId(conditionDetail.getId());
					// Only the exact filter type "ID" matches on the identifier. Any other value,
					// including null, filters on the display name.
					if ("ID".equals(conditionDetail.getConditionFilterType())) {
						ccConditions.setStyle(Style.IDENTIFIER);
					} else {
						ccConditions.setStyle(Style.NAME);
					}
					ccConditions.setValues(conditionDetail.getFilterValue());
					ccConditions.setOperator(operatorTypeReverseAdapter(conditionDetail.getOperator()));
					ccConditions.setLabel(conditionDetail.getText());
					ccConditions.setType(columnTypeReverseAdapter(conditionDetail.getColumnType()));
					// selectTypeConverter builds a new Function on each call, so the Function that
					// is set is a second instance, not the one tested. It is set only for COUNT.
					if (null != selectTypeConverter(conditionDetail.getSelectType())) {
						ccConditions.setFunction(selectTypeConverter(conditionDetail.getSelectType()));
					}
					ccConditions.setIgnoreCase(conditionDetail.isIgnoreCase());
					ccConditionSet.add(ccConditions);
				}
				cConditions.setChilds(ccConditionSet);
				cConditions.setRelation(Condition.Type.OR);
				cConditionSet.add(cConditions);
			}
			pConditions.setChilds(cConditionSet);
			pConditions.setRelation(Condition.Type.AND);
			dataRequest.setConditions(pConditions);
		}

		// 3、排序条件
		List<OrderBy> orderByList = new ArrayList<OrderBy>();
		if (null != request.getOrders()) {
			for (OrderDetail orderDetail : request.getOrders()) {
				OrderBy orderBy = new OrderBy();
				orderBy.setId(orderDetail.getId());
				// Only the exact string "ASC" sorts ascending. Any other value, including "asc" or
				// null, sorts descending.
				if ("ASC".equals(orderDetail.getOrder())) {
					orderBy.setDescending(false);
				} else {
					orderBy.setDescending(true);
				}
				orderBy.setLabel(orderDetail.getText());
				orderBy.setType(columnTypeReverseAdapter(orderDetail.getColumnType()));
				// Style is set only for name ordering; identifier ordering leaves the OrderBy
				// style at its default.
				if (orderDetail.isOrderByName()) {
					orderBy.setStyle(Style.NAME);
				}
				orderByList.add(orderBy);
			}
			dataRequest.setOrders(orderByList);
		}

		// A null or unmapped data source can still resolve to "IQ_SDR" through the version check
		// in databaseTypeReverseAdapter.
		dataRequest.setDataSource(databaseTypeReverseAdapter(request.getDataSource()));
		dataRequest.setCubes(request.getCubes());
		// A null or unmapped action type falls back to QUERY instead of null.
		dataRequest.setAction(actionTypeReverseAdapter(request.getActionType()));
		dataRequest.setLimit(request.getLimit());
		dataRequest.setLocale(request.getLocale());
		dataRequest.setSql(request.getSql());
		dataRequest.setStart(request.getStart());
		// Count mode is fixed to WHOLE_SIZE whatever the incoming request holds.
		dataRequest.setCountMode(DataRequest.CountMode.WHOLE_SIZE);
		dataRequest.setTimeType(request.getTimeType());
		dataRequest.setCrossCube(request.isCrossCube());
		// A null or empty interval is skipped. A non-numeric string makes Integer.parseInt throw
		// NumberFormatException, which aborts the whole conversion.
		if (!StringUtils.isEmpty(request.getInterval())) {
			dataRequest.setInterval(Integer.parseInt(request.getInterval()));
		}

		return dataRequest;
	}

	/**
	 * Cube types are converted with unmapped entries dropped. A group name of "ALL" in any letter
	 * case sets no group, so it does not narrow the request.
	 */
	public static <T> CubesRequest metaRequestConverter(MetaMediateRequest<T> request) {
		CubesRequest cubesRequest = new CubesRequest();
		cubesRequest.setCubesType(cubesTypeSetReverseAdapter(request.getCubeTypesSet()));
		if (!("ALL".equalsIgnoreCase(request.getGroupName()))) {
			cubesRequest.setGroupName(request.getGroupName());
		}
		if (null != request.getLocale()) {
			// The single-argument Locale constructor takes the whole string as the language code,
			// so "en" gives the English locale.
			cubesRequest.setLocale(new Locale(request.getLocale()));
		}
		return cubesRequest;
	}

	/**
	 * Maps the SDK result columns into ColumnDetail beans and copies the data rows and total
	 * unchanged. It takes the return code and message from the DataQuery and stores the DataQuery
	 * serialized to JSON with fastjson.
	 */
	public static BusinessDataDetail resultConverter(DataResult queryResult, DataQuery dataQuery) {
		BusinessDataDetail result = new BusinessDataDetail();
		List<ColumnDetail> columnDetailList = new ArrayList<ColumnDetail>();

		// Columns are set only when the result has them; otherwise the detail's columns stay at
		// their default.
		if (null != queryResult.getColumns()) {
			for (DataColumn dataColumn : queryResult.getColumns()) {
				ColumnDetail columnDetail = dataColumnConverter(dataColumn);
				columnDetailList.add(columnDetail);
			}
			result.setColumns(columnDetailList);
		}

		result.setData(queryResult.getData());
		result.setTotal(queryResult.getTotal());

		result.setCode(dataQuery.getReturnCode());
		result.setMessage(dataQuery.getReturnMessage());
		String requestJson = JSON.toJSONString(dataQuery);
		result.setRequestJson(requestJson);

		return result;
	}

	/**
	 * Returns null for a null unit. The unit name fills the name and both language labels, because
	 * Unit offers no separate labels here.
	 */
	private static UnitDetail unitConverter(Unit unit) {
		if (null == unit) {
			return null;
		}
		UnitDetail unitDetail = new UnitDetail();
		unitDetail.setUnitID(unit.getId());
		unitDetail.setUnitName(unit.getName());
		unitDetail.setUnitLabelCH(unit.getName());
		unitDetail.setUnitLabelEN(unit.getName());
		return unitDetail;
	}

	/**
	 * Returns null for a null model. The caller's counter list is attached as given, the template
	 * SQL becomes the formula, and the unit is converted through unitConverter.
	 */
	public static ModelDetail modelConverter(Model model, List<CounterDetail> counterDetailList) {
		if (null == model) {
			return null;
		}
		ModelDetail modelDetail = new ModelDetail();
		modelDetail.setCounterDetailList(counterDetailList);
		modelDetail.setModelID(model.getId());
		modelDetail.setModelDesc(model.getDesc());
		// The single model label is used for both the Chinese and the English label.
		modelDetail.setModelLabelCH(model.getLabel());
		modelDetail.setModelLabelEN(model.getLabel());
		modelDetail.setFormula(model.getTemplateSql());
		modelDetail.setLowThreshold(model.getLowThreshold());
		modelDetail.setHighThreshold(model.getHighThreshold());
		modelDetail.setThresholdOperator(model.getThresholdOperator());
		modelDetail.setUnit(unitConverter(model.getUnit()));
		return modelDetail;
	}

	/**
	 * Returns null for a null counter. It copies the identity, description and template SQL
	 * formula, the drill flag and xDR table name, and converts the unit through unitConverter.
	 */
	public static CounterDetail counterConverter(Counter counter) {
		if (null == counter) {
			return null;
		}
		CounterDetail counterDetail = new CounterDetail();
		counterDetail.setCounterID(counter.getId());
		// One label is used for both language names.
		counterDetail.setCounterNameCH(counter.getLabel());
		counterDetail.setCounterNameEN(counter.getLabel());
		counterDetail.setCounterDesc(counter.getDesc());
		counterDetail.setCounterFormula(counter.getTemplateSql());
		counterDetail.setUnit(unitConverter(counter.getUnit()));
		counterDetail.setDrill(counter.isDrill());
		counterDetail.setXdrName(counter.getXdrTableName());
		return counterDetail;

	}

	/**
	 * Public counterpart of dataColumnConverter with the same mapping: id, label as text,
	 * converted unit, and column type mapped back through columnTypeAdapter.
	 */
	public static ColumnDetail columnConverter(DataColumn column) {
		if (null == column) {
			return null;
		}
		ColumnDetail columnDetail = new ColumnDetail();
		columnDetail.setId(column.getId());
		columnDetail.setText(column.getLabel());
		columnDetail.setUnit(unitConverter(column.getUnit()));
		columnDetail.setColumnType(columnTypeAdapter(column.getType()));
		return columnDetail;
	}

	/**
	 * Used by resultConverter for each result column. Its column type comes from
	 * columnTypeAdapter, which calls getCode on the type, so each column must carry a non-null
	 * type.
	 */
	private static ColumnDetail dataColumnConverter(DataColumn column) {
		if (null == column) {
			return null;
		}
		ColumnDetail columnDetail = new ColumnDetail();
		columnDetail.setId(column.getId());
		columnDetail.setText(column.getLabel());
		columnDetail.setColumnType(columnTypeAdapter(column.getType()));
		columnDetail.setUnit(unitConverter(column.getUnit()));
		return columnDetail;
	}

	/**
	 * Overload for hierarchy levels that returns null for null input. The one level label fills
	 * both language labels.
	 */
	public static LevelDetail columnConverter(Level level) {
		if (null == level) {
			return null;
		}
		LevelDetail levelDetail = new LevelDetail();
		levelDetail.setLevelID(level.getId());
		levelDetail.setLevelDesc(level.getDesc());
		levelDetail.setLevelLabelCH(level.getLabel());
		levelDetail.setLevelLabelEN(level.getLabel());
		return levelDetail;
	}

	/**
	 * Delegates to selectTypeReverseAdapter and returns null for null, unmapped or NORMAL select
	 * types.
	 */
	private static Function selectTypeConverter(SelectTypes selectTypes) {
		return selectTypeReverseAdapter(selectTypes);
	}

	/**
	 * Unlike the other converters, it has no null check, so the argument must not be null. The
	 * cube's app name is copied into the app type id, description and both labels.
	 */
	public static ResourceTableDetail resourceTableConverter(Cubes resourceTable) {
		ResourceTableDetail resourceTableDetail = new ResourceTableDetail();
		resourceTableDetail.setTableName(resourceTable.getTableName());
		resourceTableDetail.setTableDesc(resourceTable.getDesc());
		resourceTableDetail.setTableType(resourceTable.getTableType());
		resourceTableDetail.setAppTypeID(resourceTable.getAppName());
		resourceTableDetail.setAppTypeDesc(resourceTable.getAppName());
		resourceTableDetail.setAppTypeLabelCH(resourceTable.getAppName());
		resourceTableDetail.setAppTypeLabelEN(resourceTable.getAppName());
		resourceTableDetail.setGroupName(resourceTable.getGroupName());
		return resourceTableDetail;
	}

	/**
	 * Reverse lookup by linear scan over the map entries, skipping null values. The stored strings
	 * are distinct, so at most one entry matches. An unknown or null string returns null, and the
	 * match is case-sensitive, so "iq_sdr" finds nothing.
	 */
	public static DatabaseTypes databaseTypeAdapter(String databaseType) {
		for (Map.Entry<DatabaseTypes, String> entry : DATABASE_TYPE_MAP.entrySet()) {
			if (null == entry.getValue()) {
				continue;
			}
			if (entry.getValue().equals(databaseType)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * A mapped enum returns its string. A null or unmapped enum returns "IQ_SDR" when
	 * GetVersion.GetVersionId() is true and null otherwise.
	 */
	public static String databaseTypeReverseAdapter(DatabaseTypes databaseType) {
		if (null != databaseType && DATABASE_TYPE_MAP.containsKey(databaseType)) {
			return DATABASE_TYPE_MAP.get(databaseType);
		} else if (GetVersion.GetVersionId()) {
			return "IQ_SDR";
		}
		return null;
	}

	/**
	 * Matches on the SDK type's code rather than on identity. A code with no pair returns null,
	 * and the argument must be non-null because getCode is called on it.
	 */
	private static ColumnTypes columnTypeAdapter(ColumnType columnType) {
		for (Map.Entry<ColumnTypes, ColumnType> entry : COLUMN_TYPE_MAP.entrySet()) {
			if (entry.getValue().getCode() == columnType.getCode()) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Null or unmapped column kinds give a null SDK type, which is then set on columns, conditions
	 * and orders as is.
	 */
	private static ColumnType columnTypeReverseAdapter(ColumnTypes columnType) {
		if (null != columnType && COLUMN_TYPE_MAP.containsKey(columnType)) {
			return COLUMN_TYPE_MAP.get(columnType);
		}
		return null;
	}

	/**
	 * Null or unmapped operators give a null RelationOperator on the condition.
	 */
	private static RelationOperator operatorTypeReverseAdapter(OperatorTypes operatorType) {
		if (null != operatorType && OPERATOR_TYPE_MAP.containsKey(operatorType)) {
			return OPERATOR_TYPE_MAP.get(operatorType);
		}
		return null;
	}

	/**
	 * Unlike the other reverse adapters, this one never returns null; it defaults to QUERY.
	 */
	private static ActionType actionTypeReverseAdapter(ActionTypes actionType) {
		if (null != actionType && ACTION_TYPE_MAP.containsKey(actionType)) {
			return ACTION_TYPE_MAP.get(actionType);
		}
		return ActionType.QUERY;
	}

	/**
	 * Returns a new Function only when the map holds a non-null name for the type, so only COUNT
	 * yields a Function. Null, unmapped and NORMAL all give null.
	 */
	private static Function selectTypeReverseAdapter(SelectTypes selectTypes) {
		if (null != selectTypes && SELECT_TYPE_MAP.containsKey(selectTypes) && null != SELECT_TYPE_MAP.get(selectTypes)) {
			Function function = new Function();
			function.setFunctionName(SELECT_TYPE_MAP.get(selectTypes));
			return function;
		}
		return null;
	}

	private static CubesType cubesTypeReverseAdapter(CubeTypes cubeTypes) {
		if (null != cubeTypes && CUBE_TYPE_MAP.containsKey(cubeTypes)) {
			return CUBE_TYPE_MAP.get(cubeTypes);
		}
		return null;
	}

	/**
	 * Converts each cube type and drops any that have no pair. A null input returns null.
	 */
	private static Set<CubesType> cubesTypeSetReverseAdapter(Set<CubeTypes> cubeTypesSet) {
		if (null == cubeTypesSet) {
			return null;
		}
		Set<CubesType> cubesTypeSet = new HashSet<>();
		for (CubeTypes cubeTypes : cubeTypesSet) {
			CubesType cubesType = cubesTypeReverseAdapter(cubeTypes);
			if (null != cubesType) {
				cubesTypeSet.add(cubesType);
			}
		}
		// An empty or fully unmapped set also returns null rather than an empty set, so
		// metaRequestConverter then sets no cube types at all.
		if (cubesTypeSet.size() <= 0) {
			return null;
		}

		return cubesTypeSet;
	}

	/**
	 * Copies the query fields into an export request. The data source, SQL and cross-cube flag are
	 * not carried over by this method.
	 */
	public static DataExportRequest convertRequest(DataRequest dataRequest) {
		DataExportRequest dataExportRequest = new DataExportRequest();
		dataExportRequest.setColumns(dataRequest.getColumns());
		dataExportRequest.setAction(dataRequest.getAction());
		dataExportRequest.setConditions(dataRequest.getConditions());
		dataExportRequest.setCubes(dataRequest.getCubes());
		dataExportRequest.setTimeType(dataRequest.getTimeType());
		dataExportRequest.setOrders(dataRequest.getOrders());
		dataExportRequest.setCountMode(dataRequest.getCountMode());
		dataExportRequest.setStart(dataRequest.getStart());
		dataExportRequest.setLimit(dataRequest.getLimit());
		dataExportRequest.setLocale(dataRequest.getLocale());
		dataExportRequest.setInterval(dataRequest.getInterval());
		return dataExportRequest;
	}

}
