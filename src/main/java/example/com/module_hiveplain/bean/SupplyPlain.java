/*
 * Holds one supply plan parsed from the list reply. Of these fields, the detail screen shows only
 * UserName and Address, and passes the int Id on to the next screen.
 */
package example.com.module_hiveplain.bean;

import java.util.List;

/**
 * 对一个蜂巢计划的供给计划；详情接口的日期为 /Date(毫秒)/
 */
public class SupplyPlain {
    private int Id;
    private String StartDate;
    private String EndDate;
    private String UserName;
    private String Address;
    private String Content;
    private List<HiveAttach> AttachList;

    public int getId() {
        return Id;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getUserName() {
        return UserName;
    }

    public String getAddress() {
        return Address;
    }

    public String getContent() {
        return Content;
    }

    public List<HiveAttach> getAttachList() {
        return AttachList;
    }
}
