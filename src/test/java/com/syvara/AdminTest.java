/*
 * Drives the admin dashboard through its UI against the in-process betting server. The rates list
 * must pick up server edits on its one-second refresh. A client search must switch to that
 * client's live matches under a new token, while blank or unknown searches must leave the admin
 * where they are. Server state is edited while holding the server's monitor, and the looper is
 * then advanced so the next refresh fetches the edit.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.syvara.activity.DashBoardActivity;
import com.syvara.fragments.AdminDashboard;
import com.syvara.fragments.LiveMatchesFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J22: the admin dashboard. */
public class AdminTest extends DashTest {

    /**
     * Types into the header search box and presses its button, as a user would, so the app builds
     * the request itself.
     */
    private static void search(DashBoardActivity dash, String text) {
        ((EditText) dash.findViewById(R.id.headerSearch)).setText(text);
        click(dash, R.id.headerShowButton);
    }

    @Test
    public void ratesRefreshEverySecondAndSearchOpensTheClientsLiveMatches() throws Exception {
        DashBoardActivity dash = dashboard("admin", "admin123");
        assertEquals(View.VISIBLE, dash.findViewById(R.id.headerSeacrhLayout).getVisibility());
        RecyclerView list = dash.findViewById(R.id.adminListRecyclerView);
        waitUntil("rates", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("India", "0.85", "0.90", "Australia", "1.10", "0"), rows(list).get(0));
        assertEquals(3, rows(list).size());

        // This is the first rate of the first match in the server's live state; editing it changes
        // what the next poll returns.
        JSONObject india = server.state().getJSONArray("matches").getJSONObject(0).getJSONArray("rates").getJSONObject(0);
        synchronized (server) {
            india.put("lagai_rate", "0.88");
        }
        // One simulated second brings the next refresh tick, and waitUntil then lets its reply
        // arrive.
        idleFor(1000);
        waitUntil("new rate", () -> rows(list).get(0).get(1).equals("0.88"));
        synchronized (server) {
            india.put("khai_rate", "0.93");
        }
        idleFor(1000);
        waitUntil("new rate", () -> rows(list).get(0).get(2).equals("0.93"));

        // The app prefixes the typed number, so "1002" goes out as username "CL1002".
        search(dash, "1002");
        waitUntil("live matches", () -> dash.currentFragment instanceof LiveMatchesFragment && screen(dash).contains("Australia"));
        assertEquals("CL1002", server.lastBody("search_client").optString("username"));
        assertEquals(pref("auth_token_admin"), server.lastBody("search_client").optString("admin_id"));
        // The switch stores a separate client token and keeps the admin token under its own key.
        assertNotEquals(pref("auth_token_admin"), pref("auth_token"));
        assertEquals(pref("auth_token"), server.lastBody("getInPlayMatch").optString("access_token"));
        assertEquals("1", server.lastBody("getInPlayMatch").optString("game_id"));
        assertEquals("LIVE MATCHES", text(dash, R.id.headerText));
        assertEquals(View.GONE, dash.findViewById(R.id.headerSeacrhLayout).getVisibility());
        waitUntil("client's coins", () -> text(dash, R.id.balance).equals("CL1002 : 60"));
    }

    // rules: a pause without a stop keeps one refresh loop; a recycled row shows only its own
    // blocks; an empty reply empties the list
    @Test
    public void refreshStaysSingleAndRowsShowOnlyTheirOwnRates() throws Exception {
        login("admin", "admin123");
        ActivityController<DashBoardActivity> screen = Robolectric.buildActivity(DashBoardActivity.class, new Intent()).setup();
        RecyclerView list = screen.get().findViewById(R.id.adminListRecyclerView);
        waitUntil("rates", () -> list.getAdapter() != null && answered());

        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder bound first to row 2 (nine texts) and then to row 0 imitates recycling: after
        // the rebind it must show exactly row 0's six texts, with none of row 2's extra blocks.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 2);
        assertEquals(9, texts(holder.itemView).size());
        adapter.bindViewHolder(holder, 0);
        assertEquals(Arrays.asList("India", "0.85", "0.90", "Australia", "1.10", "0"), texts(holder.itemView));

        screen.pause().resume();
        long before = DashboardTest.count("getInPlayMatchBhaav");
        idleFor(3000);
        waitUntil("refreshes", DashTest::answered);
        // Three simulated seconds must add exactly three rates requests, one per second.
        assertEquals("one refresh a second", before + 3, DashboardTest.count("getInPlayMatchBhaav"));

        // Moving every match to game "2" makes the next rates reply come back empty, as the wait
        // below expects.
        synchronized (server) {
            for (int i = 0; i < server.state().getJSONArray("matches").length(); i++)
                server.state().getJSONArray("matches").getJSONObject(i).put("game_id", "2");
        }
        // Until that reply lands, the list still shows the old three rows.
        assertEquals(3, list.getChildCount());
        idleFor(1000);
        waitUntil("empty reply", DashTest::answered);
        idleFor(100); // the next frame lays the list out
        assertEquals(0, list.getChildCount());
    }

    // rules: a blank search sends nothing; an unknown client gets the server's message and the admin stays
    @Test
    public void blankOrUnknownSearchStaysOnAdminDashboard() {
        DashBoardActivity dash = dashboard("admin", "admin123");
        search(dash, "");
        search(dash, "9999");
        waitUntil("refusal", () -> "Client not found".equals(ShadowToast.getTextOfLatestToast()));
        // There is only one search_client request, so the blank search sent nothing and only
        // "9999" reached the server, as "CL9999".
        assertEquals(1, server.requests().stream().filter("search_client"::equals).count());
        assertEquals("CL9999", server.lastBody("search_client").optString("username"));
        assertTrue(dash.currentFragment instanceof AdminDashboard);
        // A failed search leaves the working token equal to the admin's token.
        assertEquals(pref("auth_token_admin"), pref("auth_token"));
    }
}
