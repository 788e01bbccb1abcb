/*
 * Supplies the home screen's function menu. Two methods build fixed lists of HomeEntrance items
 * from literals, each item pairing a label and an icon resource with an integer code, and onClick
 * turns such a code into navigation. Most codes open a screen through an ARouter path with string
 * or int extras. A few start activities by Intent, some of them handing WebActivity a web page URL
 * that carries the user's sign token, and several post an EventBus event instead. The instance is
 * a lazily created static singleton, and getInstall also refreshes the static isAdamin flag from
 * the current user's roles, so defaultPosition reflects the roles seen at the latest getInstall
 * call.
 */
package com.sytanix.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.event.EventChangeFragmnet;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.activity.HisPersonActivity;
import com.sytanix.module.home.data.bean.HomeEntrance;
import com.sytanix.module.home.data.bean.HomeFunctionInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no per-instance state besides the two position strings. Every menu list is rebuilt from
 * literals on each call, so callers receive fresh lists they can modify without affecting later
 * calls.
 */
public class FunctionMenuNew {

    /**
     * Shared instance, null until the first getInstall call. Being public, it can also be read or
     * replaced directly, which bypasses the role refresh that getInstall performs.
     */
    public static FunctionMenuNew install;

    /**
     * Static role flag written on every getInstall call and read by defaultPosition. It starts
     * false, so if defaultPosition runs before any getInstall it answers with the non-admin
     * string.
     */
    public static boolean isAdamin = false;



    /**
     * Chooses the comma-separated default code string according to isAdamin as last set by
     * getInstall. Both strings currently hold the same seven codes, 100 through 106, so the result
     * is the same for either role until one of them is edited.
     */
    public String defaultPosition(){
        if(isAdamin){
            return ISADMIN_POSITION;
        }else{
            return NOADMIN_POSITION;
        }
    }


    /**
     * The numbers are the same integers onClick switches on. For example, 101 leads to the grid
     * information route and 104 to the photo wall list.
     */
    private String ISADMIN_POSITION = "100,101,102,103,104,105,106";
    /**
     * Kept as a separate field from the admin string so that the two roles can be given different
     * defaults by changing only this literal.
     */
    private String NOADMIN_POSITION = "100,101,102,103,104,105,106";

    /**
     * 单例对象
     */
    public static FunctionMenuNew getInstall(){
        // Lazy creation with no locking. The null check and the assignment are meant to run on one
        // thread, such as the main thread.
        if(install == null){
            install = new FunctionMenuNew();
        }
        // Roles are read on every call, not only on creation, so a change of logged-in user is
        // picked up the next time any caller goes through getInstall.
        String roles = User.getInstance().getRoles();
        //根据角色判断是否为管理员
        if ("admin".equals(roles) || "portaladmin".equals(roles) || "unit".equals(roles)) {
            // Only the exact strings admin, portaladmin and unit count as admin, compared
            // case-sensitively. A null roles value takes the else branch, because equals called on
            // a literal returns false for null.
            isAdamin = true;

        }else{
            // Set explicitly so that an earlier admin login cannot leave the flag true for a later
            // non-admin user.
            isAdamin = false;
        }
        // The same instance is returned every time; only the static flag changes between calls.
        return install;
    }

    /**
     * 五大功能数据源
     */
    public List<HomeFunctionInfo> laodShowAllData(){
        // The five group headers are added first so that indexes 0 to 4 exist before setList fills
        // them further down. The order of these add calls fixes which sublist each group receives.
        List<HomeFunctionInfo> list = new ArrayList<>();
        list.add(new HomeFunctionInfo("政策宣讲"));
        list.add(new HomeFunctionInfo("文化娱乐"));
        list.add(new HomeFunctionInfo("网格管理"));
        list.add(new HomeFunctionInfo("组织"));
        list.add(new HomeFunctionInfo("个人"));


        // Branches on User.isAdmin() at call time rather than on isAdamin, so this method does not
        // depend on getInstall having run. Both branches currently build the same entries, so
        // admin and non-admin users see identical groups. A role-specific menu needs an edit in
        // only one branch.
        if(User.getInstance().isAdmin()){
            List<HomeEntrance> list1 = new ArrayList<>();
            // Each HomeEntrance takes a leading 0, the label, a mipmap icon and a final integer
            // that matches an onClick case. Here, 10 is the case that opens the notice list on
            // channel 1126.
            list1.add(new HomeEntrance(0,"新闻通知", R.mipmap.zk_notice,10));
            list1.add(new HomeEntrance(0,"政策解读", R.mipmap.zk_zhengze,70));
            list1.add(new HomeEntrance(0,"惠民措施", R.mipmap.zk_huimin,71));
            list1.add(new HomeEntrance(0,"党建要闻", R.mipmap.zk_party_news,14));
            list1.add(new HomeEntrance(0,"初心课堂", R.mipmap.zk_class,74));
            List<HomeEntrance> list_zhgl = new ArrayList<>();
            list_zhgl.add(new HomeEntrance(0,"微党圈", R.mipmap.hq_home_clapatwill,31));
            List<HomeEntrance> list_wgzz = new ArrayList<>();
            list_wgzz.add(new HomeEntrance(0,"一征三议两公开", R.mipmap.zk_lianggongkai,76));
            list_wgzz.add(new HomeEntrance(0,"四议两公开", R.mipmap.zk_siyi,77));
            list_wgzz.add(new HomeEntrance(0,"纠纷调解", R.mipmap.zk_jiufeng,78));
            list_wgzz.add(new HomeEntrance(0,"街头巷议", R.mipmap.zk_jietou,79));
            list_wgzz.add(new HomeEntrance(0,"民事诉求", R.mipmap.zk_love_donation,28));
            list_wgzz.add(new HomeEntrance(0,"案例点评", R.mipmap.zk_dianping,80));
            list_wgzz.add(new HomeEntrance(0,"现身说法", R.mipmap.zk_xianshen,81));

            List<HomeEntrance> list_zzcy = new ArrayList<>();
            list_zzcy.add(new HomeEntrance(0,"我要办事", R.mipmap.zk_banshi,82));
            list_zzcy.add(new HomeEntrance(0,"社区服务", R.mipmap.zk_shequ,83));
            list_zzcy.add(new HomeEntrance(0,"便民查询", R.mipmap.zk_chaxun,84));
            list_zzcy.add(new HomeEntrance(0,"就业服务", R.mipmap.zk_jiuye,85));
            list_zzcy.add(new HomeEntrance(0,"法律援助", R.mipmap.zk_falv,86));
            list_zzcy.add(new HomeEntrance(0,"医养健康", R.mipmap.zk_jiangkang,87));
            list_zzcy.add(new HomeEntrance(0,"微心愿", R.mipmap.hq_home_microwish,30));
            list_zzcy.add(new HomeEntrance(0,"爱心援助", R.mipmap.zk_love_donation,25));

            List<HomeEntrance> list_dyxx = new ArrayList<>();
            list_dyxx.add(new HomeEntrance(0,"党史人物", R.mipmap.partyhistory,34));
            list_dyxx.add(new HomeEntrance(0,"微党圈", R.mipmap.hq_home_clapatwill,31));
            // Code 121 lies outside the range 0 to 107 used by the other entries. It has its own
            // case at the end of onClick, which opens the exam screen.
            list_dyxx.add(new HomeEntrance(0,"考试中心", R.mipmap.zk_diaocha,121));
            list_dyxx.add(new HomeEntrance(0,"活动报名", R.mipmap.zk_party_train,26));
            list_dyxx.add(new HomeEntrance(0,"主题党日", R.mipmap.zk_them_party_day,27));
            list_dyxx.add(new HomeEntrance(0,"经典朗诵", R.mipmap.zk_classic_reading,1));
            list_dyxx.add(new HomeEntrance(0,"全民阅读", R.mipmap.zk_people_read,3));
            list_dyxx.add(new HomeEntrance(0,"在线抢答", R.mipmap.hq_home_online_response,5));
            list_dyxx.add(new HomeEntrance(0,"在线点播", R.mipmap.zk_dianbo,88));


            List<HomeEntrance> list_gzxx = new ArrayList<>();
            // Codes 101, 107 and 102 in this group pass through the grid membership check in
            // onClick. While the user's grid group id is "-1", they only show a toast.
            list_gzxx.add(new HomeEntrance(0,"网格信息", R.mipmap.hy_wgxx,101));
            list_gzxx.add(new HomeEntrance(0,"红色代办", R.mipmap.hy_hsdb,107));
            list_gzxx.add(new HomeEntrance(0,"事务跟踪", R.mipmap.hy_swgz,102));
            list_gzxx.add(new HomeEntrance(0,"楼长信箱", R.mipmap.hy_lzxx,105));
            list_gzxx.add(new HomeEntrance(0,"调查意见", R.mipmap.hy_dcyj,106));

            List<HomeEntrance> list_dyjy = new ArrayList<>();
            list_dyjy.add(new HomeEntrance(0,"党员培训", R.mipmap.zk_party_train,2));
            list_dyjy.add(new HomeEntrance(0,"三会一课", R.mipmap.hq_home_three_sessions,20));
            list_dyjy.add(new HomeEntrance(0,"思想汇报", R.mipmap.thoughtreport,35));
            list_dyjy.add(new HomeEntrance(0,"党费缴纳", R.mipmap.zk_party_fee_payment,21));
            list_dyjy.add(new HomeEntrance(0,"民主测评", R.mipmap.democraticevaluation,22));
            list_dyjy.add(new HomeEntrance(0,"先锋指数", R.mipmap.pioneerindex,19));
            list_dyjy.add(new HomeEntrance(0,"组织架构", R.mipmap.zk_organization_structure,23));

            List<HomeEntrance> list_grjc = new ArrayList<>();
            list_grjc.add(new HomeEntrance(0,"个人档案", R.mipmap.hq_home_archives,33));
            list_grjc.add(new HomeEntrance(0,"我的收藏", R.mipmap.zk_my_ollection,32));




            // setList attaches each sublist by position. If the header add calls at the top are
            // reordered without reordering these lines, groups receive the wrong entries. get(0)
            // to get(4) rely on exactly five headers having been added.
            list.get(0).setList(list1);
            list.get(1).setList(list_dyxx);
            list.get(2).setList(list_gzxx);
            list.get(3).setList(list_dyjy);
            list.get(4).setList(list_grjc);
        }else{
            // Mirror of the admin branch. An entry added to only one branch reaches users of that
            // role only, so keep the two in step when the menu should be shared.
            List<HomeEntrance> list1 = new ArrayList<>();
            list1.add(new HomeEntrance(0,"新闻通知", R.mipmap.zk_notice,10));
            list1.add(new HomeEntrance(0,"政策解读", R.mipmap.zk_zhengze,70));
            list1.add(new HomeEntrance(0,"惠民措施", R.mipmap.zk_huimin,71));
            list1.add(new HomeEntrance(0,"党建要闻", R.mipmap.zk_party_news,14));
            list1.add(new HomeEntrance(0,"初心课堂", R.mipmap.zk_class,74));
            List<HomeEntrance> list_zhgl = new ArrayList<>();
            list_zhgl.add(new HomeEntrance(0,"微党圈", R.mipmap.hq_home_clapatwill,31));
            List<HomeEntrance> list_wgzz = new ArrayList<>();
            list_wgzz.add(new HomeEntrance(0,"一征三议两公开", R.mipmap.zk_lianggongkai,76));
            list_wgzz.add(new HomeEntrance(0,"四议两公开", R.mipmap.zk_siyi,77));
            list_wgzz.add(new HomeEntrance(0,"纠纷调解", R.mipmap.zk_jiufeng,78));
            list_wgzz.add(new HomeEntrance(0,"街头巷议", R.mipmap.zk_jietou,79));
            list_wgzz.add(new HomeEntrance(0,"民事诉求", R.mipmap.zk_love_donation,28));
            list_wgzz.add(new HomeEntrance(0,"案例点评", R.mipmap.zk_dianping,80));
            list_wgzz.add(new HomeEntrance(0,"现身说法", R.mipmap.zk_xianshen,81));

            List<HomeEntrance> list_zzcy = new ArrayList<>();
            list_zzcy.add(new HomeEntrance(0,"我要办事", R.mipmap.zk_banshi,82));
            list_zzcy.add(new HomeEntrance(0,"社区服务", R.mipmap.zk_shequ,83));
            list_zzcy.add(new HomeEntrance(0,"便民查询", R.mipmap.zk_chaxun,84));
            list_zzcy.add(new HomeEntrance(0,"就业服务", R.mipmap.zk_jiuye,85));
            list_zzcy.add(new HomeEntrance(0,"法律援助", R.mipmap.zk_falv,86));
            list_zzcy.add(new HomeEntrance(0,"医养健康", R.mipmap.zk_jiangkang,87));
            list_zzcy.add(new HomeEntrance(0,"微心愿", R.mipmap.hq_home_microwish,30));
            list_zzcy.add(new HomeEntrance(0,"爱心援助", R.mipmap.zk_love_donation,25));

            List<HomeEntrance> list_dyxx = new ArrayList<>();
            list_dyxx.add(new HomeEntrance(0,"党史人物", R.mipmap.partyhistory,34));
            list_dyxx.add(new HomeEntrance(0,"微党圈", R.mipmap.hq_home_clapatwill,31));
            list_dyxx.add(new HomeEntrance(0,"考试中心", R.mipmap.zk_diaocha,121));
            list_dyxx.add(new HomeEntrance(0,"活动报名", R.mipmap.zk_party_train,26));
            list_dyxx.add(new HomeEntrance(0,"主题党日", R.mipmap.zk_them_party_day,27));
            list_dyxx.add(new HomeEntrance(0,"经典朗诵", R.mipmap.zk_classic_reading,1));
            list_dyxx.add(new HomeEntrance(0,"全民阅读", R.mipmap.zk_people_read,3));
            list_dyxx.add(new HomeEntrance(0,"在线抢答", R.mipmap.hq_home_online_response,5));
            list_dyxx.add(new HomeEntrance(0,"在线点播", R.mipmap.zk_dianbo,88));


            List<HomeEntrance> list_gzxx = new ArrayList<>();
            list_gzxx.add(new HomeEntrance(0,"网格信息", R.mipmap.hy_wgxx,101));
            list_gzxx.add(new HomeEntrance(0,"红色代办", R.mipmap.hy_hsdb,107));
            list_gzxx.add(new HomeEntrance(0,"事务跟踪", R.mipmap.hy_swgz,102));
            list_gzxx.add(new HomeEntrance(0,"楼长信箱", R.mipmap.hy_lzxx,105));
            list_gzxx.add(new HomeEntrance(0,"调查意见", R.mipmap.hy_dcyj,106));

            List<HomeEntrance> list_dyjy = new ArrayList<>();
            list_dyjy.add(new HomeEntrance(0,"党员培训", R.mipmap.zk_party_train,2));
            list_dyjy.add(new HomeEntrance(0,"三会一课", R.mipmap.hq_home_three_sessions,20));
            list_dyjy.add(new HomeEntrance(0,"思想汇报", R.mipmap.thoughtreport,35));
            list_dyjy.add(new HomeEntrance(0,"党费缴纳", R.mipmap.zk_party_fee_payment,21));
            list_dyjy.add(new HomeEntrance(0,"民主测评", R.mipmap.democraticevaluation,22));
            list_dyjy.add(new HomeEntrance(0,"先锋指数", R.mipmap.pioneerindex,19));
            list_dyjy.add(new HomeEntrance(0,"组织架构", R.mipmap.zk_organization_structure,23));

            List<HomeEntrance> list_grjc = new ArrayList<>();
            list_grjc.add(new HomeEntrance(0,"个人档案", R.mipmap.hq_home_archives,33));
            list_grjc.add(new HomeEntrance(0,"我的收藏", R.mipmap.zk_my_ollection,32));




            // Same positional attachment as in the admin branch: index 0 gets the news group and
            // index 4 the personal group.
            list.get(0).setList(list1);
            list.get(1).setList(list_dyxx);
            list.get(2).setList(list_gzxx);
            list.get(3).setList(list_dyjy);
            list.get(4).setList(list_grjc);
        }
        // Whatever the role, the returned list has five groups, each holding a non-null sublist.
        return list;
    }

    /**
     * 主页全部功能 数据源
     */
    public List<HomeEntrance> laodAllData(){
        // Builds the flat 58-entry list for the all-functions page, in display order. Each lineN
        // comment marks a block of seven entries except the last block, which holds sixteen.
        List<HomeEntrance> list = new ArrayList<>();
        //line1
        list.add(new HomeEntrance(0,"通知公告", R.mipmap.zk_notice,10));
        // Codes in this first block map to news list routes in onClick, apart from 10, which goes
        // to the notice list.
        list.add(new HomeEntrance(0,"政策解读", R.mipmap.zk_zhengze,70));
        list.add(new HomeEntrance(0,"惠民措施", R.mipmap.zk_huimin,71));
        list.add(new HomeEntrance(0,"河源声音", R.mipmap.zk_shengyin,72));
        list.add(new HomeEntrance(0,"党建要闻", R.mipmap.zk_party_news,14));
        list.add(new HomeEntrance(0,"党员书包", R.mipmap.zk_shubao,73));
        list.add(new HomeEntrance(0,"初心课堂", R.mipmap.zk_class,74));

        //line2
        list.add(new HomeEntrance(0,"远程教育", R.mipmap.zk_distance_learning,0));
        // The entry just above uses code 0, which onClick handles as the distance learning course
        // list. Here 0 is a real code, not an unset value.
        list.add(new HomeEntrance(0,"党史人物", R.mipmap.partyhistory,34));
        // This label appears again further down with code 104. Cases 31 and 104 share one branch
        // in onClick, so both entries open the same photo wall list.
        list.add(new HomeEntrance(0,"微党圈", R.mipmap.hq_home_clapatwill,31));
        list.add(new HomeEntrance(0,"一征三议两公开", R.mipmap.zk_lianggongkai,76));
        list.add(new HomeEntrance(0,"四议两公开", R.mipmap.zk_siyi,77));
        list.add(new HomeEntrance(0,"纠纷调解", R.mipmap.zk_jiufeng,78));
        list.add(new HomeEntrance(0,"街头巷议", R.mipmap.zk_jietou,79));
        //line3
        list.add(new HomeEntrance(0,"民事诉求", R.mipmap.zk_love_donation,28));
        list.add(new HomeEntrance(0,"案例点评", R.mipmap.zk_dianping,80));
        list.add(new HomeEntrance(0,"现身说法", R.mipmap.zk_xianshen,81));
        list.add(new HomeEntrance(0,"我要办事", R.mipmap.zk_banshi,82));
        list.add(new HomeEntrance(0,"社区服务", R.mipmap.zk_shequ,83));
        list.add(new HomeEntrance(0,"便民查询", R.mipmap.zk_chaxun,84));
        list.add(new HomeEntrance(0,"就业服务", R.mipmap.zk_jiuye,85));

        //line4
        list.add(new HomeEntrance(0,"法律援助", R.mipmap.zk_falv,86));
        list.add(new HomeEntrance(0,"医养健康", R.mipmap.zk_jiangkang,87));
        list.add(new HomeEntrance(0,"微心愿", R.mipmap.hq_home_microwish,30));
        list.add(new HomeEntrance(0,"爱心援助", R.mipmap.zk_love_donation,25));
        // 在线点播
        list.add(new HomeEntrance(0,"在线点播", R.mipmap.zk_dianbo,88));
        // 经典朗诵
        list.add(new HomeEntrance(0,"经典朗诵", R.mipmap.zk_classic_reading,1));
        // 活动报名
        list.add(new HomeEntrance(0,"活动报名", R.mipmap.zk_party_train,26));

        //line5
        list.add(new HomeEntrance(0,"主题党日", R.mipmap.zk_them_party_day,27));
        // 全民阅读
        list.add(new HomeEntrance(0,"全民阅读", R.mipmap.zk_people_read,3));
        // 道德讲堂
        list.add(new HomeEntrance(0,"道德讲堂", R.mipmap.zk_daode,89));
        // 在线抢答
        list.add(new HomeEntrance(0,"在线抢答", R.mipmap.hq_home_online_response,5));
        // 党员先锋
        list.add(new HomeEntrance(0,"党员先锋", R.mipmap.zk_party_vanguard,12));
        //大美河源
        list.add(new HomeEntrance(0,"大美河源", R.mipmap.zk_beautiful_chuanhui,11));
        // 最美小区
        list.add(new HomeEntrance(0,"最美小区", R.mipmap.zk_beautiful_resdential_quarters,16));
        //line6
        // 创业板
        list.add(new HomeEntrance(0,"创业板", R.mipmap.zk_gem,17));
        // 污染防治
        list.add(new HomeEntrance(0,"污染防治", R.mipmap.zk_wuran,90));
        // 风险防控
        list.add(new HomeEntrance(0,"风险防控", R.mipmap.zk_fengxian,91));
        // 脱贫攻坚
        list.add(new HomeEntrance(0,"脱贫攻坚", R.mipmap.zk_poverty_alleviation,13));
        // 给党点赞
        list.add(new HomeEntrance(0,"给党点赞", R.mipmap.zk_dianzan,92));
        // 党员培训
        list.add(new HomeEntrance(0,"党员培训", R.mipmap.zk_party_train, 2));
        // 三会一课
        list.add(new HomeEntrance(0, "三会一课",R.mipmap.hq_home_three_sessions, 20));

        //line7
        list.add(new HomeEntrance(0, "党费缴纳",R.mipmap.zk_party_fee_payment, 21));
        //民主测评
        list.add(new HomeEntrance(0, "民主测评",R.mipmap.democraticevaluation, 22));
        // 组织架构
        list.add(new HomeEntrance(0,"组织架构", R.mipmap.zk_organization_structure, 23));
        //我的收藏
        list.add(new HomeEntrance(0,"我的收藏", R.mipmap.zk_my_ollection, 32));
        // 个人档案
        list.add(new HomeEntrance(0,"个人档案", R.mipmap.hq_home_archives, 33));
        //新闻通知
        list.add(new HomeEntrance(0,"新闻通知", R.mipmap.hy_xwtz, 100));
        //网格信息
        list.add(new HomeEntrance(0,"网格信息", R.mipmap.hy_wgxx, 101));
        //事务跟踪
        list.add(new HomeEntrance(0,"事务跟踪", R.mipmap.hy_swgz, 102));
        //活动参加
        list.add(new HomeEntrance(0,"活动参加", R.mipmap.hy_hdcj, 103));
        //微党圈
        list.add(new HomeEntrance(0,"微党圈", R.mipmap.hq_home_clapatwill, 104));
        //楼长信箱
        list.add(new HomeEntrance(0,"楼长信箱", R.mipmap.hy_lzxx, 105));
        //调查意见
        list.add(new HomeEntrance(0,"调查意见", R.mipmap.hy_dcyj, 106));
        //红色代办
        list.add(new HomeEntrance(0,"红色代办", R.mipmap.hy_hsdb, 107));
        //考试中心
        list.add(new HomeEntrance(0,"考试中心", R.mipmap.zk_diaocha, 121));
        //先锋指数
        list.add(new HomeEntrance(0,"先锋指数", R.mipmap.pioneerindex, 19));
        //思想汇报
        list.add(new HomeEntrance(0,"思想汇报", R.mipmap.thoughtreport, 35));

        // The last block carries codes 100 to 107, 121, 19 and 35. The 新闻通知 entry uses 100, which
        // onClick opens as the party news list on channel 1136, the same target as code 14.
        return list;
    }


    /**
     * Dispatches a menu code to its destination. mActivity is used for explicit Intents, for
     * startActivity and for the finish check; ARouter cases only call navigation. Codes with no
     * case, such as 29 or 38, fall out of the switch with no effect and no error.
     */
    public void onClick(Context mActivity, int  position) {
        // Cases group by route. /courses/CoursesActivity takes TYPE, ChannelId and title.
        // /news/NewsListActivity takes TYPE with either CategoryCode and title, or
        // mCurrentChannelCode and info_title or title. When adding a case, copy the key set of a
        // neighbour that uses the same route.
        switch (position) {
            case 0://远程教育

                // Every extra here is passed as a CharSequence, so channel ids such as 348 travel
                // as text rather than as numbers.
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE","distancelearning")
                        .withCharSequence("ChannelId","348")
                        .withCharSequence("title","远程教育")
                        .navigation();
                // Each case ends in break. Without it, control would run into the next case and
                // launch a second screen.
                break;
            case 1://经典朗读
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE","Readingclassics")
                        .withCharSequence("ChannelId","347")
                        .withCharSequence("title","经典朗读")
                        .navigation();
                break;

            // Same course route as cases 0 and 1; only TYPE, ChannelId 341 and the title differ.
            case 2://党员培训
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE","partymember")
                        .withCharSequence("ChannelId","341")
                        .withCharSequence("title","党员培训")
                        .navigation();

                break;

            // The e-book list takes no extras.
            case 3://全民阅读
                ARouter.getInstance().build("/ebook/BookListActivity").navigation();
                break;
            // This case has no label comment. It opens WebActivity with only a URL extra, while
            // cases 21 and 22 also pass a Title.
            case 4:
                // intent is declared here and stays in scope for the rest of the switch; cases 21
                // and 22 reuse the name by assignment.
                Intent intent = new Intent(mActivity, WebActivity.class);
                // The user's sign value is concatenated into the query string unchanged, followed
                // by a fixed source parameter. By Java string concatenation, a null sign would
                // appear as the text null.
                intent.putExtra("URL", "https://www.portal.example//wechat/#/rankList?token="+User.getInstance().getSign()+"&source=android");
                mActivity.startActivity(intent);
                break;

            // Opens the online quiz route with no extras.
            case 5://在线抢答
                ARouter.getInstance().build("/onlinereply/OnlineReplyActivity").navigation();
                break;

            // Same route and extras as case 24, so codes 10 and 24 open identical screens.
            case 10://通知公告
                ARouter.getInstance().build("/news/NoticeListActivity")
                        .withCharSequence("mCurrentChannelCode", "1126")
                        .withCharSequence("info_title", "通知公告")
                        .navigation();
                break;
            // This run of news list cases, 11 to 17, passes CategoryCode with title. Cases 14 and
            // 70 onward use mCurrentChannelCode instead.
            case 11:        //大美河源
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","beautifulChuanhui")
                        .withCharSequence("CategoryCode", "2164")
                        .withCharSequence("title", "大美河源")
                        .navigation();
                break;
            case 12:        //党员先锋
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","Vanguard")
                        .withCharSequence("CategoryCode", "2156")
                        .withCharSequence("title", "党员先锋")
                        .navigation();
                break;

            case 13:        //脱贫攻坚
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","Povertyalleviation")
                        .withCharSequence("CategoryCode", "2158")
                        .withCharSequence("title", "脱贫攻坚")
                        .navigation();
                break;


            // Identical to case 100: TYPE newsList on channel 1136.
            case 14:        //党建要闻
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","newsList")
                        .withCharSequence("mCurrentChannelCode", "1136")
                        .withCharSequence("info_title", "党建要闻")
                        .navigation();
                break;

            // Code 15 appears in neither menu list built above; only a caller passing 15 directly
            // reaches it.
            case 15:        //出彩河源人
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","Chuanhuipeople")
                        .withCharSequence("CategoryCode", "2165")
                        .withCharSequence("title", "出彩河源人")
                        .navigation();
                break;
            case 16:        //最美小区
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","beautifulcommunity")
                        .withCharSequence("CategoryCode", "2160")
                        .withCharSequence("title", "最美小区")
                        .navigation();
                break;
            // Category 2157 with TYPE Gem, reached from the all-functions entry coded 17.
            case 17:        //创业板
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","Gem")
                        .withCharSequence("CategoryCode", "2157")
                        .withCharSequence("title", "创业板")
                        .navigation();
                break;

            // Opens a volunteer route with no extras.
            case 18:
                ARouter.getInstance().build("/volunteer/VolActiveActivity").navigation();
                break;
            // Opens the pioneer index screen with no extras.
            case 19:        //先锋指数
                ARouter.getInstance().build("/home/PioneerIndexActivity").navigation();
                break;
            case 20:        //三会一课
                // The role is checked at click time. Managers get the manager meeting screen and
                // everyone else the list for normal users.
                if (User.getInstance().isAdmin()) {
                    ARouter.getInstance().build("/meeting/MeetingForManagerActivity").navigation();
                } else {
                    ARouter.getInstance().build("/meeting/MeetingListForNormalUser").navigation();
                }

                break;
            case 21:        //党费缴纳

                // This is an assignment, not a declaration. The variable was declared under case
                // 4, and jumping straight to this case skips that initialiser, so it must be
                // assigned here before use.
                intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("URL", "https://www.portal.example//wechat/#/partyPayment?token="+User.getInstance().getSign()+"&source=android");
                intent.putExtra("Title", "党费缴纳");
                mActivity.startActivity(intent);

                break;
            case 22:        //民主评议

                // Same assignment pattern as case 21. The URL path and the Title extra are the
                // only differences.
                intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("URL", "https://www.portal.example//wechat/#/myEval?token="+User.getInstance().getSign()+"&source=android");
                intent.putExtra("Title", "民主评议");
                mActivity.startActivity(intent);

                break;
            case 23:        //组织架构
                // Instead of navigating, this posts a change event carrying "2" on the default
                // EventBus; the subscribers registered at that moment decide what happens. Cases
                // 82 to 87 do exactly the same.
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                // Only a FunctionActivity is finished, which closes that screen after the event is
                // posted. Called from any other context, the event is still posted and the current
                // screen stays open.
                if (mActivity instanceof FunctionActivity) ((AppCompatActivity) mActivity).finish();
                break;
            case 24:        //通知公告
                ARouter.getInstance().build("/news/NoticeListActivity")
                        .withCharSequence("mCurrentChannelCode", "1126")
                        .withCharSequence("info_title", "通知公告")
                        .navigation();
                break;
            // Opens the assistance screen from the me routes with no extras.
            case 25:        //爱心援助
                ARouter.getInstance().build("/me/MyAssistanceActivity").navigation();

                break;
            case 26:        //活动报名
                // Same as case 103. tabLayout is the only int extra in the switch: 0 here and 3 in
                // case 27.
                ARouter.getInstance().build("/volunteer/ActiveActivity")
                        .withCharSequence("TYPE","ActivityRegistration")
                        .withCharSequence("TypeId","1")
                        .withInt("tabLayout", 0).navigation();
                break;
            // Same route as case 26, but with TypeId 4 and tab index 3.
            case 27:        //主题党日
                ARouter.getInstance().build("/volunteer/ActiveActivity")
                        .withCharSequence("TYPE","partyday")
                        .withCharSequence("TypeId","4")
                        .withInt("tabLayout", 3).navigation();
                break;
            // Sends category 2152 with TYPE appeal; the title extra is the text given here.
            case 28:        //民事诉求
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","appeal")
                        .withCharSequence("CategoryCode", "2152")
                        .withCharSequence("title", "民生诉求")
                        .navigation();
                break;

            // Code 36 shares this branch, so 30 and 36 both open the wish screen with channel
            // 1118.
            case 30:        //微心愿
            case 36:
                ARouter.getInstance().build("/home/WishActivity")
                        .withCharSequence("mCurrentChannelCode", "1118")
                        .withCharSequence("info_title", "微心愿")
                        .navigation();
                break;

            // Three codes, 31, 37 and 104, share this branch, and myClapWill is passed explicitly
            // as false.
            case 31:        //微党圈
            case 37:
            case 104:        //微党圈
                ARouter.getInstance().build("/photowall/ClapWillListActivity")
                        .withBoolean("myClapWill", false)
                        .navigation();
                break;

            // Opens the collection screen from the me routes with no extras.
            case 32:        //我的收藏
                ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
                break;
            // Opens the member archive route with no extras.
            case 33:        //个人档案
                ARouter.getInstance().build("/organize/MemberArchiveActivity").navigation();
                break;
            // Uses a plain Intent to the directly imported HisPersonActivity rather than an
            // ARouter path.
            case 34:        //党史人物
                mActivity.startActivity(new Intent(mActivity, HisPersonActivity.class));
                break;


            // Code 35 passes channel 1128 and an info_title to the thought report list.
            case 35:
                ARouter.getInstance().build("/me/ThoughtReportListActivity")
                        .withCharSequence("mCurrentChannelCode", "1128")
                        .withCharSequence("info_title", "思想汇报")
                        .navigation();
                break;


            // This route has a different group prefix, /module_me, from the /me routes above.
            case 42: //设置
                ARouter.getInstance().build("/module_me/MoreSetActivity").navigation();
                break;
            // Cases 70 to 81 pair mCurrentChannelCode with title, and each sends its own TYPE
            // string.
            case 70: //政策解读
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "zhengze")
                        .withCharSequence("mCurrentChannelCode", "2146")
                        .withCharSequence("title", "政策解读")
                        .navigation();
                break;
            case 71: //惠民措施
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "huimin")
                        .withCharSequence("mCurrentChannelCode", "2148")
                        .withCharSequence("title", "惠民措施")
                        .navigation();
                break;
            case 72: //河源声音
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "shengyin")
                        .withCharSequence("mCurrentChannelCode", "2147")
                        .withCharSequence("title", "河源声音")
                        .navigation();
                break;
            case 73: //党员书包
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "shubao")
                        .withCharSequence("mCurrentChannelCode", "2149")
                        .withCharSequence("title", "党员书包")
                        .navigation();
                break;
            // The title extra here is longer than the menu label built for code 74.
            case 74: //初心课堂
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "thebeginningclass")
                        .withCharSequence("mCurrentChannelCode", "2168")
                        .withCharSequence("title", "党建零距离初心课堂")
                        .navigation();
                break;
            // Code 75 appears in neither menu list built above.
            case 75: //在线党课
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "zaixian")
                        .withCharSequence("ChannelId", "350")
                        .withCharSequence("title", "在线党课")
                        .navigation();
                break;
            // Sends channel 2168, the same channel value as case 74, but with a different TYPE and
            // title.
            case 76: //一征三议两公开
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "lianggongkai")
                        .withCharSequence("mCurrentChannelCode", "2168")
                        .withCharSequence("title", "一征三议两公开")
                        .navigation();
                break;
            case 77: //四议两公开
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "siyi")
                        .withCharSequence("mCurrentChannelCode", "2170")
                        .withCharSequence("title", "四议两公开")
                        .navigation();
                break;
            case 78: //纠纷调解
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "jiufen")
                        .withCharSequence("mCurrentChannelCode", "2171")
                        .withCharSequence("title", "纠纷调解")
                        .navigation();
                break;
            case 79: //街头巷议
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "jietou")
                        .withCharSequence("mCurrentChannelCode", "2153")
                        .withCharSequence("title", "街头巷议")
                        .navigation();
                break;
            case 80: //案例点评
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "dianping")
                        .withCharSequence("mCurrentChannelCode", "2161")
                        .withCharSequence("title", "案例点评")
                        .navigation();
                break;
            case 81: //现身说法
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "xianshen")
                        .withCharSequence("mCurrentChannelCode", "2154")
                        .withCharSequence("title", "现身说法")
                        .navigation();
                break;
            // Cases 82 to 87 each repeat case 23: post the "2" change event, then finish a
            // FunctionActivity host.
            case 82://我要办事
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (mActivity instanceof FunctionActivity) ((AppCompatActivity) mActivity).finish();
                break;
            case 83://社区服务
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (mActivity instanceof FunctionActivity) ((AppCompatActivity) mActivity).finish();
                break;
            case 84://便民查询
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (mActivity instanceof FunctionActivity) ((AppCompatActivity) mActivity).finish();
                break;
            case 85://就业服务
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (mActivity instanceof FunctionActivity) ((AppCompatActivity) mActivity).finish();
                break;
            case 86://法律援助
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (mActivity instanceof FunctionActivity) ((AppCompatActivity) mActivity).finish();
                break;
            case 87://医养健康
                EventBus.getDefault().post(new EventChangeFragmnet("2"));
                if (mActivity instanceof FunctionActivity) ((AppCompatActivity) mActivity).finish();
                break;

            // Course list cases 88 and 89 use channel ids 339 and 340 respectively.
            case 88://在线点播
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "dianbo")
                        .withCharSequence("ChannelId", "339")
                        .withCharSequence("title", "在线点播")
                        .navigation();
                break;
            // Reached from the all-functions entry coded 89; the grouped menu has no entry with
            // this code.
            case 89://道德讲堂
                ARouter.getInstance().build("/courses/CoursesActivity")
                        .withCharSequence("TYPE", "daode")
                        .withCharSequence("ChannelId", "340")
                        .withCharSequence("title", "道德讲堂")
                        .navigation();
                break;

            // Cases 90 to 92 follow the channel-code pattern of 70 onward.
            case 90: //污染防治
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "wuran")
                        .withCharSequence("mCurrentChannelCode", "2167")
                        .withCharSequence("title", "污染防治")
                        .navigation();
                break;
            case 91: //风险防控
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "fengxian")
                        .withCharSequence("mCurrentChannelCode", "2173")
                        .withCharSequence("title", "风险防控")
                        .navigation();
                break;
            case 92: //给党点赞
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE", "dianzan")
                        .withCharSequence("mCurrentChannelCode", "2159")
                        .withCharSequence("title", "给党点赞")
                        .navigation();
                break;



            // Same target and extras as case 14.
            case 100: //党建要闻
                ARouter.getInstance().build("/news/NewsListActivity")
                        .withCharSequence("TYPE","newsList")
                        .withCharSequence("mCurrentChannelCode", "1136")
                        .withCharSequence("info_title", "党建要闻")
                        .navigation();
                break;
            case 101: //网格信息

                // A grid group id of exactly "-1" blocks entry with a short toast. Any other
                // value, including null, passes the check and is sent on as ParentId.
                if ("-1".equals(User.getInstance().getGriddingGroupId())) {
                    ToastUtils.showShortToast("请先加入网格");
                    // This break ends the whole switch, so the navigation below is skipped.
                    break;
                }

                // The user's grid group id is passed unchanged as the ParentId extra.
                ARouter.getInstance().build("/organize/OrganizeActivity")
                        .withCharSequence("ParentId",User.getInstance().getGriddingGroupId())
                        .navigation();

                break;
            case 102: //事务跟踪
                // Same guard as in case 101.
                if ("-1".equals(User.getInstance().getGriddingGroupId())) {
                    ToastUtils.showShortToast("请先加入网格");
                    break;
                }

                // Reuses the wish screen and channel 1118 from case 30, with a different
                // info_title.
                ARouter.getInstance().build("/home/WishActivity")
                        .withCharSequence("mCurrentChannelCode", "1118")
                        .withCharSequence("info_title", "红色代办")
                        .navigation();

                break;
            case 103: //活动参加

                // Identical to case 26.
                ARouter.getInstance().build("/volunteer/ActiveActivity")
                        .withCharSequence("TYPE","ActivityRegistration")
                        .withCharSequence("TypeId","1")
                        .withInt("tabLayout", 0).navigation();
                break;
            // Opens a comment route with no extras.
            case 105: //楼长信箱
                ARouter.getInstance().build("/home/CommentActivity").navigation();
                break;
            // Opens a survey route under /exam with no extras.
            case 106: //调查意见
                ARouter.getInstance().build("/exam/LearningSurveyActivity").navigation();
                break;

            case 107: //红色代办
                // Guarded like cases 101 and 102.
                if ("-1".equals(User.getInstance().getGriddingGroupId())) {
                    ToastUtils.showShortToast("请先加入网格");
                    break;
                }

                // When the user belongs to a grid, this opens the wish publishing route rather
                // than the wish list.
                ARouter.getInstance().build("/home/WishPublishActivity").navigation();
                break;
            // Exam screen. 121 is the only code above 107 handled in this switch.
            case 121:
                ARouter.getInstance().build("/exam/ExamActivity").navigation();
                break;


        }
    }
}
