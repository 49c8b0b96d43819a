package com.jaltatec.wasel.pojo.events;

/**
 * Asks the VPN service to post its last connection status again.
 */
public class StatusRequestEvent {
}
