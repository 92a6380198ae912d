// Stand-in backend, groups: side data of the IM store's groups (inviters, pending invitations, leavers, red-packet ban list and switch) and member/admin changes made in the IM store.
package stubs.backend;

import static stubs.backend.Backend.*;

import java.util.*;
import stubs.backend.Accounts.User;
import stubs.im.ImStore;

final class Groups {
    static final class Side {
        boolean prohibitRed;
        final Set<String> black = new LinkedHashSet<>();
        final Map<String, String> inviter = new HashMap<>();        // member -> who invited him
        final List<Map<String, Object>> invitations = new ArrayList<>(), leavers = new ArrayList<>();
        Set<String> members;                                        // last seen IM membership
    }

    static void routes() {
        on("group/add/member", true, Groups::addMember);
        on("tcim/invitationNotice", true, r -> {
            String gid = member(r);
            for (String id : existing(r.list("imNames")))
                side(gid).invitations.add(map("gid", gid, "inviter", r.user.im(), "imNam", id, "auditStatus", 0, "time", now()));
            return true;
        });
        on("group/applyGroupCount", true, r -> {
            int status = r.i("auditStatus", 0), n = 0;
            for (Map.Entry<String, Side> e : db.groups.entrySet())
                if (manager(e.getKey(), r.user.im())) for (Map<String, Object> i : e.getValue().invitations) if ((int) i.get("auditStatus") == status) n++;
            return n;
        });
        on("group/setOneClickProhibitRed", true, r -> {
            String gid = owner(r);
            side(gid).prohibitRed = "1".equals(r.s("isProhibit"));
            return r.s("isProhibit");
        });
        on("group/getProhibitList", true, r -> {
            String gid = manager(r);
            ImStore im = ImStore.get();
            return map("adminList", rows(im.groupAdmins(gid)), "blackList", rows(side(gid).black), "whiteList", new ArrayList<>(),
                    "groupLeader", rows(List.of(im.groupOwner(gid))), "token", "");
        });
        on("group/newProhibitRedPackage", true, r -> {
            String gid = manager(r);
            int type = r.i("type", 0);
            List<String> ids = r.list("uidList");
            if (type == 1) { ids.retainAll(ImStore.get().groupMembers(gid)); side(gid).black.addAll(ids); }
            else if (type == 2) side(gid).black.removeAll(ids);
            else throw new Fail("类型错误");
            return map("gid", gid, "count", String.valueOf(side(gid).black.size()));
        });
        on("group/groupLeaderSetMember", true, r -> {
            String gid = owner(r), type = r.s("type");
            if (!type.equals("1") && !type.equals("2")) throw new Fail("类型错误");
            List<String> members = ImStore.get().groupMembers(gid);
            for (String id : r.list("uidList")) {
                if (!members.contains(id)) throw new Fail("该用户不在群中");
                ImStore.get().setAdmin(gid, id, type.equals("1"));
            }
            return type;
        });
        on("group/selectRetreatGroup", true, r -> {
            List<Map<String, Object>> l = new ArrayList<>(side(member(r)).leavers);
            Collections.reverse(l);
            return page(l, r.i("page", 1), r.i("pageSize", 20));
        });
        // Checks only: on success the app itself transfers the ownership in IM.
        on("group/groupTransfer", true, r -> {
            String gid = owner(r), to = r.s("transferUserId");
            if (to.equals(r.user.im()) || !ImStore.get().groupMembers(gid).contains(to)) throw new Fail("请选择群内其他成员");
            return to;
        });
        on("group_member/groupLeaderOrAdministratorsQueryInvitationRecord", true, r -> {
            String gid = manager(r), by = side(gid).inviter.get(r.s("queryUserId"));
            User u = by == null ? null : Accounts.byIm(by);
            return u == null ? map() : map("invitation", map("uid", u.im(), "nam", u.nam));
        });
    }

    static Side side(String gid) { return db.groups.computeIfAbsent(gid, k -> new Side()); }

    static boolean manager(String gid, String im) { return im.equals(ImStore.get().groupOwner(gid)) || ImStore.get().groupAdmins(gid).contains(im); }

    /** The request's gid when the caller is a member / a manager (owner or admin) / the owner. */
    static String member(Req r) {
        String gid = r.s("gid");
        if (ImStore.get().group(gid) == null) throw new Fail("群不存在");
        if (!ImStore.get().groupMembers(gid).contains(r.user.im())) throw new Fail("你不在该群中");
        return gid;
    }

    static String manager(Req r) {
        String gid = member(r);
        if (!manager(gid, r.user.im())) throw new Fail("只有群主和管理员可以操作");
        return gid;
    }

    static String owner(Req r) {
        String gid = member(r);
        if (!r.user.im().equals(ImStore.get().groupOwner(gid))) throw new Fail("只有群主可以操作");
        return gid;
    }

    /** IM ids of existing users (error otherwise), or ProhibitUserBean rows for a set of ids. */
    static List<String> existing(List<String> ids) {
        for (String id : ids) if (Accounts.byIm(id) == null) throw new Fail("用户不存在: " + id);
        return ids;
    }

    static List<Object> rows(Collection<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) out.add(Accounts.asProhibitUser(id));
        return out;
    }

    static Object addMember(Req r) {
        String gid = r.s("gid");
        if (ImStore.get().group(gid) == null) throw new Fail("群不存在");
        List<String> ids = existing(r.list("imNames")), members = ImStore.get().groupMembers(gid);
        boolean self = "1".equals(r.s("invitationType"));
        if (self && !ids.equals(List.of(r.user.im()))) throw new Fail("只能申请自己入群");
        if (!self) member(r);
        ids.removeAll(members);
        if (!self) for (String id : ids) side(gid).inviter.put(id, r.user.im());
        ImStore.get().addMembers(gid, ids);
        return ids;
    }

    /** IM store listener: compares the groups these users are in with the last seen membership and records who left. */
    static void imChanged(Collection<String> userIds) {
        ImStore im = ImStore.get();
        for (String u : userIds) for (ImStore.Group g : im.groupsOf(u)) if (side(g.id).members == null) side(g.id).members = new LinkedHashSet<>(im.groupMembers(g.id));
        for (Map.Entry<String, Side> e : db.groups.entrySet()) {
            Side s = e.getValue();
            if (s.members == null) continue;
            if (im.group(e.getKey()) == null) { s.members = null; continue; }
            Set<String> now = new LinkedHashSet<>(im.groupMembers(e.getKey()));
            for (String gone : s.members) if (!now.contains(gone)) {
                User u = Accounts.byIm(gone);
                ImStore.User iu = u == null ? im.user(gone) : null;
                s.leavers.add(map("uid", gone, "userName", u != null ? u.nam : iu.nick, "userHeadUrl", u != null ? u.headUrl : iu.face, "time", time(now())));
                s.black.remove(gone);
            }
            s.members = now;
        }
    }
}
