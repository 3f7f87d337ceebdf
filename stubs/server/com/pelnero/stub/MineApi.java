/*
 * Stand-in for the Pelnero app's backend: the member's own pages (the mine tab). Fund details
 * (bean/FundDetails), the ledger (bean/DealsBean), the member's investments by tab
 * (bean/BorrowListBean), the avatar upload (bean/HeaderImageBean), system notices
 * (bean/NoticeBean), the rows of the "more" page (bean/ConfigBean) and the feedback sent from it.
 */
package com.pelnero.stub;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MineApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MineApi() {
    }

    static void register(StubServer.Routes routes) {
        routes.post("member/capital", MineApi::capital);
        routes.post("member/deals", MineApi::deals);
        routes.post("member/borrow", MineApi::borrow);
        routes.post("member/upimg", MineApi::uploadAvatar);
        routes.post("member/notice", MineApi::notices);
        routes.post("member/readnotice", MineApi::readNotice);
        routes.post("service/moreconfig", MineApi::moreConfig);
        routes.post("service/feedback", MineApi::feedback);
    }

    /** FundDetails: total earned (digits), the balance, and the rows of the account. */
    static Reply capital(Call call) throws Refusal {
        State.User user = call.user();
        double capital = 0;
        double interest = 0;
        for (State.Holding h : call.state.holdingsOf(user)) {
            if (h.redeem_status < 3) {
                capital += h.capital;
                interest += h.interest;
            }
        }
        List<Object> rows = new ArrayList<>();
        rows.add(row("可用余额", user.balance));
        rows.add(row("冻结金额", user.freeze));
        rows.add(row("待收本金", capital));
        rows.add(row("待收收益", interest));
        rows.add(row("资产总额", user.balance + user.freeze + capital));
        return Reply.ok(Reply.obj("profited", State.money2(user.profited), "account_money", user.balance,
                "list", rows));
    }

    /** DealsBean: the member's ledger, newest first, a page at a time. */
    static Reply deals(Call call) throws Refusal {
        State.User user = call.user();
        List<State.Deal> all = new ArrayList<>();
        for (State.Deal d : call.state.deals) {
            if (d.uid == user.id) {
                all.add(d);
            }
        }
        all.sort(Comparator.comparing((State.Deal d) -> d.add_time).thenComparing(d -> d.id).reversed());
        int page = Math.max(1, call.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (State.Deal d : page(call, all, page)) {
            State.DealType type = call.state.deal_types.get(d.type);
            list.add(Reply.obj("id", d.id, "type_name", type.name, "type", d.type,
                    "affect_money", (d.amount > 0 ? "+" : "") + State.money2(d.amount),
                    "freeze_money", State.money2(d.freeze), "account_money", State.money2(d.balance),
                    "add_time", d.add_time, "info", d.info, "img_type", type.img));
        }
        return Reply.ok(paged(call, all.size(), page, list));
    }

    /**
     * BorrowListBean: the member's holdings in one tab, newest first. type 1 = the project is still
     * raising (open or full), 2 = it is repaying, 3 = it is finished. A row's id is the holding id,
     * which the redemption details take as invest_id.
     */
    static Reply borrow(Call call) throws Refusal {
        State.User user = call.user();
        int type = call.intParam("type", 0);
        if (type < 1 || type > 3) {
            throw Refusal.toast("参数错误");
        }
        List<State.Holding> all = new ArrayList<>();
        for (State.Holding h : call.state.holdingsOf(user)) {
            int status = call.state.project(h.pid).status;
            if (type == (status <= 4 ? 1 : status == 6 ? 2 : 3)) {
                all.add(h);
            }
        }
        all.sort(Comparator.comparing((State.Holding h) -> h.add_time).thenComparing(h -> h.id).reversed());
        int page = Math.max(1, call.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (State.Holding h : page(call, all, page)) {
            State.Project p = call.state.project(h.pid);
            list.add(Reply.obj("id", h.id, "status", h.redeem_status, "borrow_id", p.id, "borrow_name", p.name,
                    "desc_info", call.state.redeem_status.get(h.redeem_status),
                    "rectangular_icon", call.url(p.project_icon), "extra_icon", call.url(p.extra_icon),
                    "borrow_money", p.amount, "borrow_model", p.model, "borrow_interest_rate", p.rate,
                    "borrow_duration", p.term, "detb_add_time", seconds(h.add_time),
                    "add_time", seconds(p.release_time), "detb_status", 1, "has_pay", p.repaid,
                    "investor_capital", h.capital, "investor_interest", h.interest,
                    "message", p.message, "is_read_detail", p.readable()));
        }
        return Reply.ok(paged(call, all.size(), page, list));
    }

    /**
     * The avatar, a multipart upload with the picture in the part "img". It is stored and served
     * by GET at the new header_img; header_img_etime moves on so the app drops its cached copy.
     */
    static Reply uploadAvatar(Call call) throws Refusal {
        State.User user = call.user();
        byte[] picture = call.file("img");
        if (picture == null || picture.length == 0) {
            throw Refusal.toast("请选择图片");
        }
        long previous = user.header_img_etime == null || user.header_img_etime.isEmpty()
                ? 0 : Long.parseLong(user.header_img_etime);
        long etime = Math.max(previous + 1, Instant.now().getEpochSecond());
        if (user.header_img != null && user.header_img.startsWith("upload/")) {
            call.state.files.remove(user.header_img);
        }
        user.header_img = "upload/avatar_" + user.id + "_" + etime + ".jpg";
        user.header_img_etime = String.valueOf(etime);
        call.state.files.put(user.header_img, new State.StaticFile("image/jpeg", picture));
        return Reply.ok(Reply.obj("header_img", call.url(user.header_img), "header_img_etime", user.header_img_etime),
                "头像上传成功");
    }

    /** NoticeBean: the member's notices, newest first, with the read and unread counts of all. */
    static Reply notices(Call call) throws Refusal {
        State.User user = call.user();
        List<State.Notice> all = call.state.noticesOf(user);
        all.sort(Comparator.comparing((State.Notice n) -> n.send_time).thenComparing(n -> n.id).reversed());
        int unread = 0;
        for (State.Notice n : all) {
            if (!n.read) {
                unread++;
            }
        }
        int page = Math.max(1, call.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (State.Notice n : page(call, all, page)) {
            list.add(Reply.obj("id", n.id, "send_name", n.send_name, "status", n.read ? 1 : 0, "title", n.title,
                    "msg", n.msg, "send_time", n.send_time, "uid", n.uid));
        }
        Map<String, Object> bean = paged(call, all.size(), page, list);
        bean.put("read_num", all.size() - unread);
        bean.put("total_num", all.size());
        bean.put("unread_num", unread);
        return Reply.ok(bean);
    }

    /** Marks one of the member's notices read. */
    static Reply readNotice(Call call) throws Refusal {
        State.User user = call.user();
        int id = call.intParam("id", 0);
        for (State.Notice n : call.state.noticesOf(user)) {
            if (n.id == id) {
                n.read = true;
                return Reply.ok("", "已读");
            }
        }
        throw Refusal.toast("消息不存在");
    }

    /** The rows of the "more" page, each a page on this server. */
    static Reply moreConfig(Call call) {
        List<Object> rows = new ArrayList<>();
        for (State.MoreItem item : call.state.more) {
            rows.add(Reply.obj("title", item.title, "url", call.url(item.url)));
        }
        return Reply.ok(rows);
    }

    /** Keeps the text under the signed-in member's name, or the device's id when signed out. */
    static Reply feedback(Call call) throws Refusal {
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw Refusal.toast("请填写反馈内容");
        }
        State.User user = call.state.userByToken(call.param("token"));
        State.Feedback item = new State.Feedback();
        item.from = user != null ? user.user_name : "device " + call.param("device_id");
        item.content = content;
        item.add_time = State.now();
        call.state.feedback.add(item);
        return Reply.ok("", "感谢您的反馈");
    }

    private static Map<String, Object> row(String name, double value) {
        return Reply.obj("name", name, "value", State.money2(value));
    }

    /** The items of page (from 1) of all. */
    private static <T> List<T> page(Call call, List<T> all, int page) {
        int size = call.state.rules.page_size;
        int from = Math.min((page - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    /** The paging fields of the app's list beans around list; an empty list is one page. */
    private static Map<String, Object> paged(Call call, int total, int page, List<Object> list) {
        int size = call.state.rules.page_size;
        return Reply.obj("page", page, "pagesize", size, "total_page", Math.max(1, (total + size - 1) / size),
                "list", list);
    }

    /** "yyyy-MM-dd HH:mm:ss" (Beijing time) as epoch seconds. */
    private static long seconds(String time) {
        return LocalDateTime.parse(time, TIME).toEpochSecond(ZoneOffset.ofHours(8));
    }
}
