package com.cysalin.client.model;

/**
 * Builds the addresses of H5 pages: the query that tells a page who the user is, and its joining
 * to a URL.
 */
public class H5UrlManager {

    /** The user query for the backend's own pages: "userId=..&token=..". */
    public static String buildUserIdQuery() {
        return "userId=" + valueOf(UserSession.userId) + "&token=" + valueOf(UserSession.token);
    }

    /** The user query in the shop pages' lower-case keys: "userid=..&unionid=..&from=<from>". */
    public static String buildUserIdQueryLower(int from) {
        return "userid=" + valueOf(UserSession.userId) + "&unionid=" + valueOf(UserSession.unionId)
                + "&from=" + from;
    }

    /** Appends the query to the URL, after "?" or, when the URL has a query already, "&". */
    public static String appendQuery(String url, String query) {
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
