package com.garmeren.coonnet.listener;

/**
 * Events between the main tabs and other screens; a listener overrides the ones it handles.
 */
public interface MainTabListener {
    default void onRefresh() {
    }

    default void onMainTabEvent(String action) {
    }

    default void success(String result) {
    }

    default void fail(String result) {
    }
}
