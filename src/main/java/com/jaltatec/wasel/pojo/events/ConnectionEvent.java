/*
 * Carries one connection action (connect, disconnect or setup) as an event object. The action is
 * set only at construction and is read through the getter and toString.
 */
package com.jaltatec.wasel.pojo.events;

public class ConnectionEvent {

    public enum ConnectionAction {
        CONNECT, DISCONNECT, SETUP
    }

    private ConnectionAction mConnectionAction;

    public ConnectionEvent(ConnectionAction connectionAction) {
        mConnectionAction = connectionAction;
    }

    public ConnectionAction getConnectionAction() {
        return mConnectionAction;
    }

    @Override
    public String toString() {
        return "ConnectionEvent{" +
                "mConnectionAction=" + mConnectionAction +
                '}';
    }
}
