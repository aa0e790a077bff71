package com.garmeren.coonnet.utils;

/**
 * Keys of extras and preferences. Names that one screen sends and another reads under another
 * name share one value.
 */
public class IntentKeys {
    // preferences: "1" means the avatar is a full third-party URL (FragmentCenterMy and
    // MyPersonalLnformationActivity read the same flag)
    public static final String AVATAR_TYPE = "open_login", OPEN_LOGIN = AVATAR_TYPE;
    public static final String ACCOUNT = "account";
    public static final String KEY_PASSWORD_HIDDEN = "password_hidden";
    // MainActivity reads "is_login"; the tab index extras name the tab to show
    public static final String MAIN_PAGE_KEY = "is_login";
    public static final String MAIN_TAB = "tab_index", KEY_TAB_INDEX = MAIN_TAB;
    // OnlinePaymentActivity reads PAY_SOURCE_KEY, its senders put KEY_FROM_ORDER or STATUS;
    // RefundDetailActivity reads ORDER_EXTRA, its sender puts STATUS
    public static final String STATUS = "status", PAY_SOURCE_KEY = STATUS, KEY_FROM_ORDER = STATUS, ORDER_EXTRA = STATUS;
    public static final String EXTRA_FLAG = "flag";
    public static final String ROUTE_STYLE = "route_style";
    // values of the extra "pay_type", as OnlinePaymentActivity and the order screens compare them
    public static final String GUIDE_PAY_TYPE = "兔管家自由行", CUSTOM_ROUTE_PAY_TYPE = "个性化路线", ROUTE_PAY_TYPE = "经典路线";
}
