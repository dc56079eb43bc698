// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/** member!*.do: SMS codes, sign-up, sign-in, passwords and the member's home. */
public class MemberApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PASSWORD = "[0-9a-zA-Z]{6,16}";

    public static void register(ShopServer s) {
        s.on("member!send_msg.do", MemberApi::sendMsg);
        s.on("member!regist.do", MemberApi::regist);
        s.on("member!login.do", MemberApi::login);
        s.on("member!member_reset_password.do", MemberApi::resetPassword);
        s.on("member!member_password.do", MemberApi::changePassword);
        s.on("member!member_home.do", MemberApi::home);
        s.on("member!member_detail.do", MemberApi::detail);
    }

    /** phone → a new 6-digit code, printed to the log and kept for lastSmsCode. */
    static JsonObject sendMsg(Call c) {
        String phone = c.param("phone");
        if (phone == null || !phone.matches("\\d{11}")) {
            return c.fail("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.db.smsCodes.put(phone, code);
        // The code only goes to standard output here, where the shop's server texts it to the
        // phone, so a test or run has to read it from the log.
        System.out.println("SMS code for " + phone + ": " + code);
        return c.ok("验证码已发送", null);
    }

    /** uname (the phone), auth_code, password, password_verify. Does not sign in. */
    static JsonObject regist(Call c) {
        String phone = c.param("uname");
        String password = c.param("password");
        if (phone == null || !phone.matches("\\d{11}")) {
            return c.fail("请输入正确的手机号");
        }
        if (c.db.memberByName(phone) != null) {
            return c.fail("该手机号已注册");
        }
        if (!codeMatches(c, phone)) {
            return c.fail("验证码错误");
        }
        if (password == null || !password.matches(PASSWORD)) {
            return c.fail("请输入6-16位字母数字的密码");
        }
        if (!password.equals(c.param("password_verify"))) {
            return c.fail("两次输入的密码不一致");
        }
        Db.Member m = new Db.Member();
        for (Db.Member other : c.db.members) {
            m.member_id = Math.max(m.member_id, other.member_id);
        }
        m.member_id++;
        m.uname = phone;
        m.phone = phone;
        m.password = password;
        m.name = "";
        m.face = "img/face" + m.member_id + ".png";
        m.regtime = System.currentTimeMillis() / 1000;
        c.db.members.add(m);
        c.db.smsCodes.remove(phone);
        return c.ok("注册成功", null);
    }

    /** user_name (uname or phone), password; sets the JSESSIONID cookie. */
    static JsonObject login(Call c) {
        Db.Member m = c.param("user_name") == null ? null : c.db.memberByName(c.param("user_name").trim());
        if (m == null || !m.password.equals(c.param("password"))) {
            return c.fail("用户名或密码错误");
        }
        c.signIn(m);
        JsonObject detail = new JsonObject();
        detail.addProperty("member_id", m.member_id);
        detail.addProperty("uname", m.uname);
        return c.ok("登录成功", detail);
    }

    /** phone, auth_code: without password only checks the code; with password resets it. */
    static JsonObject resetPassword(Call c) {
        String phone = c.param("phone");
        String password = c.param("password");
        Db.Member m = phone == null ? null : c.db.memberByName(phone);
        if (m == null) {
            return c.fail("该手机号未注册");
        }
        if (!codeMatches(c, phone)) {
            return c.fail("验证码错误");
        }
        if (password == null || password.isEmpty()) {
            return c.ok("验证成功", null);
        }
        if (!password.matches(PASSWORD)) {
            return c.fail("请输入6-16位字母数字的密码");
        }
        m.password = password;
        c.db.smsCodes.remove(phone);
        return c.ok("密码重置成功", null);
    }

    /** Signed in: old_password, password. */
    static JsonObject changePassword(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail("您未登录或登录超时");
        }
        if (!m.password.equals(c.param("old_password"))) {
            return c.fail("原密码错误");
        }
        String password = c.param("password");
        if (password == null || !password.matches(PASSWORD)) {
            return c.fail("请输入6-16位字母数字的密码");
        }
        m.password = password;
        return c.ok("密码修改成功", null);
    }

    /** Signed in: uname, face, enter_type, status, whether (+ member_id, name, phone). */
    static JsonObject home(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail("您未登录或登录超时");
        }
        BusinessApi.follow(c, m);
        JsonObject d = new JsonObject();
        d.addProperty("member_id", m.member_id);
        d.addProperty("uname", m.uname);
        d.addProperty("name", m.name);
        d.addProperty("phone", m.phone);
        d.addProperty("face", c.url(m.face));
        d.addProperty("enter_type", m.enter_type);
        d.addProperty("status", m.status);
        d.addProperty("whether", m.whether);
        return c.ok("", d);
    }

    /** Signed in: the member's own information: member_id, uname, name, mobile, face. */
    static JsonObject detail(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail("您未登录或登录超时");
        }
        JsonObject d = new JsonObject();
        d.addProperty("member_id", m.member_id);
        d.addProperty("uname", m.uname);
        d.addProperty("name", m.name);
        d.addProperty("mobile", m.phone);
        d.addProperty("face", c.url(m.face));
        return c.ok("", d);
    }

    private static boolean codeMatches(Call c, String phone) {
        String code = c.db.smsCodes.get(phone);
        return code != null && code.equals(c.param("auth_code"));
    }
}
