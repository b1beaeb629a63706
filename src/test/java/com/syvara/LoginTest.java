/*
 * Tests the Login screen. A correct login sends the credentials with device_type 1 and opens the
 * code screen with the mobile number from the stored profile. Empty fields are refused on the
 * screen itself; a wrong password is refused by the server. Either way, no screen is started and
 * the login screen stays open.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.syvara.OTPRecive.OTPScreenAvtivity;
import com.syvara.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2: the Login screen. */
public class LoginTest extends AuthFlow {

    @Test
    public void goodLoginOpensTheOtpScreenWithTheStoredProfile() {
        OTPScreenAvtivity otp = login("CL1002", "client456");
        JSONObject sent = server.lastBody("login");
        // The request body carries the user name, the password and a device type of "1".
        assertEquals("CL1002", sent.optString("username"));
        assertEquals("client456", sent.optString("password"));
        assertEquals("1", sent.optString("device_type"));
        // mobile from the stored profile; the code goes to the phone alone, not to the app
        assertEquals("+91 9812345678", text(otp, R.id.textNumber));
        // The BettingApp preferences hold no OTP entry, so the app is not keeping the code.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("BettingApp", Context.MODE_PRIVATE).contains("OTP"));
        // the stored token is what the next request carries
        type(otp, R.id.otp_view, textedCode("CL1002"));
        waitUntil("code check", () -> server.requests().contains("verifyClientOtp"));
        // A non-empty access_token shows the login stored one before the code was checked.
        assertFalse(server.lastBody("verifyClientOtp").optString("access_token").isEmpty());
    }

    @Test
    public void emptyFieldsAreRefusedHereAndBadPasswordsByTheServer() {
        LoginActivity login = openLogin();
        // The empty fields are checked in order: user name first, then password.
        click(login, R.id.login_button);
        assertEquals("Please enter your username", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "CL1001");
        click(login, R.id.login_button);
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong");
        click(login, R.id.login_button);
        // Only the full form reaches the server; its refusal arrives later, so the test waits for
        // the toast.
        waitUntil("refusal toast", () -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The two taps refused on the screen sent nothing, so exactly one login request is
        // counted.
        assertEquals("only the full form is sent", 1, sent("login"));
        assertFalse(login.isFinishing());
    }
}
