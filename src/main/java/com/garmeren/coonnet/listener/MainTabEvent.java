/*
 * Action strings for tab events; receivers compare them by value.
 */
package com.garmeren.coonnet.listener;

/** Actions handed to MainTabListener.onMainTabEvent. */
public interface MainTabEvent {
    String ACTION_TAB_BACK = "action_tab_back";
    String ACTION_TAB_SECOND = "action_tab_second";
}
