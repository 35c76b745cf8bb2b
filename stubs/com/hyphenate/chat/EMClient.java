/*
 * In this stub every call is a form POST to the chat service. Each login, logout and init clears
 * all manager caches through start.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the chat SDK's client: a client of the chat service in the stand-in server
 * (stubs/standin/server/ChatService), at the JVM property tulecar.server + "/chat/". Blocking
 * calls are HTTP calls to it. While logged in, one daemon thread fetches the user's events every
 * 100 ms and calls the registered listeners on that thread; an event whose kind has no listener
 * yet is held until one is registered.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private volatile String user, token;

    public static EMClient getInstance() {
        return instance;
    }

    /** A fresh process holds no session. */
    public void init(Context context) {
        // In this stub no login survives a restart. init always clears the session, so
        // isLoggedInBefore is false until login succeeds. The Hyphenate SDK instead keeps an
        // earlier login for automatic sign-in.
        start(null, null);
    }

    public void createAccount(String username, String password) throws HyphenateException {
        request(null, "register", "user", username, "password", password);
    }

    public void login(final String username, final String password, final EMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    start(username, (String) request(null, "login", "user", username, "password", password));
                    callBack.onSuccess();
                } catch (HyphenateException e) {
                    callBack.onError(e.getErrorCode(), e.getDescription());
                }
            }
        }).start();
    }

    public void logout(boolean unbindToken) {
        String old = token;
        // unbindToken is ignored in this stub.
        start(null, null);
        try {
            if (old != null) request(old, "logout");
        } catch (HyphenateException e) {
            Log.w("EMClient", "logout: " + e.getDescription());
        }
    }

    public boolean isLoggedInBefore() {
        return token != null;
    }

    public String getCurrentUser() {
        return user;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    private synchronized void start(String username, final String session) {
        user = username;
        token = session;
        chatManager.conversations.clear();
        groupManager.groups.clear();
        contactManager.blacklist.clear();
        if (session == null) return;
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(session);
            }
        }, "EMClient events");
        poller.setDaemon(true);
        poller.start();
    }

    private void poll(String session) {
        List<JSONObject> held = new ArrayList<>();
        while (session.equals(token)) {
            try {
                JSONArray events = (JSONArray) request(session, "events");
                if (!session.equals(token)) break;
                for (int i = 0; i < events.size(); i++) held.add(events.getJSONObject(i));
                for (Iterator<JSONObject> it = held.iterator(); it.hasNext(); ) {
                    JSONObject e = it.next();
                    boolean delivered;
                    try {
                        delivered = "message".equals(e.getString("type")) ? chatManager.onEvent(e)
                                : e.containsKey("group") ? groupManager.onEvent(e) : contactManager.onEvent(e);
                    } catch (RuntimeException ex) {
                        Log.e("EMClient", "listener failed on " + e, ex);
                        delivered = true;
                    }
                    if (delivered) it.remove();
                }
            } catch (HyphenateException e) {
                Log.w("EMClient", "events: " + e.getDescription());
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One call of the logged-in user; the reply's data (JSONObject, JSONArray, String or null). */
    Object call(String op, Object... params) throws HyphenateException {
        return request(token, op, params);
    }

    private static Object request(String session, String op, Object... params) throws HyphenateException {
        StringBuilder body = new StringBuilder("token=").append(session == null ? "" : session);
        try {
            for (int i = 0; i < params.length; i += 2) {
                if (params[i + 1] != null) {
                    body.append('&').append(params[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                }
            }
            String base = System.getProperty("tulecar.server", "http://127.0.0.1:8088");
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/chat/" + op).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject reply;
            try (InputStream in = c.getInputStream()) {
                reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (reply.getIntValue("code") != 0) {
                throw new HyphenateException(reply.getIntValue("code"), reply.getString("desc"));
            }
            return reply.get("data");
        } catch (IOException e) {
            throw new HyphenateException(300, "chat service not reachable: " + e);
        }
    }

    static List<String> strings(Object data) {
        return ((JSONArray) data).toJavaList(String.class);
    }
}
