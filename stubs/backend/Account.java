/*
 * Part of the backend stand-in (see BackendServer): accounts (SMS codes, register, login, tokens,
 * new devices, passwords, logout), the profile, attestation steps, devices, feedback and uploads.
 */
package backend;

import static backend.BackendServer.route;
import static backend.Store.fail;
import static backend.Store.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;

final class Account {

    static void register() {
        route("user/code/send", false, Account::sendCode);
        route("user/code/check", false, Account::checkCode);
        route("user/code/login", false, Account::codeLogin);
        route("user/register", false, Account::registerUser);
        route("user/login", false, Account::login);
        route("user/login/by/token", false, Account::loginByToken);
        route("user/login/weixin", false, Account::loginWeixin);
        route("user/pwd/reset", false, Account::resetPassword);
        route("user/pwd/pay", true, Account::payPassword);
        route("user/logout", false, r -> {
            Store.tokens.remove(r.token);
            return ok(null);
        });
        route("user/nickname", true, r -> {
            r.user.put("nickname", r.data.optString("userNickName"));
            return ok("true", "修改成功");
        });
        route("user/avatar", true, Account::avatar);
        route("pass/home", true, Account::passList);
        route("pass/info", true, Account::passInfo);
        route("pass/realname", true, Account::realName);
        route("pass/school", true, Account::school);
        route("pass/parent", true, Account::parent);
        route("pass/linkman", true, Account::linkman);
        route("video/account", true, Account::videoAccount);
        route("video/submit", true, Account::videoSubmit);
        route("loan/material", true, Account::material);
        route("file/upload", true, Account::upload);
        route("device/list", true, Account::devices);
        route("device/cancel", true, Account::cancelTrust);
        route("suggest/save", true, r -> {
            if (r.data.optString("content").trim().isEmpty()) {
                return fail("5600", "反馈内容不能为空");
            }
            Store.feedback.add(new JSONObject().put("userId", r.user.getString("userId"))
                    .put("content", r.data.optString("content")).put("time", System.currentTimeMillis()));
            return ok(null, "意见反馈成功");
        });
    }

    // ---- SMS codes ----

    /** type 1 register, 2 forgot/change password, 5 new device, 8 phone attestation. */
    static JSONObject sendCode(BackendServer.Req r) throws JSONException {
        String phone = r.s("phone");
        int type = r.data.optInt("type", 1);
        JSONObject owner = Store.userByPhone(phone);
        if (!phone.matches("1\\d{10}")) {
            return fail("5600", "手机号格式不正确");
        }
        if (type == 1 && owner != null) {
            return fail("5200", "该手机号已注册");
        }
        if ((type == 2 || type == 5) && owner == null) {
            return fail("5500", "找不到此用户");
        }
        if (type == 8) {
            if (r.user == null) {
                return fail("5100", "TOKEN过期或为空");
            }
            if (Store.passStatus(r.user, 0) == 2 || owner != null && owner != r.user) {
                return fail("5200", "该手机号已认证");
            }
        }
        Store.sendSms(phone, type);
        return ok("", "验证码已发送");
    }

    /** Checks a code; for phone attestation (type 8 with a token) the step passes. */
    static JSONObject checkCode(BackendServer.Req r) throws JSONException {
        String phone = r.s("phone");
        JSONObject refused = Store.checkSms(phone, r.s("identifyCode"));
        if (refused != null) {
            return refused;
        }
        Store.verifiedPhones.put(phone, System.currentTimeMillis());
        if (r.data.optInt("type") == 8 && r.user != null) {
            Store.setPass(r.user, 0, new JSONObject().put("phone", phone));
            return ok(Store.approveResult(r.user, 0), "手机认证成功");
        }
        return ok("true");
    }

    /** New-device check: the code logs the user in and trusts the device. */
    static JSONObject codeLogin(BackendServer.Req r) throws JSONException {
        String phone = r.s("phone");
        JSONObject refused = Store.checkSms(phone, r.s("identifyCode"));
        if (refused != null) {
            return refused;
        }
        JSONObject user = Store.userByPhone(phone);
        if (user == null) {
            return fail("5500", "找不到此用户");
        }
        Store.sms.remove(phone);
        Store.trust(user, r);
        return Store.login(user, Store.issueToken(user), "登录成功");
    }

    static JSONObject registerUser(BackendServer.Req r) throws JSONException {
        String phone = r.s("phone");
        Long verified = Store.verifiedPhones.get(phone);
        if (verified == null || System.currentTimeMillis() - verified > 30 * 60 * 1000) {
            return fail("5300", "请先验证手机号");
        }
        if (Store.userByPhone(phone) != null) {
            return fail("5200", "该手机号已注册");
        }
        if (!r.s("pwd").matches("[0-9A-Za-z]{6,16}")) {
            return fail("5600", "密码格式有误");
        }
        Store.verifiedPhones.remove(phone);
        Store.sms.remove(phone);
        JSONObject user = Store.newUser(phone);
        user.put("pwd", r.s("pwd")).put("nickname", "用户" + phone.substring(7));
        Store.trust(user, r);
        return Store.login(user, Store.issueToken(user), "注册成功");
    }

    /** Password login; a device the user never verified gets "5700" and an SMS code of
     * type 5 to verify it (the first login trusts it). */
    static JSONObject login(BackendServer.Req r) throws JSONException {
        JSONObject user = Store.userByPhone(r.s("phone"));
        if (user == null) {
            return fail("5500", "该手机号未注册");
        }
        if (user.optString("pwd").isEmpty() || !user.optString("pwd").equals(r.s("pwd"))) {
            return fail("4000", "密码错误");
        }
        JSONObject device = Store.device(user, r.imei);
        if (user.optBoolean("hasDevice") && (device == null || device.optInt("status") != 1)) {
            Store.sendSms(user.getString("phone"), 5);
            return fail("5700", "设备不一致或者设备与token不匹配");
        }
        Store.trust(user, r);
        return Store.login(user, Store.issueToken(user), "登录成功");
    }

    static JSONObject loginByToken(BackendServer.Req r) throws JSONException {
        JSONObject user = r.user;
        if (user == null || !r.dataString.isEmpty() && !r.dataString.equals(user.getString("userId"))) {
            return fail("5100", "TOKEN过期或为空");
        }
        return Store.login(user, r.token, "");
    }

    static JSONObject loginWeixin(BackendServer.Req r) throws JSONException {
        String openid = r.s("openid");
        String unionid = r.s("unionid");
        if (openid.isEmpty()) {
            return fail("5600", "参数为空");
        }
        JSONObject user = null;
        for (JSONObject candidate : Store.users.values()) {
            if (openid.equals(candidate.optString("openId"))
                    || !unionid.isEmpty() && unionid.equals(candidate.optString("unionId"))) {
                user = candidate;
            }
        }
        if (user == null) {
            user = Store.newUser("");
            user.put("openId", openid).put("unionId", unionid)
                    .put("nickname", r.s("userNickName")).put("avatar", r.s("avatar"));
        }
        Store.trust(user, r);
        return Store.login(user, Store.issueToken(user), "登录成功");
    }

    /** pwdType 2 forgot login password, 7 change login password, 4 reset pay password; all by SMS code. */
    static JSONObject resetPassword(BackendServer.Req r) throws JSONException {
        int pwdType = r.data.optInt("pwdType");
        JSONObject user = pwdType == 2 ? Store.userByPhone(r.s("phone")) : r.user;
        if (user == null) {
            return pwdType == 2 ? fail("5500", "找不到此用户") : fail("5100", "TOKEN过期或为空");
        }
        JSONObject refused = Store.checkSms(user.getString("phone"), r.s("identifyCode"));
        if (refused != null) {
            return refused;
        }
        String pwd = r.s("pwd");
        if (pwdType == 4 ? !pwd.matches("\\d{6}") : !pwd.matches("[0-9A-Za-z]{6,16}")) {
            return fail("5600", "密码格式有误");
        }
        Store.sms.remove(user.getString("phone"));
        user.put(pwdType == 4 ? "payPwd" : "pwd", pwd);
        String token = r.user == user ? r.token : Store.issueToken(user);
        return ok("true", "修改成功").put("token", token);
    }

    /** pwdType 3 sets the pay password, 5 verifies it. */
    static JSONObject payPassword(BackendServer.Req r) throws JSONException {
        String pwd = r.s("pwd");
        if (r.data.optInt("pwdType") == 3) {
            if (!pwd.matches("\\d{6}")) {
                return fail("5600", "支付密码为6位数字");
            }
            r.user.put("payPwd", pwd);
            return ok("true", "支付密码设置成功");
        }
        JSONObject refused = checkPayPassword(r.user, pwd);
        return refused != null ? refused : ok("true");
    }

    /** null when the pay password is right, else the refusal. */
    static JSONObject checkPayPassword(JSONObject user, String pwd) throws JSONException {
        if (user.optString("payPwd").isEmpty()) {
            return fail("4000", "请先设置支付密码");
        }
        return user.optString("payPwd").equals(pwd) ? null : fail("4000", "支付密码错误");
    }

    static JSONObject avatar(BackendServer.Req r) throws JSONException {
        byte[] png;
        try {
            png = Base64.getMimeDecoder().decode(r.data.optString("avatarBase64"));
        } catch (IllegalArgumentException e) {
            return fail("5600", "图片格式错误");
        }
        if (png.length == 0) {
            return fail("5600", "参数为空");
        }
        String path = "files/avatar-" + r.user.getString("userId") + "-" + Store.newId() + ".png";
        Store.files.put(path, png);
        r.user.put("avatar", "{base}" + path);
        return ok("{base}" + path, "头像修改成功");
    }

    // ---- attestation ----

    /** The attestation cards of "U身价" with the user's state of each. */
    static JSONObject passList(BackendServer.Req r) throws JSONException {
        JSONArray status = new JSONArray();
        for (JSONObject attestation : Store.list(Store.seed.getJSONArray("attestations"))) {
            int type = attestation.getInt("type");
            JSONObject record = Store.pass(r.user, type);
            status.put(new JSONObject().put("type", type).put("message", attestation.getString("message"))
                    .put("status", Store.passStatus(r.user, type))
                    .put("raisedPrice", attestation.getString("raisedPrice"))
                    .put("time", record == null ? "" : record.optString("time"))
                    .put("achievement", record == null ? "" : attestation.getString("achievement")));
        }
        return ok(new JSONObject().put("bodyPrice", Store.bodyPrice(r.user))
                .put("userId", r.user.getString("userId")).put("status", status), "U身价");
    }

    /** The record of one attestation step, as submitted. */
    static JSONObject passInfo(BackendServer.Req r) throws JSONException {
        JSONObject record = Store.pass(r.user, r.data.optInt("type"));
        return record == null ? fail("4100", "没有数据") : ok(record);
    }

    static JSONObject realName(BackendServer.Req r) throws JSONException {
        String name = r.s("userName");
        String idCard = r.s("identifyCode");
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
            return fail("5600", "请填写正确的姓名和身份证号");
        }
        for (JSONObject other : Store.users.values()) {
            JSONObject record = Store.pass(other, 1);
            if (other != r.user && record != null && idCard.equalsIgnoreCase(record.optString("identityCard"))) {
                return fail("5200", "该身份证已认证");
            }
        }
        Store.setPass(r.user, 1, new JSONObject().put("realName", name).put("identityCard", idCard));
        return ok(Store.approveResult(r.user, 1), "实名认证成功");
    }

    static JSONObject school(BackendServer.Req r) throws JSONException {
        if (r.s("schoolName").isEmpty() || r.s("studentno").isEmpty()) {
            return fail("5600", "请填写完整的学籍信息");
        }
        JSONObject record = new JSONObject();
        for (String key : new String[]{"schoolId", "schoolName", "admissionYear", "education", "studentno",
                "newFlag", "major", "linkAddress", "provinceCode"}) {
            record.put(key, r.data.opt(key) == null ? "" : r.data.opt(key));
        }
        record.put("schoolAddress", r.s("linkAddress"));
        JSONArray images = r.data.optJSONArray("base64");
        for (int i = 0; images != null && i < images.length(); i++) {
            byte[] jpeg = Base64.getMimeDecoder().decode(images.optString(i, ""));
            if (jpeg.length > 0) {
                String path = "files/school-" + Store.newId() + ".jpg";
                Store.files.put(path, jpeg);
                record.put("pictureUrl", record.has("pictureUrl") ? record.get("pictureUrl") : "{base}" + path);
            }
        }
        Store.setPass(r.user, 2, record);
        return ok(Store.approveResult(r.user, 2), "学籍认证成功");
    }

    static JSONObject parent(BackendServer.Req r) throws JSONException {
        if (r.s("linkName").isEmpty() || !r.s("linkPhone").matches("1\\d{10}")) {
            return fail("5600", "请填写完整的家庭信息");
        }
        Store.setPass(r.user, 4, new JSONObject()
                .put("address", r.s("provinceCode") + " " + r.s("cityCode") + " " + r.s("countyCode"))
                .put("linkAddressDetail", r.s("linkAddress")).put("linkname", r.s("linkName"))
                .put("linkIdentityCard", r.s("linkIdentityCard")).put("linkPhone", r.s("linkPhone"))
                .put("provinceCode", r.s("provinceCode")).put("cityCode", r.s("cityCode"))
                .put("countyCode", r.s("countyCode")));
        return ok(Store.userJson(r.user), "提交成功");
    }

    static JSONObject linkman(BackendServer.Req r) throws JSONException {
        String phone = r.s("linkPhone");
        String phone2 = r.s("linkPhone2");
        if (r.s("linkName").isEmpty() || r.s("linkName2").isEmpty() || !phone.matches("1\\d{10}")
                || !phone2.matches("1\\d{10}") || phone.equals(phone2)) {
            return fail("5600", "请填写两位不同的联系人");
        }
        Store.setPass(r.user, 5, new JSONObject().put("linkName", r.s("linkName")).put("linkPhone", phone)
                .put("linkName2", r.s("linkName2")).put("linkPhone2", phone2));
        return ok(Store.approveResult(r.user, 5), "联系人认证成功").put("token", r.token);
    }

    /** The user's account on the FTP server (FtpServer) the video is uploaded to. */
    static JSONObject videoAccount(BackendServer.Req r) throws JSONException {
        if (!r.user.has("ftpPassword")) {
            r.user.put("ftpUser", "video" + r.user.getString("userId"))
                    .put("ftpPassword", String.valueOf(100000 + Store.random.nextInt(900000)));
        }
        return ok(new JSONObject().put("ftpUser", r.user.getString("ftpUser"))
                .put("ftpPassword", r.user.getString("ftpPassword")));
    }

    /** Takes the uploaded file named videoPath as the user's video attestation. */
    static JSONObject videoSubmit(BackendServer.Req r) throws JSONException {
        String path = "files/video/" + r.user.getString("userId") + "/" + r.s("videoPath");
        if (r.s("videoPath").isEmpty() || !Store.files.containsKey(path)) {
            return fail("5600", "视频未上传");
        }
        Store.setPass(r.user, 9, new JSONObject().put("videoUrl", "{base}" + path));
        return ok(Store.approveResult(r.user, 9), "视频认证成功");
    }

    // ---- loan materials and uploads ----

    static JSONObject material(BackendServer.Req r) throws JSONException {
        String id = r.data.optString("id", "0");
        JSONObject pack = Store.find(Store.list(Store.seed.getJSONArray("loanPacks")), "id", id);
        return pack == null ? fail("4100", "没有数据") : ok(pack);
    }

    /** Multipart: fields userId, token, type, packId and the file part; the file is kept and served. */
    static JSONObject upload(BackendServer.Req r) throws JSONException {
        if (r.file == null || r.file.length == 0) {
            return fail("5600", "文件为空");
        }
        String path = "files/upload-" + r.user.getString("userId") + "-" + Store.newId() + ".jpg";
        Store.files.put(path, r.file);
        JSONArray uploads = r.user.optJSONArray("uploads");
        if (uploads == null) {
            uploads = new JSONArray();
            r.user.put("uploads", uploads);
        }
        uploads.put(new JSONObject().put("type", r.form.get("type")).put("packId", r.form.get("packId"))
                .put("url", "{base}" + path));
        return ok("{base}" + path, "上传成功");
    }

    // ---- devices ----

    static JSONObject devices(BackendServer.Req r) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject current = new JSONObject();
        for (JSONObject device : Store.list(r.user.getJSONArray("devices"))) {
            JSONObject row = new JSONObject().put("id", device.getString("id")).put("userId", device.getString("userId"))
                    .put("deviceName", device.optString("deviceName")).put("deviceSystem", device.optString("deviceSystem"))
                    .put("lastLoginTime", device.optString("lastLoginTime")).put("status", device.optInt("status"));
            list.put(row);
            if (device.optString("imei").equals(r.imei)) {
                current = row;
            }
        }
        return ok(new JSONObject().put("deviceInfo", current).put("deviceInfolist", list));
    }

    /** Removes the device; its next password login needs the SMS check again. */
    static JSONObject cancelTrust(BackendServer.Req r) throws JSONException {
        JSONArray devices = r.user.getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("id").equals(r.s("deviceid"))) {
                devices.remove(i);
                return ok(true, "已取消信任");
            }
        }
        return fail("4100", "没有此设备");
    }
}
