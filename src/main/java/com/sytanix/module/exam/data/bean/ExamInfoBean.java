/*
 * Serializable holder for one exam summary. RemoteExamDataSource and RemoteMyExamDataSource fill
 * it through JsonUitl.stringToList from the List array of a reply and hand it to
 * LoadExamCallback.onExamLoaded. It holds no logic: each field is read and written only through
 * its plain getter and setter. Only ExamId and UserCount are ints. Every other value, scores,
 * limits and times included, is kept as a String, so a caller that does arithmetic or comparison
 * on one must parse it first and must be ready for null when the value was never set.
 */
package com.sytanix.module.exam.data.bean;

import java.io.Serializable;

public class ExamInfoBean implements Serializable{

    private String Description;
    private String ExamCredit;
    private String ThemeCount;
    private String ExamTitle;
    private String SeeAnwserFlag;
    /**
     * PassingScore, HighScore and TotalScore are strings, so comparing them as text puts "9" after
     * "10"; parse them before comparing.
     */
    private String PassingScore;
    /**
     * StartTime and EndTime stay exactly as given; this class does no parsing or format check on
     * them.
     */
    private String StartTime;
    private String Status;
    private String HighScore;
    private String TotalScore;
    /**
     * ExamId is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int ExamId;
    private String LattemptNumber;
    private String TimeLimit;
    private String TriesLimit;
    private String EndTime;
    private String ExamObject;
    /**
     * UserCount is also a primitive int and defaults to 0.
     */
    private int UserCount;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String ExamCredit) {
        this.ExamCredit = ExamCredit;
    }

    public String getThemeCount() {
        return ThemeCount;
    }

    public void setThemeCount(String ThemeCount) {
        this.ThemeCount = ThemeCount;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String ExamTitle) {
        this.ExamTitle = ExamTitle;
    }

    public String getSeeAnwserFlag() {
        return SeeAnwserFlag;
    }

    public void setSeeAnwserFlag(String SeeAnwserFlag) {
        this.SeeAnwserFlag = SeeAnwserFlag;
    }

    public String getPassingScore() {
        return PassingScore;
    }

    public void setPassingScore(String PassingScore) {
        this.PassingScore = PassingScore;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getHighScore() {
        return HighScore;
    }

    public void setHighScore(String HighScore) {
        this.HighScore = HighScore;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String TotalScore) {
        this.TotalScore = TotalScore;
    }

    public int getExamId() {
        return ExamId;
    }

    public void setExamId(int ExamId) {
        this.ExamId = ExamId;
    }

    public String getLattemptNumber() {
        return LattemptNumber;
    }

    public void setLattemptNumber(String LattemptNumber) {
        this.LattemptNumber = LattemptNumber;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(String TimeLimit) {
        this.TimeLimit = TimeLimit;
    }

    public String getTriesLimit() {
        return TriesLimit;
    }

    public void setTriesLimit(String TriesLimit) {
        this.TriesLimit = TriesLimit;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getExamObject() {
        return ExamObject;
    }

    public void setExamObject(String ExamObject) {
        this.ExamObject = ExamObject;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int UserCount) {
        this.UserCount = UserCount;
    }
}
