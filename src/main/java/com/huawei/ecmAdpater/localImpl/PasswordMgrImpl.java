/*
 * Performs no hashing or encryption. Each hash, encrypt, decrypt and update method returns its
 * input unchanged, and the list methods return the same list object. The salt and
 * algorithm-configuration queries return empty strings. The Tomcat password update reports true
 * without writing a file, and refreshing the key list does nothing.
 */
package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.PasswordMgr;

import java.util.List;

public class PasswordMgrImpl implements PasswordMgr {
    @Override
    public String encryptByPBKDF2(String plaintext, String salt, int autoUpdateHashFlag) {
        // For example, encryptByPBKDF2("abc", salt, 1) returns "abc" for any salt or flag.
        return plaintext;
    }

    @Override
    public String getNewSalt() {
        return "";
    }

    @Override
    public String encryptData(String data, int keyId) {
        return data;
    }

    @Override
    public List<String> encryptDataList(List<String> list, int keyId) {
        return list;
    }

    @Override
    public String decryptData(String data) {
        return data;
    }

    @Override
    public List<String> decryptDataList(List<String> list) {
        return list;
    }

    @Override
    public String updateData(String data, int keyId) {
        return data;
    }

    @Override
    public String updateAlgorithmconf() {
        return "";
    }

    @Override
    public String decryptDataAlg(String data, String alg) {
        return data;
    }

    @Override
    public boolean updatePasswordTomcat(String filePath, String data) {
        return true;
    }

    @Override
    public void refreshServiceKeyInfoList() {
    }
}
