/*
 * Contract for uploading an attachment file with progress, and for submitting a task edit given as
 * a JSON object; each operation reports through its own callback interface.
 */
package com.sytanix.module_urgenttasks.source;

import com.sytanix.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONObject;

public interface ModifyTaskSource {

    void uploadFile(File fileToLoad, String fileType, UpLoadFile fileBack);

    void getModify(JSONObject object,GetModify dataBack);

    interface UpLoadFile {

        void getModifyFileProgress(int lengthSum);

        void getModifyFileSuccess(Enclosure attContent);

        void OnFailure();//失败

    }

    interface GetModify {
        void getModifySuccess();

        void getModifyError();
    }
}
