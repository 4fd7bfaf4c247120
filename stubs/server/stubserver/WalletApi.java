// Part of the backend stand-in (stubs/server): the wallet paths of dapi SealAction (api/money/*,
// api/user/wallet, api/user/setTradePass, api/user/editTradePass): pay password, orders paid with it,
// transfers, red packets, QR payments and withdrawals, moving the users' one balance (Store.User.money).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.route;

/** Wallet endpoints; the acting user is header uid. */
final class WalletApi {

    /** SealConst.ReqCode answers of api/money/payOrder. */
    static final int PAY_PWD_NIL = 10001, PAY_PWD_ERROR = 10002, PAY_MONEY_ERROR = 10003;
    /** Flat withdrawal fee, in yuan. */
    static final BigDecimal FEE = new BigDecimal("2");
    /** A red packet or transfer not taken within a day is returned. */
    static final long DAY = 24 * 3600;
    private static final String[][] BANKS = {{"1", "Bank of China"}, {"2", "ICBC"}, {"3", "HSBC"}};
    private static final Random RANDOM = new Random();

    /** A user's pay password (table "tradepass"). */
    static final class TradePass {
        String uid;
        String password;
    }

    /** Money a user owes until paid with the pay password (table "orders"). */
    static final class Order {
        String no;
        String payer;
        BigDecimal amount;
        String object;
        boolean paid;
        /** Paid to this user at once (a QR payment), or null. */
        String payee;
    }

    /** A transfer to a friend (table "transfers"): status 0 pending, 1 received, 2 returned. */
    static final class Transfer {
        String id;
        Order order;
        String receiver;
        int status;
        long created, received, refunded;
    }

    /** A red packet (table "redpackets"): type 1 luck (total split at random), 2 equal shares, 3 to a friend. */
    static final class Packet {
        String id;
        Order order;
        String objId;
        int type;
        String content;
        long created, openAt;
        /** Shares not yet picked, in cents, taken first to last. */
        final List<Long> shares = new ArrayList<>();
        final List<Pick> picks = new ArrayList<>();
        int number;
        boolean returned;
    }

    static final class Pick {
        String uid;
        long cents;
        long time;
    }

    private WalletApi() {
    }

    static void register() {
        route("api/user/wallet", WalletApi::wallet);
        route("api/user/setTradePass", WalletApi::setTradePass);
        route("api/user/editTradePass", WalletApi::editTradePass);
        route("api/money/orderDetail", WalletApi::orderDetail);
        route("api/money/payOrder", WalletApi::payOrder);
        route("api/money/transfer", WalletApi::transfer);
        route("api/money/codePay", WalletApi::codePay);
        route("api/money/transDetail", WalletApi::transDetail);
        route("api/money/receive", WalletApi::receive);
        route("api/money/refundTransfer", WalletApi::refundTransfer);
        route("api/money/sendRed", WalletApi::sendRed);
        route("api/money/redDetail", WalletApi::redDetail);
        route("api/money/pickRed", WalletApi::pickRed);
        route("api/money/withdraw", WalletApi::withdraw);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    static String yuan(long cents) {
        return yuan(BigDecimal.valueOf(cents, 2));
    }

    /** A positive amount with at most 2 decimals, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text == null ? "" : text.trim());
            return v.signum() > 0 && v.stripTrailingZeros().scale() <= 2 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static TradePass tradePass(Store store, String uid) {
        return store.<TradePass>find("tradepass", t -> t.uid.equals(uid));
    }

    private static Object wallet(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        JSONObject o = new JSONObject(true);
        o.put("money", yuan(u.money));
        o.put("trade_password", tradePass(req.store, u.id) == null ? "0" : "1");
        return ok(o);
    }

    private static boolean sixDigits(String p) {
        return p != null && p.matches("\\d{6}");
    }

    private static Object setTradePass(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        if (tradePass(req.store, u.id) != null) {
            return fail("A pay password is set already: change it instead");
        }
        if (!sixDigits(req.param("password"))) {
            return fail("The pay password is 6 digits");
        }
        TradePass t = new TradePass();
        t.uid = u.id;
        t.password = req.param("password");
        req.store.table("tradepass").add(t);
        return ok("Pay password set", null);
    }

    /** password = the current one, newPassword = the new one. */
    private static Object editTradePass(Request req) {
        Store.User u = req.user();
        TradePass t = u == null ? null : tradePass(req.store, u.id);
        if (t == null) {
            return fail("Set a pay password first");
        }
        if (!t.password.equals(req.param("password"))) {
            return fail("Wrong pay password");
        }
        if (!sixDigits(req.param("newPassword"))) {
            return fail("The pay password is 6 digits");
        }
        t.password = req.param("newPassword");
        return ok("Pay password changed", null);
    }

    static Order newOrder(Request req, BigDecimal amount, String object) {
        Order o = new Order();
        o.no = "P" + req.store.nextId();
        o.payer = req.uid;
        o.amount = amount;
        o.object = object;
        req.store.table("orders").add(o);
        return o;
    }

    /** The acting user's order by number, or null. */
    static Order order(Request req) {
        String no = req.param("order_no");
        return req.store.<Order>find("orders", o -> o.no.equals(no) && o.payer.equals(req.uid));
    }

    private static Object orderDetail(Request req) {
        Order o = order(req);
        if (o == null) {
            return fail("No such order");
        }
        JSONObject d = new JSONObject(true);
        d.put("order_no", o.no);
        d.put("object", o.object);
        d.put("amount", yuan(o.amount));
        d.put("money", yuan(req.user().money));
        return ok(d);
    }

    private static Object payOrder(Request req) {
        Order o = order(req);
        if (o == null || o.paid) {
            return fail(o == null ? "No such order" : "The order is paid already");
        }
        TradePass t = tradePass(req.store, req.uid);
        if (t == null) {
            return envelope(PAY_PWD_NIL, "Set a pay password first", null);
        }
        if (!t.password.equals(req.param("password"))) {
            return envelope(PAY_PWD_ERROR, "Wrong pay password", null);
        }
        Store.User payer = req.user();
        if (payer.money.compareTo(o.amount) < 0) {
            return envelope(PAY_MONEY_ERROR, "The balance is too low", null);
        }
        payer.money = payer.money.subtract(o.amount);
        o.paid = true;
        if (o.payee != null) {
            Store.User payee = req.store.user(o.payee);
            payee.money = payee.money.add(o.amount);
        }
        return ok("Paid", null);
    }

    /** The answer {trade_id, order_no} of a new transfer, red packet or QR payment. */
    static Object created(String tradeId, Order o) {
        JSONObject d = new JSONObject(true);
        d.put("trade_id", tradeId);
        d.put("order_no", o.no);
        return ok(d);
    }

    /** The other user of a payment (user_id), refused when unknown or oneself. */
    static Store.User payee(Request req) {
        Store.User to = req.store.user(req.param("user_id"));
        return to == null || to.id.equals(req.uid) ? null : to;
    }

    private static Object transfer(Request req) {
        BigDecimal amount = amount(req.param("amount"));
        Store.User to = payee(req);
        if (req.user() == null || to == null || amount == null) {
            return fail(amount == null ? "Enter a valid amount" : "No such recipient");
        }
        Transfer t = new Transfer();
        t.id = req.store.nextId();
        t.order = newOrder(req, amount, "Transfer to " + to.nickname);
        t.receiver = to.id;
        t.created = now();
        req.store.table("transfers").add(t);
        return created(t.id, t.order);
    }

    /** A QR payment: paid straight to the user whose receive code was scanned. */
    private static Object codePay(Request req) {
        BigDecimal amount = amount(req.param("amount"));
        Store.User to = payee(req);
        if (req.user() == null || to == null || amount == null) {
            return fail(amount == null ? "Enter a valid amount" : "No such recipient");
        }
        Order o = newOrder(req, amount, "Payment to " + to.nickname);
        o.payee = to.id;
        return created(o.no, o);
    }

    /** A paid transfer the acting user sent or receives, returned to the sender once a day has passed. */
    static Transfer findTransfer(Request req, boolean receiverOnly) {
        String id = req.param("trade_id");
        Transfer t = req.store.<Transfer>find("transfers", each -> each.id.equals(id) && each.order.paid
                && (req.uid.equals(each.receiver) || !receiverOnly && req.uid.equals(each.order.payer)));
        if (t != null && t.status == 0 && now() - t.created > DAY) {
            refund(req.store, t);
        }
        return t;
    }

    static void refund(Store store, Transfer t) {
        Store.User sender = store.user(t.order.payer);
        sender.money = sender.money.add(t.order.amount);
        t.status = 2;
        t.refunded = now();
    }

    private static String time(long seconds) {
        return seconds == 0 ? "" : String.valueOf(seconds);
    }

    private static Object transDetail(Request req) {
        Transfer t = findTransfer(req, false);
        if (t == null) {
            return fail("No such transfer");
        }
        JSONObject d = new JSONObject(true);
        d.put("send_user_id", t.order.payer);
        d.put("status", t.status);
        d.put("receive_username", req.store.user(t.receiver).nickname);
        d.put("amount", yuan(t.order.amount));
        d.put("create_time", time(t.created));
        d.put("receive_time", time(t.received));
        d.put("refund_time", time(t.refunded));
        return ok(d);
    }

    private static Object receive(Request req) {
        Transfer t = findTransfer(req, true);
        if (t == null || t.status != 0) {
            return fail(t == null ? "No such transfer" : "The transfer is settled already");
        }
        Store.User u = req.user();
        u.money = u.money.add(t.order.amount);
        t.status = 1;
        t.received = now();
        return ok("Received", null);
    }

    private static Object refundTransfer(Request req) {
        Transfer t = findTransfer(req, true);
        if (t == null || t.status != 0) {
            return fail(t == null ? "No such transfer" : "The transfer is settled already");
        }
        refund(req.store, t);
        return ok("Returned", null);
    }

    /**
     * obj_id (group, or the friend for type 3), amount (the total; per packet for type 2), type,
     * content, number, optional fixed_time (seconds) before which it can't be opened.
     */
    private static Object sendRed(Request req) {
        BigDecimal amount = amount(req.param("amount"));
        String type = req.param("type", "");
        String number = req.param("number", "");
        if (req.user() == null || amount == null || !type.matches("[123]") || !number.matches("[1-9]\\d{0,2}")) {
            return fail(amount == null ? "Enter a valid amount" : "Wrong packet type or number");
        }
        Packet p = new Packet();
        p.type = Integer.parseInt(type);
        p.number = p.type == 3 ? 1 : Integer.parseInt(number);
        long cents = amount.movePointRight(2).longValue();
        long total = p.type == 2 ? cents * p.number : cents;
        if (total < p.number) {
            return fail("Each packet holds 0.01 at least");
        }
        for (int i = p.number; i > 0; i--) {
            // luck: each share at random between 0.01 and twice the mean of what is left
            long share = p.type != 1 ? total / i : i == 1 ? total : 1 + (long) (RANDOM.nextDouble() * (2 * total / i - 1));
            share = Math.min(share, total - (i - 1));
            p.shares.add(share);
            total -= share;
        }
        p.id = req.store.nextId();
        p.objId = req.param("obj_id", "");
        p.content = req.param("content", "");
        p.created = now();
        p.openAt = Long.parseLong(req.param("fixed_time", "0"));
        p.order = newOrder(req, BigDecimal.valueOf(sum(p.shares), 2), "Red packet");
        req.store.table("redpackets").add(p);
        return created(p.id, p.order);
    }

    static long sum(List<Long> cents) {
        long s = 0;
        for (long c : cents) {
            s += c;
        }
        return s;
    }

    /** A paid packet by trade_id; what is left after a day goes back to the sender. */
    static Packet packet(Request req) {
        String id = req.param("trade_id");
        Packet p = req.store.<Packet>find("redpackets", each -> each.id.equals(id) && each.order.paid);
        if (p != null && !p.returned && !p.shares.isEmpty() && now() - p.created > DAY) {
            Store.User sender = req.store.user(p.order.payer);
            sender.money = sender.money.add(BigDecimal.valueOf(sum(p.shares), 2));
            p.returned = true;
        }
        return p;
    }

    static Pick pickOf(Packet p, String uid) {
        return Store.first(p.picks, k -> k.uid.equals(uid));
    }

    /** The packet as the acting user sees it (RpInfoModel). */
    static JSONObject info(Request req, Packet p) {
        Store.User sender = req.store.user(p.order.payer);
        Pick mine = pickOf(p, req.uid);
        long picked = 0, best = -1;
        for (Pick k : p.picks) {
            picked += k.cents;
            best = Math.max(best, k.cents);
        }
        JSONObject o = new JSONObject(true);
        o.put("isSelf", sender.id.equals(req.uid) ? 1 : 0);
        o.put("type", p.type);
        o.put("envelopsStatus", mine != null ? 4 : p.returned ? 3 : p.shares.isEmpty() ? 2 : 1);
        o.put("user_id", sender.id);
        o.put("username", sender.nickname);
        o.put("avatar", sender.avatar);
        o.put("content", p.content);
        o.put("grabMoney", mine == null ? "" : yuan(mine.cents));
        o.put("total", p.number);
        o.put("receTotal", p.picks.size());
        o.put("totalMoney", yuan(p.order.amount));
        o.put("receTotalMoney", yuan(picked));
        JSONArray history = new JSONArray();
        for (Pick k : p.picks) {
            Store.User u = req.store.user(k.uid);
            JSONObject h = new JSONObject(true);
            h.put("image", u.avatar);
            h.put("username", u.nickname);
            h.put("amount", yuan(k.cents));
            // the luckiest pick of a luck packet, once all are picked
            h.put("isbluck", p.type == 1 && p.shares.isEmpty() && k.cents == best ? 1 : 0);
            h.put("create_time", String.valueOf(k.time));
            history.add(h);
        }
        o.put("receiveHistory", history);
        return o;
    }

    private static Object redDetail(Request req) {
        Packet p = req.user() == null ? null : packet(req);
        return p == null ? fail("No such red packet") : ok(info(req, p));
    }

    /** Takes the next share; refused (with the packet) when already picked, none left, expired, not open yet or not one's own friend packet. */
    private static Object pickRed(Request req) {
        Packet p = req.user() == null ? null : packet(req);
        if (p == null) {
            return fail("No such red packet");
        }
        String refusal = pickOf(p, req.uid) != null ? "You have opened it already"
                : p.returned ? "The red packet has expired"
                : p.shares.isEmpty() ? "None left"
                : now() < p.openAt ? "It opens later"
                : p.type == 3 && !req.uid.equals(p.objId) ? "It is not for you" : null;
        if (refusal != null) {
            return envelope(0, refusal, info(req, p));
        }
        Pick k = new Pick();
        k.uid = req.uid;
        k.cents = p.shares.remove(0);
        k.time = now();
        p.picks.add(k);
        Store.User u = req.user();
        u.money = u.money.add(BigDecimal.valueOf(k.cents, 2));
        return ok(info(req, p));
    }

    /** GET: what may be withdrawn, the fee and the banks; POST money (whole yuan) to a bank card. */
    private static Object withdraw(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return fail("Not signed in");
        }
        if ("GET".equals(req.method)) {
            JSONObject d = new JSONObject(true);
            d.put("money", yuan(u.money));
            d.put("fee", yuan(FEE));
            JSONArray banks = new JSONArray();
            for (String[] b : BANKS) {
                JSONObject bank = new JSONObject(true);
                bank.put("id", b[0]);
                bank.put("name", b[1]);
                banks.add(bank);
            }
            d.put("bank", banks);
            return ok(d);
        }
        String money = req.param("money", "");
        if (!money.matches("[1-9]\\d{0,8}")) {
            return fail("Enter a valid amount");
        }
        for (String field : new String[] {"card_name", "card_number", "bank_id", "bank_branch"}) {
            if (req.param(field, "").isEmpty()) {
                return fail("Fill in the bank card");
            }
        }
        BigDecimal out = new BigDecimal(money).add(FEE);
        if (u.money.compareTo(out) < 0) {
            return fail("The balance is too low");
        }
        u.money = u.money.subtract(out);
        JSONObject w = new JSONObject(true);
        w.put("uid", u.id);
        w.put("money", money);
        w.put("card_number", req.param("card_number"));
        w.put("bank_id", req.param("bank_id"));
        w.put("time", now());
        req.store.table("withdrawals").add(w);
        return ok("Withdrawal requested", null);
    }
}
