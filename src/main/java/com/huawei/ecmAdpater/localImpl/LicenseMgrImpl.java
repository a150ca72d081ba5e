/*
 * Reports every license item as "-1", whatever the service or key, and returns the business list
 * as a new, empty Vector on each call.
 */
package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.LicenseMgr;

import java.util.List;
import java.util.Vector;

public class LicenseMgrImpl implements LicenseMgr {
    @Override
    public String getLicenseItemValue(String service, String licenseKey) {
        return "-1";
    }

    @Override
    public List<String> getBusinessList() {
        List<String> tempList = new Vector<>();
        return tempList;
    }
}
