/*
 * Holds the signed-in user as a lazily loaded singleton, stored in SharedPreferences as Gson JSON.
 * getInstance restores it from the stored JSON, or starts empty, whenever no instance exists or
 * the Utils context has changed. save writes the instance out, and reset replaces it with an empty
 * user and deletes the stored copy. The setters change memory only, so changes last across
 * restarts only after save().
 */
package com.sytanix.module.common.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sytanix.module.common.utils.Utils;

/**
 * 当前登录的用户；save() 后保存在本地，应用再次启动时恢复
 */
public class User {

    private static final String PREFS = "user";
    private static final String KEY = "user";

    private static User sInstance;
    /**
     * The context the current instance was loaded with. prefs() reads it, and save and reset do
     * nothing while it is null.
     */
    private static Context sContext;

    private String UserAccount;
    private String PassWord;
    private String Sign;
    private String Mobile;
    private String Tel;
    private String GroupName;
    private String GroupId;
    private String Integral;
    private String IsFaceRegister;
    private String UserId;
    private String ProductCredit;
    private String Username;
    private String Identity;
    private String GriddingGroupId;
    private String GriddingGroupName;
    private String Email;
    /**
     * A User built by the constructor starts with an empty Roles string rather than null.
     */
    private String Roles = "";
    private String UserPhoto;
    private String Contrast_Photo;
    private String FaceToken;
    private boolean IsAdmin;
    private boolean Login;

    public User() {
    }

    /**
     * 当前用户，首次取用时从本地恢复
     */
    public static synchronized User getInstance() {
        Context context = Utils.getContext();
        // Reloading whenever the context differs ties the cached user to the context Utils
        // currently returns; an unsaved in-memory edit is lost on such a reload.
        if (sInstance == null || sContext != context) {
            sContext = context;
            // With no context nothing is read, and an empty User results.
            String json = context == null ? null : prefs().getString(KEY, null);
            sInstance = json == null ? new User() : new Gson().fromJson(json, User.class);
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 保存到本地
     */
    public void save() {
        if (sContext != null) {
            // Gson skips static fields, so only the user's own fields are written; apply()
            // finishes the write in the background.
            prefs().edit().putString(KEY, new Gson().toJson(this)).apply();
        }
    }

    /**
     * 清空当前用户（退出登录），并删除本地保存的用户
     */
    public void reset() {
        // Locks the same class monitor as getInstance, so getInstance cannot run while the
        // instance is being swapped.
        synchronized (User.class) {
            // Callers still holding the old instance keep its data; only later getInstance calls
            // see the empty user.
            sInstance = new User();
            if (sContext != null) {
                prefs().edit().remove(KEY).apply();
            }
        }
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTel() {
        return Tel;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }

    public void setIsFaceRegister(String isFaceRegister) {
        IsFaceRegister = isFaceRegister;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setProductCredit(String productCredit) {
        ProductCredit = productCredit;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getGriddingGroupId() {
        return GriddingGroupId;
    }

    public void setGriddingGroupId(String griddingGroupId) {
        GriddingGroupId = griddingGroupId;
    }

    public void setGriddingGroupName(String griddingGroupName) {
        GriddingGroupName = griddingGroupName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public void setContrast_Photo(String contrast_Photo) {
        Contrast_Photo = contrast_Photo;
    }

    public void setFaceToken(String faceToken) {
        FaceToken = faceToken;
    }

    public boolean isAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        IsAdmin = isAdmin;
    }

    /**
     * Login is part of the saved JSON, so after save() a restart restores the signed-in state.
     */
    public boolean isLogin() {
        return Login;
    }

    public void setLogin(boolean login) {
        Login = login;
    }
}
