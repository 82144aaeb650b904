/*
 * Gson-mapped state of a cabinet task from the taskStatus call: cabinet number, task id and a
 * status code.
 */
package com.evmera.selfbattery.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskStatus implements Serializable {
    // 暂无任务
    public static final int STATUS_NO_TASK = 0;
    // 任务进行中
    public static final int STATUS_DOING_TASK = 1;
    // 任务处理中
    public static final int STATUS_HANDING_MESSAGE = 2;

    @SerializedName("cabinet_no")
    private String cabinetNo;

    @SerializedName("task_id")
    private String taskId;

    /**
     * The constants above name codes 0, 1 and 2. Gson stores whatever integer arrives, and a
     * missing key also leaves 0, which reads as STATUS_NO_TASK.
     */
    @SerializedName("status")
    private int status;

    public String getTask_id() {
        return taskId;
    }

    public void setTask_id(String taskId) {
        this.taskId = taskId;
    }

    public String getCabinet_no() {
        return cabinetNo;
    }

    public void setCabinet_no(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
