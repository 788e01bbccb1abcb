package com.sytanix.module.exam;

/**
 * Request URLs end in "?" so callers append the query string directly, e.g. GET_EXAM + "examId=1".
 * Per the notes below, each request also carries openid, Sign and Timestamp.
 */
public interface Constants {
    /**
     * Client identity and interface version used with signed requests. The fields are public
     * static but not final, so any code can reassign them at runtime.
     */
    class SignInfo {
        //客户端唯一识别ID
        public static String appid = "YOUR_APP_ID";
        //私匙
        public static String privateKey = "YOUR_PRIVATE_KEY";
        //接口当前版本
        public static String version = "20190617";
    }

    /**
     * 获取在线考试/练习列表
     * examType = formal（考试） = practice（练习）
     * page=1&size=10
     * openid
     *   Sign
     *   Timestamp
     */
    static final String GET_EXAM_LIST = "https://www.exam-service.example/api/mobile/GetExamList?";

    /**
     * 正式考试类型
     */
    static final String EXAM_TYPE_FORMAL = "formal";

    /**
     * 练习类型
     */
    static final String EXAM_TYPE_PRACTICE = "practice";

    /**
     * 获取练习的列表
     * page=1&size=10
     *     openid
     *   Sign
     *   Timestamp
     */
    static final String GET_EXAM_PRACTICE_LIST = "https://www.exam-service.example/api/mobile/GetExamPracticeList?";


    /**
     * 获取考试信息接口
     * examId=1
     *     openid
     *   Sign
     *   Timestamp
     */
    static final String GET_EXAM = "https://www.exam-service.example/api/mobile/GetExam?";


    /**
     * 获取我的考试列表
     * explain：status=InJoin（已参加考试） status=UnJoin（未参加考试）
     * page=1&size=10
     *       status=InJoin
     *      openid
     *   Sign
     *   Timestamp
     */
    static final String GET_MY_EXAM_LIST = "https://www.exam-service.example/api/mobile/GetMyExamList?";


    /**
     * 考试提交接口
     *  userExamId=1
     *           examaswer=1:正确答案（正确多个用（, ）分隔）,2:正确答案（正确多个用（, ）分隔）,3:正确答案（正确多个用（, ）分隔）,4:正确答案（正确多个用（, ）分隔）
     *          userAnswer=1:用户答案,2:用户答案,3:用户答案,4:用户答案
     *     openid
     *   Sign
     *   Timestamp
     *
     */

    public static final String UPDATE_USER_EXAM="https://www.exam-service.example/api/mobile/UpdateUserExam?";

    /**
     * 获取学习调查问卷的列表
     * page=1&size=10&key=
     *     openid
     *   Sign
     *   Timestamp
     */
    static final String GET_QUESTION_NAIRES = "https://www.exam-service.example/api/mobile/GetQuestionNaires?";



    /**
     * 获取学习调查问卷的详细信息
     * questionNaireId=1
     *        openid
     *   Sign
     *   Timestamp
     */
    static final String GetQuestionNaireQuestions = "https://www.exam-service.example/api/mobile/GetQuestionNaireQuestions?";

    /**
     * 调查问卷的提交
     * questionNaireId=1
     * questionAnswer=1:答案,2:答案,3:答案,4:答案
     *  openid
     *   Sign
     *   Timestamp
     */
    static final String InsertQuestionNaireResults = "https://www.exam-service.example/api/mobile/InsertQuestionNaireResults?";
}
