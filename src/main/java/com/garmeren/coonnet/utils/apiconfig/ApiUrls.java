/*
 * Each method delegates at call time to the ApiConfig.ApiUrls getter of the same name. Results
 * therefore follow BASE_URL and any path change there, with no edits needed here.
 */
package com.garmeren.coonnet.utils.apiconfig;

import com.garmeren.coonnet.utils.ApiConfig;

/** The insurance screens' name for ApiConfig.ApiUrls. */
public class ApiUrls {
    public static String insuranceListUrl() { return ApiConfig.ApiUrls.insuranceListUrl(); }
    public static String insuredListUrl() { return ApiConfig.ApiUrls.insuredListUrl(); }
    public static String savePeopleUrl() { return ApiConfig.ApiUrls.savePeopleUrl(); }
    public static String insureOrderUrl() { return ApiConfig.ApiUrls.insureOrderUrl(); }
}
