package com.jaltatec.wasel.pojo.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped answer with a result code; the code stays null when the field is absent.
 */
public class GetFreeTimeResponse {

    @SerializedName("code")
    private Integer code;

    public Integer getCode() {
        return code;
    }
}
