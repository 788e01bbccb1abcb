/*
 * Holds one course record as plain text fields, a list of its sections and a selection flag. Every
 * value, including numeric ones such as credit, score, size and duration, is stored as a String.
 * Each getter returns its value unchanged, so parsing and null checks fall to the caller. No
 * setter validates or transforms its input, and a field that is never set stays null. The class is
 * Serializable, so the list it holds and every element in it must be serializable too.
 */
package com.sytanix.module.courses.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Uses default serialization with no declared serialVersionUID, so the version is computed from
 * the class shape; adding, removing or retyping a field makes earlier serialized copies fail to
 * read back.
 */
public class CourseInfo implements Serializable {
    //课程封面图
    String CourseImg;
    //频道 Id
    String ChannelId;
    //Mp4 高清地址
    String DownloadUrl;
    //Mp4 低清地址
    String DownloadUrlLow;
    //课程文件大小
    String CourseSize;
    //流媒体课程地址
    String OnlineUrl;
    //考试信息
    String ExamString;
    /**
     * 发布时间
     */
    String ActiveDate;
    /**
     * 获得规定分数
     */
    private String Remainder;
    /**
     * 得分
     */
    String AvgScore;
    //课程Id
    String CourseId;
    /**
     * One of four private fields, with Remainder, NodeList and choosed; every other field is
     * package-private, so code in this package can read or write it directly and bypass the
     * accessors.
     */
    private String extensionName;
    /**
     * Null until setNodeList is called. For serialization to succeed, the concrete List
     * implementation must be serializable, not just its NodeBean elements.
     */
    private List<NodeBean> NodeList;
    //课程名称
    String CourseName;
    /**
     * 是否被选择
     */
    private boolean choosed;
    //课程是否必修(未完成考试/已完成考试)
    String RequiredFlag;
    //考试ID
    String ExamId;
    //课程是否必修(仅限 未完成考试 选修/必修)
    String SelectFlag;
    //课程创建日期
    String CreateDate;
    //课程 类型
    String CourseType;
    //课程学分
    String Credit;
    //结束时间（已完成课程专用字段）通用
    String EndTime;
    //课程单位（已完成课程专用字段）
    String ChannelName;
    //课程评论计划学分（已完成课程专用字段）
    String CommentCredit;
    /**
     * Stored as a String, so sorting records by it is lexical unless the caller parses it first:
     * "10" sorts before "9".
     */
    String Index;
    //浏览次数
    String BrowseScore;
    //最后学习时长
    String LastLocation;
    //最后学习节点
    String LastNodeId;
    //用户学习记录
    String UserCount;
    //讲师
    String TeacherName;
    //备注
    String Description;
    //学习时长
    String Duration;

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    public String getRemainder() {
        return Remainder;
    }

    public void setRemainder(String remainder) {
        Remainder = remainder;
    }

    /**
     * Returned as stored text; a caller needing a number must parse it and handle null or
     * non-numeric values itself.
     */
    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String avgScore) {
        AvgScore = avgScore;
    }

    /**
     * False on a new instance, because a primitive boolean defaults to false and nothing in this
     * class sets it otherwise.
     */
    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public String getRequiredFlag() {
        return RequiredFlag;
    }

    public void setRequiredFlag(String requiredFlag) {
        RequiredFlag = requiredFlag;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getCommentCredit() {
        return CommentCredit;
    }

    public void setCommentCredit(String commentCredit) {
        CommentCredit = commentCredit;
    }

    public String getSelectFlag() {
        return SelectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        SelectFlag = selectFlag;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getCourseSize() {
        return CourseSize;
    }

    public void setCourseSize(String courseSize) {
        CourseSize = courseSize;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    /**
     * Returns the same list object passed to setNodeList, not a copy, so adding or removing
     * sections through the result changes this course's list.
     */
    public List<NodeBean> getNodeList() {
        return NodeList;
    }

    /**
     * Keeps the caller's reference as is, so later changes the caller makes to that list show up
     * here; passing null clears the sections.
     */
    public void setNodeList(List<NodeBean> nodeList) {
        NodeList = nodeList;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
        Index = index;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    /**
     * Credit stays text; summing credits across courses means parsing each value and deciding how
     * to treat null.
     */
    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getBrowseScore() {
        return BrowseScore;
    }

    public void setBrowseScore(String browseScore) {
        BrowseScore = browseScore;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
    }

    public String getLastNodeId() {
        return LastNodeId;
    }

    public void setLastNodeId(String lastNodeId) {
        LastNodeId = lastNodeId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    /**
     * Both download addresses and the online address are plain stored strings; nothing here
     * builds, checks or picks between them.
     */
    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getDownloadUrlLow() {
        return DownloadUrlLow;
    }

    public void setDownloadUrlLow(String downloadUrlLow) {
        DownloadUrlLow = downloadUrlLow;
    }

    public String getOnlineUrl() {
        return OnlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        OnlineUrl = onlineUrl;
    }

    public String getExamString() {
        return ExamString;
    }

    public void setExamString(String examString) {
        ExamString = examString;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getCourseImg() {
        return CourseImg;
    }

    public void setCourseImg(String courseImg) {
        CourseImg = courseImg;
    }

    @Override
    public String toString() {
        // Concatenates each label and value, quoting String values in single quotes; an unset
        // field prints as null. NodeList is rendered by the list's own toString, which for
        // standard lists calls NodeBean.toString on each element.
        return "CourseInfo{" +
                "Index='" + Index + '\'' +
                ", CourseId='" + CourseId + '\'' +
                ", CourseName='" + CourseName + '\'' +
                ", CourseType='" + CourseType + '\'' +
                ", Credit='" + Credit + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BrowseScore='" + BrowseScore + '\'' +
                ", LastLocation='" + LastLocation + '\'' +
                ", LastNodeId='" + LastNodeId + '\'' +
                ", TeacherName='" + TeacherName + '\'' +
                ", Description='" + Description + '\'' +
                ", Duration='" + Duration + '\'' +
                ", DownloadUrl='" + DownloadUrl + '\'' +
                ", DownloadUrlLow='" + DownloadUrlLow + '\'' +
                ", OnlineUrl='" + OnlineUrl + '\'' +
                ", ExamString='" + ExamString + '\'' +
                ", ChannelId='" + ChannelId + '\'' +
                ", CourseImg='" + CourseImg + '\'' +
                ", RequiredFlag='" + RequiredFlag + '\'' +
                ", ExamId='" + ExamId + '\'' +
                ", CommentCredit='" + CommentCredit + '\'' +
                ", SelectFlag='" + SelectFlag + '\'' +
                ", UserCount='" + UserCount + '\'' +
                ", ChannelName='" + ChannelName + '\'' +
                ", CourseSize='" + CourseSize + '\'' +
                ", AvgScore='" + AvgScore + '\'' +
                ", extensionName='" + extensionName + '\'' +
                ", Remainder='" + Remainder + '\'' +
                ", NodeList=" + NodeList +
                ", choosed=" + choosed +
                '}';
    }
}
