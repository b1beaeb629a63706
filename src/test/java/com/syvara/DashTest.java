package com.syvara;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvara.OTPRecive.OTPScreenAvtivity;
import com.syvara.activity.DashBoardActivity;
import com.syvara.activity.LoginActivity;
import com.syvara.constants.CustomPreference;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Shared setup for the dashboard tests: a real login through LoginActivity, then the dashboard. */
abstract class DashTest extends AppTest {

    /** Logs in through the login screen as the user would; returns once the OTP screen is started. */
    static void login(String user, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login, R.id.login_button);
        waitUntil("login answer", () -> !pref("auth_token").isEmpty());
        started(OTPScreenAvtivity.class);
        CustomPreference.writeString(RuntimeEnvironment.getApplication(), "otpcom", "true");
    }

    /** A logged-in dashboard, with its first answers (coins and profile) shown. */
    static DashBoardActivity dashboard(String user, String password) {
        login(user, password);
        DashBoardActivity dash = launch(DashBoardActivity.class, new Intent());
        waitUntil("profile", () -> !text(dash, R.id.user_name).isEmpty() && !text(dash, R.id.balance).isEmpty());
        return dash;
    }

    /** The same user logs in on another device, straight to the service; the app's session ends. */
    static void loginElsewhere(String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(new JSONObject().put("betting_app", new JSONObject().put("username", user)
                .put("password", password)).toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Draws the screen a few times, as the display would, so that animations (the drawer) run. */
    static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            idleFor(400);
        }
    }

    static String pref(String key) {
        return CustomPreference.readString(RuntimeEnvironment.getApplication(), key, "");
    }

    /** The texts of the visible text views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Every row of the list as its adapter binds it. */
    static List<List<String>> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    /** The texts of the screen now in the dashboard's fragment container. */
    static List<String> screen(DashBoardActivity dash) {
        return texts(dash.findViewById(R.id.container));
    }
}
