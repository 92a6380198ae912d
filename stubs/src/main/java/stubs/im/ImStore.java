// Stand-in for Tencent's IM cloud: one in-process store of users, friends, groups, conversations and messages.
package stubs.im;

import java.util.*;

public final class ImStore {
    public static final int ROLE_MEMBER = 200, ROLE_ADMIN = 300, ROLE_OWNER = 400;
    public static final int ELEM_TEXT = 1, ELEM_CUSTOM = 2;

    public static class User {
        public final String id;
        public String nick = "", face = "", signature = "";
        public int gender, allowType = 1, role, level; // allowType as the IM SDK: 0 anyone, 1 needs confirmation (its default)
        public long birthday;
        public final Map<String, byte[]> custom = new HashMap<>();
        User(String id) { this.id = id; }
    }

    public static class Member {
        public final String userId;
        public String nameCard = "";
        public int role = ROLE_MEMBER;
        public long joinTime = now(), muteUntil;
        Member(String userId) { this.userId = userId; }
    }

    public static class Group {
        public final String id, type;
        public String name = "", face = "", notification = "", introduction = "", owner;
        public boolean allMuted;
        public int joinOption = 2; // the IM SDK's numbering: 0 forbidden, 1 approval, 2 anyone
        public final long createTime = now();
        public final Map<String, Member> members = new LinkedHashMap<>();
        public final Map<String, byte[]> custom = new HashMap<>();
        Group(String id, String type) { this.id = id; this.type = type; }
    }

    public static class Msg {
        public final String id, sender, toUser, groupId, text, desc;
        public final int elemType;
        public final byte[] data, ext;
        public final List<String> receivers; // null = everyone in the conversation
        public final long time = now(), seq;
        public final Map<String, String> localCustomData = new HashMap<>(); // per viewing user
        Msg(long seq, String sender, String toUser, String groupId, int elemType, String text, byte[] data, String desc, byte[] ext, List<String> receivers) {
            this.id = "msg-" + seq; this.seq = seq; this.sender = sender; this.toUser = toUser; this.groupId = groupId;
            this.elemType = elemType; this.text = text; this.data = data; this.desc = desc; this.ext = ext; this.receivers = receivers;
        }
        /** Conversation id of this message as seen by {@code viewer}: "c2c_peer" or "group_gid". */
        public String convId(String viewer) {
            return groupId != null ? "group_" + groupId : "c2c_" + (viewer.equals(sender) ? toUser : sender);
        }
    }

    public static class Conv {
        public final String id;
        public int unread;
        public boolean pinned, muted, hidden = true; // shown once it has a message or the user joined its group
        public String draft;
        public long clearedSeq;
        Conv(String id) { this.id = id; }
    }

    public static class FriendRequest {
        public final String from, to, wording;
        public final long time = now();
        FriendRequest(String from, String to, String wording) { this.from = from; this.to = to; this.wording = wording; }
    }

    /** Told about every change; {@code userIds} are the users whose view changed, {@code msg} is the new message if any. */
    public interface Listener { void onChange(Collection<String> userIds, Msg msg); }

    private static final ImStore INSTANCE = new ImStore();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, Map<String, Conv>> convs = new HashMap<>();
    private final Map<String, Map<String, String>> friends = new HashMap<>(); // user -> friend -> remark
    private final Map<String, Set<String>> blacks = new HashMap<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private long seq, groupSeq;

    public static ImStore get() { return INSTANCE; }
    static long now() { return System.currentTimeMillis() / 1000; }

    public synchronized void reset() {
        users.clear(); groups.clear(); msgs.clear(); convs.clear(); friends.clear(); blacks.clear(); requests.clear();
        seq = 0; groupSeq = 0;
    }

    public synchronized void addListener(Listener l) { listeners.add(l); }
    public synchronized void removeListener(Listener l) { listeners.remove(l); }

    private void fire(Collection<String> userIds, Msg msg) {
        List<Listener> copy;
        synchronized (this) { copy = new ArrayList<>(listeners); }
        for (Listener l : copy) l.onChange(userIds, msg);
    }

    // ---- users ----
    public void putUser(String userId, String nick, String faceUrl) {
        synchronized (this) {
            User u = user(userId);
            if (nick != null) u.nick = nick;
            if (faceUrl != null) u.face = faceUrl;
        }
        fire(Collections.singleton(userId), null);
    }

    /** The user's profile, created on first use; callers change fields while holding the store's lock. */
    public synchronized User user(String userId) {
        User u = users.get(userId);
        if (u == null) users.put(userId, u = new User(userId));
        return u;
    }

    public synchronized boolean hasUser(String userId) { return users.containsKey(userId); }

    // ---- friends and blacklist ----
    public synchronized Map<String, String> friends(String userId) {
        Map<String, String> m = friends.get(userId);
        if (m == null) friends.put(userId, m = new LinkedHashMap<>());
        return m;
    }

    public synchronized Set<String> blacklist(String userId) {
        Set<String> s = blacks.get(userId);
        if (s == null) blacks.put(userId, s = new LinkedHashSet<>());
        return s;
    }

    public synchronized List<FriendRequest> requests() { return requests; }

    /** Adds a friend request; if the target allows anyone, or already asked us (accepting that request), both become friends. Returns true if now friends. */
    public boolean addFriend(String from, String to, String wording, String remark) {
        boolean done;
        synchronized (this) {
            FriendRequest back = null;
            for (FriendRequest r : requests) if (r.from.equals(to) && r.to.equals(from)) back = r;
            // Only allowType 0 makes both users friends at once. Every other value, including the
            // SDK's 2 (deny anyone), just queues a request in this stub, whereas Tencent IM
            // refuses a friend request to a user who denies all requests.
            done = back != null || user(to).allowType == 0;
            if (done) {
                requests.remove(back);
                friends(from).put(to, remark == null ? "" : remark);
                if (!friends(to).containsKey(from)) friends(to).put(from, "");
            } else {
                removeRequest(from, to);
                requests.add(new FriendRequest(from, to, wording));
            }
        }
        fire(Arrays.asList(from, to), null);
        return done;
    }

    public synchronized void removeRequest(String from, String to) {
        for (Iterator<FriendRequest> it = requests.iterator(); it.hasNext(); ) {
            FriendRequest r = it.next();
            if (r.from.equals(from) && r.to.equals(to)) it.remove();
        }
    }

    public void deleteFriends(String userId, List<String> ids) {
        synchronized (this) {
            for (String id : ids) { friends(userId).remove(id); friends(id).remove(userId); }
        }
        fire(Collections.singleton(userId), null);
    }

    // ---- groups ----
    public String createGroup(String ownerId, String groupType, String name, List<String> memberIds) {
        String id;
        synchronized (this) {
            // Group ids here are "@TGS#" plus a counter starting at 1001, so they come out
            // sequential and predictable. Tencent IM instead generates the id after that prefix on
            // its own server.
            id = "@TGS#" + (++groupSeq + 1000);
            while (groups.containsKey(id)) id = "@TGS#" + (++groupSeq + 1000);
            Group g = new Group(id, groupType == null ? "Work" : groupType);
            g.name = name == null ? "" : name;
            g.owner = ownerId;
            groups.put(id, g);
            g.members.put(ownerId, new Member(ownerId));
            g.members.get(ownerId).role = ROLE_OWNER;
            if (memberIds != null) for (String m : memberIds) if (!g.members.containsKey(m)) g.members.put(m, new Member(m));
            for (String m : g.members.keySet()) conv(m, "group_" + id).hidden = false;
        }
        fire(groupMembers(id), null);
        return id;
    }

    public synchronized Group group(String groupId) { return groups.get(groupId); }

    public synchronized List<Group> groupsOf(String userId) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) if (g.members.containsKey(userId)) out.add(g);
        return out;
    }

    public synchronized List<String> groupMembers(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? new ArrayList<String>() : new ArrayList<>(g.members.keySet());
    }

    public synchronized String groupOwner(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.owner;
    }

    public synchronized Set<String> groupAdmins(String groupId) {
        Set<String> s = new LinkedHashSet<>();
        Group g = groups.get(groupId);
        if (g != null) for (Member m : g.members.values()) if (m.role == ROLE_ADMIN) s.add(m.userId);
        return s;
    }

    public void setAdmin(String groupId, String userId, boolean admin) {
        synchronized (this) {
            Member m = member(groupId, userId);
            if (m == null || m.role == ROLE_OWNER) return;
            m.role = admin ? ROLE_ADMIN : ROLE_MEMBER;
        }
        fire(groupMembers(groupId), null);
    }

    public void transferOwner(String groupId, String newOwner) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null || !g.members.containsKey(newOwner)) return;
            Member old = g.members.get(g.owner);
            if (old != null) old.role = ROLE_MEMBER;
            g.members.get(newOwner).role = ROLE_OWNER;
            g.owner = newOwner;
        }
        fire(groupMembers(groupId), null);
    }

    public void addMembers(String groupId, List<String> ids) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) return;
            for (String id : ids) {
                if (!g.members.containsKey(id)) g.members.put(id, new Member(id));
                conv(id, "group_" + groupId).hidden = false;
            }
        }
        fire(groupMembers(groupId), null);
    }

    public void removeMembers(String groupId, List<String> ids) {
        List<String> told = groupMembers(groupId);
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) return;
            for (String id : ids) if (!id.equals(g.owner)) g.members.remove(id);
        }
        fire(told, null);
    }

    public void dismissGroup(String groupId) {
        List<String> told = groupMembers(groupId);
        synchronized (this) {
            groups.remove(groupId);
            for (String u : told) { Map<String, Conv> m = convs.get(u); if (m != null) m.remove("group_" + groupId); }
        }
        fire(told, null);
    }

    public synchronized Member member(String groupId, String userId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.members.get(userId);
    }

    /** Tells listeners that a group's info changed (after a caller edited its fields under the lock). */
    public void groupChanged(String groupId) { fire(groupMembers(groupId), null); }

    // ---- messages and conversations ----
    public Msg sendCustom(String fromId, String toUserId, String groupId, String json) {
        return send(fromId, toUserId, groupId, ELEM_CUSTOM, null, json.getBytes(java.nio.charset.StandardCharsets.UTF_8), "", null, null);
    }

    public Msg sendText(String fromId, String toUserId, String groupId, String text) {
        return send(fromId, toUserId, groupId, ELEM_TEXT, text, null, null, null, null);
    }

    /** Stores a message and tells every user who can see it. Exactly one of toUserId/groupId is non-null. */
    public Msg send(String from, String toUser, String groupId, int elemType, String text, byte[] data, String desc, byte[] ext, List<String> receivers) {
        Msg m;
        List<String> told = new ArrayList<>();
        synchronized (this) {
            if (groupId != null && !groups.containsKey(groupId)) throw new IllegalArgumentException("no group " + groupId);
            m = new Msg(++seq, from, toUser, groupId, elemType, text, data, desc, ext, receivers);
            msgs.add(m);
            if (groupId == null) { told.add(from); if (!from.equals(toUser)) told.add(toUser); }
            else for (String u : groups.get(groupId).members.keySet()) if (visible(m, u)) told.add(u);
            for (String u : told) {
                Conv c = conv(u, m.convId(u));
                c.hidden = false;
                if (!u.equals(from)) c.unread++;
            }
        }
        fire(told, m);
        return m;
    }

    static boolean visible(Msg m, String viewer) {
        if (m.groupId == null) return viewer.equals(m.sender) || viewer.equals(m.toUser);
        return m.receivers == null || viewer.equals(m.sender) || m.receivers.contains(viewer);
    }

    /** The user's conversation state, created on first use. */
    public synchronized Conv conv(String userId, String convId) {
        Map<String, Conv> m = convs.get(userId);
        if (m == null) convs.put(userId, m = new LinkedHashMap<>());
        Conv c = m.get(convId);
        if (c == null) m.put(convId, c = new Conv(convId));
        return c;
    }

    /** Visible conversations of a user, newest first (pinned first). */
    public synchronized List<Conv> convs(String userId) {
        List<Conv> out = new ArrayList<>();
        Map<String, Conv> m = convs.get(userId);
        if (m != null) for (Conv c : m.values()) if (!c.hidden) out.add(c);
        final String u = userId;
        Collections.sort(out, (a, b) -> {
            if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
            Msg x = last(u, a.id), y = last(u, b.id);
            return Long.compare(y == null ? 0 : y.seq, x == null ? 0 : x.seq);
        });
        return out;
    }

    /** Messages of one conversation that the viewer can see, oldest first. */
    public synchronized List<Msg> messages(String viewer, String convId) {
        List<Msg> out = new ArrayList<>();
        long cleared = conv(viewer, convId).clearedSeq;
        for (Msg m : msgs) if (m.seq > cleared && visible(m, viewer) && m.convId(viewer).equals(convId)) out.add(m);
        return out;
    }

    public synchronized Msg last(String viewer, String convId) {
        List<Msg> l = messages(viewer, convId);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    public synchronized Msg message(String msgId) {
        for (Msg m : msgs) if (m.id.equals(msgId)) return m;
        return null;
    }

    public void markRead(String userId, String convId) {
        synchronized (this) {
            Conv c = conv(userId, convId);
            if (c.unread == 0) return;
            c.unread = 0;
        }
        fire(Collections.singleton(userId), null);
    }

    /** Clears the history of a conversation for one user (other users keep theirs). */
    public void clearHistory(String userId, String convId) {
        synchronized (this) { Conv c = conv(userId, convId); c.clearedSeq = seq; c.unread = 0; }
        fire(Collections.singleton(userId), null);
    }

    public void deleteConv(String userId, String convId) {
        synchronized (this) { Conv c = conv(userId, convId); c.clearedSeq = seq; c.unread = 0; c.hidden = true; }
        fire(Collections.singleton(userId), null);
    }

    public void changed(String userId) { fire(Collections.singleton(userId), null); }
}
