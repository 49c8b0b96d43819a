/*
 * Wraps a single long time value that is set once at construction.
 */
package com.jaltatec.wasel.pojo.events;

public class UpdateTimerEvent {
    private long time;

    public UpdateTimerEvent(long timeArg) {
        time = timeArg;
    }

    public long getTime() {
        return time;
    }
}
