/*
 * Turns server JSON into the app's model objects and caches the signed-in user's profile in
 * UserSession. Every parser reads fields with optString, optInt or optDouble, so a missing key
 * gives "", 0 or NaN (or the explicit default in parseJob) instead of an exception. Each value is
 * copied into a setter by a fixed key-to-setter pairing that callers rely on. The news and module
 * parsers reuse parseProductList for nested shop arrays, and parseJobList reuses parseJob. List
 * parsers return a new list, empty for a null or empty array, except parseSimpleProductList, which
 * needs a non-null array.
 */
package com.cysalin.client.util;

import android.content.Context;

import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.MyPartTimeJobModel;
import com.cysalin.client.model.PartTimeJobModel;
import com.cysalin.client.model.Person;
import com.cysalin.client.model.Shop;
import com.cysalin.client.model.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    private static final String logTag = "JsonUtil";



    /**
     * 保存用户信息
     *
     * @param json
     */

    public static void saveUserInfo(Context context, JSONObject json) {
        // Without "userId" nothing is updated, and the previous session stays as it was.
        if (json.has("userId")) {
            //保存数据到缓存
            UserSession.setUserId(context, json.optString("userId"));
            UserSession.setBodyPrice(context, json.optDouble("bodyPrice"));
            UserSession.setAvailable(context, json.optDouble("available"));

            UserSession.school = json.optString("school");//学校
            UserSession.age = json.optString("age");
            UserSession.sex = json.optString("sex");
            // Missing integer flags become 0 and missing string fields become "", overwriting
            // whatever the session held before.
            UserSession.authentication = json.optInt("authentication");//是否认证 0 否 1是
            UserSession.userName = json.optString("userName");
            UserSession.userNickName = json.optString("userNickName");
            UserSession.academy = json.optString("academy");//学院
            UserSession.professional = json.optString("professional");//专业
            UserSession.schoolArea = json.optString("schoolArea");//学校地区
            UserSession.startSchoolYear = json.optString("startSchoolYear");//入学年份
            UserSession.studentCard = json.optString("studentCard");//学生卡
            UserSession.studentNum = json.optString("studentNum");//学号

            UserSession.bankAuthentication = json.optInt("bankauthentication");//银行卡认证
            UserSession.payPwdAuthentication = json.optInt("paypwdauthentication");//支付密码认证
            UserSession.schoolAuthentication = json.optInt("schoolauthentication");//学校认证
            UserSession.parentAuthentication = json.optInt("parentauthentication");//家长认证
            UserSession.phoneAuthentication = json.optInt("phoneauthentication");//手机认证
            UserSession.linkmanAuthentication = json.optInt("linkmanauthentication");//联系人认证
            UserSession.videoAuthentication = json.optInt("videoauthentication");//视频认证

            UserSession.appOpenId = json.optString("appOpenId");
            UserSession.unionId = json.optString("unionId");

            // Only these two blocks keep earlier values when their key is absent. mobile is read
            // only when "phone" exists, and becomes "" if "mobile" itself is missing.
            if (json.has("accountBalance")) {
                UserSession.accountBalance = json.optString("accountBalance");
            }
            if (json.has("phone")) {
                UserSession.phone = json.optString("phone");
                UserSession.mobile = json.optString("mobile");
            }
            UserSession.avatar = json.optString("avatar");
            UserSession.area = json.optString("area");
        }
    }

    /**
     * 解析新闻列表
     *
     * @param array
     * @return
     */

    public static List<AdModel> parseNewsList(JSONArray array) {
        List<AdModel> newsList = new ArrayList<>();
        // A null or empty array gives an empty list. An element that is not a JSON object comes
        // back null from optJSONObject, and the next optString call then throws
        // NullPointerException.
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                AdModel model = new AdModel();
                // Pairing: "id" to image URL, "href" to link URL, "url" to title, "title" to
                // content and "context" to start time.
                model.setImageUrl(jsonObject.optString("id"));
                model.setLinkUrl(jsonObject.optString("href"));
                model.setTitle(jsonObject.optString("url"));
                model.setContent(jsonObject.optString("title"));
                model.setStartTime(jsonObject.optString("context"));
                if (jsonObject.has("shop")) {
                    // If "shop" is present but not an array, optJSONArray returns null and
                    // parseProductList turns it into an empty shop list. Without the key, the
                    // model's shop list is not set at all.
                    JSONArray shopArray = jsonObject.optJSONArray("shop");

                    model.setShopList(parseProductList(shopArray));
                }
                newsList.add(model);
            }
        }
        return newsList;
    }

    /**
     * 解析幻灯片列表
     *
     * @param array
     * @return
     */

    public static List<AdModel> parseBannerList(JSONArray array) {
        List<AdModel> newsList = new ArrayList<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                AdModel model = new AdModel();
                model.setImageUrl(jsonObject.optString("id"));
                // Same pairing as parseNewsList except that "hrefUrl" and "iconUrl" feed link and
                // title. "detailed" and "uploaded" fill position and type as ints, 0 when absent.
                // No nested shop list is read.
                model.setLinkUrl(jsonObject.optString("hrefUrl"));
                model.setTitle(jsonObject.optString("iconUrl"));
                model.setContent(jsonObject.optString("title"));
                model.setStartTime(jsonObject.optString("context"));
                model.setPosition(jsonObject.optInt("detailed"));
                model.setType(jsonObject.optInt("uploaded"));
                newsList.add(model);
            }
        }
        return newsList;
    }


    /**
     * Reads the same five keys as parseNewsList from one object, which must not be null. It fills
     * two lists through parseProductList: "minShop" into the shop list and "maxShop" into the
     * product list.
     */
    public static AdModel parseNewsItem(JSONObject jsonObject) {
        AdModel model = new AdModel();
        model.setImageUrl(jsonObject.optString("id"));
        model.setLinkUrl(jsonObject.optString("href"));
        model.setTitle(jsonObject.optString("url"));
        model.setContent(jsonObject.optString("title"));
        model.setStartTime(jsonObject.optString("context"));
        if (jsonObject.has("minShop")) {
            JSONArray shopArray = jsonObject.optJSONArray("minShop");
            model.setShopList(parseProductList(shopArray));
        }
        if(jsonObject.has("maxShop")){
            model.setProductList(parseProductList(jsonObject.optJSONArray("maxShop")));
        }
        return model;
    }

    /**
     * 解析首页模块列表，每个模块按 parseNewsItem 的字段读取
     *
     * @param array
     * @return
     */
    public static List<AdModel> parseModules(JSONArray array) {
        List<AdModel> modules = new ArrayList<>();
        // The null check sits in the loop condition, so a null array gives an empty list, and a
        // length of 0 ends the loop at once without a separate empty check.
        for (int i = 0; array != null && i < array.length(); i++) {
            modules.add(parseNewsItem(array.optJSONObject(i)));
        }
        return modules;
    }

    /**
     * 解析私教列表
     *
     * @param array
     * @return
     */
    public static List<Person> parseTutorList(JSONArray array) {
        List<Person> tutorList = new ArrayList<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                Person tutor = new Person();
                // "userId" goes to name, "userName" to gender, "schoolName" to id number, "avatar"
                // to address, and "bodyPrice" to balance as a double, NaN when absent.
                tutor.setName(jsonObject.optString("userId"));
                tutor.setGender(jsonObject.optString("userName"));
                tutor.setIdNumber(jsonObject.optString("schoolName"));
                tutor.setAddress(jsonObject.optString("avatar"));
                tutor.setBalance(jsonObject.optDouble("bodyPrice"));
                tutorList.add(tutor);
            }
        }
        return tutorList;
    }
    /**
     * 合并超市和餐饮列表
     *
     * @param array
     * @return
     */
    public static List<Shop> parseProductList(JSONArray array) {
        // Also parses the nested "shop", "minShop" and "maxShop" arrays. Every field, "price"
        // included, is copied as a string, so a numeric price of 12.5 arrives as "12.5".
        List<Shop> productList = new ArrayList<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                Shop shop = new Shop();
                shop.setShopName(jsonObject.optString("id"));//ID
                shop.setShopAddress(jsonObject.optString("title"));//商品描述
                shop.setShopPhone(jsonObject.optString("imUrl"));//图片链接
                shop.setShopOwner(jsonObject.optString("hfUrl"));//详情链接
                shop.setShopLicense(jsonObject.optString("returnMoney"));//奖学金
                shop.setShopCategory(jsonObject.optString("sumRepresent"));//代言及合作数
                shop.setShopLogo(jsonObject.optString("createDate"));
                shop.setShopDesc(jsonObject.optString("updateDate"));
                shop.setShopStatus(jsonObject.optString("sStatus"));
                shop.setShopRegion(jsonObject.optString("sType"));
                shop.setShopZip(jsonObject.optString("price"));
                productList.add(shop);
            }
        }
        return productList;
    }

    /**
     * 合并超市和餐饮列表，按xy字段过滤
     *
     * @param array
     * @return
     */
    public static List<Shop> parseFilteredProductList(JSONArray array, String type) {
        List<Shop> productList = new ArrayList<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // An item is dropped only when it has an "xy" key whose string value differs from
                // type; items without "xy" are always kept. With type "1", {"xy":"2"} is dropped
                // while {"xy":"1"} and {} are kept. A null type drops every item that has "xy".
                if(jsonObject.has("xy") && !jsonObject.optString("xy").equals(type)){
                    continue;
                }
                Shop shop = new Shop();
                shop.setShopName(jsonObject.optString("id"));//ID
                shop.setShopAddress(jsonObject.optString("title"));//商品描述
                shop.setShopPhone(jsonObject.optString("imUrl"));//图片链接
                shop.setShopOwner(jsonObject.optString("hfUrl"));//详情链接
                shop.setShopLicense(jsonObject.optString("returnMoney"));//奖学金
                shop.setShopCategory(jsonObject.optString("sumRepresent"));//代言及合作数
                shop.setShopLogo(jsonObject.optString("createDate"));
                shop.setShopDesc(jsonObject.optString("updateDate"));
                shop.setShopStatus(jsonObject.optString("sStatus"));
                shop.setShopRegion(jsonObject.optString("sType"));
                shop.setShopZip(jsonObject.optString("price"));
                productList.add(shop);
            }
        }
        return productList;
    }

    /**
     * 解析分期商品
     *
     * @param array
     * @return
     */
    public static List<Shop> parseInstallmentList(JSONArray array) {
        List<Shop> productList = new ArrayList<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                Shop product = new Shop();
                product.setShopName(jsonObject.optString("id"));
                product.setShopAddress(jsonObject.optString("title"));
                product.setShopPhone(jsonObject.optString("imUrl"));
                product.setShopOwner(jsonObject.optString("hfUrl"));
                // Unlike parseProductList, this reads "numNper" into the city field and leaves the
                // license and category fields unset.
                product.setShopCity(jsonObject.optString("numNper"));
                product.setShopZip(jsonObject.optString("price"));
                product.setShopLogo(jsonObject.optString("createDate"));
                product.setShopDesc(jsonObject.optString("updateDate"));
                product.setShopStatus(jsonObject.optString("sStatus"));
                product.setShopRegion(jsonObject.optString("sType"));
                productList.add(product);
            }
        }
        return productList;
    }

    /**
     * 解析兼职列表
     *
     * @param array
     * @return
     */
    public static List<PartTimeJobModel> parseJobList(JSONArray array) {
        List<PartTimeJobModel> jobList = new ArrayList<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                // Each element goes through parseJob, so a non-object element makes that call
                // throw on a null object.
                jobList.add(parseJob(array.optJSONObject(i)));
            }
        }
        return jobList;
    }

    /**
     * 解析兼职
     *
     * @param jsonObject
     * @return
     */
    public static PartTimeJobModel parseJob(JSONObject jsonObject) {
        PartTimeJobModel job = new PartTimeJobModel();
        // Each read names its own fallback, so a missing salary shows "0.00" and a missing day
        // count shows "0" rather than "".
        job.setImageUrl(jsonObject.optString("jobRecordId", ""));
        job.setCompanyIcon(jsonObject.optString("icon", ""));
        job.setJobName(jsonObject.optString("jobName", ""));
        job.setWorkAddress(jsonObject.optString("jobLocation", ""));
        job.setWorkStartTime(jsonObject.optString("jobStartDate", ""));
        job.setWorkDays(jsonObject.optString("jobDay", "0"));
        job.setApplyCount(jsonObject.optInt("headCount", 0));//招聘人数
        job.setMoney(jsonObject.optString("jobSalaryAmount", "0.00"));
        job.setSubTime(jsonObject.optString("createDate", ""));
        job.setPayUnit(jsonObject.optString("jobSalaryUnit", ""));
        job.setWorkingDays(jsonObject.optInt("isHot", 0));
        // "jobStartDate" is read twice, into both the work start time and the end date, while
        // "jobEndDate" goes to the update date.
        job.setEndDate(jsonObject.optString("jobStartDate", ""));
        job.setUpdateDate(jsonObject.optString("jobEndDate",""));
        // The join flag comes from "isApplyl", 0 when absent.
        job.setIsJoin(jsonObject.optInt("isApplyl", 0));
        return job;
    }



    /**
     * Uses the opt readers without defaults, so missing strings become "" and a missing "status"
     * becomes 0. The key-to-setter pairing differs from parseJob; for example, "icon" goes to the
     * job name.
     */
    public static MyPartTimeJobModel parseJobRecord(JSONObject jsonObject) {
        MyPartTimeJobModel job = new MyPartTimeJobModel();
        job.setJobName(jsonObject.optString("icon"));
        job.setWorkTime(jsonObject.optString("jobLocation"));
        job.setWorkAddress(jsonObject.optString("jobName"));
        job.setSalary(jsonObject.optString("jobRecordId"));
        job.setContactPerson(jsonObject.optString("jobSalaryAmount"));
        job.setContactPhone(jsonObject.optString("jobSalaryUnit"));
        job.setJobDesc(jsonObject.optString("jobRecordDate"));
        job.setJobCount(jsonObject.optInt("status"));
        job.setJobDate(jsonObject.optString("jobNo"));
        return job;
    }

    /**
     * 解析兑换券列表
     * @param array
     * @return
     */
    public static List<Shop> parseSimpleProductList(JSONArray array) {
        List<Shop> productList = new ArrayList<>();
        // There is no null check here, so a null array throws NullPointerException, while an empty
        // one gives an empty list. No "id" is read, so the items carry no shop name.
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            Shop product = new Shop();
            product.setShopAddress(jsonObject.optString("title"));//商品描述
            product.setShopZip(jsonObject.optString("price"));//价格
            product.setShopLicense(jsonObject.optString("returnMoney"));
            product.setShopCategory(jsonObject.optString("sumRepresent"));
            product.setShopPhone(jsonObject.optString("imUrl"));//图片链接
            product.setShopOwner(jsonObject.optString("hfUrl"));//详情链接
            product.setShopCity(jsonObject.optString("numNper"));//分期数
            productList.add(product);
        }
        return productList;
    }

}
