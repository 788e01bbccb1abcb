/*
 * Contract for uploading one attachment file, reporting progress, then an Enclosure describing the
 * stored file, or failure.
 */
package com.sytanix.module_urgenttasks.source;

import com.sytanix.module.common.bean.Enclosure;

import java.io.File;

public interface TaskAddAttachmentSource {

    void getFile(File fileToLoad, String fileType, GetFile callBack);

    interface GetFile {

        void showUploadFileProgress(int lengthSum);

        void showUploadFileSuccess(Enclosure attContent);

        void OnFailure();//失败

    }
}
