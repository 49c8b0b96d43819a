/*
 * Gathers the focusable views that are shown, by a depth-first walk of the tree, and can move
 * focus to the first one found. The list is built fresh on each call, and nothing is kept between
 * calls.
 */
package com.jaltatec.wasel.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Focus helpers for remote-control (D-pad) navigation on TV.
 */
public class DpadNavigationHelper {

    /**
     * The shown, focusable views under root, in layout order.
     */
    public static List<View> findFocusableViews(ViewGroup root) {
        List<View> result = new ArrayList<>();
        collect(root, result);
        return result;
    }

    private static void collect(ViewGroup group, List<View> result) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A hidden child is skipped along with its whole subtree, since nothing under it can
            // be on screen.
            if (!child.isShown()) {
                continue;
            }
            if (child.isFocusable()) {
                result.add(child);
            }
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child, result);
            }
        }
    }

    public static void requestFocusOnFirst(List<View> views) {
        if (!views.isEmpty()) {
            views.get(0).requestFocus();
        }
    }
}
