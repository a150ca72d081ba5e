/*
 * Allowed-value verifier preset to exactly "true" and "false".
 */
package com.huawei.seq.controller.verify;

public class BooleanFormat extends EumnFormat {

    public BooleanFormat() {
        // The parent's list field is initialized before this constructor body runs, so setFormat
        // can append to it here.
        setFormat("true;false");
    }

}
