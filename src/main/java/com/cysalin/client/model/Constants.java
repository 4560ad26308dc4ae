/*
 * Gathers the backend addresses and the handler codes of the update download. The base address and
 * the FTP port are read once from JVM system properties with fallbacks when the class initialises.
 * Every endpoint string is concatenated from that base at the same moment, so changing the
 * property later does not move them. Endpoints are grouped by feature: account, attestation, bank
 * cards, loans and payments, investment, part-time jobs, messages, and home, shop and settings.
 */
package com.cysalin.client.model;

/**
 * Server addresses and handler message codes.
 * Every URL is built on {@link #BASE_URL}, a setting (system property "server.url") that defaults
 * to a server on this machine.
 */
public class Constants {

    /** Base address of the backend; the property "server.url" points it elsewhere. */
    public static final String BASE_URL = System.getProperty("server.url", "http://localhost:8080/");

    private static final String API = BASE_URL + "zxyp_api/";

    /** Port of the video FTP server on the host of BASE_URL; the property "ftp.port" sets it. */
    public static final int FTP_PORT = Integer.getInteger("ftp.port", 2121);

    // Handler message codes of the update download (ApkDownloader sends 16 for progress, 15 for errors).
    public static final int DOWN_ERROR = 15;
    public static final int DOWN_UPDATE = 16;
    /**
     * 17 follows the error and progress codes, keeping the three values distinct for a handler's
     * switch.
     */
    public static final int DOWN_OVER = 17;

    // Account
    public static final String URL_LOGIN = API + "user/login";
    public static final String URL_LOGIN_BY_TOKEN = API + "user/login/by/token";
    public static final String URL_LOGIN_WEIXIN = API + "user/login/weixin";
    public static final String URL_REGISTER = API + "user/register";
    public static final String URL_GET_IDENTIFY_CODE = API + "user/code/send";
    public static final String URL_VALIDATE_IDENTIFY_CODE = API + "user/code/check";
    /**
     * This shares the user/code group with sending and checking a code but ends in login, so it is
     * an endpoint separate from plain code checking.
     */
    public static final String URL_VALIDATE_IDENTIFY_CODE_USER_INFO = API + "user/code/login";
    public static final String URL_UPDATE_PWD = API + "user/pwd/reset";
    /**
     * Despite the name, this is the pay-password path user/pwd/pay, while URL_UPDATE_PWD points at
     * user/pwd/reset.
     */
    public static final String URL_CHANGE_PASSWORD = API + "user/pwd/pay";
    public static final String URL_LOGOUT = API + "user/logout";
    public static final String URL_UPDATE_NICKNAME = API + "user/nickname";
    public static final String URL_UPDATE_AVATAR = API + "user/avatar";

    // Attestation and credit
    public static final String URL_HOME_PASS = API + "pass/home";
    public static final String URL_PERFECT_PASS = API + "pass/info";
    public static final String URL_SCHOOL_PASS = API + "pass/school";
    public static final String URL_PARENT_PASS = API + "pass/parent";
    public static final String URL_LINKMAN_PASS = API + "pass/linkman";
    public static final String URL_AVAILABLE_LOAN = API + "loan/available";
    /**
     * The name does not match the path: this resolves to loan/material.
     */
    public static final String URL_MID_DETAIL = API + "loan/material";
    public static final String URL_FILE_UPLOAD = API + "file/upload";

    // Bank cards
    public static final String URL_FIND_BANK = API + "bank/list";
    public static final String URL_FIND_DEFAULT_BANK_CARD = API + "bank/default";
    public static final String URL_BANK_REMOVE = API + "bank/remove";
    public static final String URL_BANK_MODIFY = API + "bank/modify";
    public static final String URL_JD_PAY_NOTIFY = API + "pay/notify";
    /**
     * Despite the name URL_BACK_PASS, the endpoint is bank/bind; it sits with the bank-card group,
     * not the attestation passes.
     */
    public static final String URL_BACK_PASS = API + "bank/bind";

    // Loans, bills, payments
    public static final String URL_CONFIRM_LOAN = API + "loan/confirm";
    /**
     * Loan details live at loan/detail; the nearby URL_ACCOUNT_LOANS_DETAIL is loan/plan instead,
     * so search by path rather than by name.
     */
    public static final String URL_LOANS_INFOS_ALT = API + "loan/detail";
    public static final String URL_ACCOUNT_LOANS_DETAIL = API + "loan/plan";
    public static final String URL_ACCOUNT_INFORMATION = API + "account/info";
    public static final String URL_ACCOUNT_BILL_DETAIL = API + "account/bill";
    public static final String URL_RECHARGE = API + "pay/recharge";
    public static final String URL_WITHDRAW = API + "pay/withdraw";
    public static final String URL_TRANSACTION_INFORMATION = API + "flow/list";
    /**
     * flow/list and flow/detail pair the transaction list with one entry's detail.
     */
    public static final String URL_TRANSACTION_DETAIL = API + "flow/detail";

    // Investment
    public static final String URL_FINANCING_CENTRE = API + "invest/centre";
    public static final String URL_MY_FINANCING_INFORMATION = API + "invest/list";
    public static final String URL_FINANCING_DETAIL = API + "invest/detail";
    public static final String URL_RETURN_MONEY_PLAN = API + "invest/plan";
    public static final String URL_REVENUE_DETAIL = API + "invest/revenue";
    public static final String URL_REVENUE_DETAIL_INFOS = API + "invest/revenue/info";
    public static final String URL_PRODUCT_PACK_INFO = API + "product/pack";
    public static final String URL_PRODUCT_LIST = API + "product/list";
    public static final String URL_PRODUCT_BASIC_INFO = API + "product/info";
    public static final String URL_PRODUCT_ACCOUNT_INFO = API + "product/account";
    /**
     * Buying a product goes through product/buy; the balance payment named in the constant is not
     * in the path.
     */
    public static final String URL_PRODUCT_PAY_BY_BALANCE = API + "product/buy";

    // Part-time jobs
    public static final String URL_MAKE_MONEY_INFORMATION = API + "job/ads";
    public static final String URL_JOB_NAME = API + "job/occupations";
    public static final String URL_JOB_SEARCH = API + "job/search";
    public static final String URL_PARTTIME_DETAIL = API + "job/detail";
    public static final String URL_PARTTIME_NOTARIZE = API + "job/apply";
    public static final String URL_PARTTIME_COLLECT = API + "job/collect";
    /**
     * Collecting and uncollecting are two separate endpoints, not one toggle.
     */
    public static final String URL_PARTTIME_CANCEL_COLLECT = API + "job/uncollect";
    public static final String URL_PARTTIME_USER_COLLECT = API + "job/collections";
    public static final String URL_FIND_MY_JOB = API + "job/mine";
    public static final String URL_MYJOB_RECORD_DETAIL = API + "job/record";
    public static final String URL_ALTER_JOB_STATUS = API + "job/alter";

    // Messages and discover
    public static final String URL_MESSAGE_INDEX = API + "message/index";
    public static final String URL_MESSAGE_LIST = API + "message/list";
    public static final String URL_MESSAGE_LOOK = API + "message/look";
    public static final String URL_MESSAGE_DELETE = API + "message/delete";
    /**
     * Both discover endpoints live under find/: the list data and a separate callback path.
     */
    public static final String URL_FX_INDEX_DATA = API + "find/list";
    public static final String URL_FX_INDEX_CALLBACK = API + "find/callback";

    // Home, shop, settings
    public static final String URL_INFORMATION_DATA = API + "home/index";
    public static final String URL_VERSION_INDEX = API + "version/index";
    public static final String URL_SHOP_INDEX = API + "shop/index";
    public static final String URL_SHOP_BANNER = API + "shop/banner";
    public static final String URL_DEVICE_INFORMATION = API + "device/list";
    /**
     * Device trust uses a pair under device/: the list and the cancel action.
     */
    public static final String URL_DEVICE_CANCEL_TRUST = API + "device/cancel";
    public static final String URL_SUGGEST_SAVE = API + "suggest/save";
}
