/*
 * Starts the app as the home-screen launcher would and prints what the user sees once the splash
 * has passed. The splash activity is created and the clock is moved three seconds. The activity
 * the splash then started is built from its intent and set up. Its visible views are walked
 * depth-first and their text printed. If nothing was started, the splash itself is printed.
 */
package com.syvara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvara.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays Android's launcher. Starts the service stand-in (or uses the one base_url
 * names), creates MainActivity, lets the 3 s splash pass and prints the screen now showing.
 * Run with: mvn -q test -Dtest=Launcher
 */
public class Launcher extends AppTest {

    @Override
    public void startService() {
        // The inherited service start runs only when the base_url system property is absent.
        if (System.getProperty("base_url") == null) super.startService();
    }

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the clock past the splash delay so the splash can start its next activity.
        idleFor(3000);
        // getNextStartedActivity takes the intent off the queue; the class is read from its
        // component name.
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity showing = next == null ? splash : Robolectric.buildActivity(
                asActivity(next.getComponent().getClassName()), next).setup().get();
        System.out.println("Showing: " + showing.getClass().getSimpleName());
        print(showing.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> asActivity(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with all its children, so only what is on
        // screen is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead; when both the text and the hint are empty,
            // nothing is printed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
