// Stand-in backend, money: wallet, coin lock, pay password check, bank cards, bills written by every money movement, transfers, shop order payment.
package stubs.backend;

import static stubs.backend.Backend.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import stubs.backend.Accounts.User;

final class Wallets {
    static final long TRANSFER_LIFE = 24L * 3600 * 1000;

    /** One bill row; type codes as the app's bill filter uses them (1 充值 ... 12 购物). anoterType: 1 red packet, 2 transfer. */
    static final class Bill {
        long bid, uid, money, after, time, operationUid;
        int type, anoterType;
        String describe, operationName = "", rid = "", tpid = "", orderId = "", gid = "", packageType = "", packageUid = "";
    }

    static final class Transfer {
        long tpid, from, to, money, created, over, received;
        String remarks;
        int status; // 0 waiting, 1 received, 2 expired and refunded
    }

    static void routes() {
        on("config/payStintInfo", true, r -> map("withdraw_message", db.withdrawMessage));
        on("payment/userCardList", true, r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : db.cards) if (c.get("uid").equals(r.user.im())) {
                Map<String, String> m = new LinkedHashMap<>(c);
                m.remove("uid");
                out.add(m);
            }
            return out;
        });
        on("payment/del/card", true, r -> {
            if (!db.cards.removeIf(c -> c.get("uid").equals(r.user.im()) && c.get("id").equals(r.s("id")))) throw new Fail("银行卡不存在");
            return Accounts.info(r.user);
        });
        on("user/setCoinLock", true, r -> {
            Accounts.checkSms(r.user.tel, 1, r.s("smsCode"));
            r.user.coinLock = 1 - r.user.coinLock;
            return r.user.coinLock;
        });
        on("bill/find/my/page", true, Wallets::billList);
        on("bill/findBillInfo", true, r -> {
            for (Bill b : db.bills) if (b.uid == r.user.uid && String.valueOf(b.bid).equals(r.s("bid"))) return json(b);
            throw new Fail("账单不存在");
        });
        on("transfer/pay/start", true, Wallets::transfer);
        on("transfer/pay/find/info", true, r -> json(transferFor(r)));
        on("transfer/pay/accpt", true, r -> {
            Transfer t = transferFor(r);
            if (t.to != r.user.uid) throw new Fail("只有收款人可以收款");
            if (t.status == 1) throw new Fail("该转账已收款");
            User from = db.users.get(t.from);
            Bill b = move(r.user, t.money, 8, "收到" + from.nam + "的转账");
            link(b, from, 2);
            b.tpid = String.valueOf(t.tpid);
            t.status = 1;
            t.received = now();
            return json(t);
        });
        on("userShopOrder/userPay", true, Wallets::shopPay);
    }

    /** Pay password set (else 40052) and right, safety lock off, balance enough. */
    static void checkPay(User u, String payPass, long amount) {
        if (u.payPass.isEmpty()) throw new Fail(40052, "请先设置支付密码");
        if (!u.payPass.equals(Accounts.hash(u, payPass))) throw new Fail("支付密码错误");
        if (u.coinLock == 1) throw new Fail("钱包安全锁已开启，暂不能付款");
        if (u.money < amount) throw new Fail("零钱余额不足");
    }

    /** Changes a balance by delta (negative = out) and writes the bill; the caller fills the bill's links. */
    static Bill move(User u, long delta, int type, String describe) {
        if (u.money + delta < 0) throw new Fail("零钱余额不足");
        u.money += delta;
        Bill b = new Bill();
        b.bid = db.nextId();
        b.uid = u.uid;
        b.money = Math.abs(delta);
        b.after = u.money;
        b.time = now();
        b.type = type;
        b.describe = describe;
        db.bills.add(b);
        return b;
    }

    static void link(Bill b, User other, int anoterType) {
        b.operationUid = other.uid;
        b.operationName = other.nam;
        b.anoterType = anoterType;
    }

    static String addCard(User u, String bankName, String cardType, String cardNo) {
        String id = String.valueOf(db.nextId());
        db.cards.add(new LinkedHashMap<>(Map.of("id", id, "uid", u.im(), "bankName", bankName, "cardType", cardType, "cardNo", cardNo)));
        return id;
    }

    // ---- bills ----
    static Object billList(Req r) {
        Set<Integer> types = new HashSet<>();
        JsonElement t = r.body.get("type");
        if (t != null && t.isJsonArray()) for (JsonElement e : t.getAsJsonArray()) types.add(e.getAsInt());
        else for (String p : r.s("type").replaceAll("[\\[\\]]", "").split(",")) if (p.trim().matches("\\d+")) types.add(Integer.parseInt(p.trim()));
        long from = parseTime(r.s("startTime"), false), to = parseTime(r.s("endTime"), true);
        List<Object> out = new ArrayList<>();
        for (int i = db.bills.size() - 1; i >= 0; i--) {
            Bill b = db.bills.get(i);
            if (b.uid == r.user.uid && (types.isEmpty() || types.contains(b.type)) && (from < 0 || b.time >= from) && (to < 0 || b.time <= to)) out.add(json(b));
        }
        return page(out, r.i("page", 1), r.i("size", 20));
    }

    /** BillItem / BillDetailBean. */
    static Map<String, Object> json(Bill b) {
        return map("bid", b.bid, "money", yuan(b.money), "type", b.type, "uid", String.valueOf(b.uid), "rid", b.rid, "tpid", b.tpid,
                "operationUid", b.operationUid, "createTime", time(b.time), "orderId", b.orderId, "refundType", "", "billDescribe", b.describe,
                "operationName", b.operationName, "affterMoney", yuan(b.after), "packageType", b.packageType, "packageUid", b.packageUid,
                "tranMoney", yuan(b.money), "anoterType", b.anoterType, "paymentUserId", b.type == 12 || b.type == 4 || b.type == 7 ? String.valueOf(b.uid) : String.valueOf(b.operationUid),
                "gid", b.gid);
    }

    // ---- transfers ----
    static Object transfer(Req r) {
        User u = r.user, to = Accounts.byIm(r.s("toUid"));
        long money = cents(r.s("money"));
        if (to == null) throw new Fail("收款人不存在");
        if (to.uid == u.uid) throw new Fail("不能给自己转账");
        checkPay(u, r.s("payPass"), money);
        Transfer t = new Transfer();
        t.tpid = db.nextId();
        t.from = u.uid;
        t.to = to.uid;
        t.money = money;
        t.remarks = r.s("remarks");
        t.created = now();
        t.over = t.created + TRANSFER_LIFE;
        db.transfers.put(t.tpid, t);
        Bill b = move(u, -money, 7, "转账给" + to.nam);
        link(b, to, 2);
        b.tpid = String.valueOf(t.tpid);
        return b.tpid;
    }

    /** The transfer named by tpid, seen by its sender or receiver; 507 once expired. */
    static Transfer transferFor(Req r) {
        Transfer t = null;
        try { t = db.transfers.get(Long.parseLong(r.s("tpid"))); } catch (NumberFormatException ignored) { }
        if (t == null || t.from != r.user.uid && t.to != r.user.uid) throw new Fail("转账不存在");
        if (t.status == 2) throw new Fail(507, "转账已超时，已退回");
        return t;
    }

    static void expireTransfers() {
        for (Transfer t : db.transfers.values()) if (t.status == 0 && now() > t.over) {
            User from = db.users.get(t.from);
            Bill b = move(from, t.money, 9, "转账退款");
            link(b, db.users.get(t.to), 2);
            b.tpid = String.valueOf(t.tpid);
            t.status = 2;
        }
    }

    /** TransferDetail. */
    static Map<String, Object> json(Transfer t) {
        User from = db.users.get(t.from), to = db.users.get(t.to);
        return map("tpid", String.valueOf(t.tpid), "money", yuan(t.money), "remarks", t.remarks, "status", t.status,
                "sendUid", from.im(), "toUid", to.im(), "sendName", from.nam, "toName", to.nam, "sendHeadUrl", from.headUrl, "toHeadUrl", to.headUrl,
                "createTime", time(t.created), "receiveTime", t.received > 0 ? time(t.received) : "", "overTime", time(t.over));
    }

    // ---- shop order ----
    static Object shopPay(Req r) {
        User u = r.user;
        if (!r.s("uid").isEmpty() && !r.s("uid").equals(u.im())) throw new Fail("下单用户与登录用户不一致");
        if (r.s("receivingInfo").isEmpty()) throw new Fail("请选择收货地址");
        JsonElement list = r.body.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) throw new Fail("订单中没有商品");
        long total = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> g = Config.goods(o.has("goodsId") ? o.get("goodsId").getAsString() : "");
            int num = o.has("num") ? o.get("num").getAsInt() : 1;
            if (g == null || num < 1) throw new Fail("商品不存在或数量错误");
            total += (long) g.get("cents") * num;
            items.add(map("goodsId", g.get("goodsId"), "name", g.get("name"), "price", g.get("price"), "num", num));
        }
        if (cents(r.s("orderTotalPrice")) != total) throw new Fail("订单金额与商品不符");
        checkPay(u, r.s("payPass"), total);
        String orderId = "SO" + db.nextId();
        move(u, -total, 12, "商城购物").orderId = orderId;
        db.orders.add(map("orderId", orderId, "userId", u.im(), "list", items, "orderTotalPrice", yuan(total),
                "receivingInfo", r.s("receivingInfo"), "payType", r.s("payType"), "orderState", 2, "createTime", time(now())));
        return orderId;
    }
}
