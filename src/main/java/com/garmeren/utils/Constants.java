package com.garmeren.utils;

/**
 * Groups the app key, redirect page and requested permission scope as compile-time constants; the
 * scope is one comma-separated string joined from several literals.
 */
public interface Constants {
	// 应用的 APP_KEY
	public static final String APP_KEY = "YOUR_APP_KEY";

	// 应用的回调页
	public static final String REDIRECT_URL = "http://www.sina.com";

	// 应用申请的高级权限
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
}
