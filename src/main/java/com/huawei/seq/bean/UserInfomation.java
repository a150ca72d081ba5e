package com.huawei.seq.bean;

import java.util.List;
import java.util.Map;

/**
 * 用户信息 <br>
 */
public class UserInfomation {
    /**
     * Defaults are 0, 0 and "" until set.
     */
    private int iUserID = 0;

    private int iUserType = 0;

    private String svUserName = "";

    /**
     * Both role lists start as null, not empty. The getters and setters pass the caller's list
     * through without copying.
     */
    private List<String> userRole = null;

    private List<Map<String, String>> roleManager = null;

    /**
     * @return integer
     */
    public int getID() {
        return this.iUserID;
    }

    /**
     * @param userId integer
     */
    public void setID(int userId) {
        this.iUserID = userId;
    }

    /**
     * @return String
     */
    public String getName() {
        return this.svUserName;
    }

    /**
     * @param name String
     */
    public void setName(String name) {
        this.svUserName = name;
    }

    /**
     * @return User Role
     */
    public List<String> getUserRole() {
        // Returns null if setUserRole was never called.
        return userRole;
    }

    /**
     * @param roles List<String>
     */
    public void setUserRole(List<String> roles) {
        this.userRole = roles;
    }

    /**
     * @return the iUserType
     */
    public int getiUserType() {
        return iUserType;
    }

    /**
     * @param userType
     *            the iUserType to set
     */
    public void setiUserType(int userType) {
        this.iUserType = userType;
    }

    /**
     * get user roleManager
     * 
     * @return List<Map<String, String>>
     */
    public List<Map<String, String>> getRoleManager() {
        return roleManager;
    }

    /**
     * set user roleManager
     * 
     * @param managers
     *            List<Map<String, String>>
     */
    public void setRoleManager(List<Map<String, String>> managers) {
        this.roleManager = managers;
    }
}
