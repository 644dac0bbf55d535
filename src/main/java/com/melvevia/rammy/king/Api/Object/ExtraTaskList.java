/*
 * Groups a titled set of tasks, with an id, title, subtitle and a list of TaskList items, decoded
 * by Gson from the "Tasklist" key. The list starts as null, and Gson replaces it only when that
 * key is present.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtraTaskList {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("subtitle")
    public String subtitle;
    /**
     * Stays null if the JSON has no "Tasklist" key, so callers must check before iterating.
     */
    @Expose
    @SerializedName("Tasklist")
    public List<TaskList> taskList = null;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<TaskList> getTaskList() {
        return taskList;
    }

}
