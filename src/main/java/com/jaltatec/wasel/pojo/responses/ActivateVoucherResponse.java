package com.jaltatec.wasel.pojo.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped voucher activation result: "ok" with the end of the paid period, or an error.
 */
public class ActivateVoucherResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("end_paid")
    private String paidDateString;
    @SerializedName("error")
    private String error;

    public boolean isActivated() {
        return "ok".equals(status) && TextUtils.isEmpty(error);
    }

    public String getPaidDateString() {
        return paidDateString;
    }

    public String getError() {
        return error;
    }
}
