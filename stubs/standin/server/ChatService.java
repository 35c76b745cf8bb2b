/*
 * Keeps accounts, sessions, contacts, blacklists, groups, conversations and per-user event queues
 * in static maps that both the backend hooks and handle change. Nothing is persisted, so every
 * user, group and message is lost when the process ends. handle merges the query string and the
 * form body into one map, and a body value wins on a repeated key. It then dispatches on the last
 * path segment and collects the members who joined on the chat side. It reports those joins to
 * onMemberJoined only after the lock is released. Each "events" call hands over and empties the
 * caller's whole queue, so an event is delivered once.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

/**
 * Stand-in for the chat service (the IM server behind the com.hyphenate SDK), run inside the
 * stand-in server. The backend calls the hooks below the way the real backend calls the IM
 * server's REST API; the SDK stand-in in stubs/com/hyphenate talks to {@link #handle}.
 *
 * Protocol: POST /chat/&lt;op&gt; with a form body (token = the session from "login"); the reply is
 * {"code":0,"data":...} or {"code":n,"desc":"..."}. Each user has a queue of events that the client
 * fetches with "events"; an event is {"type":..., "from":user, "group":id, "name":groupName,
 * "reason":..., "msg":{...}}. All state lives in memory under one lock (this class).
 */
public class ChatService {

    /** Set by the backend: a user became a member through the chat side (an accepted join application). */
    public static BiConsumer<String, String> onMemberJoined;

    static class Group {
        String id, name, desc, owner, style, announcement = "";
        final Set<String> admins = new LinkedHashSet<>(), members = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>(), msgBlockedBy = new LinkedHashSet<>();
        final Map<String, Long> muted = new LinkedHashMap<>();
        final Map<String, String> applications = new LinkedHashMap<>(), invitations = new LinkedHashMap<>();
    }

    static class ChatError extends RuntimeException {
        final int code;

        ChatError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final Map<String, String> accounts = new HashMap<>(), nicks = new HashMap<>();
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, Set<String>> contacts = new HashMap<>(), blacklists = new HashMap<>();
    private static final Map<String, Map<String, String>> requests = new HashMap<>();
    private static final Map<String, Group> groups = new LinkedHashMap<>();
    private static final Map<String, Map<String, JSONObject>> conversations = new HashMap<>();
    private static final Map<String, List<JSONObject>> events = new HashMap<>();
    private static final List<String[]> joinedByChat = new ArrayList<>();
    private static int groupCount;

    public static synchronized void createAccount(String user, String password) {
        accounts.putIfAbsent(user, password);
    }

    /** Makes a and b contacts; whoever had asked the other gets "accepted". */
    public static synchronized void addContact(String a, String b) {
        if (set(contacts, a).contains(b)) return;
        boolean aAsked = map(requests, b).remove(a) != null, bAsked = map(requests, a).remove(b) != null;
        set(contacts, a).add(b);
        set(contacts, b).add(a);
        if (aAsked) send(a, event("accepted", b));
        if (bAsked && !aAsked) send(b, event("accepted", a));
        send(a, event("added", b));
        send(b, event("added", a));
    }

    public static synchronized void removeContact(String a, String b) {
        if (!set(contacts, a).remove(b)) return;
        set(contacts, b).remove(a);
        send(a, event("deleted", b));
        send(b, event("deleted", a));
    }

    public static synchronized void createGroup(String groupId, String owner, String name, String desc) {
        Group g = new Group();
        g.id = groupId;
        g.owner = owner;
        g.name = name;
        g.desc = desc;
        g.style = "EMGroupStylePublicJoinNeedApproval";
        groups.put(groupId, g);
        if (owner != null) {
            g.members.add(owner);
            send(owner, groupEvent(g, event("autoAccepted", owner)));
        }
    }

    public static synchronized void updateGroup(String groupId, String name, String desc) {
        Group g = group(groupId);
        if (name != null) g.name = name;
        if (desc != null) g.desc = desc;
        tell(g, event("updated", null), null);
    }

    /** Members added by the backend (invited, or an application approved there). */
    public static synchronized void addMembers(String groupId, Collection<String> users) {
        Group g = group(groupId);
        for (String u : users) join(g, u, "autoAccepted", g.owner);
    }

    /** Members removed by the backend; this is also how a member leaves. */
    public static synchronized void removeMembers(String groupId, Collection<String> users) {
        Group g = group(groupId);
        for (String u : users) leave(g, u, true);
    }

    public static synchronized void addAdmins(String groupId, Collection<String> users) {
        Group g = group(groupId);
        for (String u : users) {
            if (g.members.contains(u) && !u.equals(g.owner) && g.admins.add(u)) tell(g, event("adminAdded", u), null);
        }
    }

    public static synchronized void changeOwner(String groupId, String newOwner) {
        Group g = group(groupId);
        String old = g.owner;
        if (newOwner.equals(old)) return;
        g.members.add(newOwner);
        g.admins.remove(newOwner);
        g.owner = newOwner;
        JSONObject e = event("ownerChanged", newOwner);
        e.put("old", old);
        tell(g, e, null);
    }

    /** A join application; the owner and admins are told once, however many times it is sent. */
    public static synchronized void applyJoin(String groupId, String user, String reason) {
        Group g = group(groupId);
        if (g.members.contains(user) || g.blocked.contains(user) || g.applications.containsKey(user)) return;
        g.applications.put(user, reason == null ? "" : reason);
        JSONObject e = event("applied", user);
        e.put("reason", reason);
        for (String u : managers(g)) send(u, groupEvent(g, e));
    }

    /** The chat protocol, mounted by the server at /chat. */
    public static void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        List<String[]> joined = new ArrayList<>();
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
            p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (ChatService.class) {
                reply.put("data", op(path.substring(path.lastIndexOf('/') + 1), p));
                joined.addAll(joinedByChat);
                joinedByChat.clear();
            }
            // outside the lock, as the backend takes its own
            for (String[] j : joined) if (onMemberJoined != null) onMemberJoined.accept(j[0], j[1]);
            reply.put("code", 0);
        } catch (ChatError e) {
            reply.put("code", e.code);
            reply.put("desc", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", 1);
            reply.put("desc", String.valueOf(e));
        }
        byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Every reply goes out as HTTP 200, and failures show only in the JSON code, unlike the
        // real IM server's REST API, which answers errors such as a missing token or an unknown
        // group with HTTP error statuses.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object op(String op, Map<String, String> p) {
        if (op.equals("register")) {
            String user = p.get("user");
            need(user != null && !user.isEmpty() && p.get("password") != null, 205, "invalid user name or password");
            need(!accounts.containsKey(user), 203, "user already exists");
            createAccount(user, p.get("password"));
            return null;
        }
        if (op.equals("login")) {
            need(accounts.containsKey(p.get("user")), 204, "user not found");
            need(accounts.get(p.get("user")).equals(p.get("password")), 202, "wrong password");
            // A session token here is a random UUID that never expires and is dropped only by
            // "logout", unlike the real service, whose access tokens carry an expiry.
            String token = UUID.randomUUID().toString();
            sessions.put(token, p.get("user"));
            return token;
        }
        String me = sessions.get(p.get("token"));
        need(me != null, 401, "not logged in");
        String to = p.get("to"), gid = p.get("group");
        switch (op) {
            case "logout":
                sessions.remove(p.get("token"));
                return null;
            case "events":
                List<JSONObject> list = events.remove(me);
                return list == null ? Collections.emptyList() : list;
            case "nick":
                nicks.put(me, p.get("nick"));
                return null;
            case "devices": // the user's other sessions
                List<String> devices = new ArrayList<>();
                for (Map.Entry<String, String> s : sessions.entrySet()) {
                    if (s.getValue().equals(me) && !s.getKey().equals(p.get("token"))) devices.add(me + "/" + devices.size());
                }
                return devices;
            // contacts
            case "contacts":
                return set(contacts, me);
            case "invite":
                need(accounts.containsKey(to), 204, "user not found");
                need(!to.equals(me), 206, "cannot add yourself");
                need(!set(contacts, me).contains(to), 207, "already a contact");
                need(!set(blacklists, to).contains(me), 210, "blocked by the user");
                map(requests, to).put(me, p.get("reason") == null ? "" : p.get("reason"));
                JSONObject e = event("invited", me);
                e.put("reason", p.get("reason"));
                send(to, e);
                return null;
            case "accept":
                need(map(requests, me).containsKey(to) || set(contacts, me).contains(to), 208, "no such request");
                addContact(to, me);
                return null;
            case "decline":
                need(map(requests, me).remove(to) != null, 208, "no such request");
                send(to, event("declined", me));
                return null;
            case "delete":
                need(set(contacts, me).contains(to), 209, "not a contact");
                removeContact(me, to);
                return null;
            case "blacklist":
                return set(blacklists, me);
            case "block":
                set(blacklists, me).add(to);
                if ("true".equals(p.get("both"))) set(blacklists, to).add(me);
                return null;
            case "unblock":
                set(blacklists, me).remove(to);
                return null;
            // messages and conversations
            case "send":
                return message(me, to, p.get("chatType"), p.get("text"));
            case "conversations":
                return map(conversations, me).values();
            case "read":
                JSONObject c = map(conversations, me).get(p.get("id"));
                if (c != null) c.put("unread", 0);
                return null;
            case "deleteConversation":
                map(conversations, me).remove(p.get("id"));
                return null;
            // groups
            case "groups":
                List<JSONObject> mine = new ArrayList<>();
                for (Group g : groups.values()) if (g.members.contains(me)) mine.add(json(g));
                return mine;
            case "publicGroups":
                List<JSONObject> open = new ArrayList<>();
                for (Group g : groups.values()) if (g.style.startsWith("EMGroupStylePublic")) open.add(json(g));
                return open;
            case "createGroup":
                Group ng = new Group();
                // Group ids made on the chat side are "chatgroup" plus a process-wide counter, so
                // the first is "chatgroup1". Ids passed to createGroup by the backend are taken as
                // given and could collide with these.
                ng.id = "chatgroup" + (++groupCount);
                ng.name = p.get("name");
                ng.desc = p.get("desc");
                ng.owner = me;
                ng.style = p.get("style");
                ng.members.add(me);
                groups.put(ng.id, ng);
                for (String u : list(p.get("users"))) join(ng, u, "autoAccepted", me);
                return json(ng);
            case "apply":
                need(!group(gid).members.contains(me), 601, "already a member");
                need(!group(gid).blocked.contains(me), 604, "blocked by the group");
                applyJoin(gid, me, p.get("reason"));
                return json(group(gid));
        }
        Group g = group(gid);
        boolean manager = managers(g).contains(me), member = g.members.contains(me);
        switch (op) {
            case "group":
                break;
            case "join":
                need(g.style.equals("EMGroupStylePublicOpenJoin"), 603, "the group needs an application");
                need(!g.blocked.contains(me), 604, "blocked by the group");
                joinByChat(g, me, "joined", me);
                break;
            case "leave":
                need(member && !me.equals(g.owner), 602, "not a member, or the owner");
                leave(g, me, false);
                break;
            case "destroy":
                need(me.equals(g.owner), 603, "only the owner");
                groups.remove(gid);
                tell(g, event("destroyed", me), me);
                break;
            case "inviteUsers":
                need(member && (manager || g.style.endsWith("MemberCanInvite")), 603, "no permission");
                for (String u : list(p.get("users"))) {
                    if (g.members.contains(u) || g.invitations.put(u, me) != null) continue;
                    JSONObject i = event("groupInvited", me);
                    i.put("reason", p.get("reason"));
                    send(u, groupEvent(g, i));
                }
                break;
            case "addUsers":
                need(manager || (member && g.style.endsWith("MemberCanInvite")), 603, "no permission");
                for (String u : list(p.get("users"))) joinByChat(g, u, "autoAccepted", me);
                break;
            case "removeUser":
                need(manager && !p.get("user").equals(g.owner), 603, "no permission");
                leave(g, p.get("user"), true);
                break;
            case "addAdmin":
                need(me.equals(g.owner), 603, "only the owner");
                addAdmins(gid, list(p.get("user")));
                break;
            case "removeAdmin":
                need(me.equals(g.owner), 603, "only the owner");
                if (g.admins.remove(p.get("user"))) tell(g, event("adminRemoved", p.get("user")), null);
                break;
            case "changeOwner":
                need(me.equals(g.owner) && g.members.contains(p.get("user")), 603, "only the owner, to a member");
                changeOwner(gid, p.get("user"));
                break;
            case "rename":
            case "describe":
            case "announce":
                need(manager, 603, "no permission");
                if (op.equals("announce")) g.announcement = p.get("text");
                else updateGroup(gid, op.equals("rename") ? p.get("text") : null, op.equals("describe") ? p.get("text") : null);
                break;
            case "blockMsg":
                need(member, 602, "not a member");
                g.msgBlockedBy.add(me);
                break;
            case "unblockMsg":
                g.msgBlockedBy.remove(me);
                break;
            case "blockUser":
                need(manager && !p.get("user").equals(g.owner), 603, "no permission");
                leave(g, p.get("user"), true);
                g.blocked.add(p.get("user"));
                break;
            case "unblockUser":
                need(manager, 603, "no permission");
                g.blocked.remove(p.get("user"));
                break;
            case "mute":
                need(manager, 603, "no permission");
                // The duration is read as milliseconds added to the current time. A missing
                // duration makes parseLong throw, and handle turns that into code 1.
                for (String u : list(p.get("users"))) g.muted.put(u, System.currentTimeMillis() + Long.parseLong(p.get("duration")));
                break;
            case "unmute":
                need(manager, 603, "no permission");
                g.muted.keySet().removeAll(list(p.get("users")));
                break;
            default:
                throw new ChatError(400, "unknown operation " + op);
        }
        return groups.containsKey(gid) ? json(g) : null;
    }

    private static JSONObject message(String me, String to, String chatType, String text) {
        JSONObject msg = new JSONObject();
        msg.put("msgId", UUID.randomUUID().toString());
        msg.put("from", me);
        msg.put("to", to);
        msg.put("chatType", chatType);
        msg.put("text", text);
        msg.put("time", System.currentTimeMillis());
        List<String> receivers = new ArrayList<>();
        if ("GroupChat".equals(chatType)) {
            Group g = group(to);
            need(g.members.contains(me), 602, "not a member");
            need(g.muted.getOrDefault(me, 0L) < System.currentTimeMillis(), 605, "muted");
            for (String u : g.members) if (!u.equals(me) && !g.msgBlockedBy.contains(u)) receivers.add(u);
        } else {
            need(accounts.containsKey(to), 204, "user not found");
            need(!set(blacklists, to).contains(me), 210, "blocked by the user");
            receivers.add(to);
        }
        store(me, to, chatType, msg, false);
        for (String u : receivers) {
            store(u, "GroupChat".equals(chatType) ? to : me, chatType, msg, true);
            JSONObject e = event("message", me);
            e.put("msg", msg);
            send(u, e);
        }
        return msg;
    }

    private static void store(String user, String id, String chatType, JSONObject msg, boolean unread) {
        JSONObject c = map(conversations, user).computeIfAbsent(id, k -> new JSONObject());
        c.put("id", id);
        c.put("type", "GroupChat".equals(chatType) ? "GroupChat" : "Chat");
        c.put("unread", c.getIntValue("unread") + (unread ? 1 : 0));
        if (!c.containsKey("messages")) c.put("messages", new ArrayList<JSONObject>());
        c.getJSONArray("messages").add(msg);
    }

    /** A member comes in through the chat side; the backend is told (after the lock is let go). */
    private static void joinByChat(Group g, String user, String type, String by) {
        if (join(g, user, type, by)) joinedByChat.add(new String[]{g.id, user});
    }

    private static boolean join(Group g, String user, String type, String by) {
        if (!accounts.containsKey(user) || !g.members.add(user)) return false;
        g.applications.remove(user);
        g.invitations.remove(user);
        if (type != null) send(user, groupEvent(g, event(type, by)));
        tell(g, event("joined", user), user);
        return true;
    }

    private static void leave(Group g, String user, boolean removed) {
        if (user.equals(g.owner) || !g.members.remove(user)) return;
        g.admins.remove(user);
        if (removed) send(user, groupEvent(g, event("removed", null)));
        tell(g, event("exited", user), null);
    }

    private static Set<String> managers(Group g) {
        Set<String> m = new LinkedHashSet<>(g.admins);
        if (g.owner != null) m.add(g.owner);
        return m;
    }

    /** Sends the event to every member but one. */
    private static void tell(Group g, JSONObject e, String except) {
        for (String u : g.members) if (!u.equals(except)) send(u, groupEvent(g, e));
    }

    private static JSONObject groupEvent(Group g, JSONObject e) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(e));
        copy.put("group", g.id);
        copy.put("name", g.name);
        return copy;
    }

    private static JSONObject event(String type, String from) {
        JSONObject e = new JSONObject();
        e.put("type", type);
        e.put("from", from);
        return e;
    }

    private static void send(String user, JSONObject e) {
        events.computeIfAbsent(user, k -> new ArrayList<>()).add(e);
    }

    private static JSONObject json(Group g) {
        JSONObject j = new JSONObject();
        j.put("id", g.id);
        j.put("name", g.name);
        j.put("desc", g.desc);
        j.put("members", g.members);
        j.put("announcement", g.announcement);
        j.put("blocked", g.blocked);
        j.put("muted", g.muted);
        return j;
    }

    private static Group group(String id) {
        Group g = groups.get(id);
        need(g != null, 600, "group not found");
        return g;
    }

    private static void need(boolean ok, int code, String desc) {
        if (!ok) throw new ChatError(code, desc);
    }

    private static Set<String> set(Map<String, Set<String>> m, String key) {
        return m.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private static <V> Map<String, V> map(Map<String, Map<String, V>> m, String key) {
        return m.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    private static List<String> list(String commaList) {
        List<String> l = new ArrayList<>();
        if (commaList != null) for (String s : commaList.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }
}
