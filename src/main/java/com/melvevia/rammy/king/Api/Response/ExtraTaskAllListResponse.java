/*
 * Gson-mapped reply carrying a status, a message and the TaskList rows from the "Tasklist" key.
 * The list is null when that key is absent.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.rammy.king.Api.Object.TaskList;

import java.util.List;

public class ExtraTaskAllListResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Tasklist")
    @Expose
    public List<TaskList> taskList = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TaskList> getTaskList() {
        return taskList;
    }

}
