/*
 * Serializable because HivePlainBean holds a list of these and travels in Intents.
 */
package example.com.module_hiveplain.bean;

import java.io.Serializable;

/**
 * 蜂巢计划通知的人员
 */
public class HiveUserName implements Serializable {
    private String UserName;

    public String getUserName() {
        return UserName;
    }
}
