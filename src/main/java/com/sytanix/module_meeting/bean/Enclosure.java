/*
 * Describes one meeting attachment, with every value kept as a string. MeetingCreatePresenter's
 * upload callback hands an Enclosure to the view, and the collected list is passed back in
 * commitMeeting and editMeeting.
 */
package com.sytanix.module_meeting.bean;

/**
 * 会议附件：上传后得到地址和大小
 */
public class Enclosure {

    private String Id;
    private String FileName;
    private String FileUrl;
    private String FileSize;
    private String FileImage;
    private String FileType;

    public String getId() {
        return Id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    /**
     * 图片附件的本地路径
     */
    public void setFileImage(String fileImage) {
        FileImage = fileImage;
    }

    /**
     * IMAGE、WORD、EXCEL、PPT 或空
     */
    public void setFileType(String fileType) {
        FileType = fileType;
    }
}
