/*
 * One submitted answer, built by answerOf. It holds the question id and text, and the letters of
 * the chosen options joined in display order.
 */
package com.sytanix.module.exam.data.bean;

/**
 * 一道题的作答：题号、题目内容与所选选项字母（未选为 ""）
 */
public class SaveQuestionInfo {
    private String QuestionId;
    private String QuestionContent;
    /**
     * Multiple letters are joined with no separator, e.g. "AC", and the value is "" when nothing
     * was chosen.
     */
    private String QuestionSelect;

    public SaveQuestionInfo(String questionId, String questionContent, String questionSelect) {
        QuestionId = questionId;
        QuestionContent = questionContent;
        QuestionSelect = questionSelect;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public String getQuestionContent() {
        return QuestionContent;
    }

    public String getQuestionSelect() {
        return QuestionSelect;
    }
}
