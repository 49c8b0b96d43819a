package com.jaltatec.wasel.realm;

import io.realm.RealmObject;

/**
 * One port of a smoke v2 server.
 */
public class RealmPort extends RealmObject {

    private String port;

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
