/*
 * Stand-in for the Pelnero app's backend: the home page, the project lists and the switcher.
 * Project cards have the shape of the app's bean/InvestmentBean (total_money in 万).
 */
package com.pelnero.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class HomeApi {
    /** projects recommended on the home page */
    static final int RECOMMENDED = 2;

    private HomeApi() {
    }

    static void register(StubServer.Routes routes) {
        routes.post("product/index", HomeApi::index);
        routes.post("product/lists", HomeApi::lists);
        routes.post("product/history", HomeApi::history);
        routes.post("service/switcher", HomeApi::switcher);
    }

    /** MainPageBean: banners, platform totals, and open projects first as recommendations. */
    static Reply index(Call call) {
        State state = call.state;
        List<Object> banners = new ArrayList<>();
        for (State.Banner b : state.banners) {
            banners.add(Reply.obj("image", call.url(b.image), "url", call.url(b.url), "title", b.title,
                    "is_login", b.is_login, "act_id", b.act_id));
        }
        double invest = state.census.invest_base;
        for (State.Project p : state.projects) {
            invest += p.raised();
        }
        double earning = state.census.earning_base;
        for (State.User u : state.users) {
            earning += u.profited;
        }
        List<State.Project> projects = new ArrayList<>(state.projects);
        projects.sort(Comparator.comparing((State.Project p) -> p.status != 2).thenComparing(p -> -p.id));
        List<Object> recommend = new ArrayList<>();
        for (State.Project p : projects.subList(0, Math.min(RECOMMENDED, projects.size()))) {
            recommend.add(card(call, p));
        }
        return Reply.ok(Reply.obj("banner", banners,
                "census", Reply.obj("invest", State.money(invest), "earning", State.money(earning)),
                "recommend", recommend));
    }

    /** The invest tab: projects not yet repaying (open, coming soon, full). */
    static Reply lists(Call call) {
        List<State.Project> projects = new ArrayList<>();
        for (State.Project p : call.state.projects) {
            if (p.status <= 4) {
                projects.add(p);
            }
        }
        projects.sort(Comparator.comparing((State.Project p) -> p.status == 2 ? 0 : p.status == 1 ? 1 : 2)
                .thenComparing(p -> p.id));
        List<Object> cards = new ArrayList<>();
        for (State.Project p : projects) {
            cards.add(card(call, p));
        }
        return Reply.ok(cards);
    }

    /** InvHistoryBean: repaying and finished projects, newest first, a page at a time. */
    static Reply history(Call call) {
        List<State.Project> projects = new ArrayList<>();
        for (State.Project p : call.state.projects) {
            if (p.status >= 6) {
                projects.add(p);
            }
        }
        projects.sort(Comparator.comparing((State.Project p) -> -p.id));
        int size = call.state.rules.page_size;
        int pages = Math.max(1, (projects.size() + size - 1) / size);
        int page = Math.max(1, call.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(page * size, projects.size()); i++) {
            list.add(card(call, projects.get(i)));
        }
        return Reply.ok(Reply.obj("pages", pages, "list", list));
    }

    /** SwitcherBean: agreement flags and the activity entries of the mine tab. */
    static Reply switcher(Call call) {
        State.Switcher s = call.state.switcher;
        List<Object> activities = new ArrayList<>();
        for (State.CenterActivity a : s.center_activity) {
            activities.add(Reply.obj("name", a.name, "url", call.url(a.url), "act_id", a.act_id,
                    "is_login", a.is_login, "if_no_login_show", a.if_no_login_show, "icon", call.url(a.icon)));
        }
        return Reply.ok(Reply.obj("touzixieyi", s.touzixieyi, "zhifuxieyi", s.zhifuxieyi,
                "center_activity", activities));
    }

    /** A project as bean/InvestmentBean. */
    static Map<String, Object> card(Call call, State.Project p) {
        String rate = rate(p.rate);
        return Reply.obj("id", p.id, "name", p.name, "model", p.model, "model_image", call.url(p.model_image),
                "status", Reply.obj("code", p.status, "title", call.state.project_status.get(p.status)),
                "year_earning", rate, "invest_term", p.term + "个月", "total_money", (int) (p.amount / 10000),
                "progress", p.progress(), "extra_icon", call.url(p.extra_icon), "year_earning_percent", rate + "%",
                "message", p.message, "is_read_detail", p.readable());
    }

    /** 8.5 -> "8.5", 9.0 -> "9" */
    static String rate(double rate) {
        return rate == Math.rint(rate) ? String.valueOf((int) rate) : String.valueOf(rate);
    }
}
