/*
 * Keeps the Spring application context in a static field once Spring calls setApplicationContext,
 * so static code can reach it through getContext, which returns null until that call.
 */
package com.huawei;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ApplicationAwareImpl implements ApplicationContextAware

{

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext appContext)
    {
    	applicationContext = appContext;
    }
    
    public static ApplicationContext getContext() {
        return applicationContext;
    }
    
}
