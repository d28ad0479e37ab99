/*
 * Backend stand-in (stubs/server): the requests of the main program (server/api/ServerDataAccess and
 * ServerApi), answered from the Store with the fields the app parses. Success is result "ok" with no
 * "error" key; a dead session is result "loginerr"; money is in fen, as strings.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import server.Store.Lock;
import server.Store.Order;
import server.Store.Show;

import static server.BackendServer.err;
import static server.BackendServer.loginerr;
import static server.BackendServer.ok;
import static server.BackendServer.parseInt;
import static server.Store.s;

/**
 * Route handlers of the main program. Each handler reads its request through Req.p and Req.g,
 * works on the one shared Store, and returns a JsonObject built with ok, err or loginerr, which
 * BackendServer.serve sends as the JSON reply.
 */
final class MainApi {
    /**
     * The single Store that every handler reads and changes. BackendServer.serve runs each handler
     * inside synchronized(store), so the maps and lists reached through it are changed by one
     * request at a time.
     */
    private final Store st;

    private MainApi(Store st) {
        this.st = st;
    }

    /**
     * BackendServer.serve answers with the first route whose method and whole-path pattern match.
     * BackendServer registers these routes before TuanApi's, so on any path both could match, a
     * route added here answers.
     */
    static void register(BackendServer s, Store st) {
        MainApi a = new MainApi(st);
        a.films(s);
        a.cinemas(s);
        a.shows(s);
        a.orders(s);
        a.cards(s);
        a.users(s);
        a.misc(s);
    }

    // ---------------------------------------------------------------- films

    private void films(BackendServer s) {
        // deepCopy keeps the reply from sharing JSON nodes with st.cities, so later changes to the
        // reply object cannot reach the stored list.
        s.on("GET", "/city/list", r -> {
            return ok("cityList", st.cities.deepCopy());
        });
        // The optional "\\.1" lets one route serve both path forms. Group 1 is the city id.
        s.on("GET", "/version3(?:\\.1)?/city/([^/]+)/film", r -> {
            String type = r.p("type");
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonElement e : st.films) {
                String t = s(e.getAsJsonObject(), "type");
                // type "1" selects only films whose type is "1". Any other value, including an
                // empty or missing one, selects every film whose type is not "1".
                if ("1".equals(type) ? "1".equals(t) : !"1".equals(t)) {
                    all.add(filmInfo(e.getAsJsonObject(), r.g(1)));
                }
            }
            // index is clamped to the list size so subList never starts past the end. Example: 23
            // matching films, index "20" and count "10" give from 20 and films 20 to 22, while
            // filmCount still reports 23.
            int from = Math.min(parseInt(r.p("index"), 0), all.size());
            int count = parseInt(r.p("count"), 10);
            return filmResult(r.g(1), all.size(), all.subList(from, Math.min(all.size(), from + count)));
        });
        // filmIds is a comma list. Ids that match no film are dropped, so filmCount is the number
        // found, not the number asked.
        s.on("GET", "/version3/city/([^/]+)/otherFilm", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (String id : r.p("filmIds").split(",")) {
                JsonObject f = Store.find(st.films, "filmID", id.trim());
                if (f != null) {
                    list.add(filmInfo(f, r.g(1)));
                }
            }
            return filmResult(r.g(1), list.size(), list);
        });
        s.on("GET", "/version3/film/([^/]+)", r -> {
            // who is null for a guest or a dead session. filmDetail then reports "0" for the
            // user's own vote.
            String who = st.who(r.p("userID"), r.p("sessionkey", "sessionKey"));
            JsonArray list = new JsonArray();
            // Path group 1 may hold several comma-separated ids. The reply keeps their order and
            // skips unknown ones.
            for (String id : r.g(1).split(",")) {
                JsonObject f = Store.find(st.films, "filmID", id.trim());
                if (f != null) {
                    list.add(filmDetail(f, who));
                }
            }
            return ok("filmList", list);
        });
        // Like (1) or dislike (2) a film, 0 takes the vote back.
        s.on("GET", "/version3/function/lineUp/([^/]+)", r -> {
            String who = st.who(r.p("userID"), r.p("sessionkey", "sessionKey"));
            if (who == null) {
                return loginerr();
            }
            if (Store.find(st.films, "filmID", r.g(1)) == null) {
                return err("1", "影片不存在");
            }
            String type = r.p("type");
            if ("1".equals(type) || "2".equals(type)) {
                // The vote key is the user id and the film id joined by "|". Each user therefore
                // has at most one vote per film, and a new vote replaces the old one.
                st.filmVotes.put(who + "|" + r.g(1), type);
            } else {
                st.filmVotes.remove(who + "|" + r.g(1));
            }
            return ok();
        });
        // The last path segment is "cursor,count". Group 2 is the paging cursor and group 3 the
        // page size.
        s.on("GET", "/mobileFeed/([^/]+)/(\\d+),(\\d+)", r -> {
            String who = st.who(r.p("userID"), r.p("sessionkey", "sessionKey"));
            JsonObject f = Store.find(st.films, "filmID", r.g(1));
            JsonArray list = new JsonArray();
            if (f != null) {
                // Stored comments are walked in their stored order, and the loop stops as soon as
                // count of them are collected.
                JsonArray all = f.getAsJsonArray("comments");
                // "0" is the first page; otherwise the page starts at the comment with that id or below.
                long below = parseInt(r.g(2), 0);
                // count falls back to 10 when the segment does not parse.
                int count = parseInt(r.g(3), 10);
                for (int i = 0; i < all.size() && list.size() < count; i++) {
                    // The comment is copied because the fields added below must not be written
                    // into the stored comment.
                    JsonObject c = all.get(i).getAsJsonObject().deepCopy();
                    // With cursor "120", a comment whose reviewId is 121 is skipped and the one
                    // with 120 is kept, so the comment named by the cursor appears on the new page
                    // as well.
                    if (below > 0 && parseInt(s(c, "reviewId"), 0) > below) {
                        continue;
                    }
                    // likes creates an empty set for the review on first sight, so each listed
                    // comment leaves an entry in st.feedLikes.
                    Set<String> likes = likes(s(c, "reviewId"));
                    c.addProperty("objectId", r.g(1));
                    // The stored likeCount is a base number, and the likes given through this
                    // server are added to it. Example: base "5" and two users in the set give "7".
                    c.addProperty("likeCount", String.valueOf(parseInt(s(c, "likeCount"), 0) + likes.size()));
                    // praiseType and isLike carry the same flag: "1" only for a signed-in user who
                    // is in the review's like set.
                    c.addProperty("praiseType", who != null && likes.contains(who) ? "1" : "0");
                    c.addProperty("isLike", who != null && likes.contains(who) ? "1" : "0");
                    c.addProperty("authorHeadPic", st.base + "/img/avatar" + s(c, "reviewId") + ".png");
                    c.addProperty("showPic", "");
                    // reviewTime is read as seconds and multiplied by 1000 for Store.fmt.
                    c.addProperty("date", Store.fmt("yyyy-MM-dd", 1000L * parseInt(s(c, "reviewTime"), 0)));
                    list.add(c);
                }
            }
            return ok("commentList", list);
        });
        // Like (1) or unlike (2) a comment.
        s.on("GET", "/version3/function/like/([^/]+)", r -> {
            String who = st.who(r.p("userID"), r.p("sessionkey", "sessionKey"));
            if (who == null) {
                return loginerr();
            }
            // found is OR-ed over every film, so a review id that appears under any film is
            // accepted.
            boolean found = false;
            for (JsonElement f : st.films) {
                found |= Store.find(f.getAsJsonObject().getAsJsonArray("comments"), "reviewId", r.g(1)) != null;
            }
            if (!found) {
                return err("1", "评论不存在");
            }
            // Only type "1" adds the user. "2", or any other value, removes the user, and removing
            // a user who never liked has no effect.
            if ("1".equals(r.p("type"))) {
                likes(r.g(1)).add(who);
            } else {
                likes(r.g(1)).remove(who);
            }
            return ok();
        });
    }

    /**
     * Gives the set of user ids that liked a review. The set is created and stored on first use,
     * so callers can add to it directly.
     */
    private Set<String> likes(String reviewId) {
        Set<String> set = st.feedLikes.get(reviewId);
        if (set == null) {
            set = new HashSet<String>();
            st.feedLikes.put(reviewId, set);
        }
        return set;
    }

    /**
     * total is passed separately because page may be one slice of the matching films. cinemaCount
     * counts every cinema of the city, whether or not it shows any of these films.
     */
    private JsonObject filmResult(String cityId, int total, List<JsonObject> page) {
        int cinemas = 0;
        for (JsonElement c : st.cinemas) {
            cinemas += cityId.equals(s(c.getAsJsonObject(), "cityId")) ? 1 : 0;
        }
        JsonObject o = ok();
        o.addProperty("cityId", cityId);
        o.addProperty("cinemaCount", String.valueOf(cinemas));
        o.addProperty("filmCount", String.valueOf(total));
        o.add("filmList", Store.array(page));
        return o;
    }

    /** A film as the lists show it; counts are of the city's shows on sale. */
    private JsonObject filmInfo(JsonObject f, String cityId) {
        String id = s(f, "filmID");
        JsonObject o = new JsonObject();
        for (String k : new String[] { "filmID", "filmName", "type", "grade", "firstPlayTime", "buyCount", "watchFilm" }) {
            o.addProperty(k, s(f, k));
        }
        // Poster links point at the /img route of BackendServer, which draws a solid colour at the
        // w and h given in the query.
        o.addProperty("posterAddress", st.base + "/img/poster" + id + ".png?w=240&h=320");
        o.addProperty("minposterAddress", st.base + "/img/poster" + id + ".png?w=120&h=160");
        // A set, so a cinema with several shows of the film is counted once in cinemaCount.
        Set<String> cinemas = new HashSet<String>();
        int today = 0;
        // Today's date is taken once per call and compared as text with showDate, so both have to
        // be in yyyy-MM-dd form.
        String date = Store.fmt("yyyy-MM-dd", System.currentTimeMillis());
        for (Show sh : st.openShows("", id, "")) {
            // An empty cityId keeps the shows of every city; filmDetail relies on this by passing
            // "".
            if (cityId.length() == 0 || cityId.equals(s(sh.cinema, "cityId"))) {
                cinemas.add(s(sh.cinema, "cinemaID"));
                today += date.equals(s(sh.json, "showDate")) ? 1 : 0;
            }
        }
        o.addProperty("cinemaCount", String.valueOf(cinemas.size()));
        o.addProperty("sceneCount", String.valueOf(today));
        return o;
    }

    private JsonObject filmDetail(JsonObject f, String who) {
        String id = s(f, "filmID");
        // Starts from the list form with cityId "", so the cinema and show counts in the detail
        // cover all cities.
        JsonObject o = filmInfo(f, "");
        for (String k : new String[] { "director", "language", "length", "nation", "synopsis", "desc", "filmType", "prevueAddress" }) {
            o.addProperty(k, s(f, k));
        }
        JsonArray actors = new JsonArray();
        // Actors are stored as plain strings. The reply wraps each one in an object with a name
        // field.
        for (JsonElement a : f.getAsJsonArray("actor")) {
            JsonObject actor = new JsonObject();
            actor.addProperty("name", a.getAsString());
            actors.add(actor);
        }
        o.add("actor", actors);
        JsonArray pics = new JsonArray();
        // pictures is a count N, and stills 1 to N become links in two sizes. An N of 0 gives an
        // empty pictureList.
        for (int i = 1; i <= f.get("pictures").getAsInt(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("pictureAddress", st.base + "/img/still" + id + "_" + i + ".png?w=160&h=100");
            p.addProperty("bigPictureAddress", st.base + "/img/still" + id + "_" + i + ".png?w=640&h=400");
            pics.add(p);
        }
        o.add("pictureList", pics);
        // The stored good and bad values are base counts, and the votes in filmVotes are added to
        // them. Example: base good "10" plus three "1" votes gives "13".
        int good = parseInt(s(f.getAsJsonObject("lineUp"), "good"), 0);
        int bad = parseInt(s(f.getAsJsonObject("lineUp"), "bad"), 0);
        for (Map.Entry<String, String> v : st.filmVotes.entrySet()) {
            // Picks every user's vote on this film, because vote keys end with "|" and the film
            // id.
            if (v.getKey().endsWith("|" + id)) {
                good += "1".equals(v.getValue()) ? 1 : 0;
                bad += "2".equals(v.getValue()) ? 1 : 0;
            }
        }
        JsonObject lineUp = new JsonObject();
        lineUp.addProperty("good", String.valueOf(good));
        lineUp.addProperty("bad", String.valueOf(bad));
        o.add("lineUp", lineUp);
        // isLike is the user's own vote, "1" or "2", or "0" when there is none or the caller is a
        // guest.
        String vote = who == null ? null : st.filmVotes.get(who + "|" + id);
        o.addProperty("isLike", vote == null ? "0" : vote);
        o.add("activeList", f.getAsJsonArray("activeList").deepCopy());
        return o;
    }

    // ---------------------------------------------------------------- cinemas

    private void cinemas(BackendServer s) {
        // Lists only the cinemas whose cityId equals the path city. who lets cinemaInfo mark the
        // user's favourites.
        s.on("GET", "/version3/city/([^/]+)/cinema", r -> {
            String who = st.who(r.p("userID"), r.p("sessionkey", "sessionKey"));
            JsonArray list = new JsonArray();
            for (JsonElement e : st.cinemas) {
                if (r.g(1).equals(s(e.getAsJsonObject(), "cityId"))) {
                    list.add(cinemaInfo(e.getAsJsonObject(), who));
                }
            }
            return ok("cinemaList", list);
        });
        // The pattern allows an empty id list, which yields an empty cinemaList. No user is
        // passed, so collectFlag is always "2" here.
        s.on("GET", "/city/cinema/([^/]*)", r -> {
            JsonArray list = new JsonArray();
            for (String id : r.g(1).split(",")) {
                JsonObject c = Store.find(st.cinemas, "cinemaID", id.trim());
                if (c != null) {
                    list.add(cinemaInfo(c, null));
                }
            }
            return ok("cinemaList", list);
        });
        s.on("GET", "/cinema/([^/]+)/details", r -> {
            JsonObject c = Store.find(st.cinemas, "cinemaID", r.g(1));
            if (c == null) {
                return err("1", "影院不存在");
            }
            JsonObject d = new JsonObject();
            // The stored cinemaID is sent under the key cinemaId in this reply.
            d.addProperty("cinemaId", s(c, "cinemaID"));
            for (String k : new String[] { "cinemaName", "cityId", "address", "gpsAddress", "regionID", "regionName", "busLines",
                    "picUrl", "bookSeat", "saleFlag", "commonFlag" }) {
                d.addProperty(k, s(c, k));
            }
            JsonArray phones = new JsonArray();
            // Phone numbers are stored as strings. The reply wraps each one in an object with a
            // "no" field.
            for (JsonElement p : c.getAsJsonArray("phone")) {
                JsonObject no = new JsonObject();
                no.addProperty("no", p.getAsString());
                phones.add(no);
            }
            d.add("phone", phones);
            d.add("funInfo", c.getAsJsonArray("funInfo").deepCopy());
            return ok("cinemaDetails", d);
        });
        // The app passes a film id here as well as cinema ids: a film id gives the city's cinemas
        // showing that film, with the counts of that film.
        s.on("GET", "/city/([^/]+)/cinemaExtInfo/([^/]*)", r -> {
            // Copied into an ArrayList because Arrays.asList gives a fixed-size list, and this one
            // may be cleared and refilled below.
            List<String> ids = new ArrayList<String>(Arrays.asList(r.g(2).split(",")));
            String filmId = "";
            // Only a single id that names a film switches to film mode, where every cinema of the
            // city is checked for that film. Several ids are always taken as cinema ids.
            if (ids.size() == 1 && Store.find(st.films, "filmID", ids.get(0)) != null) {
                filmId = ids.get(0);
                ids.clear();
                for (JsonElement c : st.cinemas) {
                    if (r.g(1).equals(s(c.getAsJsonObject(), "cityId"))) {
                        ids.add(s(c.getAsJsonObject(), "cinemaID"));
                    }
                }
            }
            JsonArray list = new JsonArray();
            String today = Store.fmt("yyyy-MM-dd", System.currentTimeMillis());
            for (String id : ids) {
                List<Show> open = st.openShows(id.trim(), filmId, "");
                // Cinemas with no show on sale are left out of the reply. low is therefore always
                // set from at least one show before it is used.
                if (open.isEmpty()) {
                    continue;
                }
                int remain = 0;
                int low = Integer.MAX_VALUE;
                for (Show sh : open) {
                    // remainFortell counts only today's shows, while lowestPrice is the lowest
                    // price over all days on sale.
                    remain += today.equals(s(sh.json, "showDate")) ? 1 : 0;
                    low = Math.min(low, sh.price());
                }
                // The first show that openShows returns gives latelyFortell.
                String next = s(open.get(0).json, "showTime");
                JsonObject ext = new JsonObject();
                ext.addProperty("remainFortell", String.valueOf(remain));
                // showTime is read as four digits hhmm: "1930" becomes "19:30".
                ext.addProperty("latelyFortell", next.substring(0, 2) + ":" + next.substring(2));
                ext.addProperty("lowestPrice", String.valueOf(low));
                JsonObject e = new JsonObject();
                e.addProperty("cinemaID", id.trim());
                e.add("extInfo", ext);
                list.add(e);
            }
            return ok("cinemaExtInfo", list);
        });
        // Favourite cinemas: cancelType is the new flag, "1" = collected.
        s.on("GET", "/version3/function/collect/([^/]+)", r -> {
            String who = st.who(r.p("userID"), r.p("sessionkey", "sessionKey"));
            if (who == null) {
                return loginerr();
            }
            if (Store.find(st.cinemas, "cinemaID", r.g(1)) == null) {
                return err("1", "影院不存在");
            }
            // Favourites are kept per user id, and the set is created on the user's first collect.
            Set<String> set = st.collected.get(who);
            if (set == null) {
                set = new HashSet<String>();
                st.collected.put(who, set);
            }
            // cancelType "1" adds the cinema. Any other value removes it.
            if ("1".equals(r.p("cancelType"))) {
                set.add(r.g(1));
            } else {
                set.remove(r.g(1));
            }
            return ok();
        });
        s.on("GET", "/version3/saleGoods", r -> {
            String cinemaId = r.p("cinemaID");
            JsonArray list = new JsonArray();
            for (JsonElement g : st.goods) {
                // A missing cinemaID, or the literal text "null", returns every good.
                if (cinemaId.length() == 0 || "null".equals(cinemaId) || cinemaId.equals(s(g.getAsJsonObject(), "cinemaID"))) {
                    list.add(g.deepCopy());
                }
            }
            return ok("goodsInfo", list);
        });
        s.on("POST", "/active/getlist/?", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.misc.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                // Each activity must pass all three filters; see matches.
                if (matches(a, "cityID", r.p("cityID")) && matches(a, "cinemaID", r.p("cinemaID")) && matches(a, "filmID", r.p("filmID"))) {
                    list.add(a.deepCopy());
                }
            }
            JsonObject o = ok();
            // The reply carries resultCode "0" and an empty resultMsg alongside result "ok".
            o.addProperty("resultCode", "0");
            o.addProperty("resultMsg", "");
            o.add("activeList", list);
            return o;
        });
    }

    /** An activity applies when it names no value for the key, or the requested one. */
    private static boolean matches(JsonObject a, String key, String wanted) {
        // Example: an activity with cityID "" passes for any city, while one with cityID "10"
        // passes only when the request sends "10".
        return s(a, key).length() == 0 || s(a, key).equals(wanted);
    }

    /**
     * who may be null for a guest, which gives collectFlag "2".
     */
    private JsonObject cinemaInfo(JsonObject c, String who) {
        String id = s(c, "cinemaID");
        JsonObject o = new JsonObject();
        for (String k : new String[] { "cinemaID", "cityId", "cinemaName", "cinemaPinyin", "address", "gpsAddress", "regionID",
                "regionName", "regionNameAdd", "buyCount", "commonFlag", "commonValue" }) {
            o.addProperty(k, s(c, k));
        }
        o.add("supportGoods", c.getAsJsonArray("supportGoods").deepCopy());
        o.add("cinemaDesc", c.getAsJsonArray("cinemaDesc").deepCopy());
        int fans = 0;
        // fans counts every user whose favourite set holds this cinema. It is added to the stored
        // followCount.
        for (Set<String> set : st.collected.values()) {
            fans += set.contains(id) ? 1 : 0;
        }
        o.addProperty("followCount", String.valueOf(parseInt(s(c, "followCount"), 0) + fans));
        Set<String> mine = who == null ? null : st.collected.get(who);
        // "1" when the user collected this cinema, otherwise "2".
        o.addProperty("collectFlag", mine != null && mine.contains(id) ? "1" : "2");
        int low = Integer.MAX_VALUE;
        for (Show sh : st.openShows(id, "", "")) {
            low = Math.min(low, sh.price());
        }
        // lowPrice is "0" when the cinema has no show on sale.
        o.addProperty("lowPrice", low == Integer.MAX_VALUE ? "0" : String.valueOf(low));
        boolean seats = false;
        for (JsonElement g : st.goods) {
            // hasNoTicketType becomes "0" when the cinema has at least one good of goodsType "2",
            // otherwise "1".
            seats |= id.equals(s(g.getAsJsonObject(), "cinemaID")) && "2".equals(s(g.getAsJsonObject(), "goodsType"));
        }
        o.addProperty("hasNoTicketType", seats ? "0" : "1");
        return o;
    }

    // ---------------------------------------------------------------- shows and seats

    private void shows(BackendServer s) {
        s.on("GET", "/cinema/showfilm/([^/]+)", r -> {
            // A LinkedHashSet keeps each film once, in the order its first show comes. An unknown
            // cinema still gets the error below.
            Set<String> ids = new java.util.LinkedHashSet<String>();
            for (Show sh : st.openShows(r.g(1), "", "")) {
                ids.add(s(sh.json, "filmId"));
            }
            if (Store.find(st.cinemas, "cinemaID", r.g(1)) == null) {
                return err("1", "影院不存在");
            }
            JsonObject f = new JsonObject();
            // The reply is one "|"-joined string of film ids, not an array.
            f.addProperty("filmList", String.join("|", ids));
            return ok("showFilm", f);
        });
        // Groups one film's shows in one city by day. Group 3 is the day filter, normalised by
        // date().
        s.on("GET", "/city/([^/]+)/film/([^/]+)/showCinema/([^/]*)", r -> {
            // The TreeMap sorts the yyyy-MM-dd keys as text, which is also their order in time.
            Map<String, Set<String>> byDate = new TreeMap<String, Set<String>>();
            Map<String, Integer> counts = new TreeMap<String, Integer>();
            for (Show sh : st.openShows("", r.g(2), date(r.g(3)))) {
                if (r.g(1).equals(s(sh.cinema, "cityId"))) {
                    String d = s(sh.json, "showDate");
                    if (!byDate.containsKey(d)) {
                        byDate.put(d, new java.util.LinkedHashSet<String>());
                        counts.put(d, 0);
                    }
                    // Each day keeps each cinema once, in first-seen order, while counts adds one
                    // for every show.
                    byDate.get(d).add(s(sh.cinema, "cinemaID"));
                    counts.put(d, counts.get(d) + 1);
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Set<String>> e : byDate.entrySet()) {
                JsonObject sc = new JsonObject();
                sc.addProperty("showDate", e.getKey());
                sc.addProperty("showCount", String.valueOf(counts.get(e.getKey())));
                sc.addProperty("cinemaList", String.join("|", e.getValue()));
                list.add(sc);
            }
            return ok("showCinema", list);
        });
        // Shows of one film at one cinema, grouped by day. "film1\\.2" is matched literally in the
        // path.
        s.on("GET", "/city/([^/]+)/film1\\.2/([^/]+)/cinema/([^/]+)/([^/]*)", r -> {
            Map<String, JsonArray> byDate = new TreeMap<String, JsonArray>();
            for (Show sh : st.openShows(r.g(3), r.g(2), date(r.g(4)))) {
                String d = s(sh.json, "showDate");
                if (!byDate.containsKey(d)) {
                    byDate.put(d, new JsonArray());
                }
                // The show JSON is copied, so the reply does not share nodes with the stored show.
                byDate.get(d).add(sh.json.deepCopy());
            }
            // No shows for that film, cinema and day give error code "2".
            if (byDate.isEmpty()) {
                return err("2", "该影院暂无此影片的排期");
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("cinemaId", r.g(3));
                day.addProperty("filmId", r.g(2));
                day.addProperty("showDate", e.getKey());
                day.add("foretellList", e.getValue());
                list.add(day);
            }
            JsonObject o = ok();
            o.addProperty("cityId", r.g(1));
            o.addProperty("filmId", r.g(2));
            o.add("showList", list);
            return o;
        });
        s.on("GET", "/film/foretell/([^/]+)", r -> {
            // The show is looked up directly by id in st.shows, with no on-sale check.
            Show sh = st.shows.get(r.g(1));
            if (sh == null) {
                return err("1", "场次不存在");
            }
            return ok("foreTell", sh.json.deepCopy());
        });
        // The ticket secretary: shows in a time window at the given cinemas, five films a page.
        s.on("POST", "/version3\\.1/secretary/check/?", r -> {
            // An empty timeBegin means 0 and an empty timeEnd means Long.MAX_VALUE, so a missing
            // bound leaves that side open. Both bounds are compared with sh.start, which other
            // routes compare with System.currentTimeMillis.
            long begin = Long.parseLong(r.p("timeBegin").length() > 0 ? r.p("timeBegin") : "0");
            long end = Long.parseLong(r.p("timeEnd").length() > 0 ? r.p("timeEnd") : String.valueOf(Long.MAX_VALUE));
            Set<String> cinemaIds = new HashSet<String>();
            // With no cinemaIDs array the set stays empty, and no show can match.
            if (r.json.has("cinemaIDs")) {
                for (JsonElement e : r.json.getAsJsonArray("cinemaIDs")) {
                    cinemaIds.add(e.getAsString());
                }
            }
            // The LinkedHashMap keeps films in the order their first matching show comes, which
            // fixes which films fall on each page.
            Map<String, List<Show>> byFilm = new LinkedHashMap<String, List<Show>>();
            for (Show sh : st.openShows("", r.p("filmID"), "")) {
                if (sh.start >= begin && sh.start <= end && cinemaIds.contains(s(sh.cinema, "cinemaID"))
                        && r.p("cityID").equals(s(sh.cinema, "cityId"))) {
                    if (!byFilm.containsKey(s(sh.json, "filmId"))) {
                        byFilm.put(s(sh.json, "filmId"), new ArrayList<Show>());
                    }
                    byFilm.get(s(sh.json, "filmId")).add(sh);
                }
            }
            // times is the page number from 0. An empty result on page 0 is an error, while a page
            // past the end gives an ok reply with an empty infoList.
            int page = parseInt(r.p("times"), 0);
            if (byFilm.isEmpty() && page == 0) {
                return err("1", "该时段附近影院暂无场次");
            }
            JsonArray list = new JsonArray();
            List<String> filmIds = new ArrayList<String>(byFilm.keySet());
            // Five films per page: times "1" gives films 5 to 9, and with only 7 films it gives
            // films 5 and 6.
            for (int i = page * 5; i < filmIds.size() && i < page * 5 + 5; i++) {
                List<Show> group = byFilm.get(filmIds.get(i));
                // low is taken per film, so isLowest marks the cheapest shows of each film, and
                // shows that tie all get true.
                int low = Integer.MAX_VALUE;
                for (Show sh : group) {
                    low = Math.min(low, sh.price());
                }
                JsonArray fl = new JsonArray();
                for (Show sh : group) {
                    JsonObject f = sh.json;
                    JsonObject x = new JsonObject();
                    x.addProperty("fortellID", sh.id());
                    x.addProperty("cinemaID", s(f, "cinemaId"));
                    x.addProperty("cinemaName", s(sh.cinema, "cinemaName"));
                    x.addProperty("filmID", s(f, "filmId"));
                    x.addProperty("hallID", s(f, "hallId"));
                    x.addProperty("time", String.valueOf(sh.start));
                    // The reply keys differ from the stored keys for these fields (realTiketType,
                    // offerID, offerForetellID), so they are copied one by one.
                    x.addProperty("realTiketType", s(f, "realTicketType"));
                    x.addProperty("offerID", s(f, "offerId"));
                    x.addProperty("offerForetellID", s(f, "offerForetellId"));
                    x.addProperty("gpsInfo", s(sh.cinema, "gpsAddress"));
                    x.addProperty("isLowest", sh.price() == low);
                    for (String k : new String[] { "hallName", "price", "marketPrice", "feeincome", "dimensional", "language",
                            "duration", "timeOut", "saleFlag", "displayFlag", "maxSaleCount", "sectionId" }) {
                        x.addProperty(k, s(f, k));
                    }
                    fl.add(x);
                }
                JsonObject fc = new JsonObject();
                fc.addProperty("filmID", filmIds.get(i));
                fc.add("fortellList", fl);
                list.add(fc);
            }
            return ok("infoList", list);
        });
        // The seat map.
        s.on("GET", "/cinema/([^/]+)/newforetell/([^/]+)", r -> {
            Show sh = st.shows.get(r.g(2));
            if (sh == null) {
                return err("1", "场次不存在");
            }
            // taken holds seat keys of the form "rowId:columnId", the same form the loop below
            // builds for each seat.
            Set<String> taken = st.taken(sh, null);
            JsonArray seats = new JsonArray();
            int width = 0;
            for (JsonObject seat : Store.seats(sh.hall)) {
                seat.addProperty("realtimeFlag", taken.contains(s(seat, "rowId") + ":" + s(seat, "columnId")) ? "1" : "0");
                // width is the largest columnNum of any seat, and height is the number of rows of
                // the hall.
                width = Math.max(width, parseInt(s(seat, "columnNum"), 0));
                seats.add(seat);
            }
            JsonObject o = ok();
            o.addProperty("cinemaId", s(sh.json, "cinemaId"));
            o.addProperty("foretellId", sh.id());
            o.addProperty("hallId", s(sh.json, "hallId"));
            o.addProperty("hallName", s(sh.json, "hallName"));
            o.addProperty("width", String.valueOf(width));
            o.addProperty("height", String.valueOf(sh.hall.getAsJsonArray("rows").size()));
            o.add("seatList", seats);
            return o;
        });
        // Seat lock. lockStatus "1" holds the chosen seats (a new choice replaces the owner's
        // earlier hold on the show); "2" confirms that hold with the buyer's mobile.
        // resultCode: 0 locked, 1 seat taken, 2 show closed, 3 lock failed.
        s.on("POST", "/cinema/([^/]+)/foretell1\\.2/([^/]+)", r -> {
            // Group 2 is the show id. Group 1, the cinema, is not checked.
            Show sh = st.shows.get(r.g(2));
            if (sh == null) {
                return err("2", "场次不存在");
            }
            // This route reads the user from "username", unlike most routes, which read "userID".
            String owner = st.who(r.p("username"), r.p("sessionKey"));
            if (owner == null) {
                return loginerr();
            }
            if (sh.closed()) {
                return err("2", "该场次已停止售票");
            }
            Set<String> exist = new HashSet<String>();
            // Only seats whose damagedFlag is "N" can be chosen.
            for (JsonObject seat : Store.seats(sh.hall)) {
                if ("N".equals(s(seat, "damagedFlag"))) {
                    exist.add(s(seat, "rowId") + ":" + s(seat, "columnId"));
                }
            }
            List<String> want = new ArrayList<String>();
            if (r.json.has("seatList")) {
                for (JsonElement e : r.json.getAsJsonArray("seatList")) {
                    String seat = s(e.getAsJsonObject(), "rowId") + ":" + s(e.getAsJsonObject(), "columnId");
                    // A seat that is not in the hall, is damaged, or is listed twice fails the
                    // whole request with code "3".
                    if (!exist.contains(seat) || want.contains(seat)) {
                        return err("3", "座位不存在");
                    }
                    want.add(seat);
                }
            }
            // maxSaleCount falls back to 4 when the show's value does not parse. Example:
            // maxSaleCount "4" with five seats, or an empty seat list, gives code "3".
            if (want.isEmpty() || want.size() > parseInt(s(sh.json, "maxSaleCount"), 4)) {
                return err("3", "每单可选1到" + s(sh.json, "maxSaleCount") + "个座位");
            }
            Lock lock;
            // lockStatus "2" must name the earlier hold by orderId and repeat its uniqueKey, from
            // the same owner and for the same show. Any mismatch is answered as a timed-out hold.
            if ("2".equals(r.p("lockStatus"))) {
                lock = st.locks.get(r.p("orderId"));
                if (lock == null || lock.show != sh || !lock.owner.equals(owner) || !lock.uniqueKey.equals(r.p("uniqueKey"))) {
                    return err("3", "座位锁定已超时，请重新选座");
                }
            } else {
                // Iterates a copy so entries can be removed from st.locks inside the loop. This
                // drops the owner's earlier holds on the same show before the new one is made.
                for (Lock l : new ArrayList<Lock>(st.locks.values())) {
                    if (l.show == sh && l.owner.equals(owner)) {
                        st.locks.remove(l.orderId);
                    }
                }
                lock = new Lock();
                // The hold gets its order id here, and createOrder later uses the same id for the
                // seat order.
                lock.orderId = st.newOrderId();
                lock.uniqueKey = UUID.randomUUID().toString().replace("-", "");
                lock.owner = owner;
                lock.show = sh;
            }
            // The taken check runs after the owner's old holds are removed, so seats from that old
            // hold can be chosen again.
            Set<String> taken = st.taken(sh, lock);
            for (String seat : want) {
                if (taken.contains(seat)) {
                    // A single taken seat fails the whole hold with code "1", and the new hold is
                    // not stored.
                    return err("1", "座位已被占用，请重新选座");
                }
            }
            lock.seats = want;
            // A request without a mobile keeps the mobile set by an earlier call on the same hold.
            if (r.p("mobile").length() > 0) {
                lock.mobile = r.p("mobile");
            }
            // Each successful call, a first hold or a confirm, restarts the expiry at LOCK_MINUTES
            // from now.
            lock.expires = System.currentTimeMillis() + Store.LOCK_MINUTES * 60000L;
            // On a confirm, put stores the same Lock again under its own order id.
            st.locks.put(lock.orderId, lock);
            JsonObject o = ok();
            o.addProperty("resultCode", "0");
            o.addProperty("orderId", lock.orderId);
            o.addProperty("uniqueKey", lock.uniqueKey);
            o.addProperty("cinemaId", s(sh.json, "cinemaId"));
            o.addProperty("foretellId", sh.id());
            return o;
        });
        // Seat unlock: frees the hold, and drops the unpaid order made on it.
        s.on("PUT", "/orderform/([^/]+)/([^/]+)", r -> {
            // Group 2 is the hold's order id. Group 1 is not read.
            String owner = st.who(r.p("username"), r.p("sessionKey"));
            if (owner == null) {
                return loginerr();
            }
            Lock lock = st.locks.get(r.g(2));
            if (lock == null || !lock.owner.equals(owner) || !lock.uniqueKey.equals(r.p("uniqueKey"))) {
                return err("1", "没有锁定的座位");
            }
            st.locks.remove(lock.orderId);
            Order order = st.orders.get(lock.orderId);
            // Only an unpaid order ("0") made on the hold is removed. A paid order stays, although
            // its hold is gone.
            if (order != null && "0".equals(s(order.view, "orderStatus"))) {
                st.orders.remove(lock.orderId);
            }
            return ok();
        });
    }

    /** A date parameter: "0" or "" means every day; yyyyMMdd is taken too. */
    private static String date(String d) {
        // Example: null and "0" give "" (every day), an 8-character yyyyMMdd value is rewritten as
        // yyyy-MM-dd, and any other text passes unchanged.
        if (d == null || "0".equals(d)) {
            return "";
        }
        return d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
    }

    // ---------------------------------------------------------------- orders

    private void orders(BackendServer s) {
        // The JSON body is the order; see createOrder.
        s.on("POST", "/version3/orderform/order", r -> createOrder(r.json));
        s.on("POST", "/orderform1\\.1/getlist/([^/]*)", r -> {
            // A userId parameter wins. The path segment is used only when no userId parameter is
            // sent.
            String owner = st.who(r.p("userId").length() > 0 ? r.p("userId") : r.g(1), r.p("sessionKey"));
            if (owner == null) {
                return loginerr();
            }
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (Order o : st.orders.values()) {
                // When orderID is given, only that one of the user's orders is listed.
                if (o.owner.equals(owner) && (r.p("orderID").length() == 0 || r.p("orderID").equals(o.orderId))) {
                    list.add(o.view.deepCopy());
                }
            }
            // The list is reversed from the iteration order of st.orders.
            Collections.reverse(list);
            JsonObject o = ok();
            // userId, orderType and page are echoed from the request and do not limit the list.
            o.addProperty("userId", r.g(1));
            o.addProperty("orderType", r.p("orderType"));
            o.addProperty("page", r.p("page"));
            o.add("orderList", Store.array(list));
            return o;
        });
        // Refund: a paid order whose show has not started goes back; what paid for it is returned.
        s.on("POST", "/version3/function/returns/returns", r -> {
            String owner = st.who(r.p("userID"), r.p("sessionkey", "sessionKey"));
            if (owner == null) {
                return loginerr();
            }
            Order o = st.orders.get(r.p("orderID"));
            if (o == null || !o.owner.equals(owner)) {
                return err("1", "订单不存在");
            }
            // Only paid orders ("2") can be refunded. A second refund fails because the status is
            // then "6".
            if (!"2".equals(s(o.view, "orderStatus"))) {
                return err("2", "该订单不能退款");
            }
            // Goods orders have no lock, so they skip the show-start check.
            if (o.lock != null && o.lock.show.start < System.currentTimeMillis()) {
                return err("3", "影片已开场，不能退款");
            }
            // Each step in onRefund reverses one step that onPaid did: it frees sold seats and
            // gives back stamps, coupon value, card uses or card balance.
            o.view.addProperty("orderStatus", "6");
            for (Runnable undo : o.onRefund) {
                undo.run();
            }
            JsonObject res = ok();
            res.addProperty("resultCode", "0");
            res.addProperty("resultMsg", "退款成功，款项将原路退回");
            return res;
        });
        s.on("GET", "/function/getbankinfo/([^/]+)/([^/]+)", r -> {
            // The path groups are not read. Every request gets the same bank list.
            return ok("banksInfo", st.misc.getAsJsonArray("banks").deepCopy());
        });
        // The channel discount: discountFlag "1" applies, "-2" the buyer already holds the quota on
        // another unpaid order, "0" none.
        s.on("POST", "/discount/check/?", r -> {
            // The discount rule is a single object in st.misc.
            JsonObject d = st.misc.getAsJsonObject("discount");
            String owner = st.who(r.p("userID"), r.p("sessionKey"));
            // Only the bank part of payDatas (payType "1") is checked against the rule.
            JsonObject bank = payPart(r.json, "1");
            JsonObject p = new JsonObject();
            p.addProperty("activeID", s(d, "activeID"));
            p.addProperty("discountID", s(d, "discountID"));
            p.addProperty("discountDesc", s(d, "discountDesc"));
            p.add("limitInfo", d.getAsJsonObject("limitInfo").deepCopy());
            int reduce = parseInt(s(d, "reduce"), 0);
            String flag = "1";
            // flag is "0" when the user is not signed in, there is no bank part, the bankType
            // differs, or used plus held quota reaches the quota. Example: quota 10 with 7 used
            // and 3 held gives 10, so "0".
            if (owner == null || bank == null || !s(d, "bankType").equals(s(bank, "bankType"))
                    || st.discountUsed + st.discountHolds.size() >= d.get("quota").getAsInt()) {
                flag = "0";
            } else {
                // "-2" when the buyer holds the quota on an order other than the orderId being
                // checked. A hold on this same order does not count.
                for (Map.Entry<String, String[]> h : st.discountHolds.entrySet()) {
                    if (h.getValue()[0].equals(owner) && !h.getKey().equals(r.p("orderId"))) {
                        flag = "-2";
                    }
                }
            }
            int bankPay = bank == null ? 0 : parseInt(s(bank, "payCount"), 0);
            p.addProperty("discountFlag", flag);
            p.addProperty("discountFee", "1".equals(flag) ? String.valueOf(reduce) : "0");
            // discountPrice is the bank amount less reduce, but never below 1 fen. Example:
            // payCount 3000 and reduce 500 give 2500, and payCount 300 gives 1. Without the
            // discount it is the full payCount.
            p.addProperty("discountPrice", String.valueOf("1".equals(flag) ? Math.max(1, bankPay - reduce) : bankPay));
            return ok("discountInfo", p);
        });
        // Releases the discount quota held by an order.
        s.on("GET", "/discount/qutoActive/([^/]+)", r -> {
            // Holds are keyed by order id. Element 0 is the owner and element 1 the expiry, as
            // written in createOrder.
            String[] hold = st.discountHolds.get(r.g(1));
            String owner = st.who(r.p("userID"), r.p("sessionKey"));
            // A guest's owner is null, and equals(null) is false, so a guest never releases a
            // hold.
            if (hold == null || !hold[0].equals(owner)) {
                return err("1", "没有占用的优惠名额");
            }
            st.discountHolds.remove(r.g(1));
            return ok();
        });
        // Adds a paid ticket to the user's pass wallet.
        s.on("POST", "/app/addpass", r -> {
            String owner = st.who(r.p("userName"), r.p("sessionKey"));
            // tradeNo is the order id.
            Order o = st.orders.get(r.p("tradeNo"));
            if (owner == null || o == null || !o.owner.equals(owner) || !"2".equals(s(o.view, "orderStatus"))) {
                return err("1", "订单不存在或未支付");
            }
            // Setting addFlag is the only change, so repeating the call gives the same result.
            o.view.addProperty("addFlag", "1");
            return ok();
        });
    }

    /**
     * Returns the first payInfo entry with that payType, or null when payDatas, payInfo or a
     * matching entry is missing.
     */
    private static JsonObject payPart(JsonObject order, String payType) {
        JsonObject pay = order.getAsJsonObject("payDatas");
        if (pay != null && pay.has("payInfo")) {
            for (JsonElement e : pay.getAsJsonArray("payInfo")) {
                if (payType.equals(s(e.getAsJsonObject(), "payType"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Makes an order from OrderNew. Seat orders take the seats of the hold named by orderId; goods
     * orders the good and count given. Cards, stamps and coupons are checked now and taken when the
     * order is paid: at once when they cover it all (payExtInfo.alipayVerifyKey "SUCCESS"), else
     * through the payment channel, which is not rebuilt.
     */
    private JsonObject createOrder(JsonObject req) {
        final String owner = st.who(s(req, "userID"), s(req, "sessionKey"));
        if (owner == null) {
            return loginerr();
        }
        // Only the first goodInfos entry is read.
        if (!req.has("goodInfos") || req.getAsJsonArray("goodInfos").size() == 0) {
            return err("1", "订单信息不完整");
        }
        JsonObject gi = req.getAsJsonArray("goodInfos").get(0).getAsJsonObject();
        JsonObject ext = gi.has("goodExtInfo") ? gi.getAsJsonObject("goodExtInfo") : new JsonObject();
        final Order o = new Order();
        o.owner = owner;
        // goodIDs names the good. For seat orders it may name nothing, and the good is looked up
        // from the show below.
        JsonObject good = Store.find(st.goods, "goodsId", s(gi, "goodIDs"));
        final int count;
        final int unit;
        final Show show;
        // The order is a seat order when goodExtInfo has a foretellID or typeID "2". Every other
        // order is a goods order.
        if (s(ext, "foretellID").length() > 0 || "2".equals(s(ext, "typeID"))) {
            // The hold is found by the request's orderId, which is the id returned by the seat
            // lock.
            final Lock lock = st.locks.get(s(req, "orderId"));
            // A guest's hold (owned by the device) passes to a user signed in with the hold's mobile.
            JsonObject buyer = st.users.get(owner);
            // Example: a hold made without a sign-in carrying mobile M passes to a user whose
            // stored mobile is M, before the owner check below.
            if (lock != null && lock.owner.startsWith("dev:") && buyer != null && lock.mobile.length() > 0
                    && lock.mobile.equals(s(buyer, "mobile"))) {
                lock.owner = owner;
            }
            if (lock == null || !lock.owner.equals(owner)) {
                return err("3", "锁定座位已超时，请返回重新选座");
            }
            show = lock.show;
            o.lock = lock;
            // The order takes the hold's id, so placing the order again on the same hold reaches
            // the same st.orders entry; see the check on old.
            o.orderId = lock.orderId;
            count = lock.seats.size();
            // Every seat costs the show price. Example: 2 seats at 4000 fen give a total of 8000.
            unit = show.price();
            if (good == null) {
                // When no good is named, the cinema's ticket good with the show's ticket type is
                // used. The loop does not break, so the last matching good wins.
                for (JsonElement g : st.goods) {
                    JsonObject x = g.getAsJsonObject();
                    if (s(x, "cinemaID").equals(s(show.json, "cinemaId")) && "2".equals(s(x, "goodsType"))
                            && s(x.getAsJsonObject("goodExtInfo"), "ticketType").equals(s(show.json, "realTicketType"))) {
                        good = x;
                    }
                }
            }
            // Seats become sold, and the hold is dropped, only when pay runs this step.
            o.onPaid.add(() -> {
                Set<String> set = st.sold.get(show.id());
                if (set == null) {
                    set = new HashSet<String>();
                    st.sold.put(show.id(), set);
                }
                set.addAll(lock.seats);
                st.locks.remove(lock.orderId);
            });
            // The refund undo removes the seats from sold. The set exists by then, because refunds
            // are accepted only for paid orders, whose onPaid created it.
            o.onRefund.add(() -> st.sold.get(show.id()).removeAll(lock.seats));
        } else {
            if (good == null) {
                return err("1", "商品不存在");
            }
            show = null;
            count = parseInt(s(gi, "goodCounts"), 0);
            unit = parseInt(s(good, "price"), 0);
            // Goods orders get a new id on each call.
            o.orderId = st.newOrderId();
            if (count <= 0) {
                return err("1", "购买数量有误");
            }
        }
        // An existing unpaid order under the same id is replaced by the new one. A paid or
        // refunded one is refused with "5".
        Order old = st.orders.get(o.orderId);
        if (old != null && !"0".equals(s(old.view, "orderStatus"))) {
            return err("5", "订单已支付");
        }
        // The cinema and good ids feed cardProblem below for each member card.
        String cinemaId = show != null ? s(show.json, "cinemaId") : s(good, "cinemaID");
        String goodsId = good == null ? s(gi, "goodIDs") : s(good, "goodsId");
        // total is unit times count. covered sums what stamps, coupons, cards and the discount
        // pay, and extra is the cash the card parts add. due is what a bank channel still has to
        // pay.
        int total = unit * count;
        int covered = 0;
        int extra = 0;
        JsonObject bank = null;
        JsonObject pay = req.has("payDatas") ? req.getAsJsonObject("payDatas") : new JsonObject();
        JsonArray parts = pay.has("payInfo") ? pay.getAsJsonArray("payInfo") : new JsonArray();
        // payInfo types: "1" bank, "2" stamps, "3" coupon, "4" member cards. Any other type is
        // ignored.
        for (JsonElement pe : parts) {
            JsonObject p = pe.getAsJsonObject();
            final int n = parseInt(s(p, "payCount"), 0);
            String type = s(p, "payType");
            if ("1".equals(type)) {
                // With several bank parts, the last one is used.
                bank = p;
            } else if ("2".equals(type)) {
                final JsonObject u = st.users.get(owner);
                // n must lie between 0 and the user's yinHuaCount. The stamps are only taken when
                // the order is paid, and a refund gives them back.
                if (u == null || n > u.get("yinHuaCount").getAsInt() || n < 0) {
                    return err("7", "银花不足");
                }
                covered += n;
                o.onPaid.add(() -> st.addStamps(u, -n));
                o.onRefund.add(() -> st.addStamps(u, n));
            } else if ("3".equals(type)) {
                final JsonObject c = Store.find(st.coupons, "cardId", s(p, "id"));
                // The coupon must belong to the buyer, and n may not exceed its remaining value or
                // be negative.
                if (c == null || !owner.equals(s(c, "owner")) || n > parseInt(s(c, "cardRemainValue"), 0) || n < 0) {
                    return err("8", "现金券不可用");
                }
                covered += n;
                o.onPaid.add(() -> Store.add(c, "cardRemainValue", -n));
                o.onRefund.add(() -> Store.add(c, "cardRemainValue", n));
            } else if ("4".equals(type)) {
                // payCash of a card part raises the amount owed, on top of total.
                extra += parseInt(s(p, "payCash"), 0);
                JsonArray cards = p.has("belsalixCard") ? p.getAsJsonArray("belsalixCard") : new JsonArray();
                for (JsonElement ce : cards) {
                    JsonObject cp = ce.getAsJsonObject();
                    StringBuilder why = new StringBuilder();
                    boolean byCode = s(cp, "cardCode").length() > 0;
                    // A card part with a cardCode is looked up by code (type "1"), otherwise by
                    // password (type "2"), the same type values that /card1.3/query takes.
                    final JsonObject card = st.card(byCode ? "1" : "2", byCode ? s(cp, "cardCode") : s(cp, "cardPass"), why);
                    // why is filled when st.card finds no card. cardProblem gives a message, or
                    // null when the card may pay here.
                    String problem = card == null ? why.toString() : st.cardProblem(card, cinemaId, goodsId);
                    if (problem != null) {
                        return err("6", problem);
                    }
                    final int m = parseInt(s(cp, "payCount"), 0);
                    // consumeType "1" spends ticket uses, each covering one unit price: 2 uses at
                    // 4000 fen cover 8000. Any other consumeType spends money from the balance.
                    if ("1".equals(s(cp, "consumeType"))) {
                        if (m > Store.ticketsLeft(card) || m < 0) {
                            return err("6", "卡内次数不足");
                        }
                        covered += m * unit;
                        o.onPaid.add(() -> Store.add(card, "cardUsedCount", m));
                        o.onRefund.add(() -> Store.add(card, "cardUsedCount", -m));
                    } else {
                        // The amount is the least of the asked payCount, the card balance and what
                        // is still uncovered, and never below 0. Example: asked 5000, balance
                        // 3000, 7000 uncovered gives 3000.
                        final int money = Math.max(0, Math.min(Math.min(m, parseInt(s(card, "cardBanlance"), 0)), total - covered));
                        covered += money;
                        o.onPaid.add(() -> Store.add(card, "cardBanlance", -money));
                        o.onRefund.add(() -> Store.add(card, "cardBanlance", money));
                    }
                }
            }
        }
        JsonObject d = st.misc.getAsJsonObject("discount");
        JsonObject di = pay.getAsJsonObject("discountInfo");
        // The discount applies only when the bank part's bankType and the activeID in
        // payDatas.discountInfo both match the rule. Its reduce then counts as covered.
        if (bank != null && di != null && s(d, "activeID").equals(s(di, "activeID")) && s(d, "bankType").equals(s(bank, "bankType"))) {
            covered += parseInt(s(d, "reduce"), 0);
            // The quota is held under this order id, with the owner and an expiry LOCK_MINUTES
            // ahead. /discount/check counts these holds against the quota.
            st.discountHolds.put(o.orderId, new String[] { owner, String.valueOf(System.currentTimeMillis() + Store.LOCK_MINUTES * 60000L) });
            o.onPaid.add(() -> {
                st.discountHolds.remove(o.orderId);
                st.discountUsed++;
            });
        }
        // Example: total 8000, extra 0, stamps 1000 and coupon 2000 give a due of 5000, which
        // needs a bank part. If covered exceeds total plus extra, due is 0.
        final int due = Math.max(0, total + extra - covered);
        if (due > 0 && bank == null) {
            return err("4", "支付金额不足");
        }
        // The view is built before any payment, so that pay can update it.
        o.view = orderView(o, req, show, good, count, total, bank == null ? "" : s(bank, "bankType"), due);
        st.orders.put(o.orderId, o);
        JsonObject res = ok();
        res.addProperty("userId", s(req, "userID"));
        res.addProperty("orderId", o.orderId);
        // Seat orders echo the hold's uniqueKey, and goods orders their order id.
        res.addProperty("uniqueKey", o.lock != null ? o.lock.uniqueKey : o.orderId);
        res.addProperty("payType", bank == null ? "4" : "1");
        res.addProperty("bankType", bank == null ? "" : s(bank, "bankType"));
        String key;
        // A fully covered order is paid at once and answered with "SUCCESS". Otherwise a channel
        // key is built, and the order stays unpaid ("0").
        if (due == 0) {
            pay(o);
            key = "SUCCESS";
        } else {
            key = channelKey(s(bank, "bankType"), o.orderId, due);
        }
        // payUrl points at BackendServer's /pay route, which reports the order as not paid.
        res.addProperty("payUrl", st.base + "/pay/" + o.orderId);
        JsonObject pe = new JsonObject();
        pe.addProperty("alipayVerifyKey", key);
        res.add("payExtInfo", pe);
        return res;
    }

    /** What the app hands to a payment SDK; the SDK stand-ins answer cancelled or not installed. */
    private String channelKey(String bankType, String orderId, int due) {
        // The key depends on bankType: "38" gives a JSON object, "28" the order id with a prefix,
        // "7" a string of quoted key=value pairs, and any other type "".
        if ("38".equals(bankType)) {
            JsonObject w = new JsonObject();
            w.addProperty("appid", "wx0000000000000000");
            w.addProperty("partnerid", "1000000000");
            w.addProperty("prepayid", "wx" + orderId);
            w.addProperty("noncestr", st.digits(16));
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("app_signature", Store.md5(orderId));
            return BackendServer.GSON.toJson(w);
        }
        if ("28".equals(bankType)) {
            return "UP" + orderId;
        }
        if ("7".equals(bankType)) {
            // total_fee is due divided by 100: 5000 fen gives "50.0".
            return "out_trade_no=\"" + orderId + "\"&total_fee=\"" + (due / 100.0) + "\"&subject=\"order " + orderId + "\"";
        }
        return "";
    }

    /** The order as the order lists read it. */
    private JsonObject orderView(Order o, JsonObject req, Show show, JsonObject good, int count, int total, String bankType, int due) {
        JsonObject v = new JsonObject();
        // A seat order takes the cinema from its show, and a goods order from the good's cinemaID.
        JsonObject cinema = show != null ? show.cinema : Store.find(st.cinemas, "cinemaID", s(good, "cinemaID"));
        v.addProperty("orderId", o.orderId);
        v.addProperty("uniqueKey", o.lock != null ? o.lock.uniqueKey : o.orderId);
        v.addProperty("businessID", s(cinema, "cinemaID"));
        v.addProperty("businessName", s(cinema, "cinemaName"));
        v.addProperty("businessAddr", s(cinema, "address"));
        v.addProperty("goodsID", s(good, "goodsId"));
        v.addProperty("goodsCount", String.valueOf(count));
        v.addProperty("orderName", show != null ? s(show.film, "filmName") : s(good, "goodsName"));
        v.addProperty("orderDate", Store.fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        // New orders start unpaid ("0"). pay sets "2", and a refund sets "6".
        v.addProperty("orderStatus", "0");
        v.addProperty("orderPlatform", "31");
        // The hold's mobile is used when it has one, otherwise the mobile sent with the order.
        v.addProperty("mobile", o.lock != null && o.lock.mobile.length() > 0 ? o.lock.mobile : s(req, "mobile"));
        v.addProperty("total", String.valueOf(total));
        v.addProperty("processPath", s(req, "processPath"));
        v.addProperty("helpMsg", "");
        // Only seat orders are marked refundable, with the show start as the deadline.
        v.addProperty("returnPremiumFlag", show != null ? "1" : "0");
        v.addProperty("returnPremiumDeadLine", show != null ? Store.fmt("yyyy-MM-dd HH:mm:ss", show.start) : "");
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("bankType", bankType);
        // fee is due, the part left for the channel, not the order total.
        payInfo.addProperty("fee", String.valueOf(due));
        v.add("payInfo", payInfo);
        JsonObject g = new JsonObject();
        g.addProperty("goodID", s(good, "goodsId"));
        g.addProperty("goodsCount", String.valueOf(count));
        g.addProperty("usedCount", "0");
        g.addProperty("confirmCode", "");
        if (show != null) {
            g.addProperty("goodName", s(show.film, "filmName"));
            g.addProperty("goodType", "2");
            g.addProperty("ticketType", s(show.json, "realTicketType"));
            g.addProperty("deadTime", Store.fmt("yyyy-MM-dd HH:mm", show.start));
            JsonObject x = new JsonObject();
            x.addProperty("foretellId", show.id());
            x.addProperty("filmID", s(show.film, "filmID"));
            x.addProperty("filmName", s(show.film, "filmName"));
            x.addProperty("hallName", s(show.json, "hallName"));
            x.addProperty("showTime", Store.fmt("yyyy-MM-dd HH:mm:ss", show.start));
            // Seats are joined by "|", each in the "rowId:columnId" form kept in the hold.
            x.addProperty("seatList", String.join("|", o.lock.seats));
            x.addProperty("thirdOrderID", "");
            g.add("extInfo", x);
        } else {
            g.addProperty("goodName", s(good, "goodsName"));
            g.addProperty("goodType", s(good, "goodsType"));
            g.addProperty("ticketType", s(good.getAsJsonObject("goodExtInfo"), "ticketType"));
            // A goods order runs to the end of the day named by effectiveEndTime.
            g.addProperty("deadTime", s(good, "effectiveEndTime") + " 23:59");
        }
        JsonArray goods = new JsonArray();
        goods.add(g);
        v.add("goodsInfo", goods);
        return v;
    }

    /** Marks an order paid: a pickup code, and what paid for it is taken. */
    private void pay(Order o) {
        // Marks the order paid, sets an 8-digit confirmCode on the first goodsInfo entry, then
        // runs the onPaid steps in the order they were added.
        o.view.addProperty("orderStatus", "2");
        o.view.getAsJsonArray("goodsInfo").get(0).getAsJsonObject().addProperty("confirmCode", st.digits(8));
        for (Runnable r : o.onPaid) {
            r.run();
        }
    }

    // ---------------------------------------------------------------- cards and coupons

    private void cards(BackendServer s) {
        s.on("POST", "/card1\\.3/query/?", r -> {
            StringBuilder why = new StringBuilder();
            // type selects lookup by code or by password, as in createOrder. why receives the
            // reason when no card is found.
            JsonObject c = st.card(r.p("type"), r.p("content"), why);
            if (c == null) {
                return err("1", why.toString());
            }
            return ok("cardInfo", Store.cardJson(c));
        });
        // What the cards can pay of an order: ticket cards cover tickets (effectiveGoodsCount, the
        // rest in leftGoodsCount/leftCash), stored-value cards cover money (leftCash).
        s.on("POST", "/card1\\.3/checkcarks/?", r -> {
            // goodsCount and goodsPrice describe the order, with the price in fen per item.
            int n = parseInt(r.p("goodsCount"), 0);
            int price = parseInt(r.p("goodsPrice"), 0);
            int leftTickets = n;
            int effective = 0;
            int addCash = 0;
            boolean allOk = true;
            List<JsonObject[]> money = new ArrayList<JsonObject[]>();
            JsonArray list = new JsonArray();
            JsonArray asked = r.json.has("cardsList") ? r.json.getAsJsonArray("cardsList") : new JsonArray();
            for (JsonElement e : asked) {
                JsonObject q = e.getAsJsonObject();
                StringBuilder why = new StringBuilder();
                JsonObject c = st.card(s(q, "type"), s(q, "content"), why);
                JsonObject item = new JsonObject();
                list.add(item);
                if (c == null) {
                    item.addProperty("cardNO", "");
                    item.addProperty("resultCode", "1");
                    item.addProperty("resultMsg", why.toString());
                    allOk = false;
                    continue;
                }
                item.addProperty("cardNO", s(c, "cardNum"));
                item.addProperty("cardCode", "1".equals(s(q, "type")) ? s(c, "cardCode") : "");
                item.addProperty("cardType", s(c, "cardType"));
                item.addProperty("cardName", s(c, "cardName"));
                item.addProperty("balance", s(c, "cardBanlance"));
                item.addProperty("count", String.valueOf(Store.ticketsLeft(c)));
                item.addProperty("youhuiStatus", s(c, "youhuiStatus"));
                item.addProperty("payCount", "0");
                String problem = st.cardProblem(c, r.p("cinemaID"), r.p("goodsID"));
                // A usable card that is not of cardType "2" and has uses left counts as a ticket
                // card. It covers as many of the remaining tickets as it can, in list order.
                if (problem == null && !"2".equals(s(c, "cardType")) && Store.ticketsLeft(c) > 0) {
                    // Example: 3 tickets at 4000 with one ticket card of 2 uses and addPrice 500
                    // give use 2, effective 2, leftTickets 1 and addCash 1000. After the loop,
                    // leftCash is 1 × 4000.
                    int use = Math.min(Store.ticketsLeft(c), leftTickets);
                    leftTickets -= use;
                    effective += use;
                    addCash += use * parseInt(s(c, "addPrice"), 0);
                    item.addProperty("payCount", String.valueOf(use));
                } else if (problem == null && parseInt(s(c, "cardBanlance"), 0) > 0) {
                    // Cards with balance are set aside until the loop ends, because whether they
                    // may pay depends on ticket cards anywhere in the list.
                    money.add(new JsonObject[] { c, item });
                } else if (problem == null) {
                    // A card with no problem but neither uses nor balance fails with resultCode
                    // "2".
                    problem = "卡内余额不足";
                }
                item.addProperty("resultCode", problem == null ? "0" : "2");
                item.addProperty("resultMsg", problem == null ? "" : problem);
                allOk &= problem == null;
            }
            int leftCash = n * price;
            // When any ticket card applied, every stored-value card is refused with "4", and
            // leftCash is the price of the tickets still uncovered.
            if (effective > 0) {
                for (JsonObject[] m : money) {
                    m[1].addProperty("resultCode", "4");
                    m[1].addProperty("resultMsg", "储值卡无法与次卡同时使用");
                    allOk = false;
                }
                leftCash = leftTickets * price;
            } else {
                // Otherwise balances are spent in list order. Example: 2 tickets at 4000 with
                // balances of 5000 and 5000 give payCounts 5000 and 3000, and leftCash 0.
                for (JsonObject[] m : money) {
                    int use = Math.min(parseInt(s(m[0], "cardBanlance"), 0), leftCash);
                    leftCash -= use;
                    m[1].addProperty("payCount", String.valueOf(use));
                }
                leftTickets = 0;
            }
            JsonObject o = ok();
            // resultCode is "0" only when every card is usable and at least one card was sent.
            o.addProperty("resultCode", allOk && list.size() > 0 ? "0" : "1");
            o.addProperty("effectiveGoodsCount", String.valueOf(effective));
            o.addProperty("leftGoodsCount", String.valueOf(leftTickets));
            o.addProperty("leftCash", String.valueOf(leftCash));
            o.addProperty("addCash", String.valueOf(addCash));
            o.add("cardList", list);
            return o;
        });
        // Binds a card to the user (bindType "-1" unbinds it).
        s.on("POST", "/card1\\.2/bind/?", r -> {
            JsonObject u = st.user(r.p("username"), r.p("sessionkey", "sessionKey"));
            if (u == null) {
                JsonObject o = loginerr();
                // This reply carries error "loginerr" beside result "loginerr".
                o.addProperty("error", "loginerr");
                return o;
            }
            StringBuilder why = new StringBuilder();
            JsonObject c = st.card(r.p("type"), r.p("content"), why);
            if (c == null) {
                return err("1", why.toString());
            }
            String id = s(u, "userId");
            // The query value is taken as sent, even when empty. Only when the query has no
            // bindType does the JSON body or form supply it.
            String bindType = r.q.containsKey("bindType") ? r.q.get("bindType") : r.p("bindType");
            if ("-1".equals(bindType)) {
                // Only the owning user can unbind a card.
                if (!id.equals(s(c, "owner"))) {
                    return err("2", "该卡未绑定到当前用户");
                }
                c.remove("owner");
                c.addProperty("bindCardFlag", "0");
            } else {
                // A card bound to another user is refused. The same user binding again only
                // updates bindCardFlag.
                if (s(c, "owner").length() > 0 && !id.equals(s(c, "owner"))) {
                    return err("2", "该卡已被其他用户绑定");
                }
                c.addProperty("owner", id);
                // bindCardFlag takes the sent bindType unchanged.
                c.addProperty("bindCardFlag", bindType);
            }
            return ok();
        });
        // Card top-up (processType "1") or activation ("2"): an order paid through a channel.
        s.on("POST", "/card/orderform/?", r -> {
            // The card is found by its number, else by its code.
            JsonObject c = Store.find(st.memberCards, "cardNum", r.p("belsalixCardID"));
            if (c == null) {
                c = Store.find(st.memberCards, "cardCode", r.p("belsalixCardCode"));
            }
            if (c == null) {
                return err("1", "无效的卡");
            }
            final JsonObject card = c;
            final int fee = parseInt(r.p("fee"), 0);
            final int count = parseInt(r.p("count"), 0);
            final boolean activate = "2".equals(r.p("processType"));
            Order o = new Order();
            o.orderId = st.newOrderId();
            o.owner = "card:" + r.p("mobile");
            o.view.addProperty("orderId", o.orderId);
            o.view.addProperty("orderStatus", "0");
            o.view.addProperty("total", String.valueOf(fee));
            o.view.add("goodsInfo", new JsonArray());
            // The effect waits for payment. Activation sets cardStatus "1". A top-up adds fee to
            // the balance of a cardType "2" card, and otherwise adds count to cardCount.
            o.onPaid.add(() -> {
                if (activate) {
                    card.addProperty("cardStatus", "1");
                } else if ("2".equals(s(card, "cardType"))) {
                    Store.add(card, "cardBanlance", fee);
                } else {
                    Store.add(card, "cardCount", count);
                }
            });
            st.orders.put(o.orderId, o);
            JsonObject res = ok();
            res.addProperty("userId", "");
            res.addProperty("orderId", o.orderId);
            res.addProperty("uniqueKey", o.orderId);
            res.addProperty("payType", r.p("payType"));
            res.addProperty("bankType", r.p("payType"));
            res.addProperty("payUrl", st.base + "/pay/" + o.orderId);
            JsonObject pe = new JsonObject();
            if (fee <= 0) {
                pay(o);
                pe.addProperty("alipayVerifyKey", "SUCCESS");
            } else {
                // payType doubles as the bank type for the channel key.
                pe.addProperty("alipayVerifyKey", channelKey(r.p("payType"), o.orderId, fee));
            }
            res.add("payExtInfo", pe);
            return res;
        });
        s.on("GET", "/maizuocard1\\.2/getMyCard", r -> {
            JsonObject u = st.user(r.p("username"), r.p("sessionkey", "sessionKey"));
            if (u == null) {
                return loginerr();
            }
            JsonArray list = new JsonArray();
            // Lists the member cards whose owner is this user's userId.
            for (JsonElement e : st.memberCards) {
                if (s(u, "userId").equals(s(e.getAsJsonObject(), "owner"))) {
                    list.add(Store.cardJson(e.getAsJsonObject()));
                }
            }
            return ok("cardList", list);
        });
        s.on("GET", "/couponCard/0", r -> {
            JsonObject u = st.user(r.p("username"), r.p("sessionKey", "sessionkey"));
            if (u == null) {
                return loginerr();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : st.coupons) {
                if (s(u, "userId").equals(s(e.getAsJsonObject(), "owner"))) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    // The copy drops code and owner, so the bind code is not sent back to the
                    // client.
                    c.remove("code");
                    c.remove("owner");
                    list.add(c);
                }
            }
            return ok("cardList", list);
        });
        // Binds a coupon by its code. flag: 0 bound, 1 invalid, 2 expired, 3 already bound, 4 limit reached.
        s.on("GET", "/couponCard/bind/([^/]+)", r -> {
            JsonObject u = st.user(r.p("username"), r.p("sessionKey", "sessionkey"));
            if (u == null) {
                return loginerr();
            }
            // The code is trimmed and upper-cased before the lookup, so it matches a stored code
            // only in its upper-case form.
            JsonObject c = Store.find(st.coupons, "code", r.g(1).trim().toUpperCase());
            String id = s(u, "userId");
            int mine = 0;
            for (JsonElement e : st.coupons) {
                mine += id.equals(s(e.getAsJsonObject(), "owner")) ? 1 : 0;
            }
            String flag;
            // The checks run in this order, so a coupon that is both expired and already bound
            // gets "2".
            if (c == null) {
                flag = "1";
            } else if (Long.parseLong(s(c, "deadLine")) < System.currentTimeMillis()) {
                flag = "2";
            } else if (s(c, "owner").length() > 0) {
                flag = "3";
            } else if (mine >= st.maxCoupons) {
                flag = "4";
            } else {
                flag = "0";
                c.addProperty("owner", id);
            }
            JsonObject o = ok();
            o.addProperty("flag", flag);
            // cardValue is sent for any coupon found, even when it was not bound.
            o.addProperty("cardValue", c == null ? "0" : s(c, "cardValue"));
            return o;
        });
    }

    // ---------------------------------------------------------------- users

    private void users(BackendServer s) {
        // Password login (loginType "1"), or SMS-code login (loginType "2", the code's md5 in
        // password), which makes the user on first use. Both programs read this reply.
        s.on("GET", "/user/login", r -> {
            String name = r.p("username");
            String pw = r.p("password");
            JsonObject u = st.userByLogin(name);
            if ("2".equals(r.p("loginType"))) {
                String code = st.smsCodes.get(name);
                // The code is accepted as its md5 in either hex case, or as the plain code.
                if (code == null || !(pw.equalsIgnoreCase(Store.md5(code)) || pw.equals(code))) {
                    return err("2", "验证码错误");
                }
                // The code is removed after a successful login, so each code works once.
                st.smsCodes.remove(name);
                if (u == null) {
                    // A user first seen here is created with an empty password argument.
                    u = st.newUser(name, "");
                }
            } else if (u == null || !Store.passwordMatches(u, pw)) {
                return err("1", "用户名或密码错误");
            }
            // The reply is the user JSON itself, not wrapped in a key, with result and timeNow
            // added to it.
            JsonObject o = st.userJson(u, st.login(u));
            o.addProperty("result", "ok");
            o.addProperty("timeNow", String.valueOf(System.currentTimeMillis()));
            return o;
        });
        // Third-party sign-in can't be checked with the provider here: not signed in.
        s.on("GET", "/user/thirdLogin", r -> err("3", "第三方登录暂不可用"));
        s.on("POST", "/user/upload/headimage", r -> {
            JsonObject u = st.user(r.p("userID"), r.p("sessionkey", "sessionKey"));
            if (u == null) {
                return loginerr();
            }
            // The raw body is used because read() parses no body for multipart requests.
            byte[] img = filePart(r.raw);
            if (img == null || img.length == 0) {
                return err("1", "没有收到图片");
            }
            st.headImages.put(s(u, "userId"), img);
            // The ?v= timestamp gives a new link after each upload.
            String path = st.base + "/img/head/" + s(u, "userId") + "?v=" + System.currentTimeMillis();
            u.addProperty("headImgPath", path);
            JsonObject o = ok();
            o.addProperty("figurePath", path);
            return o;
        });
        // User info of the main program (the older program's /user/{id} is in TuanApi).
        s.on("GET", "/user1\\.1/([^/]+)", r -> {
            String key = r.p("sessionKey", "sessionkey");
            JsonObject u = st.user(r.g(1), key);
            if (u == null) {
                return loginerr();
            }
            JsonObject o = ok();
            // The path id is echoed as userId.
            o.addProperty("userId", r.g(1));
            o.add("userInfo", st.userJson(u, key));
            return o;
        });
        s.on("POST", "/sendsms/?", r -> {
            // The mobile sits in a "data" object of the JSON body.
            JsonObject data = r.json.getAsJsonObject("data");
            String mobile = s(data, "mobile");
            // Only 11 digits starting with 1 are accepted.
            if (!mobile.matches("1\\d{10}")) {
                return err("1", "手机号码格式不正确");
            }
            // A 4-digit code is stored per mobile and replaces any earlier one. sendSms prints it
            // and keeps it for lastSmsCode.
            String code = st.digits(4);
            st.smsCodes.put(mobile, code);
            BackendServer.sendSms(mobile, code);
            return ok();
        });
        s.on("POST", "/function/putInfo", r -> ok());
    }

    /** The bytes of the one file part of the app's multipart upload. */
    private static byte[] filePart(byte[] body) {
        // ISO-8859-1 maps each byte to exactly one char, so string indexes equal byte offsets, and
        // copyOfRange cuts the original bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        // The data starts after the first blank line, which ends the part headers, and stops
        // before the last boundary line. With several parts, everything between those two points
        // is returned.
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        // When there is no blank line, or no boundary after it, the result is null.
        if (start < 0 || end < start + 4) {
            return null;
        }
        return Arrays.copyOfRange(body, start + 4, end);
    }

    // ---------------------------------------------------------------- ads, versions and the rest

    private void misc(BackendServer s) {
        s.on("GET", "/version/([^/]+)", r -> {
            // Version records are keyed by the path segment. An unknown key gives error "1".
            JsonObject v = st.misc.getAsJsonObject("versions").getAsJsonObject(r.g(1));
            if (v == null) {
                return err("1", "没有版本信息");
            }
            JsonObject o = v.deepCopy();
            o.addProperty("result", "ok");
            o.addProperty("timeNow", String.valueOf(System.currentTimeMillis()));
            return o;
        });
        s.on("GET", "/city/([^/]+)/ADInfo1\\.1", r -> {
            JsonObject o = ok();
            o.addProperty("adSeq", "0");
            o.addProperty("cityID", r.g(1));
            for (JsonElement e : st.misc.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                // The first ad in list order whose cityID equals the city or is "0" wins. When
                // none matches, the reply has adSeq "0", the path city and no adInfo.
                if (r.g(1).equals(s(ad, "cityID")) || "0".equals(s(ad, "cityID"))) {
                    o.addProperty("adSeq", s(ad, "adSeq"));
                    o.addProperty("cityID", s(ad, "cityID"));
                    o.add("adInfo", ad.getAsJsonObject("adInfo").deepCopy());
                    break;
                }
            }
            return o;
        });
        s.on("GET", "/function/getapps", r -> {
            return ok("appInfos", st.misc.getAsJsonArray("apps").deepCopy());
        });
        s.on("GET", "/version3/resource/bgPic/?", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.misc.getAsJsonArray("bgPics")) {
                // endTime is compared with System.currentTimeMillis, so only pictures whose end
                // lies ahead are listed.
                if (Long.parseLong(s(e.getAsJsonObject(), "endTime")) > System.currentTimeMillis()) {
                    list.add(e.deepCopy());
                }
            }
            return ok("bgPicInfo", list);
        });
        s.on("GET", "/function/hotactivit/?", r -> {
            JsonObject o = ok();
            o.addProperty("returnUrl", s(st.misc.getAsJsonObject("hot"), "returnUrl"));
            o.addProperty("presold", s(st.misc.getAsJsonObject("hot"), "presold"));
            return o;
        });
        s.on("GET", "/function/systime", r -> ok());
        // New messages: those the app does not list as known, still valid.
        s.on("POST", "/function/getmessage/?", r -> {
            Set<String> known = new HashSet<String>();
            if (r.json.has("lastMessageID")) {
                for (JsonElement e : r.json.getAsJsonArray("lastMessageID")) {
                    known.add(e.getAsString());
                }
            }
            JsonArray ids = new JsonArray();
            JsonArray pos = new JsonArray();
            JsonArray valid = new JsonArray();
            for (JsonElement e : st.misc.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                // A message is new when its id is not among the ids the app sent and its validity
                // lies ahead. The three arrays stay index-aligned.
                if (!known.contains(s(m, "id")) && Long.parseLong(s(m, "validity")) > System.currentTimeMillis()) {
                    ids.add(s(m, "id"));
                    pos.add(s(m, "positionID"));
                    valid.add(s(m, "validity"));
                }
            }
            JsonObject o = ok();
            o.add("newMessageID", ids);
            o.add("positionID", pos);
            o.add("newMessageValidity", valid);
            return o;
        });
        // Page-view tracking: counted, nothing more.
        s.on("POST", "/function/putInfo1\\.1", r -> {
            // Only the number of entries is added to st.tracks.
            st.tracks += r.json.has("dataList") ? r.json.getAsJsonArray("dataList").size() : 0;
            return ok();
        });
    }
}
