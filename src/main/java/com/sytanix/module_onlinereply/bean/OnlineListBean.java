/*
 * Holds one online-reply entry for the list screen as plain fields with getters and setters. It
 * implements Serializable so that OnlineListAdapter can place the whole row's bean in an Intent
 * extra for OnlineDetailActivity. Every field is a String or an int, so the default serialization
 * needs no extra code. toString prints every field in declaration order.
 */
package com.sytanix.module_onlinereply.bean;

import java.io.Serializable;

public class OnlineListBean implements Serializable
{
    /// <summary>
    /// 主键
    /// </summary>
    private String Id;
    /**
     * 主键
     */
    public String getId() {
        // A String key; the same type is used for Id in OnlineDetailBean and ReplyListBean.
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    /// <summary>
    /// 参与者标识
    /// </summary>
    private String UserId;
    /**
     * 参与者标识
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    /// <summary>
    /// 标题
    /// </summary>
    private String Title;
    /**
     * 标题
     */
    public String getTitle() {
        // Set as the row title by OnlineListAdapter; a null value goes straight to setText.
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    /// <summary>
    /// 内容
    /// </summary>
    private String Content;
    /**
     * 内容
     */
    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    /// <summary>
    /// 答案
    /// </summary>
    private String Answer;
    /**
     * 答案
     */
    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String value) {
        this.Answer = value;
    }

    /// <summary>
    /// 开始时间
    /// </summary>
    private String StartTime;
    /**
     * 开始时间
     */
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String value) {
        this.StartTime = value;
    }

    /// <summary>
    /// 结束时间
    /// </summary>
    private String EndTime;
    /**
     * 结束时间
     */
    public String getEndTime() {
        // OnlineListAdapter shows this text as received, followed by the deadline suffix, on both
        // branches of its status check.
        return EndTime;
    }

    public void setEndTime(String value) {
        this.EndTime = value;
    }

    /// <summary>
    /// 创建日期
    /// </summary>
    private String CreateDate;
    /**
     * 创建日期
     */
    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String value) {
        this.CreateDate = value;
    }

    /// <summary>
    /// 回答次数
    /// </summary>
    private int AnswerCount;
    /**
     * 回答次数
     */
    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int value) {
        this.AnswerCount = value;
    }

    /// <summary>
    /// 备注
    /// </summary>
    private String Remarks;
    /**
     * 备注
     */
    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String value) {
        this.Remarks = value;
    }

    /// <summary>
    /// 状态
    /// </summary>
    private String Status;
    /**
     * 状态
     */
    public String getStatus() {
        // OnlineListAdapter calls equals("Normal") on this value, so it must be non-null for any
        // bound row, and the match is exact and case-sensitive.
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    /// <summary>
    /// 用户名
    /// </summary>
    private String UserName;
    /**
     * 用户名
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    /// <summary>
    /// 参与人数
    /// </summary>
    private int JoinCount;
    /**
     * 参与人数
     */
    public int getJoinCount() {
        // Appended to the row only when Status is not "Normal"; an unset value is shown as 0.
        return JoinCount;
    }

    public void setJoinCount(int value) {
        this.JoinCount = value;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes and int fields bare, so a null String
        // appears as 'null' and cannot be told apart from the text "null".
        return "OnlineListBean{" +
                "Id='" + Id + '\'' +
                ", UserId='" + UserId + '\'' +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", Answer='" + Answer + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", AnswerCount=" + AnswerCount +
                ", Remarks='" + Remarks + '\'' +
                ", Status='" + Status + '\'' +
                ", UserName='" + UserName + '\'' +
                ", JoinCount=" + JoinCount +
                '}';
    }
}
