// Stand-in backend, red packets: send (1 one-to-one, 2 lucky, 3 ordinary group, 4 exclusive), status, rob with a real random split, detail, records, expiry refund.
package stubs.backend;

import static stubs.backend.Backend.*;

import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import stubs.backend.Accounts.User;
import stubs.backend.Wallets.Bill;
import stubs.im.ImStore;

final class RedPackets {
    static final long LIFE = 24L * 3600 * 1000;

    static final class Packet {
        long rid, sender, total, per, left, created, over;
        int type, num, leftNum, status; // status 0 open, 2 expired and refunded
        String describe, gid, appoint;
        final List<Grab> grabs = new ArrayList<>();
    }

    record Grab(long uid, long money, long time) {}

    static void routes() {
        on("red/send/red", true, RedPackets::send);
        on("red/packageVerify", true, r -> {
            int st = status(packet(r), r.user);
            return new Answer(st, st == 2 || st == -1 ? refusal(st) : "success");
        });
        on("red/rob/red", true, RedPackets::rob);
        on("red/find/red", true, r -> detail(packet(r)));
        on("red/newFind/my/page", true, RedPackets::records);
    }

    static Packet packet(Req r) {
        Packet p = null;
        try { p = db.packets.get(Long.parseLong(r.s("rid"))); } catch (NumberFormatException ignored) { }
        if (p == null) throw new Fail("红包不存在");
        return p;
    }

    static Object send(Req r) {
        User u = r.user;
        int type = r.i("type", 0), num = type == 2 || type == 3 ? r.i("num", 0) : 1;
        if (type < 1 || type > 4) throw new Fail("红包类型错误");
        long money = cents(r.s("money")), total = type == 3 ? money * num : money;
        if (type == 2 && num < 2) throw new Fail("拼手气红包最少2个");
        if (num < 1) throw new Fail("请输入红包个数");
        if (type == 2 && total < num) throw new Fail("单个红包金额不可低于0.01元");
        String gid = type == 1 ? "" : r.s("toGroupId"), appoint = type == 1 || type == 4 ? r.s("appointId") : "";
        User receiver = appoint.isEmpty() ? null : Accounts.byIm(appoint);
        if (!appoint.isEmpty() && receiver == null) throw new Fail("红包领取人不存在");
        if (type == 4 && receiver == null) throw new Fail("请选择红包领取人");
        if (type != 1) {
            List<String> members = ImStore.get().groupMembers(gid);
            if (!members.contains(u.im())) throw new Fail("你不在该群中");
            if (Groups.side(gid).prohibitRed) throw new Fail("本群已禁止发红包");
            if (num > members.size()) throw new Fail("红包个数不可大于群人数");
            if (type == 4 && !members.contains(appoint)) throw new Fail("红包领取人不在该群中");
        }
        Wallets.checkPay(u, r.s("payPass"), total);
        Packet p = new Packet();
        p.rid = db.nextId();
        p.sender = u.uid;
        p.type = type;
        p.num = p.leftNum = num;
        p.total = p.left = total;
        p.per = type == 3 ? money : 0;
        p.describe = r.s("redDescribe").isEmpty() ? "恭喜发财，大吉大利！" : r.s("redDescribe");
        p.gid = gid;
        p.appoint = appoint;
        p.created = now();
        p.over = p.created + LIFE;
        db.packets.put(p.rid, p);
        Bill b = Wallets.move(u, -total, 4, "发出的红包");
        links(b, p, u);
        Map<String, Object> bean = map("casually", "", "conversationType", type == 1 ? "1" : "2", "id", String.valueOf(p.rid),
                "packetMoney", yuan(total), "packetNum", num, "receiveId", appoint, "receiveName", receiver == null ? "" : receiver.nam,
                "redDescribe", p.describe, "rid", String.valueOf(p.rid), "sendHeadUrl", u.headUrl, "sendName", u.nam, "status", 0, "type", type, "uid", u.im());
        return map("faceUrl", u.headUrl, "nickName", u.nam, "pushData", rsaPrivateEncrypt(GSON.toJson(bean)));
    }

    /** For this user: 1 already grabbed, 2 expired/refunded, 3 none left, -1 not allowed, 0 may grab. */
    static int status(Packet p, User u) {
        if (p.grabs.stream().anyMatch(g -> g.uid == u.uid)) return 1;
        if (p.status == 2) return 2;
        if (p.leftNum == 0) return 3;
        if (p.type == 1) return p.sender != u.uid && (p.appoint.isEmpty() || p.appoint.equals(u.im())) ? 0 : -1;
        if (p.type == 4 && !p.appoint.equals(u.im())) return -1;
        Groups.Side side = Groups.side(p.gid);
        if (side.prohibitRed || side.black.contains(u.im()) || !ImStore.get().groupMembers(p.gid).contains(u.im())) return -1;
        return 0;
    }

    static String refusal(int status) {
        return switch (status) {
            case 1 -> "你已领取过该红包";
            case 2 -> "该红包已超过24小时，已退回";
            case 3 -> "手慢了，红包派完了";
            default -> "你无权领取该红包";
        };
    }

    static Object rob(Req r) {
        Packet p = packet(r);
        User u = r.user, sender = db.users.get(p.sender);
        int st = status(p, u);
        if (st != 0) throw new Fail(refusal(st));
        long share = p.type == 3 ? p.per : p.type == 2 ? split(p.left, p.leftNum) : p.left;
        p.left -= share;
        p.leftNum--;
        p.grabs.add(new Grab(u.uid, share, now()));
        Bill b = Wallets.move(u, share, 3, "收到的红包");
        links(b, p, sender);
        Map<String, Object> tip = map("conversationType", p.type == 1 ? 1 : 2, "nickName", u.nam, "nickUid", u.im(), "redEnd", p.leftNum == 0,
                "rid", String.valueOf(p.rid), "sendUid", sender.im(), "sendUserName", sender.nam, "toId", p.type == 1 ? sender.im() : p.gid,
                "redEndTime", p.leftNum == 0 ? time(now()) : "", "type", p.type);
        return map("pushData", GSON.toJson(tip), "money", yuan(share));
    }

    /** Lucky split in cents: random in [1, min(2 x average, what leaves 1 cent for each other share)]; the last takes the rest. */
    static long split(long left, int count) {
        if (count == 1) return left;
        long cap = Math.min(2 * left / count, left - (count - 1));
        return 1 + ThreadLocalRandom.current().nextLong(Math.max(cap, 1));
    }

    static void links(Bill b, Packet p, User other) {
        Wallets.link(b, other, 1);
        b.rid = String.valueOf(p.rid);
        b.packageType = String.valueOf(p.type);
        b.packageUid = String.valueOf(p.sender);
        b.gid = p.gid;
    }

    /** Refunds what is left of expired packets to their senders (bill type 5). */
    static void expire() {
        for (Packet p : db.packets.values()) if (p.status == 0 && p.leftNum > 0 && now() > p.over) {
            User sender = db.users.get(p.sender);
            links(Wallets.move(sender, p.left, 5, "红包退款"), p, sender);
            p.status = 2;
        }
    }

    /** RedPacketDetail with redRecordVo (RedDetail rows). */
    static Object detail(Packet p) {
        User s = db.users.get(p.sender);
        long best = p.type == 2 && p.leftNum == 0 ? p.grabs.stream().mapToLong(Grab::money).max().orElse(-1) : -1;
        List<Object> rows = new ArrayList<>();
        for (Grab g : p.grabs) {
            User u = db.users.get(g.uid);
            rows.add(map("uid", u.im(), "money", yuan(g.money), "userName", u.nam, "headUrl", u.headUrl, "createTime", time(g.time), "bestLuck", g.money == best ? "1" : "0"));
        }
        return map("rid", p.rid, "uid", s.uid, "userName", s.nam, "headUrl", s.headUrl, "overtime", time(p.over), "type", p.type,
                "money", yuan(p.total), "nowMoney", yuan(p.left), "redDescribe", p.describe, "createTime", time(p.created),
                "num", p.num, "nowNum", p.leftNum, "status", p.status, "redRecordVo", rows);
    }

    /** type "1" received, "2" sent, other = both; optional day range; newest first; with count and sum. */
    static Object records(Req r) {
        String type = r.s("type");
        long from = parseTime(r.s("startTime"), false), to = parseTime(r.s("endTime"), true);
        List<Object[]> rows = new ArrayList<>(); // {time, cents, record}
        for (Packet p : db.packets.values()) {
            User s = db.users.get(p.sender);
            if (p.sender == r.user.uid && !"1".equals(type))
                rows.add(new Object[]{p.created, p.total, map("recordType", "2", "rid", p.rid, "type", p.type, "money", yuan(p.total), "createTime", time(p.created),
                        "userName", s.nam, "headUrl", s.headUrl, "num", p.num, "nowNum", p.leftNum, "status", p.status, "redDescribe", p.describe)});
            if (!"2".equals(type)) for (Grab g : p.grabs) if (g.uid == r.user.uid)
                rows.add(new Object[]{g.time, g.money, map("recordType", "1", "rid", p.rid, "type", p.type, "money", yuan(g.money), "createTime", time(g.time),
                        "userName", s.nam, "headUrl", s.headUrl, "num", p.num, "nowNum", p.leftNum, "status", p.status, "redDescribe", p.describe)});
        }
        rows.removeIf(x -> from >= 0 && (long) x[0] < from || to >= 0 && (long) x[0] > to);
        rows.sort((a, b) -> Long.compare((long) b[0], (long) a[0]));
        long sum = 0;
        List<Object> records = new ArrayList<>();
        for (Object[] x : rows) { sum += (long) x[1]; records.add(x[2]); }
        Map<String, Object> page = page(records, r.i("page", 1), r.i("pageSize", 20));
        page.put("totalMoney", yuan(sum));
        page.put("count", records.size());
        return page;
    }
}
