/*
 * A serializable attachment record, so it can travel in Intent extras or bundles. Every field is a
 * plain string.
 */
package com.sytanix.module.common.bean;

import java.io.Serializable;

/**
 * 附件：名称、地址、大小、类型（IMAGE/WORD/EXCEL/PPT）与本地图片路径
 */
public class Enclosure implements Serializable {

    private String fileName;
    private String fileUrl;
    /**
     * Held as text, so any unit or format is whatever the source supplied.
     */
    private String fileSize;
    private String fileType;
    private String fileImage;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileNameValue) {
        this.fileName = fileNameValue;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrlValue) {
        this.fileUrl = fileUrlValue;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSizeValue) {
        this.fileSize = fileSizeValue;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileTypeValue) {
        this.fileType = fileTypeValue;
    }

    public String getFileImage() {
        return fileImage;
    }

    public void setFileImage(String fileImageValue) {
        this.fileImage = fileImageValue;
    }
}
