/*
 * Holds one slider entry decoded from JSON by Gson in private fields, with a getter and a setter
 * for each, so entries can also be built or changed in code.
 */
package com.melvevia.rammy.king.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderList {
    @SerializedName("Column1")
    @Expose
    private Integer column1;
    /**
     * The keys "msg" and "imagename" are lower case and are matched exactly.
     */
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("imagename")
    @Expose
    private String imagename;

    public Integer getColumn1() {
        return column1;
    }

    public void setColumn1(Integer column1) {
        this.column1 = column1;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

}
