/*
 * Drives the client and admin dashboards end to end against the test service, using the login and
 * dashboard helpers of DashTest and the click, wait and clock helpers it inherits. Each test logs
 * in for real and then acts as the user would, with clicks, back keys and drawn frames for the
 * drawer animation. It then checks the visible texts, the activities and services started, the
 * toasts, and the request bodies and state the service records. Some tests edit the service's
 * state or call server.reset() to force a refusal. That edit must come before the request it is
 * meant to affect.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.syvara.OTPRecive.LogoutService;
import com.syvara.activity.ChangePasswordActivity;
import com.syvara.activity.DashBoardActivity;
import com.syvara.activity.LoginActivity;
import com.syvara.app.AppController;
import com.syvara.constants.AutoLogoutExecuteAsync;
import com.syvara.fragments.AllMatchesFragment;
import com.syvara.fragments.LiveMatchTypeFragment;
import com.syvara.fragments.LiveMatchesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J7-J10, J18-J21, J24: the client dashboard and the screens it opens. */
public class DashboardTest extends DashTest {

    /**
     * Sends both halves of a back press. Activity tracks the down event and calls onBackPressed on
     * the matching up event, so a down event alone would not act.
     */
    static void backKey(DashBoardActivity dash) {
        dash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Polls rather than asserting at once, because the header changes only after the click
     * returns, once the new screen is in place.
     */
    static void showsHeader(DashBoardActivity dash, String header) {
        waitUntil("header " + header, () -> text(dash, R.id.headerText).equals(header));
    }

    // J7
    @Test
    public void dashboardShowsUserAndCardsAndNavigates() {
        // CL1002's profile fills the name line as name plus id, and the coins answer fills the
        // balance line as the id, " : " and the coin count.
        DashBoardActivity dash = dashboard("CL1002", "client456");
        assertEquals("Sunil Verma (CL1002)", text(dash, R.id.user_name));
        assertEquals("CL1002 : 60", text(dash, R.id.balance));
        assertEquals("SYVARA", text(dash, R.id.headerText));
        assertEquals(Arrays.asList("Live Matches", "All Matches", "My Diary", "Change Password", "Terms & Conditions", "Logout"),
                screen(dash));

        // The drawer opens by animation, so frames() must draw it before isDrawerOpen reports
        // true. The same holds when a drawer item closes it.
        click(dash, R.id.side_btn);
        frames(dash);
        assertTrue(dash.drawer.isDrawerOpen(GravityCompat.START));
        click(dash, R.id.my_diary_lin_lay);
        showsHeader(dash, "MY DIARY");
        frames(dash);
        assertFalse(dash.drawer.isDrawerOpen(GravityCompat.START));
        click(dash, R.id.back_btn);
        showsHeader(dash, "SYVARA");

        // Terms is also reachable from a home card. A back key from it returns home, just as
        // back_btn did from My Diary.
        click(dash, R.id.term_and_cond);
        showsHeader(dash, "TERM & CONDITIONS");
        backKey(dash);
        showsHeader(dash, "SYVARA");

        // On the home screen the first back press only shows the warning toast. An immediate
        // second press finishes the activity.
        backKey(dash);
        assertEquals("Double Tap To Close App", ShadowToast.getTextOfLatestToast());
        assertFalse(dash.isFinishing());
        backKey(dash);
        assertTrue(dash.isFinishing());
    }

    // J7 rules: a coin with a leading "-" shows 0; two presses 2 s apart do not exit; an open drawer
    // closes on the first press, which still counts toward the exit.
    @Test
    public void negativeCoinsShowZeroAndDoubleBackNeedsTwoQuickPresses() throws Exception {
        // The balance is edited in the service's state after login but before the dashboard
        // starts, so the first coins answer already carries "-250", which must show as 0.
        login("CL1002", "client456");
        server.state().getJSONArray("accounts").getJSONObject(1).put("balance", "-250");
        DashBoardActivity dash = launch(DashBoardActivity.class, new Intent());
        waitUntil("coins", () -> text(dash, R.id.balance).equals("CL1002 : 0"));

        // The 2100 ms gap is longer than the exit window, as the assertion shows. The second press
        // therefore starts a new pair instead of exiting.
        backKey(dash);
        idleFor(2100);
        backKey(dash);
        assertFalse(dash.isFinishing());

        // This wait lets the earlier press expire, so the drawer's back press below is the first
        // of a fresh pair.
        idleFor(2100);
        click(dash, R.id.side_btn);
        frames(dash);
        assertTrue(dash.drawer.isDrawerOpen(GravityCompat.START));
        // This press only closes the drawer, yet the next press exits, which shows it counted as
        // the first press of the pair.
        backKey(dash);
        frames(dash);
        assertFalse(dash.drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(dash.isFinishing());
        backKey(dash);
        assertTrue(dash.isFinishing());
    }

    // J8: logout from the drawer, the dashboard card, the change-password screen and the admin drawer
    @Test
    public void logoutFromEveryPlaceReturnsToLogin() {
        // Each logout is checked by loggedOut, and a fresh login precedes the next one because the
        // previous logout ended the session.
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.side_btn);
        click(dash, R.id.logout_lin_lay);
        loggedOut("logout");
        // A client logout also empties the stored login_type.
        assertEquals("", pref("login_type"));

        dash = dashboard("CL1002", "client456");
        click(dash, R.id.logout);
        loggedOut("logout");
        assertTrue(dash.isFinishing());

        // ChangePasswordActivity is launched straight after login, with no dashboard, and its own
        // logout item is used.
        login("CL1001", "client123");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class, new Intent());
        click(change, R.id.logout_lin_lay);
        loggedOut("logout");

        // An admin logout goes to admin_logout with auth_token_admin. That is why loggedOut gets
        // that endpoint here and the admin token is checked empty afterwards.
        dash = dashboard("admin", "admin123");
        click(dash, R.id.side_btn);
        click(dash, R.id.logout_lin_lay);
        loggedOut("admin_logout");
        assertEquals("", pref("auth_token_admin"));
        assertTrue(dash.isFinishing());
    }

    /**
     * The token is read before waiting because a successful logout empties auth_token, as the last
     * check confirms. The stored value is then compared with the access_token the service
     * received. The toast record is reset at the end so the next call's showedToast cannot match
     * this logout's toast.
     */
    private static void loggedOut(String endpoint) {
        String token = pref(endpoint.equals("logout") ? "auth_token" : "auth_token_admin");
        waitUntil("Login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(LoginActivity.class);
        assertEquals(token, server.lastBody(endpoint).optString("access_token"));
        assertTrue(ShadowToast.showedToast("Logout successfully"));
        assertEquals("", pref("auth_token"));
        ShadowToast.reset();
    }

    // J8 rule: a refused logout (the session already ended) shows the server's message and stays
    @Test
    public void refusedLogoutStaysOnDashboard() {
        DashBoardActivity dash = dashboard("CL1002", "client456");
        // After server.reset() the logout is answered with the refusal awaited below. The
        // dashboard must then neither finish nor start another activity.
        server.reset();
        click(dash, R.id.logout);
        waitUntil("toast", () -> "Invalid access token".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // J9
    @Test
    public void logoutServiceReturnsToLoginWhenLoggedInElsewhere() throws Exception {
        dashboard("CL1002", "client456");
        // The client dashboard asks for LogoutService. Robolectric only records started services,
        // so the test builds and starts the service from that intent itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LogoutService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LogoutService.class, service).create().startCommand(0, 1);

        // Each idleFor(2000) moves the clock on so another autologout poll goes out. While the
        // session is still valid, no poll starts an activity.
        idleFor(2000);
        waitUntil("first poll", () -> server.requests().contains("autologout"));
        idleFor(2000);
        waitUntil("second poll", () -> count("autologout") >= 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Logging in again directly on the service ends this device's session. The next poll then
        // sends the app to Login with the service's message and clears auth_token.
        loginElsewhere("CL1002", "client456");
        idleFor(2000);
        waitUntil("Login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(LoginActivity.class);
        assertEquals("Logout has been successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("auth_token"));
        // The listener is added only after the return to Login, so it sees only requests queued
        // from then on. Four seconds with none queued shows that polling stopped.
        List<String> sent = new ArrayList<>();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.add(request.getUrl());
        });
        idleFor(4000);
        assertEquals("polling stopped", new ArrayList<String>(), sent);
    }

    // J9 rule: a destroyed service polls no more
    @Test
    public void logoutServiceStopsPollingWhenDestroyed() {
        dashboard("CL1002", "client456");
        // Only create() runs, with no start command, yet a poll still goes out, so polling begins
        // on creation.
        ServiceController<LogoutService> service = Robolectric.buildService(LogoutService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        idleFor(2000);
        waitUntil("first poll", () -> count("autologout") == 1);
        // After destroy, four seconds of clock and all outstanding answers leave the count at the
        // single poll sent before.
        service.destroy();
        idleFor(4000);
        waitUntil("answers", DashTest::answered);
        assertEquals("polling stopped", 1, count("autologout"));
    }

    /**
     * Counts the recorded requests whose name equals endpoint exactly, so the same endpoint sent
     * twice counts as 2.
     */
    static int count(String endpoint) {
        int n = 0;
        for (String r : server.requests()) if (r.equals(endpoint)) n++;
        return n;
    }

    // J9 rule: the admin dashboard starts no LogoutService
    @Test
    public void adminDashboardStartsNoLogoutService() {
        // An admin login must start no service at all, unlike the client login in the previous
        // tests.
        dashboard("admin", "admin123");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    // J10
    @Test
    public void gameTypesWithLiveOrAllMatchesHeader() {
        // The Live list is checked exactly, including the "›" arrow that each game row shows as
        // its own text view. The All Matches list is checked by one game and by the getAllGameType
        // request it sends.
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.live);
        showsHeader(dash, "LIVE MATCHES");
        waitUntil("game types", () -> screen(dash).equals(Arrays.asList("Cricket", "›", "Football", "›")));
        click(dash, R.id.back_btn);
        showsHeader(dash, "SYVARA");
        click(dash, R.id.all_matches);
        showsHeader(dash, "ALL MATCHES");
        waitUntil("game types", () -> screen(dash).contains("Football"));
        assertTrue(server.requests().contains("getAllGameType"));
    }

    // J10 rule: a game row opens live or finished matches by fromLive, and back returns to the list
    @Test
    public void gameRowOpensByFromLiveAndBackReturnsToTheList() {
        // Opened from the drawer's All Matches item, the first game row must lead to
        // AllMatchesFragment with finished matches, and the request must carry that game's id "1".
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.side_btn);
        click(dash, R.id.all_matches_lin_lay);
        tapFirstGame(dash);
        waitUntil("finished matches", () -> dash.currentFragment instanceof AllMatchesFragment && screen(dash).contains("Pakistan"));
        assertEquals("1", server.lastBody("getAllMatch").optString("game_id"));
        // A back key from the finished matches returns to the game list, which keeps the ALL
        // MATCHES header.
        backKey(dash);
        showsHeader(dash, "ALL MATCHES");
        assertTrue(dash.currentFragment instanceof LiveMatchTypeFragment);

        click(dash, R.id.back_btn);
        showsHeader(dash, "SYVARA");
        click(dash, R.id.side_btn);
        // The drawer's Live item leads the same first row to LiveMatchesFragment and
        // getInPlayMatch instead.
        click(dash, R.id.live_matches_lin_lay);
        tapFirstGame(dash);
        waitUntil("live matches", () -> dash.currentFragment instanceof LiveMatchesFragment && screen(dash).contains("Australia"));
        assertEquals("1", server.lastBody("getInPlayMatch").optString("game_id"));
        click(dash, R.id.back_btn);
        showsHeader(dash, "LIVE MATCHES");
    }

    // rule: answers that come after the dashboard has closed are dropped, from every screen
    @Test
    public void answersAfterTheDashboardClosedAreDropped() {
        login("CL1002", "client456");
        // Each path names what is open when the dashboard closes. Empty means the dashboard's own
        // first requests, one id means that card, and a second entry means that card and then its
        // first game row. Only the second entry's presence is used; its value is never read.
        int[][] paths = {{}, {R.id.my_diary}, {R.id.live}, {R.id.live, 0}, {R.id.all_matches, 0}};
        for (int[] path : paths) {
            // A fresh dashboard is built per path. For non-empty paths the setup and any card
            // click finish and their answers are awaited first, so only the final step's requests
            // are pending under the lock.
            ActivityController<DashBoardActivity> screen = Robolectric.buildActivity(DashBoardActivity.class, new Intent());
            DashBoardActivity dash = screen.get();
            if (path.length > 0) {
                screen.setup();
                waitUntil("dashboard", DashTest::answered);
            }
            if (path.length > 1) {
                click(dash, path[0]);
                waitUntil("game types", DashTest::answered);
            }
            // The service answers nothing while the test holds its lock, so the last step's requests
            // (the dashboard's own profile and coins, or the tapped screen's) are still out when the
            // user closes the dashboard, which a double back or a logout does by finishing it.
            synchronized (server) {
                if (path.length == 0) screen.setup();
                else if (path.length == 1) click(dash, path[0]);
                else tapFirstGame(dash);
                // Pending fragment transactions are run so the newly opened screen sends its
                // requests before finish().
                dash.getSupportFragmentManager().executePendingTransactions();
                dash.finish();
                // The controller takes the finished activity through pause, stop and destroy. The
                // held answers therefore reach a destroyed dashboard.
                screen.pause().stop().destroy();
            }
            // The path passes if the answers released with the lock are all handled without an
            // exception.
            waitUntil("late answers", DashTest::answered);
        }
    }

    /**
     * Waits until the game list shows Cricket, then clicks the first laid-out row of
     * all_matches_recycler.
     */
    private static void tapFirstGame(DashBoardActivity dash) {
        waitUntil("game types", () -> screen(dash).contains("Cricket"));
        RecyclerView list = dash.findViewById(R.id.all_matches_recycler);
        list.getChildAt(0).performClick();
    }

    // J18
    @Test
    public void myDiaryShowsTotalsAndOneRowPerMatch() {
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.my_diary);
        showsHeader(dash, "MY DIARY");
        RecyclerView list = dash.findViewById(R.id.my_diary_recycler);
        // The adapter is checked for presence because the list has no adapter until the diary data
        // is bound.
        waitUntil("diary rows", () -> list.getAdapter() != null);
        // the app shows the server's total_credit under Total Debit and total_debit under Total Credit
        assertEquals(Arrays.asList("Total Debit", "0", "Total Credit", "40", "Total Balance", "-40"), screen(dash).subList(0, 6));
        // rows() creates and binds a holder for every item, not only the laid-out rows, so all
        // three matches are read.
        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertEquals(Arrays.asList("India", "vs", "England", "20-12-2023", "07:00PM"), rows.get(0).subList(0, 5));
        assertEquals(Arrays.asList("New Zealand", "vs", "Pakistan", "05-10-2023", "02:00PM"), rows.get(2).subList(0, 5));
        // In the last row, entries 9 to 12 hold the match line and the last four hold the total
        // line. Both show 0, 40 and -40.
        assertEquals(Arrays.asList("Match", "0", "40", "-40"), rows.get(2).subList(9, 13));
        assertEquals(Arrays.asList("Total", "0", "40", "-40"), rows.get(2).subList(rows.get(2).size() - 4, rows.get(2).size()));
    }

    // J19
    @Test
    public void settingsSaveTheBetDifferenceOnTheServer() throws Exception {
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.side_btn);
        click(dash, R.id.setting_lin_lay);
        showsHeader(dash, "SETTING");
        // The page's name, mobile and bet difference come from a profile answer, so all answers
        // are awaited before the texts are read.
        waitUntil("the drawer's profile answer", DashTest::answered);
        assertEquals(Arrays.asList("Name", "Sunil Verma", "Mobile", "9812345678", "Bet Difference", "2", "Save"), screen(dash));
        ((Spinner) dash.findViewById(R.id.spinnerNom)).setSelection(4);
        // The Save button uses the id change_pass_btn, and a successful save returns to the home
        // screen.
        click(dash, R.id.change_pass_btn);
        showsHeader(dash, "SYVARA");
        // Spinner position 4 goes out as difference_no "4". The new value must then appear both in
        // the service's account entry and in the app's preferences.
        assertEquals("4", server.lastBody("updateClientBetDifference").optString("difference_no"));
        assertEquals("4", server.state().getJSONArray("accounts").getJSONObject(1).getString("difference_no"));
        assertEquals("4", pref("difference_no"));
    }

    // J19 rule: a refused change stays on Settings and keeps the stored value
    @Test
    public void refusedBetDifferenceStaysOnSettings() {
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.side_btn);
        click(dash, R.id.setting_lin_lay);
        showsHeader(dash, "SETTING");
        // After server.reset() the save is refused. The progress dialog closing marks the answer's
        // arrival, and the stored difference_no must keep the "2" shown before.
        server.reset();
        ((Spinner) dash.findViewById(R.id.spinnerNom)).setSelection(5);
        click(dash, R.id.change_pass_btn);
        waitUntil("answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("SETTING", text(dash, R.id.headerText));
        assertEquals("2", pref("difference_no"));
    }

    // J20
    @Test
    public void termsPageShowsTheServersTerms() {
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.side_btn);
        click(dash, R.id.termCond_lin_lay);
        showsHeader(dash, "TERM & CONDITIONS");
        // The terms arrive by request, so the wait looks for a known sentence. The text must begin
        // with the heading, show no raw <b> tag, and be the page's only visible text view.
        waitUntil("terms", () -> text(dash, R.id.terms_txt).contains("A bet cannot be cancelled once it is accepted."));
        assertTrue(text(dash, R.id.terms_txt).startsWith("Terms & Conditions"));
        assertFalse(text(dash, R.id.terms_txt).contains("<b>"));
        assertEquals(1, screen(dash).size());
    }

    // J21
    @Test
    public void changePasswordInsideTheDashboard() throws Exception {
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.change_pass);
        showsHeader(dash, "CHANGE PASSWORD");
        // The old password matches the login. After success the home screen returns with its
        // balance row visible again, and the service holds the new password.
        type(dash, "client456", "secret9", "secret9");
        click(dash, R.id.change_pass_btn);
        showsHeader(dash, "SYVARA");
        assertEquals(View.VISIBLE, dash.findViewById(R.id.balanceLayout).getVisibility());
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("secret9", server.state().getJSONArray("accounts").getJSONObject(1).getString("password"));
    }

    private static void type(DashBoardActivity dash, String old, String fresh, String confirm) {
        ((EditText) dash.findViewById(R.id.old_pass)).setText(old);
        ((EditText) dash.findViewById(R.id.new_pass)).setText(fresh);
        ((EditText) dash.findViewById(R.id.confirm_pass)).setText(confirm);
    }

    // J21 rules: each empty field and a mismatch get their toast and send nothing; show/hide swaps
    // the mask; a wrong old password shows the server's message and stays
    @Test
    public void changePasswordChecksFieldsAndShowsRefusals() {
        DashBoardActivity dash = dashboard("CL1002", "client456");
        click(dash, R.id.change_pass);
        showsHeader(dash, "CHANGE PASSWORD");
        // Each case gives old, new and confirm plus the expected toast. The fields are checked in
        // order, so every case fills the fields before the one that fails.
        String[][] cases = {{"", "a", "a", "Please enter your old password"}, {"x", "", "a", "Please enter a new password"},
                {"x", "a", "", "Please confirm your new password"}, {"x", "a", "b", "New password and confirm password do not match"}};
        for (String[] c : cases) {
            type(dash, c[0], c[1], c[2]);
            click(dash, R.id.change_pass_btn);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the four cases may reach the service.
        assertFalse(server.requests().contains("changePassword"));

        EditText old = dash.findViewById(R.id.old_pass);
        // view_pass removes the mask transformation so the old password shows plainly, and
        // hide_pass sets a mask back.
        click(dash, R.id.view_pass);
        assertNull(old.getTransformationMethod());
        click(dash, R.id.hide_pass);
        assertTrue(old.getTransformationMethod() != null);

        // A wrong old password passes the local checks and is refused by the service, so the toast
        // is awaited rather than read at once.
        type(dash, "wrong", "secret9", "secret9");
        click(dash, R.id.change_pass_btn);
        waitUntil("refusal", () -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CHANGE PASSWORD", text(dash, R.id.headerText));
    }

    // J24
    @Test
    public void autoLogoutTaskSendsTheRequest() {
        login("CL1002", "client456");
        // The task runs once with the application context after login. The autologout request it
        // sends must carry the token that login stored.
        new AutoLogoutExecuteAsync(RuntimeEnvironment.getApplication()).execute();
        waitUntil("autologout", () -> server.requests().contains("autologout"));
        assertEquals(pref("auth_token"), server.lastBody("autologout").optString("access_token"));
    }
}
