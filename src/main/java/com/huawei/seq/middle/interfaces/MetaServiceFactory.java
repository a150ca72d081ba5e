/*
 * Hands out one shared QueryMetaService, created during class initialization, through a single
 * eagerly built factory instance.
 */
package com.huawei.seq.middle.interfaces;

import com.huawei.seq.middle.impl.QueryMetaService;

/**
 * meta service factory<br> 
 * 
 */
public class MetaServiceFactory
{

    private static final MetaServiceFactory INSTANCE = new MetaServiceFactory();
    
    /**
     * Left without an initializer because one here would run after the INSTANCE constructor and
     * overwrite the service it set.
     */
    private static MetaServiceInterface metaServiceInterface;
    
    private MetaServiceFactory()
    {
        metaServiceInterface = new QueryMetaService();
    }
    
    public static MetaServiceFactory getInstance()
    {
        return INSTANCE;
    }
    
    public MetaServiceInterface getMetaService()
    {
        return metaServiceInterface;
    }

}
