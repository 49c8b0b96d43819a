// Stand-in for the SmokeV2 VPN engine library (com.jaltatec.smoke2library): the status callback.
package com.jaltatec.smoke2library;

/**
 * Receives the engine's status: 0 disconnected, 1 connecting, 2 connected.
 */
public interface SmokeStatusCallback {
    void SmokeStatusChanged(int status);
}
