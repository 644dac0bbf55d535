/*
 * Maps a news reply of status, message and a single news string. getNews reformats that string on
 * every read.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsResponse {

    @SerializedName("RESPONSESTATUS")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("News")
    @Expose
    private String news;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A null or empty value returns "". Otherwise, if the text has no ", ", every comma is widened
     * to ", ", and that rewrite is stored back into the field. The last three characters are then
     * cut and "." is added. For example, "A,B,C" becomes "A, B, C" (7 characters), then "A, B"
     * plus ".", giving "A, B.". Text shorter than three characters makes substring throw.
     */
    public String getNews() {
        if(news != null && !news.isEmpty())
        {
            if(!news.contains(", "))
            {
                news = news.replaceAll(",", ", ");
            }
            return news.substring(0, news.length() - 3) +".";
        }
        return "";
    }
}
