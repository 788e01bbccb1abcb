/*
 * Contract for the "my exams" screen, with the same shape as the exam list contract. There is one
 * paged request with a refresh flag. Results return as a replacement list or an appended page, and
 * failures return as a coded failure or a plain error.
 */
package com.sytanix.module.exam.exam_fragment_main;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.exam.data.bean.ExamInfoBean;

import java.util.List;

/**
 * 我的考试契约接口
 */

public interface MyExamFragmentContract {
    interface View extends BaseView<Presenter>{

        void refresh(List<ExamInfoBean> list);
        void load(List<ExamInfoBean> list);
        void showNormal(int code, String message);
        void showError();

        boolean isActive();
    }

    interface Presenter extends BasePresenter{

        void getExamListRequest(int page,int size,String type,boolean isRefresh);

    }


}
