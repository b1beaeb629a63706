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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J3: the one-time code screen. */
public class OtpTest extends AuthFlow {

    @Test
    public void typingTheShownCodeVerifiesItAndOpensTheTerms() {
        OTPScreenAvtivity otp = login("CL1001", "client123");
        assertTrue(text(otp, R.id.textNumber).startsWith("+91 9876543210,OTP= "));
        String code = shownCode(otp);
        type(otp, R.id.otp_view, code);
        next(Term_And_Condn_Activity.class);
        assertEquals(code, server.lastBody("verifyClientOtp").optString("otp"));
    }

    @Test
    public void anAdminCodeIsCheckedAsAdmin() {
        OTPScreenAvtivity otp = login("admin", "admin123");
        type(otp, R.id.otp_view, shownCode(otp));
        next(Term_And_Condn_Activity.class);
        assertTrue(server.requests().contains("verifyAdminOtp"));
        assertFalse(server.requests().contains("verifyClientOtp"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        OTPScreenAvtivity otp = login("CL1002", "client456");
        String wrong = String.format("%04d", (Integer.parseInt(shownCode(otp)) + 1) % 10000);
        type(otp, R.id.otp_view, wrong);
        waitUntil("refusal toast", () -> "Enter valid Otp".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void resendCodeAsksTheServerOnlyAfterTheCountdown() {
        OTPScreenAvtivity otp = login("CL1002", "client456");
        assertTrue(text(otp, R.id.resentCodeText).matches("00: 3[01]"));
        click(otp, R.id.resentCodeText);
        assertNull("resent during the countdown", ShadowToast.getTextOfLatestToast());
        idleFor(10_000);
        assertTrue(text(otp, R.id.resentCodeText).matches("00: 2[01]"));
        idleFor(21_000);
        assertEquals("RESEND CODE", text(otp, R.id.resentCodeText));

        click(otp, R.id.resentCodeText);
        assertEquals("OTP Sent", ShadowToast.getTextOfLatestToast());
        waitUntil("resendOTP", () -> server.requests().contains("resendOTP"));
        assertEquals(1, sent("resendOTP"));
        assertEquals(RuntimeEnvironment.getApplication().getSharedPreferences("BettingApp", Context.MODE_PRIVATE)
                .getString("auth_token", "-"), server.lastBody("resendOTP").optString("access_token"));
        assertTrue("counting again", text(otp, R.id.resentCodeText).matches("00: 3[01]"));
    }

    @Test
    public void aClientSessionEndedByTheServerReturnsToLogin() {
        login("CL1002", "client456");
        idleFor(2000);
        waitUntil("first session check", () -> server.requests().contains("autologout"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        server.reset(); // the service ends every session
        idleFor(2000);
        next(LoginActivity.class);
        assertEquals("Logout has been successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("BettingApp", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
