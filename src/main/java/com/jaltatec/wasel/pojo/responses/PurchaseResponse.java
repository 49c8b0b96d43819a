/*
 * Gson model of a purchase reply with a numeric id and error text. Absent keys leave id at 0 and
 * error null.
 */
package com.jaltatec.wasel.pojo.responses;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponse {

    @SerializedName("id")
    private int id;
    @SerializedName("error")
    private String error;

    public int getId() {
        return id;
    }

    public String getError() {
        return error;
    }
}
