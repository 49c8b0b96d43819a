/*
 * Gson model of a login reply, mapping the JSON keys status, active and error. Callers test
 * success with isAuthorized and failure text with hasError.
 */
package com.jaltatec.wasel.pojo.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("active")
    private boolean active;
    @SerializedName("error")
    private String error;

    /**
     * True only when status is exactly "ok", compared case-sensitively. It needs status to be
     * present: a reply without a status key leaves it null and this call throws.
     */
    public boolean isAuthorized() {
        return status.equals("ok");
    }

    /**
     * An absent error key (null) and an empty string both count as no error.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(error);
    }

    public String getStatus() {
        return status;
    }

    public boolean isActive() {
        return active;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "status='" + status + '\'' +
                ", active=" + active +
                ", error='" + error + '\'' +
                '}';
    }
}
