// A stand-in for the betting service the app talks to, written for tests and local runs.
// It keeps its state in memory, seeded from /bettingservice/seed.json, and computes every
// answer from the request and that state. Requests and answers are {"betting_app":{...}} with
// string values only.
package bettingservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BettingServer {
    public static final String API = "/betting_game/apis/";
    static final String IMAGES = "/betting_game/images/";
    /** Every path of com.syvara.constants.Url_Links. */
    public static final String[] PATHS = {"login", "search_client", "resendOTP", "verifyAdminOtp",
            "verifyClientOtp", "getProfile", "getAllGameType", "getAllMatch", "upcommingMatches",
            "postMatchBetApi", "postSessionBetApi", "myMatchLogApi", "allMatchesProfitLoss",
            "betDetailApis", "changePassword", "termCondition", "autologout", "logout", "admin_logout",
            "getClientCoins", "getInPlayMatch", "getInPlayMatchBhaav", "updateClientBetDifference",
            "postMatchEntryFee", "set_passcode", "myDiary"};

    /** A login session: its user and its one-time code. Endpoints need a live session, not an entered code. */
    record Session(String user, String otp) {}

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, JSONObject> lastBodies = new HashMap<>();
    private JSONObject db;
    private String host = "127.0.0.1";

    private BettingServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static BettingServer start(int port) {
        try {
            return new BettingServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the betting service stand-in", e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + API; }

    public void stop() { http.stop(0); }

    /** Reloads the seed, ends every session and forgets the requests seen. */
    public synchronized void reset() {
        try (InputStream in = BettingServer.class.getResourceAsStream("/bettingservice/seed.json")) {
            if (in == null) throw new IllegalStateException("/bettingservice/seed.json is not on the class path");
            db = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the seed", e);
        }
        sessions.clear();
        requests.clear();
        lastBodies.clear();
    }

    /** Endpoint names received, in order, e.g. "login", "verifyClientOtp". */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** The last "betting_app" object sent to an endpoint (name or full path), or null. */
    public synchronized JSONObject lastBody(String path) {
        return lastBodies.get(path.substring(path.lastIndexOf('/') + 1));
    }

    /** The one-time code of the user's live session, as the text message to the phone would carry it; null if none. */
    public synchronized String otp(String user) {
        return sessions.values().stream().filter(s -> s.user().equals(user)).map(Session::otp).findFirst().orElse(null);
    }

    /** The live state (seed layout), for tests that change rates, messages or balances. */
    public JSONObject state() { return db; }

    public static void main(String[] args) {
        BettingServer server = start(Integer.parseInt(System.getProperty("port", "8089")));
        System.out.println(server.baseUrl());
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (path.startsWith(IMAGES)) {
                out = image(path.substring(IMAGES.length()));
                type = "image/png";
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject answer;
                try {
                    answer = path.startsWith(API) ? handle(path.substring(API.length()), body, ex.getRequestHeaders().getFirst("Host")) : null;
                    if (answer == null) {
                        status = 404;
                        answer = no("Unknown path " + path);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    answer = no("Server error: " + e.getMessage());
                }
                out = obj("betting_app", answer).toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject handle(String name, String body, String hostHeader) {
        JSONObject r;
        try {
            r = new JSONObject(body).optJSONObject("betting_app");
        } catch (Exception e) {
            r = null;
        }
        if (r == null) r = new JSONObject();
        requests.add(name);
        lastBodies.put(name, r);
        if (hostHeader != null) host = hostHeader;
        try {
            return answer(name, r);
        } catch (Exception e) {
            throw new IllegalStateException(name + ": " + e, e);
        }
    }

    private JSONObject answer(String name, JSONObject r) throws Exception {
        switch (name) {
            case "login": return login(r);
            case "search_client": return searchClient(r);
            case "resendOTP": return resendOtp(r);
            case "verifyClientOtp": return verifyOtp(r.optString("access_token"), r.optString("otp"));
            case "verifyAdminOtp": return verifyOtp(r.optString("id"), r.optString("otp"));
            case "autologout":
                return sessions.containsKey(r.optString("access_token")) ? ok("Session is active") : no("Session has expired");
            case "logout":
            case "admin_logout":
                return sessions.remove(r.optString("access_token")) != null ? ok("Logout successfully") : no("Invalid access token");
            case "termCondition": {
                JSONObject t = db.getJSONObject("terms");
                return ok("Terms and conditions").put("betting_app",
                        obj("Data", obj("id", t.getString("id"), "description", t.getString("description"))));
            }
            default:
                if (!List.of(PATHS).contains(name)) return null;
        }
        JSONObject u = caller(r.optString("access_token"));
        switch (name) {
            case "getProfile":
                return u == null ? no("Invalid access token").put("Data", new JSONObject()) : ok("Profile").put("Data", profile(u));
            case "getClientCoins": {
                JSONObject o = u == null ? no("Invalid access token") : ok("Coins");
                return o.put("coin", u == null ? "0" : u.getString("balance"))
                        .put("username", u == null ? "" : u.getString("username")).put("sync_time", now());
            }
            case "betDetailApis": return betDetails(u, r);
            case "myDiary": return myDiary(u);
        }
        if (u == null) return no("Invalid access token");
        switch (name) {
            case "changePassword": return changePassword(u, r);
            case "set_passcode":
                if (!r.optString("passcode").matches("\\d{4}")) return no("Passcode must be four digits");
                u.put("passcode", r.optString("passcode"));
                return ok("Passcode set successfully");
            case "updateClientBetDifference": {
                String d = r.optString("difference_no");
                if (!d.matches("[0-5]")) return no("Invalid bet difference");
                u.put("difference_no", d);
                return ok("Bet difference updated successfully");
            }
            case "getAllGameType": {
                JSONArray rows = new JSONArray();
                for (JSONObject g : list(db, "games"))
                    rows.put(obj("game_id", g.getString("game_id"), "name", g.getString("name"),
                            "logo", img(g.getString("logo")), "banner", img(g.getString("banner"))));
                return ok("Game types").put("Record", rows);
            }
            case "getInPlayMatch": return matchList(u, r.optString("game_id"), false, "");
            case "getAllMatch": return matchList(u, r.optString("game_id"), true, "");
            case "upcommingMatches": {
                JSONObject m = match(r.optString("match_id"));
                String game = r.optString("game_id");
                if (game.isEmpty() && m != null) game = m.getString("game_id");
                return matchList(u, game, false, r.optString("match_id"));
            }
            case "postMatchEntryFee": return payEntryFee(u, r);
            case "getInPlayMatchBhaav": return inPlayRates(r);
            case "postMatchBetApi": return postMatchBet(u, r);
            case "postSessionBetApi": return postSessionBet(u, r);
            case "myMatchLogApi": return myMatchLog(u, r);
            case "allMatchesProfitLoss": return profitLoss(u, r);
            default: return null;
        }
    }

    // ---- accounts and sessions ----

    private JSONObject login(JSONObject r) throws Exception {
        JSONObject u = account(r.optString("username"));
        if (u == null || !u.getString("password").equals(r.optString("password")))
            return no("Invalid username or password");
        String user = u.getString("username");
        sessions.values().removeIf(s -> s.user().equals(user));
        String token = openSession(user);
        u.put("device_id", r.optString("device_id"));
        JSONObject data = profile(u).put("access_token", token)
                .put("first_login_status", u.getString("first_login_status")).put("login_type", u.getString("login_type"));
        return ok("Login successfully").put("Data", data);
    }

    private String openSession(String user) {
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        Session s = new Session(user, String.valueOf(1000 + random.nextInt(9000)));
        sessions.put(token, s);
        System.out.println("betting service: OTP for " + user + " is " + s.otp());
        return token;
    }

    private JSONObject verifyOtp(String token, String otp) throws Exception {
        Session s = sessions.get(token);
        if (s == null || !s.otp().equals(otp)) return no("Invalid OTP");
        return ok("OTP verified successfully");
    }

    private JSONObject resendOtp(JSONObject r) throws Exception {
        Session s = sessions.get(r.optString("access_token"));
        if (s == null) return no("Invalid access token");
        System.out.println("betting service: OTP for " + s.user() + " sent again: " + s.otp());
        return ok("OTP sent to your registered mobile number");
    }

    private JSONObject searchClient(JSONObject r) throws Exception {
        JSONObject admin = caller(r.optString("admin_id"));
        if (admin == null || !admin.getString("login_type").equals("2")) return no("Invalid admin");
        JSONObject c = account(r.optString("username"));
        if (c == null || !c.getString("login_type").equals("1")) return no("Client not found");
        String user = c.getString("username"), token = null;
        for (Map.Entry<String, Session> e : sessions.entrySet())
            if (e.getValue().user().equals(user)) token = e.getKey();
        if (token == null) token = openSession(user);
        return ok("Client found").put("Data", obj("access_token", token, "username", user, "name", c.getString("name")));
    }

    private JSONObject changePassword(JSONObject u, JSONObject r) throws Exception {
        if (!u.getString("password").equals(r.optString("old_password"))) return no("Old password is incorrect");
        if (r.optString("password").trim().isEmpty()) return no("New password cannot be empty");
        u.put("password", r.optString("password")).put("first_login_status", "1");
        return ok("Password changed successfully");
    }

    private JSONObject profile(JSONObject u) throws Exception {
        JSONObject p = new JSONObject();
        for (String k : new String[]{"username", "name", "mobile_no", "email", "dob", "address", "limit_assign", "balance", "difference_no"})
            p.put(k, u.getString(k));
        return p.put("profile_pic", img(u.getString("profile_pic")));
    }

    // ---- matches ----

    private JSONObject matchList(JSONObject u, String game, boolean declared, String except) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject m : list(db, "matches")) {
            if (declared(m) != declared || m.getString("match_id").equals(except)) continue;
            if (!game.isEmpty() && !m.getString("game_id").equals(game)) continue;
            JSONObject row = new JSONObject();
            for (String k : new String[]{"match_id", "match_type_id", "match_type", "team1", "team2", "date", "time",
                    "declair", "won_by", "extra_cmnt", "entry_fee_amount"})
                row.put(k, m.getString(k));
            boolean paid = feePaid(m, u);
            row.put("team1_logo", img(m.getString("team1_logo"))).put("team2_logo", img(m.getString("team2_logo")))
                    .put("total_match_bet", String.valueOf(bets(u, m, "match_bets").size()))
                    .put("total_session_bet", String.valueOf(bets(u, m, "session_bets").size()))
                    .put("entry_fee_status", paid ? "1" : "0")
                    .put("entry_fee_msg", paid ? "" : "Pay RS " + m.getString("entry_fee_amount") + " to join this match");
            rows.put(row);
        }
        return ok(rows.length() + " matches").put("Data", rows);
    }

    private JSONObject payEntryFee(JSONObject u, JSONObject r) throws Exception {
        JSONObject m = match(r.optString("match_id"));
        if (m == null || declared(m)) return no("This match is not open");
        if (feePaid(m, u)) return ok("Entry fee is already paid");
        int fee = Integer.parseInt(m.getString("entry_fee_amount")), balance = balance(u);
        if (!r.optString("amount").trim().equals(String.valueOf(fee))) return no("The entry fee for this match is RS " + fee);
        if (balance < fee) return no("Insufficient balance: the entry fee is RS " + fee);
        u.put("balance", String.valueOf(balance - fee));
        m.getJSONArray("fee_paid").put(u.getString("username"));
        return ok("Entry fee of RS " + fee + " paid successfully");
    }

    private JSONObject inPlayRates(JSONObject r) throws Exception {
        String game = r.optString("game_id").isEmpty() ? "1" : r.optString("game_id");
        JSONArray data = new JSONArray();
        for (JSONObject m : list(db, "matches")) {
            if (declared(m) || !m.getString("game_id").equals(game)) continue;
            JSONArray bet = new JSONArray();
            for (JSONObject rate : list(m, "rates"))
                bet.put(obj("team", rate.getString("team"), "lagai_rate", rate.getString("lagai_rate"), "khai_rate", rate.getString("khai_rate")));
            data.put(obj("match_id", m.getString("match_id"), "team1", m.getString("team1"), "team2", m.getString("team2"), "Bet", bet));
        }
        return ok("In-play rates").put("data", data);
    }

    private JSONObject betDetails(JSONObject u, JSONObject r) throws Exception {
        JSONObject m = match(r.optString("match_id"));
        JSONObject o = u == null ? no("Invalid access token") : m == null ? no("Match not found") : ok("Bet details");
        o.put("bet_msg", u == null || m == null ? "" : m.getString("bet_msg")).put("sync_time", now())
                .put("coins", u == null ? "0" : u.getString("balance"));
        int sessionNet = 0;
        if (u != null && m != null)
            for (JSONObject b : bets(u, m, "session_bets")) sessionNet += sessionOutcome(m, b);
        o.put("session_plus_minus", String.valueOf(sessionNet));
        if (u == null || m == null) return o;
        o.put("Team", obj("team1", m.getString("team1"), "team2", m.getString("team2"), "declare", declared(m) ? "1" : "0",
                "team1_logo", img(m.getString("team1_logo")), "team2_logo", img(m.getString("team2_logo")),
                "background", img(m.getString("background"))));
        o.put("MatchMessage", obj("flash_message_status", m.getString("flash_message_status"), "flash_message", m.getString("flash_message")));
        o.put("MatchScore", m.getJSONArray("scores"));
        JSONArray bhav = new JSONArray(), sessions = new JSONArray(), evenOdd = new JSONArray();
        for (JSONObject rate : list(m, "rates"))
            bhav.put(obj("id", rate.getString("id"), "favorite_team", rate.getString("team"), "lagai_rate", rate.getString("lagai_rate"),
                    "khai_rate", rate.getString("khai_rate"), "position", String.valueOf(position(u, m, rate.getString("team")))));
        for (JSONObject s : list(m, "sessions")) {
            if (!s.getString("result").isEmpty()) continue;
            int exposure = 0;
            for (JSONObject b : bets(u, m, "session_bets"))
                if (b.getString("session_bet_id").equals(s.getString("session_bet_id"))) exposure -= winLose(b)[1];
            JSONObject row = new JSONObject();
            for (String k : new String[]{"session_bet_id", "session_id", "session_name", "session_type", "lagai_rate", "lagai_value",
                    "khai_rate", "khai_value", "session_status"})
                row.put(k, s.getString(k));
            row.put("lagai_text", s.getString("lagai_value")).put("khai_text", s.getString("khai_value")).put("position", String.valueOf(exposure));
            (s.getString("session_type").equals("2") ? evenOdd : sessions).put(row);
        }
        return o.put("MatchBhav", bhav).put("MatchSessionBhav", sessions).put("MatchSessionEvenOddBhav", evenOdd);
    }

    // ---- bets ----

    private JSONObject postMatchBet(JSONObject u, JSONObject r) throws Exception {
        JSONObject m = match(r.optString("match_id"));
        if (m == null || declared(m)) return no("This match is not open for betting");
        if (!feePaid(m, u)) return no("Pay the entry fee for this match first");
        JSONObject rate = find(list(m, "rates"), "id", r.optString("match_bet_id"));
        String type = r.optString("type");
        if (rate == null || !(type.equals("1") || type.equals("2"))) return no("Invalid bet");
        int amount = amount(r.optString("amount"));
        if (amount <= 0) return no("Enter a valid amount");
        String current = rate.getString(type.equals("1") ? "lagai_rate" : "khai_rate");
        if (!m.getString("bet_msg").equalsIgnoreCase("Bet Open")) return obj("res_code", "2", "res_msg", "Betting is closed: " + m.getString("bet_msg"));
        if (!sameRate(current, r.optString("rate")))
            return obj("res_code", "2", "res_msg", "Rate has changed. The current rate is " + current);
        JSONObject bet = obj("id", nextId("match_bets"), "username", u.getString("username"), "match_id", m.getString("match_id"),
                "match_bet_id", rate.getString("id"), "team", rate.getString("team"), "type", type, "rate", current,
                "amount", String.valueOf(amount), "place_bet_type", r.optString("place_bet_type", "0"));
        int loss = winLose(bet)[1], balance = balance(u);
        if (balance < loss) return obj("res_code", "3", "res_msg", "Insufficient balance: this bet can lose " + loss + " and the balance is " + balance);
        db.getJSONArray("match_bets").put(bet);
        u.put("balance", String.valueOf(balance - loss));
        String team = rate.getString("team"), other = "";
        for (JSONObject x : list(m, "rates"))
            if (other.isEmpty() && !x.getString("team").equals(team)) other = x.getString("team");
        return ok("Bet placed successfully").put("possition", String.valueOf(position(u, m, team)))
                .put("opposite_possition", String.valueOf(position(u, m, other))).put("balance", u.getString("balance"))
                .put("last_match_bet_id", bet.getString("id"));
    }

    private JSONObject postSessionBet(JSONObject u, JSONObject r) throws Exception {
        JSONObject m = match(r.optString("match_id"));
        if (m == null || declared(m)) return no("This match is not open for betting");
        if (!feePaid(m, u)) return no("Pay the entry fee for this match first");
        JSONObject s = find(list(m, "sessions"), "session_bet_id", r.optString("session_bet_id"));
        String type = r.optString("type");
        if (s == null || !(type.equals("1") || type.equals("2"))
                || (!r.optString("session_id").isEmpty() && !r.optString("session_id").equals(s.getString("session_id"))))
            return no("Invalid session bet");
        int amount = amount(r.optString("amount"));
        if (amount <= 0) return no("Enter a valid amount");
        String side = type.equals("1") ? "lagai" : "khai";
        String current = s.getString(side + "_rate"), value = s.getString(side + "_value");
        if (!s.getString("session_status").equals("1") || !s.getString("result").isEmpty())
            return obj("res_code", "2", "res_msg", "This session is suspended");
        if (!sameRate(current, r.optString("rate")) || !value.equals(r.optString("value")))
            return obj("res_code", "2", "res_msg", "Rate has changed. The current rate is " + current + " at " + value);
        JSONObject bet = obj("id", nextId("session_bets"), "username", u.getString("username"), "match_id", m.getString("match_id"),
                "session_bet_id", s.getString("session_bet_id"), "type", type, "rate", current, "value", value,
                "amount", String.valueOf(amount), "place_bet_type", r.optString("place_bet_type", "0"));
        int loss = winLose(bet)[1], balance = balance(u);
        if (balance < loss) return obj("res_code", "3", "res_msg", "Insufficient balance: this bet can lose " + loss + " and the balance is " + balance);
        db.getJSONArray("session_bets").put(bet);
        u.put("balance", String.valueOf(balance - loss));
        return ok("Bet placed successfully").put("balance", u.getString("balance"));
    }

    private JSONObject myMatchLog(JSONObject u, JSONObject r) throws Exception {
        JSONObject m = match(r.optString("match_id"));
        if (m == null) return no("Match not found");
        return ok("My bets").put("team1", m.getString("team1")).put("team2", m.getString("team2"))
                .put("MyMatchBet", matchBetRows(u, m, "profit", "loss"))
                .put("MySessionBet", sessionBetRows(u, m)).put("SessionResult", sessionResults(u, m));
    }

    private JSONObject profitLoss(JSONObject u, JSONObject r) throws Exception {
        JSONObject m = match(r.optString("match_id"));
        if (m == null) return no("Match not found");
        if (!declared(m)) return no("The result of this match is not declared yet");
        List<JSONObject> matchBets = bets(u, m, "match_bets"), sessionBets = bets(u, m, "session_bets");
        int matchNet = 0, sessionNet = 0, stake = 0;
        for (JSONObject b : matchBets) matchNet += matchOutcome(b, m.getString("winner"));
        for (JSONObject b : sessionBets) {
            sessionNet += sessionOutcome(m, b);
            stake += Integer.parseInt(b.getString("amount"));
        }
        int matchCommission = matchNet < 0 ? -matchNet * pct(u, "match_commission") / 100 : 0;
        int sessionCommission = stake * pct(u, "session_commission") / 100;
        int net = matchNet + sessionNet, remain = net + matchCommission + sessionCommission;
        int charges = matchBets.isEmpty() && sessionBets.isEmpty() ? 0 : pct(u, "app_charge");
        JSONObject o = ok("Profit and loss").put("team1", m.getString("team1")).put("team2", m.getString("team2"))
                .put("won_by", m.getString("won_by"))
                .put("match_result_status", matchBets.isEmpty() ? "" : wonLost(matchNet))
                .put("session_result_status", sessionBets.isEmpty() ? "" : wonLost(sessionNet))
                .put("match_session_plus_minus", wonLost(net))
                .put("total_match_commission", String.valueOf(matchCommission))
                .put("total_session_commission", String.valueOf(sessionCommission))
                .put("total_commission", String.valueOf(matchCommission + sessionCommission))
                .put("total_share", "0")
                .put("remain_amount_after_deduct", wonLost(remain))
                .put("mobile_app_charges", String.valueOf(charges))
                .put("net_plus_minus", wonLost(remain - charges))
                .put("team1_logo", img(m.getString("team1_logo"))).put("team2_logo", img(m.getString("team2_logo")))
                .put("background", img(m.getString("background")));
        return o.put("MyMatchBet", matchBetRows(u, m, "first_favorite", "second_favorite")).put("MatchScore", m.getJSONArray("scores"))
                .put("MySessionBet", sessionBetRows(u, m)).put("SessionResult", sessionResults(u, m));
    }

    private JSONObject myDiary(JSONObject u) throws Exception {
        JSONObject o = u == null ? no("Invalid access token") : ok("My diary");
        JSONArray rows = new JSONArray();
        int debit = 0, credit = 0;
        if (u != null) for (JSONObject m : list(db, "matches")) {
            if (!declared(m)) continue;
            int[] mb = new int[2], sb = new int[2];   // {credit, debit}
            for (JSONObject b : bets(u, m, "match_bets")) add(mb, matchOutcome(b, m.getString("winner")));
            for (JSONObject b : bets(u, m, "session_bets")) add(sb, sessionOutcome(m, b));
            credit += mb[0] + sb[0];
            debit += mb[1] + sb[1];
            rows.put(obj("match_id", m.getString("match_id"), "team1", m.getString("team1"), "team2", m.getString("team2"),
                    "team1_logo", img(m.getString("team1_logo")), "team2_logo", img(m.getString("team2_logo")),
                    "match_date", m.getString("date"), "match_time", m.getString("time"),
                    "total_profit", String.valueOf(mb[0] + sb[0]), "total_loss", String.valueOf(mb[1] + sb[1]),
                    "TotalBalance", String.valueOf(mb[0] + sb[0] - mb[1] - sb[1]),
                    "MatchBet", obj("credit", mb[0], "debit", mb[1], "balance", mb[0] - mb[1]),
                    "SessionBet", obj("credit", sb[0], "debit", sb[1], "balance", sb[0] - sb[1])));
        }
        o.put("total_debit", String.valueOf(debit)).put("total_credit", String.valueOf(credit))
                .put("total_balance", String.valueOf(credit - debit));
        return u == null ? o : o.put("Match", rows);
    }

    private JSONArray matchBetRows(JSONObject u, JSONObject m, String ifTeam1, String ifTeam2) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject b : bets(u, m, "match_bets")) {
            JSONObject row = obj("id", b.getString("id"), "rate", b.getString("rate"), "amount", b.getString("amount"),
                    "mode", b.getString("type").equals("1") ? "LAGAI" : "KHAI", "team", b.getString("team"));
            if (!b.getString("team").equalsIgnoreCase("Draw"))
                row.put(ifTeam1, String.valueOf(matchOutcome(b, m.getString("team1"))))
                        .put(ifTeam2, String.valueOf(matchOutcome(b, m.getString("team2"))));
            rows.put(row);
        }
        return rows;
    }

    private JSONArray sessionBetRows(JSONObject u, JSONObject m) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject b : bets(u, m, "session_bets")) {
            JSONObject s = find(list(m, "sessions"), "session_bet_id", b.getString("session_bet_id"));
            int result = sessionOutcome(m, b);
            String status = s.getString("result").isEmpty() ? "0" : result >= 0 ? "1" : "2";
            rows.put(obj("id", b.getString("id"), "session", s.getString("session_name"), "rate", b.getString("rate"),
                    "amount", b.getString("amount"), "runs", b.getString("value"), "mode", b.getString("type").equals("1") ? "YES" : "NOT",
                    "win_status", status, "session_type", s.getString("session_type")));
        }
        return rows;
    }

    private JSONArray sessionResults(JSONObject u, JSONObject m) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject s : list(m, "sessions")) {
            if (s.getString("result").isEmpty()) continue;
            int bet = 0, win = 0;
            for (JSONObject b : bets(u, m, "session_bets"))
                if (b.getString("session_bet_id").equals(s.getString("session_bet_id"))) {
                    bet += Integer.parseInt(b.getString("amount"));
                    win += sessionOutcome(m, b);
                }
            rows.put(obj("session_name", s.getString("session_name"), "total_bet_amount", bet, "total_win_amount", win,
                    "session_declare", s.getString("result"), "session_type", s.getString("session_type")));
        }
        return rows;
    }

    // ---- money ----

    /** {what the bet wins, what it loses}: lagai (type 1) wins rate x amount and loses the amount; khai the reverse. */
    static int[] winLose(JSONObject bet) throws Exception {
        int amount = Integer.parseInt(bet.getString("amount"));
        int times = new BigDecimal(bet.getString("rate")).multiply(BigDecimal.valueOf(amount)).setScale(0, RoundingMode.DOWN).intValue();
        return bet.getString("type").equals("1") ? new int[]{times, amount} : new int[]{amount, times};
    }

    /** What a match bet makes when the winner (a team or "Draw") is declared. */
    static int matchOutcome(JSONObject bet, String winner) throws Exception {
        int[] wl = winLose(bet);
        return bet.getString("team").equals(winner) == bet.getString("type").equals("1") ? wl[0] : -wl[1];
    }

    /** What a session bet makes: 0 while undeclared; YES wins at runs >= value, NOT below it; Even/Odd win on that parity. */
    static int sessionOutcome(JSONObject m, JSONObject bet) throws Exception {
        JSONObject s = find(list(m, "sessions"), "session_bet_id", bet.getString("session_bet_id"));
        if (s == null || s.getString("result").isEmpty()) return 0;
        int runs = Integer.parseInt(s.getString("result"));
        String value = bet.getString("value");
        boolean won = value.equalsIgnoreCase("Even") ? runs % 2 == 0 : value.equalsIgnoreCase("Odd") ? runs % 2 != 0
                : bet.getString("type").equals("1") == runs >= Integer.parseInt(value);
        int[] wl = winLose(bet);
        return won ? wl[0] : -wl[1];
    }

    /** What the user's bets on the match make if the team wins. */
    private int position(JSONObject u, JSONObject m, String team) throws Exception {
        int sum = 0;
        for (JSONObject b : bets(u, m, "match_bets")) sum += matchOutcome(b, team);
        return sum;
    }

    static boolean sameRate(String current, String sent) {
        try {
            return new BigDecimal(current).compareTo(BigDecimal.ZERO) != 0 && new BigDecimal(current).compareTo(new BigDecimal(sent.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static int amount(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String wonLost(int n) { return n < 0 ? "YOU LOST " + -n : "YOU WON " + n; }

    static void add(int[] creditDebit, int n) { creditDebit[n >= 0 ? 0 : 1] += Math.abs(n); }

    static int pct(JSONObject u, String key) { return Math.max(0, amount(u.optString(key, "0"))); }

    static int balance(JSONObject u) throws Exception { return Integer.parseInt(u.getString("balance")); }

    // ---- lookups ----

    private JSONObject caller(String token) throws Exception {
        Session s = sessions.get(token);
        return s == null ? null : account(s.user());
    }

    private JSONObject account(String username) throws Exception {
        for (JSONObject a : list(db, "accounts"))
            if (a.getString("username").equalsIgnoreCase(username.trim())) return a;
        return null;
    }

    private JSONObject match(String id) throws Exception { return find(list(db, "matches"), "match_id", id); }

    static boolean declared(JSONObject m) throws Exception { return !m.getString("declair").equalsIgnoreCase("No"); }

    static boolean feePaid(JSONObject m, JSONObject u) throws Exception {
        if (Integer.parseInt(m.getString("entry_fee_amount")) == 0) return true;
        JSONArray paid = m.getJSONArray("fee_paid");
        for (int i = 0; i < paid.length(); i++) if (paid.getString(i).equals(u.getString("username"))) return true;
        return false;
    }

    /** The user's bets of one kind ("match_bets" or "session_bets") on the match, oldest first. */
    private List<JSONObject> bets(JSONObject u, JSONObject m, String kind) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        if (u != null) for (JSONObject b : list(db, kind))
            if (b.getString("username").equals(u.getString("username")) && b.getString("match_id").equals(m.getString("match_id"))) out.add(b);
        return out;
    }

    private String nextId(String kind) throws Exception {
        int max = 0;
        for (JSONObject b : list(db, kind)) max = Math.max(max, Integer.parseInt(b.getString("id")));
        return String.valueOf(max + 1);
    }

    static List<JSONObject> list(JSONObject o, String key) throws Exception {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    static JSONObject find(List<JSONObject> rows, String key, String value) throws Exception {
        for (JSONObject row : rows) if (row.getString(key).equals(value)) return row;
        return null;
    }

    /**
     * A 64x64 PNG of one solid, opaque colour: the one seed.json's "images" gives the name, or for
     * another name a mid-tone one made from it, so every image shows on white and on dark.
     */
    private synchronized byte[] image(String name) throws IOException {
        String hex = db.optJSONObject("images").optString(name);
        int rgb = hex.isEmpty() ? Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.7f)
                : Integer.parseInt(hex.substring(1), 16);
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) picture.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    private String img(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : "http://" + host + IMAGES + name;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** An object from key, value pairs; plain values become strings, objects and arrays stay. */
    static JSONObject obj(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2)
                o.put((String) kv[i], kv[i + 1] instanceof JSONObject || kv[i + 1] instanceof JSONArray ? kv[i + 1] : String.valueOf(kv[i + 1]));
            return o;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject ok(String msg) { return obj("res_code", "1", "res_msg", msg); }

    static JSONObject no(String msg) { return obj("res_code", "0", "res_msg", msg); }
}
