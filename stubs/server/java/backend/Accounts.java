// Part of the replacement for the app's backend (https://api.example/suibianjie/...), which can't be had:
// users, SMS codes (written to the log in place of an SMS gateway), tokens and stored profiles, in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Validates and answers the account requests of the backend replacement, throwing
 * ApiServer.Refused with a result code and message on each failure and building successes with
 * ApiServer.reply. sendCode checks the number, the purpose, the pTag signature and whether the
 * number is registered, then stores a random six-digit code under phone and purpose. register and
 * loginByCode consume that code through takeCode, which removes a matching code before its age is
 * checked, so an expired code cannot be tried again. Passwords are kept as SHA-256 of a random hex
 * salt plus the password. Tokens are random 16-byte hex strings mapped to their user, and a
 * password reset drops every token of that user before issuing a new one.
 */
final class Accounts {

    /** A code is good for five minutes after it was sent. */
    static final long SMS_TTL_MILLIS = 5 * 60 * 1000L;

    /** The keys of the app's R.array.secret_key, in order; iTag is an index into them. */
    private static final int[] SECRET_KEYS = {3817, 5264, 1093, 7730, 2458, 9121, 6602, 4375, 8846, 1519,
            7284, 3069, 5927, 2610, 8433, 6158, 4791, 9902, 1347};

    private static final String[] PROFILE_TEXTS = {"userName", "phone", "idCardNo", "add"};

    static final class User {
        final int loginId;
        final String phone;
        String salt;
        String passwordHash;
        JsonObject profile;

        User(int loginId, String phone) {
            this.loginId = loginId;
            this.phone = phone;
        }
    }

    private static final class Sms {
        final String code;
        final long sentAt;

        Sms(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<Integer, User> byLoginId = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    /** Keyed by phone + "/" + purpose (askSMS2's type). */
    private final Map<String, Sms> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private int nextLoginId = 10001;

    /** askSMS2.htm: type 0 = password reset, 1 = register, 2 = login / supplement form. */
    JsonObject sendCode(String phone, String type, String pTag, String iTag) {
        requirePhone(phone, "2");
        if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
            throw new ApiServer.Refused("2", "请求参数错误");
        }
        if (!signed(phone, pTag, iTag)) {
            throw new ApiServer.Refused("5", "签名校验失败");
        }
        if ("1".equals(type) && byPhone.containsKey(phone)) {
            throw new ApiServer.Refused("3", "该号码已被注册过");
        }
        if ("0".equals(type) && !byPhone.containsKey(phone)) {
            throw new ApiServer.Refused("4", "该号码尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, new Sms(code, System.currentTimeMillis()));
        lastCode.put(phone, code);
        System.out.println("[sms] phone " + phone + " code " + code + " type " + type);
        return ApiServer.reply("200", "验证码发送成功");
    }

    String lastSmsCode(String phone) {
        return lastCode.get(phone);
    }

    /** doRegister.htm: type 1 registers, type 0 sets a new password, type 2 only checks the code. */
    JsonObject register(String phone, String code, String pwd, String type) {
        requirePhone(phone, "4");
        User user = byPhone.get(phone);
        if ("1".equals(type)) {
            if (user != null) {
                throw new ApiServer.Refused("3", "该号码已被注册过");
            }
            requireText(pwd);
            takeCode(phone, "1", code, "5", "6");
            user = newUser(phone);
            setPassword(user, pwd);
            return withToken(ApiServer.reply("200", "注册成功"), user);
        } else if ("0".equals(type)) {
            if (user == null) {
                throw new ApiServer.Refused("3", "该手机号码还没有注册过哦");
            }
            requireText(pwd);
            // The reset screen knows no timeout code, so an expired code is reported there as a wrong one.
            takeCode(phone, "0", code, "6", "6");
            final User owner = user;
            setPassword(owner, pwd);
            byToken.values().removeIf(u -> u == owner);
            return withToken(ApiServer.reply("200", "密码修改成功"), owner);
        } else if ("2".equals(type)) {
            takeCode(phone, "2", code, "5", "6");
            return ApiServer.reply("200", "验证码正确");
        }
        throw new ApiServer.Refused("2", "请求参数错误");
    }

    /** doRegisterForNewVersion.htm: logs in with a type-2 code, registering the number on first use. */
    JsonObject loginByCode(String phone, String code) {
        requireText(phone);
        requireText(code);
        requirePhone(phone, "3");
        takeCode(phone, "2", code, "4", "4");
        User user = byPhone.get(phone);
        if (user == null) {
            user = newUser(phone);
        }
        return loggedIn(user, newToken(user));
    }

    /** doLogin.htm: by token, or by phone and password. */
    JsonObject login(String token, String phone, String pwd) {
        if (!isEmpty(token)) {
            User user = byToken.get(token);
            if (user == null) {
                throw new ApiServer.Refused("1", "登录已失效,请重新登录!");
            }
            return loggedIn(user, token);
        }
        requireText(phone);
        requireText(pwd);
        User user = byPhone.get(phone);
        if (user == null) {
            throw new ApiServer.Refused("3", "用户名错误");
        }
        if (user.passwordHash == null || !user.passwordHash.equals(hash(user.salt + pwd))) {
            throw new ApiServer.Refused("4", "密码错误");
        }
        return loggedIn(user, newToken(user));
    }

    /** The user with this login id, or null. */
    User user(String loginId) {
        try {
            return byLoginId.get(Integer.valueOf(loginId.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** addUserInfo.htm: stores the user JSON as the profile of its loginId, whether type says create or modify. */
    JsonObject saveProfile(JsonObject info) {
        JsonElement id = info.get("loginId");
        User user = id != null && id.isJsonPrimitive() ? user(id.getAsString()) : null;
        if (user == null) {
            throw new ApiServer.Refused("3", "用户不存在");
        }
        JsonObject profile = info.deepCopy();
        profile.addProperty("id", user.loginId);
        profile.addProperty("loginId", user.loginId);
        user.profile = profile;
        return ApiServer.reply("200", "保存成功");
    }

    /** getUserInfo.htm: code 3 when the user has no profile yet. */
    JsonObject profile(String loginId) {
        User user = user(loginId == null ? "" : loginId);
        if (user == null) {
            throw new ApiServer.Refused("2", "用户不存在");
        }
        if (user.profile == null) {
            throw new ApiServer.Refused("3", "暂无个人信息");
        }
        JsonObject info = user.profile.deepCopy();
        for (String key : PROFILE_TEXTS) {
            if (!info.has(key) || info.get(key).isJsonNull()) {
                info.addProperty(key, "");
            }
        }
        JsonObject reply = ApiServer.reply("200", "获取成功");
        reply.add("userInfo", info);
        return reply;
    }

    /** The client's pTag: MD5 of the phone's last and first four digits (first and last for an odd key) and the key. */
    static boolean signed(String phone, String pTag, String iTag) {
        if (phone == null || phone.length() != 11 || pTag == null || iTag == null) {
            return false;
        }
        int index;
        try {
            index = Integer.parseInt(iTag.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (index < 0 || index >= SECRET_KEYS.length) {
            return false;
        }
        int key = SECRET_KEYS[index];
        String last4 = phone.substring(7, 11);
        String first4 = phone.substring(0, 4);
        String text = key % 2 == 0 ? last4 + first4 + key : first4 + last4 + key;
        return digest("MD5", text).equalsIgnoreCase(pTag.trim());
    }

    private void takeCode(String phone, String type, String code, String expiredCode, String wrongCode) {
        String key = phone + "/" + type;
        Sms sms = codes.get(key);
        if (sms == null || code == null || !sms.code.equals(code.trim())) {
            throw new ApiServer.Refused(wrongCode, "验证码错误");
        }
        codes.remove(key);
        if (System.currentTimeMillis() - sms.sentAt > SMS_TTL_MILLIS) {
            throw new ApiServer.Refused(expiredCode, "验证码超时，请重新获取");
        }
    }

    private User newUser(String phone) {
        User user = new User(nextLoginId++, phone);
        byPhone.put(phone, user);
        byLoginId.put(user.loginId, user);
        return user;
    }

    private void setPassword(User user, String pwd) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        user.salt = hex(salt);
        user.passwordHash = hash(user.salt + pwd);
    }

    private String newToken(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = hex(bytes);
        byToken.put(token, user);
        return token;
    }

    private JsonObject withToken(JsonObject reply, User user) {
        reply.addProperty("token", newToken(user));
        return reply;
    }

    private static JsonObject loggedIn(User user, String token) {
        JsonObject reply = ApiServer.reply("200", "登录成功");
        reply.addProperty("loginId", user.loginId);
        reply.addProperty("token", token);
        reply.addProperty("phone", user.phone);
        return reply;
    }

    private static void requirePhone(String phone, String failure) {
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new ApiServer.Refused(failure, "手机号码有误");
        }
    }

    private static void requireText(String value) {
        if (isEmpty(value)) {
            throw new ApiServer.Refused("2", "请求参数错误");
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String hash(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
