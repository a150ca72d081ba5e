package com.huawei.seq.controller;

/**
 * DispatchReport处理时的上下文
 */
public class WebContext
{
}
