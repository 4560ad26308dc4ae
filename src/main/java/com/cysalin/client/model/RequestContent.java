package com.cysalin.client.model;

/**
 * Request URLs under the names some screens use: the {@link Constants} URL where one serves the
 * same endpoint, else a path of its own on the same base address.
 */
public class RequestContent {

    public static final String MY_LOAN_LIST = Constants.BASE_URL + "zxyp_api/loan/list";
    public static final String PASSED_INFO = Constants.URL_PERFECT_PASS;
    public static final String REAL_NAME_AUTH = Constants.BASE_URL + "zxyp_api/pass/realname";
}
