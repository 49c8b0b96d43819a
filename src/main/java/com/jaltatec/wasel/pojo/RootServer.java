/*
 * Plain holder for one anchor row: id, address and whether it is the primary anchor.
 */
package com.jaltatec.wasel.pojo;

/**
 * One anchor: an address of the back end, as stored in ParentServerTable.
 */
public class RootServer {

    /**
     * These fields are set only by the constructor, and no setter exists, so the values a
     * RootServer is built with are the ones it keeps.
     */
    private long id;
    private String address;
    private boolean primary;

    public RootServer(long id, String address, boolean primary) {
        this.id = id;
        this.address = address;
        this.primary = primary;
    }

    public long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public boolean isPrimary() {
        return primary;
    }

    @Override
    public String toString() {
        return "RootServer{" +
                "id=" + id +
                ", address='" + address + '\'' +
                ", primary=" + primary +
                '}';
    }
}
