package com.jaltatec.wasel.pojo.events;

/**
 * Bus event: the server lists have been obtained (or failed), so the progress shown meanwhile ends.
 */
public class DismissAnimationForObtainingServers {
}
