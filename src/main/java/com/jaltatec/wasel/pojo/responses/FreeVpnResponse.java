package com.jaltatec.wasel.pojo.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped free account of this device: its VPN credentials and the free time left, in
 * minutes.
 */
public class FreeVpnResponse {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("remaining_time")
    private int remainingTime;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getRemainingTime() {
        return remainingTime;
    }
}
