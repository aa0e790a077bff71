package com.garmeren.coonnet.listener;

/** Posted on the EventBus when the "我的" tab opens an order-status tab. */
public interface BookTimeSecondEvent {
    String ACTION_BOOK_TIME_SECOND_TAB = "action_book_time_second_tab";
}
