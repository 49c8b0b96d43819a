package com.jaltatec.wasel.pojo.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped registration result. A refused registration comes as an HTTP error whose body
 * names the cause under "email".
 */
public class RegistrationResponse {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
