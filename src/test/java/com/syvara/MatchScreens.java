package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvara.activity.DashBoardActivity;
import com.syvara.activity.LiveMatchesDetailActivity;
import com.syvara.activity.LoginActivity;
import com.syvara.constants.CustomPreference;
import com.syvara.fragments.LiveMatchTypeFragment;
import com.syvara.fragments.LiveMatchesFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the match and bet tests: log in, walk to a list, read rows and dialogs, place a bet. */
public abstract class MatchScreens extends AppTest {

    /** Logs in through LoginActivity, marks the OTP step done as the OTP screen would, opens the dashboard. */
    static DashBoardActivity dashboard(String user, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.username)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        click(login, R.id.login_button);
        waitUntil("login", () -> !CustomPreference.readString(login, "auth_token", "").isEmpty());
        CustomPreference.writeString(login, "otpcom", "true");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return launch(DashBoardActivity.class, new Intent());
    }

    /** Dashboard card (R.id.live or R.id.all_matches) -> game types -> Cricket: that match list. */
    static RecyclerView matchList(DashBoardActivity dash, int card, Class<? extends Fragment> list) {
        click(dash, card);
        row(listOf(dash, LiveMatchTypeFragment.class), 0).performClick();
        return listOf(dash, list);
    }

    private static RecyclerView listOf(DashBoardActivity dash, Class<? extends Fragment> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(dash.currentFragment) && dash.currentFragment.getView() != null
                && rows(dash.currentFragment.getView().findViewById(R.id.all_matches_recycler)) > 0 && answered());
        return dash.currentFragment.getView().findViewById(R.id.all_matches_recycler);
    }

    /** The user taps the first live match (101) and its screen opens with the extras the row handed on. */
    static LiveMatchesDetailActivity liveMatch(String user, String password) {
        row(matchList(dashboard(user, password), R.id.live, LiveMatchesFragment.class), 0).performClick();
        return shown(started(LiveMatchesDetailActivity.class));
    }

    /** The match screen, once its lists are shown and every answer is in (a later one would rebind them). */
    static LiveMatchesDetailActivity shown(Intent intent) {
        LiveMatchesDetailActivity a = launch(LiveMatchesDetailActivity.class, intent);
        waitUntil("match screen", () -> rows(a.findViewById(R.id.runner_recycler)) > 0
                && text(a, R.id.balance_center).contains(" : ") && answered());
        return a;
    }

    static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row view at position, after laying the list out as a screen would. */
    static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static View row(android.app.Activity a, int list, int position) {
        return row(a.findViewById(list), position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int colour(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    static int colour(android.app.Activity a, int id) {
        return colour(a.getWindow().getDecorView(), id);
    }

    static int res(int colour) {
        return RuntimeEnvironment.getApplication().getColor(colour);
    }

    /** Waits for the newest dialog to be showing and to hold the view id. */
    static Dialog dialogWith(int id) {
        waitUntil("dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the bet-accepted dialog (it closes itself after a second, so it may be gone already). */
    static void accepted() {
        waitUntil("bet accepted", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
    }

    static String dialogText(int id) {
        return ((TextView) dialogWith(id).findViewById(id)).getText().toString();
    }

    /** The no-rate dialog's message (also used for rate changed, balance and zero amount); closes it. */
    static String refusal() {
        Dialog d = dialogWith(R.id.rate_txt);
        String msg = ((TextView) d.findViewById(R.id.rate_txt)).getText().toString();
        d.findViewById(R.id.cross_btn).performClick();
        return msg;
    }

    /** Taps a rate cell, types the amount, confirms and, for a positive amount, lets the 3 s countdown run. */
    static void bet(View cell, String amount) {
        cell.performClick();
        Dialog d = dialogWith(R.id.amount_auto);
        ((TextView) d.findViewById(R.id.amount_auto)).setText(amount);
        d.findViewById(R.id.yes).performClick();
        if (Integer.parseInt(amount) > 0) {
            dialogWith(R.id.circular_img);
            idleFor(3000);
        }
    }

    /** The countdown dialog just opened: it shows 3 and nothing is posted yet. */
    static Dialog countdownStarts() {
        Dialog timer = ShadowDialog.getLatestDialog();
        assertEquals("3", text(timer.getWindow().getDecorView(), R.id.timer_txt));
        assertFalse(server.requests().contains("postMatchBetApi") || server.requests().contains("postSessionBetApi"));
        return timer;
    }

    static JSONObject match(String id) throws Exception {
        return find(server.state().getJSONArray("matches"), "match_id", id);
    }

    static JSONObject find(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++)
            if (rows.getJSONObject(i).getString(key).equals(value)) return rows.getJSONObject(i);
        throw new AssertionError("no " + key + " " + value);
    }

    static String balanceOf(String user) throws Exception {
        return find(server.state().getJSONArray("accounts"), "username", user).getString("balance");
    }

    /** Waits for what the screen's one-second refresh shows, letting the clock run in short steps meanwhile. */
    static void refreshed(String what, java.util.function.BooleanSupplier cond) {
        waitUntil(what, () -> cond.getAsBoolean() || tick());
    }

    private static boolean tick() {
        idleFor(100);
        return false;
    }
}
