/*
 * Tests the live match list and the live match screen against server state the tests can change
 * while screens are open. MatchScreens helpers log in, tap a dashboard card, pick the game type
 * and read rows, dialogs and colours. A test edits server.state(), for example a match's score,
 * bet_msg or an account balance. It then waits, through refreshed, for the screen's one-second
 * refresh to show the change. Other tests count betDetailApis requests and compare drawables and
 * timer text to check that countdowns, icons and the refresh loop stop when their screen is left.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvara.activity.DashBoardActivity;
import com.syvara.activity.LiveMatchesDetailActivity;
import com.syvara.fragments.LiveMatchesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J11 live list, J12 entry fee, J13 live match screen, J16 upcoming matches. */
public class LiveMatchesTest extends MatchScreens {

    @Test
    public void liveListShowsTheMatchesAndOpensTheTappedOne() {
        // The list holds three matches. Row 0 is a match already started: empty timer, online icon
        // shown, declared No in light red. Row 1 has yet to start.
        RecyclerView list = matchList(dashboard("CL1001", "client123"), R.id.live, LiveMatchesFragment.class);
        assertEquals(3, rows(list));
        View started = row(list, 0), coming = row(list, 1);
        assertEquals("India", text(started, R.id.first_team));
        assertEquals("Australia", text(started, R.id.second_team));
        assertEquals("Starts 01-03-2024 at 07:30PM", text(started, R.id.all_match_header));
        assertEquals("Match Bets : 2", text(started, R.id.match_bets));
        assertEquals("Session Bets : 2", text(started, R.id.session_bets));
        assertEquals("No", text(started, R.id.declared_txt));
        assertEquals(res(R.color.lightred), colour(started, R.id.declared_txt));
        assertEquals("", text(started, R.id.starts_timer_txt));
        assertEquals(View.VISIBLE, started.findViewById(R.id.onlineIcon).getVisibility());
        assertEquals("England", text(coming, R.id.first_team));
        String timer = text(coming, R.id.starts_timer_txt);
        // The timer reads hours, minutes and seconds with a trailing space, for example "1234 : 05
        // : 09 ". The hours are not wrapped into days.
        assertTrue(timer, timer.matches("\\d+ : \\d\\d : \\d\\d "));
        // The hours part alone is checked to be at least 60.
        assertTrue("whole hours to 15-06-2030: " + timer, Integer.parseInt(timer.split(" ")[0]) >= 60);
        assertEquals(View.GONE, coming.findViewById(R.id.onlineIcon).getVisibility());

        // Tapping a started match opens its screen at once, with its ids passed as string extras.
        started.performClick();
        Intent intent = started(LiveMatchesDetailActivity.class);
        assertEquals("101", intent.getStringExtra("match_id"));
        assertEquals("1", intent.getStringExtra("game_id"));
        assertEquals("1", intent.getStringExtra("match_type_id"));

        // Tapping the match yet to start asks for the entry fee in a dialog instead, and starts
        // nothing.
        row(list, 1).performClick();
        assertEquals("RS 100", dialogText(R.id.dia_amt));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void leavingTheLiveListStopsItsCountdownsAndIcons() {
        DashBoardActivity dash = dashboard("CL1001", "client123");
        RecyclerView list = matchList(dash, R.id.live, LiveMatchesFragment.class);
        ImageView icon = row(list, 0).findViewById(R.id.onlineIcon);
        View coming = row(list, 1);
        // The drawable and timer text are captured first; one second of clock must replace the
        // drawable object and change the text, so both are animating.
        Drawable frame = icon.getDrawable();
        String timer = text(coming, R.id.starts_timer_txt);
        idleFor(1000);
        assertNotSame(frame, icon.getDrawable());
        assertNotEquals(timer, text(coming, R.id.starts_timer_txt));

        // Going back leaves the list; the wait is for the row to be detached, not for a fixed
        // time.
        click(dash, R.id.back_btn);
        waitUntil("list left", () -> !coming.isAttachedToWindow());
        frame = icon.getDrawable();
        timer = text(coming, R.id.starts_timer_txt);
        idleFor(2000);
        // Two seconds later the very same drawable object and unchanged text show nothing is still
        // updating the rows.
        assertSame(frame, icon.getDrawable());
        assertEquals(timer, text(coming, R.id.starts_timer_txt));
    }

    @Test
    public void entryFeeIsRefusedOnAShortBalanceAndOpensTheMatchOncePaid() throws Exception {
        // CL1002 is the short-balance case: the fee is refused by the server, and no screen opens.
        RecyclerView list = matchList(dashboard("CL1002", "client456"), R.id.live, LiveMatchesFragment.class);
        row(list, 1).performClick();
        dialogWith(R.id.dia_amt).findViewById(R.id.yes).performClick();
        waitUntil("refusal", () -> "Insufficient balance: the entry fee is RS 100".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The second account is the one balanceOf reads below as CL1002. At 500 the fee of 100
        // leaves 400.
        server.state().getJSONArray("accounts").getJSONObject(1).put("balance", "500");
        row(list, 1).performClick();
        dialogWith(R.id.dia_amt).findViewById(R.id.yes).performClick();
        // peek, not get, so that started below can still take this intent.
        waitUntil("match screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = started(LiveMatchesDetailActivity.class);
        assertEquals("102", intent.getStringExtra("match_id"));
        assertEquals("1", intent.getStringExtra("match_type_id"));
        assertEquals("100", server.lastBody("postMatchEntryFee").getString("amount"));
        assertEquals("400", balanceOf("CL1002"));
        // The paid match opens with England as team one.
        assertEquals("England", text(shown(intent), R.id.team_one));
    }

    @Test
    public void matchScreenShowsTheMatchAndKeepsItCurrent() throws Exception {
        // Every expected value here comes from match 101 and CL1001's account in the server state.
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        assertEquals("India", text(a, R.id.team_one));
        assertEquals("Australia", text(a, R.id.team_two));
        assertEquals("86/2", text(a, R.id.score));
        // The overs read over.ball, so after ball is set to 4 below the same field reads (9.4
        // OVS).
        assertEquals("(9.3 OVS)", text(a, R.id.overs));
        assertEquals("0/0", text(a, R.id.score_two));
        assertEquals("Bet Open", text(a, R.id.ball_msg_txt));
        assertEquals(res(R.color.color_green), colour(a, R.id.ball_msg_txt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.floating_message).getVisibility());
        assertEquals("Welcome! Match and session bets are open for India vs Australia", text(a, R.id.floating_message));
        // The balance line joins the user name and the balance with " : ".
        assertEquals("CL1001 : 10000", text(a, R.id.balance_center));

        View india = row(a, R.id.runner_recycler, 0);
        assertEquals("India", text(india, R.id.favorite_team));
        assertEquals("0.85", text(india, R.id.lagai_rate));
        assertEquals("0.90", text(india, R.id.khai_rate));
        assertEquals("245", text(india, R.id.position));
        assertEquals(2, rows(a.findViewById(R.id.runner_recycler)));
        assertEquals("52", text(row(a, R.id.session_recycler, 0), R.id.lagai_value));
        assertEquals(2, rows(a.findViewById(R.id.session_recycler)));
        assertEquals("Even", text(row(a, R.id.ev_odd_recycler, 0), R.id.lagai_value));
        // The upcoming list and the user's bets load from separate answers, so they are waited for
        // rather than read at once.
        waitUntil("upcoming and my bets", () -> rows(a.findViewById(R.id.upcoming_recycler)) == 2
                && rows(a.findViewById(R.id.rate_main_recycler)) == 2);
        assertEquals("England", text(row(a, R.id.upcoming_recycler, 0), R.id.team_one_upcoming));
        View lastBet = row(a, R.id.rate_main_recycler, 0);
        assertEquals("KHAI", text(lastBet, R.id.mode));
        assertEquals("200", text(lastBet, R.id.amount));
        assertEquals(2, rows(a.findViewById(R.id.session_main_recycler)));
        assertEquals("400", text(a, R.id.total_amount));
        assertEquals("17", text(row(a, R.id.session_result_recycler, 0), R.id.declare_txt));
        assertEquals("300", text(a, R.id.tot_bet_amt));

        // Score 86 becomes 91 and ball 3 becomes 4 in the server state; the next refresh must show
        // 91/2.
        match("101").getJSONArray("scores").getJSONObject(0).put("score", "91").put("ball", "4");
        // A status of 0 hides the floating message on that refresh.
        match("101").put("flash_message_status", "0");
        refreshed("new score", () -> text(a, R.id.score).equals("91/2"));
        assertEquals("(9.4 OVS)", text(a, R.id.overs));
        assertEquals(View.GONE, a.findViewById(R.id.floating_message).getVisibility());

        // Clearing the active network and sending the connectivity broadcast makes the screen show
        // its dialog. Its yes button finishes the screen.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        dialogWith(R.id.yes).findViewById(R.id.yes).performClick();
        assertTrue(a.isFinishing());
    }

    private static long refreshes() {
        // Counts the betDetailApis requests, the call each refresh of the match screen sends.
        return server.requests().stream().filter("betDetailApis"::equals).count();
    }

    @Test
    public void matchScreenKeepsOneRefreshLoopAndNoneWhileAway() throws Exception {
        match("101").put("flash_message_status", "0"); // no scrolling message, so only idleFor moves the clock
        row(matchList(dashboard("CL1001", "client123"), R.id.live, LiveMatchesFragment.class), 0).performClick();
        // A controller is kept so the test can pause and resume the screen itself.
        ActivityController<LiveMatchesDetailActivity> screen = Robolectric.buildActivity(LiveMatchesDetailActivity.class,
                started(LiveMatchesDetailActivity.class)).setup();
        // the create's load and the resume's refresh have both answered
        waitUntil("first answers", () -> refreshes() >= 2 && answered());
        long base = refreshes();
        // Each idled second must be followed by one more request, counted from base after both
        // first answers are in.
        for (int i = 1; i <= 3; i++) {
            long sent = base + i;
            idleFor(1000);
            waitUntil("refresh " + i, () -> refreshes() >= sent && answered());
        }
        // The sleep gives any second loop time to send. A count above base + 3 would mean more
        // than one refresh per second.
        Thread.sleep(500);
        waitUntil("answers", () -> answered());
        assertEquals("one refresh a second", base + 3, refreshes());

        // One more second queues a refresh. The screen is paused while that request is still
        // unanswered.
        idleFor(1000);
        while (refreshes() < base + 4) Thread.sleep(10);
        screen.pause(); // left before that refresh answers
        // The late answer arrives after the pause; the following three seconds must send nothing,
        // so that answer did not restart the loop.
        waitUntil("late answer", () -> answered());
        idleFor(3000);
        Thread.sleep(500);
        assertEquals(base + 4, refreshes());

        // Resuming must start exactly one loop again, giving one more request.
        screen.resume();
        waitUntil("refreshing again", () -> refreshes() == base + 5);
    }

    @Test
    public void upcomingMatchOpensItsScreenWhereAMatchBetIsTaken() throws Exception {
        LiveMatchesDetailActivity first = liveMatch("CL1001", "client123");
        waitUntil("upcoming", () -> rows(first.findViewById(R.id.upcoming_recycler)) == 2);
        // Upcoming row 0 asks for the entry fee. The dialog is dismissed unpaid.
        row(first, R.id.upcoming_recycler, 0).performClick();
        assertEquals("RS 100", dialogText(R.id.dia_amt));
        dialogWith(R.id.dia_amt).dismiss();

        // Row 1 is match 103, which opens without a fee; the first screen finishes as it does.
        View test = row(first, R.id.upcoming_recycler, 1);
        assertEquals("Pakistan", text(test, R.id.team_one_upcoming));
        test.performClick();
        Intent intent = started(LiveMatchesDetailActivity.class);
        assertEquals("103", intent.getStringExtra("match_id"));
        assertEquals("3", intent.getStringExtra("match_type_id"));
        assertTrue(first.isFinishing());

        LiveMatchesDetailActivity a = shown(intent);
        // This match type shows a first-innings line in place of the live score.
        assertEquals("1st INGS:312/10", text(a, R.id.evningTeam1));
        // A third runner, Draw, appears for this match.
        View draw = row(a, R.id.runner_recycler, 2);
        assertEquals("Draw", text(draw, R.id.favorite_team));
        // A bet of 100 on Draw's lagai rate must be accepted and appear in the user's bets, taking
        // CL1001's balance from 10000 to 9900.
        bet(draw.findViewById(R.id.lagai_rate), "100");
        accepted();
        refreshed("my bets", () -> rows(a.findViewById(R.id.rate_main_recycler)) == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rate_lin_lay1).getVisibility());
        assertEquals("Draw", text(row(a, R.id.rate_main_recycler, 0), R.id.team1));
        assertEquals("9900", balanceOf("CL1001"));
    }

    @Test
    public void betMessageDecidesTheBallStatusAndLocksTheRates() throws Exception {
        // Bet Lock is set before the screen opens. The rates then read 0.0 and the cells cannot be
        // tapped.
        match("101").put("bet_msg", "Bet Lock");
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        assertEquals("Bet Lock", text(a, R.id.ball_msg_txt));
        assertEquals(res(R.color.color_Yellow_Light), colour(a, R.id.ball_msg_txt));
        View india = row(a, R.id.runner_recycler, 0);
        assertEquals("0.0", text(india, R.id.lagai_rate));
        assertEquals("0.0", text(india, R.id.khai_rate));
        assertFalse(india.findViewById(R.id.lagai_rate).isClickable());
        assertFalse(india.findViewById(R.id.khai_rate).isClickable());

        // The lowercase "ball start" message is shown as "Ball Start" beside the animated image,
        // the status text is hidden, and the rates stay locked.
        match("101").put("bet_msg", "ball start");
        refreshed("ball start", () -> a.findViewById(R.id.gifImageView).getVisibility() == View.VISIBLE);
        assertEquals("Ball Start", text(a, R.id.bet_msg_txt));
        assertEquals(View.GONE, a.findViewById(R.id.ball_msg_txt).getVisibility());
        assertFalse(row(a, R.id.runner_recycler, 0).findViewById(R.id.khai_rate).isClickable());

        // A boundary message swaps the animated image for the still one.
        match("101").put("bet_msg", "4 Run");
        refreshed("four", () -> a.findViewById(R.id.static_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.gifImageView).getVisibility());

        // Bet Open unlocks the rate cells, and the real rate 0.85 shows again.
        match("101").put("bet_msg", "Bet Open");
        refreshed("open", () -> row(a, R.id.runner_recycler, 0).findViewById(R.id.lagai_rate).isClickable());
        assertEquals("0.85", text(row(a, R.id.runner_recycler, 0), R.id.lagai_rate));
    }

    @Test
    public void declaredMatchClosesTheLiveScreen() throws Exception {
        LiveMatchesDetailActivity a = liveMatch("CL1001", "client123");
        // A declared result with a winner makes the next refresh finish the live screen.
        match("101").put("declair", "Yes").put("winner", "India");
        refreshed("closed", a::isFinishing);
    }
}
