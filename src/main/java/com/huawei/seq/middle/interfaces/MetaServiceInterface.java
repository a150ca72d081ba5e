package com.huawei.seq.middle.interfaces;

import com.huawei.seq.middle.bean.BusinessDataDetail;
import com.huawei.seq.middle.bean.BusinessMediateRequest;
import com.huawei.seq.middle.bean.CounterDetail;
import com.huawei.seq.middle.bean.LevelDetail;
import com.huawei.seq.middle.bean.LevelModelDetail;
import com.huawei.seq.middle.bean.MetaMediateRequest;
import com.huawei.seq.middle.bean.ModelDetail;
import com.huawei.seq.middle.bean.ResourceTableDetail;
import com.huawei.seq.middle.bean.enums.DatabaseTypes;
import com.huawei.seq.middle.dacadapter.MDXResultBean;
import com.huawei.smartcare.dac.sdk.bean.CubeColumn;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * meta service interface<br> 
 * 
 */
public interface MetaServiceInterface
{
    
    /**
     * Get model element<br> 
     * @param modelIdsSet modelIdsSet[List<String>] <br> 
     * @param counterType counterType[int] <br> 
     * @param locale locale[Locale] <br>
     * @return modelDetailList[List<ModelDetail>] <br>
     */
    List<ModelDetail> getModelDetail(List<String> modelIdsSet, int counterType, Locale locale);
    
    /**
     * Get model element<br> 
     * @param modelIdsSet modelIdsSet[List<String>] <br> 
     * @param locale locale[Locale] <br>
     * @return modelDetailList[List<ModelDetail>] <br>
     */
    List<ModelDetail> getModelDetail(List<String> modelIdsSet, Locale locale);
    
    /**
     * Get modelDetail through counterId or counterGroupId<br> 
     * @param counterIds counterGroupIds[List<String>] <br>
     * @param locale locale[Locale] <br>
     * @return modelDetailList[List<ModelDetail>] <br> 
     */
    List<ModelDetail> getIndictorDetails(List<String> counterIds, Locale locale);

    /**
     * Get dimension detail<br>
     * @param businessMediateRequest businessMediateRequest[BusinessMediateRequest] <br> 
     * @return dimensionDetail[BusinessDataDetail] <br>
     */
    public BusinessDataDetail getDimensionDetail(final BusinessMediateRequest businessMediateRequest);
    
    /**
     * Get indicator batches through model<br> 
     * @param modelIdsSet modelIdsSet[List<String>] <br>
     * @param drillDimensionIdsSet drillDimensionIdsSet[List<String>] <br>
     * @param drillLevelId drillLevelId[Integer] <br>
     * @param databaseTypes databaseTypes[DatabaseTypes] <br>
     * @return batches[List<Set<String>>] <br>
     */
    List<Set<String>> getIndicatorBatches(List<String> modelIdsSet, List<String> drillDimensionIdsSet, Integer drillLevelId, DatabaseTypes databaseTypes); 
    
    /**
     * Get dimension parameter from other module through model<br>
     * @param businessId businessId[String] <br>
     * @param locale locale[Locale] <br>
     * @return Map<String, String> <br>
     */
    Map<String, String> getMoreModelDetail(String businessId, Locale locale);
    
    /**
     * Get level and model detail<br>
     * @param modelIds modelIds[List<String>] <br>
     * @param drillDimensionIdsSet drillDimensionIdsSet[List<String>] <br>
     * @param tableName tableName[String] <br>
     * @param databasetype databaseType[DatabaseTypes] <br>
     * @param drillLevel drillLevel[Integer] <br>
     * @param locale locale[Locale] <br>
     * @return LevelModelDetail[LevelModelDetail] <br>
     */
    LevelModelDetail getLevelAndModel(List<String> modelIds, List<String> drillDimensionIdsSet, String tableName,
                    DatabaseTypes databasetype, Integer drillLevel, Locale locale);
    
    /**
     * Get reported business data through businessMediateRequest<br>
     * @param businessMediateRequest businessMediateRequest[BusinessMediateRequest] <br>
     * @param isSlowQuery isSlowQuery[boolean] <br>
     * @return reportData[BusinessDataDetail] <br>
     */
    BusinessDataDetail getBusinessData(final BusinessMediateRequest businessMediateRequest, boolean isSlowQuery);

    /**
     * Get reported business data through businessMediateRequest<br> 
     * @param businessMediateRequest businessMediateRequest[BusinessMediateRequest] <br>
     * @return reportData[BusinessDataDetail] <br> 
     */
    BusinessDataDetail getBusinessDataBySql(final BusinessMediateRequest businessMediateRequest);
    
    /**
     * Call query meta data interface<br> 
     * @param metaMediateRequest metaMediateRequest[metaMediateRequest] <br>
     * @return resultList[List<CounterDetail>] <br> 
     */
    List<CounterDetail> getIndictorCounterList(MetaMediateRequest<String> metaMediateRequest);
    
    /**
     * Get reported business data through businessMediateRequest<br> 
     * @param businessMediateRequest businessMediateRequest[BusinessMediateRequest] <br>
     * @return reportData[BusinessDataDetail] <br> 
     */
    BusinessDataDetail getDetailData(final BusinessMediateRequest businessMediateRequest);
    
    /**
     * Get next level ids<br> 
     * @param metaMediateRequest metaMediateRequest[metaMediateRequest] <br>
     * @return levelDetails[List<LevelDetail>] <br> 
     */
    List<LevelDetail> getNextLevelId(MetaMediateRequest<String> metaMediateRequest);
    
    /**
     * get resource table information<br> 
     * @param metaMediateRequest metaMediateRequest[metaMediateRequest] <br>
     * @return resourcetableDetails[List<ResourceTableDetail>] <br>
     */
    List<ResourceTableDetail> getResourceTableList(MetaMediateRequest<Object> metaMediateRequest);

    /**
     * get level detail<br> 
     * @param levelIds levelIds[List<String>] <br> 
     * @param locale locale[Locale] <br>
     * @return levelDetails[List<LevelDetail>] <br> 
     */
    List<LevelDetail> getLevelDetails(List<String> levelIds, Locale locale);

    /**
     * get level model detail<br> 
     * @param modelIds modelIds[List<String>] <br> 
     * @param drillDimensionIdsSet drillDimensionIdsSet[List<String>] <br>
     * @param tableName tableName[String] <br> 
     * @param databasetype databasetype[DatabaseTypes] <br>
     * @param drillLevel drillLevel[Integer] <br> 
     * @param locale locale[Locale] <br>
     * @param drillLevelIds drillLevelIds[String] <br> 
     * @return levelModelDetail[LevelModelDetail] <br> 
     */
    LevelModelDetail getLevelAndModel(List<String> modelIds, List<String> drillDimensionIdsSet, String tableName,
                    DatabaseTypes databasetype, Integer drillLevel, Locale locale, String drillLevelIds);
    
    /**
     * get columns of one table<br> 
     * @param tableName tableName[String] <br>
     * @return columns[List<CubeColumn>] <br> 
     */
    List<CubeColumn> getTableColumns(String tableName);
    
    /**
     * get data from enum table<br> 
     * @param tableName tableName[String] <br>
     * @param colIds colIds[String[]] <br> 
     * @return datas[List<Map<String, Object>>] <br>
     */
    List<Map<String, Object>> getEnumColumns(String tableName, String[] colIds);
    
    /**
     * Get data stream<br> 
     * @param businessMediateRequest businessMediateRequest[BusinessMediateRequest] <br> 
     * @param isSlowQuery isSlowQuery[boolean] <br> 
     * @return mdxResultBean[MDXResultBean] <br> 
     */
    MDXResultBean getBusinessDataStream(final BusinessMediateRequest businessMediateRequest, boolean isSlowQuery);

}
