/*
 * Drives the one-time-code screen with Robolectric after a login. It checks that a right client
 * code opens the terms screen and that an admin code goes to the admin endpoint. It checks that a
 * wrong code is refused with a toast and that the resend link only works once its countdown ends.
 * It also checks the periodic session check, which stops with the screen or sends the user back to
 * login when the server drops the session. Server effects are read back as the endpoint names
 * requested and the last body each one received, and the tests wait on a condition where a request
 * or toast arrives later.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.syvara.OTPRecive.OTPScreenAvtivity;
import com.syvara.activity.LoginActivity;
import com.syvara.activity.Term_And_Condn_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J3: the one-time code screen. */
public class OtpTest extends AuthFlow {

    @Test
    public void typingTheShownCodeVerifiesItAndOpensTheTerms() {
        // Logging in as a client lands on the code screen, which shows the account's mobile number
        // with its country prefix.
        OTPScreenAvtivity otp = login("CL1001", "client123");
        assertEquals("+91 9876543210", text(otp, R.id.textNumber));
        String code = textedCode("CL1001");
        // Typing the full code is enough: no button is pressed before the terms screen is
        // expected, so completing the field itself submits the code.
        type(otp, R.id.otp_view, code);
        next(Term_And_Condn_Activity.class);
        // Checks the digits actually sent to the client endpoint, not just that the screen moved
        // on.
        assertEquals(code, server.lastBody("verifyClientOtp").optString("otp"));
    }

    @Test
    public void anAdminCodeIsCheckedAsAdmin() {
        OTPScreenAvtivity otp = login("admin", "admin123");
        type(otp, R.id.otp_view, textedCode("admin"));
        next(Term_And_Condn_Activity.class);
        // An admin login must use the admin endpoint, and the check at the end confirms the client
        // endpoint is never hit on this path.
        assertTrue(server.requests().contains("verifyAdminOtp"));
        // the button checks the typed code the same way
        click(otp, R.id.validate_button);
        // A count of exactly two proves the button sent a fresh request rather than reusing the
        // first result.
        waitUntil("second admin check", () -> sent("verifyAdminOtp") == 2);
        assertFalse(server.requests().contains("verifyClientOtp"));
    }

    @Test
    public void sessionChecksStopOnceTheCodeScreenIsGone() throws InterruptedException {
        LoginActivity login = openLogin();
        type(login, R.id.username, "CL1002");
        type(login, R.id.password, "client456");
        click(login, R.id.login_button);
        // next returns the intent the login screen started, and building the code screen from it
        // through a controller lets the test pause, stop and destroy that screen itself later.
        ActivityController<OTPScreenAvtivity> screen = Robolectric.buildActivity(OTPScreenAvtivity.class,
                next(OTPScreenAvtivity.class)).setup();
        // Two seconds of clock time are enough for the first session check, and the wait then
        // confirms exactly one went out.
        idleFor(2000);
        waitUntil("session check", () -> sent("autologout") == 1);
        type(screen.get(), R.id.otp_view, textedCode("CL1002"));
        next(Term_And_Condn_Activity.class);
        // Ending the screen's lifecycle is what must stop further session checks.
        screen.pause().stop().destroy();

        // Four more seconds would hold at least one further check if any were still scheduled, so
        // a count still at one shows the checks stopped.
        idleFor(4000);
        Thread.sleep(1000); // time for any check sent to reach the stand-in
        assertEquals(1, sent("autologout"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        OTPScreenAvtivity otp = login("CL1002", "client456");
        // Adds one to the right code modulo 10000 and pads to four digits, so the guess always
        // differs but keeps the length: 1234 gives 1235, and 9999 gives 0000.
        String wrong = String.format("%04d", (Integer.parseInt(textedCode("CL1002")) + 1) % 10000);
        type(otp, R.id.otp_view, wrong);
        waitUntil("refusal toast", () -> "Enter valid Otp".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must not start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void resendCodeAsksTheServerOnlyAfterTheCountdown() {
        OTPScreenAvtivity otp = login("CL1002", "client456");
        // The countdown starts near thirty seconds; the pattern allows 30 or 31 to absorb a second
        // of drift, and the same slack is used at twenty and after the resend.
        assertTrue(text(otp, R.id.resentCodeText).matches("00: 3[01]"));
        click(otp, R.id.resentCodeText);
        // Tapping during the countdown must do nothing, so no toast may appear.
        assertNull("resent during the countdown", ShadowToast.getTextOfLatestToast());
        idleFor(10_000);
        assertTrue(text(otp, R.id.resentCodeText).matches("00: 2[01]"));
        // Ten plus twenty-one seconds passes the thirty-second countdown, after which the link
        // reads RESEND CODE.
        idleFor(21_000);
        assertEquals("RESEND CODE", text(otp, R.id.resentCodeText));

        click(otp, R.id.resentCodeText);
        assertEquals("OTP Sent", ShadowToast.getTextOfLatestToast());
        waitUntil("resendOTP", () -> server.requests().contains("resendOTP"));
        assertEquals(1, sent("resendOTP"));
        // The resend must carry the token stored at login. The default of "-" makes a missing
        // stored token fail against a missing body field, which reads as empty.
        assertEquals(RuntimeEnvironment.getApplication().getSharedPreferences("BettingApp", Context.MODE_PRIVATE)
                .getString("auth_token", "-"), server.lastBody("resendOTP").optString("access_token"));
        // After a successful resend the countdown starts over from about thirty seconds.
        assertTrue("counting again", text(otp, R.id.resentCodeText).matches("00: 3[01]"));
    }

    @Test
    public void aClientSessionEndedByTheServerReturnsToLogin() {
        login("CL1002", "client456");
        // The first check after two seconds finds the session live, so the app stays where it is.
        idleFor(2000);
        waitUntil("first session check", () -> server.requests().contains("autologout"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        server.reset(); // the service ends every session
        // The next check finds no session and must send the user to login, show the logout toast
        // and wipe every stored preference.
        idleFor(2000);
        next(LoginActivity.class);
        assertEquals("Logout has been successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("BettingApp", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
