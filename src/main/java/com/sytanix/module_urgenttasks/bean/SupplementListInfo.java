/*
 * Carries one supplement entry attached to a task: its text, author, group, integer status, the
 * TaskId it belongs to, yellow and red counts, a creation date string and a list of AttachList
 * items. It is a mutable, Serializable holder with no logic beyond getters, setters and toString.
 * SupplementListContract's View receives these objects as a list.
 */
package com.sytanix.module_urgenttasks.bean;

import java.io.Serializable;
import java.util.List;

public class SupplementListInfo implements Serializable{
    private int Id;
    private String Name;
    private String Content;
    private int UserId;
    private String UserName;
    private int GroupId;
    private String GroupName;
    private int Status;
    /**
     * TaskId refers back to the parent task, and nothing here checks that it matches any loaded
     * task.
     */
    private int TaskId;

    /**
     * Both counts are stored exactly as set; this class neither derives nor bounds them.
     */
    private int YellowCount;
    private int RedCount;
    /**
     * The date is kept as an unparsed string, so sorting or comparing dates needs parsing first.
     */
    private String CreatedDate;

    private List<AttachList> AttachList;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    public int getYellowCount() {
        return YellowCount;
    }

    public void setYellowCount(int yellowCount) {
        YellowCount = yellowCount;
    }

    public int getRedCount() {
        return RedCount;
    }

    public void setRedCount(int redCount) {
        RedCount = redCount;
    }

    /**
     * Returns List<?> although the setter takes List<AttachList>, so callers must cast each
     * element to AttachList. The stored reference is returned as it is, so changes made through it
     * alter this object.
     */
    public List<?> getAttachList() {
        return AttachList;
    }

    public void setAttachList(List<AttachList> attachList) {
        AttachList = attachList;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    @Override
    public String toString() {
        // A null attachment list prints as null; otherwise each AttachList prints through its own
        // toString.
        return "SupplementListInfo{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Content='" + Content + '\'' +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", GroupId=" + GroupId +
                ", GroupName='" + GroupName + '\'' +
                ", Status=" + Status +
                ", TaskId=" + TaskId +
                ", YellowCount=" + YellowCount +
                ", RedCount=" + RedCount +
                ", CreatedDate='" + CreatedDate + '\'' +
                ", AttachList=" + AttachList +
                '}';
    }
}
