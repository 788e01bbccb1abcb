/*
 * Holds the request endpoint addresses as public string constants, all on the same host under an
 * api path. Moving to another server means editing every constant, and no code here builds or
 * checks them.
 */
package com.sytanix.module_urgenttasks.config;

public class Contants {

    public static final String POST_URGENT_LIST = "https://www.tasks.example/api/AppTask/TaskPlanPageList";
    public static final String POST_RELEASE_TASK = "https://www.tasks.example/api/AppTask/TaskPlanCreate";
    /**
     * This one sits under the mobile path segment, while the others sit under AppTask.
     */
    public static final String POST_SCREEN_LIST = "https://www.tasks.example/api/mobile/GetGroupList";
    public static final String POST_MODIFY_TASK = "https://www.tasks.example/api/AppTask/TaskPlanEdit";
    public static final String POST_LIGHT_TASK = "https://www.tasks.example/api/AppTask/ManualLight";
    public static final String POST_SUPPLEMENT_TASK = "https://www.tasks.example/api/AppTask/TaskSupplyPlanCreate";
    public static final String POST_MODIFY_SUPPLE_TASK = "https://www.tasks.example/api/AppTask/TaskSupplyPlanEdit";
    public static final String POST_SUPPLEMENTLIST_TASK = "https://www.tasks.example/api/AppTask/TaskSupplyPlanPageList";

    public static final String POST_MYURGENT_LIST = "https://www.tasks.example/api/AppTask/MyTaskPlanPageList";
}
