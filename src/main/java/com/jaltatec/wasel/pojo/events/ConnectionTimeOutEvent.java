package com.jaltatec.wasel.pojo.events;

/**
 * Posted when the free connection time has run out.
 */
public class ConnectionTimeOutEvent {
}
