/*
 * Part of the stand-in for the app's remote servers (see LocalServer): the account host's
 * sign-in service (/common, /oauth, /account, /users, /log_off), a plain one that issues and
 * checks SMS and e-mail codes and access/refresh tokens, so that login, register, bind and logout
 * run; a phone registered with a password (and its code) can sign in with that password. Answers are {meta: {code, msg, error}, response}. A code is "sent" by keeping it:
 * Store.lastSmsCode gives what the phone would receive.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.LocalServer.ApiError;
import static server.LocalServer.Req;

final class AccountRoutes {
    /** The app signs out on this answer to its user check or token refresh (UserSessionManager, RefreshTokenCallback). */
    static final int BAD_TOKEN = 10109;
    static final int WRONG_CODE = 10110;
    static final int NOT_REGISTERED = 10111;
    static final int ALREADY_REGISTERED = 10112;
    static final int UNSUPPORTED = 10114;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long TOKEN_LIFE_SECONDS = 30L * 24 * 3600;

    private final Store store;

    private AccountRoutes(Store store) {
        this.store = store;
    }

    static void register(LocalServer s) {
        AccountRoutes r = new AccountRoutes(s.store);
        s.metaApi("/common/text_verify_code.json", r::sendCode);
        s.metaApi("/common/voice_verify_code.json", r::sendCode);
        s.metaApi("/common/login_verify_code.json", r::sendCode);
        s.metaApi("/common/send_email_verify_code.json", r::sendEmailCode);
        s.metaApi("/common/verify_sms_code.json", r::checkCode);
        s.metaApi("/common/is_phone_registered.json", r::isRegistered);
        s.metaApi("/common/is_password_strong.json", r::passwordStrong);
        s.metaApi("/common/check_device_login_pwd", r::checkDevicePassword);
        s.metaApi("/oauth/access_token.json", r::accessToken);
        s.metaApi("/oauth/refresh_token.json", r::refreshToken);
        s.metaApi("/oauth/grant_by_client.json", r::grantByClient);
        s.metaApi("/account/create.json", r::create);
        s.metaApi("/account/bind_phone.json", r::bindPhone);
        s.metaApi("/account/assoc_phone.json", r::bindPhone);
        s.metaApi("/account/create_and_assoc_phone.json", r::createAndBind);
        s.metaApi("/account/unbind_phone.json", r::unbindPhone);
        s.metaApi("/account/login_method_list.json", r::loginMethods);
        s.metaApi("/account/get_user_status", r::userStatus);
        s.metaApi("/log_off/result.json", r::logOffResult);
        s.metaApi("/users/show_current.json", r::current);
        s.metaApi("/users/logout.json", r::logout);
    }

    static String newCode(Store store) {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    private static String phoneKey(Req q) {
        String cc = q.opt("phone_cc") == null ? "86" : q.opt("phone_cc");
        String phone = q.need("phone");
        if (!phone.matches("\\d{5,15}")) {
            throw new ApiError(LocalServer.BAD_VALUE, "not a phone number: " + phone);
        }
        return cc + "-" + phone;
    }

    private Object sendCode(Req q) {
        store.smsCodes.put(phoneKey(q), newCode(store));
        return Json.obj("flag", 1);
    }

    private Object sendEmailCode(Req q) {
        String email = q.need("email");
        if (!email.contains("@")) {
            throw new ApiError(LocalServer.BAD_VALUE, "not an e-mail address: " + email);
        }
        store.emailCodes.put(email.toLowerCase(), newCode(store));
        return Json.obj("flag", 1);
    }

    /** Checks the code sent to the phone; a used code is spent. */
    private String spendCode(Req q) {
        String key = phoneKey(q);
        String code = q.need("verify_code");
        if (!code.equals(store.smsCodes.get(key))) {
            throw new ApiError(WRONG_CODE, "wrong verification code");
        }
        store.smsCodes.remove(key);
        return key;
    }

    private Object checkCode(Req q) {
        String key = phoneKey(q);
        if (!q.need("verify_code").equals(store.smsCodes.get(key))) {
            throw new ApiError(WRONG_CODE, "wrong verification code");
        }
        store.verifiedPhones.add(key);
        return Json.obj("is_registered", store.usersByPhone.containsKey(key) ? 1 : 0);
    }

    /** Whether the phone has an account: its user and the signed-in one (current_user, by the request's token). */
    private Object isRegistered(Req q) {
        Store.User u = store.usersByPhone.get(phoneKey(q));
        String token = q.header("Access-Token");
        return Json.obj("is_registered", u == null ? 0 : 1, "user", registeredUser(u),
                "current_user", registeredUser(store.userOfToken(token == null ? q.opt("access_token") : token)));
    }

    private static JsonObject registeredUser(Store.User u) {
        return u == null ? null : Json.obj("screen_name", u.screenName, "avatar", u.avatar,
                "login_history", u.phone == null ? "" : "phone");
    }

    private Store.User newUser(String phoneKey) {
        Store.User u = new Store.User();
        u.uid = store.nextId();
        u.screenName = "User" + u.uid;
        u.createdAt = System.currentTimeMillis() / 1000;
        if (phoneKey != null) {
            int dash = phoneKey.indexOf('-');
            u.phoneCc = phoneKey.substring(0, dash);
            u.phone = phoneKey.substring(dash + 1);
            store.usersByPhone.put(phoneKey, u);
        }
        store.users.put(u.uid, u);
        return u;
    }

    static JsonObject userJson(Store.User u) {
        return Json.obj("id", u.uid, "screen_name", u.screenName, "avatar", u.avatar, "avatar_https", u.avatar,
                "gender", u.gender, "description", u.description, "phone", u.phone == null ? "" : u.phone,
                "phone_cc", u.phoneCc == null ? 0 : Integer.parseInt(u.phoneCc), "has_phone", u.phone != null,
                "email", u.email == null ? "" : u.email, "country_name", u.countryName, "province_name", u.provinceName,
                "city_name", u.cityName, "country", u.country, "province", u.province, "city", u.city,
                "created_at", u.createdAt, "has_password", u.password != null);
    }

    /** A login answer with fresh tokens (MeltaZaLoginSuccessBean). */
    private JsonObject session(Store.User u, boolean registered) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        store.accessTokens.put(access, u.uid);
        store.refreshTokens.put(refresh, u.uid);
        long now = System.currentTimeMillis() / 1000;
        return Json.obj("uid", u.uid, "access_token", access, "refresh_token", refresh, "expires_at", now + TOKEN_LIFE_SECONDS,
                "refresh_expires_at", now + 2 * TOKEN_LIFE_SECONDS, "refresh_time", now, "webview_token", access,
                "is_register", registered ? 1 : 0, "register_complete", true, "register_process", false,
                "need_phone", u.phone == null, "user", userJson(u));
    }

    private Object accessToken(Req q) {
        String grant = q.need("grant_type");
        switch (grant) {
            case "phone_login_by_login_verify_code":
            case "phone": {
                if (q.opt("verify_code") == null && q.opt("password") != null) {
                    Store.User u = store.usersByPhone.get(phoneKey(q));
                    if (u == null || !q.opt("password").equals(u.password)) {
                        throw new ApiError(WRONG_CODE, "wrong phone number or password");
                    }
                    return session(u, false);
                }
                String key = spendCode(q);
                Store.User u = store.usersByPhone.get(key);
                boolean created = u == null;
                if (created) {
                    u = newUser(key);
                    u.password = q.opt("password");
                }
                return session(u, created);
            }
            case "email": {
                String email = q.need("email").toLowerCase();
                String code = q.opt("verify_code");
                if ("1".equals(q.opt("is_register")) && code == null) {
                    return registerEmail(email);
                }
                if (code == null || !code.equals(store.emailCodes.remove(email))) {
                    throw new ApiError(WRONG_CODE, "wrong e-mail code");
                }
                Store.User found = null;
                for (Store.User u : store.users.values()) {
                    if (email.equals(u.email)) {
                        found = u;
                    }
                }
                boolean created = found == null;
                if (created) {
                    found = newUser(null);
                    found.email = email;
                }
                return session(found, created);
            }
            case "external_account": {
                String id = q.need("platform") + ":" + q.need("external_token");
                Store.User u = store.usersByPhone.get(id);
                boolean created = u == null;
                if (created) {
                    u = newUser(null);
                    store.usersByPhone.put(id, u);
                }
                return session(u, created);
            }
            default:
                throw new ApiError(UNSUPPORTED, "unsupported grant_type: " + grant);
        }
    }

    private Object refreshToken(Req q) {
        Long uid = store.refreshTokens.remove(q.need("refresh_token"));
        if (uid == null || !store.users.containsKey(uid)) {
            throw new ApiError(BAD_TOKEN, "refresh token is not valid");
        }
        return session(store.users.get(uid), false);
    }

    /** The user of the request's token (Access-Token header or access_token field). */
    private Store.User signedIn(Req q) {
        String token = q.header("Access-Token");
        if (token == null) {
            token = q.opt("access_token");
        }
        Store.User u = store.userOfToken(token);
        if (u == null) {
            throw new ApiError(BAD_TOKEN, "access token is not valid");
        }
        return u;
    }

    private Object grantByClient(Req q) {
        return session(signedIn(q), false);
    }

    private Object checkDevicePassword(Req q) {
        q.need("device_login_pwd");
        return Json.obj("is_valid", signedIn(q) != null ? 1 : 0);
    }

    /** A password of 8 or more characters with letters and digits. */
    private Object passwordStrong(Req q) {
        String password = q.need("password");
        if (password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            throw new ApiError(LocalServer.BAD_VALUE, "use 8 or more characters with letters and digits");
        }
        return Json.obj("flag", 1);
    }

    /** A new address is registered once it proves itself: the answer asks for its e-mail code. */
    private Object registerEmail(String email) {
        for (Store.User u : store.users.values()) {
            if (email.equals(u.email)) {
                throw new ApiError(ALREADY_REGISTERED, "this e-mail address is already registered");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.emailRegistrations.put(token, email);
        return Json.obj("need_verify_email", true, "register_token", token);
    }

    private Object create(Req q) {
        String registerToken = q.opt("register_token");
        if (registerToken != null) {
            String email = store.emailRegistrations.get(registerToken);
            if (email == null) {
                throw new ApiError(BAD_TOKEN, "register token is not valid");
            }
            if (!q.need("verify_code").equals(store.emailCodes.get(email))) {
                throw new ApiError(WRONG_CODE, "wrong e-mail code");
            }
            store.emailCodes.remove(email);
            store.emailRegistrations.remove(registerToken);
            Store.User u = newUser(null);
            u.email = email;
            return session(u, true);
        }
        String key = phoneKey(q);
        if (store.usersByPhone.containsKey(key)) {
            throw new ApiError(ALREADY_REGISTERED, "this phone number is already registered");
        }
        spendCode(q);
        Store.User u = newUser(key);
        if (q.opt("screen_name") != null) {
            u.screenName = q.opt("screen_name");
        }
        return session(u, true);
    }

    private Object bindPhone(Req q) {
        Store.User u = signedIn(q);
        String key = phoneKey(q);
        Store.User owner = store.usersByPhone.get(key);
        if (owner != null && owner != u) {
            throw new ApiError(ALREADY_REGISTERED, "this phone number belongs to another account");
        }
        spendCode(q);
        if (u.phone != null) {
            store.usersByPhone.remove(u.phoneCc + "-" + u.phone);
        }
        int dash = key.indexOf('-');
        u.phoneCc = key.substring(0, dash);
        u.phone = key.substring(dash + 1);
        store.usersByPhone.put(key, u);
        return Json.obj("user", userJson(u));
    }

    private Object createAndBind(Req q) {
        String key = phoneKey(q);
        if (store.usersByPhone.containsKey(key)) {
            throw new ApiError(ALREADY_REGISTERED, "this phone number is already registered");
        }
        spendCode(q);
        return session(newUser(key), true);
    }

    private Object unbindPhone(Req q) {
        Store.User u = signedIn(q);
        if (u.phone == null) {
            throw new ApiError(NOT_REGISTERED, "no phone number is bound");
        }
        // the app verifies the bound number's code first (verify_sms_code), then unbinds with its token
        if (store.verifiedPhones.remove(u.phoneCc + "-" + u.phone)) {
            store.smsCodes.remove(u.phoneCc + "-" + u.phone);
        } else {
            spendCode(q);
        }
        store.usersByPhone.remove(u.phoneCc + "-" + u.phone);
        u.phone = null;
        u.phoneCc = null;
        return Json.obj("user", userJson(u));
    }

    private Object loginMethods(Req q) {
        Store.User u = store.usersByPhone.get(phoneKey(q));
        if (u == null) {
            throw new ApiError(NOT_REGISTERED, "this phone number is not registered");
        }
        JsonArray methods = new JsonArray();
        methods.add(Json.obj("method", "phone", "content", u.phoneCc + " " + u.phone));
        for (Map.Entry<String, Store.User> e : store.usersByPhone.entrySet()) {
            if (e.getValue() == u && e.getKey().contains(":")) {
                methods.add(Json.obj("method", e.getKey().substring(0, e.getKey().indexOf(':')), "content", u.screenName));
            }
        }
        return Json.obj("method_list", methods, "msg", "", "uid", String.valueOf(u.uid));
    }

    private Object userStatus(Req q) {
        Store.User u = store.usersByPhone.get(phoneKey(q));
        return Json.obj("exist", u == null ? 0 : 1, "log_off", 0, "log_off_audit", 0,
                "msg", u == null ? "this phone number is not registered" : "");
    }

    /** The deletion-result query (asked signed out): after the SMS check, the state of the phone's account. */
    private Object logOffResult(Req q) {
        String key = spendCode(q);
        boolean present = store.usersByPhone.containsKey(key);
        boolean deleted = !present && store.deletedPhones.contains(key);
        return Json.obj("exist", present ? 1 : 0, "log_off", deleted ? 1 : 0, "log_off_audit", 0,
                "msg", present ? "The account of this phone number is in use; it has not been deleted"
                        : deleted ? "The account of this phone number has been deleted" : "No account uses this phone number");
    }

    private Object current(Req q) {
        return Json.obj("user", userJson(signedIn(q)));
    }

    private Object logout(Req q) {
        Store.User u = signedIn(q);
        List<String> gone = new ArrayList<>();
        store.accessTokens.forEach((t, id) -> {
            if (id == u.uid && t.equals(q.header("Access-Token") == null ? q.opt("access_token") : q.header("Access-Token"))) {
                gone.add(t);
            }
        });
        gone.forEach(store.accessTokens::remove);
        return Json.obj("result", 1);
    }
}
