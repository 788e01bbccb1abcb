/*
 * Contract for the exam list screen. The presenter takes one request with page number, page size,
 * type filter and a refresh flag. The view gets back a replacement list, an appended page, a
 * failure with a code, or a plain error.
 */
package com.sytanix.module.exam.exam_fragment_main;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.exam.data.bean.ExamInfoBean;

import java.util.List;

/**
 * 考试MVP契约接口
 */

public interface ExamFragmentContract {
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
