/*
 * Holds the values a client sends to register an account: device and network details, client and
 * system versions, channel and registration source, referrer phone, email, phone number, nickname,
 * password, a note field, and user ID, user name and product number. It is a plain mutable bean
 * whose getters and setters only read and write the matching private field. The last three fields
 * start as an empty string, while the other sixteen start as null.
 */
package com.drabevo.frtravel.model.login;

/**
 * Several fields describe the same things as LoginRequest under other names: the phone number is
 * mobileMember here but mobile there, and the user name is userNames here but usernames there.
 */
public class RegisterRequest {
    /**
     * IPAddress and PID begin with capitals, so their accessors are getIPAddress/setIPAddress and
     * getPID/setPID; code that maps fields to accessors by name must keep that case.
     */
    private String IPAddress;//ip地址
    private String PID;//设备号
    private String imei;//系统imei号
    private String netType;//网络类型
    private String beizhu;//备注
    private String clientVersion;//客户端版本号
    private String comeFrom;//渠道标志
    private String commendMobile;//推荐人手机号
    private String email;//邮箱
    private String mobileCompany;//手机制造商
    private String mobileMember;//电话号码
    private String mobileVersion;//手机版本号
    private String nickName;//昵称
    private String password;//密码
    private String regSource;//注册渠道
    private String systemVersion;//系统版本号
    /**
     * Unlike the fields above, this one and the two below start as an empty string, so a request
     * built without calling their setters reports "" instead of null.
     */
    private String userId = "";//用户ID
    private String userNames = "";//用户名
    private String whichProduct = "";//所属产品号

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String iPAddress) {
        this.IPAddress = iPAddress;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String pID) {
        this.PID = pID;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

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

    public String getCommendMobile() {
        return commendMobile;
    }

    public void setCommendMobile(String commendMobile) {
        this.commendMobile = commendMobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileCompany() {
        return mobileCompany;
    }

    public void setMobileCompany(String mobileCompany) {
        this.mobileCompany = mobileCompany;
    }

    public String getMobileMember() {
        return mobileMember;
    }

    /**
     * Takes the phone number under the name mobileMember; no other field in this class holds a
     * phone number for the new account, since commendMobile is the referrer's.
     */
    public void setMobileMember(String mobileMember) {
        this.mobileMember = mobileMember;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the text exactly as given; nothing in this class checks length, content or whether it
     * matches anything else.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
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

    /**
     * Passing null here replaces the empty-string default, so afterwards getUserId returns null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNames() {
        return userNames;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    public String getWhichProduct() {
        return whichProduct;
    }

    /**
     * Same as the other setters: it overwrites the default "" with whatever is passed, null
     * included.
     */
    public void setWhichProduct(String whichProduct) {
        this.whichProduct = whichProduct;
    }
}
