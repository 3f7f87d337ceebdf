/*
 * Stand-in for the Pelnero app's backend: the server's data. Everything is kept in memory and
 * seeded from the one data file stubs/server/seed.json (same field names as below). Seeded lists
 * refer to each other by id (uid = user id, pid = project id). The runtime parts (captchas,
 * registrations in progress, SMS codes, tickets, served files) start empty on every load.
 *
 * Times come from java.time, never System.currentTimeMillis: under Robolectric the latter is the
 * test's paused clock.
 */
package com.pelnero.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {

    /** A member. Verify flags other than safe_question follow from the data (see the methods). */
    public static final class User {
        public int id;
        public String user_name;
        public String phone;
        public String password;
        /** null until a pay password is set */
        public String pay_password;
        public String real_name;
        public String idcard;
        /** 0 unknown, 1 male, 2 female */
        public int sex;
        public String header_img;
        public String header_img_etime;
        public String rec_name;
        public String reg_time;
        public boolean frozen;
        public boolean safe_question;
        public double balance;
        public double freeze;
        public double profited;
        public double today_profit;
        public int jifen;
        public int active_jifen;
        /** the session token, null when signed out */
        public String token;
        public String device_token;

        public boolean realNameVerified() {
            return real_name != null && !real_name.isEmpty() && idcard != null && !idcard.isEmpty();
        }

        public boolean hasPayPassword() {
            return pay_password != null;
        }
    }

    /** A loan project. Raised money is the sum of its records. */
    public static final class Project {
        public int id;
        public String name;
        public String model;
        public String model_image;
        public String project_icon;
        public String extra_icon;
        public double amount;
        /** yearly rate in percent, e.g. 8.5 */
        public double rate;
        /** months */
        public int term;
        /** 1 coming soon, 2 open, 4 full, 6 repaying, 7 finished (titles: State.project_status) */
        public int status;
        public int start_money;
        public String release_time;
        public String end_time;
        /** the day interest starts; the repay plan is one date a month after it, term times */
        public String value_date;
        /** how many instalments of the plan are paid */
        public int repaid;
        public String redeem_type;
        public String redeem_mechanism;
        public String repay_type;
        public String xm1;
        public String xm2;
        public String xm3;
        /** shown instead of the details while the project cannot be opened (status 1) */
        public String message;
        public List<Protocol> protocol = new ArrayList<>();
        public List<Record> records = new ArrayList<>();

        public double raised() {
            double sum = 0;
            for (Record r : records) {
                sum += r.money;
            }
            return money(sum);
        }

        public double left() {
            return money(Math.max(0, amount - raised()));
        }

        public int progress() {
            return status >= 4 ? 100 : (int) Math.floor(raised() * 100 / amount);
        }

        public boolean readable() {
            return status != 1;
        }

        /** the repayment dates, one a month after value_date; empty before the project starts */
        public List<String> repayPlan() {
            List<String> plan = new ArrayList<>();
            if (value_date != null && !value_date.isEmpty()) {
                LocalDate start = LocalDate.parse(value_date);
                for (int i = 1; i <= term; i++) {
                    plan.add(start.plusMonths(i).toString());
                }
            }
            return plan;
        }
    }

    public static final class Protocol {
        public String title;
        /** relative to the server address */
        public String url;
    }

    /** One investment in a project, as the project's record list shows it. */
    public static final class Record {
        /** 0 for investors who are not seeded users */
        public int uid;
        /** masked, e.g. 138****0001 */
        public String phone;
        public double money;
        public String add_time;
    }

    /** A user's stake in a project; its id is the invest_id / redeem_id / Borrow.id. */
    public static final class Holding {
        public int id;
        public int uid;
        public int pid;
        public double capital;
        public double interest;
        public double fee;
        /** 0 not due, 1 redeemable, 2 redeeming, 3 redeemed (titles: State.redeem_status) */
        public int redeem_status;
        public String add_time;
    }

    /** One line of a user's ledger; balance is the account money after it. */
    public static final class Deal {
        public int id;
        public int uid;
        /** a key of State.deal_types */
        public int type;
        public double amount;
        public double freeze;
        public double balance;
        public String add_time;
        public String info;
    }

    public static final class DealType {
        public String name;
        /** 1..7, the ledger icon */
        public int img;
    }

    /** A user's bank card, with the fields of the app's SaftetyBean.Bank; card_no is the full number. */
    public static final class Card {
        public String id;
        public String uid;
        public String card_no;
        public String bank_num;
        public String bank_name;
        public String bank_mark;
        public String bank_province;
        public String bank_city;
        public String bank_address;
        public int default_card;
        public int allow_recharge;
        public int single_amt;
        public int max_card_num;
        public int flag;
        public String show_limit;
        public String bankcode;
        public String add_time;
        public String upd_time;
        public String yeepay;
        public String lianlian;
    }

    /** A bank a card can be added for. */
    public static final class Bank {
        public String bank_mark;
        public String bank_name;
        public boolean allow_recharge;
        public int single_amt;
        public String show_limit;
        public String bankcode;
    }

    public static final class Notice {
        public int id;
        public int uid;
        public String send_name;
        public String title;
        public String msg;
        /** yyyy-MM-dd HH:mm:ss */
        public String send_time;
        public boolean read;
    }

    public static final class Banner {
        public String image;
        public String url;
        public String title;
        public boolean is_login;
        public String act_id;
    }

    /** Platform totals before the seeded projects; the served census adds the live figures. */
    public static final class Census {
        public double invest_base;
        public double earning_base;
    }

    public static final class Switcher {
        public boolean touzixieyi;
        public boolean zhifuxieyi;
        public List<CenterActivity> center_activity = new ArrayList<>();
    }

    public static final class CenterActivity {
        public String name;
        public String url;
        public String act_id;
        public boolean is_login;
        public boolean if_no_login_show;
        public String icon;
    }

    /** A row of the "more" page. */
    public static final class MoreItem {
        public String title;
        public String url;
    }

    /** The latest app version, for the update check. */
    public static final class Version {
        public double versionName;
        public boolean forceUpdate;
        public boolean recomUpdate;
        public String downloadUrl;
        public String description;
    }

    /** Limits and fees. */
    public static final class Rules {
        public int page_size;
        public int sms_minutes;
        public double withdraw_fee_rate;
        public double withdraw_fee_begin;
        public double withdraw_fee_max;
        public double withdraw_day_max;
    }

    /** A recharge order waiting for the payment SDK. */
    public static final class Order {
        public String no_order;
        public int uid;
        public double money;
        public String bank_id;
        public boolean paid;
        public String add_time;
    }

    /** Feedback from the "more" page: from is a user name, or "device <id>" when signed out. */
    public static final class Feedback {
        public String from;
        public String content;
        public String add_time;
    }

    /** A one-time token (find-pass, phone change, ...) for a user. */
    public static final class Ticket {
        public String kind;
        public int uid;
        public LocalDateTime expires;
    }

    /** A file served by GET: generated images, pages, uploads. */
    public static final class StaticFile {
        public final String type;
        public final byte[] bytes;

        public StaticFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    // ---- seeded data (the field names are the keys of seed.json) ----
    public int last_id;
    public List<User> users = new ArrayList<>();
    public List<Project> projects = new ArrayList<>();
    public List<Holding> holdings = new ArrayList<>();
    public List<Deal> deals = new ArrayList<>();
    public Map<Integer, DealType> deal_types = new HashMap<>();
    public List<Card> cards = new ArrayList<>();
    public List<Bank> banks = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public Census census = new Census();
    public Switcher switcher = new Switcher();
    public List<MoreItem> more = new ArrayList<>();
    public Version version = new Version();
    public Rules rules = new Rules();
    public List<Order> orders = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public Map<Integer, String> project_status = new HashMap<>();
    public Map<Integer, String> redeem_status = new HashMap<>();
    /** path -> HTML text */
    public Map<String, String> pages = new LinkedHashMap<>();
    /** path -> "WIDTHxHEIGHT rrggbb", a solid placeholder picture */
    public Map<String, String> images = new LinkedHashMap<>();

    // ---- runtime state ----
    /** uncode -> the captcha text last shown for it */
    public transient Map<String, String> captchas = new HashMap<>();
    /** uncode -> {user_name, phone} that passed register step 1 */
    public transient Map<String, String[]> registrations = new HashMap<>();
    /** phone -> the last SMS code sent to it */
    public transient Map<String, String> smsCodes = new HashMap<>();
    public transient Map<String, LocalDateTime> smsExpires = new HashMap<>();
    public transient Map<String, Ticket> tickets = new HashMap<>();
    /** path -> file served by GET */
    public transient Map<String, StaticFile> files = new HashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Reads the seed file and builds the served pages and pictures. */
    static State load(String seedPath) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        // Gson builds State through its constructor, so the runtime maps start empty.
        State state = new Gson().fromJson(json, State.class);
        for (Map.Entry<String, String> page : state.pages.entrySet()) {
            state.files.put(page.getKey(), new StaticFile("text/html;charset=UTF-8",
                    page.getValue().getBytes(StandardCharsets.UTF_8)));
        }
        for (Map.Entry<String, String> image : state.images.entrySet()) {
            String[] spec = image.getValue().split("[x ]");
            state.files.put(image.getKey(), new StaticFile("image/png", Pictures.solid(
                    Integer.parseInt(spec[0]), Integer.parseInt(spec[1]), Integer.parseInt(spec[2], 16))));
        }
        return state;
    }

    // ---- lookups ----

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** by user name or by phone, as the sign-in screens accept either */
    public User userByNameOrPhone(String name) {
        for (User u : users) {
            if (u.user_name.equalsIgnoreCase(name) || u.phone.equals(name)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public Project project(int id) {
        for (Project p : projects) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public List<Card> cardsOf(User user) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards) {
            if (c.uid.equals(String.valueOf(user.id))) {
                list.add(c);
            }
        }
        return list;
    }

    public Card defaultCard(User user) {
        for (Card c : cardsOf(user)) {
            if (c.default_card == 1) {
                return c;
            }
        }
        return null;
    }

    public List<Holding> holdingsOf(User user) {
        List<Holding> list = new ArrayList<>();
        for (Holding h : holdings) {
            if (h.uid == user.id) {
                list.add(h);
            }
        }
        return list;
    }

    public List<Notice> noticesOf(User user) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.uid == user.id) {
                list.add(n);
            }
        }
        return list;
    }

    public boolean hasUnreadNotice(User user) {
        for (Notice n : noticesOf(user)) {
            if (!n.read) {
                return true;
            }
        }
        return false;
    }

    // ---- changes every area needs ----

    public int newId() {
        return ++last_id;
    }

    public String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    /** Books money on a user's account (negative = out) and appends it to the ledger. */
    public Deal addDeal(User user, int type, double amount, double freeze, String info) {
        user.balance = money(user.balance + amount);
        user.freeze = money(user.freeze + freeze);
        Deal deal = new Deal();
        deal.id = newId();
        deal.uid = user.id;
        deal.type = type;
        deal.amount = money(amount);
        deal.freeze = money(freeze);
        deal.balance = user.balance;
        deal.add_time = now();
        deal.info = info;
        deals.add(deal);
        return deal;
    }

    /** "Sends" an SMS code: it is kept here and printed, nothing leaves the machine. */
    public String sendSms(String phone) {
        String code = digits(6);
        smsCodes.put(phone, code);
        smsExpires.put(phone, LocalDateTime.now().plusMinutes(rules.sms_minutes));
        System.out.println("[sms] " + phone + " -> " + code);
        return code;
    }

    /** True if code is the live code last sent to phone; a matching code is used up. */
    public boolean checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code) || LocalDateTime.now().isAfter(smsExpires.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        smsExpires.remove(phone);
        return true;
    }

    /** A new captcha text for uncode (4 digits, the captcha field takes numbers only). */
    public String newCaptcha(String uncode) {
        String text = digits(4);
        captchas.put(uncode, text);
        System.out.println("[captcha] " + uncode + " -> " + text);
        return text;
    }

    /** True if code is the text last shown for uncode. Any check uses the captcha up. */
    public boolean checkCaptcha(String uncode, String code) {
        String shown = uncode == null ? null : captchas.remove(uncode);
        return shown != null && shown.equals(code);
    }

    public String issueTicket(String kind, User user, int minutes) {
        Ticket ticket = new Ticket();
        ticket.kind = kind;
        ticket.uid = user.id;
        ticket.expires = LocalDateTime.now().plusMinutes(minutes);
        String token = newToken();
        tickets.put(token, ticket);
        return token;
    }

    /** The live ticket of this kind under token (not used up), or null. */
    public Ticket ticket(String token, String kind) {
        Ticket ticket = token == null ? null : tickets.get(token);
        if (ticket == null || !ticket.kind.equals(kind) || LocalDateTime.now().isAfter(ticket.expires)) {
            return null;
        }
        return ticket;
    }

    // ---- formats ----

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    public static String money2(double value) {
        return String.format("%.2f", value);
    }

    /** 13800000001 -> 138****0001 */
    public static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 110101199003071234 -> 1101**********1234 */
    public static String maskIdcard(String idcard) {
        if (idcard == null || idcard.length() < 8) {
            return idcard;
        }
        StringBuilder sb = new StringBuilder(idcard.substring(0, 4));
        for (int i = 4; i < idcard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idcard.substring(idcard.length() - 4)).toString();
    }

    static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
