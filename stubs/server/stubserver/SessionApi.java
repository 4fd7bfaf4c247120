// Part of the backend stand-in (stubs/server): the session paths both clients call (dapi SealAction and
// boboshow ResfApi): SMS code, register, login, password reset and change, profile, logout.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/** Session endpoints; the acting user is header uid. */
final class SessionApi {

    private SessionApi() {
    }

    static void register() {
        route("api/user/sendcode", SessionApi::sendCode);
        route("api/user/register", SessionApi::registerUser);
        route("api/user/login", SessionApi::login);
        route("api/user/otherlogin", req -> fail("Third-party sign-in is not available"));
        route("api/user/forget", SessionApi::forget);
        route("api/user/editpwd", SessionApi::editPassword);
        route("api/user/info", SessionApi::info);
        route("api/user/userInfo", SessionApi::userInfo);
        route("api/user/editInfo", SessionApi::editInfo);
        route("api/user/updateLogin", SessionApi::updateLogin);
        route("api/user/logout", SessionApi::logout);
    }

    /** dapi sends countryCode, boboshow country_code. */
    private static String countryCode(Request req) {
        return req.param("countryCode", req.param("country_code", "")).replace("+", "");
    }

    private static Object sendCode(Request req) {
        String mobile = req.param("mobile", "");
        if (mobile.isEmpty()) {
            return fail("Enter a mobile number");
        }
        req.store.sendCode(mobile, countryCode(req));
        return ok("Code sent", null);
    }

    /** Null when the request's code is the last one sent to the mobile and unused, else the refusal. */
    private static String codeRefusal(Request req, String mobile) {
        Store.Sms sms = req.store.lastSms(mobile);
        if (sms == null) {
            return "Request a verification code first";
        }
        return sms.used || !sms.code.equals(req.param("code", "")) ? "Wrong verification code" : null;
    }

    private static Object registerUser(Request req) {
        String mobile = req.param("mobile", "");
        String password = req.param("password", "");
        if (mobile.isEmpty() || password.isEmpty()) {
            return fail("Enter the mobile number and a password");
        }
        if (req.store.userByMobile(mobile) != null) {
            return fail("This mobile number is already registered");
        }
        String refusal = codeRefusal(req, mobile);
        if (refusal != null) {
            return fail(refusal);
        }
        req.store.lastSms(mobile).used = true;
        Store.User u = req.store.addUser(mobile, countryCode(req), password, req.param("nickname", mobile));
        return ok("Registered", u.json(req.store));
    }

    private static Object login(Request req) {
        Store.User u = req.store.userByMobile(req.param("mobile", ""));
        if (u == null) {
            return fail("This mobile number is not registered");
        }
        if (!u.password.equals(req.param("password", ""))) {
            return fail("Wrong password");
        }
        u.token = Store.randomHex(32);
        u.rongToken = u.id + ":" + Store.randomHex(24);
        return ok("Signed in", session(req, u));
    }

    /** The profile plus the session's tokens, for the user themself. */
    private static JSONObject session(Request req, Store.User u) {
        JSONObject o = u.json(req.store);
        o.put("token", u.token);
        o.put("rongcloud_token", u.rongToken);
        return o;
    }

    /** A new password typed twice (passworded, when sent) must match. */
    private static String passwordRefusal(Request req) {
        String password = req.param("password", "");
        if (password.isEmpty()) {
            return "Enter a password";
        }
        String again = req.param("passworded");
        return again != null && !again.equals(password) ? "The two passwords differ" : null;
    }

    private static Object forget(Request req) {
        String mobile = req.param("mobile", "");
        Store.User u = req.store.userByMobile(mobile);
        if (u == null) {
            return fail("This mobile number is not registered");
        }
        String refusal = passwordRefusal(req);
        if (refusal == null) {
            refusal = codeRefusal(req, mobile);
        }
        if (refusal != null) {
            return fail(refusal);
        }
        req.store.lastSms(mobile).used = true;
        u.password = req.param("password");
        return ok("Password reset", null);
    }

    private static Object editPassword(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        if (!u.password.equals(req.param("oldPassword", ""))) {
            return fail("Wrong old password");
        }
        String refusal = passwordRefusal(req);
        if (refusal != null) {
            return fail(refusal);
        }
        u.password = req.param("password");
        return ok("Password changed", null);
    }

    /** dapi getUserInfoById: anyone's public profile. */
    private static Object info(Request req) {
        Store.User u = req.store.user(req.param("user_id"));
        return u == null ? fail("No such user") : ok(u.json(req.store));
    }

    /** boboshow getUserInfo: the acting user's own profile. */
    private static Object userInfo(Request req) {
        Store.User u = req.user();
        return u == null ? fail("Not signed in") : ok(session(req, u));
    }

    /** dapi setName/setAge/setSex/setSing and boboshow userEditInfo: the fields sent are changed. */
    private static Object editInfo(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        u.nickname = req.param("username", req.param("nickname", u.nickname));
        u.age = req.param("age", u.age);
        u.sex = req.param("sex", u.sex);
        u.signature = req.param("signature") != null ? req.param("signature") : u.signature;
        return ok("Saved", u.json(req.store));
    }

    private static Object updateLogin(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        for (String key : new String[] {"client", "version", "deviceId"}) {
            u.device.put(key, req.param(key, ""));
        }
        return ok(null);
    }

    private static Object logout(Request req) {
        Store.User u = req.user();
        if (u != null) {
            u.token = "";
            u.rongToken = "";
        }
        return ok("Signed out", null);
    }
}
