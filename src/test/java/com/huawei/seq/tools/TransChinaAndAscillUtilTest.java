package com.huawei.seq.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransChinaAndAscillUtilTest
{
    @Test
    public void asciiCodeComesBackWhole()
    {
        // a full-width comma (U+FF0C) needs four base-36 digits, the CJK char three
        String text = "a\uff0c\u4e2d b";
        assertEquals(text, TransChinaAndAscillUtil.toChinese(TransChinaAndAscillUtil.toASCIICode(text)));
    }
}
