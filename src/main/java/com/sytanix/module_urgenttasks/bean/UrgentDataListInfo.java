/*
 * Carries one task as a whole: identity and type, owning group, name and content, start and end
 * dates as strings, and the creator. It also holds a block of integer light and SMS settings, a
 * numeric status with a separate text form, yellow and red totals, and lists of UserNamedList and
 * AttachList entries. Every field is private with a plain getter and setter and no checks, so the
 * object holds whatever was last set. It is Serializable, and toString prints all 24 fields
 * including both lists.
 */
package com.sytanix.module_urgenttasks.bean;

import java.io.Serializable;
import java.util.List;

public class UrgentDataListInfo implements Serializable {
    private int Id;
    private int TypeId;
    private int GroupId;
    private String GroupName;
    private String Name;
    private String Content;
    /**
     * StartDate and EndDate are raw strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String StartDate;
    private String EndDate;
    private int CreatedUserId;
    private String CreatedUserName;
    private String CreatedDate;


    /**
     * I_Light through I_SMS are stored exactly as set; this class gives their integer codes no
     * meaning and enforces no range.
     */
    private int I_Light;
    private int LightType;
    private int YellowDay;
    private int YellowNum;
    private int RedDay;
    private int RedNum;
    private int I_SMS;
    /**
     * Status and StatusString are independent fields, so setting one never updates the other, and
     * the two can disagree if only one is set.
     */
    private int Status;
    private String StatusString;

    /**
     * YellowSum and RedSum change only through their setters; this class does not compute them
     * from YellowNum, RedNum or the day fields.
     */
    private int YellowSum;
    private int RedSum;

    /**
     * The field shares its name with its element type UserNamedList. Java keeps field names and
     * type names apart, so both resolve correctly in this class.
     */
    private List<UserNamedList> UserNamedList;

    private List<AttachList> AttachList;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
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

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getCreatedUserId() {
        return CreatedUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        CreatedUserId = createdUserId;
    }

    public String getCreatedUserName() {
        return CreatedUserName;
    }

    public void setCreatedUserName(String createdUserName) {
        CreatedUserName = createdUserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getI_Light() {
        return I_Light;
    }

    public void setI_Light(int i_Light) {
        I_Light = i_Light;
    }

    public int getLightType() {
        return LightType;
    }

    public void setLightType(int lightType) {
        LightType = lightType;
    }

    public int getYellowDay() {
        return YellowDay;
    }

    public void setYellowDay(int yellowDay) {
        YellowDay = yellowDay;
    }

    public int getYellowNum() {
        return YellowNum;
    }

    public void setYellowNum(int yellowNum) {
        YellowNum = yellowNum;
    }

    public int getRedDay() {
        return RedDay;
    }

    public void setRedDay(int redDay) {
        RedDay = redDay;
    }

    public int getRedNum() {
        return RedNum;
    }

    public void setRedNum(int redNum) {
        RedNum = redNum;
    }

    public int getI_SMS() {
        return I_SMS;
    }

    public void setI_SMS(int i_SMS) {
        I_SMS = i_SMS;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatusString() {
        return StatusString;
    }

    public void setStatusString(String statusString) {
        StatusString = statusString;
    }

    public int getYellowSum() {
        return YellowSum;
    }

    public void setYellowSum(int yellowSum) {
        YellowSum = yellowSum;
    }

    public int getRedSum() {
        return RedSum;
    }

    public void setRedSum(int redSum) {
        RedSum = redSum;
    }


    /**
     * Typed List<?> while the setter takes List<UserNamedList>, so readers must cast each element.
     * The same list reference that was set is returned.
     */
    public List<?> getUserNamedList() {
        return UserNamedList;
    }

    public void setUserNamedList(List<UserNamedList> userNamedList) {
        UserNamedList = userNamedList;
    }

    /**
     * Uses the same pattern as the user list: elements come back wildcard-typed and need a cast to
     * AttachList.
     */
    public List<?> getAttachList() {
        return AttachList;
    }

    public void setAttachList(List<AttachList> attachList) {
        AttachList = attachList;
    }

    @Override
    public String toString() {
        return "UrgentDataListInfo{" +
                "Id=" + Id +
                ", TypeId=" + TypeId +
                ", GroupId=" + GroupId +
                ", GroupName='" + GroupName + '\'' +
                ", Name='" + Name + '\'' +
                ", Content='" + Content + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", CreatedUserId=" + CreatedUserId +
                ", CreatedUserName='" + CreatedUserName + '\'' +
                ", CreatedDate='" + CreatedDate + '\'' +
                ", I_Light=" + I_Light +
                ", LightType=" + LightType +
                ", YellowDay=" + YellowDay +
                ", YellowNum=" + YellowNum +
                ", RedDay=" + RedDay +
                ", RedNum=" + RedNum +
                ", I_SMS=" + I_SMS +
                ", Status=" + Status +
                ", StatusString='" + StatusString + '\'' +
                ", YellowSum=" + YellowSum +
                ", RedSum=" + RedSum +
                ", UserNamedList=" + UserNamedList +
                ", AttachList=" + AttachList +
                '}';
    }
}
