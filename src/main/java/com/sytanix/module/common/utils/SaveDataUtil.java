/*
 * A thin wrapper over one private SharedPreferences file. Every getter returns a default when its
 * key is missing, and every setter saves with apply(), which returns before the write reaches
 * disk.
 */
package com.sytanix.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置：记住的账号密码、退出登录标记、指纹登录、首页快捷应用、纪念日“今日不再提醒”
 */
public class SaveDataUtil {

    private final SharedPreferences sp;

    public SaveDataUtil(Context context) {
        // Every instance opens the same file by name, so values written through one instance are
        // read by all the others.
        sp = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
    }

    public boolean getIsSavePw() {
        return sp.getBoolean("isSavePw", false);
    }

    public void setIsSavePw(boolean isSavePw) {
        sp.edit().putBoolean("isSavePw", isSavePw).apply();
    }

    public void setUserAndPw(String userName, String passWord) {
        // Both values are saved in one edit. A null value removes its key, and the getters then
        // return an empty string.
        sp.edit().putString("userName", userName).putString("passWord", passWord).apply();
    }

    public String getUserName() {
        return sp.getString("userName", "");
    }

    public String getPassWord() {
        return sp.getString("passWord", "");
    }

    /**
     * 用户是否主动退出了登录
     */
    public boolean getOutLogin() {
        // Stays false until setOutLogin(true) is called, which the logout dialog does.
        return sp.getBoolean("outLogin", false);
    }

    public void setOutLogin(boolean outLogin) {
        sp.edit().putBoolean("outLogin", outLogin).apply();
    }

    /**
     * 账号是否开启了指纹登录
     */
    public boolean getIsFingerprint(String userName) {
        // The key is per account: user "abc" uses fingerprint_abc, and a null name gives
        // fingerprint_null.
        return sp.getBoolean("fingerprint_" + userName, false);
    }

    public void setIsFingerprint(String userName, boolean isFingerprint) {
        sp.edit().putBoolean("fingerprint_" + userName, isFingerprint).apply();
    }

    /**
     * 首页快捷应用，未保存时为 ""
     */
    public String getFunctionData(String key) {
        // The key gets the function_ prefix, so key "home" reads function_home.
        return sp.getString("function_" + key, "");
    }

    public void setSaveFunction(String key, String data) {
        sp.edit().putString("function_" + key, data).apply();
    }

    /**
     * The join reminder keeps its flag and its date string under two separate keys, each written
     * on its own. This class does not compare the date with today.
     */
    public boolean getNoRemindJoinParty() {
        return sp.getBoolean("noRemindJoinParty", false);
    }

    public void setNoRemindJoinParty(boolean noRemind) {
        sp.edit().putBoolean("noRemindJoinParty", noRemind).apply();
    }

    public String getNoRemindJoinPartyDate() {
        return sp.getString("noRemindJoinPartyDate", "");
    }

    public void setNoRemindJoinPartyDate(String date) {
        sp.edit().putString("noRemindJoinPartyDate", date).apply();
    }

    /**
     * Like the join reminder, the birthday reminder has a separate flag key and date key, and
     * neither is checked against the other here.
     */
    public boolean getNoRemindPersonBirthday() {
        return sp.getBoolean("noRemindPersonBirthday", false);
    }

    public void setNoRemindPersonBirthday(boolean noRemind) {
        sp.edit().putBoolean("noRemindPersonBirthday", noRemind).apply();
    }

    public String getNoRemindPersonBirthdayDate() {
        return sp.getString("noRemindPersonBirthdayDate", "");
    }

    public void setNoRemindPersonBirthdayDate(String date) {
        sp.edit().putString("noRemindPersonBirthdayDate", date).apply();
    }
}
