/*
 * Holds one hive plan. It is Serializable so the adapter and the detail screen can put it into an
 * Intent extra. Its getters only return the parsed fields.
 */
package example.com.module_hiveplain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 蜂巢计划，字段名与接口返回的 JSON 键一致；日期为 yyyy-MM-dd HH:mm:ss，I_SMS 为 1 表示已短信通知
 */
public class HivePlainBean implements Serializable {
    private int Id;
    private String Name;
    private int Status;
    private String GroupName;
    private String StartDate;
    private String EndDate;
    private String Content;
    private int I_SMS;
    private String UserName;
    private String CreatedDate;
    /**
     * Serialization of the whole bean needs these list elements to be Serializable too, and
     * HiveUserName does implement it.
     */
    private List<HiveUserName> UserNamedList;
    /**
     * HiveAttach implements Serializable as well, so a bean with attachments can still be put into
     * an Intent.
     */
    private List<HiveAttach> AttachList;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getStatus() {
        return Status;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getContent() {
        return Content;
    }

    public int getI_SMS() {
        return I_SMS;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public List<HiveUserName> getUserNamedList() {
        return UserNamedList;
    }

    public List<HiveAttach> getAttachList() {
        return AttachList;
    }
}
