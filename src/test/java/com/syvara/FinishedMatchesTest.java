/*
 * Checks the finished-matches list and the profit and loss page it opens, using DashTest's
 * dashboard helpers and the list, row, colour and match-state helpers of MatchScreens. The first
 * test follows a list row into AllMatchesDetailActivity. The others launch that page directly with
 * a match_id and matchTypeId, some after editing the match in the service's state so the page
 * shows losses. Each page is read only after profitLoss has seen both its result and its balance
 * filled.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvara.activity.AllMatchesDetailActivity;
import com.syvara.fragments.AllMatchesFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J17 finished matches and their profit/loss page. */
public class FinishedMatchesTest extends MatchScreens {

    /**
     * Waits for two separate answers: the net figure, and the balance line, which contains " : "
     * only once the user id and coins are filled in.
     */
    static AllMatchesDetailActivity profitLoss(Intent intent) {
        AllMatchesDetailActivity a = launch(AllMatchesDetailActivity.class, intent);
        waitUntil("profit and loss", () -> !text(a, R.id.net_plus_minus).isEmpty() && text(a, R.id.balance).contains(" : "));
        return a;
    }

    /**
     * Joins the texts of the given views with "|", so views showing "0" and "10" give "0|10". A
     * bar is added only once the builder holds text, so an empty first text adds no bar: "" and
     * "10" give "10".
     */
    static String texts(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() == 0 ? "" : "|").append(text(a, id));
        return b.toString();
    }

    /**
     * The third row has no bets, so its live marker is hidden and tapping it opens nothing. The
     * first two rows show the marker.
     */
    @Test
    public void finishedMatchesWithBetsOpenTheirProfitAndLoss() {
        RecyclerView list = matchList(dashboard("CL1001", "client123"), R.id.all_matches, AllMatchesFragment.class);
        assertEquals(3, rows(list));
        View first = row(list, 0), noBets = row(list, 2);
        assertEquals("India|England|India won by 5 wickets|Match Bets : 3|Session Bets : 3", text(first, R.id.first_team) + "|"
                + text(first, R.id.second_team) + "|" + text(first, R.id.elect_to_txt) + "|" + text(first, R.id.match_bets)
                + "|" + text(first, R.id.session_bets));
        assertEquals("Yes", text(first, R.id.declared_txt));
        assertEquals(res(R.color.color_green), colour(first, R.id.declared_txt));
        assertEquals(View.VISIBLE, first.findViewById(R.id.live).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.live).getVisibility());
        assertEquals(View.GONE, noBets.findViewById(R.id.live).getVisibility());
        noBets.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        first.performClick();
        Intent intent = started(AllMatchesDetailActivity.class);
        assertEquals("201", intent.getStringExtra("match_id"));
        assertEquals("1", intent.getStringExtra("matchTypeId"));
        // Match 700 plus session 400 gives 1100 won. The 10 total commission raises that to 1110,
        // and the 10 app charge brings the net back to 1100.
        AllMatchesDetailActivity a = profitLoss(intent);
        assertEquals("India|England|India won by 5 wickets|165/5|(19.2 OVS)|163/8", texts(a, R.id.team_one_name,
                R.id.team_two_name, R.id.bet_msg_txt, R.id.score, R.id.overs, R.id.score_two));
        assertEquals("YOU WON 700|YOU WON 400|YOU WON 1100", texts(a, R.id.match_result_status, R.id.session_result_status,
                R.id.match_session_plus_minus));
        assertEquals("0|10|10|0|YOU WON 1110|10|YOU WON 1100", texts(a, R.id.match_commission, R.id.session_commission,
                R.id.total_commission, R.id.total_share, R.id.remain_amount_after_deduct, R.id.mobile_app_charges, R.id.net_plus_minus));
        assertEquals(res(R.color.color_green), colour(a, R.id.net_plus_minus));
        assertEquals("CL1001 : 10000", text(a, R.id.balance));

        assertEquals(3, rows(a.findViewById(R.id.match_bet_recycler)));
        View bet = row(a, R.id.match_bet_recycler, 0);
        // The first match bet is LAGAI on India at 0.80 for 1000. Its second figure, -1000, must
        // be red.
        assertEquals("India 0.80 1000 LAGAI 800 -1000", text(bet, R.id.all_match_team) + " " + text(bet, R.id.all_match_rate) + " "
                + text(bet, R.id.all_match_amount) + " " + text(bet, R.id.all_match_mode) + " " + text(bet, R.id.favorite_one)
                + " " + text(bet, R.id.favorite_two));
        assertEquals(res(R.color.color_red), colour(bet, R.id.favorite_two));
        assertEquals(3, rows(a.findViewById(R.id.session_bet_recycler)));
        assertEquals("1000", text(a, R.id.total_amount));
        assertEquals(2, rows(a.findViewById(R.id.session_result_recycler)));
        assertEquals("1000|400", texts(a, R.id.tot_bet_amt, R.id.win_amt_txt));
    }

    @Test
    public void lossesShowRedAndSessionNamesSplitOnTheProfitAndLossPage() throws Exception {
        dashboard("CL1001", "client123");
        // Making England the winner and changing two session results turns every result into a
        // loss before the page is launched.
        match("201").put("winner", "England");
        find(match("201").getJSONArray("sessions"), "session_bet_id", "6011").put("result", "40");
        find(match("201").getJSONArray("sessions"), "session_bet_id", "6012").put("result", "164");
        AllMatchesDetailActivity a = profitLoss(new Intent().putExtra("match_id", "201").putExtra("matchTypeId", "1"));
        // Losses of 850 and 400 give 1250. The 27 total commission (17 match plus 10 session)
        // lowers it to 1223, and the 10 app charge raises the net loss to 1233.
        assertEquals("YOU LOST 850|YOU LOST 400|YOU LOST 1250|YOU LOST 1223|YOU LOST 1233", texts(a, R.id.match_result_status,
                R.id.session_result_status, R.id.match_session_plus_minus, R.id.remain_amount_after_deduct, R.id.net_plus_minus));
        for (int id : new int[]{R.id.match_result_status, R.id.session_result_status, R.id.match_session_plus_minus,
                R.id.remain_amount_after_deduct, R.id.net_plus_minus, R.id.win_amt_txt})
            assertEquals(res(R.color.color_red), colour(a, id));
        assertEquals("17|27", texts(a, R.id.match_commission, R.id.total_commission));
        assertEquals(res(R.color.color_green), colour(a, R.id.total_commission));
        assertEquals("-400", text(a, R.id.win_amt_txt));

        View yes = row(a, R.id.session_bet_recycler, 0), odd = row(a, R.id.session_bet_recycler, 2);
        // A session name that includes a team is split onto two lines, while the even/odd session
        // shows E/O in place of a YES or NO rate.
        assertEquals("6 Over Runs \nEngland", text(yes, R.id.session_name));
        assertEquals("YES 45", text(yes, R.id.lagai_rate) + " " + text(yes, R.id.lagai_value));
        assertEquals(res(R.color.color_red), colour(yes, R.id.khai_rate));
        assertEquals("Total Runs Even Odd", text(odd, R.id.session_name));
        assertEquals("E/O", text(odd, R.id.lagai_rate));
        View result = row(a, R.id.session_result_recycler, 1);
        assertEquals("Total Runs Even Odd|164|-200", text(result, R.id.session_name) + "|" + text(result, R.id.declare_txt)
                + "|" + text(result, R.id.win_amt));
        assertEquals(res(R.color.color_red), colour(result, R.id.win_amt));
        assertEquals(res(R.color.color_green), colour(row(a, R.id.match_bet_recycler, 2), R.id.favorite_two));
    }

    /**
     * Match type 3 with a draw bet switches both the header and the row to their alternate
     * layouts, whose ids end in 1, and hides the usual ones.
     */
    @Test
    public void testMatchWithADrawBetUsesItsOwnColumns() {
        dashboard("CL1001", "client123");
        AllMatchesDetailActivity a = profitLoss(new Intent().putExtra("match_id", "202").putExtra("matchTypeId", "3"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.match_bet_lin_lay1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.match_bet_lin_lay).getVisibility());
        View draw = row(a, R.id.match_bet_recycler, 0);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.layoutRowLiveAll1).getVisibility());
        assertEquals(View.GONE, draw.findViewById(R.id.layoutRowLiveAll).getVisibility());
        assertEquals("Draw 3.00 200 LAGAI", text(draw, R.id.all_match_team1) + " " + text(draw, R.id.all_match_rate1) + " "
                + text(draw, R.id.all_match_amount1) + " " + text(draw, R.id.all_match_mode1));
        assertEquals("YOU WON 300", text(a, R.id.match_result_status));
    }
}
