package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;
import standin.server.Store.Apply;
import standin.server.Store.Car;
import standin.server.Store.Card;
import standin.server.Store.Comment;
import standin.server.Store.Group;
import standin.server.Store.Model;
import standin.server.Store.Praise;
import standin.server.Store.Reply;
import standin.server.Store.User;

/**
 * The endpoints of the stand-in for the app's backend: one method per /action/NAME, called under the
 * store's monitor. A method returns the envelope's result (an HTML page when it returns a String) or
 * throws a {@link Fail}. JSON keys are the app's bean property names; every scalar is a String.
 */
class Actions {
    private static final Store S = Store.DB;
    private static final String[] ASPECTS = {"space", "power", "control", "oilWearNum", "comfortability",
            "appearance", "interior", "costPerformance"};

    // ---- A. boot / welcome

    static Object appPic(Req r) {
        return o("data", S.guideImages.stream().map(p -> o("imageUrl", p)).collect(Collectors.toList()));
    }

    static Object initImage(Req r) {
        return o("imageUrl", S.splashImage);
    }

    // ---- B. account

    static Object messageAquire(Req r) {
        String phone = required(r, "phoneNum");
        String code = String.format("%06d", new Random().nextInt(1000000));
        S.smsCodes.put(phone, code);
        // The code only goes to this server's standard output and no SMS reaches the phone, as it
        // would from the real backend, so it must be read from the log; checkCode never removes
        // it, so it stays valid until the next request for the same phone replaces it.
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return o();
    }

    static Object validateMessage(Req r) {
        checkCode(r.p("phoneNum"), r.p("validateMessage"));
        return o();
    }

    static Object userRegister(Req r) {
        String phone = required(r, "phoneNum"), pwd = required(r, "pwd");
        if (S.byPhone(phone) != null || S.users.containsKey(phone)) throw fail("该手机号已注册");
        String carType = r.p("carType");
        if (!carType.isEmpty() && !S.models.containsKey(carType)) throw fail("车型不存在");
        User u = new User();
        u.loginId = u.phone = phone;
        u.pwd = pwd;
        u.userIndex = S.next();
        u.userName = "车友" + phone;
        region(u, r.p("provinceId"), r.p("cityId"));
        if (!carType.isEmpty()) {
            Car c = new Car();
            c.carId = carType;
            c.carNo = r.p("plateNumber");
            c.carNow = "1";
            u.cars.add(c);
        }
        S.users.put(u.loginId, u);
        r.hook(() -> ChatService.createAccount(u.loginId, u.loginId));
        settle(u, r);
        return o();
    }

    static Object login(Req r) {
        User u = S.byPhone(r.p("loginId"));
        if (u == null || !u.pwd.equals(r.p("loginPwd"))) throw fail("账号或密码错误");
        Double lon = number(r.p("longtitude")), lat = number(r.p("latitude"));
        if (lon != null && lat != null) {
            u.lon = lon;
            u.lat = lat;
        }
        u.registrationId = r.p("registrationId");
        String token = UUID.randomUUID().toString().replace("-", "");
        S.sessions.put(token, u.loginId);
        r.setCookie = StandInServer.COOKIE + "=" + token + "; Path=" + StandInServer.CONTEXT + "; HttpOnly";
        return o("userInfo", tb(u));
    }

    static Object logout(Req r) {
        if (r.session != null) S.sessions.remove(r.session);
        r.setCookie = StandInServer.COOKIE + "=; Path=" + StandInServer.CONTEXT + "; Max-Age=0";
        return o();
    }

    static Object pwdFind(Req r) {
        User u = S.byPhone(r.p("phoneNum"));
        if (u == null) throw fail("该手机号未注册");
        checkCode(u.phone, r.p("validateMessage"));
        u.pwd = required(r, "NewPwd");
        return o();
    }

    static Object pwdModify(Req r) {
        User u = S.users.values().stream().filter(x -> x.userIndex.equals(r.p("userIndex"))).findFirst()
                .orElseThrow(() -> fail("用户不存在"));
        if (!u.pwd.equals(r.p("oldPassword"))) throw fail("原密码错误");
        u.pwd = required(r, "password");
        return o();
    }

    /** Changes the phone the user logs in with; the loginId (also the chat account) stays. */
    static Object rebindPhone(Req r) {
        User me = me(r);
        String phone = required(r, "phoneNum");
        checkCode(phone, r.p("validateMessage"));
        User other = S.byPhone(phone);
        if (other != null && other != me) throw fail("该手机号已被使用");
        me.phone = phone;
        return o();
    }

    // ---- C. profile / garage

    static Object userView(Req r) {
        User u = who(r);
        Car c = u.car();
        return o("loginId", u.loginId, "userName", u.userName, "userIcon", u.userIcon, "gender", u.gender,
                "birthDay", u.birthDay, "plateNumber", c == null ? "" : c.carNo,
                "carName", c == null ? "" : S.modelName(c.carId), "carType", c == null ? "" : c.carId,
                "isAuth", auth(u), "carKu", u.cars.stream().map(x -> o("modelName", S.modelName(x.carId),
                        "carImg", S.models.get(x.carId).img, "carNo", x.carNo, "carNow", x.carNow, "carId", x.carId,
                        "isAuth", x.isAuth)).collect(Collectors.toList()));
    }

    static Object userEdit(Req r) {
        User me = me(r);
        if (!r.p("userName").isEmpty()) me.userName = r.p("userName");
        if (r.f.containsKey("gender")) me.gender = r.p("gender");
        if (r.f.containsKey("birthday")) me.birthDay = r.p("birthday");
        if (r.file("userIcon") != null) me.userIcon = r.file("userIcon");
        String city = r.p("cityId");
        if (S.cities.containsKey(city)) region(me, S.cities.get(city)[1], city);
        String carType = r.p("carType");
        if (S.models.containsKey(carType)) {
            Car c = me.cars.stream().filter(x -> x.carId.equals(r.p("oldCarType"))).findFirst().orElse(me.car());
            if (c == null) {
                c = new Car();
                c.carNow = "1";
                c.carNo = "";
                me.cars.add(c);
            }
            if (!carType.equals(c.carId)) c.isAuth = "0";
            c.carId = carType;
        }
        if (!r.p("carNumber").isEmpty() && me.car() != null) me.car().carNo = r.p("carNumber");
        settle(me, r);
        return o("userIcon", me.userIcon);
    }

    /** Adds the car to the garage (or finds it there) and certifies it on the proof images received. */
    static Object authority(Req r) {
        User me = me(r);
        String id = r.p("carType");
        if (!S.models.containsKey(id)) throw fail("车型不存在");
        Car c = me.cars.stream().filter(x -> x.carId.equals(id) && x.carNo.equals(r.p("carNo"))).findFirst().orElse(null);
        if (c == null) {
            c = new Car();
            c.carId = id;
            c.carNo = r.p("carNo");
            c.carNow = me.cars.isEmpty() ? "1" : "0";
            me.cars.add(c);
        }
        List<String> images = r.files.get("authImage");
        if (images != null) {
            c.authImages.addAll(images);
            c.isAuth = "1";
        }
        settle(me, r);
        return o("userIcon", me.userIcon);
    }

    static Object updateCarNow(Req r) {
        User me = me(r);
        Car now = me.cars.stream().filter(x -> x.carId.equals(r.p("carId"))
                && (r.p("carNo").isEmpty() || x.carNo.equals(r.p("carNo")))).findFirst()
                .orElseThrow(() -> fail("车库中没有该车"));
        for (Car c : me.cars) c.carNow = c == now ? "1" : "0";
        settle(me, r);
        return o();
    }

    // ---- D. regions (the ids and names of assets/tule.db)

    static Object provinceAquire(Req r) {
        return o("data", S.provinces.entrySet().stream().map(e -> o("provinceId", e.getKey(), "provinceName", e.getValue()))
                .collect(Collectors.toList()));
    }

    static Object cityAquire(Req r) {
        String p = r.p("provinceId");
        return o("data", S.cities.entrySet().stream().filter(e -> p.isEmpty() || e.getValue()[1].equals(p))
                .map(e -> o("cityId", e.getKey(), "cityName", e.getValue()[0], "provinceId", e.getValue()[1]))
                .collect(Collectors.toList()));
    }

    // ---- E. car brands and models

    static Object getCarDetail(Req r) {
        Map<String, List<JSONObject>> byLetter = new TreeMap<>();
        S.brands.forEach((brand, models) -> byLetter.computeIfAbsent(S.brandLetters.get(brand), k -> new ArrayList<>())
                .add(o("MAKE_NAME", brand, "CAR_IMG", models.get(0).img, "FIRST_LETTER", S.brandLetters.get(brand),
                        "MODEL_NAME_LIST", models.stream().map(m -> o("moid", m.moid, "MODEL_NAME", m.name, "carId", m.carId))
                                .collect(Collectors.toList()))));
        return o("data", byLetter.entrySet().stream().map(e -> o("FIRST_LETTER", e.getKey(), "MAKE_NAME_LIST", e.getValue()))
                .collect(Collectors.toList()));
    }

    // ---- F. forums and posts

    static Object selectForumConcernByLoginId(Req r) {
        User u = who(r);
        Set<String> mine = new LinkedHashSet<>();
        for (Car c : u.cars) mine.add(S.models.get(c.carId).moid);
        return o("data", List.of(o("myForum", forumList(mine), "myConForum", forumList(u.forums))));
    }

    static Object selectForumByForumId(Req r) {
        Model m = forum(r.p("forumId"));
        User viewer = who(r);
        List<Card> cards = newest(S.cards.values(), c -> c.forumId.equals(m.moid));
        return o("data", List.of(o("forumId", m.moid, "forumName", m.brand + m.name, "forumImg", m.img,
                "forumCardNum", cards.size(), "forumCreate", m.brand, "forumAdmin", String.join(",", m.admins),
                "forumConcern", viewer.forums.contains(m.moid) ? "1" : "0", "carType", m.carId,
                "carTypeName", m.brand + m.name,
                "forumCardTop", cards.stream().filter(c -> c.top).map(c -> o("forumCardId", c.id, "forumCardTitle", c.title))
                        .collect(Collectors.toList()),
                "forumCardData", page(cards, r.p("currentPage"), r.p("pageSize")).stream().map(Actions::card)
                        .collect(Collectors.toList()))));
    }

    static Object saveForumConcern(Req r) {
        me(r).forums.add(forum(r.p("forumId")).moid);
        return o();
    }

    static Object saveImageFile(Req r) {
        String path = r.file("fileImage");
        if (path == null) throw fail("没有图片");
        return o("fileUrl", StandInServer.CONTEXT + path);
    }

    static Object saveForumCard(Req r) {
        User me = me(r);
        Card c = new Card();
        c.forumId = forum(r.p("forumId")).moid;
        c.title = r.p("cardTitle");
        c.content = r.p("cardContent");
        if (c.title.isEmpty() && c.content.isEmpty()) throw fail("内容不能为空");
        c.images = new String[]{r.p("cardImageUrl"), r.p("cardImageUrl1"), r.p("cardImageUrl2")};
        c.id = S.next();
        c.loginId = me.loginId;
        c.time = Store.now();
        S.cards.put(c.id, c);
        return o("cardId", c.id);
    }

    /** The author or a forum admin may delete a post. */
    static Object deleteForumCard(Req r) {
        User me = me(r);
        Card c = card(r.p("forumCardId"));
        if (!c.loginId.equals(me.loginId) && !S.forums.get(c.forumId).admins.contains(me.loginId)) throw fail("无权删除该帖");
        S.cards.remove(c.id);
        return o();
    }

    static Object saveForumCardTop(Req r) {
        card(r.p("forumCardId")).top = true;
        return o();
    }

    static Object saveForumCardConcern(Req r) {
        me(r).cardConcern.add(card(r.p("forumCardId")).id);
        return o();
    }

    static Object viewCard(Req r) {
        Card c = card(r.p("cardId"));
        User u = S.user(c.loginId);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(c.title) + "</title></head><body>"
                + "<h2>" + esc(c.title) + "</h2><p>" + esc(u.userName) + " " + c.time + "</p>"
                + "<div>" + c.content + "</div></body></html>";
    }

    static Object myPush(Req r) {
        User u = who(r);
        return o("data", List.of(o(
                "forumCardData", newest(S.cards.values(), c -> c.loginId.equals(u.loginId)).stream().map(Actions::card)
                        .collect(Collectors.toList()),
                "praiseData", newest(S.praises.values(), p -> p.loginId.equals(u.loginId)).stream().map(Actions::praise)
                        .collect(Collectors.toList()))));
    }

    static Object myConcern(Req r) {
        User u = who(r);
        return o("data", List.of(o("myConForum", forumList(u.forums),
                "myConForumCard", u.cardConcern.stream().map(S.cards::get).filter(c -> c != null).map(Actions::card)
                        .collect(Collectors.toList()),
                "myPraise", u.praiseConcern.stream().map(S.praises::get).filter(p -> p != null).map(Actions::praise)
                        .collect(Collectors.toList()))));
    }

    /** An application for forum moderator (type 1, forumId = moid) or family head (type 2, forumId = rlGroupId). */
    static Object saveForumMo(Req r) {
        User me = me(r);
        String type = r.p("type");
        if (type.equals("1")) forum(r.p("forumId"));
        else if (type.equals("2")) group(r.p("forumId"));
        else throw fail("申请类型有误");
        Map<String, String> a = new TreeMap<>(r.f);
        a.put("loginId", me.loginId);
        a.put("cardImg", String.valueOf(r.file("cardImg")));
        a.put("jobImg", String.valueOf(r.file("jobImg")));
        a.put("status", "0");
        S.moderatorApplies.add(a);
        return o();
    }

    /** The forum's users: owners of its model and authors of its posts and reviews. */
    static Object selectForumUser(Req r) {
        Model m = forum(r.p("carTypeId"));
        User viewer = S.user(S.sessions.get(r.session));
        return o("data", S.users.values().stream().filter(u -> u.cars.stream().anyMatch(c -> c.carId.equals(m.carId))
                || S.cards.values().stream().anyMatch(c -> c.forumId.equals(m.moid) && c.loginId.equals(u.loginId))
                || S.praises.values().stream().anyMatch(p -> p.forumId.equals(m.moid) && p.loginId.equals(u.loginId)))
                .map(u -> info(u, viewer)).collect(Collectors.toList()));
    }

    /** Makes loginId (the appointed user) an admin of forumId. */
    static Object updateForumUserRole(Req r) {
        Model m = forum(r.p("forumId"));
        m.admins.add(need(r.p("loginId")).loginId);
        return o();
    }

    // ---- G. reviews and comments

    static Object savePraise(Req r) {
        User me = me(r);
        Model m = forum(r.p("forumId"));
        Praise p = new Praise();
        p.id = S.next();
        p.forumId = m.moid;
        p.loginId = me.loginId;
        p.carId = S.models.containsKey(r.p("carType")) ? r.p("carType") : m.carId;
        p.time = Store.now();
        for (String k : Arrays.asList("carPrice", "trip", "buyTime", "buyPlace", "buyIntent", "oilWear", "satisfied",
                "noSatisfied", "chooseReason")) p.f.put(k, r.p(k));
        for (String k : ASPECTS) p.f.put(k, r.p(k));
        if (r.files.containsKey("userImg")) p.images.addAll(r.files.get("userImg"));
        S.praises.put(p.id, p);
        return o("praiseId", p.id);
    }

    static Object listPraise(Req r) {
        Model m = forum(r.p("forumId"));
        return o("data", page(newest(S.praises.values(), p -> p.forumId.equals(m.moid)), r.p("currentPage"), r.p("pageSize"))
                .stream().map(Actions::praise).collect(Collectors.toList()));
    }

    /** Per aspect: "1" when most of the reviews that rate it give 3 stars or more; XNum counts that side. */
    static Object selectPraiseNum(Req r) {
        Model m = forum(r.p("forumId"));
        JSONObject point = o();
        for (String k : ASPECTS) {
            int good = 0, bad = 0;
            for (Praise p : S.praises.values()) {
                Double stars = number(p.f.get(k));
                if (!p.forumId.equals(m.moid) || stars == null || stars <= 0) continue;
                if (stars >= 3) good++;
                else bad++;
            }
            point.put(k, good > 0 && good >= bad ? "1" : "0");
            point.put(k + "Num", String.valueOf(good > 0 && good >= bad ? good : bad));
        }
        return o("data", List.of(point));
    }

    /** One review, seen once more; image paths relative, as in listPraise. */
    static Object selectPraiseById(Req r) {
        Praise p = praise(r.p("praiseId"));
        User u = S.user(p.loginId), viewer = S.user(S.sessions.get(r.session));
        p.look++;
        return o("data", List.of(o("praiseId", p.id, "userIcon", u.userIcon, "userName", u.userName,
                "carType", S.modelName(p.carId), "trip", p.f.get("trip"), "oilWear", p.f.get("oilWear"),
                "satisfied", p.f.get("satisfied"), "noSatisfied", p.f.get("noSatisfied"),
                "chooseReason", p.f.get("chooseReason"), "thumb", p.thumb, "lookNum", p.look,
                "images", p.images.stream().map(i -> o("imageUrl", i)).collect(Collectors.toList()),
                "isConcern", viewer != null && viewer.praiseConcern.contains(p.id) ? "1" : "0")));
    }

    static Object updatePraiseThumb(Req r) {
        praise(r.p("praiseId")).thumb++;
        return o();
    }

    static Object savePraiseConcern(Req r) {
        me(r).praiseConcern.add(praise(r.p("praiseId")).id);
        return o();
    }

    static Object saveComment(Req r) {
        User me = me(r);
        Comment c = new Comment();
        c.content = required(r, "comment");
        c.objId = required(r, "objId");
        c.type = r.p("type").isEmpty() ? "2" : r.p("type");
        c.id = S.next();
        c.loginId = me.loginId;
        c.time = Store.now();
        S.comments.put(c.id, c);
        return o("commentId", c.id);
    }

    /** The author deletes a comment of theirs, with its replies. */
    static Object deleteComment(Req r) {
        User me = me(r);
        Comment c = S.comments.get(r.p("commentId"));
        if (c == null || !c.loginId.equals(me.loginId)) throw fail("评论不存在");
        S.comments.remove(c.id);
        return o();
    }

    static Object listComment(Req r) {
        User viewer = S.user(S.sessions.get(r.session));
        List<Comment> list = newest(S.comments.values(), c -> c.objId.equals(r.p("objId"))
                && (r.p("type").isEmpty() || c.type.equals(r.p("type"))));
        return o("data", page(list, r.p("currentPage"), r.p("pageSize")).stream().map(c -> o("commentId", c.id,
                "commentContent", c.content, "publishTime", c.time, "user", info(S.user(c.loginId), viewer),
                "commmentReply", c.replies.stream().map(x -> o("replyId", x.id, "replyName", S.user(x.loginId).userName,
                        "byReplyId", x.byLoginId, "byReplyName", S.users.containsKey(x.byLoginId) ? S.user(x.byLoginId).userName : "",
                        "commentId", c.id, "content", x.content, "publishTime", x.time)).collect(Collectors.toList())))
                .collect(Collectors.toList()));
    }

    static Object saveCommentReply(Req r) {
        User me = me(r);
        Comment c = S.comments.get(r.p("commentId"));
        if (c == null) throw fail("评论不存在");
        Reply x = new Reply();
        x.content = required(r, "content");
        x.id = S.next();
        x.loginId = me.loginId;
        x.byLoginId = r.p("byReplyId").isEmpty() ? c.loginId : r.p("byReplyId");
        x.time = Store.now();
        c.replies.add(x);
        return o("replyId", x.id);
    }

    // ---- H. friends, people, reports

    /** type 1 friends, 3 search by phone or name, 4 nearby (from the login coordinates). */
    static Object friendList(Req r) {
        User me = me(r);
        String gender = r.p("gender");
        List<User> list = new ArrayList<>();
        if (r.p("type").equals("1")) {
            return o("data", me.friends.stream().map(f -> named(S.user(f), me)).collect(Collectors.toList()));
        } else if (r.p("type").equals("3")) {
            String text = r.p("searchText");
            if (!text.isEmpty()) for (User u : S.users.values())
                if (u != me && (u.phone.contains(text) || u.userName.contains(text)) && gender(u, gender)) list.add(u);
        } else if (r.p("type").equals("4") && me.lat != null) {
            for (User u : S.users.values()) if (u != me && u.lat != null && gender(u, gender)) list.add(u);
            list.sort(Comparator.comparingDouble(u -> km(me.lat, me.lon, u.lat, u.lon)));
            list = page(list, r.p("cp"), r.p("ls"));
        }
        return o("data", list.stream().map(u -> info(u, me)).collect(Collectors.toList()));
    }

    static Object selectFriendListByCarNum(Req r) {
        User me = me(r);
        String plate = r.p("carNum");
        return o("data", S.users.values().stream().filter(u -> u != me && !plate.isEmpty()
                && u.cars.stream().anyMatch(c -> c.carNo.equalsIgnoreCase(plate))).map(u -> info(u, me))
                .collect(Collectors.toList()));
    }

    /** A pending request from the session user to loginId; its applyId is the chat invitation's reason. */
    static Object addFriendApply(Req r) {
        User me = me(r), to = S.user(r.p("loginId"));
        JSONObject none = o("applyId", "");
        if (to == null || to == me) throw new Fail("100001", "用户不存在", none);
        if (me.friends.contains(to.loginId)) throw new Fail("100001", "已是好友", none);
        Apply a = S.applies.values().stream().filter(x -> x.from.equals(me.loginId) && x.to.equals(to.loginId)
                && x.status.equals("0")).findFirst().orElse(null);
        if (a == null) {
            a = new Apply();
            a.id = S.next();
            a.from = me.loginId;
            a.to = to.loginId;
            S.applies.put(a.id, a);
        }
        return o("applyId", a.id);
    }

    /** decision "1" accepts (friends both ways, and chat contacts), "0" refuses. */
    static Object confirmAddFriend(Req r) {
        User me = me(r);
        Apply a = S.applies.get(r.p("applyId"));
        JSONObject none = o("applyId", "");
        if (a == null || !a.to.equals(me.loginId)) throw new Fail("100001", "申请不存在", none);
        if (r.p("decision").equals("1")) {
            a.status = "1";
            me.friends.add(a.from);
            S.user(a.from).friends.add(me.loginId);
            r.hook(() -> ChatService.addContact(a.from, a.to));
        } else if (r.p("decision").equals("0")) {
            a.status = "2";
        } else {
            throw new Fail("100001", "处理结果有误", none);
        }
        return o("applyId", a.id);
    }

    static Object removeFriend(Req r) {
        User me = me(r), f = need(r.p("friendLoginId"));
        me.friends.remove(f.loginId);
        f.friends.remove(me.loginId);
        me.notes.remove(f.loginId);
        r.hook(() -> ChatService.removeContact(me.loginId, f.loginId));
        return o();
    }

    static Object reNameFriend(Req r) {
        me(r).notes.put(need(r.p("friendLoginId")).loginId, r.p("friendNote"));
        return o();
    }

    static Object getUsers(Req r) {
        User viewer = S.user(S.sessions.get(r.session));
        return o("data", List.of(o(
                "users", Store.ids(r.p("users")).stream().map(S::user).filter(u -> u != null).map(u -> named(u, viewer))
                        .collect(Collectors.toList()),
                "groups", Store.ids(r.p("groups")).stream().map(S.groups::get).filter(g -> g != null)
                        .map(g -> groupInfo(g, viewer)).collect(Collectors.toList()))));
    }

    static Object saveReport(Req r) {
        User me = me(r);
        need(r.p("reloginId"));
        S.reports.add(Map.of("loginId", me.loginId, "reloginId", r.p("reloginId"), "content", required(r, "content"),
                "time", Store.now()));
        return o();
    }

    // ---- I. groups and families

    static Object getMyFamily(Req r) {
        User me = me(r);
        settle(me, r);
        List<JSONObject> p = new ArrayList<>(), c = new ArrayList<>();
        for (Group g : S.groups.values()) {
            if (g.family.equals("p") && g.key.equals(me.provinceId)) p.add(family(g, me));
            if (g.family.equals("c") && g.key.equals(me.cityId)) c.add(family(g, me));
        }
        return o("data", List.of(o("pgroup", p, "cgroup", c)));
    }

    /** The lucky-plate families (three, four, five equal digits). */
    static Object listGroupLH(Req r) {
        User me = me(r);
        JSONObject lh = o();
        String[] keys = {"sanGroupS", "siGroupS", "wuGroupS"};
        for (int n = 3; n <= 5; n++) {
            String kind = String.valueOf(n);
            lh.put(keys[n - 3], S.groups.values().stream().filter(g -> g.family.equals(kind)).map(g -> family(g, me))
                    .collect(Collectors.toList()));
        }
        return o("data", List.of(lh));
    }

    /** type 1 my groups; type 3 search by name or id, fy "0" families, "1" ordinary groups. */
    static Object listGroup(Req r) {
        User me = me(r);
        String text = r.p("searchText"), fy = r.p("fy");
        List<Group> list = S.groups.values().stream().filter(r.p("type").equals("1") ? g -> g.members.contains(me.loginId)
                : g -> (fy.isEmpty() || fy.equals(g.family.isEmpty() ? "1" : "0"))
                && (g.name.contains(text) || g.rlGroupId.equals(text) || g.groupId.equals(text)))
                .collect(Collectors.toList());
        return o("data", page(list, r.p("currentPage"), r.p("pageSize")).stream().map(g -> groupInfo(g, me))
                .collect(Collectors.toList()));
    }

    static Object saveGroup(Req r) {
        User me = me(r);
        Group g = newGroup(me, required(r, "groupName"), r.p("groupDesc"), r);
        g.icon = r.file("groupIcon") == null ? "" : r.file("groupIcon");
        g.provinceId = r.p("provinceId");
        g.cityId = r.p("cityId");
        g.lon = number(r.p("longtitude"));
        g.lat = number(r.p("latitude"));
        return groupInfo(g, me);
    }

    static Object viewGroup2(Req r) {
        Group g = group(r.p("rlGroupId"));
        User viewer = S.user(S.sessions.get(r.session));
        JSONObject d = groupInfo(g, viewer);
        d.put("createUser", info(S.user(g.owner), viewer));
        d.put("groupUser", g.members.stream().map(m -> info(S.user(m), viewer)).collect(Collectors.toList()));
        return d;
    }

    static Object getGroupAdminUser(Req r) {
        Group g = group(r.p("rlGroupId"));
        User viewer = S.user(S.sessions.get(r.session));
        return o("data", g.admins.stream().map(a -> info(S.user(a), viewer)).collect(Collectors.toList()));
    }

    /** type 0 apply to join (the chat side asks the owner), 4 leave, 5 edit name and description. */
    static Object operateGroup(Req r) {
        User me = me(r);
        Group g = group(r.p("rlGroupId"));
        switch (r.p("type")) {
            case "0":
                if (g.members.contains(me.loginId)) throw fail("已在群中");
                r.hook(() -> ChatService.applyJoin(g.rlGroupId, me.loginId, "申请加入" + g.name));
                break;
            case "4":
                if (g.owner.equals(me.loginId)) throw fail("群主不能退出群");
                if (!g.members.remove(me.loginId)) throw fail("不在群中");
                g.admins.remove(me.loginId);
                r.hook(() -> ChatService.removeMembers(g.rlGroupId, List.of(me.loginId)));
                break;
            case "5":
                manage(g, me);
                if (!r.p("groupName").isEmpty()) g.name = r.p("groupName");
                if (r.f.containsKey("groupDesc")) g.desc = r.p("groupDesc");
                String name = g.name, desc = g.desc;
                r.hook(() -> ChatService.updateGroup(g.rlGroupId, name, desc));
                break;
            default:
                throw fail("操作类型有误");
        }
        return o();
    }

    static Object inviteGroupUser(Req r) {
        User me = me(r);
        Group g = group(r.p("rlGroupId"));
        if (!g.members.contains(me.loginId)) throw fail("不在群中");
        List<String> added = Store.ids(r.p("loginIds")).stream().filter(S.users::containsKey).filter(g.members::add)
                .collect(Collectors.toList());
        r.hook(() -> ChatService.addMembers(g.rlGroupId, added));
        return o();
    }

    static Object exitGroupUser(Req r) {
        Group g = group(r.p("rlGroupId"));
        manage(g, me(r));
        List<String> gone = Store.ids(r.p("exgistLoginId")).stream().filter(id -> !id.equals(g.owner))
                .filter(g.members::remove).collect(Collectors.toList());
        g.admins.removeAll(gone);
        r.hook(() -> ChatService.removeMembers(g.rlGroupId, gone));
        return o();
    }

    static Object addGroupAdminUser(Req r) {
        Group g = group(r.p("rlGroupId"));
        owner(g, me(r));
        List<String> added = Store.ids(r.p("toLoginId")).stream().filter(g.members::contains)
                .filter(id -> !id.equals(g.owner)).filter(g.admins::add).collect(Collectors.toList());
        r.hook(() -> ChatService.addAdmins(g.rlGroupId, added));
        return o();
    }

    static Object assignmentGroup(Req r) {
        Group g = group(r.p("rlGroupId"));
        owner(g, me(r));
        String to = Store.ids(r.p("toLoginId")).stream().findFirst().orElse("");
        if (!g.members.contains(to)) throw fail("该用户不在群中");
        g.owner = to;
        g.admins.remove(to);
        r.hook(() -> ChatService.changeOwner(g.rlGroupId, to));
        return o();
    }

    // ---- helpers

    /** An ordered JSON object from key, value pairs; null becomes "", other scalars their text. */
    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.put((String) kv[i], v == null ? "" : v instanceof Collection || v instanceof Map ? v : String.valueOf(v));
        }
        return j;
    }

    private static Fail fail(String desc) {
        return new Fail("100001", desc, null);
    }

    private static String required(Req r, String k) {
        if (r.p(k).isEmpty()) throw fail("缺少参数 " + k);
        return r.p(k);
    }

    private static void checkCode(String phone, String code) {
        String sent = S.smsCodes.get(phone);
        if (sent == null) throw new Fail("100009", "验证码有误", null);
        if (!sent.equals(code)) throw new Fail("100007", "验证码有误", null);
    }

    /** The session's user. */
    private static User me(Req r) {
        User u = S.user(S.sessions.get(r.session));
        if (u == null) throw new Fail("100002", "请先登录", null);
        return u;
    }

    /** The user the request names by loginId, else the session's user. */
    private static User who(Req r) {
        return r.p("loginId").isEmpty() ? me(r) : need(r.p("loginId"));
    }

    private static User need(String loginId) {
        User u = S.user(loginId);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private static Model forum(String id) {
        Model m = S.forums.get(id);
        if (m == null) throw fail("论坛不存在");
        return m;
    }

    private static Card card(String id) {
        Card c = S.cards.get(id);
        if (c == null) throw fail("帖子不存在");
        return c;
    }

    private static Praise praise(String id) {
        Praise p = S.praises.get(id);
        if (p == null) throw fail("口碑不存在");
        return p;
    }

    private static Group group(String rlGroupId) {
        Group g = S.groups.get(rlGroupId);
        if (g == null) throw fail("群不存在");
        return g;
    }

    private static void owner(Group g, User u) {
        if (!g.owner.equals(u.loginId)) throw fail("只有群主可以操作");
    }

    private static void manage(Group g, User u) {
        if (!g.owner.equals(u.loginId) && !g.admins.contains(u.loginId)) throw fail("只有群主和管理员可以操作");
    }

    private static Double number(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Newest first. */
    private static <T> List<T> newest(Collection<T> all, Predicate<T> keep) {
        List<T> l = all.stream().filter(keep).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l;
    }

    /** Page currentPage (from 1) of pageSize items; no size gives all. */
    private static <T> List<T> page(List<T> l, String current, String size) {
        Double c = number(current), s = number(size);
        if (s == null || s <= 0) return l;
        int from = (int) ((c == null || c < 1 ? 0 : c - 1) * s);
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + s.intValue()));
    }

    private static String auth(User u) {
        Car c = u.car();
        return c == null ? "0" : c.isAuth;
    }

    private static boolean gender(User u, String filter) {
        return filter.equals("1") ? u.gender.equals("1") : !filter.equals("2") || u.gender.equals("0");
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distance(User from, Double lat, Double lon) {
        if (from == null || from.lat == null || lat == null || lon == null) return "";
        double d = km(from.lat, from.lon, lat, lon);
        return d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static List<JSONObject> forumList(Collection<String> moids) {
        return moids.stream().map(S.forums::get).map(m -> o("fId", m.moid, "fName", m.brand + m.name))
                .collect(Collectors.toList());
    }

    /** bean.UserInfoModel, as seen by viewer (isFriend, distance). */
    private static JSONObject info(User u, User viewer) {
        Car c = u.car();
        return o("loginId", u.loginId, "userName", u.userName, "userIcon", u.userIcon, "isAuth", auth(u),
                "isAuto", auth(u), "isFriend", viewer != null && viewer.friends.contains(u.loginId) ? "1" : "0",
                "gender", u.gender, "distance", distance(viewer, u.lat, u.lon),
                "modelName", c == null ? "" : S.modelName(c.carId), "carNo", c == null ? "" : c.carNo, "vipLevel", "");
    }

    /** info(), named with the viewer's remark for the user where the viewer gave one. */
    private static JSONObject named(User u, User viewer) {
        JSONObject o = info(u, viewer);
        String note = viewer == null ? null : viewer.notes.get(u.loginId);
        if (note != null && !note.isEmpty()) o.put("userName", note);
        return o;
    }

    /** bean.Tb.TbUserInfo */
    private static JSONObject tb(User u) {
        Car c = u.car();
        String plate = c == null ? "" : c.carNo, year = u.birthDay.length() >= 4 ? u.birthDay.substring(0, 4) : "";
        String[] city = S.cities.get(u.cityId);
        return o("loginId", u.loginId, "userIndex", u.userIndex, "userName", u.userName, "userIcon", u.userIcon,
                "gender", u.gender, "birthDay", u.birthDay,
                "age", year.matches("\\d{4}") ? java.time.Year.now().getValue() - Integer.parseInt(year) : "",
                "cityName", city == null ? "" : city[0], "carNumber", plate, "plateNumber", plate);
    }

    /** bean.ForumCardModel; carType is the author's car as text. */
    private static JSONObject card(Card c) {
        User u = S.user(c.loginId);
        Car car = u.car();
        return o("cardId", c.id, "cardTitle", c.title, "createIcon", u.userIcon, "createUser", u.userName,
                "carType", car == null ? "" : S.modelName(car.carId), "createTime", c.time,
                "commentCount", S.comments.values().stream().filter(x -> x.objId.equals(c.id) && x.type.equals("1")).count(),
                "isAuth", auth(u), "cardImageUrl", c.images[0], "cardImageUrl1", c.images[1], "cardImageUrl2", c.images[2]);
    }

    /** bean.PraiseModel; carType is the reviewed model as text, images relative. */
    private static JSONObject praise(Praise p) {
        User u = S.user(p.loginId);
        return o("praiseId", p.id, "userIcon", u.userIcon, "userName", u.userName, "carType", S.modelName(p.carId),
                "isAuth", auth(u), "carPrice", p.f.get("carPrice"), "oilWear", p.f.get("oilWear"),
                "buyPlace", p.f.get("buyPlace"), "satisfied", p.f.get("satisfied"), "noSatisfied", p.f.get("noSatisfied"),
                "images", p.images.stream().map(i -> o("imageUrl", i)).collect(Collectors.toList()),
                "lookNum", p.look, "thumb", p.thumb,
                "commentCount", S.comments.values().stream().filter(x -> x.objId.equals(p.id) && x.type.equals("2")).count(),
                "createTime", p.time);
    }

    /** bean.net.GroupInfoModel (createUser and groupUser as TbUserInfo). */
    private static JSONObject groupInfo(Group g, User viewer) {
        User owner = S.user(g.owner);
        String[] city = S.cities.get(g.cityId);
        String size = String.valueOf(g.members.size());
        return o("groupId", g.groupId, "rlGroupId", g.rlGroupId, "provinceName", S.provinces.get(g.provinceId),
                "groupName", g.name, "cityName", city == null ? "" : city[0], "groupIcon", g.icon, "groupCount", size,
                "currentCount", size, "groupDesc", g.desc, "groupCreateTime", g.time,
                "join", viewer != null && g.members.contains(viewer.loginId) ? "1" : "0",
                "distance", distance(viewer, g.lat, g.lon), "shortIndex", "",
                "create", viewer != null && g.owner.equals(viewer.loginId) ? "1" : "0",
                "adminUser", String.join(",", g.admins), "isFamily", g.family.isEmpty() ? "0" : "1",
                "userName", owner.userName, "createUser", tb(owner),
                "groupUser", g.members.stream().map(m -> tb(S.user(m))).collect(Collectors.toList()));
    }

    /** bean.MainFamilyGroupModel */
    private static JSONObject family(Group g, User me) {
        return o("rlGroupId", g.rlGroupId, "groupName", g.name, "join", g.members.contains(me.loginId) ? "1" : "0");
    }

    private static void region(User u, String provinceId, String cityId) {
        u.provinceId = provinceId;
        u.cityId = cityId;
    }

    private static Group newGroup(User owner, String name, String desc, Req r) {
        Group g = new Group();
        g.groupId = S.next();
        g.rlGroupId = String.valueOf(100000000L + Long.parseLong(g.groupId));
        g.name = name;
        g.desc = desc;
        g.owner = owner.loginId;
        g.members.add(owner.loginId);
        g.time = Store.now();
        S.groups.put(g.rlGroupId, g);
        r.hook(() -> ChatService.createGroup(g.rlGroupId, owner.loginId, name, desc));
        return g;
    }

    /** The family of this kind and key, made on demand with its first member as owner. */
    private static void joinFamily(String kind, String key, String name, String provinceId, String cityId, User u, Req r) {
        Group g = S.groups.values().stream().filter(x -> x.family.equals(kind) && x.key.equals(key)).findFirst().orElse(null);
        if (g == null) {
            g = newGroup(u, name, "", r);
            g.family = kind;
            g.key = key;
            g.provinceId = provinceId;
            g.cityId = cityId;
        } else if (g.members.add(u.loginId)) {
            String rl = g.rlGroupId;
            r.hook(() -> ChatService.addMembers(rl, List.of(u.loginId)));
        }
    }

    /** Puts the user in the families of their province, city and lucky plate (a run of 3 to 5 equal digits). */
    private static void settle(User u, Req r) {
        if (S.provinces.containsKey(u.provinceId)) {
            joinFamily("p", u.provinceId, S.provinces.get(u.provinceId) + "车友家族", u.provinceId, "", u, r);
        }
        String[] city = S.cities.get(u.cityId);
        if (city != null) joinFamily("c", u.cityId, city[0] + "车友家族", city[1], u.cityId, u, r);
        Car c = u.car();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d)\\1{2,}").matcher(c == null ? "" : c.carNo);
        if (m.find()) {
            String run = m.group().substring(0, Math.min(5, m.group().length()));
            joinFamily(String.valueOf(run.length()), run, run + "靓号家族", "", "", u, r);
        }
    }
}
