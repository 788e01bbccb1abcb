/*
 * Declares the asynchronous calls that the plan screens use, each paired with a nested callback
 * interface that receives its result. Listing, publishing and editing callbacks each have a
 * success method plus OnFailure and OnError. The upload callback instead has a progress method and
 * no OnError. List queries take their filters and page number as strings. Publishing and editing
 * take one JSONObject body whose fields the caller builds.
 */
package com.sytanix.module_plan.source;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_plan.bean.PlanDataListInfo;
import com.sytanix.module_plan.bean.SupplementListInfo;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 计划的数据来源：列表、发布与修改（计划和补充计划）、附件上传。
 * OnError 带服务器的 Message（Type 不为 1），OnFailure 为网络失败
 */
public interface PlanSource {

    /**
     * Unlike MyPlanList, the success callback here receives only the rows and no total count.
     */
    void ManagePlanList(String cyberId, String userId, String key, String type, String pageIndex, ManagePlanList callBack);

    void MyPlanList(String cyberId, String userId, String key, String type, String pageIndex, MyPlanList callBack);

    /**
     * The whole request body comes in as one caller-built JSONObject, and success carries no data;
     * the two modify calls and the supplement publish follow the same shape.
     */
    void MyPlanReleser(JSONObject jsonObject, MyPlanReleser callBack);

    void ModifyMyPlanDetails(JSONObject jsonObject, ModifyMyPlanDetails callBack);

    void ModifyMyPlanSuppleDetails(JSONObject jsonObject, ModifyMyPlanSuppleDetails callBack);

    void MyPlanSuppleReleser(JSONObject jsonObject, MyPlanSuppleReleser callBack);

    /**
     * Pages through the supplement entries for one id; the result carries no total count, so the
     * caller cannot tell from it how many pages remain.
     */
    void MyPlanSuplleList(String cyberId, String id, String pageIndex, MyPlanSuplleList callBack);

    /**
     * The result comes back as an Enclosure, and progress may be reported before it; with no
     * OnError, any failure reaches the caller only through OnFailure.
     */
    void uploadFile(File file, String cyberId, UpLoadFile callBack);

    interface ManagePlanList {
        void getManagePlanListSuccess(List<PlanDataListInfo> list);

        void OnFailure();

        void OnError(String exception);
    }

    interface MyPlanList {
        /**
         * total lets a pager know how many rows exist across all pages, not just this one.
         */
        void getMyPlanListSuccess(int total, List<PlanDataListInfo> list);

        void OnFailure();

        void OnError(String exception);
    }

    interface MyPlanReleser {
        void getMyPlanReleserSuccess();

        void OnFailure();

        void OnError(String exception);
    }

    interface ModifyMyPlanDetails {
        void getModifyMyPlanDetailsSuccess();

        void OnFailure();

        void OnError(String exception);
    }

    interface ModifyMyPlanSuppleDetails {
        void getModifyMyPlanSuppleDetailsSuccess();

        void OnFailure();

        void OnError(String exception);
    }

    interface MyPlanSuplleList {
        void getMyPlanSuplleListSuccess(List<SupplementListInfo> list);

        void OnError(String exception);

        void OnFailure();
    }

    interface MyPlanSuppleReleser {
        void getMyPlanSuppleReleserSuccess();

        void OnError(String exception);

        void OnFailure();
    }

    interface UpLoadFile {
        void getUpLoadFileSuccess(Enclosure enclosure);

        void OnFailure();

        void getUpLoadFileProgress(int progress);
    }
}
