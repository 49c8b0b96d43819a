/*
 * Reports whether a flush has started or finished. The status is fixed when the event is built.
 */
package com.jaltatec.wasel.pojo.events;

public class FlushEvent {

    public enum Status {
        STARTED, FINISHED
    }

    private Status mStatus;

    public FlushEvent(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }
}
