package com.jaltatec.wasel.pojo.events;

/**
 * Asks the screen on top to get the user's consent for the VPN; the answer goes to NetworkManager.onRightsConfirmed or onRightsNotConfirmed.
 */
public class RequestRightsEvent {
}
