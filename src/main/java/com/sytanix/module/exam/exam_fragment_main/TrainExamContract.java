/*
 * Contract for the training exam list. The presenter's one request takes only a refresh flag, and
 * the view receives a replacement list, an appended list, a failure with a string code, or a plain
 * error.
 */
package com.sytanix.module.exam.exam_fragment_main;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.exam.data.bean.QuestionNairesListBean;

import java.util.List;

/**
 * 培训考试契约接口
 */

public interface TrainExamContract {
    interface View extends BaseView<Presenter>{

        void refresh(List<QuestionNairesListBean> list);
        void load(List<QuestionNairesListBean> list);
        /**
         * Unlike the exam list contracts, the failure code here is a String rather than an int.
         */
        void showFail(String code, String message);
        void showError();

        boolean isActive();
    }

    interface Presenter extends BasePresenter{

        void getExamListRequest(boolean isRefresh);
    }
}
