/*
 * Holds the full detail of one online-reply item: the same fields as OnlineListBean, plus the list
 * of replies and the current user's join counts. It is a plain data holder with getters and
 * setters. Unlike OnlineListBean it does not implement Serializable, so it cannot be put into an
 * Intent through putExtra(String, Serializable). Reference fields start as null and int fields as
 * 0 until set.
 */
package com.sytanix.module_onlinereply.bean;

import java.util.List;

public class OnlineDetailBean
{
    /// <summary>
    /// 主键
    /// </summary>
    private String Id;
    /**
     * 主键
     */
    public String getId() {
        // A String key, as in OnlineListBean and ReplyListBean, whereas ChallangeRecord uses an
        // int Id.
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
        // Start and end times are kept as raw text; nothing in this class parses or checks them.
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
        // An int, so a value that was never set reads as 0.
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
        // Free text with no check of allowed values. OnlineListAdapter gives the value "Normal"
        // special treatment, but only for OnlineListBean rows.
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
        // Counts all participants of the item, whereas MyJoinCount and MyResidueJoinCount describe
        // only the current user.
        return JoinCount;
    }
    
    public void setJoinCount(int value) {
        this.JoinCount = value;
    }
    
    /// <summary>
    /// 回答列表
    /// </summary>
    private List<ReplyListBean> ReplyList;
    /**
     * 回答列表
     */
    public List<ReplyListBean> getReplyList() {
        // Returns the stored list itself, so a caller that changes it also changes this bean; it
        // is null until set. Its items are the ReplyListBean type that ReplyListAdapter renders.
        return ReplyList;
    }
    
    public void setReplyList(List<ReplyListBean> value) {
        this.ReplyList = value;
    }
    
    /// <summary>
    /// 用户总共参加次数
    /// </summary>
    private int MyJoinCount;
    /**
     * 用户总共参加次数
     */
    public int getMyJoinCount() {
        // Defaults to 0 when never set, which a reader cannot tell apart from a real count of
        // zero; the same holds for MyResidueJoinCount.
        return MyJoinCount;
    }
    
    public void setMyJoinCount(int value) {
        this.MyJoinCount = value;
    }
    
    /// <summary>
    /// 用户剩余参加次数
    /// </summary>
    private int MyResidueJoinCount;
    /**
     * 用户剩余参加次数
     */
    public int getMyResidueJoinCount() {
        return MyResidueJoinCount;
    }
    
    public void setMyResidueJoinCount(int value) {
        this.MyResidueJoinCount = value;
    }
}
