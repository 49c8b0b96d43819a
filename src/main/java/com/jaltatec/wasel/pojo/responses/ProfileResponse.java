/*
 * Gson model of a profile reply, with an active flag and the raw end_paid text. getPaidDate
 * converts the text through Utils.getPaidDate on every call, so no DateTime is cached. The setters
 * let code build or change an instance by hand.
 */
package com.jaltatec.wasel.pojo.responses;

import com.google.gson.annotations.SerializedName;
import com.jaltatec.wasel.utils.Utils;

import org.joda.time.DateTime;

public class ProfileResponse {

    @SerializedName("active")
    private boolean active;
    @SerializedName("end_paid")
    private String paidDateString;

    public DateTime getPaidDate() {
        return Utils.getPaidDate(paidDateString);
    }

    public boolean isActive() {
        return active;
    }

    public String getPaidDateString() {
        return paidDateString;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPaidDateString(String paidDateString) {
        this.paidDateString = paidDateString;
    }
}
