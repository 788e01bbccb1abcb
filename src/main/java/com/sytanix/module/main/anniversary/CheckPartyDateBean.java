/*
 * Holds the Data object of a successful party-date reply; it is Serializable so ECardActivity can
 * read it back from its Intent under the key CheckPartyDateBean.
 */
package com.sytanix.module.main.anniversary;

import java.io.Serializable;

public class CheckPartyDateBean implements Serializable{

    /**
     * Name :
     * PartyDate : 2017-12-16 00:00:00
     * GroupName : 第一党总支部第一支部
     * Img : /Content/images/dangqirocity.jpg
     */

    private String Name;
    /**
     * Expected as yyyy-MM-dd HH:mm:ss, the form that ECardActivity's changeTimeFormat parses.
     */
    private String PartyDate;
    private String GroupName;
    /**
     * A path that ECardActivity appends to the site's base address to load the header image.
     */
    private String Img;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPartyDate() {
        return PartyDate;
    }

    public void setPartyDate(String PartyDate) {
        this.PartyDate = PartyDate;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }
}
