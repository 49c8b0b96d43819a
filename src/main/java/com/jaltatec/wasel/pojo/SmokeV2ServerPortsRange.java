package com.jaltatec.wasel.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The inclusive range of ports a smoke v2 server listens on.
 */
public class SmokeV2ServerPortsRange {

    @SerializedName("first")
    private int first;
    @SerializedName("last")
    private int last;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }
}
