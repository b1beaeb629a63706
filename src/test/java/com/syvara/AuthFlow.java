package com.syvara;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syvara.OTPRecive.OTPScreenAvtivity;
import com.syvara.activity.LoginActivity;
import com.syvara.activity.MainActivity;
import com.syvara.activity.Term_And_Condn_Activity;

import org.robolectric.RuntimeEnvironment;


/** The sign-in path as a user walks it from the launcher, for the start, login and first-login tests. */
abstract class AuthFlow extends AppTest {

    /** The launcher start: the splash, its 3 s, then the Login screen the app opens. */
    static LoginActivity openLogin() {
        launch(MainActivity.class, null);
        idleFor(3000);
        return launch(LoginActivity.class, started(LoginActivity.class));
    }

    /** How many requests the stand-in received at this endpoint. */
    static long sent(String endpoint) {
        return server.requests().stream().filter(endpoint::equals).count();
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Waits until the app opens its next screen, and checks which one it is. */
    static Intent next(Class<? extends Activity> expected) {
        waitUntil(expected.getSimpleName(),
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(expected);
    }

    /** Logs in on the Login screen and returns the OTP screen it opens. */
    static OTPScreenAvtivity login(String user, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.login_button);
        return launch(OTPScreenAvtivity.class, next(OTPScreenAvtivity.class));
    }

    /** The code the service sent to the user's phone, which the user reads there. */
    static String textedCode(String user) {
        String code = server.otp(user);
        assertNotNull("no code sent to " + user, code);
        return code;
    }

    /** Logs in, types the texted code and returns the intent of the terms screen that follows. */
    static Intent verified(String user, String password) {
        OTPScreenAvtivity otp = login(user, password);
        type(otp, R.id.otp_view, textedCode(user));
        return next(Term_And_Condn_Activity.class);
    }

    /** The terms screen after login and code, once it shows the server's terms. */
    static Term_And_Condn_Activity terms(String user, String password) {
        Term_And_Condn_Activity terms = launch(Term_And_Condn_Activity.class, verified(user, password));
        waitUntil("terms text", () -> text(terms, R.id.terms_txt).contains("Bet Open"));
        return terms;
    }
}
