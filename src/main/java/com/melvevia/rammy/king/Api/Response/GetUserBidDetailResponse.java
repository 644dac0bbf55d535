/*
 * Maps the reply for a user's bid on a task: a numeric status and message, two remaining-time
 * counters, the task id, up to three bid strings, the bid number, a result status, and the bid and
 * winning amounts. Each field is bound through @SerializedName, so the JSON key can differ from
 * the Java naming. Fields are package-private, with getters only.
 */
package com.melvevia.rammy.king.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserBidDetailResponse
{

    /**
     * Unlike most replies in this package, the status is an int, so callers compare numbers rather
     * than strings, and a missing key reads as 0.
     */
    @SerializedName("RESPONSESTATUS")
    @Expose
    int RESPONSESTATUS;

    @SerializedName("message")
    @Expose
    String message;

    /**
     * Both counters are long; their unit is not fixed here and is up to the caller. An absent key
     * leaves 0.
     */
    @SerializedName("TaskRemaing")
    @Expose
    long TaskRemaing;

    @SerializedName("NextTaskRemaining")
    @Expose
    long NextTaskRemaining;

    @SerializedName("TaskId")
    @Expose
    int TaskId;

    @SerializedName("BidFirst")
    @Expose
    String BidFirst;

    @SerializedName("BidSecond")
    @Expose
    String BidSecond;

    @SerializedName("BidNumber")
    @Expose
    int BidNumber;

    @SerializedName("ResultStatus")
    @Expose
    int ResultStatus;

    @SerializedName("BidAmount")
    @Expose
    double BidAmount;

    @SerializedName("WinningAmount")
    @Expose
    double WinningAmount;

    /**
     * The JSON key is "BiD" with that exact casing, and it is separate from BidNumber and TaskId.
     */
    @SerializedName("BiD")
    @Expose
    int BiD;

    @SerializedName("BidThird")
    @Expose
    String BidThird;

    public int getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public long getTaskRemaing() {
        return TaskRemaing;
    }

    public long getNextTaskRemaining() {
        return NextTaskRemaining;
    }

    public int getTaskId() {
        return TaskId;
    }

    public String getBidFirst() {
        return BidFirst;
    }

    public String getBidSecond() {
        return BidSecond;
    }

    public int getBidNumber() {
        return BidNumber;
    }

    public int getResultStatus() {
        return ResultStatus;
    }

    public double getBidAmount() {
        return BidAmount;
    }

    public double getWinningAmount() {
        return WinningAmount;
    }

    public int getBiD() {
        return BiD;
    }

    public String getBidThird() {
        return BidThird;
    }
}
