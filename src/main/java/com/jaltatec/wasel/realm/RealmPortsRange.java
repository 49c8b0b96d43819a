package com.jaltatec.wasel.realm;

import io.realm.RealmObject;

/**
 * The inclusive port range of a smoke v2 server.
 */
public class RealmPortsRange extends RealmObject {

    private int first;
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
