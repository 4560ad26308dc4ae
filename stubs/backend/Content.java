/*
 * Part of the backend stand-in (see BackendServer): part-time jobs, messages, the discover list,
 * the home page data, the version check, the shop (its API and the shop's JSON pages).
 */
package backend;

import static backend.BackendServer.route;
import static backend.Store.fail;
import static backend.Store.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Content {

    static void register() {
        route("job/ads", false, r -> {
            JSONObject ads = Store.seed.getJSONObject("ads");
            return ok(new JSONObject().put("ads", new JSONObject().put("job_carousel", ads.getJSONArray("job_carousel"))
                    .put("job_activity", ads.getJSONArray("job_activity"))));
        });
        route("job/occupations", false, r -> ok(new JSONObject().put("jOccupations", Store.seed.getJSONArray("occupations"))));
        route("job/search", false, Content::jobSearch);
        route("job/detail", false, Content::jobDetail);
        route("job/apply", true, Content::apply);
        route("job/collect", true, r -> collect(r, true));
        route("job/uncollect", true, r -> collect(r, false));
        route("job/collections", true, Content::collections);
        route("job/mine", true, Content::myJobs);
        route("job/record", true, Content::jobRecord);
        route("job/alter", true, Content::alterJob);
        route("message/index", true, Content::messageIndex);
        route("message/list", true, Content::messageList);
        route("message/look", true, Content::messageLook);
        route("message/delete", true, Content::messageDelete);
        route("find/list", false, r -> {
            List<JSONObject> finds = Store.list(Store.seed.getJSONArray("finds"));
            JSONArray rows = new JSONArray();
            for (JSONObject find : Store.page(finds, Math.max(1, r.data.optInt("pageNo", 1)), 10)) {
                // retime is shown as the days left until the stored end date
                rows.put(new JSONObject(find.toString()).put("retime",
                        String.valueOf(Math.max(0, (find.getLong("retime") - Store.today()) / Store.DAY))));
            }
            return ok(new JSONObject().put("activity", rows));
        });
        route("find/callback", false, r -> {
            JSONObject find = Store.find(Store.list(Store.seed.getJSONArray("finds")), "id", r.s("pvId"));
            if (find == null) {
                return fail("4100", "活动不存在");
            }
            find.put("pv", find.getInt("pv") + 1);
            return ok(find.getString("href"));
        });
        route("home/index", false, Content::home);
        route("version/index", false, Content::version);
        route("shop/index", false, Content::shop);
        route("shop/banner", false, Content::shopBanner);
    }

    // ---- part-time jobs ----

    static List<JSONObject> jobs() throws JSONException {
        return Store.list(Store.seed.getJSONArray("jobs"));
    }

    static JSONObject application(JSONObject user, String jobRecordId) throws JSONException {
        for (JSONObject application : Store.of(Store.applications, user)) {
            if (application.getString("jobRecordId").equals(jobRecordId) && application.getInt("status") != 2) {
                return application;
            }
        }
        return null;
    }

    /** A job as the lists read it. */
    static JSONObject jobRow(JSONObject job, JSONObject user) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"jobRecordId", "icon", "jobName", "jobLocation", "jobStartDate", "jobDay",
                "headCount", "jobSalaryAmount", "createDate", "jobSalaryUnit", "isHot", "jobEndDate"}) {
            row.put(key, job.get(key));
        }
        return row.put("isApplyl", user != null && application(user, job.getString("jobRecordId")) != null ? 1 : 0);
    }

    /** Filters by keyword, occupation, city, area; sort "" hot first, "0" newest, "1" paid by the day only. */
    static JSONObject jobSearch(BackendServer.Req r) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject job : jobs()) {
            if (job.getString("jobName").contains(r.s("job"))
                    && (r.s("jobCode").isEmpty() || job.getString("jobCode").equals(r.s("jobCode")))
                    && (r.s("cityId").isEmpty() || job.getString("cityId").equals(r.s("cityId")))
                    && (r.s("areaId").isEmpty() || job.getString("areaId").equals(r.s("areaId")))
                    && (!r.s("sort").equals("1") || job.getString("jobSalaryUnit").equals("天"))) {
                found.add(job);
            }
        }
        boolean hotFirst = r.s("sort").isEmpty();
        found.sort((a, b) -> hotFirst && a.optInt("isHot") != b.optInt("isHot") ? b.optInt("isHot") - a.optInt("isHot")
                : Long.compare(b.optLong("createDate"), a.optLong("createDate")));
        JSONArray rows = new JSONArray();
        for (JSONObject job : Store.page(found, Math.max(1, r.data.optInt("pageNo", 1)), 10)) {
            rows.put(jobRow(job, r.user));
        }
        return ok(rows.length() == 0 ? null : rows);
    }

    static JSONObject jobDetail(BackendServer.Req r) throws JSONException {
        JSONObject job = Store.find(jobs(), "jobRecordId", r.s("jobRecordId"));
        if (job == null) {
            return fail("4100", "该兼职不存在");
        }
        JSONObject detail = new JSONObject(job.toString());
        JSONObject company = Store.find(Store.list(Store.seed.getJSONArray("companies")), "companyId",
                job.getString("companyId"));
        for (String key : new String[]{"companyName", "companyTag", "companyCommentScore", "isAuth"}) {
            detail.put(key, company.get(key));
        }
        boolean collected = r.user != null
                && Store.collections.contains(r.user.getString("userId") + ":" + job.getString("jobRecordId"));
        return ok(detail.put("isCollect", collected ? 1 : 0).put("isApplyl", jobRow(job, r.user).getInt("isApplyl")));
    }

    static JSONObject apply(BackendServer.Req r) throws JSONException {
        JSONObject job = Store.find(jobs(), "jobRecordId", r.s("jobRecordId"));
        if (job == null) {
            return fail("4100", "该兼职不存在");
        }
        if (application(r.user, job.getString("jobRecordId")) != null) {
            return fail("5200", "您已经申请过该兼职");
        }
        String now = String.valueOf(System.currentTimeMillis());
        JSONObject application = new JSONObject().put("applyJobId", Store.newId()).put("jobNo", "J" + now)
                .put("userId", r.user.getString("userId")).put("jobRecordId", job.getString("jobRecordId"))
                .put("status", 0).put("jobRecordDate", now)
                .put("trail", new JSONArray().put(new JSONObject().put("updateDate", now).put("description", "报名成功，等待商家确认")));
        Store.applications.add(0, application);
        job.put("headCount", job.getInt("headCount") + 1);
        Store.addMessage(r.user, "2", "报名成功", "您已报名" + job.getString("jobName"), "21", "查看",
                application.getString("applyJobId") + "," + job.getString("jobRecordId") + "," + application.getString("jobNo"), "");
        return ok("true", "报名成功");
    }

    static JSONObject collect(BackendServer.Req r, boolean add) throws JSONException {
        if (Store.find(jobs(), "jobRecordId", r.s("jobRecordId")) == null) {
            return fail("4100", "该兼职不存在");
        }
        String key = r.user.getString("userId") + ":" + r.s("jobRecordId");
        if (add) {
            Store.collections.add(key);
        } else {
            Store.collections.remove(key);
        }
        return ok(null, add ? "收藏成功" : "已取消收藏");
    }

    static JSONObject collections(BackendServer.Req r) throws JSONException {
        List<JSONObject> collected = new ArrayList<>();
        for (String key : Store.collections) {
            if (key.startsWith(r.user.getString("userId") + ":")) {
                collected.add(0, Store.find(jobs(), "jobRecordId", key.substring(key.indexOf(':') + 1)));
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject job : Store.page(collected, Math.max(1, r.data.optInt("pageNow", 1)), 10)) {
            rows.put(new JSONObject().put("jobRecordId", job.getString("jobRecordId"))
                    .put("jobSalaryAmount", job.getString("jobSalaryAmount")).put("jobSalaryUnit", job.getString("jobSalaryUnit"))
                    .put("jobName", job.getString("jobName")).put("icon", job.getString("icon"))
                    .put("jobLocation", job.getString("jobLocation")));
        }
        return ok(rows.length() == 0 ? null : rows);
    }

    /** An application as the lists read it. */
    static JSONObject applicationRow(JSONObject application) throws JSONException {
        JSONObject job = Store.find(jobs(), "jobRecordId", application.getString("jobRecordId"));
        return new JSONObject().put("applyJobId", application.getString("applyJobId")).put("icon", job.getString("icon"))
                .put("jobLocation", job.getString("jobLocation")).put("jobName", job.getString("jobName"))
                .put("jobRecordId", job.getString("jobRecordId")).put("jobSalaryAmount", job.getString("jobSalaryAmount"))
                .put("jobSalaryUnit", job.getString("jobSalaryUnit"))
                .put("jobRecordDate", application.getString("jobRecordDate"))
                .put("status", application.getInt("status")).put("jobNo", application.getString("jobNo"));
    }

    /** status "" all, "1" going on (applied or hired), "3" over (closed or finished). */
    static JSONObject myJobs(BackendServer.Req r) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject application : Store.of(Store.applications, r.user)) {
            int status = application.getInt("status");
            if (r.s("status").isEmpty() || r.s("status").equals("1") == (status < 2)) {
                mine.add(application);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject application : Store.page(mine, Math.max(1, r.data.optInt("pageNo", 1)), 10)) {
            rows.put(applicationRow(application));
        }
        return ok(rows.length() == 0 ? null : rows);
    }

    static JSONObject jobRecord(BackendServer.Req r) throws JSONException {
        JSONObject application = Store.find(Store.of(Store.applications, r.user), "jobNo", r.s("jobNo"));
        if (application == null) {
            return fail("4100", "没有此申请");
        }
        return ok(new JSONObject().put("jobDetail", applicationRow(application))
                .put("jobNo", application.getString("jobNo")).put("jobTrail", application.getJSONArray("trail")));
    }

    /** action 0 cancels the application, 1 gives up the job after hire; either way it closes. */
    static JSONObject alterJob(BackendServer.Req r) throws JSONException {
        JSONObject application = Store.find(Store.of(Store.applications, r.user), "applyJobId", r.s("applyJobId"));
        if (application == null || application.getInt("status") >= 2) {
            return fail("4000", "该申请已结束");
        }
        application.put("status", 2);
        application.getJSONArray("trail").put(new JSONObject().put("updateDate", String.valueOf(System.currentTimeMillis()))
                .put("description", r.data.optInt("action") == 1 ? "您已放弃该工作" : "您已取消申请"));
        return ok("true", "操作成功");
    }

    // ---- messages ----

    static JSONObject messageRow(JSONObject message) throws JSONException {
        return new JSONObject(message.toString()).put("businessid", message.getString("businessId"));
    }

    static JSONObject messageIndex(BackendServer.Req r) throws JSONException {
        JSONArray rows = new JSONArray();
        for (String type : new String[]{"0", "1", "2", "3", "4"}) {
            int unread = 0;
            JSONObject latest = null;
            for (JSONObject message : Store.of(Store.messages, r.user)) {
                if (message.getString("type").equals(type)) {
                    unread += message.getString("status").equals("0") ? 1 : 0;
                    latest = latest == null ? message : latest;
                }
            }
            JSONObject row = new JSONObject().put("countMsg", String.valueOf(unread)).put("type", type)
                    .put("content", latest == null ? "" : latest.getString("content"));
            rows.put(latest == null ? row : row.put("createDate", latest.getString("createDate")));
        }
        return ok(rows);
    }

    /** One category, 10 a page; loan messages carry the overdue bill as a pinned notice. */
    static JSONObject messageList(BackendServer.Req r) throws JSONException {
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject message : Store.of(Store.messages, r.user)) {
            if (message.getString("type").equals(r.s("type"))) {
                ofType.add(message);
            }
        }
        int pageNow = Math.max(1, r.data.optInt("pageNow", 1));
        JSONArray rows = new JSONArray();
        for (JSONObject message : Store.page(ofType, pageNow, 10)) {
            rows.put(messageRow(message));
        }
        JSONObject data = new JSONObject();
        if (rows.length() > 0 || pageNow == 1) {
            data.put("msg", rows);
        }
        double overdue = Store.sum(Store.unpaidPeriods(r.user, true));
        if (r.s("type").equals("1") && overdue > 0) {
            data.put("messageVo", new JSONObject().put("title", "逾期提醒").put("messageId", "0")
                    .put("createDate", String.valueOf(System.currentTimeMillis()))
                    .put("content", "您有" + Store.money(overdue) + "元账单已逾期，请尽快还款").put("type", "1")
                    .put("status", "0").put("istop", "1").put("skipType", "1").put("skipName", "立即还款")
                    .put("businessid", Store.money(overdue) + ",0"));
        }
        return ok(data, rows.length() == 0 ? "暂无消息" : "");
    }

    static JSONObject messageLook(BackendServer.Req r) throws JSONException {
        JSONObject message = Store.find(Store.of(Store.messages, r.user), "messageId", r.s("messageId"));
        if (message == null) {
            return fail("4100", "消息不存在");
        }
        message.put("status", "1");
        return ok(messageRow(message).put("id", message.getString("messageId"))
                .put("targetuser", r.user.getString("userId")).put("updateDate", String.valueOf(System.currentTimeMillis())));
    }

    static JSONObject messageDelete(BackendServer.Req r) throws JSONException {
        for (String id : r.s("messageId").split(",")) {
            JSONObject message = Store.find(Store.of(Store.messages, r.user), "messageId", id.trim());
            if (message != null) {
                Store.messages.remove(message);
            }
        }
        return ok(null, "删除成功");
    }

    // ---- home, version ----

    static JSONArray shops(JSONArray ids) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            items.put(Store.find(Store.list(Store.seed.getJSONArray("shops")), "id", ids.getString(i)));
        }
        return items;
    }

    /** The user is the token's, else the id the home page sends as data. */
    static JSONObject home(BackendServer.Req r) throws JSONException {
        JSONObject ads = Store.seed.getJSONObject("ads");
        JSONArray banners = new JSONArray();
        for (JSONObject banner : Store.list(ads.getJSONArray("home_banners"))) {
            banners.put(new JSONObject(banner.toString()).put("minShop", shops(banner.getJSONArray("minShop")))
                    .put("maxShop", shops(banner.getJSONArray("maxShop"))));
        }
        JSONObject loan = Store.seed.getJSONObject("loan");
        JSONArray modules = new JSONArray().put(new JSONObject().put("id", loan.getString("id"))
                .put("title", loan.getString("title")).put("context", loan.getString("context"))
                .put("url", loan.getString("icon")).put("href", ""));
        JSONObject data = new JSONObject().put("_modules", modules).put("banners", banners)
                .put("activityPromote", ads.getJSONObject("activityPromote"));
        JSONObject user = r.user != null ? r.user : Store.users.get(r.dataString);
        if (user != null && !Store.of(Store.loans, user).isEmpty()) {
            List<JSONObject> overdue = Store.unpaidPeriods(user, true);
            List<JSONObject> current = Store.currentPeriods(user);
            data.put("bill", overdue.isEmpty()
                    ? new JSONObject().put("accountBill", Store.money(Store.sum(current))).put("remainderDay", Store.days(current))
                    : new JSONObject().put("overdueBill", new JSONObject().put("accountBill", Store.money(Store.sum(overdue)))
                    .put("overdueDay", Store.days(overdue))));
        }
        return ok(data);
    }

    /** type 0 up to date, 1 forced update, 2 optional update; path is the APK on this server. */
    static JSONObject version(BackendServer.Req r) throws JSONException {
        JSONObject latest = Store.seed.getJSONObject("version");
        boolean newer = compare(latest.getString("version"), r.s("appversion")) > 0;
        return ok(new JSONObject().put("type", !newer ? 0 : latest.getBoolean("forced") ? 1 : 2)
                .put("describe", latest.getString("describe")).put("version", latest.getString("version"))
                .put("path", "{base}" + Store.apkPath()));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int left = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int right = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (left != right) {
                return Integer.compare(left, right);
            }
        }
        return 0;
    }

    // ---- shop ----

    static JSONObject shop(BackendServer.Req r) throws JSONException {
        JSONArray banners = new JSONArray();
        for (JSONObject banner : Store.list(Store.seed.getJSONArray("shopBanners"))) {
            banners.put(new JSONObject().put("id", banner.getString("id")).put("image", banner.getString("image"))
                    .put("title", banner.getString("title")).put("subTitle", banner.getString("subTitle")));
        }
        JSONObject shop = new JSONObject(Store.seed.getJSONObject("shop").toString());
        JSONArray shops = Store.seed.getJSONArray("shops");
        return ok(shop.put("jxzBannerlist", banners).put("jxzShop", shops).put("recommendShop", shops));
    }

    static JSONObject shopBanner(BackendServer.Req r) throws JSONException {
        JSONObject banner = Store.find(Store.list(Store.seed.getJSONArray("shopBanners")), "id", r.s("bannerid"));
        if (banner == null) {
            return fail("4100", "没有数据");
        }
        JSONArray shops = new JSONArray();
        for (JSONObject shop : Store.list(Store.seed.getJSONArray("shops"))) {
            if (shop.getString("bannerId").equals(banner.getString("id"))) {
                shops.put(shop);
            }
        }
        JSONObject jxzBanner = new JSONObject(banner.toString()).put("content", Base64.getEncoder()
                .encodeToString(banner.getString("content").getBytes(StandardCharsets.UTF_8)));
        return ok(new JSONObject().put("jxzShop", shops).put("jxzBanner", jxzBanner));
    }

    /**
     * The shop's own JSON pages: categories, a product (good.php, for its share), a user's
     * (unionid) endorsed products with their sales, 10 a page (my_drp.php), and their number.
     */
    static JSONObject shopApi(String path, Map<String, String> query) throws JSONException {
        JSONObject message = new JSONObject();
        List<JSONObject> shops = Store.list(Store.seed.getJSONArray("shops"));
        if (path.endsWith("index_category.php")) {
            message.put("category", Store.seed.getJSONArray("categories"));
        } else if (path.endsWith("good.php")) {
            JSONObject shop = Store.find(shops, "id", query.get("id"));
            if (shop == null) {
                return new JSONObject().put("err_code", "1").put("err_msg", "商品不存在");
            }
            message.put("title", shop.getString("title")).put("image", shop.getString("imUrl"));
        } else if (path.endsWith("my_drp.php")) {
            List<JSONObject> mine = new ArrayList<>();
            double sales = 0;
            double commission = 0;
            for (JSONObject endorsement : Store.list(Store.seed.getJSONArray("endorsements"))) {
                JSONObject shop = Store.find(shops, "id", endorsement.getString("productId"));
                if (endorsement.getString("unionid").equals(query.get("unionid")) && shop != null) {
                    int sold = endorsement.optInt("sold");
                    double price = Double.parseDouble(shop.getString("price"));
                    double payback = Double.parseDouble(shop.getString("returnMoney"));
                    sales += sold * price;
                    commission += sold * payback;
                    mine.add(new JSONObject().put("name", shop.getString("title")).put("image", shop.getString("imUrl"))
                            .put("drp_seller_qty", String.valueOf(sold)).put("uid", query.get("userid"))
                            .put("product_id", shop.getString("id")).put("store_id", Store.seed.getJSONObject("shop").getString("pigid"))
                            .put("drp_level_1_price", shop.getString("price"))
                            .put("drp_level_1_cost_price", Store.money(price - payback)));
                }
            }
            int page = query.containsKey("pn") && query.get("pn").matches("\\d+") ? Integer.parseInt(query.get("pn")) : 1;
            message.put("sales", Store.money(sales)).put("balance", Store.money(commission))
                    .put("fx_product", new JSONArray(Store.page(mine, Math.max(1, page), 10)));
        } else {
            int count = 0;
            for (JSONObject endorsement : Store.list(Store.seed.getJSONArray("endorsements"))) {
                count += endorsement.getString("unionid").equals(query.get("unionid")) ? 1 : 0;
            }
            message.put("store_num", count);
        }
        return new JSONObject().put("err_code", "0").put("err_msg", message);
    }

    /** The title of an H5 page: the discover item or shop product it shows, else its path. */
    static String pageTitle(String path) throws JSONException {
        synchronized (Store.class) {
            String[] kinds = {"h5/find/", "finds", "h5/goods/", "shops"};
            for (int i = 0; i < kinds.length && Store.seed != null; i += 2) {
                if (path.startsWith(kinds[i])) {
                    JSONObject item = Store.find(Store.list(Store.seed.optJSONArray(kinds[i + 1])), "id",
                            path.substring(kinds[i].length()));
                    if (item != null) {
                        return item.optString("title");
                    }
                }
            }
        }
        return path;
    }
}
