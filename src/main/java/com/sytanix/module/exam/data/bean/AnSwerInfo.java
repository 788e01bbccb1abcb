/*
 * One survey question as loaded for answering. It holds the id, the question text, the type text
 * and its options. It is Serializable so it can be passed between components.
 */
package com.sytanix.module.exam.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一道题：题号、题目、题型（多选 / 单选）与选项
 */
public class AnSwerInfo implements Serializable {
    private String QuestionId;
    private String QuestionName;
    /**
     * LearningSurveyDetailActivity treats the exact value "多选" as multiple choice and any other
     * value as single choice.
     */
    private String QuestionType;
    /**
     * Each option's flag becomes the checkbox tag and the answer letter.
     */
    private List<AnswerItem> AnswerItemList;

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    public List<AnswerItem> getAnswerItemList() {
        return AnswerItemList;
    }

    public void setAnswerItemList(List<AnswerItem> answerItemList) {
        AnswerItemList = answerItemList;
    }
}
