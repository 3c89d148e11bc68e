/*
 * Holds the values a client sends for a login call: product number, user name, password, channel,
 * phone number, client, handset and system version details, and a user ID. It is a plain mutable
 * bean: each field is private and is read or written only through its matching getter and setter,
 * with no checks or conversion.
 */
package com.drabevo.frtravel.model.login;

/**
 * No field has an initializer, so any value a caller never sets reads back as null.
 */
public class LoginRequest {
    private String whichProduct;//所属产品号
    private String usernames;//用户名
    private String password;//密码
    private String comeFrom;//渠道标志
    private String mobile;//电话号码
    private String clientVersion;//客户端版本号
    private String mobileCompany;//手机的品牌
    private String mobileVersion;//手机版本号
    private String systemVersion;//系统的版本号
    private String userId;//用户ID

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileCompany() {
        return mobileCompany;
    }

    public void setMobileCompany(String mobileCompany) {
        this.mobileCompany = mobileCompany;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the text exactly as given; nothing here hashes, trims or checks it.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsernames() {
        return usernames;
    }

    /**
     * The accessor pair is spelled getUsernames/setUsernames, while RegisterRequest uses
     * getUserNames/setUserNames, so code copying between the two must map the names by hand.
     */
    public void setUsernames(String usernames) {
        this.usernames = usernames;
    }

    public String getWhichProduct() {
        return whichProduct;
    }

    public void setWhichProduct(String whichProduct) {
        this.whichProduct = whichProduct;
    }

}
