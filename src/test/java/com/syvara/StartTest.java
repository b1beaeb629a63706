/*
 * Covers the splash screen: its name and hidden retry button while online, the three-second wait
 * before moving on, and the offline message whose retry button moves on only once a network is
 * back. It also covers the routing that the splash and retry both apply from stored preferences. A
 * stored token without a confirmed code sends the user to login and clears every preference. A
 * confirmed code with first_login_status "0" leads to the password change screen, and "1" leads to
 * the dashboard. Each case edits the preference file the app reads, launches the splash and
 * inspects the next started activity.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.syvara.activity.ChangePasswordActivity;
import com.syvara.activity.DashBoardActivity;
import com.syvara.activity.LoginActivity;
import com.syvara.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1: the splash and where it leads. */
public class StartTest extends AuthFlow {

    /**
     * The preference file the app keeps its session in; tests write it before launching the splash
     * to choose a route.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BettingApp", Context.MODE_PRIVATE);
    }

    /**
     * Peeks without removing, so null means no screen has been started since the last one was
     * taken.
     */
    private static Object nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void splashShowsTheNameThenLoginAfterThreeSeconds() {
        MainActivity splash = launch(MainActivity.class, null);
        assertEquals("Syvara", text(splash, R.id.app_name));
        assertEquals(View.GONE, splash.findViewById(R.id.retry_btn).getVisibility());
        // Just under three seconds, nothing may start; the extra 100 ms in the next step reaches
        // exactly three seconds, when the splash must open login.
        idleFor(2900);
        assertNull("left the splash before 3 s", nextStarted());
        idleFor(100);
        launch(LoginActivity.class, started(LoginActivity.class));
    }

    @Test
    public void withoutNetworkShowsMessageAndRetryOpensLoginOnceOnline() {
        // Keeps the current network info so the online state can be put back after simulating no
        // network with null.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity splash = launch(MainActivity.class, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.connection_txt).getVisibility());
        assertEquals("No internet connection. Please check your network and try again.", text(splash, R.id.connection_txt));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.retry_btn).getVisibility());
        // Letting the splash's usual three seconds pass and tapping retry while still offline must
        // not move on.
        idleFor(3000);
        click(splash, R.id.retry_btn);
        assertNull("moved on without a network", nextStarted());

        // With the network restored, one retry tap opens login.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(splash, R.id.retry_btn);
        started(LoginActivity.class);
    }

    @Test
    public void retryRoutesBySessionAsTheSplashDoes() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // logged in offline but the code never entered: the half session is dropped
        prefs().edit().putString("auth_token", "t1").putString("otpcom", "").commit();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity splash = launch(MainActivity.class, null);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry must apply the same session rules as the timed splash.
        click(splash, R.id.retry_btn);
        started(LoginActivity.class);
        // A size of zero shows the whole file was cleared, not just the token.
        assertEquals(0, prefs().getAll().size());

        // code entered, first login: the password must be changed
        prefs().edit().putString("auth_token", "t1").putString("otpcom", "true").putString("first_login_status", "0").commit();
        // The preferences written above persist, and going offline again forces the route through
        // the retry button.
        shadowOf(cm).setActiveNetworkInfo(null);
        splash = launch(MainActivity.class, null);
        shadowOf(cm).setActiveNetworkInfo(online);
        click(splash, R.id.retry_btn);
        started(ChangePasswordActivity.class);
    }

    @Test
    public void splashRoutesBySession() {
        // logged in but the code never entered: the half session is dropped
        prefs().edit().putString("auth_token", "t1").putString("otpcom", "").putString("fullname", "A").commit();
        launch(MainActivity.class, null);
        idleFor(3000);
        started(LoginActivity.class);
        // fullname is gone too, so dropping a half session clears unrelated keys as well.
        assertEquals(0, prefs().getAll().size());

        // code entered, first login: the password must be changed
        prefs().edit().putString("auth_token", "t1").putString("otpcom", "true").putString("first_login_status", "0").commit();
        launch(MainActivity.class, null);
        idleFor(3000);
        started(ChangePasswordActivity.class);

        // The token and confirmed code stay from the previous step; changing only the first-login
        // flag is enough to route to the dashboard.
        prefs().edit().putString("first_login_status", "1").commit();
        launch(MainActivity.class, null);
        idleFor(3000);
        started(DashBoardActivity.class);
    }
}
