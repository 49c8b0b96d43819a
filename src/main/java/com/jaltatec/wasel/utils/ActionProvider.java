package com.jaltatec.wasel.utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Process-wide queue of actions left for a screen or component, keyed by its tag. A component
 * polls its tag when it is ready; the observer (the resumed HomeActivity) hears each push.
 */
public class ActionProvider {

    private static final ActionProvider INSTANCE = new ActionProvider();

    private final Map<String, LinkedList<DelayedAction>> actions = new HashMap<>();
    private ActionObserver actionObserver;

    public interface ActionObserver {
        void onActionPushed();
    }

    public static class DelayedAction {
        public final String description;

        public DelayedAction(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return "DelayedAction{" + description + "}";
        }
    }

    public static ActionProvider getInstance() {
        return INSTANCE;
    }

    public void push(String tag, DelayedAction action) {
        ActionObserver observer;
        synchronized (this) {
            LinkedList<DelayedAction> queue = actions.get(tag);
            if (queue == null) {
                queue = new LinkedList<>();
                actions.put(tag, queue);
            }
            queue.add(action);
            observer = actionObserver;
        }
        if (observer != null) {
            observer.onActionPushed();
        }
    }

    /**
     * Takes the oldest action left for the tag, or null when there is none.
     */
    public synchronized DelayedAction poll(String tag) {
        LinkedList<DelayedAction> queue = actions.get(tag);
        return queue == null ? null : queue.poll();
    }

    public synchronized void setActionObserver(ActionObserver observer) {
        actionObserver = observer;
    }
}
