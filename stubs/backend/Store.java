/*
 * Part of the backend stand-in (see BackendServer): the data in memory, loaded from seed.json, and
 * the derived values (user object, credit, bills, totals) the answers are computed from.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Store {

    static final long DAY = 24L * 3600 * 1000;

    static JSONObject seed;
    static final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** token -> userId */
    static final Map<String, String> tokens = new HashMap<>();
    /** phone -> last SMS code {code, type, time} */
    static final Map<String, JSONObject> sms = new HashMap<>();
    /** phone -> time its SMS code was checked (registration follows) */
    static final Map<String, Long> verifiedPhones = new HashMap<>();
    static final Map<String, JSONObject> trades = new HashMap<>();
    static final List<JSONObject> cards = new ArrayList<>();
    static final List<JSONObject> loans = new ArrayList<>();
    static final List<JSONObject> flows = new ArrayList<>();
    static final List<JSONObject> investments = new ArrayList<>();
    static final List<JSONObject> applications = new ArrayList<>();
    static final List<JSONObject> messages = new ArrayList<>();
    static final List<JSONObject> feedback = new ArrayList<>();
    /** "userId:jobRecordId", in the order collected */
    static final Set<String> collections = new LinkedHashSet<>();
    /** served path -> bytes (uploads, avatars, the APK) */
    static final Map<String, byte[]> files = new HashMap<>();
    static final Random random = new Random();
    private static int nextId;

    /** Clears everything and loads seed.json (class path resource, else property "backend.seed"). */
    static synchronized void load() throws java.io.IOException, JSONException {
        for (java.util.Collection<?> c : new java.util.Collection<?>[]{cards, loans, flows, investments,
                applications, messages, feedback, collections}) {
            c.clear();
        }
        for (Map<?, ?> m : new Map<?, ?>[]{users, tokens, sms, verifiedPhones, trades, files}) {
            m.clear();
        }
        nextId = 100;
        byte[] text;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            text = in != null ? BackendServer.readAll(in)
                    : Files.readAllBytes(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")).toPath());
        }
        seed = new JSONObject(new String(text, StandardCharsets.UTF_8));
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject user = seedUsers.getJSONObject(i);
            users.put(user.getString("userId"), withDefaults(user));
        }
        JSONArray seedCards = seed.getJSONArray("cards");
        for (int i = 0; i < seedCards.length(); i++) {
            JSONObject card = seedCards.getJSONObject(i);
            addCard(users.get(card.getString("userId")), card.getString("cardNum"), card.getString("phone"));
        }
        JSONObject version = seed.getJSONObject("version");
        files.put(apkPath(), BackendServer.apk(version.getString("version")));
    }

    static String apkPath() throws JSONException {
        return "download/client-" + seed.getJSONObject("version").optString("version") + ".apk";
    }

    static String newId() {
        return String.valueOf(nextId++);
    }

    // ---- answers ----

    static JSONObject ok(Object data) throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("code", "6666");
        answer.put("msg", "");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    static JSONObject ok(Object data, String msg) throws JSONException {
        return ok(data).put("msg", msg);
    }

    static JSONObject fail(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    static long addMonths(long millis, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static List<JSONObject> of(List<JSONObject> all, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : all) {
            if (item.optString("userId").equals(user.optString("userId"))) {
                list.add(item);
            }
        }
        return list;
    }

    static JSONObject find(List<JSONObject> all, String key, String value) {
        for (JSONObject item : all) {
            if (item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Items [from, from + size) of the page (pages count from 1). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    // ---- users, tokens, devices ----

    static JSONObject withDefaults(JSONObject user) throws JSONException {
        String[] keys = {"pwd", "payPwd", "nickname", "avatar", "unionId", "openId", "area"};
        for (String key : keys) {
            if (!user.has(key)) {
                user.put(key, "");
            }
        }
        if (!user.has("balance")) {
            user.put("balance", 0.0);
        }
        if (!user.has("bodyPrice")) {
            user.put("bodyPrice", seed.optDouble("newUserBodyPrice"));
        }
        if (!user.has("pass")) {
            user.put("pass", new JSONObject());
        }
        user.put("devices", new JSONArray());
        for (JSONObject message : list(seed.getJSONArray("messages"))) {
            addMessage(user, message.getString("type"), message.getString("title"), message.getString("content"),
                    message.optString("skipType"), message.optString("skipName"), message.optString("businessId"),
                    message.optString("imgurl"));
        }
        return user;
    }

    static JSONObject newUser(String phone) throws JSONException {
        JSONObject user = withDefaults(new JSONObject().put("userId", newId()).put("phone", phone));
        users.put(user.getString("userId"), user);
        return user;
    }

    static JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (!phone.isEmpty() && phone.equals(user.optString("phone"))) {
                return user;
            }
        }
        return null;
    }

    static JSONObject userByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    static String issueToken(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userId"));
        return token;
    }

    /** A login-type answer: the user object as data, the token at the top. */
    static JSONObject login(JSONObject user, String token, String msg) throws JSONException {
        return ok(userJson(user), msg).put("token", token);
    }

    static JSONObject device(JSONObject user, String imei) throws JSONException {
        for (JSONObject device : list(user.getJSONArray("devices"))) {
            if (device.optString("imei").equals(imei)) {
                return device;
            }
        }
        return null;
    }

    /** Trusts the request's device for the user and notes the login time. */
    static void trust(JSONObject user, BackendServer.Req r) throws JSONException {
        JSONObject device = device(user, r.imei);
        if (device == null) {
            device = new JSONObject().put("id", newId()).put("imei", r.imei).put("userId", user.getString("userId"));
            user.getJSONArray("devices").put(device);
        }
        user.put("hasDevice", true);
        device.put("deviceName", r.body.optString("device_name"))
                .put("deviceSystem", r.body.optString("device_systemver"))
                .put("lastLoginTime", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"))
                .put("status", 1);
    }

    // ---- SMS codes ----

    static String sendSms(String phone, int type) throws JSONException {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        sms.put(phone, new JSONObject().put("code", code).put("type", type).put("time", System.currentTimeMillis()));
        // The code is only printed to standard output; nothing in this stub sends it to the phone,
        // so a tester reads it from the server log.
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** null when the code is the phone's last one and not older than 10 minutes, else the refusal. */
    static JSONObject checkSms(String phone, String code) throws JSONException {
        JSONObject sent = sms.get(phone);
        if (sent == null || !sent.getString("code").equals(code)) {
            return fail("4000", "验证码错误");
        }
        if (System.currentTimeMillis() - sent.getLong("time") > 10 * 60 * 1000) {
            return fail("5300", "验证码已失效，请重新获取");
        }
        return null;
    }

    // ---- attestation and credit ----

    static JSONObject pass(JSONObject user, int type) throws JSONException {
        return user.getJSONObject("pass").optJSONObject(String.valueOf(type));
    }

    static int passStatus(JSONObject user, int type) throws JSONException {
        JSONObject record = pass(user, type);
        return record == null ? 0 : record.optInt("status");
    }

    /** Stores an attestation record as passed. */
    static void setPass(JSONObject user, int type, JSONObject record) throws JSONException {
        record.put("type", type).put("status", 2).put("time", date(System.currentTimeMillis(), "yyyy-MM-dd"));
        user.getJSONObject("pass").put(String.valueOf(type), record);
    }

    static JSONObject attestation(int type) throws JSONException {
        return find(list(seed.getJSONArray("attestations")), "type", String.valueOf(type));
    }

    static double raise(int type) throws JSONException {
        JSONObject attestation = attestation(type);
        return attestation == null ? 0 : parse(attestation.getString("raisedPrice"));
    }

    static double bodyPrice(JSONObject user) throws JSONException {
        double price = user.optDouble("bodyPrice");
        for (JSONObject attestation : list(seed.getJSONArray("attestations"))) {
            if (passStatus(user, attestation.getInt("type")) == 2) {
                price += raise(attestation.getInt("type"));
            }
        }
        return price;
    }

    /** The credit still free: the body price less the principal of loans not yet repaid. */
    static double available(JSONObject user) throws JSONException {
        double owed = 0;
        for (JSONObject loan : of(loans, user)) {
            for (JSONObject period : list(loan.getJSONArray("plan"))) {
                owed += Math.max(0, period.getDouble("principal") - period.getDouble("paid"));
            }
        }
        return round(Math.max(0, bodyPrice(user) - owed));
    }

    static JSONObject userJson(JSONObject user) throws JSONException {
        JSONObject school = opt(pass(user, 2));
        JSONObject name = opt(pass(user, 1));
        String idCard = name.optString("identityCard");
        JSONObject json = new JSONObject()
                .put("userId", user.getString("userId"))
                .put("bodyPrice", bodyPrice(user))
                .put("available", available(user))
                .put("school", school.optString("schoolName"))
                .put("academy", school.optString("major"))
                .put("professional", school.optString("education"))
                .put("schoolArea", school.optString("linkAddress"))
                .put("startSchoolYear", school.optString("admissionYear"))
                .put("studentCard", school.optString("pictureUrl"))
                .put("studentNum", school.optString("studentno"))
                .put("age", idCard.length() == 18 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)
                        - Integer.parseInt(idCard.substring(6, 10))) : "")
                .put("sex", idCard.length() == 18 ? ((idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女") : "")
                .put("authentication", passStatus(user, 1))
                .put("userName", name.optString("realName"))
                .put("userNickName", user.optString("nickname"))
                .put("bankauthentication", of(cards, user).isEmpty() ? 0 : 2)
                .put("paypwdauthentication", user.optString("payPwd").isEmpty() ? 0 : 1)
                .put("phoneauthentication", passStatus(user, 0))
                .put("schoolauthentication", passStatus(user, 2))
                .put("parentauthentication", passStatus(user, 4))
                .put("linkmanauthentication", passStatus(user, 5))
                .put("videoauthentication", passStatus(user, 9))
                .put("appOpenId", user.optString("openId"))
                .put("unionId", user.optString("unionId"))
                .put("accountBalance", money(user.getDouble("balance")))
                .put("phone", user.optString("phone"))
                .put("mobile", user.optString("phone"))
                .put("avatar", user.optString("avatar"))
                .put("area", user.optString("area"));
        return json;
    }

    private static JSONObject opt(JSONObject object) {
        return object == null ? new JSONObject() : object;
    }

    /** An attestation answer: the user object plus the credit the step added. */
    static JSONObject approveResult(JSONObject user, int type) throws JSONException {
        JSONObject attestation = attestation(type);
        return userJson(user).put("addBodyPrice", money(raise(type)))
                .put("addBodyPricecontent", attestation == null ? ""
                        : "恭喜您完成" + attestation.getString("message") + "，身价增加" + money(raise(type)) + "元");
    }

    // ---- cards, money flows, messages ----

    static JSONObject addCard(JSONObject user, String cardNum, String phone) throws JSONException {
        String bankName = "银行卡";
        for (JSONObject bank : list(seed.getJSONArray("banks"))) {
            if (cardNum.startsWith(bank.getString("bin"))) {
                bankName = bank.getString("bankName");
            }
        }
        JSONObject card = new JSONObject().put("bankid", newId()).put("userId", user.getString("userId"))
                .put("bankName", bankName).put("cardNum", cardNum).put("phone", phone).put("status", 1)
                .put("isdefault", of(cards, user).isEmpty() ? 0 : 1);
        card.put("iconUrl", "{base}img/bank-" + bankName.hashCode() + ".png");
        cards.add(card);
        return card;
    }

    static JSONObject defaultCard(JSONObject user) throws JSONException {
        for (JSONObject card : of(cards, user)) {
            if (card.getInt("isdefault") == 0) {
                return card;
            }
        }
        return null;
    }

    /**
     * Writes a cash-flow record (symbol 0 = money in, 1 = out); when onBalance, the account balance
     * moves by the amount.
     */
    static JSONObject addFlow(JSONObject user, String type, double amount, int symbol, boolean onBalance,
                              JSONObject card, String payType) throws JSONException {
        if (onBalance) {
            user.put("balance", round(user.getDouble("balance") + (symbol == 0 ? amount : -amount)));
        }
        long now = System.currentTimeMillis();
        JSONObject flow = new JSONObject().put("transactionNum", "T" + now + newId())
                .put("userId", user.getString("userId")).put("type", type).put("money", money(amount))
                .put("status", 2).put("tradingSymbol", symbol).put("date", now)
                .put("accountBalance", money(user.getDouble("balance")))
                .put("cardId", card == null ? "" : card.getString("bankid"))
                .put("cardName", card == null ? "账户余额" : card.getString("bankName"))
                .put("cardNum", card == null ? "" : card.getString("cardNum"))
                .put("payType", payType).put("reason", "");
        flows.add(0, flow);
        return flow;
    }

    static void addMessage(JSONObject user, String type, String title, String content, String skipType,
                           String skipName, String businessId, String imgurl) throws JSONException {
        messages.add(0, new JSONObject().put("messageId", newId()).put("userId", user.getString("userId"))
                .put("type", type).put("title", title).put("content", content)
                .put("createDate", String.valueOf(System.currentTimeMillis())).put("status", "0")
                .put("skipType", skipType).put("skipName", skipName).put("businessId", businessId)
                .put("imgurl", imgurl).put("istop", "0"));
    }

    // ---- loans and bills ----

    static double unpaid(JSONObject period) throws JSONException {
        return round(period.getDouble("principal") + period.getDouble("interest") - period.getDouble("paid"));
    }

    /** The user's unpaid loan periods, earliest first. */
    static List<JSONObject> unpaidPeriods(JSONObject user, boolean overdueOnly) throws JSONException {
        List<JSONObject> periods = new ArrayList<>();
        for (JSONObject loan : of(loans, user)) {
            for (JSONObject period : list(loan.getJSONArray("plan"))) {
                if (unpaid(period) > 0 && (!overdueOnly || period.getLong("date") < today())) {
                    periods.add(period);
                }
            }
        }
        periods.sort((a, b) -> Long.compare(a.optLong("date"), b.optLong("date")));
        return periods;
    }

    /** The current bill: the unpaid periods falling due from today to the same day next month. */
    static List<JSONObject> currentPeriods(JSONObject user) throws JSONException {
        List<JSONObject> current = new ArrayList<>();
        long end = addMonths(today(), 1) + DAY;
        for (JSONObject loan : of(loans, user)) {
            for (JSONObject period : list(loan.getJSONArray("plan"))) {
                long date = period.getLong("date");
                if (unpaid(period) > 0 && date >= today() && date < end) {
                    current.add(period);
                    break;
                }
            }
        }
        return current;
    }

    static double sum(List<JSONObject> periods) throws JSONException {
        double total = 0;
        for (JSONObject period : periods) {
            total += unpaid(period);
        }
        return round(total);
    }

    /** Days from today to the earliest period's date (0 when there is none). */
    static int days(List<JSONObject> periods) throws JSONException {
        long first = Long.MAX_VALUE;
        for (JSONObject period : periods) {
            first = Math.min(first, period.getLong("date"));
        }
        return first == Long.MAX_VALUE ? 0 : (int) Math.abs((first - today()) / DAY);
    }

    /** Pays the amount into the user's unpaid periods (overdue ones first); false when it is more than owed. */
    static boolean repay(JSONObject user, double amount, boolean overdueOnly) throws JSONException {
        List<JSONObject> periods = unpaidPeriods(user, overdueOnly);
        if (amount <= 0 || amount > sum(periods) + 0.001) {
            return false;
        }
        for (JSONObject period : periods) {
            double part = Math.min(amount, unpaid(period));
            period.put("paid", round(period.getDouble("paid") + part));
            amount = round(amount - part);
        }
        for (JSONObject loan : of(loans, user)) {
            if (sum(list(loan.getJSONArray("plan"))) == 0) {
                loan.put("status", "3");
            }
        }
        return true;
    }

    // ---- investments ----

    static double income(JSONObject investment) throws JSONException {
        return round(investment.getDouble("amount") * investment.getDouble("yieldRate") / 100
                * investment.getInt("termDay") / 365);
    }

    static int months(JSONObject investment) throws JSONException {
        return Math.max(1, investment.getInt("termDay") / 30);
    }

    /** Income already returned: the accrual of the plan periods whose date has come. */
    static double returned(JSONObject investment) throws JSONException {
        int months = months(investment);
        double paid = 0;
        for (int i = 1; i <= months; i++) {
            if (addMonths(investment.getLong("createDate"), i) <= System.currentTimeMillis()) {
                paid += income(investment) / months;
            }
        }
        return round(paid);
    }
}
