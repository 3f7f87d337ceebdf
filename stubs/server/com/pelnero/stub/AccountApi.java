/*
 * Stand-in for the Pelnero app's backend: sign-in, registration, passwords, the member centre,
 * sign-out, push registration and the signed-in link to activity pages. The login reply has the
 * shape of the app's bean/LogInBean.
 */
package com.pelnero.stub;

import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer.Routes routes) {
        routes.get("user/verify", AccountApi::captcha);
        routes.post("user/login", AccountApi::login);
        routes.post("user/register", AccountApi::register);
        routes.post("user/regphone", AccountApi::registerSms);
        routes.post("user/findpass", AccountApi::findPassword);
        routes.post("user/findphone", AccountApi::findPasswordSms);
        routes.post("security/chpwd", AccountApi::changePassword);
        routes.post("security/chpaypwd", AccountApi::changePayPassword);
        routes.post("member/verifypass", AccountApi::verifyPassword);
        routes.post("member/center", AccountApi::center);
        routes.post("member/logout", AccountApi::logout);
        routes.post("push/reg", AccountApi::pushRegister);
        routes.post("service/superlogin", AccountApi::superLogin);
    }

    /** A new captcha picture for the uncode; its text is what the next check of that uncode accepts. */
    static Reply captcha(Call call) throws Refusal {
        String text = call.state.newCaptcha(call.need("uncode"));
        return Reply.raw(Pictures.captcha(text), "image/png");
    }

    static Reply login(Call call) throws Refusal {
        String name = call.need("user_name");
        String password = call.need("password");
        checkCaptcha(call);
        State.User user = call.state.userByNameOrPhone(name);
        if (user == null || !user.password.equals(password)) {
            throw Refusal.toast("用户名或密码错误");
        }
        if (user.frozen) {
            throw Refusal.toast("账户已冻结，请联系客服");
        }
        user.token = call.state.newToken();
        return Reply.ok(loginBean(call, user), "登录成功");
    }

    /** Step 1 checks the name, phone and captcha; step 2 (same uncode) adds the SMS code and creates the account. */
    static Reply register(Call call) throws Refusal {
        State state = call.state;
        String step = call.need("step");
        String uncode = call.need("uncode");
        String name = call.need("user_name");
        String phone = call.need("cell_phone");
        if (step.equals("1")) {
            checkCaptcha(call);
            checkNewName(state, name);
            checkNewPhone(state, phone);
            state.registrations.put(uncode, new String[] {name, phone});
            return Reply.ok(null, "验证通过，请获取短信验证码");
        }

        String password = call.need("password");
        String[] passed = state.registrations.get(uncode);
        if (passed == null || !passed[0].equals(name) || !passed[1].equals(phone)) {
            throw Refusal.toast("注册信息已失效，请重新注册");
        }
        State.User holder = state.userByPhone(phone);
        if (holder != null && holder.frozen) {
            throw new Refusal(Refusal.FROZEN, "该手机号的账户已冻结");
        }
        checkNewName(state, name);
        checkNewPhone(state, phone);
        checkNewPassword(password);
        String recommender = call.param("rec_name");
        if (recommender != null && !recommender.isEmpty() && state.userByNameOrPhone(recommender) == null) {
            throw Refusal.toast("推荐人不存在");
        }
        if (!state.checkSms(phone, call.param("phone_code"))) {
            throw Refusal.toast("短信验证码错误");
        }
        State.User user = new State.User();
        user.id = state.newId();
        user.user_name = name;
        user.phone = phone;
        user.password = password;
        user.real_name = "";
        user.idcard = "";
        user.header_img = "";
        user.header_img_etime = "";
        user.rec_name = recommender == null ? "" : recommender;
        user.reg_time = State.now();
        user.token = state.newToken();
        state.users.add(user);
        state.registrations.remove(uncode);
        return Reply.ok(loginBean(call, user), "注册成功");
    }

    /** The SMS code for registering: only for a phone no active account holds. */
    static Reply registerSms(Call call) throws Refusal {
        String phone = call.need("cell_phone");
        checkNewPhone(call.state, phone);
        call.state.sendSms(phone);
        return Reply.ok(null, "验证码已发送至" + State.maskPhone(phone));
    }

    /**
     * Forgotten login (type userpass) or pay (type pinpass) password. Step 1: name or phone, the
     * last 4 digits of the phone (check_tag) and the captcha give a findpasstoken. Step 2: that
     * token, the SMS code and the new password.
     */
    static Reply findPassword(Call call) throws Refusal {
        State state = call.state;
        String type = call.need("type");
        if (!type.equals("userpass") && !type.equals("pinpass")) {
            throw Refusal.toast("参数错误");
        }
        if (call.need("step").equals("1")) {
            checkCaptcha(call);
            State.User user = checkTag(call);
            if (type.equals("pinpass") && !user.hasPayPassword()) {
                throw Refusal.toast("尚未设置支付密码");
            }
            String token = state.issueTicket("findpass:" + type, user, 30);
            return Reply.ok(Reply.obj("findpasstoken", token), "验证通过，请获取短信验证码");
        }

        String token = call.param("findpasstoken");
        State.Ticket ticket = state.ticket(token, "findpass:" + type);
        State.User user = state.userByNameOrPhone(call.need("user_name"));
        if (ticket == null || user == null || ticket.uid != user.id) {
            throw Refusal.toast("找回密码已超时，请重新开始");
        }
        String password = call.need("password");
        if (!password.equals(call.param("re_pass"))) {
            throw Refusal.toast("两次输入的密码不一致");
        }
        checkNewPassword(password);
        if (!state.checkSms(user.phone, call.param("phone_code"))) {
            throw Refusal.toast("短信验证码错误");
        }
        if (type.equals("userpass")) {
            user.password = password;
        } else {
            user.pay_password = password;
        }
        state.tickets.remove(token);
        return Reply.ok(null, type.equals("userpass") ? "登录密码已重置" : "支付密码已重置");
    }

    /** The SMS code for a forgotten password, sent to the phone of the account. */
    static Reply findPasswordSms(Call call) throws Refusal {
        State.User user = checkTag(call);
        call.state.sendSms(user.phone);
        return Reply.ok(null, "验证码已发送至" + State.maskPhone(user.phone));
    }

    static Reply changePassword(Call call) throws Refusal {
        State.User user = call.user();
        if (!user.password.equals(call.need("oldPwd"))) {
            throw Refusal.toast("原密码错误");
        }
        String password = call.need("newPwd");
        checkNewPassword(password);
        user.password = password;
        return Reply.ok(null, "密码修改成功");
    }

    /** Changes the pay password; with none set yet, the "old" one is the login password. */
    static Reply changePayPassword(Call call) throws Refusal {
        State.User user = call.user();
        boolean had = user.hasPayPassword();
        if (!(had ? user.pay_password : user.password).equals(call.need("oldPwd"))) {
            throw Refusal.toast(had ? "原支付密码错误" : "登录密码错误");
        }
        String password = call.need("newPwd");
        checkNewPassword(password);
        user.pay_password = password;
        return Reply.ok(null, had ? "支付密码修改成功" : "支付密码设置成功");
    }

    /** Confirms the login password (before the gesture lock is changed). */
    static Reply verifyPassword(Call call) throws Refusal {
        State.User user = call.user();
        if (!user.password.equals(call.need("password"))) {
            throw Refusal.toast("密码错误");
        }
        return Reply.ok(null, "验证成功");
    }

    static Reply center(Call call) throws Refusal {
        return Reply.ok(loginBean(call, call.user()));
    }

    /** Ends the session of the token; a token already gone is no error (the app has signed out). */
    static Reply logout(Call call) {
        State.User user = call.state.userByToken(call.param("token"));
        if (user != null) {
            user.token = null;
        }
        return Reply.ok(null, "已退出登录");
    }

    static Reply pushRegister(Call call) throws Refusal {
        State.User user = call.user();
        user.device_token = call.need("device_token");
        return Reply.ok(null);
    }

    /** The address of an activity page (banner or mine-tab entry) opened as the signed-in user. */
    static Reply superLogin(Call call) throws Refusal {
        State.User user = call.user();
        String actId = call.need("act_id");
        String url = null;
        for (State.Banner b : call.state.banners) {
            if (actId.equals(b.act_id)) {
                url = b.url;
            }
        }
        for (State.CenterActivity a : call.state.switcher.center_activity) {
            if (actId.equals(a.act_id)) {
                url = a.url;
            }
        }
        if (url == null) {
            throw Refusal.toast("活动不存在");
        }
        return Reply.ok(call.url(url) + (url.contains("?") ? "&" : "?") + "token=" + user.token);
    }

    /** The member as bean/LogInBean, with the session token. */
    static Map<String, Object> loginBean(Call call, State.User user) {
        State state = call.state;
        State.Card card = state.defaultCard(user);
        double capital = user.balance + user.freeze;
        for (State.Holding h : state.holdingsOf(user)) {
            if (h.redeem_status < 3) {
                capital += h.capital;
            }
        }
        Map<String, Object> verify = Reply.obj("real_name", user.realNameVerified(),
                "cell_phone", !user.phone.isEmpty(), "bank", !state.cardsOf(user).isEmpty(),
                "safe_question", user.safe_question, "pin_pass", user.hasPayPassword());
        return Reply.obj("token", user.token, "user_phone", State.maskPhone(user.phone),
                "user_name", user.user_name, "idcard", State.maskIdcard(user.idcard), "real_name", user.real_name,
                "sex", user.sex, "account_money", user.balance,
                "bank_num", card == null ? "" : card.bank_num, "bank_name", card == null ? "" : card.bank_name,
                "header_img", call.url(user.header_img), "header_img_etime", user.header_img_etime,
                "today_profit", State.money2(user.today_profit), "jifen", String.valueOf(user.jifen),
                "active_jifen", String.valueOf(user.active_jifen), "new_msg", state.hasUnreadNotice(user),
                "user_capital", State.money2(capital), "user_verify", verify);
    }

    private static void checkCaptcha(Call call) throws Refusal {
        if (!call.state.checkCaptcha(call.param("uncode"), call.param("code"))) {
            throw Refusal.toast("图形验证码错误");
        }
    }

    /** The account named by user_name (name or phone) whose phone ends in check_tag. */
    private static State.User checkTag(Call call) throws Refusal {
        State.User user = call.state.userByNameOrPhone(call.need("user_name"));
        if (user == null) {
            throw Refusal.toast("用户不存在");
        }
        String tag = call.need("check_tag");
        if (tag.length() != 4 || !user.phone.endsWith(tag)) {
            throw Refusal.toast("手机号后四位不正确");
        }
        return user;
    }

    private static void checkNewName(State state, String name) throws Refusal {
        if (name.matches("\\d+")) {
            throw Refusal.toast("用户名不能全是数字");
        }
        if (state.userByNameOrPhone(name) != null) {
            throw Refusal.toast("用户名已被注册");
        }
    }

    /** An 11-digit mobile number no active account holds (a frozen one's is answered at step 2). */
    private static void checkNewPhone(State state, String phone) throws Refusal {
        if (!phone.matches("1\\d{10}")) {
            throw Refusal.toast("手机号格式不正确");
        }
        State.User holder = state.userByPhone(phone);
        if (holder != null && !holder.frozen) {
            throw Refusal.toast("手机号已被注册");
        }
    }

    private static void checkNewPassword(String password) throws Refusal {
        if (password.length() < 8 || password.length() > 16) {
            throw Refusal.toast("密码长度须为8-16位");
        }
    }
}
