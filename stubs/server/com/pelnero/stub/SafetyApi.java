/*
 * Stand-in for the Pelnero app's backend: the safety centre (real name, phone change) and the bank
 * cards. The safety info has the shape of the app's bean/SaftetyBean, a card that of its
 * SaftetyBean.Bank (never the full card number). The verify flags of member/center follow from the
 * data changed here (see AccountApi.loginBean).
 */
package com.pelnero.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SafetyApi {
    /** how many cards a member may bind */
    static final int MAX_CARDS = 3;

    private SafetyApi() {
    }

    static void register(StubServer.Routes routes) {
        routes.post("security/index", SafetyApi::index);
        routes.post("security/setidcard", SafetyApi::setIdcard);
        routes.post("security/phonecode", SafetyApi::phoneSms);
        routes.post("security/phonetoken", SafetyApi::phoneToken);
        routes.post("security/setphone", SafetyApi::setPhone);
        routes.post("security/getbanklist", SafetyApi::bankList);
        routes.post("security/bankcode", SafetyApi::bankSms);
        routes.post("security/setbank", SafetyApi::setBank);
        routes.post("security/addbank", SafetyApi::addBank);
        routes.post("security/getmembercardlist", SafetyApi::cardList);
        routes.post("security/setdefaultcard", SafetyApi::setDefaultCard);
        routes.post("security/upbkinfo", SafetyApi::updateCard);
    }

    /** SaftetyBean: idcard, phone, bank and paypass, all four present. */
    static Reply index(Call call) throws Refusal {
        State.User user = call.user();
        return Reply.ok(Reply.obj(
                "idcard", Reply.obj("real_name", user.real_name, "idcard", State.maskIdcard(user.idcard)),
                "phone", Reply.obj("cell_phone", State.maskPhone(user.phone)),
                "bank", cards(call.state, user),
                "paypass", Reply.obj("has_paypass", user.hasPayPassword())));
    }

    /** Real-name check: a name and a well-formed 15- or 18-digit id card; sex from its sex digit. */
    static Reply setIdcard(Call call) throws Refusal {
        State.User user = call.user();
        if (user.realNameVerified()) {
            throw Refusal.toast("已完成实名认证");
        }
        String name = call.need("name").trim();
        String idcard = call.need("idcard").trim().toUpperCase();
        if (!idcard.matches("[1-9]\\d{14}|[1-9]\\d{16}[\\dX]")) {
            throw Refusal.toast("身份证号码格式不正确");
        }
        for (State.User other : call.state.users) {
            if (other != user && idcard.equals(other.idcard)) {
                throw Refusal.toast("该身份证号码已被认证");
            }
        }
        user.real_name = name;
        user.idcard = idcard;
        int sexDigit = idcard.charAt(idcard.length() == 18 ? 16 : 14) - '0';
        user.sex = sexDigit % 2 == 1 ? 1 : 2;
        return Reply.ok(null, "实名认证成功");
    }

    /** The SMS code of a phone change: to the bound phone (oldPhone) or to the new one (newPhone). */
    static Reply phoneSms(Call call) throws Refusal {
        State.User user = call.user();
        String phone = call.param("oldPhone");
        if (phone != null) {
            if (!phone.equals(user.phone)) {
                throw Refusal.toast("原手机号码不正确");
            }
        } else {
            phone = call.need("newPhone");
            checkNewPhone(call.state, user, phone);
        }
        call.state.sendSms(phone);
        return Reply.ok(null, "验证码已发送至" + State.maskPhone(phone));
    }

    /** Step 1 of a phone change: the bound phone and its code give a forPhoneToken. */
    static Reply phoneToken(Call call) throws Refusal {
        State.User user = call.user();
        String phone = call.need("oldPhone");
        if (!phone.equals(user.phone)) {
            throw Refusal.toast("原手机号码不正确");
        }
        if (!call.state.checkSms(phone, call.param("code"))) {
            throw Refusal.toast("短信验证码错误");
        }
        return Reply.ok(Reply.obj("forPhoneToken", call.state.issueTicket("phone", user, 30)), "验证通过");
    }

    /** Step 2: the new phone, its code and the token of step 1 bind the new phone. */
    static Reply setPhone(Call call) throws Refusal {
        State.User user = call.user();
        String token = call.param("forPhoneToken");
        State.Ticket ticket = call.state.ticket(token, "phone");
        if (ticket == null || ticket.uid != user.id) {
            throw Refusal.toast("验证已超时，请重新验证原手机");
        }
        String phone = call.need("newPhone");
        checkNewPhone(call.state, user, phone);
        if (!call.state.checkSms(phone, call.param("code"))) {
            throw Refusal.toast("短信验证码错误");
        }
        user.phone = phone;
        call.state.tickets.remove(token);
        return Reply.ok(null, "手机号码更换成功");
    }

    /** The banks a card can be added for; type=1 only those that allow recharge. */
    static Reply bankList(Call call) throws Refusal {
        call.user();
        boolean recharge = "1".equals(call.param("type"));
        List<Object> list = new ArrayList<>();
        for (State.Bank b : call.state.banks) {
            if (!recharge || b.allow_recharge) {
                list.add(Reply.obj("bank_mark", b.bank_mark, "bank_name", b.bank_name));
            }
        }
        return Reply.ok(list);
    }

    /** The SMS code for adding a card, sent to the bound phone. */
    static Reply bankSms(Call call) throws Refusal {
        State.User user = call.user();
        call.state.sendSms(user.phone);
        return Reply.ok(null, "验证码已发送至" + State.maskPhone(user.phone));
    }

    /** Adds a card, checked with the SMS code sent by security/bankcode. */
    static Reply setBank(Call call) throws Refusal {
        State.User user = call.user();
        State.Bank bank = checkNewCard(call, user);
        if (!call.state.checkSms(user.phone, call.param("code"))) {
            throw Refusal.toast("短信验证码错误");
        }
        newCard(call, user, bank);
        return Reply.ok(null, "银行卡添加成功");
    }

    /** Adds a card for a recharge (no SMS code); answers its id. */
    static Reply addBank(Call call) throws Refusal {
        State.User user = call.user();
        State.Bank bank = checkNewCard(call, user);
        if (!bank.allow_recharge) {
            throw Refusal.toast("该银行暂不支持快捷充值");
        }
        return Reply.ok(Reply.obj("bankcard_id", newCard(call, user, bank).id), "银行卡添加成功");
    }

    static Reply cardList(Call call) throws Refusal {
        return Reply.ok(cards(call.state, call.user()));
    }

    /** Makes the card the member's only default card. */
    static Reply setDefaultCard(Call call) throws Refusal {
        State.User user = call.user();
        State.Card card = cardOf(call, user, call.need("id"));
        for (State.Card c : call.state.cardsOf(user)) {
            c.default_card = 0;
        }
        card.default_card = 1;
        card.upd_time = State.now();
        return Reply.ok(null, "默认银行卡设置成功");
    }

    /** Completes a card's province, city and branch. */
    static Reply updateCard(Call call) throws Refusal {
        State.User user = call.user();
        State.Card card = cardOf(call, user, call.need("bankID"));
        card.bank_province = call.need("bankProvince");
        card.bank_city = call.need("bankCity");
        card.bank_address = call.need("bankPlace");
        card.upd_time = State.now();
        return Reply.ok(true, "银行卡信息已更新");
    }

    // ---- helpers ----

    /** The checks both ways of adding a card share; answers the bank named by `bank`. */
    private static State.Bank checkNewCard(Call call, State.User user) throws Refusal {
        if (!user.realNameVerified()) {
            throw Refusal.toast("请先完成实名认证");
        }
        String name = call.need("bank");
        State.Bank bank = null;
        for (State.Bank b : call.state.banks) {
            if (b.bank_name.equals(name)) {
                bank = b;
            }
        }
        if (bank == null) {
            throw Refusal.toast("不支持该银行");
        }
        String number = call.need("bankNumber");
        if (!number.matches("\\d{15,19}")) {
            throw Refusal.toast("银行卡号格式不正确");
        }
        call.need("bankProvince");
        call.need("bankCity");
        call.need("bankPlace");
        List<State.Card> cards = call.state.cardsOf(user);
        if (cards.size() >= MAX_CARDS) {
            throw Refusal.toast("银行卡数量已达上限");
        }
        for (State.Card c : cards) {
            if (c.card_no.equals(number)) {
                throw Refusal.toast("该银行卡已绑定");
            }
        }
        return bank;
    }

    /** Stores a new card of the bank from the request; the first card of a member is its default. */
    private static State.Card newCard(Call call, State.User user, State.Bank bank) {
        String number = call.param("bankNumber");
        State.Card card = new State.Card();
        card.id = String.valueOf(call.state.newId());
        card.uid = String.valueOf(user.id);
        card.card_no = number;
        card.bank_num = number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4);
        card.bank_name = bank.bank_name;
        card.bank_mark = bank.bank_mark;
        card.bank_province = call.param("bankProvince");
        card.bank_city = call.param("bankCity");
        card.bank_address = call.param("bankPlace");
        card.default_card = call.state.cardsOf(user).isEmpty() ? 1 : 0;
        card.allow_recharge = bank.allow_recharge ? 1 : 0;
        card.single_amt = bank.single_amt;
        card.max_card_num = MAX_CARDS;
        card.show_limit = bank.show_limit;
        card.bankcode = bank.bankcode;
        card.add_time = State.now();
        card.upd_time = card.add_time;
        card.yeepay = card.allow_recharge + "";
        card.lianlian = card.allow_recharge + "";
        call.state.cards.add(card);
        return card;
    }

    private static State.Card cardOf(Call call, State.User user, String id) throws Refusal {
        for (State.Card c : call.state.cardsOf(user)) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw Refusal.toast("银行卡不存在");
    }

    /** The member's cards as SaftetyBean.Bank. */
    private static List<Object> cards(State state, State.User user) {
        List<Object> list = new ArrayList<>();
        for (State.Card c : state.cardsOf(user)) {
            Map<String, Object> card = Reply.obj("id", c.id, "uid", c.uid, "bank_name", c.bank_name,
                    "bank_mark", c.bank_mark, "bank_num", c.bank_num, "bank_province", c.bank_province,
                    "bank_city", c.bank_city, "bank_address", c.bank_address, "default_card", c.default_card,
                    "allow_recharge", c.allow_recharge, "single_amt", c.single_amt, "max_card_num", c.max_card_num,
                    "flag", c.flag, "show_limit", c.show_limit, "bankcode", c.bankcode, "add_time", c.add_time,
                    "upd_time", c.upd_time, "yeepay", c.yeepay, "lianlian", c.lianlian);
            list.add(card);
        }
        return list;
    }

    /** An 11-digit mobile number that no account holds yet. */
    private static void checkNewPhone(State state, State.User user, String phone) throws Refusal {
        if (!phone.matches("1\\d{10}")) {
            throw Refusal.toast("手机号格式不正确");
        }
        if (phone.equals(user.phone)) {
            throw Refusal.toast("新手机号码与原号码相同");
        }
        if (state.userByPhone(phone) != null) {
            throw Refusal.toast("手机号已被注册");
        }
    }
}
