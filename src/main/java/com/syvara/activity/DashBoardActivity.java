/*
 * Hosts the dashboard: a drawer menu, a header bar and one fragment container whose content is
 * swapped through replaceFragment, which also records the shown fragment in currentFragment. The
 * stored login type, read once in onCreate, picks the home fragment and decides whether drawer
 * entries navigate at all, since for admins ("2") they only close the drawer. The header back
 * button and the system back key both choose their target with instanceof checks on
 * currentFragment. Profile and coin requests run at start, and the profile one again on each
 * drawer-button press; their callbacks fill the header name, picture and balance from each
 * response's "betting_app" object. Logout clears every stored preference and returns to
 * LoginActivity once the server answers with res_code "1".
 */
package com.syvara.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.syvara.OTPRecive.LogoutService;
import com.syvara.R;
import com.syvara.adapter.CustomSpinnerAdapter;
import com.syvara.api.AdminLogoutApi;
import com.syvara.api.GetClientCoinsApi;
import com.syvara.api.GetProfileApi;
import com.syvara.api.LogOUtApi;
import com.syvara.constants.CustomPreference;
import com.syvara.fragments.AdminDashboard;
import com.syvara.fragments.AllMatchesFragment;
import com.syvara.fragments.ChangePasswordFragment;
import com.syvara.fragments.DashboardFragment;
import com.syvara.fragments.LiveMatchTypeFragment;
import com.syvara.fragments.LiveMatchesFragment;
import com.syvara.fragments.MyDiaryFragment;
import com.syvara.fragments.SettingFragment;
import com.syvara.fragments.TermsConditionFragment;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for the header and drawer views, the listener for the
 * drawer-icon rotation and the item listener for the dialog spinner, so each callback below serves
 * those views.
 */
public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener, AdapterView.OnItemSelectedListener {
    private ActionBarDrawerToggle actionBarDrawerToggle;
    public DrawerLayout drawer;
    /**
     * Only replaceFragment assigns this, and onClick and onBackPressed pick their targets from its
     * class, so it must match what the container shows for back navigation to land correctly.
     */
    public Fragment currentFragment;
    public LinearLayout live_matches_lin_lay, logout_lin_lay, all_matches_lin_lay, my_diary_lin_lay, setting_lin_lay,
            change_password_lin_lay, termCond_lin_lay, balanceLayout;
    public ImageView side_btn, liv_icon, imageView2, logout_icon,
            imageView3, setting, setting_icon, term_icon, my_diary_icon, back_btn,user_profile_pic;
    public LinearLayout headerSeacrhLayout;
    public EditText headerSearch;
    public TextView balance, headerText,user_name;
    public Button headerShowButton;
    /**
     * Read once in onCreate with default "1", so a missing preference counts as a non-admin login;
     * it is not re-read when preferences are cleared at logout.
     */
    String logInType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity_layout);
        logInType = CustomPreference.readString(DashBoardActivity.this, "login_type", "1"); // "2" means admin login
        headerSeacrhLayout = findViewById(R.id.headerSeacrhLayout);
        /*Fabric (Crashlytics) initialized*/
        Fabric.with(this, new Crashlytics());
        headerSearch = findViewById(R.id.headerSearch);
        headerShowButton = findViewById(R.id.headerShowButton);
        balance = findViewById(R.id.balance);
        user_name=findViewById(R.id.user_name);
        headerText = findViewById(R.id.headerText);
        user_profile_pic=findViewById(R.id.user_profile_pic);
        balanceLayout = findViewById(R.id.balanceLayout);
        back_btn = findViewById(R.id.back_btn);
        side_btn = findViewById(R.id.side_btn);
        setting = findViewById(R.id.setting);
        liv_icon = findViewById(R.id.liv_icon);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        setting_icon = findViewById(R.id.setting_icon);
        logout_icon = findViewById(R.id.logout_icon);
        term_icon = findViewById(R.id.term_icon);
        my_diary_icon = findViewById(R.id.my_diary_icon);
        logout_lin_lay = findViewById(R.id.logout_lin_lay);
        all_matches_lin_lay = findViewById(R.id.all_matches_lin_lay);
        my_diary_lin_lay = findViewById(R.id.my_diary_lin_lay);
        termCond_lin_lay = findViewById(R.id.termCond_lin_lay);
        change_password_lin_lay = findViewById(R.id.change_password_lin_lay);
        live_matches_lin_lay = findViewById(R.id.live_matches_lin_lay);
        setting_lin_lay = findViewById(R.id.setting_lin_lay);
        drawer = findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(actionBarDrawerToggle);
        // Admins start on AdminDashboard without LogoutService; every other login type starts
        // LogoutService before its first fragment is shown.
        if (logInType.equals("2")) {
            replaceFragment(new AdminDashboard());
        } else {
            startService(new Intent(this, LogoutService.class));
            replaceFragment(new DashboardFragment());
        }
        logout_lin_lay.setOnClickListener(this);
        termCond_lin_lay.setOnClickListener(this);
        change_password_lin_lay.setOnClickListener(this);
        live_matches_lin_lay.setOnClickListener(this);
        setting_lin_lay.setOnClickListener(this);
        all_matches_lin_lay.setOnClickListener(this);
        my_diary_lin_lay.setOnClickListener(this);
        side_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        // Each call builds a request object whose responseApi callback fills user_name,
        // user_profile_pic and balance later, so until then the header shows the layout's
        // defaults.
        GetProfileApi();
        GetClientCoinsApi();
    }

    /**
     * Every navigation in this class goes through here, which keeps currentFragment in step with
     * the container; each replace is also pushed on the back stack. As with any commit(), calling
     * it after the activity state has been saved throws IllegalStateException.
     */
    public void replaceFragment(Fragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through without any action.
        switch (v.getId()) {
            case R.id.side_btn:
                // side_btn toggles the drawer; the icons spin only when it opens.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                    // This constructor takes the pivot in absolute pixels, so every icon turns
                    // from 90 to 0 degrees about the point (50, 50) of its own view over 1000 ms.
                    final RotateAnimation rotate = new RotateAnimation(90, 0, 50f, 50f);
                    rotate.setDuration(1000);
                    rotate.setStartOffset(0);
                    // Fill-after keeps the icons at their final 0-degree angle. The single
                    // Animation instance is shared by all seven icons, so they turn in step.
                    rotate.setFillAfter(true);
                    // The listener callbacks further down are empty, so registering the activity
                    // has no visible effect.
                    rotate.setAnimationListener(this);
                    liv_icon.startAnimation(rotate);
                    imageView2.startAnimation(rotate);
                    imageView3.startAnimation(rotate);
                    term_icon.startAnimation(rotate);
                    my_diary_icon.startAnimation(rotate);
                    logout_icon.startAnimation(rotate);
                    setting_icon.startAnimation(rotate);

                }
                // Runs on every side_btn press, whether the drawer is opening or closing, so the
                // header name and picture stay current.
                GetProfileApi();
                break;
            case R.id.back_btn:
                // Terms, change-password, diary and settings screens go back to the home fragment
                // for the login type. AllMatchesFragment always goes to LiveMatchTypeFragment, and
                // LiveMatchesFragment does too except for admins. On a home fragment no branch
                // matches and the button does nothing.
                if (currentFragment instanceof TermsConditionFragment) {
                    if (logInType.equals("2")) {
                        replaceFragment(new AdminDashboard());
                    } else {
                        replaceFragment(new DashboardFragment());
                    }
                } else if (currentFragment instanceof LiveMatchTypeFragment) {
                    if (logInType.equals("2")) {
                        replaceFragment(new AdminDashboard());
                    } else {
                        replaceFragment(new DashboardFragment());
                    }
                } else if (currentFragment instanceof ChangePasswordFragment) {
                    if (logInType.equals("2")) {
                        replaceFragment(new AdminDashboard());
                    } else {
                        replaceFragment(new DashboardFragment());
                    }
                } else if (currentFragment instanceof MyDiaryFragment) {
                    if (logInType.equals("2")) {
                        replaceFragment(new AdminDashboard());
                    } else {
                        replaceFragment(new DashboardFragment());
                    }
                } else if (currentFragment instanceof AllMatchesFragment) {
                    replaceFragment(new LiveMatchTypeFragment());
                } else if (currentFragment instanceof LiveMatchesFragment) {
                    if (logInType.equals("2")) {
                        replaceFragment(new AdminDashboard());
                    } else {
                        replaceFragment(new LiveMatchTypeFragment());
                    }
                } else if (currentFragment instanceof SettingFragment) {
                    if (logInType.equals("2")) {
                        replaceFragment(new AdminDashboard());
                    } else {
                        replaceFragment(new DashboardFragment());
                    }
                }
                break;

            // For admins every drawer entry in this switch only closes the drawer, without
            // changing the fragment.
            case R.id.all_matches_lin_lay:
                if (!logInType.equals("2")) {
                    LiveMatchTypeFragment liveMatchTypeFragment = new LiveMatchTypeFragment();
                    // The "fromLive" value is the only difference between this entry and
                    // live_matches_lin_lay: both open LiveMatchTypeFragment, with "false" here and
                    // "true" there, written before the fragment is shown.
                    CustomPreference.writeString(DashBoardActivity.this, "fromLive", "false");
                    replaceFragment(liveMatchTypeFragment);
                }
                drawer.closeDrawer(Gravity.START);
                break;
            case R.id.change_password_lin_lay:
                if (!logInType.equals("2")) {
                    replaceFragment(new ChangePasswordFragment());
                }
                drawer.closeDrawer(Gravity.START);
                break;
            case R.id.my_diary_lin_lay:
                if (!logInType.equals("2")) {
                    replaceFragment(new MyDiaryFragment());
                }
                drawer.closeDrawer(Gravity.START);
                break;
            case R.id.termCond_lin_lay:
                if (!logInType.equals("2")) {
                    replaceFragment(new TermsConditionFragment());
                }
                drawer.closeDrawer(Gravity.START);
                break;
            // The drawer is not closed here; on success the activity finishes, and on failure only
            // a toast appears.
            case R.id.logout_lin_lay:
                if (logInType.equals("2")) {
                    LogOUtAdminApi();
                } else {
                    LogOUtApi();
                }
                break;
            case R.id.live_matches_lin_lay:
                if (!logInType.equals("2")) {
                    LiveMatchTypeFragment liveMatchTypeFragment = new LiveMatchTypeFragment();
                    CustomPreference.writeString(DashBoardActivity.this, "fromLive", "true");
                    replaceFragment(liveMatchTypeFragment);
                }
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.setting_lin_lay:
                if (!logInType.equals("2")) {
                    replaceFragment(new SettingFragment());
                }
                drawer.closeDrawer(GravityCompat.START);

                break;
        }
    }

    /*LogOut Admin*/
    private void LogOUtAdminApi() {
        // Admin logout sends the "auth_token_admin" value, while every other request here uses
        // "auth_token"; an absent key sends an empty token.
        String authToken = CustomPreference.readString(DashBoardActivity.this, "auth_token_admin", "");
        new AdminLogoutApi(DashBoardActivity.this, authToken) {
            @Override
            public void responseApi(JSONObject response) throws JSONException {
                try {
                    JSONObject jsonObject = response.getJSONObject("betting_app");
                    String res_code = jsonObject.getString("res_code");
                    String res_msg = jsonObject.getString("res_msg");
                    // Only res_code "1" counts as success. removeAll then wipes every stored
                    // preference, tokens and login type included, before LoginActivity starts and
                    // this activity finishes. Any other code just shows res_msg and stays on the
                    // dashboard.
                    if (res_code.equals("1")) {
                        CustomPreference.removeAll(DashBoardActivity.this);
                        Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                        DashBoardActivity.this.startActivity(intent);
                        DashBoardActivity.this.finish();
                        Toast.makeText(DashBoardActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DashBoardActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void errorApi(VolleyError error) {
                // Network errors are only printed; no message reaches the user.
                error.printStackTrace();
            }
        };
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /*Shows a full-screen dialog with a number spinner*/
    public void showDialogSpinner() {
        // Not cancelable by touching outside, so it closes through cross_btn or the back key. The
        // window fills the screen over a transparent background, so only the layout's own content
        // is visible.
        final Dialog dialog = new Dialog(DashBoardActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spinner_dialog_layout);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatSpinner spinner = dialog.findViewById(R.id.spinner);
        ImageView cross_btn = dialog.findViewById(R.id.cross_btn);
        // "Select" sits at position 0 as a placeholder ahead of the numbers 1 to 5.
        ArrayList<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Select");
        spinnerArray.add("1");
        spinnerArray.add("2");
        spinnerArray.add("3");
        spinnerArray.add("4");
        spinnerArray.add("5");
        dialog.show();
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, spinnerArray);
        spinner.setAdapter(customSpinnerAdapter);
        // Selections go to this activity's onItemSelected, which is shared with no other spinner
        // in this class.
        spinner.setOnItemSelectedListener(this);

        cross_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /*LogOut API*/
    public void LogOUtApi() {
        // Same flow as the admin logout, but it uses the user's "auth_token", and its catch covers
        // only JSONException.
        String authToken = CustomPreference.readString(DashBoardActivity.this, "auth_token", "");
        new LogOUtApi(DashBoardActivity.this, authToken) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("betting_app");
                    String res_code = jsonObject.getString("res_code");
                    String res_msg = jsonObject.getString("res_msg");
                    // On "1", all preferences are cleared and the user is sent back to login.
                    // Otherwise the server message is shown and nothing else changes.
                    if (res_code.equals("1")) {
                        CustomPreference.removeAll(DashBoardActivity.this);
                        Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                        DashBoardActivity.this.startActivity(intent);
                        DashBoardActivity.this.finish();
                        Toast.makeText(DashBoardActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DashBoardActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error) {

                // Error handling is left to the LogOUtApi base class.
                super.errorApi(error);
            }
        };
    }

    /*for GetClientCoins API*/
    public void GetClientCoinsApi() {
        // Uses the user's "auth_token" even for admin logins, since onCreate calls this for both
        // login types.
        new GetClientCoinsApi(DashBoardActivity.this, CustomPreference.readString(DashBoardActivity.this,
                "auth_token", ""), "") {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("betting_app");
                    String res_code = jsonObject.getString("res_code");
                    String res_msg = jsonObject.getString("res_msg");
                    String coin = jsonObject.getString("coin");
                    String username = jsonObject.getString("username");
                    // indexOf returns 0 only when coin starts with "-": "-250" gives 0 and shows
                    // "user : 0", while "250" gives -1 and shows "user : 250". A hyphen further
                    // in, as in "1-2", gives 1 and the raw text is shown.
                    int index = coin.indexOf("-");
                    Log.e("CheckNegative", "" + index);
                    // a negative balance is shown as 0
                    if (index == 0) {
                        // The balance is written before res_code is read, so it updates whenever
                        // the response carries "coin" and "username", whatever the code.
                        DashBoardActivity.this.balance.setText(String.format("%s : %s", username, "0"));

                    } else {
                        DashBoardActivity.this.balance.setText(String.format("%s : %s", username, coin));
                    }
                    if (res_code.equals("1")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error) {

                super.errorApi(error);
            }
        };
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "Select" placeholder, and Spinner also reports its initial item once
        // it is laid out, so this fires before any real choice is made.
        String item = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*GetProfile API*/
    public void GetProfileApi() {
        // Sends the user's "auth_token" on every call, including from the drawer button.
        String authToken = CustomPreference.readString(DashBoardActivity.this, "auth_token", "");
        new GetProfileApi(DashBoardActivity.this, authToken) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("betting_app");
                    String res_code = jsonObject.getString("res_code");
                    String res_msg = jsonObject.getString("res_msg");
                    // "Data" is read before res_code is checked, so a failure response without it
                    // throws JSONException and is only logged.
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    // The ten values are written one after another; if a key is missing, the
                    // JSONException stops the run part way, leaving the earlier values stored and
                    // the header unchanged.
                    if (res_code.equals("1")) {
                        CustomPreference.writeString(DashBoardActivity.this, "fullname", Data.getString("name"));
                        CustomPreference.writeString(DashBoardActivity.this, "USER_NAME", Data.getString("username"));
                        CustomPreference.writeString(DashBoardActivity.this, "mobile", Data.getString("mobile_no"));
                        CustomPreference.writeString(DashBoardActivity.this, "email", Data.getString("email"));
                        CustomPreference.writeString(DashBoardActivity.this, "dob", Data.getString("dob"));
                        CustomPreference.writeString(DashBoardActivity.this, "address", Data.getString("address"));
                        CustomPreference.writeString(DashBoardActivity.this, "profile_pic", Data.getString("profile_pic"));
                        CustomPreference.writeString(DashBoardActivity.this, "limit_assign", Data.getString("limit_assign"));
                        CustomPreference.writeString(DashBoardActivity.this, "balance", Data.getString("balance"));
                        CustomPreference.writeString(DashBoardActivity.this, "difference_no", Data.getString("difference_no"));
                        // Shows the name followed by the username in brackets, so name "Ravi" and
                        // username "r01" give "Ravi (r01)".
                        DashBoardActivity.this.user_name.setText(Data.getString("name") + " (" + Data.getString("username") + ")");
                        // SOURCE caches the downloaded original on disk. person_icon is shown
                        // while loading and also when the load fails. Glide refuses to start a
                        // load for a destroyed activity, so the picture is skipped once the
                        // dashboard is finishing.
                        if (!isFinishing())
                            Glide
                                    .with(DashBoardActivity.this)
                                    .load(Data.getString("profile_pic"))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.person_icon)
                                    .error(R.drawable.person_icon)
                                    .into(DashBoardActivity.this.user_profile_pic);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error) {

                super.errorApi(error);
            }
        };
    }

    /**
     * Set by the first back press on a home fragment and cleared 2000 ms later, so a second press
     * within that window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // On a home fragment the same press both closes an open drawer and counts toward the
        // double-tap exit.
        if (currentFragment instanceof DashboardFragment || currentFragment instanceof AdminDashboard) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            if (doubleBackToExitPressedOnce) {

                finish();
                return;
            }

            doubleBackToExitPressedOnce = true;
            Toast.makeText(DashBoardActivity.this, "Double Tap To Close App", Toast.LENGTH_SHORT).show();

            // The Handler is bound to the main thread's looper, so the reset runs on the UI thread
            // after the two-second delay.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);
        } else if (currentFragment instanceof TermsConditionFragment) {
            // Every branch below replaces the fragment and never calls super.onBackPressed, so the
            // back key never pops the fragment back stack.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            if (logInType.equals("2")) {
                replaceFragment(new AdminDashboard());
            } else {
                replaceFragment(new DashboardFragment());
            }
        } else if (currentFragment instanceof ChangePasswordFragment) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            if (logInType.equals("2")) {
                replaceFragment(new AdminDashboard());
            } else {
                replaceFragment(new DashboardFragment());
            }
        } else if (currentFragment instanceof MyDiaryFragment) {
            // Unlike the two branches above, this one leaves the drawer as it is.
            if (logInType.equals("2")) {
                replaceFragment(new AdminDashboard());
            } else {
                replaceFragment(new DashboardFragment());
            }
        } else if (currentFragment instanceof LiveMatchesFragment) {
            // Same mapping as back_btn: admins return to AdminDashboard, while users step back one
            // level to LiveMatchTypeFragment.
            if (logInType.equals("2")) {
                replaceFragment(new AdminDashboard());
            } else {
                replaceFragment(new LiveMatchTypeFragment());
            }
        } else if (currentFragment instanceof LiveMatchTypeFragment) {
            // Both match-type entries in the drawer open this fragment, so back from it leads to
            // the home fragment.
            if (logInType.equals("2")) {
                replaceFragment(new AdminDashboard());
            } else {
                replaceFragment(new DashboardFragment());
            }
        } else if (currentFragment instanceof AllMatchesFragment) {
            // Returns to LiveMatchTypeFragment without checking the login type, as back_btn does.
            replaceFragment(new LiveMatchTypeFragment());
        } else if (currentFragment instanceof SettingFragment) {
            if (logInType.equals("2")) {
                replaceFragment(new AdminDashboard());
            } else {
                replaceFragment(new DashboardFragment());
            }
        } else {
            // Any other fragment, or a null currentFragment, closes the activity at once, with no
            // double-tap check.
            finish();
        }
    }
}
