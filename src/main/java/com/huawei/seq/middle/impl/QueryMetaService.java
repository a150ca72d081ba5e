/*
 * Serves metadata and business-data lookups on top of the DAC SDK. Each method builds one SDK
 * query from QueryFactory and fills its request from the caller's arguments or from a converted
 * BusinessMediateRequest. It then runs the query synchronously, logs it as JSON, and maps the SDK
 * beans into the service's own detail beans through QueryMetaUtils. No state is shared between
 * calls except the static logger, because every call creates fresh query objects. Most methods
 * return null after logging an error when the SDK gives back null or an empty list, while
 * getBusinessDataStream reports failure inside an MDXResultBean and hands back the raw HTTP
 * content stream.
 */
package com.huawei.seq.middle.impl;

import com.alibaba.fastjson.JSON;
import com.huawei.seq.middle.bean.BusinessDataDetail;
import com.huawei.seq.middle.bean.BusinessMediateRequest;
import com.huawei.seq.middle.bean.ColumnDetail;
import com.huawei.seq.middle.bean.CounterDetail;
import com.huawei.seq.middle.bean.LevelDetail;
import com.huawei.seq.middle.bean.LevelModelDetail;
import com.huawei.seq.middle.bean.MetaMediateRequest;
import com.huawei.seq.middle.bean.ModelDetail;
import com.huawei.seq.middle.bean.ResourceTableDetail;
import com.huawei.seq.middle.bean.enums.DatabaseTypes;
import com.huawei.seq.middle.dacadapter.MDXResultBean;
import com.huawei.seq.middle.interfaces.MetaServiceInterface;
import com.huawei.seq.middle.tools.MetaConst;
import com.huawei.seq.middle.tools.QueryMetaUtils;
import com.huawei.smartcare.dac.sdk.QueryFactory;
import com.huawei.smartcare.dac.sdk.api.ColumnsQuery;
import com.huawei.smartcare.dac.sdk.api.CounterQuery;
import com.huawei.smartcare.dac.sdk.api.CubesQuery;
import com.huawei.smartcare.dac.sdk.api.DataExportQuery;
import com.huawei.smartcare.dac.sdk.api.DataQuery;
import com.huawei.smartcare.dac.sdk.api.DimensionDataQuery;
import com.huawei.smartcare.dac.sdk.api.EnumsQuery;
import com.huawei.smartcare.dac.sdk.api.LevelQuery;
import com.huawei.smartcare.dac.sdk.api.ModelLevelQuery;
import com.huawei.smartcare.dac.sdk.api.ModelQuery;
import com.huawei.smartcare.dac.sdk.api.ModelSplitQuery;
import com.huawei.smartcare.dac.sdk.bean.Counter;
import com.huawei.smartcare.dac.sdk.bean.CubeColumn;
import com.huawei.smartcare.dac.sdk.bean.Cubes;
import com.huawei.smartcare.dac.sdk.bean.DataColumn;
import com.huawei.smartcare.dac.sdk.bean.DataExportRequest;
import com.huawei.smartcare.dac.sdk.bean.DataRequest;
import com.huawei.smartcare.dac.sdk.bean.DataResult;
import com.huawei.smartcare.dac.sdk.bean.Level;
import com.huawei.smartcare.dac.sdk.bean.MetaRequest;
import com.huawei.smartcare.dac.sdk.bean.Model;
import com.huawei.smartcare.dac.sdk.bean.ModelLevelRequest;
import com.huawei.smartcare.dac.sdk.bean.ModelLevelResult;
import com.huawei.smartcare.dac.support.QueryException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>提供查询元数据的实现类</p>
 */
public class QueryMetaService implements MetaServiceInterface {
    // logger
    private static final Logger logger = LoggerFactory.getLogger(QueryMetaService.class);

    /**
     * Resolves the given model ids to ModelDetail beans, each carrying its converted counters. One
     * ModelQuery fetches all models in the requested locale, then one CounterQuery per returned
     * model fetches that model's counters, so three models cost four SDK round trips. The result
     * is built the same way as in the two-argument overload. Returns null when the model query
     * yields null or an empty list.
     */
    @Override
    public List<ModelDetail> getModelDetail(List<String> modelIDList, int interval, Locale locale) {
        ModelQuery modelquery = QueryFactory.newModelQuery();
        // modelIDList must be non-null, since its size and elements are copied into the array the
        // query filters on. An empty list yields an empty id array.
        String[] modelIDs = modelIDList.toArray(new String[modelIDList.size()]);
        modelquery.setId(modelIDs);
        modelquery.getRequest().setLocale(locale);
        List<Model> modelList = modelquery.query();
        logger.info("[QueryMetaService]getModelDetail with request json:[{}].", JSON.toJSONString(modelquery));

        // A null list and an empty list are treated alike: both skip conversion and fall through
        // to the error log and a null return, so callers cannot tell an unknown model from a
        // failed query.
        if (null != modelList && modelList.size() > 0) {
            List<ModelDetail> modelDetailList = new ArrayList<ModelDetail>();
            for (Model model : modelList) {
                List<CounterDetail> counterDetailList = new ArrayList<CounterDetail>();
                // A fresh CounterQuery per model, given a single-element id array, asks for that
                // model's counters only, which keeps each counter list tied to its model.
                CounterQuery counterquery = QueryFactory.newCounterQuery();
                counterquery.setModelId(new String[] {model.getId()});
                counterquery.setLocale(locale);
                List<Counter> counterResult = counterquery.query();
                for (Counter counter : counterResult) {
                    CounterDetail counterDetail = QueryMetaUtils.counterConverter(counter);
                    counterDetailList.add(counterDetail);
                }
                // 4.model转化成ModelDetail
                ModelDetail modelDetail = QueryMetaUtils.modelConverter(model, counterDetailList);
                // Output order follows the order the model query returned, not necessarily the
                // order of modelIDList.
                modelDetailList.add(modelDetail);
            }
            return modelDetailList;
        }
        // Reached on null or empty results. The log pairs the SDK return code and message with the
        // serialized query so the failing request can be inspected.
        logger.error("[QueryMetaService]getModelDetail error. Error Code and Message: [{}]; Request Json: [{}].",
                modelquery.getReturnCode() + " " + modelquery.getReturnMessage(), JSON.toJSONString(modelquery));
        return null;
    }

    /**
     * Same flow as the overload that takes an interval: one model query, then a counter query per
     * model, each set to the caller's locale, with everything converted through QueryMetaUtils.
     * Returns null when no model comes back.
     */
    @Override
    public List<ModelDetail> getModelDetail(List<String> modelIDList, Locale locale) {
        ModelQuery modelquery = QueryFactory.newModelQuery();
        String[] modelIDs = modelIDList.toArray(new String[modelIDList.size()]);
        modelquery.setId(modelIDs);
        modelquery.getRequest().setLocale(locale);
        List<Model> modelList = modelquery.query();
        logger.info("[QueryMetaService]getModelDetail with request json:[{}].", JSON.toJSONString(modelquery));
        if (null != modelList && modelList.size() > 0) {
            List<ModelDetail> modelDetailList = new ArrayList<ModelDetail>();
            for (Model model : modelList) {
                List<CounterDetail> counterDetailList = new ArrayList<CounterDetail>();
                CounterQuery counterquery = QueryFactory.newCounterQuery();
                counterquery.setModelId(new String[] {model.getId()});
                // The counter query carries the same locale as the model query.
                counterquery.setLocale(locale);
                List<Counter> counterResult = counterquery.query();
                for (Counter counter : counterResult) {
                    CounterDetail counterDetail = QueryMetaUtils.counterConverter(counter);
                    counterDetailList.add(counterDetail);
                }
                // 4.model转化成ModelDetail
                ModelDetail modelDetail = QueryMetaUtils.modelConverter(model, counterDetailList);
                modelDetailList.add(modelDetail);
            }
            return modelDetailList;
        }
        logger.error("[QueryMetaService]getModelDetail error. Error Code and Message: [{}]; Request Json: [{}].",
                modelquery.getReturnCode() + " " + modelquery.getReturnMessage(), JSON.toJSONString(modelquery));
        return null;
    }

    /**
     * A lighter variant of getModelDetail. Models are fetched in the given locale but no
     * CounterQuery runs, and each ModelDetail is built with a new empty counter list rather than
     * null, so callers iterating counters see zero entries. Returns null when the model query
     * yields null or nothing.
     */
    @Override
    public List<ModelDetail> getIndictorDetails(List<String> modelIDList, Locale locale) {
        ModelQuery modelquery = QueryFactory.newModelQuery();
        String[] modelIDs = modelIDList.toArray(new String[modelIDList.size()]);
        modelquery.setId(modelIDs);
        modelquery.getRequest().setLocale(locale);
        logger.info("[QueryMetaService]getIndictorDetails begin.");
        List<Model> modelList = modelquery.query();
        logger.info("[QueryMetaService]getIndictorDetails with request json:[{}].", JSON.toJSONString(modelquery));
        if (null != modelList && modelList.size() > 0) {
            List<ModelDetail> modelDetailList = new ArrayList<ModelDetail>();
            for (Model model : modelList) {
                // 4.model转化成ModelDetail
                ModelDetail modelDetail = QueryMetaUtils.modelConverter(model, new ArrayList<CounterDetail>());
                modelDetailList.add(modelDetail);
            }
            logger.info("[QueryMetaService]getIndictorDetails end.");
            return modelDetailList;
        }
        logger.error("[QueryMetaService]getIndictorDetails error. Error Code and Message: [{}]; Request Json: [{}].",
                modelquery.getReturnCode() + " " + modelquery.getReturnMessage(), JSON.toJSONString(modelquery));
        return null;
    }

    /**
     * Fetches dimension data for a business request. The request is converted to the SDK
     * DataRequest and run through a DimensionDataQuery, and the result is converted by
     * resultConverter, which also receives the query object. Only a null DataResult counts as
     * failure; an empty result still goes through conversion.
     */
    @Override
    public BusinessDataDetail getDimensionDetail(BusinessMediateRequest request) {
        // 1.构造DimensionDataQuery请求
        DimensionDataQuery dimensionDataQuery = QueryFactory.newDimensionDataQuery();
        // 2.构造查询请求DataRequest
        DataRequest dataRequest = QueryMetaUtils.businessRequestConverter(request);
        dimensionDataQuery.setRequest(dataRequest);
        // 3.同步交互DataResult
        DataResult dataResult = dimensionDataQuery.query();
        logger.info("[QueryMetaService]getDimensionDetail with request json:[{}].",
                JSON.toJSONString(dimensionDataQuery));
        // 如果返回结果集为空，则返回null
        if (null == dataResult) {
            logger.error("[QueryMetaService]getDimensionDetail error. Error Code and Message: [{}]; Request Json: [{}].",
                    dimensionDataQuery.getReturnCode() + " " + dimensionDataQuery.getReturnMessage(),
                    JSON.toJSONString(dimensionDataQuery));
            return null;
        }
        // 4.转化DataResult为BusinessDataDetail返回
        BusinessDataDetail dataDetail = QueryMetaUtils.resultConverter(dataResult, dimensionDataQuery);
        return dataDetail;
    }

    /**
     * Asks the SDK to split the requested models into batches for the given level fields, cycle
     * and data source, and returns each batch as a set of strings. The outer list keeps the SDK's
     * batch order, while each inner HashSet drops duplicates and ordering, so a batch ["a", "b",
     * "a"] becomes {a, b}. Returns null only when the SDK returns null.
     */
    @Override
    public List<Set<String>> getIndicatorBatches(List<String> fields, List<String> models, Integer cycle,
            DatabaseTypes dataSource) {
        // 1.构造ModelSplitQuery请求
        ModelSplitQuery modelSplitQuery = QueryFactory.newModelSplitQuery();
        modelSplitQuery.getRequest().setLevels(fields);
        modelSplitQuery.getRequest().setModels(models);
        // The service-level DatabaseTypes enum is mapped back to the SDK's data source value by
        // QueryMetaUtils before the request is sent.
        modelSplitQuery.getRequest().setDataSource(QueryMetaUtils.databaseTypeReverseAdapter(dataSource));
        modelSplitQuery.getRequest().setCycle(cycle);
        // 2.同步交互ModelSplitResult
        List<List<String>> result = modelSplitQuery.query();
        // 如果返回结果集为空，则返回null
        logger.info("[QueryMetaService]getIndicatorBatches with request json:[{}].", JSON.toJSONString(modelSplitQuery));
        if (null == result) {
            logger.error(
                    "[QueryMetaService]getIndicatorBatches error. Error Code and Message: [{}]; Request Json: [{}].",
                    modelSplitQuery.getReturnCode() + " " + modelSplitQuery.getReturnMessage(),
                    JSON.toJSONString(modelSplitQuery));
            return null;
        }
        // An empty inner list produces an empty set rather than being skipped, so the number of
        // batches matches the SDK result; an empty outer list comes back as an empty list.
        List<Set<String>> rs = new ArrayList<Set<String>>();
        for (List<String> eList : result) {
            Set<String> set = new HashSet<String>();
            for (String str : eList) {
                set.add(str);
            }
            rs.add(set);
        }
        return rs;
    }

    /**
     * Looks up drill-down targets for one model by running the query with detail enabled and
     * scanning the returned rows by relation type. On success the map holds both keys, ALL_DRILL
     * and ABNORMAL_DRILL, each mapped to a child model name or the empty string. Returns null when
     * the query yields null or nothing.
     */
    @Override
    public Map<String, String> getMoreModelDetail(String modelID, Locale locale) {
        ModelQuery modelquery = QueryFactory.newModelQuery();
        // setDetail(true) is set before query() runs; the loop below reads relation type and child
        // model name from the returned models.
        modelquery.getRequest().addId(new String[] {modelID});
        modelquery.getRequest().setLocale(locale);
        modelquery.getRequest().setDetail(true);
        List<Model> modelList = modelquery.query();
        logger.info("[QueryMetaService]getMoreModelDetail with request json:[{}].", JSON.toJSONString(modelquery));
        if (null != modelList && modelList.size() > 0) {
            Map<String, String> result = new HashMap<String, String>();
            // 如果没有则返回空串作为默认值
            result.put("ALL_DRILL", "");
            result.put("ABNORMAL_DRILL", "");
            for (Model model : modelList) {
                // Relation type 3 fills ALL_DRILL and type 4 fills ABNORMAL_DRILL; other types are
                // ignored. If several rows share a type, the last one wins: two type-3 rows with
                // children X then Y leave ALL_DRILL as Y.
                if (3 == model.getRelationTypeID()) {
                    result.put("ALL_DRILL", model.getChildModelName());
                } else if (4 == model.getRelationTypeID()) {
                    result.put("ABNORMAL_DRILL", model.getChildModelName());
                }
            }
            return result;
        }
        logger.error("[QueryMetaService]getMoreModelDetail error. Error Code and Message: [{}]; Request Json: [{}].",
                modelquery.getReturnCode() + " " + modelquery.getReturnMessage(), JSON.toJSONString(modelquery));
        return null;
    }

    /**
     * Fetches the models and levels that match the given dimension ids and models, optionally
     * restricted to one cube, for a data source, cycle, locale and time type. Packs them into a
     * LevelModelDetail together with the returned cycle and time-type-to-cycle map. Returns null
     * only when the SDK result itself is null.
     */
    @Override
    public LevelModelDetail getLevelAndModel(List<String> dimensionIDList, List<String> models, String tableName,
            DatabaseTypes dataSource, Integer cycle, Locale locale, String timeType) {
        // 1.构造ModelLevelQuery请求
        ModelLevelQuery modelLevelQuery = QueryFactory.newModelLevelQuery();
        modelLevelQuery.getRequest().setLevels(dimensionIDList);
        modelLevelQuery.getRequest().setModels(models);
        // A null tableName leaves the cube list unset; otherwise the single table name is sent as
        // a one-element cube list.
        if (null != tableName) {
            List<String> tableList = new ArrayList<String>();
            tableList.add(tableName);
            modelLevelQuery.getRequest().setCubes(tableList);
        }
        modelLevelQuery.getRequest().setDataSource(QueryMetaUtils.databaseTypeReverseAdapter(dataSource));
        modelLevelQuery.getRequest().setCycle(cycle);
        modelLevelQuery.getRequest().setLocale(locale);
        // timeType is set only when non-null. The overload without it passes "3" explicitly, while
        // a null here leaves the request's own value in place.
        if (timeType != null) {
            modelLevelQuery.getRequest().setTimeType(timeType);
        }
        // 2.同步交互ModelLevelResult
        ModelLevelResult modelLevelResult = modelLevelQuery.query();
        logger.info("[QueryMetaService]getLevelAndModel with request json:[{}].", JSON.toJSONString(modelLevelQuery));
        // 如果返回结果集为空，则返回null
        if (null == modelLevelResult) {
            logger.error(
                    "[QueryMetaService]getLevelAndModel error. Error Code and Message: [{}]; Request Json: [{}].",
                    modelLevelQuery.getReturnCode() + " " + modelLevelQuery.getReturnMessage(),
                    JSON.toJSONString(modelLevelQuery));
            return null;
        }
        LevelModelDetail levelModelList = new LevelModelDetail();
        // 3.封装Model
        List<Model> modelList = modelLevelResult.getModels();
        List<ModelDetail> modelDetailList = new ArrayList<ModelDetail>();
        for (Model model : modelList) {
            // modelConverter is given null rather than an empty counter list, unlike
            // getIndictorDetails, and no counters are fetched here.
            ModelDetail modelDetail = QueryMetaUtils.modelConverter(model, null);
            modelDetailList.add(modelDetail);
        }
        levelModelList.setModelDetailList(modelDetailList);
        // 4.封装Level
        List<Level> levelList = modelLevelResult.getLevels();
        List<LevelDetail> levelDetailList = new ArrayList<LevelDetail>();
        for (Level level : levelList) {
            // Levels are mapped by hand instead of through a converter. Id and description are
            // copied, and the single label from the SDK fills both the CH and EN label fields.
            LevelDetail levelDetail = new LevelDetail();
            levelDetail.setLevelID(level.getId());
            levelDetail.setLevelLabelCH(level.getLabel());
            levelDetail.setLevelLabelEN(level.getLabel());
            levelDetail.setLevelDesc(level.getDesc());
            levelDetailList.add(levelDetail);
        }
        levelModelList.setLevelDetailList(levelDetailList);
        // 5.封装Cycle
        levelModelList.setCycle(modelLevelResult.getCycle());
        // 6.封装TimeType2Cycle
        levelModelList.setTimeTypeToCycleMap(modelLevelResult.getTimeTypeToCycleMap());
        return levelModelList;
    }

    /**
     * Runs a business data query and builds a BusinessDataDetail from the raw result. The
     * DataRequest comes from the business request, and isUnion turns on cross-cube querying. On a
     * non-null result, the query's return code, message and serialized JSON are copied alongside
     * columns, data and total. Returns null when the SDK returns no result.
     */
    @Override
    public BusinessDataDetail getBusinessData(BusinessMediateRequest request, boolean isUnion) {
        // 1.构造DataQuery请求
        DataQuery dataQuery = QueryFactory.newDataQuery();
        // 2.构造查询请求DataRequest
        DataRequest dataRequest = QueryMetaUtils.businessRequestConverter(request);
        dataQuery.setRequest(dataRequest);
        // 3.同步交互DataResult
        DataResult resultData = null;
        // Cross-cube is switched on only for union requests, and always before query() runs. With
        // isUnion false, the crossCube value is left as the converter produced it. Both branches
        // log start and end times around the call.
        if (isUnion) {
            logger.error("[QueryMetaService]getBusinessData with true cross cube start {}.", new Date());
            dataRequest.setCrossCube(true);
            resultData = dataQuery.query();
            logger.error("[QueryMetaService]getBusinessData with true cross cube end {}.", new Date());
        } else {
            logger.error("[QueryMetaService]getBusinessData with false cross cube start {}.", new Date());
            resultData = dataQuery.query();
            logger.error("[QueryMetaService]getBusinessData with false cross cube end {}.", new Date());
        }
        logger.info("[QueryMetaService]getBusinessData with request json:[{}].", JSON.toJSONString(dataQuery));
        // 如果返回结果集为空，则返回null
        if (null == resultData) {
            logger.error(
                    "[QueryMetaService]getBusinessData error with null response, Request Json: [{}].",
                    JSON.toJSONString(dataQuery));
            return null;
        }
        // 4.转化DataResult为BusinessDataDetail返回请求结果
        BusinessDataDetail result = new BusinessDataDetail();
        // Code and message are read from the query object, not the result, so they reflect
        // whatever the query reported for this call.
        result.setCode(dataQuery.getReturnCode());
        result.setMessage(dataQuery.getReturnMessage());
        result.setRequestJson(JSON.toJSONString(dataQuery));
        // 4.1转化DataColumn
        List<ColumnDetail> columnDetailList = new ArrayList<>();
        // When the result has no column list, setColumns is never called and the detail's columns
        // stay at their default.
        if (null != resultData.getColumns()) {
            for (DataColumn column : resultData.getColumns()) {
                // Columns are deduplicated with a linear scan that compares each incoming id with
                // the id of every ColumnDetail already kept, so the first column with a given id
                // wins. When columnConverter carries the id over, incoming ids a, b, a give two
                // details. The cost grows with the square of the column count.
                boolean flag = true;
                for (ColumnDetail historyColumn : columnDetailList) {
                    if (historyColumn.getId().equals(column.getId())) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    ColumnDetail columnDetail = QueryMetaUtils.columnConverter(column);
                    columnDetailList.add(columnDetail);
                }
            }
            result.setColumns(columnDetailList);
        }
        // 4.2设置data
        result.setData(resultData.getData());
        // 4.3设置total
        result.setTotal(resultData.getTotal());
        return result;
    }

    /**
     * Delegates to getBusinessData with isUnion false, so the request runs without forcing
     * cross-cube and returns the same BusinessDataDetail shape or null.
     */
    @Override
    public BusinessDataDetail getBusinessDataBySql(BusinessMediateRequest request) {
        return getBusinessData(request, false);
    }

    /**
     * Lists the counters of one model, whose id is the request's string parameter, converted to
     * CounterDetail. Detail is turned off and queryList() is used instead of query(). Returns null
     * when the SDK list is null or empty.
     */
    @Override
    public List<CounterDetail> getIndictorCounterList(MetaMediateRequest<String> request) {
        CounterQuery counterquery = QueryFactory.newCounterQuery();
        counterquery.setModelId(new String[] {request.getRequestParams()});
        // A missing database type sends a null data source instead of calling getValue(). The
        // request locale passes through MetaConst.setLocale before being set.
        counterquery.getRequest()
                .setDataSource(null == request.getDatabaseType() ? null : request.getDatabaseType().getValue());
        counterquery.getRequest().setLocale(MetaConst.setLocale(request.getLocale()));
        counterquery.setDetail(false);
        List<Counter> counterList = counterquery.queryList();
        logger.info("[QueryMetaService]getIndictorCounterList with request json:[{}].", JSON.toJSONString(counterquery));
        if (null != counterList && counterList.size() > 0) {
            List<CounterDetail> resultList = new ArrayList<>();
            for (Counter counter : counterList) {
                CounterDetail counterDetail = QueryMetaUtils.counterConverter(counter);
                resultList.add(counterDetail);
            }
            return resultList;
        }
        logger.error("[QueryMetaService]getIndictorCounterList error. Error Code and Message: [{}]; Request Json: [{}].",
                counterquery.getReturnCode() + " " + counterquery.getReturnMessage(), JSON.toJSONString(counterquery));
        return null;
    }

    /**
     * Runs a plain data query for detail rows, like getBusinessData without the union branch. The
     * result is converted in one step by QueryMetaUtils.resultConverter, which also receives the
     * query. Returns null, after logging, when the SDK gives no result.
     */
    @Override
    public BusinessDataDetail getDetailData(BusinessMediateRequest request) {
        // 1.构造DataQuery请求
        DataQuery dataQuery = QueryFactory.newDataQuery();
        // 2.构造查询请求DataRequest
        DataRequest dataRequest = QueryMetaUtils.businessRequestConverter(request);
        dataQuery.setRequest(dataRequest);
        // 3.同步交互DataResult
        logger.error("[QueryMetaService]getDetailData start {}.", new Date());
        DataResult resultData = dataQuery.query();
        logger.error("[QueryMetaService]getDetailData end {}.", new Date());
        logger.info("[QueryMetaService]getDetailData with request json:[{}].", JSON.toJSONString(dataQuery));
        // 如果返回结果集为空，则返回null
        if (null == resultData) {
            logger.error("[QueryMetaService]getDetailData error with null response.");
            return null;
        }
        // 4.转化DataResult为BusinessDataDetail返回请求结果
        return QueryMetaUtils.resultConverter(resultData, dataQuery);
    }

    /**
     * Resolves level ids in the caller's locale to LevelDetail beans through the Level overload of
     * columnConverter. Its log lines are tagged getLevelId. Returns null for a null or empty SDK
     * list.
     */
    @Override
    public List<LevelDetail> getLevelDetails(List<String> levelIDList, Locale locale) {
        LevelQuery levelQuery = QueryFactory.newLevelQuery();
        String[] levelIDs = levelIDList.toArray(new String[levelIDList.size()]);
        levelQuery.setId(levelIDs);
        levelQuery.getRequest().setLocale(locale);
        List<Level> levelList = levelQuery.query();
        logger.info("[QueryMetaService]getLevelId with request json:[{}].", JSON.toJSONString(levelQuery));
        if (null != levelList && levelList.size() > 0) {
            List<LevelDetail> levelDetailList = new ArrayList<LevelDetail>();
            for (Level level : levelList) {
                levelDetailList.add(QueryMetaUtils.columnConverter(level));
            }
            return levelDetailList;
        }
        logger.error("[QueryMetaService]getLevelId error. Error Code and Message: [{}]; Request Json: [{}].",
                levelQuery.getReturnCode() + " " + levelQuery.getReturnMessage(), JSON.toJSONString(levelQuery));
        return null;
    }

    /**
     * Takes one field id from the request and calls queryDown() on the LevelQuery before query(),
     * then converts the returned levels the same way as getLevelDetails. No locale is set on this
     * request. Returns null on a null or empty list.
     */
    @Override
    public List<LevelDetail> getNextLevelId(MetaMediateRequest<String> request) {
        String fieldID = request.getRequestParams();
        LevelQuery levelQuery = QueryFactory.newLevelQuery();
        levelQuery.setId(new String[] {fieldID});
        levelQuery.queryDown();
        List<Level> levelList = levelQuery.query();
        logger.info("[QueryMetaService]getNextLevelId with request json:[{}].", JSON.toJSONString(levelQuery));
        if (null != levelList && levelList.size() > 0) {
            List<LevelDetail> levelDetailList = new ArrayList<LevelDetail>();
            for (Level level : levelList) {
                levelDetailList.add(QueryMetaUtils.columnConverter(level));
            }
            return levelDetailList;
        }
        logger.error("[QueryMetaService]getNextLevelId error. Error Code and Message: [{}]; Request Json: [{}].",
                levelQuery.getReturnCode() + " " + levelQuery.getReturnMessage(), JSON.toJSONString(levelQuery));
        return null;
    }

    /**
     * Lists cubes for a generic meta request, whose SDK request is built wholesale by
     * metaRequestConverter, and maps each cube to a ResourceTableDetail in SDK list order.
     */
    @Override
    public List<ResourceTableDetail> getResourceTableList(MetaMediateRequest<Object> request) {
        // 1.构造CubesQuery查询请求
        CubesQuery resourceTblQuery = QueryFactory.newCubesQuery();
        resourceTblQuery.setRequest(QueryMetaUtils.metaRequestConverter(request));
        // 2.同步交互CubesResult
        List<Cubes> resourceTblList = resourceTblQuery.query();
        logger.info("[QueryMetaService]getResourceTableList with request json:[{}].", JSON.toJSONString(resourceTblQuery));
        if (null != resourceTblList && resourceTblList.size() > 0) {
            List<ResourceTableDetail> resourceTableDetailList = new ArrayList<ResourceTableDetail>();
            for (Cubes resourceTbl : resourceTblList) {
                ResourceTableDetail resourceTableDetail = QueryMetaUtils.resourceTableConverter(resourceTbl);
                resourceTableDetailList.add(resourceTableDetail);
            }
            return resourceTableDetailList;
        } else {
            // Null and empty lists both land here; after the log, control falls to the shared null
            // return below.
            logger.error(
                    "[QueryMetaService]getResourceTableList error. Error Code and Message: [{}]; Request Json: [{}].",
                    resourceTblQuery.getReturnCode() + " " + resourceTblQuery.getReturnMessage(),
                    JSON.toJSONString(resourceTblQuery));
        }
        return null;
    }

    /**
     * Overload without a time type: it forwards every argument and fixes the time type to "3".
     */
    @Override
    public LevelModelDetail getLevelAndModel(List<String> dimensionIDList, List<String> models, String tableName,
            DatabaseTypes dataSource, Integer cycle, Locale locale) {
        return getLevelAndModel(dimensionIDList, models, tableName, dataSource, cycle, locale, "3");
    }

    /**
     * Returns the SDK's column list for one table as is, with no conversion, logging or null
     * handling, so a null from the SDK reaches the caller unchanged.
     */
    @Override
    public List<CubeColumn> getTableColumns(String tableName) {
        ColumnsQuery columnsQuery = QueryFactory.newColumnsQuery();
        columnsQuery.setId(new String[] {tableName});
        return columnsQuery.query();
    }

    /**
     * Fetches enum values for columns of one table. Column names are qualified as table.column
     * before being sent, so table "t" with ["a", "b"] becomes ["t.a", "t.b"]. The SDK result is
     * returned directly.
     */
    @Override
    public List<Map<String, Object>> getEnumColumns(String tableName, String[] columnNames) {
        EnumsQuery query = QueryFactory.newEnumsQuery();
        if (columnNames != null && columnNames.length > 0) {
            // Names are rewritten in place, so the caller's array holds the qualified names
            // afterwards. Passing the same array again would prefix it twice, giving "t.t.a".
            for (int i = 0; i < columnNames.length; i++) {
                columnNames[i] = tableName + "." + columnNames[i];
            }
        }
        // A null array skips setNames entirely; an empty array is still passed to setNames.
        if (null != columnNames) {
            query.setNames(columnNames);
        }
        return query.query();
    }

    /**
     * Exports business data as a stream instead of a materialized result, and never returns null.
     * Failures are encoded in the MDXResultBean with success false: code "1" for a null request or
     * null HTTP response, code "3" for query, unsupported-operation or I/O exceptions, and the
     * HTTP status string for non-200 replies. On HTTP 200 the bean carries the response content
     * stream, which this method does not close.
     */
    @Override
    public MDXResultBean getBusinessDataStream(BusinessMediateRequest request, boolean isUnion) {
        logger.info("QueryMetaService getBusinessDataStream start");
        long start = System.currentTimeMillis();
        MDXResultBean resultBean = new MDXResultBean();
        // A null request returns before any SDK object is created.
        if (null == request) {
            logger.info("QueryMetaService getBusinessDataStream request is null");
            resultBean.setSuccess(false);
            resultBean.setCode("1");
            resultBean.setDesc("input is null.");
            return resultBean;
        }
        InputStream inputStream = null;
        HttpResponse hr;
        try {
            DataExportQuery dataQuery = QueryFactory.newDataExportQuery();
            DataRequest dataRequest = QueryMetaUtils.businessRequestConverter(request);
            // The business request is first converted to a DataRequest, which is then turned into
            // the export request that DataExportQuery takes.
            DataExportRequest dataExportRequst = QueryMetaUtils.convertRequest(dataRequest);
            dataQuery.setRequest(dataExportRequst);
            
            // crossCube is set only for union requests, and before exportData() sends the request.
            if(isUnion){
                dataExportRequst.setCrossCube(true);
            }
            logger.info("QueryMetaService getBusinessDataStream request mdxjson:" + JSON.toJSONString(dataQuery));
            hr = dataQuery.exportData();
            if (null == hr) {
                logger.error("QueryMetaService getBusinessDataStream HttpResponse is NULL ");
                resultBean.setSuccess(false);
                resultBean.setCode("1");
                resultBean.setDesc("HttpResponse is null.");
                return resultBean;
            }

            int statusCode = hr.getStatusLine().getStatusCode();
            // Only status 200 counts as success, compared as a string. Any other code, including
            // 204, is reported as failure with that code, so a 500 reply gives code "500".
            if (String.valueOf(statusCode).equals("200")) {
                resultBean.setSuccess(true);
                resultBean.setCode(String.valueOf(statusCode));
                resultBean.setDesc("query success.");
                // The content stream is not read or closed here. It is handed to the caller
                // through the bean, and the caller is responsible for consuming and closing it.
                inputStream = hr.getEntity().getContent();
            } else {
                resultBean.setSuccess(false);
                resultBean.setCode(String.valueOf(statusCode));
                resultBean.setDesc("query fail.");
                logger.error("QueryMetaService getBusinessDataStream ErrorCode:" + statusCode);
                // On failure the entity is drained with EntityUtils.consume so its resources are
                // released, since no stream is handed out on this path.
                EntityUtils.consume(hr.getEntity());
            }
        } catch (QueryException e) {
            // Each exception type is caught separately but mapped to the same code "3" and
            // description; only the log message tells them apart.
            resultBean.setSuccess(false);
            resultBean.setCode("3");
            resultBean.setDesc("query fail.QueryException.");
            logger.error("QueryMetaService getBusinessDataStream factTable.newQuery QueryException");
        } catch (UnsupportedOperationException e) {
            resultBean.setSuccess(false);
            resultBean.setCode("3");
            resultBean.setDesc("query fail.QueryException.");
            logger.error("QueryMetaService getBusinessDataStream factTable.newQuery UnsupportedOperationException");
        } catch (IOException e) {
            resultBean.setSuccess(false);
            resultBean.setCode("3");
            resultBean.setDesc("query fail.QueryException.");
            logger.error("QueryMetaService getBusinessDataStream factTable.newQuery IOException");
        }

        // The stream is attached only when one was obtained. On every failure path the bean's
        // stream stays unset, and the code and description set above describe the failure.
        if (null == inputStream) {
            logger.error("QueryMetaService getBusinessDataStream inputStream is null");
        } else {
            resultBean.setInputStream(inputStream);
        }
        // Elapsed time covers request conversion, export and status handling, but not reading the
        // stream, which happens later in the caller.
        long end = System.currentTimeMillis();
        logger.info("QueryMetaService getBusinessDataStream end : cost " + (end - start));
        return resultBean;
    }

}
