// Stand-in backend (the app's server is not available): one handler per HttpService endpoint, working on the Store.
package backend;

import static backend.Store.array;
import static backend.Store.cursor;
import static backend.Store.desc;
import static backend.Store.hasInt;
import static backend.Store.i;
import static backend.Store.obj;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer.Part;
import backend.BackendServer.Req;

/**
 * Every answer is the app's envelope {code, message, data, success}: code 1 on success, 0 with a message on a
 * refusal (HttpResultFunc turns it into onError; the "raw" beans read the same four keys themselves).
 * Route keys are the path without "api", the version segment, "android" and ".json".
 */
final class Api {
    private static final String[] CONSULT_TYPES = {"在线聊天", "语音聊天", "视频聊天"};
    private final Store st;
    private final String base;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    Api(Store st, String base) {
        this.st = st;
        this.base = base;
        routes.put("login/signUp", this::signUp);
        routes.put("login/login", this::login);
        routes.put("login/resetpw", this::resetpw);
        routes.put("login/getVerificationCode", this::verificationCode);
        routes.put("login/isOnline", this::isOnline);
        routes.put("web/user/getMyAccountBasicInfo", this::summary);
        routes.put("web/user/getMyInfo", this::myInfo);
        routes.put("web/user/getUserPortrait", this::portrait);
        routes.put("web/user/getConsultRecord", this::orders);
        routes.put("web/user/getIncomeRecords", r -> ok(mine("incomes", "userId", r.n("userId"), "createTime", r)));
        routes.put("web/user/getMessageRecords", r -> ok(msgs(page(desc(filter("messages", "userId", r.n("userId")), "logId"), r.n("pageIndex"), r.n("pageSize")))));
        routes.put("web/user/getNewMessageCount", r -> ok(unread(r.n("userId"), -1)));
        routes.put("web/user/setWorkTime", this::setWorkTime);
        routes.put("web/user/getWorkTime", this::workTime);
        routes.put("web/user/updateMyInfo", this::updateMyInfo);
        routes.put("web/user/myInterests", r -> ok(interestsOf(st.user(r.n("userId")))));
        routes.put("web/user/getOrderStatus", this::orderStatus);
        routes.put("web/user/setOrderStatus", this::setOrderStatus);
        routes.put("web/user/updateMessageStatus", this::readMessage);
        routes.put("web/pay/cashList", r -> ok(mine("cashes", "userId", r.n("userId"), "createTime", r)));
        routes.put("web/pay/cash", this::cash);
        routes.put("web/message/getMessageList", this::messageList);
        routes.put("web/message/getMsgCount", this::msgCount);
        routes.put("web/message/findMsgExis", this::findQanda);
        routes.put("web/message/delMessage", this::delMessage);
        routes.put("web/consult/list", this::reservations);
        routes.put("web/consult/info", this::consultInfo);
        routes.put("web/consult/myList", this::myList);
        routes.put("web/consult/getInforms", r -> ok(st.db.get("informs")));
        routes.put("web/consult/needReport", this::needReport);
        routes.put("web/consult/finished", this::finished);
        routes.put("web/consult/logList", this::logList);
        routes.put("web/consult/saveReport", this::saveReport);
        routes.put("web/consult/getReport", this::report);
        routes.put("web/consult/send", this::send);
        routes.put("web/consultV2/onlineList", this::onlineList);
        routes.put("web/consultV2/findConsultReport", this::consultCount);
        routes.put("web/consultV2/updateConsultLinkState", this::linkState);
        routes.put("web/content/getContent", this::content);
        routes.put("web/content/list", this::latestQuestions);
        routes.put("web/content/comment", this::comment);
        routes.put("web/content/myPublicCommentContents", this::joinedQuestions);
        routes.put("web/content/publishContents", this::published);
        routes.put("web/content/delete", this::deleteContent);
        routes.put("version/getVersion", this::version);
        routes.put("file/uploadFile", this::upload);
        routes.put("file/uploadFileAmrToMp3", this::uploadVoice);
        routes.put("web/group/uploadGroupResources", this::uploadGroup);
        routes.put("web/group/saveGroup", this::saveGroup);
        routes.put("web/group/saveGroupComment", this::saveGroupComment);
        routes.put("web/group/getGroups", this::groups);
        routes.put("web/group/getGroupDt", this::groupDetail);
        routes.put("web/group/supportGroup", this::supportGroup);
        routes.put("web/group/groupCommentRight", this::commentRight);
        routes.put("public/getInterests", r -> ok(array(pickAll(filter("interests", "parentId", r.n("parentId")), "interestId", "name", "parentId"))));
        routes.put("public/getConfigs", r -> ok(array(pickAll(filter("configs", "type", r.n("type")), "configId", "type", "title", "image", "content"))));
        routes.put("web/topic/getTopicJoinerInfo", this::joiners);
        routes.put("web/topic/send", this::sendTopic);
        routes.put("web/topic/details", this::topicDetail);
        routes.put("web/topic/delete", this::deleteTopic);
        routes.put("web/qanda/getQandAList", this::qandaList);
        routes.put("web/qanda/getQandADt", this::qandaDetail);
        routes.put("web/qanda/getMyAnswerList", this::myAnswers);
        routes.put("web/qanda/replyQandA", this::replyQanda);
        routes.put("web/qanda/updateFollowState", this::follow);
        routes.put("web/qanda/delComment", this::delComment);
        routes.put("web/qanda/delReply", this::delReply);
        routes.put("web/qanda/delQandA", this::delQanda);
    }

    JsonObject call(String key, Req r) {
        Function<Req, JsonObject> f = routes.get(key);
        return f == null ? null : f.apply(r);
    }

    static JsonObject env(int code, String message, Object data) {
        return obj("code", code, "message", message, "data", data, "success", code == 1);
    }

    static JsonObject ok(Object data) {
        return env(1, "成功", data);
    }

    static JsonObject fail(String message) {
        return env(0, message, null);
    }

    // ---- small queries ----

    private List<JsonObject> filter(String table, String key, int value) {
        return where(table, o -> i(o, key) == value);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.all(table)) {
            if (p.test(o)) {
                l.add(o);
            }
        }
        return l;
    }

    private static List<JsonObject> pickAll(List<JsonObject> l, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            out.add(pick(o, keys));
        }
        return out;
    }

    private JsonArray mine(String table, String key, int userId, String sortKey, Req r) {
        return array(page(desc(filter(table, key, userId), sortKey), r.n("pageIndex"), r.n("pageSize")));
    }

    /** Adds the user's public fields (nickName, headImg, ...) that o does not have yet. */
    private JsonObject withUser(JsonObject o, int userId) {
        JsonObject u = st.user(userId);
        for (String k : new String[]{"nickName", "headImg", "userName", "phone", "userType"}) {
            if (u != null && u.has(k) && !o.has(k)) {
                o.add(k, u.get(k).deepCopy());
            }
        }
        return o;
    }

    private String nick(int userId) {
        return s(st.user(userId), "nickName");
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : where("users", u -> u.has("password"))) {
            if (s(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    // ---- login ----

    private JsonObject loginBean(JsonObject u) {
        JsonObject o = pick(u, "token", "rongToken", "nickName", "headImg", "type", "userType", "phone", "userName");
        o.addProperty("id", s(u, "userId"));
        o.addProperty("userId", s(u, "userId"));
        return o;
    }

    private JsonObject login(Req r) {
        JsonObject u = byPhone(r.p("phone"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!s(u, "password").equalsIgnoreCase(String.valueOf(r.p("password")))) {
            return fail("密码错误");
        }
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok(loginBean(u));
    }

    private JsonObject signUp(Req r) {
        if (byPhone(r.p("phone")) != null) {
            return fail("该手机号已注册");
        }
        int id = st.newId();
        JsonObject u = obj("userId", id, "phone", r.p("phone"), "password", r.p("password"), "nickName", r.p("nickName"),
                "userName", "", "headImg", r.p("headImg"), "userType", r.n("userType"), "type", 1, "money", 0,
                "rongToken", "rong-" + id + "-" + Integer.toHexString(random.nextInt()), "interests", new JsonArray(),
                "token", UUID.randomUUID().toString().replace("-", ""), "online", 0);
        st.table("users").add(u);
        return ok(loginBean(u));
    }

    /** The code goes to the phone by SMS (here the state's "sms": phone -> last code sent), never back to the app. */
    private JsonObject verificationCode(Req r) {
        if (byPhone(r.p("phone")) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(r.p("phone"), code);
        if (!st.db.has("sms")) {
            st.db.add("sms", new JsonObject());
        }
        st.db.getAsJsonObject("sms").addProperty(r.p("phone"), code);
        return env(1, "验证码已发送", null);
    }

    /** The reset carries the code the user typed; the server checks it and uses it up. */
    private JsonObject resetpw(Req r) {
        JsonObject u = byPhone(r.p("phone"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (codes.get(r.p("phone")) == null) {
            return fail("验证码已失效，请重新获取");
        }
        if (!codes.get(r.p("phone")).equals(r.p("code"))) {
            return fail("验证码错误");
        }
        codes.remove(r.p("phone"));
        u.addProperty("password", r.p("password"));
        return ok("密码已重置");
    }

    /** Logout: the app's only caller (退出登录) sends isOnline=1, and the user goes offline. */
    private JsonObject isOnline(Req r) {
        JsonObject u = st.user(r.n("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        u.addProperty("online", 0);
        return env(1, "已退出登录", null);
    }

    // ---- account ----

    private JsonObject summary(Req r) {
        JsonObject u = st.user(r.n("userId"));
        return u == null ? fail("用户不存在") : ok(pick(u, "userId", "nickName", "headImg", "money"));
    }

    private JsonArray interestsOf(JsonObject u) {
        JsonArray a = new JsonArray();
        if (u != null && u.has("interests")) {
            for (JsonElement id : u.getAsJsonArray("interests")) {
                a.add(pick(st.get("interests", "interestId", id.getAsInt()), "interestId", "name", "parentId"));
            }
        }
        return a;
    }

    private JsonObject myInfo(Req r) {
        JsonObject u = st.user(r.n("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        JsonObject info = pick(u, "userId", "nickName", "userName", "headImg", "phone", "userType");
        if (s(u, "headImg").startsWith("/file")) {
            info.addProperty("headImg", base + "api" + s(u, "headImg"));//the app shows this one as it is: a full URL
        }
        return ok(obj("myinfo", info, "myInterests", interestsOf(u)));
    }

    private JsonObject updateMyInfo(Req r) {
        JsonObject u = st.user(r.n("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        List<String> changed = new ArrayList<>();
        String[][] fields = {{"nickName", "昵称"}, {"userName", "姓名"}, {"headImg", "头像"}};
        for (String[] f : fields) {
            if (r.p(f[0]) != null) {
                u.addProperty(f[0], r.p(f[0]));
                changed.add(f[1]);
            }
        }
        if (r.p("interests") != null) {
            JsonArray ids = new JsonArray();
            for (JsonElement e : new JsonParser().parse(r.p("interests")).getAsJsonArray()) {
                int id = i(e.getAsJsonObject(), "interestId");
                if (st.get("interests", "interestId", id) == null) {
                    return fail("标签不存在: " + id);
                }
                ids.add(id);
            }
            u.add("interests", ids);
            changed.add("擅长");
        }
        return ok(String.join("、", changed));
    }

    private JsonObject portrait(Req r) {
        JsonObject u = st.user(r.n("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        JsonObject p = u.has("portrait") ? u.getAsJsonObject("portrait").deepCopy() : new JsonObject();
        JsonObject attr = p.has("userAttribute") ? p.getAsJsonObject("userAttribute") : new JsonObject();
        attr.add("headImg", u.get("headImg"));
        attr.add("nickName", u.get("nickName"));
        attr.add("phone", u.get("phone"));
        p.add("userAttribute", attr);
        List<JsonObject> consults = desc(filter("consults", "userId", i(u, "userId")), "createTime");
        JsonArray paid = new JsonArray();
        for (JsonObject c : consults) {
            if (i(c, "isPay") == 1) {
                paid.add(s(c, "createTime").substring(0, 10) + " " + CONSULT_TYPES[i(c, "type")] + "咨询 ￥" + i(c, "totalAmount"));
            }
        }
        p.add("userPayedRecord", paid);
        JsonArray reports = new JsonArray();
        for (JsonObject c : consults) {
            JsonObject rep = st.get("reports", "consultId", i(c, "consultId"));
            if (rep != null) {
                JsonObject o = pick(rep, "problem", "processing", "pastHistory", "nextTime");
                o.addProperty("consultCount", count(c));
                o.addProperty("consultTime", s(c, "createTime"));
                reports.add(withUser(o, i(u, "userId")));
            }
        }
        p.add("consultReport", reports);
        return ok(p);
    }

    private JsonObject orders(Req r) {
        List<JsonObject> all = desc(filter("orders", "consultUserId", r.n("userId")), "createTime");
        JsonArray list = new JsonArray();
        for (JsonObject o : page(all, r.n("pageIndex"), r.n("pageSize"))) {
            JsonObject x = withUser(pick(o, "orderId", "orderType", "detailType", "type", "consultUserId", "name", "cost", "createTime"), i(o, "userId"));
            x.addProperty("month", s(o, "createTime").substring(0, 7));
            list.add(x);
        }
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject o : all) {
            sums.merge(s(o, "createTime").substring(0, 7), i(o, "cost"), Integer::sum);
        }
        JsonArray months = new JsonArray();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            months.add(obj("month", e.getKey(), "cost", e.getValue()));
        }
        return ok(obj("consultOrderList", list, "consultMonthOrderSum", months));
    }

    private JsonObject cash(Req r) {
        JsonObject u = st.user(r.n("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        int money = r.n("money");
        if (money <= 0) {
            return fail("提现金额不正确");
        }
        if (money > i(u, "money")) {
            return fail("余额不足");
        }
        u.addProperty("money", i(u, "money") - money);
        st.table("cashes").add(obj("cashId", st.newId(), "userId", i(u, "userId"), "type", r.n("type"), "account", r.p("account"),
                "name", r.p("name"), "money", money, "status", 1, "createTime", Store.now()));
        st.table("incomes").add(obj("incomeId", st.newId(), "userId", i(u, "userId"), "type", 1, "money", money, "title", "提现", "createTime", Store.now()));
        return ok("提现申请已提交");
    }

    private JsonObject workTime(Req r) {
        JsonObject u = st.user(r.n("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        JsonObject o = pick(u, "workStartTime", "workEndTime", "userType");
        o.addProperty("userid", i(u, "userId"));
        return ok(o);
    }

    private JsonObject setWorkTime(Req r) {
        JsonObject u = st.user(r.n("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        u.addProperty("workStartTime", r.p("workStartTime"));
        u.addProperty("workEndTime", r.p("workEndTime"));
        return ok("设置成功");
    }

    private static String day(String date, boolean withDay) {
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?").matcher(date == null ? "" : date);
        if (!m.find() || (withDay && m.group(3) == null)) {
            return null;
        }
        String month = String.format("%s-%02d", m.group(1), Integer.parseInt(m.group(2)));
        return withDay ? month + String.format("-%02d 00:00:00", Integer.parseInt(m.group(3))) : month;
    }

    private JsonObject orderStatus(Req r) {
        String month = day(r.p("queryMonth"), false);
        if (month == null) {
            return fail("月份格式错误");
        }
        List<JsonObject> l = where("availability", a -> i(a, "userId") == r.n("userId") && s(a, "date").startsWith(month));
        return ok(array(pickAll(Store.asc(l, "date"), "logId", "userId", "date", "status", "createTime", "updateTime")));
    }

    private JsonObject setOrderStatus(Req r) {
        String date = day(r.p("date"), true);
        int status = r.n("status");
        if (date == null) {
            return fail("日期格式错误");
        }
        if (status < 0 || status > 3) {
            return fail("状态错误");
        }
        List<JsonObject> l = where("availability", a -> i(a, "userId") == r.n("userId") && date.equals(s(a, "date")));
        if (l.isEmpty()) {
            st.table("availability").add(obj("logId", st.newId(), "userId", r.n("userId"), "date", date, "status", status,
                    "createTime", Store.now(), "updateTime", Store.now()));
        } else {
            l.get(0).addProperty("status", status);
            l.get(0).addProperty("updateTime", Store.now());
        }
        return ok("设置成功");
    }

    // ---- messages ----

    private JsonArray msgs(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject m : l) {
            JsonObject o = pick(m, "logId", "msgType", "type", "businessId", "message", "createTime", "status");
            if (m.has("fromUserId")) {
                o.addProperty("nickName", nick(i(m, "fromUserId")));
            }
            a.add(o);
        }
        return a;
    }

    private int unread(int userId, int msgType) {
        return where("messages", m -> i(m, "userId") == userId && i(m, "status") == 0 && (msgType < 0 || i(m, "msgType") == msgType)).size();
    }

    private JsonObject messageList(Req r) {
        List<JsonObject> l = desc(where("messages", m -> i(m, "userId") == r.n("userId") && i(m, "msgType") == r.n("msgType")), "logId");
        List<JsonObject> answered = cursor(l, "logId", r.p("flag"), r.p("id"), r.n("pageSize"));
        JsonArray a = msgs(answered);
        for (JsonObject m : answered) {//read once answered; this answer still shows them as they were
            m.addProperty("status", 1);
        }
        return ok(a);
    }

    private JsonObject msgCount(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.all("msgCategories")) {
            a.add(obj("msgType", i(c, "msgType"), "name", s(c, "name"), "sum", unread(r.n("userId"), i(c, "msgType"))));
        }
        return ok(a);
    }

    private JsonObject readMessage(Req r) {
        JsonObject m = st.get("messages", "logId", r.n("logId"));
        if (m == null) {
            return fail("消息不存在");
        }
        m.addProperty("status", 1);
        return ok("");
    }

    private JsonObject delMessage(Req r) {
        JsonObject m = st.get("messages", "logId", r.n("logId"));
        if (m == null || i(m, "userId") != r.n("userId")) {
            return fail("消息不存在");
        }
        st.table("messages").remove(m);
        return ok("");
    }

    // ---- consultations ----

    private JsonObject consultOut(JsonObject c, String... keys) {
        JsonObject o = withUser(pick(c, keys), i(c, "userId"));
        o.addProperty("state", st.get("reports", "consultId", i(c, "consultId")) == null ? 0 : 1);
        return o;
    }

    private JsonObject consult(Req r) {
        return st.get("consults", "consultId", r.n("consultId"));
    }

    /** How many consultations (ongoing or done) this customer has had with this consultant up to c. */
    private int count(JsonObject c) {
        return where("consults", x -> i(x, "userId") == i(c, "userId") && i(x, "consultUserId") == i(c, "consultUserId")
                && (i(x, "status") == 2 || i(x, "status") == 3) && s(x, "createTime").compareTo(s(c, "createTime")) <= 0).size();
    }

    private JsonObject myList(Req r) {
        List<JsonObject> mine = where("consults", c -> i(c, "consultUserId") == r.n("consultUserId") && i(c, "type") == r.n("type"));
        List<JsonObject> ing = Store.asc(where("consults", c -> mine.contains(c) && i(c, "status") == 2), "endTime");
        List<JsonObject> ed = page(desc(where("consults", c -> mine.contains(c) && i(c, "status") >= 3), "createTime"), r.n("pageIndex"), r.n("pageSize"));
        String[] keys = {"consultId", "userId", "consultUserId", "type", "status", "isPay", "totalAmount", "createTime", "startTime", "endTime", "actualTime", "endReason"};
        JsonArray ongoing = new JsonArray();
        JsonArray ended = new JsonArray();
        for (JsonObject c : ing) {
            ongoing.add(consultOut(c, keys));
        }
        for (JsonObject c : ed) {
            ended.add(consultOut(c, keys));
        }
        return ok(obj("ing", ongoing, "ed", ended));
    }

    private JsonObject reservations(Req r) {
        Set<Integer> statuses = Store.ints(r.p("mulStatus"), new HashSet<>());
        List<JsonObject> l = desc(where("consults", c -> i(c, "consultUserId") == r.n("consultUserId") && c.has("startTime")
                && statuses.contains(i(c, "status"))), "createTime");
        JsonArray a = new JsonArray();
        for (JsonObject c : page(l, r.n("pageIndex"), r.n("pageSize"))) {
            a.add(consultOut(c, "consultId", "userId", "type", "status", "isPay", "totalAmount", "createTime", "startTime", "endTime"));
        }
        return ok(a);
    }

    private JsonObject consultInfo(Req r) {
        JsonObject c = consult(r);
        if (c == null) {
            return fail("咨询不存在");
        }
        JsonObject o = consultOut(c, "consultId", "userId", "consultUserId", "type", "status", "isPay", "totalAmount", "createTime", "startTime", "endTime", "actualTime");
        o.addProperty("consultType", i(c, "type"));
        JsonObject me = st.user(i(c, "consultUserId"));
        o.add("consultName", me.get("nickName"));
        o.add("consultHeadImg", me.get("headImg"));
        o.add("consultUserType", me.get("userType"));
        return ok(o);
    }

    private JsonObject onlineList(Req r) {
        List<JsonObject> l = desc(where("consults", c -> i(c, "consultUserId") == r.n("consultUserId") && i(c, "status") == 1), "createTime");
        JsonArray a = new JsonArray();
        for (JsonObject c : l) {
            a.add(consultOut(c, "consultId", "userId", "type", "createTime", "startTime", "totalAmount"));
        }
        return ok(a);
    }

    private JsonObject linkState(Req r) {
        JsonObject c = consult(r);
        if (c == null) {
            return fail("咨询不存在");
        }
        if (!"1".equals(r.p("start"))) {
            return fail("参数错误");
        }
        if (i(c, "status") != 1) {
            return fail("该咨询已开始或已结束");
        }
        c.addProperty("status", 2);
        c.addProperty("beginTime", Store.now());
        c.addProperty("endTime", Store.format(new Date(System.currentTimeMillis() + i(c, "duration") * 60000L)));
        return env(1, "已上线，请稍等", obj("consultId", i(c, "consultId"), "endTime", s(c, "endTime")));
    }

    private JsonObject finished(Req r) {
        JsonObject c = consult(r);
        if (c == null) {
            return fail("咨询不存在");
        }
        int status = i(c, "status");
        if (status >= 3) {
            return fail("该咨询已结束");
        }
        c.addProperty("endReason", r.p("endReason"));
        if (status == 1) {
            c.addProperty("status", 4);
            c.addProperty("actualTime", 0);
            c.addProperty("endTime", Store.now());
            return ok("咨询已取消");
        }
        long minutes = Math.round((System.currentTimeMillis() - Store.millis(s(c, "beginTime"))) / 60000.0);
        c.addProperty("status", 3);
        c.addProperty("actualTime", (int) Math.max(0, Math.min(i(c, "duration"), minutes)));
        c.addProperty("endTime", Store.now());
        if (i(c, "isPay") == 1 && i(c, "totalAmount") > 0) {
            JsonObject me = st.user(i(c, "consultUserId"));
            me.addProperty("money", i(me, "money") + i(c, "totalAmount"));
            st.table("orders").add(obj("orderId", st.newId(), "consultUserId", i(c, "consultUserId"), "orderType", 1, "detailType", 4,
                    "type", i(c, "type"), "userId", i(c, "userId"), "name", "", "cost", i(c, "totalAmount"), "createTime", Store.now()));
            st.table("incomes").add(obj("incomeId", st.newId(), "userId", i(c, "consultUserId"), "type", 0, "money", i(c, "totalAmount"),
                    "title", CONSULT_TYPES[i(c, "type")] + "咨询", "createTime", Store.now()));
        }
        return ok("咨询已结束");
    }

    private JsonObject needReport(Req r) {
        List<JsonObject> l = desc(where("consults", c -> i(c, "consultUserId") == r.n("consultUserId") && i(c, "status") == 3
                && st.get("reports", "consultId", i(c, "consultId")) == null), "endTime");
        if (l.isEmpty()) {
            return ok(obj("needReport", 0));
        }
        JsonObject o = consultOut(l.get(0), "consultId", "userId", "type", "endTime");
        o.addProperty("needReport", 1);
        return ok(o);
    }

    private JsonObject logList(Req r) {
        JsonObject c = consult(r);
        if (c == null) {
            return fail("咨询不存在");
        }
        List<JsonObject> l = Store.asc(filter("chatLogs", "consultId", i(c, "consultId")), "logId");
        JsonArray a = new JsonArray();
        for (JsonObject m : page(l, r.n("pageIndex"), r.n("pageSize"))) {
            JsonObject o = withUser(pick(m, "logId", "consultId", "userId", "type", "content", "url", "createTime"), i(m, "userId"));
            o.addProperty("userType", i(m, "userId") == i(c, "userId") ? 0 : 1);
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject send(Req r) {
        JsonObject c = consult(r);
        if (c == null) {
            return fail("咨询不存在");
        }
        st.table("chatLogs").add(obj("logId", st.newId(), "consultId", i(c, "consultId"), "userId", r.n("userId"), "type", r.n("type"),
                "content", r.p("content"), "url", r.n("type") == 0 ? null : r.p("url"), "createTime", Store.now()));
        return ok("");
    }

    private JsonObject saveReport(Req r) {
        JsonObject c = consult(r);
        if (c == null) {
            return fail("咨询不存在");
        }
        JsonObject rep = st.get("reports", "consultId", i(c, "consultId"));
        if (rep == null) {
            rep = obj("reportId", st.newId(), "consultId", i(c, "consultId"), "createTime", Store.now());
            st.table("reports").add(rep);
        }
        for (String k : new String[]{"sex", "age", "type", "userId", "consultUserId", "state"}) {
            rep.addProperty(k, r.n(k));
        }
        for (String k : new String[]{"education", "problem", "family", "relationship", "pastHistory", "processing"}) {
            rep.addProperty(k, r.p(k));
        }
        rep.addProperty("updateTime", Store.now());
        return ok(true);
    }

    private JsonObject report(Req r) {
        JsonObject c = consult(r);
        if (c == null) {
            return fail("咨询不存在");
        }
        JsonObject o = consultOut(c, "consultId", "userId", "consultUserId", "type", "createTime", "startTime", "endTime", "actualTime", "totalAmount");
        o.addProperty("consultType", i(c, "type"));
        o.addProperty("consultCount", count(c));
        JsonObject rep = st.get("reports", "consultId", i(c, "consultId"));
        if (rep != null) {
            for (String k : new String[]{"reportId", "sex", "age", "education", "problem", "family", "relationship", "pastHistory", "processing"}) {
                if (rep.has(k)) {
                    o.add(k, rep.get(k));
                }
            }
        }
        return ok(o);
    }

    private JsonObject consultCount(Req r) {
        JsonObject c = consult(r);
        return c == null ? fail("咨询不存在") : ok(obj("consultId", i(c, "consultId"), "userId", i(c, "userId"), "consultCount", count(c)));
    }

    // ---- own contents and topics ----

    private JsonObject content(Req r) {
        JsonObject c = st.get("contents", "contentId", r.n("contentId"));
        JsonObject q = st.get("qandas", "qandaId", r.n("contentId"));
        if (c == null && q != null) {
            // a question of the Q&A area is content of type 3 to the app (as in web/content/list)
            c = obj("contentId", i(q, "qandaId"), "userId", i(q, "userId"), "type", 3, "title", s(q, "title"), "content", s(q, "content"), "createTime", s(q, "createTime"));
        }
        if (c == null) {
            return fail("内容不存在");
        }
        List<JsonObject> comments = desc(filter("contentComments", "contentId", i(c, "contentId")), "createTime");
        JsonObject body = withUser(c.deepCopy(), i(c, "userId"));
        body.addProperty("replayCount", comments.size());
        JsonArray list = new JsonArray();
        for (JsonObject m : page(comments, r.n("pageIndex"), r.n("pageSize"))) {
            JsonObject o = withUser(m.deepCopy(), i(m, "userId"));
            o.addProperty("contentUserId", i(c, "userId"));
            List<String> names = new ArrayList<>();
            for (int id : Store.ints(s(m, "replayIds"), new LinkedHashSet<>())) {
                names.add(nick(id));
            }
            o.addProperty("replayNames", String.join(",", names));
            list.add(o);
        }
        int buyed = r.n("userId") == i(c, "userId") || i(c, "fee") == 0 ? 1 : 0;
        return ok(obj("Content", body, "CommentList", list, "TotalCount", comments.size(), "Buyed", buyed));
    }

    private JsonObject comment(Req r) {
        JsonObject c = st.get("contents", "contentId", r.n("contentId"));
        JsonObject q = st.get("qandas", "qandaId", r.n("contentId"));
        if (c == null && q == null) {
            return fail("内容不存在");
        }
        if (c != null) {
            st.table("contentComments").add(obj("commentId", st.newId(), "contentId", i(c, "contentId"), "userId", r.n("userId"), "type", r.n("type"),
                    "content", r.p("content"), "images", r.p("images"), "replayIds", r.p("replayIds"), "linkUrl", r.p("linkUrl"),
                    "fee", r.n("fee"), "createTime", Store.now()));
        } else {
            st.table("replies").add(obj("replyId", st.newId(), "qandaId", i(q, "qandaId"), "userId", r.n("userId"), "contentUserId", r.n("contentUserId"), "type", r.n("type"),
                    "content", r.p("content"), "linkUrl", r.p("linkUrl"), "supporters", new JsonArray(), "createTime", Store.now()));
        }
        return ok("提交成功");
    }

    private JsonObject published(Req r) {
        Set<Integer> types = Store.ints(r.p("types"), new HashSet<>());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : where("contents", c -> i(c, "userId") == r.n("userId") && types.contains(i(c, "type")))) {
            l.add(pick(c, "contentId", "type", "status", "title", "image", "createTime"));
        }
        if (types.contains(-1)) {
            for (JsonObject t : filter("topics", "userId", r.n("userId"))) {
                l.add(obj("contentId", i(t, "topicId"), "type", -1, "status", i(t, "status"), "title", s(t, "title"), "createTime", s(t, "createTime")));
            }
        }
        return ok(array(desc(l, "createTime")));
    }

    private JsonObject deleteContent(Req r) {
        JsonObject c = st.get("contents", "contentId", r.n("contentId"));
        if (c == null) {
            return st.get("topics", "topicId", r.n("contentId")) == null ? fail("内容不存在") : removeTopic(r.n("contentId"));
        }
        st.table("contents").remove(c);
        for (JsonObject m : filter("contentComments", "contentId", i(c, "contentId"))) {
            st.table("contentComments").remove(m);
        }
        return ok("删除成功");
    }

    private JsonObject removeTopic(int topicId) {
        JsonObject t = st.get("topics", "topicId", topicId);
        if (t == null) {
            return fail("话题不存在");
        }
        st.table("topics").remove(t);
        for (JsonObject m : filter("topicMsgs", "topicId", topicId)) {
            st.table("topicMsgs").remove(m);
        }
        return ok("删除成功");
    }

    private JsonObject deleteTopic(Req r) {
        return removeTopic(r.n("topicId"));
    }

    private JsonObject joiners(Req r) {
        JsonObject t = st.get("topics", "topicId", r.n("topicId"));
        if (t == null) {
            return fail("话题不存在");
        }
        JsonArray a = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("joiners")) {
            a.add(pick(st.user(id.getAsInt()), "userId", "nickName", "headImg"));
        }
        return ok(a);
    }

    private JsonObject sendTopic(Req r) {
        JsonObject t = st.get("topics", "topicId", r.n("topicId"));
        if (t == null) {
            return fail("话题不存在");
        }
        st.table("topicMsgs").add(obj("logId", st.newId(), "topicId", i(t, "topicId"), "userId", r.n("userId"), "type", r.n("type"),
                "content", r.p("content"), "url", r.n("type") == 0 ? null : r.p("url"), "createTime", Store.now()));
        if (!hasInt(t, "joiners", r.n("userId"))) {
            t.getAsJsonArray("joiners").add(r.n("userId"));
        }
        return ok("");
    }

    private JsonObject topicDetail(Req r) {
        JsonObject t = st.get("topics", "topicId", r.n("topicId"));
        if (t == null) {
            return ok(new JsonObject());
        }
        List<JsonObject> l = Store.asc(filter("topicMsgs", "topicId", i(t, "topicId")), "logId");
        JsonArray a = new JsonArray();
        for (JsonObject m : page(l, r.n("pageIndex"), r.n("pageSize"))) {
            a.add(withUser(pick(m, "logId", "userId", "type", "content", "url", "createTime"), i(m, "userId")));
        }
        JsonObject topic = withUser(pick(t, "topicId", "userId", "title", "status", "createTime"), i(t, "userId"));
        topic.addProperty("joinerCount", t.getAsJsonArray("joiners").size());
        return ok(obj("topic", topic, "msgList", a));
    }

    // ---- Q&A ----

    private JsonObject qandaOut(JsonObject q, int viewer) {
        JsonObject o = withUser(pick(q, "qandaId", "userId", "title", "content", "createTime"), i(q, "userId"));
        int id = i(q, "qandaId");
        o.addProperty("replyCount", filter("replies", "qandaId", id).size());
        o.addProperty("followCount", filter("follows", "qandaId", id).size());
        o.addProperty("followed", where("follows", f -> i(f, "qandaId") == id && i(f, "userId") == viewer).isEmpty() ? 0 : 1);
        o.addProperty("replied", where("replies", x -> i(x, "qandaId") == id && i(x, "userId") == viewer).isEmpty() ? 0 : 1);
        return o;
    }

    private JsonObject latestQuestions(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject q : page(desc(st.all("qandas"), "createTime"), r.n("pageIndex"), r.n("pageSize"))) {
            a.add(withUser(obj("contentId", i(q, "qandaId"), "userId", i(q, "userId"), "title", s(q, "title"), "content", s(q, "content"),
                    "createTime", s(q, "createTime"), "replayCount", filter("replies", "qandaId", i(q, "qandaId")).size()), i(q, "userId")));
        }
        return ok(a);
    }

    private JsonObject joinedQuestions(Req r) {
        int who = r.n("searchUserId") > 0 ? r.n("searchUserId") : r.n("userId");
        List<JsonObject> l = desc(where("qandas", q -> !where("replies", x -> i(x, "qandaId") == i(q, "qandaId") && i(x, "userId") == who).isEmpty()), "createTime");
        JsonArray a = new JsonArray();
        for (JsonObject q : page(l, r.n("pageIndex"), r.n("pageSize"))) {
            a.add(withUser(obj("contentId", i(q, "qandaId"), "userId", i(q, "userId"), "type", 3, "title", s(q, "title"), "content", s(q, "content"),
                    "createTime", s(q, "createTime"), "replayCount", filter("replies", "qandaId", i(q, "qandaId")).size()), i(q, "userId")));
        }
        return ok(a);
    }

    /** type "2": questions the user answered, "3": questions the user follows, otherwise all; flag/id paging on qandaId. */
    private JsonObject qandaList(Req r) {
        int uid = r.n("userId");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : desc(st.all("qandas"), "qandaId")) {
            JsonObject o = qandaOut(q, uid);
            if (!("2".equals(r.p("type")) && i(o, "replied") == 0) && !("3".equals(r.p("type")) && i(o, "followed") == 0)) {
                l.add(o);
            }
        }
        return ok(array(cursor(l, "qandaId", r.p("flag"), r.p("id"), r.n("pageSize"))));
    }

    private JsonObject qandaDetail(Req r) {
        JsonObject q = st.get("qandas", "qandaId", r.n("qandaId"));
        if (q == null) {
            return fail("问题不存在");
        }
        JsonObject o = qandaOut(q, r.n("userId"));
        List<JsonObject> replies = Store.asc(filter("replies", "qandaId", i(q, "qandaId")), "replyId");
        JsonArray a = new JsonArray();
        for (JsonObject x : replies) {
            JsonObject ro = withUser(pick(x, "replyId", "userId", "type", "content", "linkUrl", "createTime"), i(x, "userId"));
            ro.addProperty("supportCount", x.getAsJsonArray("supporters").size());
            ro.addProperty("supported", hasInt(x, "supporters", r.n("userId")) ? 1 : 0);
            JsonArray cs = new JsonArray();
            for (JsonObject c : filter("qaComments", "replyId", i(x, "replyId"))) {
                JsonObject co = withUser(pick(c, "commentId", "userId", "toUserId", "toCommentId", "content", "createTime"), i(c, "userId"));
                co.addProperty("toNickName", nick(i(c, "toUserId")));
                cs.add(co);
            }
            ro.addProperty("commentCount", cs.size());
            ro.add("commentList", cs);
            a.add(ro);
        }
        o.add("replyList", a);
        return ok(o);
    }

    private JsonObject myAnswers(Req r) {
        int uid = r.n("userId");
        List<JsonObject> replies = desc(filter("replies", "userId", uid), "replyId");
        List<JsonObject> follows = desc(filter("follows", "userId", uid), "logId");
        int support = 0;
        for (JsonObject x : replies) {
            support += x.getAsJsonArray("supporters").size();
        }
        JsonArray list = new JsonArray();
        if ("2".equals(r.p("type"))) {
            for (JsonObject x : cursor(replies, "replyId", r.p("flag"), r.p("id"), r.n("pageSize"))) {
                JsonObject q = st.get("qandas", "qandaId", i(x, "qandaId"));
                list.add(obj("type", 2, "qandaId", i(x, "qandaId"), "replyId", i(x, "replyId"), "title", s(q, "title"), "nickName", nick(i(q, "userId")),
                        "content", s(x, "content"), "createTime", s(x, "createTime"), "supportCount", x.getAsJsonArray("supporters").size(),
                        "commentCount", filter("qaComments", "replyId", i(x, "replyId")).size()));
            }
        } else if ("3".equals(r.p("type"))) {
            for (JsonObject f : cursor(follows, "logId", r.p("flag"), r.p("id"), r.n("pageSize"))) {
                JsonObject q = st.get("qandas", "qandaId", i(f, "qandaId"));
                list.add(obj("type", 3, "logId", i(f, "logId"), "qandaId", i(q, "qandaId"), "title", s(q, "title"), "nickName", nick(i(q, "userId")),
                        "content", s(q, "content"), "createTime", s(q, "createTime"), "replyCount", filter("replies", "qandaId", i(q, "qandaId")).size()));
            }
        } else {
            for (JsonObject c : cursor(desc(filter("qaComments", "userId", uid), "commentId"), "commentId", r.p("flag"), r.p("id"), r.n("pageSize"))) {
                JsonObject q = st.get("qandas", "qandaId", i(c, "qandaId"));
                list.add(obj("type", 4, "commentId", i(c, "commentId"), "replyId", i(c, "replyId"), "qandaId", i(c, "qandaId"), "title", s(q, "title"),
                        "nickName", nick(i(c, "toUserId")), "content", s(c, "content"), "createTime", s(c, "createTime"),
                        "replyCount", filter("qaComments", "replyId", i(c, "replyId")).size()));
            }
        }
        return ok(obj("userId", uid, "supportSum", support, "replySum", replies.size() + filter("qaComments", "userId", uid).size(), "collectSum", follows.size(), "qandaList", list));
    }

    /** Answers the question (no replyId) or comments on an answer (replyId, optionally to a comment / user). */
    private JsonObject replyQanda(Req r) {
        JsonObject q = st.get("qandas", "qandaId", r.n("qandaId"));
        if (q == null) {
            return fail("问题不存在");
        }
        if (r.p("content") == null || r.p("content").trim().isEmpty()) {
            return fail("回复内容不能为空");
        }
        if (r.n("replyId") > 0) {
            JsonObject x = st.get("replies", "replyId", r.n("replyId"));
            if (x == null) {
                return fail("回答不存在");
            }
            st.table("qaComments").add(obj("commentId", st.newId(), "replyId", i(x, "replyId"), "qandaId", i(q, "qandaId"), "userId", r.n("userId"),
                    "toUserId", r.n("toUserId") > 0 ? r.n("toUserId") : i(x, "userId"), "toCommentId", Math.max(0, r.n("toCommentId")),
                    "type", r.n("type"), "content", r.p("content"), "createTime", Store.now()));
        } else {
            st.table("replies").add(obj("replyId", st.newId(), "qandaId", i(q, "qandaId"), "userId", r.n("userId"), "type", 0,
                    "content", r.p("content"), "supporters", new JsonArray(), "createTime", Store.now()));
        }
        return env(1, "回复成功", null);
    }

    /** state "1" unfollows, any other state follows. */
    private JsonObject follow(Req r) {
        JsonObject q = st.get("qandas", "qandaId", r.n("qandaId"));
        if (q == null) {
            return fail("问题不存在");
        }
        List<JsonObject> f = where("follows", x -> i(x, "qandaId") == r.n("qandaId") && i(x, "userId") == r.n("userId"));
        if ("1".equals(r.p("state"))) {
            if (f.isEmpty()) {
                return fail("尚未关注该问题");
            }
            st.table("follows").remove(f.get(0));
            return env(1, "取消关注成功", null);
        }
        if (!f.isEmpty()) {
            return fail("已经关注过该问题");
        }
        st.table("follows").add(obj("logId", st.newId(), "qandaId", r.n("qandaId"), "userId", r.n("userId"), "createTime", Store.now()));
        return env(1, "关注成功", null);
    }

    private JsonObject delComment(Req r) {
        JsonObject c = st.get("qaComments", "commentId", r.n("commentId"));
        if (c == null || i(c, "userId") != r.n("userId")) {
            return fail("评论不存在");
        }
        st.table("qaComments").remove(c);
        return env(1, "删除成功", null);
    }

    private void removeReply(JsonObject x) {
        st.table("replies").remove(x);
        for (JsonObject c : filter("qaComments", "replyId", i(x, "replyId"))) {
            st.table("qaComments").remove(c);
        }
    }

    private JsonObject delReply(Req r) {
        JsonObject x = st.get("replies", "replyId", r.n("replyId"));
        if (x == null || i(x, "userId") != r.n("userId")) {
            return fail("回答不存在");
        }
        removeReply(x);
        return env(1, "删除成功", null);
    }

    private JsonObject delQanda(Req r) {
        JsonObject q = st.get("qandas", "qandaId", r.n("qandaId"));
        if (q == null || i(q, "userId") != r.n("userId")) {
            return fail("问题不存在");
        }
        st.table("qandas").remove(q);
        for (JsonObject x : filter("replies", "qandaId", i(q, "qandaId"))) {
            removeReply(x);
        }
        for (JsonObject f : filter("follows", "qandaId", i(q, "qandaId"))) {
            st.table("follows").remove(f);
        }
        return env(1, "删除成功", null);
    }

    /** types 3/4: a question id, 5: an answer id, 6: a comment id; answers the question to open. */
    private JsonObject findQanda(Req r) {
        int id = r.n("businessId");
        int type = r.n("type");
        JsonObject ref = type == 5 ? st.get("replies", "replyId", id) : type == 6 ? st.get("qaComments", "commentId", id) : st.get("qandas", "qandaId", id);
        JsonObject q = ref == null ? null : st.get("qandas", "qandaId", i(ref, "qandaId"));
        if (q == null) {
            return fail("该内容已被删除");
        }
        return ok(obj("businessId", i(q, "qandaId"), "type", type));
    }

    // ---- circle ----

    private JsonObject groupOut(JsonObject g, int viewer) {
        JsonObject o = withUser(pick(g, "groupId", "userId", "title", "content", "images", "top", "recommend", "deleted", "createTime"), i(g, "userId"));
        o.addProperty("supportNum", g.getAsJsonArray("supporters").size());
        o.addProperty("commentNum", filter("groupComments", "groupId", i(g, "groupId")).size());
        o.addProperty("supported", hasInt(g, "supporters", viewer) ? 1 : 0);
        return o;
    }

    /** type "1": the pinned posts (list header), otherwise the feed; flag/id paging on groupId. */
    private JsonObject groups(Req r) {
        int top = "1".equals(r.p("type")) ? 1 : 0;
        List<JsonObject> l = desc(where("groups", g -> i(g, "deleted") == 0 && i(g, "top") == top), "groupId");
        JsonArray a = new JsonArray();
        for (JsonObject g : cursor(l, "groupId", r.p("flag"), r.p("id"), r.n("pageSize"))) {
            a.add(groupOut(g, r.n("userId")));
        }
        return ok(a);
    }

    private JsonObject group(Req r) {
        JsonObject g = st.get("groups", "groupId", r.n("groupId"));
        return g == null || i(g, "deleted") == 1 ? null : g;
    }

    private JsonObject groupDetail(Req r) {
        JsonObject g = group(r);
        if (g == null) {
            return fail("帖子不存在");
        }
        JsonObject o = groupOut(g, r.n("userId"));
        JsonArray cs = new JsonArray();
        for (JsonObject c : filter("groupComments", "groupId", i(g, "groupId"))) {
            cs.add(withUser(pick(c, "commentId", "userId", "content", "right", "createTime"), i(c, "userId")));
        }
        o.add("comments", cs);
        return ok(o);
    }

    private JsonObject saveGroup(Req r) {
        if (st.user(r.n("userId")) == null) {
            return fail("用户不存在");
        }
        if (r.p("title") == null || r.p("title").isEmpty() || r.p("content") == null || r.p("content").isEmpty()) {
            return fail("请输入标题和内容");
        }
        JsonObject g = obj("groupId", st.newId(), "userId", r.n("userId"), "title", r.p("title"), "content", r.p("content"), "top", 0,
                "recommend", 0, "deleted", 0, "images", new JsonArray(), "supporters", new JsonArray(), "createTime", Store.now());
        st.table("groups").add(g);
        return ok(groupOut(g, r.n("userId")));
    }

    /** No commentId: a new comment; with one: the author edits it. */
    private JsonObject saveGroupComment(Req r) {
        JsonObject g = group(r);
        if (g == null) {
            return fail("帖子不存在");
        }
        if (r.n("commentId") > 0) {
            JsonObject c = st.get("groupComments", "commentId", r.n("commentId"));
            if (c == null || i(c, "groupId") != i(g, "groupId")) {
                return fail("评论不存在");
            }
            if (i(c, "userId") != r.n("userId")) {
                return fail("只能修改自己的评论");
            }
            c.addProperty("content", r.p("content"));
            return env(1, "修改成功", null);
        }
        st.table("groupComments").add(obj("commentId", st.newId(), "groupId", i(g, "groupId"), "userId", r.n("userId"),
                "content", r.p("content"), "right", 0, "createTime", Store.now()));
        return env(1, "评论成功", null);
    }

    private JsonObject supportGroup(Req r) {
        JsonObject g = group(r);
        if (g == null) {
            return fail("帖子不存在");
        }
        if (hasInt(g, "supporters", r.n("userId"))) {
            return fail("已经点过赞");
        }
        g.getAsJsonArray("supporters").add(r.n("userId"));
        return env(1, "点赞成功", null);
    }

    private JsonObject commentRight(Req r) {
        JsonObject g = group(r);
        JsonObject c = st.get("groupComments", "commentId", r.n("commentId"));
        if (g == null || c == null || i(c, "groupId") != i(g, "groupId")) {
            return fail("评论不存在");
        }
        c.addProperty("right", r.n("type"));
        return env(1, "设置成功", null);
    }

    // ---- files and version ----

    private String save(Part f) {
        String ext = f.filename.lastIndexOf('.') < 0 ? "" : f.filename.substring(f.filename.lastIndexOf('.')).replaceAll("[^\\w.]", "");
        String name = "u" + st.newId() + ext;
        try {
            Files.write(st.files.resolve(name), f.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "/file/" + name;
    }

    /** FileBean: data maps each file part's name ("pic", "pic[0]", "fileVoice") to its path under /api. */
    private JsonObject upload(Req r) {
        if (st.user(r.n("userId")) == null) {
            return fail("用户不存在");
        }
        if (r.files.isEmpty()) {
            return fail("没有上传文件");
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, Part> e : r.files.entrySet()) {
            data.addProperty(e.getKey(), save(e.getValue()));
        }
        return env(1, "上传成功", data);
    }

    /** FileBean2: data is the stored voice's path (kept in its own format: no AMR to MP3 encoder in the JDK). */
    private JsonObject uploadVoice(Req r) {
        if (st.user(r.n("userId")) == null) {
            return fail("用户不存在");
        }
        Part f = r.files.get("fileVoice");
        return f == null ? fail("没有上传文件") : env(1, "上传成功", save(f));
    }

    private JsonObject uploadGroup(Req r) {
        JsonObject g = group(r);
        if (g == null) {
            return fail("帖子不存在");
        }
        if (r.files.isEmpty()) {
            return fail("没有上传文件");
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, Part> e : r.files.entrySet()) {
            String path = save(e.getValue());
            g.getAsJsonArray("images").add(path);
            data.addProperty(e.getKey(), path);
        }
        return env(1, "上传成功", data);
    }

    private JsonObject version(Req r) {
        JsonObject v = st.db.getAsJsonObject("version").deepCopy();
        v.addProperty("type", i(v, "versionId") > r.n("versionId") ? 1 : 0);
        return ok(v);
    }
}
