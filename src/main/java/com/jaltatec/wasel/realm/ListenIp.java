package com.jaltatec.wasel.realm;

import io.realm.RealmObject;

/**
 * One address of a server's listen IP pool.
 */
public class ListenIp extends RealmObject {

    private String listenIp;

    public String getListenIp() {
        return listenIp;
    }

    public void setListenIp(String listenIp) {
        this.listenIp = listenIp;
    }
}
