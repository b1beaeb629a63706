/*
 * Places match and session bets on a live match screen through the UI and checks both what the app
 * shows and what it posts to the server. A confirmed bet first opens a countdown dialog, and the
 * bet is posted only when that dialog closes on its own after three seconds. The tests then wait
 * for a refresh requested after the post before they read lists, positions and balances. Refusals
 * are covered both where the app stops a bet itself (zero rates, zero amounts) and where it shows
 * the server's reason (changed rate, suspended session, short balance).
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.syvara.activity.LiveMatchesDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** J14 match bets, J15 session bets, and the rules they rest on. */
public class BettingTest extends MatchScreens {

    @Test
    public void matchBetIsPostedAfterTheCountdownAndShownUnderMyBets() throws Exception {
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        View india = row(a, R.id.runner_recycler, 0);
        // An open lagai rate is drawn on the blue background.
        assertEquals(res(R.color.color_blue_), ((ColorDrawable) india.findViewById(R.id.lagai_rate).getBackground()).getColor());
        india.findViewById(R.id.lagai_rate).performClick();
        Dialog d = dialogWith(R.id.amount_auto);
        View w = d.getWindow().getDecorView();
        // The dialog carries the tapped rate, 0.85, over from the row.
        assertEquals("0.85", text(w, R.id.current_rate));
        assertEquals("200000", text(w, R.id.btn_amt_nine));
        // The first preset fills in 1000; at rate 0.85 the profit shown is 1000 × 0.85 = 850, and
        // the possible loss is the whole 1000 stake.
        d.findViewById(R.id.btn_amt_one).performClick();
        assertEquals("1000", text(w, R.id.amount_auto));
        assertEquals("850", text(w, R.id.profit_amount));
        assertEquals("1000", text(w, R.id.loss_amount));
        d.findViewById(R.id.yes).performClick();
        Dialog timer = countdownStarts();
        // At two seconds the countdown is still open and nothing has been posted; the post follows
        // its close at three seconds.
        idleFor(2000);
        assertTrue(timer.isShowing());
        assertNull(server.lastBody("postMatchBetApi"));
        idleFor(1000);
        assertFalse(timer.isShowing());
        accepted();

        JSONObject sent = server.lastBody("postMatchBetApi");
        // match_bet_id is the rate row's id 1011, the rate and amount are those shown in the
        // dialog, and type 1 comes from tapping the lagai side.
        assertEquals("1011 0.85 1 1000 0", sent.getString("match_bet_id") + " " + sent.getString("rate") + " "
                + sent.getString("type") + " " + sent.getString("amount") + " " + sent.getString("place_bet_type"));
        // The server's balance for the client reads 9000 after this 1000 bet.
        assertEquals("9000", balanceOf("CL1001"));
        // Requiring an upcommingMatches request later than the post makes sure the lists come from
        // data fetched after the bet, not from a refresh already in flight.
        refreshed("my bets", () -> server.requests().lastIndexOf("upcommingMatches") > server.requests().indexOf("postMatchBetApi")
                && rows(a.findViewById(R.id.rate_main_recycler)) == 3
                && text(a, R.id.balance_center).equals("CL1001 : 9000"));
        View mine = row(a, R.id.rate_main_recycler, 0);
        // The newest bet is listed first.
        assertEquals("LAGAI 1000 0.85", text(mine, R.id.mode) + " " + text(mine, R.id.amount) + " " + text(mine, R.id.rate));
        assertEquals("1095", text(row(a, R.id.runner_recycler, 0), R.id.position));
    }

    @Test
    public void sessionBetIsPostedAfterTheCountdownAndShownUnderMyBets() throws Exception {
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        View session = row(a, R.id.session_recycler, 0);
        // Session names are split at their first comma into two lines, as the renaming at the end
        // of the last test shows.
        assertEquals("6 Over Runs \nIndia", text(session, R.id.session_name));
        session.findViewById(R.id.yes_lin_lay).performClick();
        Dialog d = dialogWith(R.id.amount_auto);
        View w = d.getWindow().getDecorView();
        // For a session, the dialog reuses its profit and loss labels to show the line value 52
        // and the side YES.
        assertEquals("1.00", text(w, R.id.current_rate));
        assertEquals("Value 52", text(w, R.id.profit_txt) + " " + text(w, R.id.profit_amount));
        assertEquals("Mode YES", text(w, R.id.loss_txt) + " " + text(w, R.id.loss_amount));
        d.findViewById(R.id.btn_amt_one).performClick();
        assertEquals("1000", text(w, R.id.amount_auto));
        d.findViewById(R.id.yes).performClick();
        countdownStarts();
        idleFor(3000);
        accepted();

        JSONObject sent = server.lastBody("postSessionBetApi");
        // The post carries session_bet_id 5011, session_id 1, rate 1.00, type 1 for the YES side,
        // value 52 and the 1000 amount.
        assertEquals("5011 1 1.00 1 52 1000 0", sent.getString("session_bet_id") + " " + sent.getString("session_id") + " "
                + sent.getString("rate") + " " + sent.getString("type") + " " + sent.getString("value") + " "
                + sent.getString("amount") + " " + sent.getString("place_bet_type"));
        assertEquals("9000", balanceOf("CL1001"));
        refreshed("my session bets", () -> rows(a.findViewById(R.id.session_main_recycler)) == 3
                && text(a, R.id.balance_center).equals("CL1001 : 9000"));
        // The session total includes the new 1000 bet.
        assertEquals("1400", text(a, R.id.total_amount));
        View mine = row(a, R.id.session_main_recycler, 0);
        // In my-session-bet rows, the lagai_value, lagai_rate and khai_rate views hold the value,
        // the side and the amount; the last test shows khai_value holding the rate.
        assertEquals("52 YES 1000", text(mine, R.id.lagai_value) + " " + text(mine, R.id.lagai_rate) + " " + text(mine, R.id.khai_rate));
    }

    @Test
    public void closingTheCountdownByItsCrossOrBackPostsNoBet() {
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        row(a, R.id.runner_recycler, 0).findViewById(R.id.lagai_rate).performClick();
        Dialog d = dialogWith(R.id.amount_auto);
        d.findViewById(R.id.btn_amt_one).performClick();
        d.findViewById(R.id.yes).performClick();
        // The cross on the match bet's countdown, and then back on the session bet's countdown,
        // each cancel before the three seconds run out.
        countdownStarts().findViewById(R.id.cross_btn).performClick();
        row(a, R.id.session_recycler, 0).findViewById(R.id.yes_lin_lay).performClick();
        d = dialogWith(R.id.amount_auto);
        d.findViewById(R.id.btn_amt_one).performClick();
        d.findViewById(R.id.yes).performClick();
        countdownStarts().onBackPressed();
        idleFor(3000);
        // Neither bet endpoint was called, even after three more seconds.
        assertFalse(server.requests().contains("postMatchBetApi") || server.requests().contains("postSessionBetApi"));
    }

    @Test
    public void theSessionTotalShowsOnceTheFirstSessionBetIsMade() throws Exception {
        // With no session bets stored, the total row starts hidden.
        server.state().put("session_bets", new JSONArray());
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        // Waiting for the two match bets makes sure the first refresh is in before the hidden
        // total is checked.
        waitUntil("my bets", () -> rows(a.findViewById(R.id.rate_main_recycler)) == 2);
        assertEquals(View.GONE, a.findViewById(R.id.total_lin_lay).getVisibility());
        bet(row(a, R.id.session_recycler, 0).findViewById(R.id.yes_lin_lay), "1000");
        accepted();
        refreshed("my session bet", () -> rows(a.findViewById(R.id.session_main_recycler)) == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.total_lin_lay).getVisibility());
        assertEquals("1000", text(a, R.id.total_amount));
    }

    @Test
    public void zeroRatesAndZeroAmountsGetTheirDialogsAndPostNothing() throws Exception {
        // Rate 1011's lagai side and session 5011's khai side are set to zero; the screen shows
        // zero as "0.0", even for the "0" given to the session.
        find(match("101").getJSONArray("rates"), "id", "1011").put("lagai_rate", "0.0");
        find(match("101").getJSONArray("sessions"), "session_bet_id", "5011").put("khai_rate", "0");
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        String noRate = "Rate not available. Betting is closed for this rate.";
        View india = row(a, R.id.runner_recycler, 0);
        assertEquals("0.0", text(india, R.id.lagai_rate));
        india.findViewById(R.id.lagai_rate).performClick();
        assertEquals(noRate, refusal());
        // Australia's khai rate is already zero in the server data, with no edit.
        View australia = row(a, R.id.runner_recycler, 1);
        assertEquals("0.0", text(australia, R.id.khai_rate));
        australia.findViewById(R.id.khai_rate).performClick();
        assertEquals(noRate, refusal());

        View open = row(a, R.id.session_recycler, 0), closed = row(a, R.id.session_recycler, 1);
        assertEquals("0.0", text(open, R.id.khai_rate));
        open.findViewById(R.id.not_lin_lay).performClick();
        assertEquals(noRate, refusal());
        assertEquals("0.0 0.0 0.0 0.0", text(closed, R.id.lagai_value) + " " + text(closed, R.id.lagai_rate) + " "
                + text(closed, R.id.khai_value) + " " + text(closed, R.id.khai_rate));
        // Every figure of the closed session reads 0.0, so its YES side is refused too.
        closed.findViewById(R.id.yes_lin_lay).performClick();
        assertEquals(noRate, refusal());

        // India's khai rate is still open, so this refusal comes from the zero amount alone.
        bet(row(a, R.id.runner_recycler, 0).findViewById(R.id.khai_rate), "0");
        assertEquals("BET AMOUNT CANNOT BE 0", refusal());
        bet(row(a, R.id.session_recycler, 0).findViewById(R.id.yes_lin_lay), "0");
        assertEquals("BET AMOUNT CANNOT BE 0", refusal());
        // None of the refusals reached a bet endpoint.
        assertFalse(server.requests().contains("postMatchBetApi") || server.requests().contains("postSessionBetApi"));
    }

    @Test
    public void refusedBetsShowTheServersReasonForRateChangesAndShortBalance() throws Exception {
        // CL1002 has a balance of 60.
        LiveMatchesDetailActivity a = liveMatch("CL1002", "client456");
        row(a, R.id.runner_recycler, 0).findViewById(R.id.lagai_rate).performClick();
        // The server's rate moves to 0.80 after the dialog opened at 0.85, so the bet posted at
        // 0.85 is refused with the new rate in the message.
        find(match("101").getJSONArray("rates"), "id", "1011").put("lagai_rate", "0.80");
        Dialog d = dialogWith(R.id.amount_auto);
        ((android.widget.TextView) d.findViewById(R.id.amount_auto)).setText("100");
        d.findViewById(R.id.yes).performClick();
        idleFor(3000);
        assertEquals("Rate has changed. The current rate is 0.80", refusal());
        refreshed("new rate", () -> text(row(a, R.id.runner_recycler, 0), R.id.lagai_rate).equals("0.80"));
        bet(row(a, R.id.runner_recycler, 0).findViewById(R.id.lagai_rate), "100");
        // At the new rate a 100 stake can lose 100, which is more than the 60 balance.
        assertEquals("Insufficient balance: this bet can lose 100 and the balance is 60", refusal());

        row(a, R.id.session_recycler, 0).findViewById(R.id.yes_lin_lay).performClick();
        // Suspending session 5011 while its dialog is open brings the server's suspension message
        // on confirm.
        find(match("101").getJSONArray("sessions"), "session_bet_id", "5011").put("session_status", "0");
        d = dialogWith(R.id.amount_auto);
        ((android.widget.TextView) d.findViewById(R.id.amount_auto)).setText("100");
        d.findViewById(R.id.yes).performClick();
        idleFor(3000);
        assertEquals("This session is suspended", refusal());
        bet(row(a, R.id.ev_odd_recycler, 0).findViewById(R.id.not_lin_lay), "100");
        assertEquals("Insufficient balance: this bet can lose 100 and the balance is 60", refusal());
        // Refused bets leave the balance at 60.
        assertEquals("60", balanceOf("CL1002"));
        // The refused even-odd NOT bet was still posted, with value "Odd".
        assertEquals("Odd", server.lastBody("postSessionBetApi").getString("value"));
    }

    @Test
    public void sessionNamesSplitAndTotalsTurnRedOnALoss() throws Exception {
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        // An even-odd name is shown on one line.
        assertEquals("10 Over Runs Even Odd", text(row(a, R.id.ev_odd_recycler, 0), R.id.session_name));
        waitUntil("my bets", () -> rows(a.findViewById(R.id.session_result_recycler)) == 1);
        View last = row(a, R.id.session_main_recycler, 0), won = row(a, R.id.session_main_recycler, 1);
        assertEquals("6 Over Runs \nIndia", text(last, R.id.session_name));
        // Here lagai_rate holds the side NOT, lagai_value the value 50 and khai_value the rate
        // 1.00.
        assertEquals("NOT 50 1.00", text(last, R.id.lagai_rate) + " " + text(last, R.id.lagai_value) + " " + text(last, R.id.khai_value));
        assertEquals(res(R.color.color_green), colour(won, R.id.khai_rate));
        View result = row(a, R.id.session_result_recycler, 0);
        assertEquals("2 Over Runs \nIndia", text(result, R.id.session_name));
        assertEquals(res(R.color.color_green), colour(result, R.id.win_amt));
        // The settled session's 300 shows in green in the result row, the header total and
        // session_pm.
        assertEquals("300", text(a, R.id.win_amt_txt));
        assertEquals(res(R.color.color_green), colour(a, R.id.win_amt_txt));
        assertEquals("300", text(a, R.id.session_pm));
        assertEquals(res(R.color.color_green), colour(a, R.id.session_pm));

        // Setting result "12" on session 5013 turns it into a loss, so each of these figures flips
        // to -300 in red.
        find(match("101").getJSONArray("sessions"), "session_bet_id", "5013").put("result", "12");
        refreshed("a lost session", () -> text(a, R.id.win_amt_txt).equals("-300") && text(a, R.id.session_pm).equals("-300"));
        assertEquals(res(R.color.color_red), colour(a, R.id.win_amt_txt));
        assertEquals(res(R.color.color_red), colour(row(a, R.id.session_result_recycler, 0), R.id.win_amt));
        assertEquals(res(R.color.color_red), colour(row(a, R.id.session_main_recycler, 1), R.id.khai_rate));
        assertEquals(res(R.color.color_red), colour(a, R.id.session_pm));
        View bet = row(a, R.id.rate_main_recycler, 0);
        // Colours follow the sign: the match bet's -180 is red and its 200 is green.
        assertEquals("-180 200", text(bet, R.id.profit_amt) + " " + text(bet, R.id.loss_amt));
        assertEquals(res(R.color.color_red), colour(bet, R.id.profit_amt));
        assertEquals(res(R.color.color_green), colour(bet, R.id.loss_amt));

        // a name breaks at its first comma only, and one without a comma shows whole
        find(match("101").getJSONArray("sessions"), "session_bet_id", "5011").put("session_name", "6 Over Runs,India,1st Innings");
        // A name with no comma stays whole on one line, both here and in the result list.
        find(match("101").getJSONArray("sessions"), "session_bet_id", "5013").put("session_name", "2 Over Runs");
        refreshed("renamed sessions", () -> text(row(a, R.id.session_result_recycler, 0), R.id.session_name).equals("2 Over Runs"));
        assertEquals("6 Over Runs \nIndia,1st Innings", text(row(a, R.id.session_main_recycler, 0), R.id.session_name));
        assertEquals("2 Over Runs", text(row(a, R.id.session_main_recycler, 1), R.id.session_name));
    }
}
