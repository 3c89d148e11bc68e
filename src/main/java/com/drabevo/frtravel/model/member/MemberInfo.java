/*
 * Keeps a member's profile in preferences through a PreferencesHelper opened on the
 * "memberProfile" store, so the values live in the helper, not in this object. Each getter reads,
 * and each setter writes, one string key; the public fields of the same names are never used by
 * these methods. setValueIsNull writes null to most of the keys in one pass.
 */
package com.drabevo.frtravel.model.member;

import android.content.Context;

import com.drabevo.frtravel.app.util.PreferencesHelper;

public class MemberInfo {

    /**
     * These public fields are never read or written by any method here; the getters and setters go
     * to the preferences instead, so assigning a field stores nothing.
     */
    public String id;
    public String userName;
    public String realName;
    public String password;
    public String certificateNumber;
    public String certificateType;
    public String sex;
    public String mobile;
    public String totalScore;
    public String effectiveScore;
    public String address;
    public String longName;

    PreferencesHelper mPreferences;

    /**
     * Only opens the helper under the store name "memberProfile"; nothing is loaded here, and
     * every getter asks the helper again on each call.
     */
    public MemberInfo(Context context) {
        mPreferences = new PreferencesHelper(context, "memberProfile");
    }

    /**
     * Returns the helper itself, so callers can read or write keys of the same store directly.
     */
    public PreferencesHelper getPreferences() {
        return mPreferences;
    }

    public String getLongName() {
        return mPreferences.getValue("longName");
    }

    public void setLongName(String longName) {
        mPreferences.setValue("longName", longName);
    }

    /**
     * The key string here starts with a space, and the getter and setter use the identical string,
     * so both must change together or they stop seeing each other's value.
     */
    public String getEffectiveScore() {
        return mPreferences.getValue(" effectiveScore");
    }

    public void setEffectiveScore(String effectiveScore) {
        mPreferences.setValue(" effectiveScore", effectiveScore);
    }

    public String getTotalScore() {
        return mPreferences.getValue("totalScore");
    }

    public void setTotalScore(String totalScore) {
        mPreferences.setValue("totalScore", totalScore);
    }

    public String getAddress() {
        return mPreferences.getValue("address");
    }

    public void setAddress(String address) {
        mPreferences.setValue("address", address);
    }

    public String getId() {
        return mPreferences.getValue("id");
    }

    public void setId(String id) {
        mPreferences.setValue("id", id);
    }

    public String getPassword() {
        return mPreferences.getValue("password");
    }

    public void setPassword(String password) {
        mPreferences.setValue("password", password);
    }

    public String getUserName() {
        return mPreferences.getValue("userName");
    }

    public void setUserName(String userName) {
        mPreferences.setValue("userName", userName);
    }

    public String getRealName() {
        return mPreferences.getValue("realName");
    }

    public void setRealName(String realName) {
        mPreferences.setValue("realName", realName);
    }

    public String getCertificateType() {
        return mPreferences.getValue("certificateType");
    }

    public void setCertificateType(String certificateType) {
        mPreferences.setValue("certificateType", certificateType);
    }

    public String getCertificateNumber() {
        return mPreferences.getValue("certificateNumber");
    }

    public void setCertificateNumber(String certificateNumber) {
        mPreferences.setValue("certificateNumber", certificateNumber);
    }

    public String getSex() {
        return mPreferences.getValue("sex");
    }

    public void setSex(String sex) {
        mPreferences.setValue("sex", sex);
    }

    public String getMobile() {
        return mPreferences.getValue("mobile");
    }

    public void setMobile(String mobile) {
        mPreferences.setValue("mobile", mobile);
    }

    /**
     * Passes null through eleven setters: id, userName, realName, password, certificateNumber,
     * certificateType, sex, mobile, totalScore, effectiveScore and address. longName is not among
     * them, so its stored value stays as it was.
     */
    public void setValueIsNull(){
        setId(null);
        setUserName(null);
        setRealName(null);
        setPassword(null);
        setCertificateNumber(null);
        setCertificateType(null);
        setSex(null);
        setMobile(null);
        setTotalScore(null);
        setEffectiveScore(null);
        setAddress(null);
    }
}
