/*
 * Holds one challenge record as plain fields with getters and setters and no logic of its own.
 * AnswerRecordAdapter reads ExamTitle, RightCount, QuestionCount, CreateDate and ExamCredit to
 * fill a row. String fields start as null and int and double fields as 0 until a setter runs.
 */
package com.sytanix.module_onlinereply.bean;

public class ChallangeRecord
{
    /// <summary>
    /// 主键
    /// </summary>
    private int Id;
    /**
     * 主键
     */
    public int getId() {
        return Id;
    }
    
    public void setId(int value) {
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
    /// 工作手册标识
    /// </summary>
    private int ExamId;
    /**
     * 工作手册标识
     */
    public int getExamId() {
        return ExamId;
    }
    
    public void setExamId(int value) {
        this.ExamId = value;
    }


    private String ExamTitle;
    /**
     * 工作手册名称
     */
    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String value) {
        this.ExamTitle = value;
    }

    /**
     * Kept as text rather than a number, so a fractional credit arrives as a string such as "5.5",
     * which the record row then cuts at the first dot.
     */
    private String ExamCredit;
    /**
     * 工作手册分值
     */
    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String value) {
        this.ExamCredit = value;
    }
    
    /// <summary>
    /// 分数
    /// </summary>
    private double Score;
    /**
     * 分数
     */
    public double getScore() {
        // A double, unlike the textual ExamCredit; the record row does not display it.
        return Score;
    }
    
    public void setScore(double value) {
        this.Score = value;
    }
    
    /// <summary>
    /// 正确数
    /// </summary>
    private int RightCount;
    /**
     * 正确数
     */
    public int getRightCount() {
        // Paired with QuestionCount in the row's "right/total" text; if neither is ever set, both
        // stay 0 and the row reads "0/0题".
        return RightCount;
    }
    
    public void setRightCount(int value) {
        this.RightCount = value;
    }
    
    /// <summary>
    /// 工作手册题目数量
    /// </summary>
    private int QuestionCount;
    /**
     * 工作手册题目数量
     */
    public int getQuestionCount() {
        return QuestionCount;
    }
    
    public void setQuestionCount(int value) {
        this.QuestionCount = value;
    }
    
    /// <summary>
    /// 创建时间
    /// </summary>
    private String CreateDate;
    /**
     * 创建时间
     */
    public String getCreateDate() {
        // Stored as text and shown in the row as is.
        return CreateDate;
    }
    
    public void setCreateDate(String value) {
        this.CreateDate = value;
    }
    
    /// <summary>
    /// 状态
    /// </summary>
    private int Status;
    /**
     * 状态
     */
    public int getStatus() {
        // An int here, while OnlineListBean, OnlineDetailBean and ReplyListBean keep Status as a
        // String.
        return Status;
    }
    
    public void setStatus(int value) {
        this.Status = value;
    }
}
