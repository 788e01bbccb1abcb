/*
 * Holds one reply to an online-reply item as plain fields with getters and setters.
 * ReplyListAdapter reads UserPhoto, UserName, CreateDate and AnswerContent to draw a reply row,
 * and OnlineDetailBean carries a list of these objects.
 */
package com.sytanix.module_onlinereply.bean;

public class ReplyListBean
{
    /// <summary>
    /// 主键
    /// </summary>
    private String Id;
    /**
     * 主键
     */
    public String getId() {
        return Id;
    }
    
    public void setId(String value) {
        this.Id = value;
    }
    
    /// <summary>
    /// 网上问政标识
    /// </summary>
    private String OnlineReplyId;
    /**
     * 网上问政标识
     */
    public String getOnlineReplyId() {
        // Links the reply to its item through a String id, the same type as Id in OnlineListBean
        // and OnlineDetailBean.
        return OnlineReplyId;
    }
    
    public void setOnlineReplyId(String value) {
        this.OnlineReplyId = value;
    }
    
    /// <summary>
    /// 用户标识
    /// </summary>
    private String UserId;
    /**
     * 用户标识
     */
    public String getUserId() {
        return UserId;
    }
    
    public void setUserId(String value) {
        this.UserId = value;
    }
    
    /// <summary>
    /// 群组标识
    /// </summary>
    private int GroupId;
    /**
     * 群组标识
     */
    public int getGroupId() {
        // An int identifier, paired with the textual GroupName further down.
        return GroupId;
    }
    
    public void setGroupId(int value) {
        this.GroupId = value;
    }
    
    /// <summary>
    /// 回答内容
    /// </summary>
    private String AnswerContent;
    /**
     * 回答内容
     */
    public String getAnswerContent() {
        // Shown as the body text of a reply row.
        return AnswerContent;
    }
    
    public void setAnswerContent(String value) {
        this.AnswerContent = value;
    }
    
    /// <summary>
    /// 创建日期
    /// </summary>
    private String CreateDate;
    /**
     * 创建日期
     */
    public String getCreateDate() {
        // Shown after the time label exactly as received, with no parsing.
        return CreateDate;
    }
    
    public void setCreateDate(String value) {
        this.CreateDate = value;
    }

    /// <summary>
    /// 分数语句
    /// </summary>
    private Object ScoreFlag;

    /**
     * 分数语句
     */
    public Object getScoreFlag() {
        // Typed Object, so any value can be stored; callers must check its runtime type before
        // casting.
        return ScoreFlag;
    }

    public void setScoreFlag(Object value) {
        this.ScoreFlag = value;
    }

    
    /// <summary>
    /// 状态
    /// </summary>
    private String Status;
    /**
     * 状态
     */
    public String getStatus() {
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
    /// 群组名称
    /// </summary>
    private String GroupName;
    /**
     * 群组名称
     */
    public String getGroupName() {
        return GroupName;
    }
    
    public void setGroupName(String value) {
        this.GroupName = value;
    }
    
    /// <summary>
    /// 用户头像
    /// </summary>
    private String UserPhoto;
    /**
     * 用户头像
     */
    public String getUserPhoto() {
        // ReplyListAdapter joins this value to a fixed server prefix, so it should be a path under
        // that server rather than a full address; a null value becomes the text "null" in that
        // path.
        return UserPhoto;
    }
    
    public void setUserPhoto(String value) {
        this.UserPhoto = value;
    }
}
