/*
 * Gson model of a plain operation result: whether the call succeeded and, when the server sends
 * one, the id of the task it created.
 */
package com.evmera.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Success implements Serializable {

    @SerializedName("success")
    private boolean success;

    @SerializedName("task_id")
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
