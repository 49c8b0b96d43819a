package com.jaltatec.wasel.ui.home;

/**
 * Base for the screens opened over a bottom-bar tab (menu, account, subscriptions, anchors...).
 * They keep BaseFragment's defaults: not top level, so back returns to the screen below.
 */
public abstract class NestedFragment extends BaseFragment {

}
