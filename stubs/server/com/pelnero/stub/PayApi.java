/*
 * Stand-in for the Pelnero app's backend: recharge through the payment SDK, and the update check.
 *
 * pay/index books a pending order for one of the member's cards and hands the app the order (the
 * app's bean/PayOrder JSON) as AES text made with the app's AesCipher; the order carries the
 * address where the payment backend reports the payment (pay/notify on this server). Only that
 * report, an unsigned JSON POST {no_order, money_order, result_pay, oid_paybill} as the LianLian
 * backend sends, makes an order paid: it credits the balance and books a recharge deal, once.
 * pay/result answers ok only for a paid order of the member.
 *
 * service/update tells the latest version (State.version) against the app's version_no: the
 * force/recommend flags hold only for an older app. It publishes that version's package at
 * downloadUrl, a plain GET of this server.
 */
package com.pelnero.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnero.application.utils.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PayApi {
    /** the deal type of a recharge (State.deal_types) */
    static final int RECHARGE = 1;

    private PayApi() {
    }

    static void register(StubServer.Routes routes) {
        routes.post("pay/index", PayApi::index);
        routes.notice("pay/notify", PayApi::notice);
        routes.post("pay/result", PayApi::result);
        routes.post("service/update", PayApi::update);
    }

    /** A pending order of money for the member's card bank_id, encrypted for the payment SDK. */
    static Reply index(Call call) throws Refusal {
        State.User user = call.user();
        if (!"lianlian".equals(call.param("pay_type"))) {
            throw Refusal.toast("不支持的支付方式");
        }
        double money;
        try {
            money = State.money(Double.parseDouble(call.need("money")));
        } catch (NumberFormatException e) {
            throw Refusal.toast("充值金额有误");
        }
        if (money <= 0) {
            throw Refusal.toast("充值金额有误");
        }
        State.Card card = null;
        for (State.Card c : call.state.cardsOf(user)) {
            if (c.id.equals(call.param("bank_id"))) {
                card = c;
            }
        }
        if (card == null) {
            throw Refusal.toast("银行卡不存在");
        }
        if (card.allow_recharge == 0) {
            throw Refusal.toast("该银行卡暂不支持充值");
        }
        if (card.single_amt > 0 && money > card.single_amt) {
            throw Refusal.toast("超出该卡单笔充值限额");
        }
        State.Order order = new State.Order();
        order.no_order = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + call.state.newId();
        order.uid = user.id;
        order.money = money;
        order.bank_id = card.id;
        order.add_time = State.now();
        call.state.orders.add(order);
        String json = new Gson().toJson(Reply.obj("no_order", order.no_order, "money_order", State.money2(money),
                "notify_url", call.url("pay/notify")));
        try {
            return Reply.ok(new AesCipher().encrypt(json));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payment backend's report; a paid order is credited once, a repeated report changes nothing. */
    static Reply notice(Call call) {
        JsonObject report = new Gson().fromJson(new String(call.file("body"), StandardCharsets.UTF_8), JsonObject.class);
        State.Order order = order(call.state, report.has("no_order") ? report.get("no_order").getAsString() : null);
        boolean paid = report.has("result_pay") && "SUCCESS".equals(report.get("result_pay").getAsString());
        if (order == null || !paid || !report.has("money_order")
                || !State.money2(order.money).equals(report.get("money_order").getAsString())) {
            return notify("9999", "订单信息有误");
        }
        if (!order.paid) {
            order.paid = true;
            call.state.addDeal(call.state.userById(order.uid), RECHARGE, order.money, 0, "快捷充值");
        }
        return notify("0000", "交易成功");
    }

    /** ok once the member's order is paid. */
    static Reply result(Call call) throws Refusal {
        State.User user = call.user();
        State.Order order = order(call.state, call.need("no_order"));
        if (order == null || order.uid != user.id) {
            throw Refusal.toast("订单不存在");
        }
        if (!order.paid) {
            throw Refusal.toast("充值尚未到账");
        }
        return Reply.ok(order.no_order, "充值成功");
    }

    /** The latest version as the app's UpdateManager.UpdateBean, its package published at downloadUrl. */
    static Reply update(Call call) {
        State.Version latest = call.state.version;
        double current;
        try {
            current = Double.parseDouble(call.param("version_no"));
        } catch (RuntimeException e) {
            current = 0;
        }
        boolean older = current < latest.versionName;
        call.state.files.put(latest.downloadUrl, new State.StaticFile("application/vnd.android.package-archive",
                apk(latest.versionName)));
        return Reply.ok(Reply.obj("versionName", latest.versionName, "forceUpdate", older && latest.forceUpdate,
                "recomUpdate", older && latest.recomUpdate, "downloadUrl", call.url(latest.downloadUrl),
                "description", latest.description));
    }

    private static State.Order order(State state, String noOrder) {
        for (State.Order o : state.orders) {
            if (o.no_order.equals(noOrder)) {
                return o;
            }
        }
        return null;
    }

    /** The reply the LianLian backend expects to its report. */
    private static Reply notify(String code, String message) {
        String json = new Gson().toJson(Reply.obj("ret_code", code, "ret_msg", message));
        return Reply.raw(json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** A package for the version: a zip of some size (so a download shows progress), same bytes each time. */
    static byte[] apk(double version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(String.valueOf(version).getBytes(StandardCharsets.UTF_8));
            // This package holds no AndroidManifest.xml, and its classes.dex is random bytes, so
            // Android's package installer rejects it; the update check of the real backend hands
            // out a package that can be installed.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] body = new byte[200 * 1024];
            new Random(7).nextBytes(body);
            zip.write(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
