/*
 * Holds one notification decoded from JSON by Gson, with a read flag that starts false, and can be
 * written through Java serialization. Title, message and the raw post date read back as "" when
 * null or empty. getPostDate instead passes the stored date to changeDateFormate, which parses it
 * as day, month, year, hour and minute and asks Android's DateUtils for the span up to the current
 * time.
 */
package com.melvevia.rammy.king.Api.Object;

import android.text.format.DateUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationList implements Serializable {
    @SerializedName("IsRead")
    @Expose
    private boolean isRead = false;
    @SerializedName("PostDate")
    @Expose
    private String postDate;
    /**
     * Incoming JSON may name this key either "Type" or "type".
     */
    @Expose
    @SerializedName(value = "Type", alternate = "type")
    private String type;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("Image")
    @Expose
    private String image;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getPostDate() {
        // Each call measures against the current clock, so the text changes over time;
        // getRealPostDate returns the stored string.
        return (postDate != null && !postDate.isEmpty()) ? changeDateFormate(postDate) : "";
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getRealPostDate() {
        return (postDate != null && !postDate.isEmpty()) ? postDate : "";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return (title != null && !title.isEmpty()) ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return (message != null && !message.isEmpty()) ? message : "";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    // Turns the post date into a relative "time ago" text
    private String changeDateFormate(String date) {
        String inputPattern;
        // A slash anywhere in the text selects the slash pattern, and any other text is parsed
        // with dashes.
        if (date.contains("/")) {
            inputPattern = "dd/MM/yyyy HH:mm";
        } else {
            inputPattern = "dd-MM-yyyy HH:mm";
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        // If parsing fails, the stack trace is printed and this current-moment default stays, so
        // an unparseable date is measured as if posted now.
        Date date1 = new Date();
        try {
            date1 = inputFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Minute resolution means spans under a minute are reported in minutes, never seconds.
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(
                date1.getTime(),
                Calendar.getInstance().getTimeInMillis(),
                DateUtils.MINUTE_IN_MILLIS);
        String time = timeAgo.toString();
        // Texts containing a dash lose every dash and get the unit spelled out, so "-3 h" becomes
        // "3 hours ago".
        if (time.contains("-") && time.contains(" h")) {
            time = time.replace("-", "").replace(" h", " hours ago");
        } else if (time.contains("-") && time.contains(" min")) {
            time = time
                    .replace("-", "")
                    .replace(" min", " minutes ago");
        } else if (time.contains("-") && time.contains(" year")) {
            time = time
                    .replace("-", "")
                    .replace(" year", " years ago");
        } else if (time.contains("-") && time.contains(" y")) {
            time = time
                    .replace("-", "")
                    .replace(" y", " years ago");
        } else if (time.contains(" M") && !time.contains(" Mar") && !time.contains(" May")) {
            String inputPattern1 = "yyyy 'M'MM dd";
            String outputPattern = "dd MMM yyyy";
            SimpleDateFormat inputFormat1 = new SimpleDateFormat(inputPattern1);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date2 = null;
            String str = null;

            try {
                date2 = inputFormat1.parse(time);
                str = outputFormat.format(date2);
                time = str;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Only these two exact texts, in any letter case, become "Just now".
        if (time.equalsIgnoreCase("0 minute ago") || time.equalsIgnoreCase("0 minutes ago")) {
            time = "Just now";
        }
        return time;
    }
}
