package com.jaltatec.wasel.pojo.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped answer to a smoke v2 public key: the key the server accepted.
 */
public class ProvideKeyResponse {

    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
