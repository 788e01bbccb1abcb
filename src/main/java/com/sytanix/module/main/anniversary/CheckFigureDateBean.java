/*
 * Holds the Data object of a successful figure-date reply, filled by JsonUitl from the JSON text;
 * its field names keep the capitalised JSON keys shown in the sample block.
 */
package com.sytanix.module.main.anniversary;

/**
 * Unlike CheckPartyDateBean it does not implement Serializable, so it cannot be passed through an
 * Intent and read back with getSerializableExtra the way the party bean is.
 */
public class CheckFigureDateBean {
    /**
     * Id : 74B4CED2-F184-4BA9-B73C-4BDD70CB7125
     * Name : 校徽
     * Author :
     * CreateTime : 2017-11-09 00:00:00
     * Source :
     * Description :
     * Content :
     * Img :
     * ClickCount : 16
     * Birthday : 100
     * MemorialDay : 110
     * Status : 1
     * Year : 2017
     */

    private String Id;
    private String Name;
    private String Author;
    /**
     * CreateTime stays text in the sample's year-month-day hour:minute:second form; nothing here
     * parses it.
     */
    private String CreateTime;
    private String Source;
    private String Description;
    private String Content;
    private String Img;
    /**
     * ClickCount is the only numeric field. The sample shows numbers for Birthday, MemorialDay,
     * Status and Year too, but they are held as strings, so callers must compare them as text.
     */
    private int ClickCount;
    private String Birthday;
    private String MemorialDay;
    private String Status;
    private String Year;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int ClickCount) {
        this.ClickCount = ClickCount;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getMemorialDay() {
        return MemorialDay;
    }

    public void setMemorialDay(String MemorialDay) {
        this.MemorialDay = MemorialDay;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }
}
