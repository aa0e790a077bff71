/*
 * Forwards to ApiConfig.ApiUrls, so it follows the current BASE_URL.
 */
package com.garmeren.coonnet.utils.api;

import com.garmeren.coonnet.utils.ApiConfig;

public class Api {

    public static String getGuideDetailUrl() {
        return ApiConfig.ApiUrls.getGuideDetailUrl();
    }
}
