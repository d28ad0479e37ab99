/*
 * Backend stand-in (stubs/server): the requests of the older group-buy program (activity/, vo/),
 * answered from the Store. Its login, user info and version requests share the main program's
 * handlers (MainApi). Deal replies carry two lists: "cinemaList" (vo.CityTuanCinema) and
 * "tuanList" (vo.TuanCinemaInfo, which also holds the MyOrderBrief fields); the reply for one ticket
 * type also carries that deal's fields at its top. /paiqi is the HTML showtimes page of a cinema.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Store.Order;
import server.Store.Show;

import static server.BackendServer.err;
import static server.BackendServer.loginerr;
import static server.BackendServer.ok;
import static server.BackendServer.parseInt;
import static server.Store.s;

final class TuanApi {
    private final Store st;

    private TuanApi(Store st) {
        this.st = st;
    }

    static void register(BackendServer s, Store st) {
        final TuanApi a = new TuanApi(st);
        s.on("GET", "/city", r -> {
            return ok("cityList", st.cities.deepCopy());
        });
        s.on("GET", "/city/([^/]+)/tuancinema", r -> a.deals(r.g(1), null));
        s.on("GET", "/cinema/getTuanTicketType/getServerTimeNow", r -> ok());
        s.on("GET", "/cinema/getTuanTicketType/([^/]+)", r -> {
            // The deal's own fields at the top (vo.TuanCinemaInfo), and the lists as for a city.
            JsonObject o = a.deals(r.p("cityId"), r.g(1));
            if (o.getAsJsonArray("tuanList").size() == 0) {
                return err("1", "团购不存在");
            }
            for (java.util.Map.Entry<String, JsonElement> e : o.getAsJsonArray("tuanList").get(0).getAsJsonObject().entrySet()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
            return o;
        });
        // Registration: step 1 sends an SMS code to the mobile, step 2 checks it and makes the user.
        s.on("POST", "/user", r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return err("1", "手机号码格式不正确");
            }
            if (st.userByLogin(mobile) != null) {
                return err("2", "该手机号已注册");
            }
            JsonObject o = ok();
            if ("1".equals(r.p("step"))) {
                String code = st.digits(4);
                st.smsCodes.put(mobile, code);
                BackendServer.sendSms(mobile, code);
                o.addProperty("step", "1");
                return o;
            }
            String code = st.smsCodes.get(mobile);
            if (code == null || !code.equals(r.p("authNum"))) {
                return err("3", "验证码错误");
            }
            if (r.p("password").length() == 0) {
                return err("4", "请输入密码");
            }
            st.smsCodes.remove(mobile);
            JsonObject u = st.newUser(mobile, r.p("password"));
            o = st.userJson(u, st.login(u));
            o.addProperty("result", "ok");
            o.addProperty("step", "2");
            o.addProperty("timeNow", String.valueOf(System.currentTimeMillis()));
            return o;
        });
        s.on("GET", "/tuanorderform/([^/]+)", r -> {
            JsonObject u = st.user(r.g(1), r.p("sessionKey"));
            if (u == null) {
                return loginerr();
            }
            List<JsonObject> orders = new ArrayList<JsonObject>();
            JsonArray briefs = new JsonArray();
            for (Order o : st.tuanOrders.values()) {
                if (o.owner.equals(s(u, "userId"))) {
                    orders.add(o.view.deepCopy());
                    if (Store.find(briefs, "tuanId", s(o.view, "tuanId")) == null) {
                        briefs.add(a.deal(Store.find(st.deals, "tuanId", s(o.view, "tuanId"))));
                    }
                }
            }
            Collections.reverse(orders);
            JsonObject res = ok();
            res.add("orderList", Store.array(orders));
            res.add("tuanList", briefs);
            return res;
        });
        s.on("POST", "/tuanorderform/([^/]+)/([^/]+)", r -> a.order(r.g(1), r.p("sessionKey"), r.json));
        // The showtimes page (activity.PaiqiActivity's WebView): the cinema's open shows as a table.
        s.on("GET", "/paiqi", r -> {
            JsonObject c = Store.find(st.cinemas, "cinemaID", r.p("cinemaId"));
            if (c == null || !r.p("cityId").equals(s(c, "cityId"))) {
                return BackendServer.html("排期", "<p>影院不存在</p>");
            }
            StringBuilder rows = new StringBuilder();
            for (Show sh : st.openShows(s(c, "cinemaID"), "", "")) {
                String t = s(sh.json, "showTime");
                rows.append("<tr><td>").append(s(sh.json, "showDate")).append("</td><td>").append(t, 0, 2).append(':')
                        .append(t, 2, 4).append("</td><td>").append(s(sh.json, "filmName")).append("</td><td>")
                        .append(s(sh.json, "hallName")).append("</td><td>").append(s(sh.json, "language")).append(' ')
                        .append(s(sh.json, "dimensional")).append("</td><td>¥").append(sh.price() / 100.0).append("</td></tr>");
            }
            return BackendServer.html(s(c, "cinemaName") + " 排期", rows.length() == 0 ? "<p>暂无排期</p>" : "<table>" + rows + "</table>");
        });
        // User info: this program counts stamps in whole 枚 (1枚 = 1 yuan = 100 fen) and sends
        // orderPay.yinhua in fen itself (PayActivity), so only the reported count is converted.
        s.on("GET", "/user/([^/]+)", r -> {
            String key = r.p("sessionKey");
            JsonObject u = st.user(r.g(1), key);
            if (u == null) {
                return loginerr();
            }
            JsonObject info = st.userJson(u, key);
            info.addProperty("yinHuaCount", u.get("yinHuaCount").getAsInt() / 100);
            JsonObject o = ok();
            o.addProperty("userId", r.g(1));
            o.add("userInfo", info);
            return o;
        });
    }

    /** The deals of a city's cinemas (or the one deal of a ticket type), with their cinemas. */
    private JsonObject deals(String cityId, String ticketTypeId) {
        JsonArray cinemas = new JsonArray();
        JsonArray tuans = new JsonArray();
        for (JsonElement e : st.deals) {
            JsonObject d = e.getAsJsonObject();
            JsonObject c = Store.find(st.cinemas, "cinemaID", s(d, "cinemaId"));
            if (!cityId.equals(s(c, "cityId")) || (ticketTypeId != null && !ticketTypeId.equals(s(d, "ticketTypeId")))) {
                continue;
            }
            tuans.add(deal(d));
            if (Store.find(cinemas, "cinemaId", s(c, "cinemaID")) == null) {
                JsonObject x = new JsonObject();
                x.addProperty("cinemaId", s(c, "cinemaID"));
                x.addProperty("cinemaName", s(c, "cinemaName"));
                x.addProperty("address", s(c, "address"));
                x.addProperty("region", s(c, "regionName"));
                x.addProperty("subway", s(c, "subway"));
                x.addProperty("byBus", s(c, "busLines"));
                x.addProperty("gpsAddress", s(c, "gpsAddress"));
                x.addProperty("foretellCount", String.valueOf(st.openShows(s(c, "cinemaID"), "", "").size()));
                JsonArray phones = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("phone")) {
                    JsonObject ph = new JsonObject();
                    ph.addProperty("phone", p.getAsString());
                    phones.add(ph);
                }
                x.add("phone", phones);
                cinemas.add(x);
            }
        }
        JsonObject o = ok();
        o.add("cinemaList", cinemas);
        o.add("tuanList", tuans);
        return o;
    }

    /** A deal with its sold count as it stands. */
    private JsonObject deal(JsonObject d) {
        JsonObject o = d.deepCopy();
        // The program converts a deal's price and marketPrice from fen, but shows its contents' prices
        // as they come: those are served in yuan ("14000" gives "140", "4250" gives "42.5").
        for (JsonElement e : o.getAsJsonArray("descrip")) {
            JsonObject x = e.getAsJsonObject();
            x.addProperty("price", new BigDecimal(parseInt(s(x, "price"), 0)).movePointLeft(2).stripTrailingZeros().toPlainString());
        }
        int sold = 0;
        for (Order order : st.tuanOrders.values()) {
            if (s(d, "tuanId").equals(s(order.view, "tuanId")) && !"0".equals(s(order.view, "orderStatus"))) {
                sold += parseInt(s(order.view, "count"), 0);
            }
        }
        o.addProperty("buyCount", String.valueOf(parseInt(s(d, "buyCount"), 0) + sold));
        return o;
    }

    /**
     * A group-buy order (TuanOrderInfo). Stamps (orderPay.yinhua, in fen) are checked; the cash part
     * goes to the secure-pay plugin, which is not rebuilt, so the order stays unpaid unless stamps
     * cover it all. Order status: 0 unpaid, 1 paid and unused, 2 used.
     */
    private JsonObject order(String userId, String sessionKey, JsonObject req) {
        final JsonObject u = st.user(userId, sessionKey);
        if (u == null) {
            return loginerr();
        }
        JsonObject ot = req.has("orderTuan") ? req.getAsJsonObject("orderTuan") : new JsonObject();
        JsonObject d = Store.find(st.deals, "tuanId", s(ot, "tuanId"));
        if (d == null) {
            d = Store.find(st.deals, "ticketTypeId", s(ot, "preticketId"));
        }
        if (d == null) {
            return err("1", "团购不存在");
        }
        long now = System.currentTimeMillis();
        if (now < Long.parseLong(s(d, "startTime")) || now > Long.parseLong(s(d, "endTime"))) {
            return err("2", "不在团购时间内");
        }
        int count = parseInt(s(ot, "count"), 0);
        if (count <= 0 || count > 999) {
            return err("3", "购买数量有误");
        }
        JsonObject op = req.has("orderPay") ? req.getAsJsonObject("orderPay") : new JsonObject();
        final int stamps = parseInt(s(op, "yinhua"), 0);
        if (stamps < 0 || stamps > u.get("yinHuaCount").getAsInt()) {
            return err("4", "银花不足");
        }
        int total = parseInt(s(d, "price"), 0) * count;
        int cash = Math.max(0, total - stamps);
        final Order o = new Order();
        o.orderId = st.newOrderId();
        o.owner = s(u, "userId");
        JsonObject c = Store.find(st.cinemas, "cinemaID", s(d, "cinemaId"));
        o.view.addProperty("orderId", o.orderId);
        o.view.addProperty("tuanId", s(d, "tuanId"));
        o.view.addProperty("cinemaName", s(c, "cinemaName"));
        o.view.addProperty("price", String.valueOf(total));
        o.view.addProperty("count", String.valueOf(count));
        o.view.addProperty("deadLine", s(d, "unvalidateDay"));
        o.view.addProperty("orderStatus", "0");
        o.view.addProperty("tuanType", s(d, "tuanType"));
        o.view.addProperty("noExchangeCount", String.valueOf(count));
        o.view.addProperty("lastExchangeDate", "");
        o.view.addProperty("buyDate", Store.fmt("yyyy-MM-dd HH:mm:ss", now));
        o.view.addProperty("usedate", "");
        o.view.addProperty("exchangeInfo", "");
        st.tuanOrders.put(o.orderId, o);
        JsonObject res = ok();
        res.addProperty("orderId", o.orderId);
        res.addProperty("userId", o.owner);
        if (cash == 0) {
            st.addStamps(u, -stamps);
            o.view.addProperty("orderStatus", "1");
            o.view.addProperty("exchangeInfo", st.digits(12));
            res.addProperty("verifyKey", "SUCCESS");
        } else {
            res.addProperty("verifyKey", "out_trade_no=\"" + o.orderId + "\"&total_fee=\"" + (cash / 100.0) + "\"&subject=\""
                    + s(d, "tuanId") + "\"");
        }
        return res;
    }
}
