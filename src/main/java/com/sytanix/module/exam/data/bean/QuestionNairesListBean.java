/*
 * Serializable summary of one questionnaire. RemoteTrainAssessDataSource produces it from the
 * QuestionNairesList array and passes it to TrainExamDataSource.LoadExamCallback.onExamLoaded.
 */
package com.sytanix.module.exam.data.bean;

import java.io.Serializable;

public class QuestionNairesListBean implements Serializable {

    /**
     * TargetId is a primitive int, so it reads 0 when unset; StartTime and EndTime stay unparsed
     * strings.
     */
    private int TargetId;
    private String TypeName;
    private String StartTime;
    private String EndTime;

    public int getTargetId() {
        return TargetId;
    }

    public void setTargetId(int targetId) {
        TargetId = targetId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
