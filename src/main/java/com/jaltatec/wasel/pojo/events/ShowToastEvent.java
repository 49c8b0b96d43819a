/*
 * Carries a message string in a public field that can be changed.
 */
package com.jaltatec.wasel.pojo.events;

public class ShowToastEvent {

    public String message;

    public ShowToastEvent(String message) {
        this.message = message;
    }
}
