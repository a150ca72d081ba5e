/*
 * Enumerates six data source kinds, matched by name through valueOf.
 */
package com.huawei.seq.common;

/**
 * 数据源类型
 * 
 */
public enum SeqDataSourceType 
{
	PT, 
	CS, 
	CSXDR,
	PS, 
	PSXDR, 
	GP 
}
