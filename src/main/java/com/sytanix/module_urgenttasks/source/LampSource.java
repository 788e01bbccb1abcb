/*
 * Contract for a manual light request on a task, answered with a light type and count.
 */
package com.sytanix.module_urgenttasks.source;

public interface LampSource {

    void getLamp(String taskId, String lightType, LampStatus callBack);

    interface LampStatus {
        void lampSuccess(int lightType, int lightNum);
        void lampError();
    }
}
