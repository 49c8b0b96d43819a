package com.jaltatec.wasel.pojo;

/**
 * One row of LogsTable. State 1 is connected, 0 disconnected, anything else a smoke or ads
 * event. The time is GMT, in the form "yyyy-MM-dd HH:mm:ss.SSS".
 */
public class LogEvent {

    private final int state;
    private final String message;
    private final String gmtTime;

    public LogEvent(int state, String message, String gmtTime) {
        this.state = state;
        this.message = message;
        this.gmtTime = gmtTime;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getGmtTime() {
        return gmtTime;
    }
}
