// Stand-in backend (the app's server, not available here): account calls (login, logout,
// SMS code, register, forgotten and changed password, profile read/edit, avatar upload,
// the Mine tab's user summary).
package standin;

import com.alibaba.fastjson.JSONObject;

public class AccountArea {

    private final Store store;

    public AccountArea(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("api/AppUser/Login2", this::login);
        r.add("api/AppUser/logout", this::logout);
        r.add("api/SendMsg/appReg", this::sendCode);
        r.add("api/AppUser/reg2", this::registerUser);
        r.add("api/AppUser/forgetpsw", this::forgotPassword);
        r.add("api/Users/ModifyPwd", this::modifyPassword);
        r.add("api/AppUser/getUserInfo", this::userInfo);
        r.add("api/AppUser/edit", this::edit);
        r.add("api/Upload/uploadImg", this::uploadImage);
        r.add("api/Users/GetUserInfo", this::mineUser);
    }

    /** The SMS code sent to a phone: its last 6 digits (tests read it from Store.smsCode too). */
    public static String codeFor(String phone) {
        return phone.substring(phone.length() - 6);
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static boolean validPassword(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
    }

    /** Answer with top-level sessionKey and logonUser (not in data). */
    private Object login(Req req) {
        String phone = req.param("phone", "").trim();
        String pwd = req.param("hashedPassword", "");
        if (phone.isEmpty() || pwd.isEmpty()) return Reply.fail("手机号或密码不能为空");
        JSONObject user = store.userByPhone(phone);
        if (user == null || !pwd.equals(user.getString("password"))) return Reply.fail("账号或密码错误");
        if (req.has("deviceToken")) user.put("device_token", req.param("deviceToken"));
        if (req.has("deviceType")) user.put("device_type", req.param("deviceType"));
        JSONObject o = Reply.envelope(Reply.OK, "登录成功", null, null);
        o.put("sessionKey", store.openSession(user));
        o.put("logonUser", store.logonUser(user));
        return o;
    }

    private Object logout(Req req) {
        store.closeSession(req.sessionKey());
        return Reply.ok("注销成功", null);
    }

    /** phone, send_by -> keeps a code for the phone (registration and password reset alike). */
    private Object sendCode(Req req) {
        String phone = req.param("phone", "").trim();
        if (!validPhone(phone)) return Reply.fail("手机号码格式不正确");
        String code = codeFor(phone);
        store.smsCodes.put(phone, code);
        return Reply.ok("验证码发送成功", null);
    }

    /** Checks phone, rand and psw; returns an error answer or null. */
    private Object checkCodeAndPassword(String phone, String rand, String pwd) {
        if (!validPhone(phone)) return Reply.fail("手机号码格式不正确");
        String sent = store.smsCodes.get(phone);
        if (sent == null || !sent.equals(rand)) return Reply.fail("验证码错误");
        if (!validPassword(pwd)) return Reply.fail("密码长度应为6-20位");
        return null;
    }

    private Object registerUser(Req req) {
        String phone = req.param("phone", "").trim();
        String pwd = req.param("psw", "");
        Object error = checkCodeAndPassword(phone, req.param("rand", "").trim(), pwd);
        if (error != null) return error;
        if (store.userByPhone(phone) != null) return Reply.fail("该手机号已注册");
        JSONObject user = new JSONObject(true);
        user.put("t_user_id", store.newId());
        user.put("mobile", phone);
        user.put("password", pwd);
        user.put("name", "用户" + phone.substring(phone.length() - 4));
        user.put("sex", 0);
        user.put("img_url", "");
        user.put("surplusmoney", 0.0);
        user.put("is_realname", 0);
        user.put("id_card", "");
        user.put("id_url", "");
        user.put("id_url_back", "");
        user.put("licenseurl", "");
        user.put("licenseurl_back", "");
        user.put("extendone", "");
        user.put("extendtwo", "");
        user.put("t_company_id", "");
        user.put("company_auth_status", -1);
        user.put("mobile_province", req.param("mobile_province", ""));
        user.put("mobile_city", req.param("mobile_city", ""));
        user.put("created_at", store.now());
        store.users.add(user);
        store.smsCodes.remove(phone);
        store.grantCoupons(user, "app_user_register");
        return Reply.ok("注册成功", null);
    }

    private Object forgotPassword(Req req) {
        String phone = req.param("phone", "").trim();
        String pwd = req.param("psw", "");
        Object error = checkCodeAndPassword(phone, req.param("rand", "").trim(), pwd);
        if (error != null) return error;
        JSONObject user = store.userByPhone(phone);
        if (user == null) return Reply.fail("该手机号未注册");
        user.put("password", pwd);
        store.smsCodes.remove(phone);
        return Reply.ok("密码重置成功", null);
    }

    /** sessionKey in the query, JSON body {t_user_id, old_pwd, new_pwd}. */
    private Object modifyPassword(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        if (req.has("t_user_id") && !req.param("t_user_id").equals(user.getString("t_user_id"))) {
            return Reply.fail("用户信息不符");
        }
        if (!req.param("old_pwd", "").equals(user.getString("password"))) return Reply.fail("原密码错误");
        String pwd = req.param("new_pwd", "");
        if (!validPassword(pwd)) return Reply.fail("密码长度应为6-20位");
        user.put("password", pwd);
        return Reply.ok("修改密码成功", null);
    }

    private Object userInfo(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        return Reply.ok(store.logonUser(user));
    }

    /** sessionKey, img_url, sex ("1.0"/"2.0"), name, t_user_id -> updated user. */
    private Object edit(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        if (req.has("t_user_id") && !req.param("t_user_id").equals(user.getString("t_user_id"))) {
            return Reply.fail("用户信息不符");
        }
        String name = req.param("name", "").trim();
        if (!name.isEmpty()) user.put("name", name);
        int sex = req.intParam("sex", -1);
        if (sex == 1 || sex == 2) user.put("sex", sex);
        if (req.has("img_url") && !"null".equals(req.param("img_url"))) user.put("img_url", req.param("img_url"));
        return Reply.ok("保存成功", store.logonUser(user));
    }

    /** Multipart field "FileName" -> data = URL of the stored image. */
    private Object uploadImage(Req req) {
        Req.Upload file = req.files.get("FileName");
        if (file == null && !req.files.isEmpty()) file = req.files.values().iterator().next();
        if (file == null || file.bytes.length == 0) return Reply.fail("未收到上传的图片");
        String name = store.newUploadName();
        store.uploads.put(name, file.bytes);
        return Reply.ok("上传成功", req.base + "upload/" + name);
    }

    /** The Mine tab's summary (MineUser). */
    private Object mineUser(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        JSONObject o = new JSONObject(true);
        o.put("t_user_id", user.getString("t_user_id"));
        o.put("name", user.getString("name"));
        o.put("sex", user.getIntValue("sex"));
        o.put("img_url", user.getString("img_url"));
        o.put("mobile", user.getString("mobile"));
        o.put("surplusmoney", user.getDoubleValue("surplusmoney"));
        o.put("t_company_id", user.getString("t_company_id"));
        o.put("t_company_name", store.companyName(user.getString("t_company_id")));
        o.put("is_realname", user.getIntValue("is_realname"));
        o.put("company_auth_status", user.containsKey("company_auth_status") ? user.getIntValue("company_auth_status") : -1);
        return Reply.ok(o);
    }
}
