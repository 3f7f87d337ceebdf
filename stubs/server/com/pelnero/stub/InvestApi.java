/*
 * Stand-in for the Pelnero app's backend: project details and their investment records, investing,
 * a holding with its repay plan, redeeming it, and withdrawing cash to a card. Shapes are those of
 * the app's bean/ProjectDetailsBean, RedeemInfoBean and MyCapitalSubsidiary.
 */
package com.pelnero.stub;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InvestApi {

    private InvestApi() {
    }

    static void register(StubServer.Routes routes) {
        routes.post("product/info", InvestApi::info);
        routes.post("product/record", InvestApi::record);
        routes.post("capital/invest", InvestApi::invest);
        routes.post("member/investinfo", InvestApi::investInfo);
        routes.post("capital/redeem", InvestApi::redeem);
        routes.post("capital/cashinfo", InvestApi::cashInfo);
        routes.post("capital/cashcode", InvestApi::cashCode);
        routes.post("capital/cash", InvestApi::cash);
    }

    /** ProjectDetailsBean: the project and page 1 of its investment records. */
    static Reply info(Call call) throws Refusal {
        State.Project p = project(call, call.need("id"));
        Map<String, Object> info = projectInfo(call, p);
        List<Object> protocols = new ArrayList<>();
        for (State.Protocol protocol : p.protocol) {
            protocols.add(Reply.obj("url", protocol.url, "title", protocol.title));
        }
        info.put("protocol", protocols);
        return Reply.ok(Reply.obj("info", info, "record", records(call, p, 1)));
    }

    /** ProjectDetailsBean.Record: a later page of the records. */
    static Reply record(Call call) throws Refusal {
        State.Project p = project(call, call.need("id"));
        return Reply.ok(records(call, p, Math.max(1, call.intParam("page", 1))));
    }

    /**
     * Invests money in an open project from the balance: the record, a new holding and the deal;
     * the project is full once nothing is left. A project no longer open answers status 103.
     */
    static Reply invest(Call call) throws Refusal {
        State state = call.state;
        State.User user = call.user();
        State.Project p = project(call, call.need("id"));
        if (p.status != 2) {
            throw new Refusal(Refusal.PROJECT_CHANGED, "项目状态已变更，请刷新后重试");
        }
        if (!user.realNameVerified()) {
            throw Refusal.toast("请先完成实名认证");
        }
        checkPayPassword(user, call.param("pay_pass"));
        double money = amount(call.need("money"), "投资金额有误");
        if (money < p.start_money) {
            throw Refusal.toast("投资金额不能低于" + p.start_money + "元");
        }
        if (money > p.left()) {
            throw Refusal.toast("投资金额超过项目剩余可投金额");
        }
        if (money > user.balance) {
            throw Refusal.toast("账户余额不足");
        }
        state.addDeal(user, 3, -money, 0, "投资" + p.name);
        State.Record record = new State.Record();
        record.uid = user.id;
        record.phone = State.maskPhone(user.phone);
        record.money = money;
        record.add_time = State.now();
        p.records.add(record);
        State.Holding holding = new State.Holding();
        holding.id = state.newId();
        holding.uid = user.id;
        holding.pid = p.id;
        holding.capital = money;
        holding.interest = State.money(money * p.rate / 1200 * p.term);
        holding.redeem_status = 0;
        holding.add_time = record.add_time;
        state.holdings.add(holding);
        if (p.left() == 0) {
            p.status = 4;
        }
        return Reply.ok(null, "投资成功");
    }

    /** RedeemInfoBean: a holding of the signed-in user, its project, redeem state and repay plan. */
    static Reply investInfo(Call call) throws Refusal {
        State state = call.state;
        State.Holding h = holding(call, call.user(), call.need("invest_id"));
        State.Project p = state.project(h.pid);
        Map<String, Object> info = projectInfo(call, p);
        info.put("model", p.model);
        info.put("total_pay", p.term);
        info.put("has_pay", p.repaid);
        List<Object> repay = new ArrayList<>();
        List<String> plan = p.repayPlan();
        boolean monthly = p.repay_type != null && p.repay_type.contains("按月付息");
        for (int i = 0; i < plan.size(); i++) {
            boolean last = i == plan.size() - 1;
            if (monthly) {
                double money = State.money(h.interest / plan.size() + (last ? h.capital : 0));
                repay.add(Reply.obj("repay_time", plan.get(i), "repay_money", State.money2(money),
                        "total", plan.size(), "current", i + 1));
            } else if (last) {
                repay.add(Reply.obj("repay_time", plan.get(i), "repay_money", State.money2(h.capital + h.interest),
                        "total", 1, "current", 1));
            }
        }
        return Reply.ok(Reply.obj("info", info,
                "invest", Reply.obj("borrow_id", String.valueOf(p.id), "capital", State.money2(h.capital),
                        "add_time", h.add_time),
                "redeem", Reply.obj("capital", State.money2(h.capital), "fee", h.fee, "interest", h.interest,
                        "status", Reply.obj("code", h.redeem_status, "title", state.redeem_status.get(h.redeem_status))),
                "repay", repay));
    }

    /** Redeems a due holding: capital and interest less the fee are credited to the balance. */
    static Reply redeem(Call call) throws Refusal {
        State state = call.state;
        State.User user = call.user();
        State.Holding h = holding(call, user, call.need("redeem_id"));
        checkPayPassword(user, call.param("pay_pass"));
        if (h.redeem_status != 1) {
            throw Refusal.toast("该投资当前不可回款");
        }
        State.Project p = state.project(h.pid);
        state.addDeal(user, 4, h.capital + h.interest - h.fee, 0, "赎回" + p.name);
        user.profited = State.money(user.profited + h.interest);
        h.redeem_status = 3;
        return Reply.ok(null, "回款成功");
    }

    /** MyCapitalSubsidiary: the account, what can be withdrawn now and the fee rule, for a card of the user. */
    static Reply cashInfo(Call call) throws Refusal {
        State state = call.state;
        State.User user = call.user();
        card(call, user, call.need("bank_id"));
        double holdings = 0;
        double received = 0;
        for (State.Holding h : state.holdingsOf(user)) {
            if (h.redeem_status < 3) {
                holdings += h.capital;
            } else {
                received += h.interest;
            }
        }
        State.Rules rules = state.rules;
        return Reply.ok(Reply.obj("account_money", State.money2(user.balance), "freeze_money", State.money2(user.freeze),
                "profited", State.money2(user.profited), "today_profit", State.money2(user.today_profit),
                "member_profit", State.money2(user.profited), "hasreceiveinterest", State.money2(received),
                "hasinvestedmoney", State.money2(holdings),
                "fee_rate", rules.withdraw_fee_rate, "fee_begin", rules.withdraw_fee_begin, "fee_max", rules.withdraw_fee_max,
                "asset", State.money(user.balance + user.freeze + holdings), "willbackcapital", State.money(holdings),
                "withdraw_money", withdrawable(rules, user.balance), "withdraw_max", dayLeft(state, user)));
    }

    /** Sends the SMS code a withdrawal needs to the user's phone. */
    static Reply cashCode(Call call) throws Refusal {
        State.User user = call.user();
        call.state.sendSms(user.phone);
        return Reply.ok(null, "验证码已发送至" + State.maskPhone(user.phone));
    }

    /** Withdraws money to a card of the user: the amount and the fee leave the balance as two deals. */
    static Reply cash(Call call) throws Refusal {
        State state = call.state;
        State.User user = call.user();
        State.Card card = card(call, user, call.need("bank_id"));
        checkPayPassword(user, call.param("pay_pass"));
        if (!state.checkSms(user.phone, call.param("phone_code"))) {
            throw Refusal.toast("短信验证码错误");
        }
        double money = amount(call.need("money"), "提现金额有误");
        if (money > withdrawable(state.rules, user.balance)) {
            throw Refusal.toast("提现金额超过可提现金额");
        }
        if (money > dayLeft(state, user)) {
            throw Refusal.toast("超过今日剩余提现额度");
        }
        double fee = fee(state.rules, money);
        String last4 = card.card_no.substring(card.card_no.length() - 4);
        state.addDeal(user, 2, -money, 0, "提现到" + card.bank_name + "(" + last4 + ")");
        if (fee > 0) {
            state.addDeal(user, 6, -fee, 0, "提现手续费");
        }
        return Reply.ok(null, "提现申请已提交，预计1-2个工作日到账");
    }

    /**
     * The fee as the app computes and shows it: fee_rate on the part above fee_begin (on all of it
     * when fee_begin is 0). fee_max is sent along but, as in the app, not applied.
     */
    static double fee(State.Rules rules, double money) {
        double fee = 0;
        if (rules.withdraw_fee_rate > 0 && (rules.withdraw_fee_begin == 0 || money > rules.withdraw_fee_begin)) {
            fee = (money - rules.withdraw_fee_begin) * rules.withdraw_fee_rate;
        }
        return State.money(fee);
    }

    /** The most that can be withdrawn with its fee still covered by the balance, in whole cents. */
    static double withdrawable(State.Rules rules, double balance) {
        double most = balance;
        if (rules.withdraw_fee_rate > 0 && balance > rules.withdraw_fee_begin) {
            most = (balance + rules.withdraw_fee_begin * rules.withdraw_fee_rate) / (1 + rules.withdraw_fee_rate);
        }
        most = Math.floor(most * 100 + 1e-6) / 100;
        while (most > 0 && State.money(most + fee(rules, most)) > balance) {
            most = State.money(most - 0.01);
        }
        while (most < balance && State.money(most + 0.01 + fee(rules, State.money(most + 0.01))) <= balance) {
            most = State.money(most + 0.01);
        }
        return most;
    }

    /** The daily withdraw limit less what the user withdrew today. */
    private static double dayLeft(State state, State.User user) {
        String today = LocalDate.now().toString();
        double left = state.rules.withdraw_day_max;
        for (State.Deal d : state.deals) {
            if (d.uid == user.id && d.type == 2 && d.add_time.startsWith(today)) {
                left += d.amount;
            }
        }
        return State.money(Math.max(0, left));
    }

    /** The fields ProjectDetailsBean.DeatilsInfo and RedeemInfoBean.Info share. */
    private static Map<String, Object> projectInfo(Call call, State.Project p) {
        double left = p.left();
        return Reply.obj("id", p.id, "name", p.name, "end_time", epochSeconds(p.end_time),
                "model_image", call.url(p.model_image), "status", p.status, "year_earning", HomeApi.rate(p.rate),
                "invest_term", p.term, "left_money", plain(left), "total_money", plain(p.amount),
                "project_icon", call.url(p.project_icon), "start_money", p.start_money, "progress", p.progress(),
                "release_time", p.release_time, "redeem_type", p.redeem_type, "redeem_mechanism", p.redeem_mechanism,
                "repay_type", p.repay_type, "xm1", p.xm1, "xm2", p.xm2, "xm3", p.xm3);
    }

    /** One page of a project's records, newest first. */
    private static Map<String, Object> records(Call call, State.Project p, int page) {
        List<State.Record> all = new ArrayList<>(p.records);
        all.sort((a, b) -> b.add_time.compareTo(a.add_time));
        int size = call.state.rules.page_size;
        int pages = Math.max(1, (all.size() + size - 1) / size);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            State.Record r = all.get(i);
            list.add(Reply.obj("add_time", r.add_time, "money", r.money, "phone", r.phone));
        }
        return Reply.obj("pages", pages, "list", list);
    }

    private static State.Project project(Call call, String id) throws Refusal {
        State.Project p = null;
        try {
            p = call.state.project(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            // answered below
        }
        if (p == null) {
            throw Refusal.toast("项目不存在");
        }
        return p;
    }

    private static State.Holding holding(Call call, State.User user, String id) throws Refusal {
        for (State.Holding h : call.state.holdingsOf(user)) {
            if (String.valueOf(h.id).equals(id)) {
                return h;
            }
        }
        throw Refusal.toast("投资记录不存在");
    }

    private static State.Card card(Call call, State.User user, String id) throws Refusal {
        for (State.Card c : call.state.cardsOf(user)) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw Refusal.toast("银行卡不存在");
    }

    private static void checkPayPassword(State.User user, String payPassword) throws Refusal {
        if (!user.hasPayPassword()) {
            throw Refusal.toast("请先设置支付密码");
        }
        if (!user.pay_password.equals(payPassword)) {
            throw Refusal.toast("支付密码错误");
        }
    }

    /** A positive amount with at most two decimals. */
    private static double amount(String text, String error) throws Refusal {
        try {
            double value = Double.parseDouble(text);
            if (value > 0 && value == State.money(value)) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw Refusal.toast(error);
    }

    /** 385000.0 -> "385000", 0.5 -> "0.50": a plain number the app parses ("0" exactly when nothing is left). */
    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : State.money2(value);
    }

    private static long epochSeconds(String date) {
        return date == null || date.isEmpty() ? 0 : LocalDate.parse(date).atStartOfDay().toEpochSecond(ZoneOffset.ofHours(8));
    }
}
