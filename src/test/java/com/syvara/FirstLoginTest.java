/*
 * Tests the first-login path that follows the code check: the terms screen, the forced password
 * change and the passcode screen, each driven through the real activities under Robolectric.
 * AuthFlow helpers bring a user to the needed screen. The tests then tap views, read the latest
 * toast, check which activity is started next and inspect the request bodies the server recorded.
 * CL1001 is the account sent on to the password change after the terms. CL1002 goes from the terms
 * straight to the dashboard. The passcode tests open PasscodeActivity from a plain intent.
 */
package com.syvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syvara.activity.ChangePasswordActivity;
import com.syvara.activity.DashBoardActivity;
import com.syvara.activity.LoginActivity;
import com.syvara.activity.PasscodeActivity;
import com.syvara.activity.Term_And_Condn_Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J4 terms acceptance, J5 the forced password change, J6 the passcode screen. */
public class FirstLoginTest extends AuthFlow {

    /**
     * peekNextStartedActivity leaves the intent queued, so a later started or next call can still
     * take it; the tests use a null result to prove no screen was opened.
     */
    private static Object nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** CL1001's first login, through code and terms, to the change-password screen. */
    private static ChangePasswordActivity changePasswordScreen() {
        // Reaches the terms as CL1001, whose acceptance leads to the password change rather than
        // the dashboard.
        Term_And_Condn_Activity terms = terms("CL1001", "client123");
        ((CheckBox) terms.findViewById(R.id.checkTermAndCondition)).setChecked(true);
        click(terms, R.id.next_btn);
        // The intent the terms screen started is launched as a real activity, so callers act on
        // the screen the app itself would show.
        return launch(ChangePasswordActivity.class, started(ChangePasswordActivity.class));
    }

    // J4
    @Test
    public void acceptedTermsLeadAFirstLoginToChangePassword() {
        Term_And_Condn_Activity terms = terms("CL1001", "client123");
        // Reading a line of the terms shows the screen loaded its text before anything is
        // accepted.
        assertTrue(text(terms, R.id.terms_txt).contains("A bet cannot be cancelled once it is accepted."));
        // Here the box is ticked by a click, as a user would.
        click(terms, R.id.checkTermAndCondition);
        click(terms, R.id.next_btn);
        started(ChangePasswordActivity.class);
    }

    @Test
    public void termsNeedTheTickAndLeadOthersToTheDashboard() {
        // CL1002's first login skips the password change, so this account shows where agreeing
        // leads for other users.
        Term_And_Condn_Activity terms = terms("CL1002", "client456");
        click(terms, R.id.next_btn);
        assertEquals("Please agree term and condition!", ShadowToast.getTextOfLatestToast());
        // Without the tick the toast is the only response; no activity is queued.
        assertNull(nextStarted());
        click(terms, R.id.checkTermAndCondition);
        click(terms, R.id.next_btn);
        started(DashBoardActivity.class);
    }

    // J5
    @Test
    public void newPasswordIsSavedAndOpensTheDashboard() {
        ChangePasswordActivity screen = changePasswordScreen();
        // The fields are filled in the order the checks run: old, new, then a matching
        // confirmation.
        type(screen, R.id.old_pass, "client123");
        type(screen, R.id.new_pass, "secret99");
        type(screen, R.id.confirm_pass, "secret99");
        click(screen, R.id.change_pass_btn);
        next(DashBoardActivity.class);
        // Read after the dashboard has started, so this is the toast shown on the server's success
        // answer.
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // The body carries the old password as old_password and the new one as password; the
        // confirmation is not looked for in it.
        JSONObject sent = server.lastBody("changePassword");
        assertEquals("client123", sent.optString("old_password"));
        assertEquals("secret99", sent.optString("password"));
    }

    @Test
    public void changePasswordChecksFieldsAndShowsTheServersRefusal() {
        ChangePasswordActivity screen = changePasswordScreen();
        // Each tap below has one more field filled than the last, so each toast names the first
        // field still missing: old, new, confirm, then the mismatch.
        click(screen, R.id.change_pass_btn);
        assertEquals("Please enter your old password", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.old_pass, "wrong");
        click(screen, R.id.change_pass_btn);
        assertEquals("Please enter a new password", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.new_pass, "secret99");
        click(screen, R.id.change_pass_btn);
        assertEquals("Please confirm your new password", ShadowToast.getTextOfLatestToast());
        // secret98 against secret99 differs by one character, enough to fail the match check.
        type(screen, R.id.confirm_pass, "secret98");
        click(screen, R.id.change_pass_btn);
        assertEquals("New password and confirm password do not match", ShadowToast.getTextOfLatestToast());

        // With the fields matching, the form is sent; "wrong" is not CL1001's password, so the
        // refusal comes from the server, and waitUntil is needed because the answer arrives later.
        type(screen, R.id.confirm_pass, "secret99");
        click(screen, R.id.change_pass_btn);
        waitUntil("refusal toast", () -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // A count of 1 shows the four earlier taps, refused locally, sent no request.
        assertEquals("only the checked form is sent", 1, sent("changePassword"));
    }

    @Test
    public void eyeIconsShowAndHideEachPassword() {
        ChangePasswordActivity screen = changePasswordScreen();
        // Each row lists a password field, its show icon and its hide icon; every field is checked
        // in both directions.
        int[][] fields = {{R.id.old_pass, R.id.view_pass, R.id.hide_pass},
                {R.id.new_pass, R.id.view_new_pass, R.id.hide_new_pass},
                {R.id.confirm_pass, R.id.view_conf_pass, R.id.hide_conf_pass}};
        for (int[] f : fields) {
            EditText field = screen.findViewById(f[0]);
            View show = screen.findViewById(f[1]), hide = screen.findViewById(f[2]);
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            show.performClick();
            // A null transformation method means the characters are shown as typed.
            assertNull(field.getTransformationMethod());
            // Showing swaps the icons, so only hide is visible; hiding swaps them back.
            assertEquals(View.GONE, show.getVisibility());
            assertEquals(View.VISIBLE, hide.getVisibility());
            hide.performClick();
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertEquals(View.VISIBLE, show.getVisibility());
            assertEquals(View.GONE, hide.getVisibility());
        }
    }

    @Test
    public void logoutLinkEndsTheSessionAndReturnsToLogin() {
        ChangePasswordActivity screen = changePasswordScreen();
        // The token sent with the code check is taken as the session's token; logout must send the
        // same one.
        String token = server.lastBody("verifyClientOtp").optString("access_token");
        click(screen, R.id.logout_lin_lay);
        next(LoginActivity.class);
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(token, server.lastBody("logout").optString("access_token"));
    }

    // J6: nothing in the app opens the passcode screen; Android does, from the manifest.
    private static PasscodeActivity openPasscode() {
        return launch(PasscodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), PasscodeActivity.class));
    }

    @Test
    public void fourDigitsAreSentAsThePasscodeThenTheTerms() {
        // Brings CL1002 past the code check before the passcode screen opens.
        verified("CL1002", "client456");
        PasscodeActivity passcode = openPasscode();
        // Four typed digits, with no button tap, are enough to send the passcode and move on.
        type(passcode, R.id.passcode, "4821");
        next(Term_And_Condn_Activity.class);
        assertEquals("4821", server.lastBody("set_passcode").optString("passcode"));
    }

    @Test
    public void passcodeWaitsForFourDigitsAndSkipsOnlyTermsAgreedBefore() {
        // The terms are shown to CL1002 but not agreed.
        Term_And_Condn_Activity terms = terms("CL1002", "client456");
        // seen but left without the tick: the terms come again
        type(openPasscode(), R.id.passcode, "4821");
        next(Term_And_Condn_Activity.class);

        // Agreeing now records the terms, so the next passcode entry skips them.
        click(terms, R.id.checkTermAndCondition);
        click(terms, R.id.next_btn);
        started(DashBoardActivity.class);
        PasscodeActivity passcode = openPasscode();
        // Three digits send nothing; the fourth completes the code and the dashboard opens.
        type(passcode, R.id.passcode, "482");
        type(passcode, R.id.passcode, "4821");
        next(DashBoardActivity.class);
        // The two counted requests are the earlier four-digit entry and the last one; the
        // three-digit entry is not among them.
        assertEquals("only four digits are sent", 2, sent("set_passcode"));
    }
}
