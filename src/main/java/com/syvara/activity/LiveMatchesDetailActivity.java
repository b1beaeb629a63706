/*
 * Shows one live cricket match for betting: team names and logos, the score, the current ball
 * status, the match and session rate lists, and the user's own bets and session results, with the
 * user's coin balance. onCreate binds the views, reads match_id, game_id and match_type_id from
 * the launching Intent, and sends the bet-details, upcoming-matches and match-log requests once.
 * After that, the runnable posted in onResume starts BackTaskCalling, which requests bet details,
 * coins and the match log again. Each bet-details reply that parses posts the runnable again one
 * second later, so the screen keeps refreshing. The response handlers read the betting_app object,
 * do most of their work only when res_code is "1", and rebuild their lists and adapters from
 * scratch each time.
 */
package com.syvara.activity;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.Crashlytics;
import com.syvara.R;
import com.syvara.adapter.LiveMatchDetailsMatchBetsAdapter;
import com.syvara.adapter.LiveMatchDetailsSessionBetsAdapter;
import com.syvara.adapter.MyMatchBetLogAdapter;
import com.syvara.adapter.MyMatchLogSessionResultAdapter;
import com.syvara.adapter.MySessionBetLogAdapter;
import com.syvara.adapter.UpcomingMatchAdapter;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.BetDetailsApi;
import com.syvara.api.GetClientCoinsApi;
import com.syvara.api.MyMatchLogApi;
import com.syvara.api.UpcommingMatchesApi;
import com.syvara.app.AppController;
import com.syvara.broadcast_receiver.ConnectivityReceiver;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ConnectivityReceiverListener so that onResume can register this activity with
 * AppController and receive onNetworkConnectionChanged. The view fields, the id strings and the
 * running totals below are shared by onCreate, the API reply handlers and the one-second refresh
 * loop, all of which run through this one instance.
 */
public class LiveMatchesDetailActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Static reference to the instance, set in onCreate. Because it is static, it keeps pointing
     * at that activity after it finishes, until a later onCreate replaces it.
     */
    public static Activity fa;
    ImageView back_btn, team_one_img, team_two_img, static_img;
    /**
     * match_id, game_id and matchTypeId are read from the Intent once in onCreate and passed to
     * every request. The two sync-time strings are overwritten by each bet-details reply and each
     * coins reply.
     */
    String match_id, game_id, matchTypeId, matchLogSynTime, betdetailceSyntime;
    RecyclerView runner_recycler, session_recycler, upcoming_recycler, rate_main_recycler, session_main_recycler, session_result_recycler, ev_odd_recycler;
    TextView overs_two, ball_msg_txt, team_one, team_two, overs, score, score_two, bet_message, headerText, tot_bet_amt, win_amt_txt, textRate, textAMT, textM, textTM;
    LinearLayoutManager session_LinearManager, linearLayoutManager, upcomingLinearLayoutManager, rateLinearLayoutManager, runlinearLayoutManager, session_resultLayout_mgr, session_ev_odd_lay_mgr;
    /**
     * Session rate rows from the latest bet-details reply. The handler replaces the whole list
     * with a new one on every reply, and onNetworkConnectionChanged empties it on every
     * connectivity change.
     */
    ArrayList<HashMap<String, String>> MatchSessionBhav;
    LinearLayout match_rate_lin_lay, session_result_lin_lay, session_rate_lin_lay, session_ev_od_lin_lay, session_lin_lay, main_lin_lay, tot_amount_lin_lay,
            rate_lin_lay, rate_lin_lay1, balanceLayout, balance_center_Layout, total_lin_lay, background_lin_lay, gif_lin_lay;
    /**
     * Supplies the key strings for every HashMap row built in the reply handlers, so each adapter
     * receives rows keyed by these names. Only its members are read here; nothing in this class
     * assigns the field.
     */
    AllGlobalVariables allGlobalVariables;
    public TextView total_amount, session_pm, evning1, evning2, evningTeam1, evningTeam2, balance, balance_center;
    /**
     * Running totals for the session log. They are fields, not locals, so MyMatchLogApi sets each
     * one back to zero before summing. Without that reset, every one-second refresh would add the
     * same amounts again.
     */
    int amount = 0, bet_amount = 0, win_amount = 0;
    private GifImageView gifImageView;
    FrameLayout ball_frame_lay;
    TextView floating_message, session_txt, match_msg_txt, bet_msg_txt, bet_update_msg_txt, sess_res_txt;
    NestedScrollView nestedScrollView;
    /**
     * Screen size in pixels, filled in onCreate before setTranslation reads width as the scroll
     * distance for the flash message.
     */
    int height, width;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread. The posted runnable therefore runs there, and so does the
     * AsyncTask it starts.
     */
    Handler handle = new Handler();
    TranslateAnimation tanim;
    TextView team_no_one, team_no_two;
    int counNum = 0;

    // Refreshes the match data while a user is logged in
    Runnable runnable = new Runnable() {
        @Override

        public void run() {
            Log.e("Handler", "Handler==");
            // An empty auth_token skips the refresh. Nothing in this runnable posts it again, so
            // once the user is signed out the loop stops until a later bet-details reply or
            // onResume posts it.
            if (!CustomPreference.readString(LiveMatchesDetailActivity.this, "auth_token", "").equalsIgnoreCase("")) {
                // A new AsyncTask is created on every tick, because an AsyncTask instance can be
                // executed only once.
                new BackTaskCalling().execute();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null until the layout is
        // inflated.
        setContentView(R.layout.live_matches_details_layout);
        // Starts Crashlytics through Fabric for this activity before any request can fail.
        Fabric.with(this, new Crashlytics());
        fa = this;
        back_btn = findViewById(R.id.back_btn);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Nested scrolling is turned off on the scroll view and on every RecyclerView below, so
        // the lists do not capture scroll gestures and the page scrolls as one column.
        nestedScrollView.setNestedScrollingEnabled(false);
        team_one_img = findViewById(R.id.team_one_img);
        team_two_img = findViewById(R.id.team_two_img);
        balance = findViewById(R.id.balance);
        static_img = findViewById(R.id.static_img);
        ball_frame_lay = findViewById(R.id.ball_frame_lay);
        gifImageView = findViewById(R.id.gifImageView);
        bet_msg_txt = findViewById(R.id.bet_msg_txt);
        win_amt_txt = findViewById(R.id.win_amt_txt);
        ball_msg_txt = findViewById(R.id.ball_msg_txt);
        sess_res_txt = findViewById(R.id.sess_res_txt);
        textRate = findViewById(R.id.textRate);
        evningTeam1 = findViewById(R.id.evningTeam1);
        evningTeam2 = findViewById(R.id.evningTeam2);
        evning1 = findViewById(R.id.evning1);
        evning2 = findViewById(R.id.evning2);
        textAMT = findViewById(R.id.textAMT);
        textM = findViewById(R.id.textM);
        textTM = findViewById(R.id.textTM);
        tot_bet_amt = findViewById(R.id.tot_bet_amt);
        team_no_one = findViewById(R.id.team_no_one);
        team_no_two = findViewById(R.id.team_no_two);
        total_lin_lay = findViewById(R.id.total_lin_lay);
        balance_center = findViewById(R.id.balance_center);
        balance_center_Layout = findViewById(R.id.balance_center_Layout);
        balanceLayout = findViewById(R.id.balanceLayout);
        floating_message = findViewById(R.id.floating_message);
        match_msg_txt = findViewById(R.id.match_msg_txt);
        session_pm = findViewById(R.id.session_pm);
        total_amount = findViewById(R.id.total_amount);
        bet_update_msg_txt = findViewById(R.id.bet_update_msg_txt);
        background_lin_lay = findViewById(R.id.background_lin_lay);
        tot_amount_lin_lay = findViewById(R.id.tot_amount_lin_lay);

        session_txt = findViewById(R.id.session_txt);
        headerText = findViewById(R.id.headerText);
        team_one = findViewById(R.id.team_one);

        team_two = findViewById(R.id.team_two);
        score_two = findViewById(R.id.score_two);
        bet_message = findViewById(R.id.bet_message);
        score = findViewById(R.id.score);
        overs = findViewById(R.id.overs);
        overs_two = findViewById(R.id.overs_two);

        main_lin_lay = findViewById(R.id.main_lin_lay);
        rate_lin_lay1 = findViewById(R.id.rate_lin_lay1);
        rate_lin_lay = findViewById(R.id.rate_lin_lay);
        session_rate_lin_lay = findViewById(R.id.session_rate_lin_lay);
        session_ev_od_lin_lay = findViewById(R.id.session_ev_od_lin_lay);
        session_lin_lay = findViewById(R.id.session_lin_lay);
        match_rate_lin_lay = findViewById(R.id.match_rate_lin_lay);
        session_result_lin_lay = findViewById(R.id.session_result_lin_lay);
        overs_two = findViewById(R.id.overs_two);

        runner_recycler = findViewById(R.id.runner_recycler);
        session_recycler = findViewById(R.id.session_recycler);
        upcoming_recycler = findViewById(R.id.upcoming_recycler);
        rate_main_recycler = findViewById(R.id.rate_main_recycler);
        ev_odd_recycler = findViewById(R.id.ev_odd_recycler);
        session_recycler.setNestedScrollingEnabled(false);
        session_result_recycler = findViewById(R.id.session_result_recycler);
        session_main_recycler = findViewById(R.id.session_main_recycler);

        // Each RecyclerView gets its own LinearLayoutManager. A layout manager can be attached to
        // only one RecyclerView at a time, so these instances cannot be shared.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        session_recycler.setLayoutManager(linearLayoutManager);
        session_recycler.setNestedScrollingEnabled(false);

        runlinearLayoutManager = new LinearLayoutManager(this);
        runlinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        runner_recycler.setLayoutManager(runlinearLayoutManager);
        runner_recycler.setNestedScrollingEnabled(false);

        upcomingLinearLayoutManager = new LinearLayoutManager(this);
        upcomingLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        upcoming_recycler.setLayoutManager(upcomingLinearLayoutManager);
        upcoming_recycler.setNestedScrollingEnabled(false);

        rateLinearLayoutManager = new LinearLayoutManager(this);
        rateLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rate_main_recycler.setLayoutManager(rateLinearLayoutManager);
        rate_main_recycler.setNestedScrollingEnabled(false);

        session_LinearManager = new LinearLayoutManager(this);
        session_LinearManager.setOrientation(RecyclerView.VERTICAL);
        session_main_recycler.setLayoutManager(session_LinearManager);
        session_main_recycler.setNestedScrollingEnabled(false);

        session_resultLayout_mgr = new LinearLayoutManager(this);
        session_resultLayout_mgr.setOrientation(RecyclerView.VERTICAL);
        session_result_recycler.setLayoutManager(session_resultLayout_mgr);
        session_result_recycler.setNestedScrollingEnabled(false);

        session_ev_odd_lay_mgr = new LinearLayoutManager(this);
        session_ev_odd_lay_mgr.setOrientation(RecyclerView.VERTICAL);
        ev_odd_recycler.setLayoutManager(session_ev_odd_lay_mgr);
        ev_odd_recycler.setNestedScrollingEnabled(false);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On this screen the balance shows in the centred layout rather than in the header, so the
        // header text and the side balance layout are hidden.
        headerText.setVisibility(View.GONE);
        balanceLayout.setVisibility(View.GONE);
        balance_center_Layout.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Html.fromHtml lets the label carry its own font colour without a separate setTextColor
        // call.
        session_txt.setText(Html.fromHtml("<font color=" + "#1C6899" + ">" + "SESSION PROFIT/LOSS" + "</font>"));

        // Each extra is null if the caller did not put it. A null match_id is still sent as-is in
        // the requests below, and a null matchTypeId later fails at the equals check in
        // MyMatchLogApi.
        if (getIntent() != null) {
            match_id = getIntent().getStringExtra("match_id");
            game_id = getIntent().getStringExtra("game_id");
            matchTypeId = getIntent().getStringExtra("match_type_id");
        }

        // First load of bet details, upcoming matches and the match log. onResume then posts the
        // runnable with no delay, so a second bet-details request, along with the coins and log
        // requests, follows right away.
        BetDetailsApi(match_id);
        UpcommingMatchesApi(match_id, game_id);
        MyMatchLogApi(match_id);
        // The display must be measured before setTranslation runs. With width still 0, the
        // animation would go from 0 to 0 and the message would not move.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        setTranslation();
    }

    /**
     * Runs an 8-second countdown that ticks every 100 ms and, once it nears its end, switches the
     * ball indicator to "Bet Open" through countDownTimerOut. Each call starts an independent
     * timer with its own state.
     */
    public void timerCountDown() {
        // One-element arrays let the anonymous timer change these values, since captured locals
        // must be effectively final. secleft holds the last rounded count of seconds left, and
        // timerCheck makes sure the switch fires once.
        int[] secleft = {0};
        boolean[] timerCheck = {true};
        new CountDownTimer(8000, 100) {

            public void onTick(long millisUntilFinished) {
                // The remaining time is rounded to whole seconds, and work is done only when that
                // number changes. For example, 1499 ms rounds to 1 and 499 ms rounds to 0. The
                // first tick with fewer than 500 ms left therefore brings secleft to 0.
                if (Math.round(millisUntilFinished / 1000.0f) != secleft[0]) {
                    secleft[0] = Math.round(millisUntilFinished / 1000.0f);
                    // Fires on the first tick whose rounded value is 0, then clears the flag.
                    // onFinish is empty, so the switch happens only from a tick.
                    if (secleft[0] < 1 && timerCheck[0]) {
                        countDownTimerOut();
                        timerCheck[0] = false;
                    }
                }
                Constant.Log("test", "ms=" + millisUntilFinished + " till finished=" + secleft[0]);

            }

            public void onFinish() {
            }

        }.start();

    }

    /**
     * Applies the same view state as the "Bet Open" branch of the bet-details handler: both images
     * and bet_msg_txt hidden, and ball_msg_txt shown in green.
     */
    public void countDownTimerOut() {
        gifImageView.setVisibility(View.GONE);
        static_img.setVisibility(View.GONE);
        bet_msg_txt.setVisibility(View.GONE);
        ball_msg_txt.setVisibility(View.VISIBLE);
        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_green));
        ball_msg_txt.setText(capWordFirstLetter("Bet Open"));
    }

    @Override
    public void onPause() {
        // removeCallbacks drops every pending post of runnable, so no new refresh starts while
        // paused. A BetDetailsApi response that arrives after this schedules none either, as its
        // handler posts only while the activity is resumed.
        handle.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("OnResume====", "=");
        // A delay of 0 runs the refresh as soon as the main thread is free. As a result, every
        // resume, including the first one after onCreate, starts the loop again after onPause
        // removed it.
        handle.postDelayed(runnable, 0);
        // Registers this activity as the listener for connectivity changes.
        // onNetworkConnectionChanged is delivered only after this registration.
        AppController.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    /**
     * Shows the no-internet dialog only when offline and the activity is not finishing, so no
     * dialog window is opened for an activity that is being closed.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (!isConnected) {
            if (!isFinishing())
                showDialogNoInternet();
        }
    }

    /**
     * Sends the bet-details request for a match and handles its reply. The ball-status indicator
     * and the session profit/loss update on any reply that parses. Team names, flash message,
     * logos, background, scores and the three rate lists update only when res_code is "1". That
     * same branch also schedules the next refresh, so this method drives the polling loop.
     */
    public void BetDetailsApi(String match_id) {
        new BetDetailsApi(this, CustomPreference.readString(this, "auth_token", ""), match_id) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    Log.e("respoceBetDetailse", "" + response.toString());
                    final JSONObject resObj = response.getJSONObject("betting_app");
                    final String res_code = resObj.getString("res_code");
                    // The value is discarded, but getString still throws JSONException when the
                    // key is missing. That would end the handler before any view changes. The same
                    // holds for coins a few lines below.
                    resObj.getString("res_msg");
                    final String betMsg = resObj.getString("bet_msg");
                    // Stored in the field on every reply, whatever res_code is.
                    betdetailceSyntime = resObj.getString("sync_time");
                    Log.e("betdetailceSyntime", betdetailceSyntime);

                    String plusMinus = resObj.getString("session_plus_minus");
                    resObj.getString("coins");
                    session_pm.setText(plusMinus);
                    // Any "-" in the string turns the text red. For example, "-250" is red and
                    // "250" is green.
                    if (plusMinus.contains("-")) {
                        session_pm.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_red));
                    } else {
                        session_pm.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_green));
                    }
                    // betMsg is matched without regard to case. "Ball Start" shows the animated
                    // GIF with the message. The run and wicket values show a static image. The
                    // remaining known texts, and any other text, appear in ball_msg_txt.
                    if (betMsg.equalsIgnoreCase("Ball Start")) {
                        gifImageView.setVisibility(View.VISIBLE);
                        bet_msg_txt.setVisibility(View.VISIBLE);
                        ball_msg_txt.setVisibility(View.GONE);
                        static_img.setVisibility(View.GONE);
                        bet_msg_txt.setText(capWordFirstLetter(betMsg));
                    } else if (betMsg.equalsIgnoreCase("1 Run")) {
                        gifImageView.setVisibility(View.GONE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_red));
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.GONE);
                        static_img.setVisibility(View.VISIBLE);
                        static_img.setImageResource(R.drawable.one_new);
                    } else if (betMsg.equalsIgnoreCase("2 Run")) {
                        gifImageView.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_red));
                        static_img.setVisibility(View.VISIBLE);
                        static_img.setImageResource(R.drawable.two_new);
                    } else if (betMsg.equalsIgnoreCase("3 Run")) {
                        gifImageView.setVisibility(View.GONE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_red));
                        static_img.setVisibility(View.VISIBLE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.GONE);
                        static_img.setImageResource(R.drawable.three_new);
                    } else if (betMsg.equalsIgnoreCase("4 Run")) {
                        gifImageView.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_red));
                        static_img.setVisibility(View.VISIBLE);
                        static_img.setImageResource(R.drawable.four_new);
                    } else if (betMsg.equalsIgnoreCase("6 Run")) {
                        gifImageView.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_red));
                        static_img.setVisibility(View.VISIBLE);
                        static_img.setImageResource(R.drawable.six_new);
                    } else if (betMsg.equalsIgnoreCase("0 Run")) {
                        gifImageView.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_Yellow_Light));
                        static_img.setVisibility(View.VISIBLE);
                        static_img.setImageResource(R.drawable.zero_new);
                    } else if (betMsg.equalsIgnoreCase("wicket")) {
                        gifImageView.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_Yellow_Light));
                        static_img.setVisibility(View.VISIBLE);
                        static_img.setImageResource(R.drawable.wicket);
                    } else if (betMsg.equalsIgnoreCase("Free Hit")) {
                        Log.e("jdsbhfuagbf", betMsg);
                        gifImageView.setVisibility(View.GONE);
                        static_img.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.VISIBLE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_green));
                        ball_msg_txt.setText(capWordFirstLetter(betMsg));
                    } else if (betMsg.equalsIgnoreCase("Bet Open")) {
                        Log.e("jdsbhfuagbf", betMsg);
                        gifImageView.setVisibility(View.GONE);
                        static_img.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.VISIBLE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_green));
                        ball_msg_txt.setText(capWordFirstLetter(betMsg));
                    } else if (betMsg.equalsIgnoreCase("Innings Complete")) {
                        Log.e("jdsbhfuagbf", betMsg);
                        gifImageView.setVisibility(View.GONE);
                        static_img.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.VISIBLE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_green));
                        ball_msg_txt.setText(capWordFirstLetter(betMsg));
                    } else if (betMsg.equalsIgnoreCase("Not out")) {
                        Log.e("jdsbhfuagbf", betMsg);
                        gifImageView.setVisibility(View.GONE);
                        static_img.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.VISIBLE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_green));
                        ball_msg_txt.setText(capWordFirstLetter(betMsg));
                    } else {
                        Log.e("jdsbhfuagbf", betMsg);
                        gifImageView.setVisibility(View.GONE);
                        static_img.setVisibility(View.GONE);
                        bet_msg_txt.setVisibility(View.GONE);
                        ball_msg_txt.setVisibility(View.VISIBLE);
                        ball_msg_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_Yellow_Light));
                        ball_msg_txt.setText(capWordFirstLetter(betMsg));
                    }

                    // The indicator above has already been updated, so a reply with another
                    // res_code still changes the ball status and the session profit/loss. It
                    // updates nothing below.
                    if (res_code.equals("1")) {
                        final JSONObject teamobj = resObj.getJSONObject("Team");
                        team_one.setText(teamobj.getString("team1"));
                        team_two.setText(teamobj.getString("team2"));

                        JSONObject msgObj = resObj.getJSONObject("MatchMessage");
                        String floatMsgStatus = msgObj.getString("flash_message_status");

                        // The flash message is visible only while the status is "1". Otherwise its
                        // text is cleared as well as hidden.
                        if (floatMsgStatus.equalsIgnoreCase("1")) {
                            floating_message.setVisibility(View.VISIBLE);
                            floating_message.setText(msgObj.getString("flash_message"));
                        } else {
                            floating_message.setVisibility(View.GONE);
                            floating_message.setText("");
                        }

                        // Any declare value other than "0" closes the screen. finish() does not
                        // return early, so the rest of this handler still runs.
                        String declare = teamobj.getString("declare");
                        if (!declare.equalsIgnoreCase("0")) {
                            finish();
                        }
                        // Skips the Glide loads once the activity is finishing, including when the
                        // declare check above has just finished it.
                        if (!isFinishing()) {
                            Glide.with(LiveMatchesDetailActivity.this).load(teamobj.getString("team1_logo")).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.top_image).error(R.drawable.top_image).dontAnimate().into(team_one_img);
                            Glide.with(LiveMatchesDetailActivity.this).load(teamobj.getString("team2_logo")).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.top_image).error(R.drawable.top_image).dontAnimate().into(team_two_img);
                            // The background is loaded as a Bitmap into a SimpleTarget sized 100
                            // by 100. The drawable is then set on background_lin_lay, which
                            // stretches it to the layout.
                            Glide.with(LiveMatchesDetailActivity.this)
                                    .load(teamobj.getString("background"))
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(100, 100) {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                                            background_lin_lay.setBackground(background);
                                        }
                                    });
                        }

                        final JSONArray matchScore = resObj.getJSONArray("MatchScore");
                        // Each successful parse schedules the next refresh one second later, so
                        // the refresh loop continues only while responses come back with res_code
                        // "1" and parse up to this line. A response with another res_code, or a
                        // JSONException thrown earlier in this handler, leaves nothing scheduled
                        // from here until onResume or a reconnect calls BetDetailsApi again. A
                        // pending refresh is dropped first, so answers to the create, resume and
                        // reconnect requests keep one loop, and an answer that arrives after
                        // onPause schedules nothing.
                        handle.removeCallbacks(runnable);
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                            handle.postDelayed(runnable, 1000);
                        // Each score entry becomes one row keyed by the global key names. A
                        // missing field throws JSONException, which stops the handler before the
                        // rate lists below are rebuilt.
                        final ArrayList<HashMap<String, String>> hashScoreList = new ArrayList<>();
                        for (int i = 0; i < matchScore.length(); i++) {
                            HashMap<String, String> hash = new HashMap<>();
                            hash.put(allGlobalVariables.team_name, matchScore.getJSONObject(i).getString("team_name"));
                            hash.put(allGlobalVariables.score, matchScore.getJSONObject(i).getString("score"));
                            hash.put(allGlobalVariables.wickets, matchScore.getJSONObject(i).getString("wickets"));
                            hash.put(allGlobalVariables.over, matchScore.getJSONObject(i).getString("over"));
                            hash.put(allGlobalVariables.ball, matchScore.getJSONObject(i).getString("ball"));
                            hash.put(allGlobalVariables.inning, matchScore.getJSONObject(i).getString("inning"));
                            hash.put(allGlobalVariables.inning_status, matchScore.getJSONObject(i).getString("inning_status"));
                            hash.put(allGlobalVariables.st_innings, matchScore.getJSONObject(i).getString("1st_innings"));
                            hashScoreList.add(hash);
                            Constant.Log("hashmap1", "" + hash);
                        }

                        // An empty MatchBhav array hides the match-rate header and list. Otherwise
                        // a new adapter is built from this reply and replaces the old one.
                        final JSONArray match_bhav = resObj.getJSONArray("MatchBhav");
                        final ArrayList<HashMap<String, String>> hashListMatchBets = new ArrayList<>();
                        if (match_bhav.length() > 0) {
                            match_rate_lin_lay.setVisibility(View.VISIBLE);
                            runner_recycler.setVisibility(View.VISIBLE);
                            for (int i = 0; i < match_bhav.length(); i++) {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put(allGlobalVariables.id, match_bhav.getJSONObject(i).getString("id"));
                                // match_id comes from this activity's field, not from the reply,
                                // so every row carries the id the screen was opened with.
                                hash.put(allGlobalVariables.match_id, match_id);
                                hash.put(allGlobalVariables.favorite_team, match_bhav.getJSONObject(i).getString("favorite_team"));
                                hash.put(allGlobalVariables.lagai_rate, match_bhav.getJSONObject(i).getString("lagai_rate"));
                                hash.put(allGlobalVariables.khai_rate, match_bhav.getJSONObject(i).getString("khai_rate"));
                                hash.put(allGlobalVariables.position, match_bhav.getJSONObject(i).getString("position"));
                                // The current ball message is copied into every match row, so the
                                // match-rate adapter receives the latest status with each row.
                                hash.put(allGlobalVariables.bet_msg, betMsg);
                                hashListMatchBets.add(hash);
                                Constant.Log("hashmap1", "" + hash);
                            }
                            // A fresh adapter is set on every refresh instead of updating the
                            // previous one.
                            LiveMatchDetailsMatchBetsAdapter matchBetsAdapter = new LiveMatchDetailsMatchBetsAdapter(LiveMatchesDetailActivity.this, hashListMatchBets, match_id, game_id);
                            runner_recycler.setAdapter(matchBetsAdapter);
                        } else {
                            match_rate_lin_lay.setVisibility(View.GONE);
                            runner_recycler.setVisibility(View.GONE);
                        }

                        final JSONArray match_session_bhav = resObj.getJSONArray("MatchSessionBhav");
                        // Replaced, not cleared, so an adapter built from an earlier reply keeps
                        // its own list.
                        MatchSessionBhav = new ArrayList<>();
                        if (match_session_bhav.length() > 0) {
                            session_rate_lin_lay.setVisibility(View.VISIBLE);
                            session_recycler.setVisibility(View.VISIBLE);
                            for (int i = 0; i < match_session_bhav.length(); i++) {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put(allGlobalVariables.session_bet_id, match_session_bhav.getJSONObject(i).getString("session_bet_id"));
                                hash.put(allGlobalVariables.session_id, match_session_bhav.getJSONObject(i).getString("session_id"));
                                hash.put(allGlobalVariables.match_id, match_id);
                                hash.put(allGlobalVariables.session_name, match_session_bhav.getJSONObject(i).getString("session_name"));
                                hash.put(allGlobalVariables.lagai_rate, match_session_bhav.getJSONObject(i).getString("lagai_rate"));
                                hash.put(allGlobalVariables.lagai_value, match_session_bhav.getJSONObject(i).getString("lagai_value"));
                                hash.put(allGlobalVariables.khai_rate, match_session_bhav.getJSONObject(i).getString("khai_rate"));
                                hash.put(allGlobalVariables.khai_value, match_session_bhav.getJSONObject(i).getString("khai_value"));
                                hash.put(allGlobalVariables.lagai_value, match_session_bhav.getJSONObject(i).getString("lagai_value"));
                                hash.put(allGlobalVariables.position, match_session_bhav.getJSONObject(i).getString("position"));
                                hash.put(allGlobalVariables.session_type, match_session_bhav.getJSONObject(i).getString("session_type"));
                                hash.put(allGlobalVariables.lagai_text, match_session_bhav.getJSONObject(i).getString("lagai_text"));
                                hash.put(allGlobalVariables.khai_text, match_session_bhav.getJSONObject(i).getString("khai_text"));
                                hash.put(allGlobalVariables.session_status, match_session_bhav.getJSONObject(i).getString("session_status"));
                                MatchSessionBhav.add(hash);
                                Constant.Log("hashmap1", "" + hash);
                            }

                            // Like the match rows, the session rows get a new adapter on every
                            // reply. The even/odd list below is built the same way from its own
                            // array, with its own adapter instance.
                            LiveMatchDetailsSessionBetsAdapter session_bets_adapter = new LiveMatchDetailsSessionBetsAdapter(LiveMatchesDetailActivity.this, MatchSessionBhav, match_id, game_id);
                            session_recycler.setAdapter(session_bets_adapter);
                            session_bets_adapter.notifyDataSetChanged();
                        } else {
                            session_rate_lin_lay.setVisibility(View.GONE);
                            session_recycler.setVisibility(View.GONE);
                        }

                        // Even Odd Session Bets
                        final JSONArray match_session_even_odd_bhav = resObj.getJSONArray("MatchSessionEvenOddBhav");
                        final ArrayList<HashMap<String, String>> hashSessionEvenOddBets = new ArrayList<>();
                        if (match_session_even_odd_bhav.length() > 0) {
                            session_ev_od_lin_lay.setVisibility(View.VISIBLE);
                            ev_odd_recycler.setVisibility(View.VISIBLE);
                            for (int i = 0; i < match_session_even_odd_bhav.length(); i++) {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put(allGlobalVariables.session_bet_id, match_session_even_odd_bhav.getJSONObject(i).getString("session_bet_id"));
                                hash.put(allGlobalVariables.session_id, match_session_even_odd_bhav.getJSONObject(i).getString("session_id"));
                                hash.put(allGlobalVariables.match_id, match_id);
                                hash.put(allGlobalVariables.session_name, match_session_even_odd_bhav.getJSONObject(i).getString("session_name"));
                                hash.put(allGlobalVariables.lagai_rate, match_session_even_odd_bhav.getJSONObject(i).getString("lagai_rate"));
                                hash.put(allGlobalVariables.lagai_value, match_session_even_odd_bhav.getJSONObject(i).getString("lagai_value"));
                                hash.put(allGlobalVariables.khai_rate, match_session_even_odd_bhav.getJSONObject(i).getString("khai_rate"));
                                hash.put(allGlobalVariables.khai_value, match_session_even_odd_bhav.getJSONObject(i).getString("khai_value"));
                                hash.put(allGlobalVariables.lagai_value, match_session_even_odd_bhav.getJSONObject(i).getString("lagai_value"));
                                hash.put(allGlobalVariables.position, match_session_even_odd_bhav.getJSONObject(i).getString("position"));
                                hash.put(allGlobalVariables.session_type, match_session_even_odd_bhav.getJSONObject(i).getString("session_type"));
                                hash.put(allGlobalVariables.lagai_text, match_session_even_odd_bhav.getJSONObject(i).getString("lagai_text"));
                                hash.put(allGlobalVariables.khai_text, match_session_even_odd_bhav.getJSONObject(i).getString("khai_text"));
                                hash.put(allGlobalVariables.session_status, match_session_even_odd_bhav.getJSONObject(i).getString("session_status"));
                                hashSessionEvenOddBets.add(hash);
                                Constant.Log("hashmap1", "" + hash);
                            }

                            LiveMatchDetailsSessionBetsAdapter session_even_odd_bets_adapter = new LiveMatchDetailsSessionBetsAdapter(LiveMatchesDetailActivity.this, hashSessionEvenOddBets, match_id, game_id);
                            ev_odd_recycler.setAdapter(session_even_odd_bets_adapter);
                            session_even_odd_bets_adapter.notifyDataSetChanged();
                        } else {
                            session_ev_od_lin_lay.setVisibility(View.GONE);
                            ev_odd_recycler.setVisibility(View.GONE);
                        }

                        // Rows are assigned by name. A row whose team_name equals the text shown
                        // in team_one fills the left score, and every other row fills the right.
                        // For team_one "A" with rows A (145, 3 wickets, over 17, ball 4) and B,
                        // the left shows "145/3" and "(17.4 OVS)". With more than one non-matching
                        // row, the last one wins.
                        for (int a = 0; a < hashScoreList.size(); a++) {
                            HashMap<String, String> hashMap1 = hashScoreList.get(a);
                            Constant.Log("flash_message_status", "" + hashMap1.get(allGlobalVariables.flash_message_status));
                            Log.e("jbj", "" + hashScoreList.get(a).get(allGlobalVariables.team_name));
                            if (team_one.getText().equals(hashScoreList.get(a).get(allGlobalVariables.team_name))) {
                                score.setText("" + hashScoreList.get(a).get(allGlobalVariables.score) + "/" + hashScoreList.get(a).get(allGlobalVariables.wickets));
                                overs.setText("(" + hashScoreList.get(a).get(allGlobalVariables.over) + "." + hashScoreList.get(a).get(allGlobalVariables.ball) + " OVS)");
                                // An empty 1st_innings value hides both first-innings labels.
                                // Otherwise the label shows, for example, "1st INGS:160".
                                if (hashScoreList.get(a).get(allGlobalVariables.st_innings).equals("")) {
                                    evningTeam1.setVisibility(View.GONE);
                                    evning1.setVisibility(View.GONE);

                                } else {
                                    evningTeam1.setText("1st INGS:" + hashScoreList.get(a).get(allGlobalVariables.st_innings));
                                    evningTeam1.setVisibility(View.VISIBLE);
                                    evning1.setVisibility(View.VISIBLE);
                                }

                            } else {
                                score_two.setText("" + hashScoreList.get(a).get(allGlobalVariables.score) + "/" + hashScoreList.get(a).get(allGlobalVariables.wickets));
                                overs_two.setText("(" + hashScoreList.get(a).get(allGlobalVariables.over) + "." + hashScoreList.get(a).get(allGlobalVariables.ball) + " OVS)");
                                if (hashScoreList.get(a).get(allGlobalVariables.st_innings).equals("")) {
                                    evningTeam2.setVisibility(View.GONE);
                                    evning2.setVisibility(View.GONE);

                                } else {
                                    evningTeam2.setText("1st INGS:" + hashScoreList.get(a).get(allGlobalVariables.st_innings));
                                    evningTeam2.setVisibility(View.VISIBLE);
                                    evning2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the base error handling runs. No refresh is scheduled, so a failed request also
            // stops the loop until onResume or a reconnect calls BetDetailsApi again.
            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }

    /**
     * Requests the user's coin balance for the match. On success it writes "name : coins" into
     * both balance views. On any other res_code it shows res_msg and returns to the dashboard. It
     * is called only from BackTaskCalling, so the balance refreshes with each tick of the loop.
     */
    public void GetClientCoinsApi(String matchid) {
        new GetClientCoinsApi(this, CustomPreference.readString(this, "auth_token", ""), matchid) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    Log.e("responcegetClientCoin", "" + response.toString());
                    final JSONObject resObj = response.getJSONObject("betting_app");
                    String res_code = resObj.getString("res_code");
                    String res_msg = resObj.getString("res_msg");
                    // Stored on every reply that parses, whatever res_code is.
                    matchLogSynTime = resObj.getString("sync_time");

                    if (res_code.equals("1")) {
                        String coins = resObj.getString("coin");
                        String name = resObj.getString("username");
                        // Only a leading minus counts as negative, and it is shown as zero. For
                        // user "u", the coin value "-120" gives "u : 0", while "120" gives "u :
                        // 120".
                        int checkNegative = coins.indexOf("-");
                        Log.e("CheckNegative", "" + checkNegative);
                        if (checkNegative == 0) {
                            balance.setText(String.format("%s : %s", name, "0"));
                            balance_center.setText(String.format("%s : %s", name, "0"));
                        } else {
                            balance.setText(String.format("%s : %s", name, coins));
                            balance_center.setText(String.format("%s : %s", name, coins));
                        }
                    } else {
                        // For any res_code other than "1", the message is shown, DashBoardActivity
                        // is started, and finishAffinity closes this activity along with the
                        // activities below it in the task that share its affinity.
                        Toast.makeText(LiveMatchesDetailActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LiveMatchesDetailActivity.this, DashBoardActivity.class);
                        startActivity(intent);
                        finishAffinity();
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
     * Splits the text on whitespace, lowercases each token, upper-cases its first character and
     * joins the tokens with single spaces. For example, "INNINGS  COMPLETE" becomes "Innings
     * Complete". Text that is empty or all whitespace yields "", because the loop never runs and
     * no substring is taken.
     */
    public String capWordFirstLetter(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        StringTokenizer stringTokenizer = new StringTokenizer(text);
        while (stringTokenizer.hasMoreTokens()) {
            String cap = stringTokenizer.nextToken().toLowerCase();
            if (stringBuilder.length() == 0) {
                stringBuilder.append(cap.substring(0, 1).toUpperCase());
                stringBuilder.append(cap.substring(1));
            } else {
                stringBuilder.append(" ");
                stringBuilder.append(cap.substring(0, 1).toUpperCase());
                stringBuilder.append(cap.substring(1));
            }
        }
        return stringBuilder.toString();
    }

    // Scrolls the flash message from the right edge to past the left edge
    private void setTranslation() {
        int direction = -1;
        int position = 1;
        // Moves the message horizontally from +width to -width pixels, with no vertical change. On
        // a 1080-pixel-wide screen it travels 2160 pixels in 6000 ms at a constant 360 pixels per
        // second, and the linear interpolator keeps that speed even.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, width * position, Animation.ABSOLUTE, width * direction * position, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        animation.setDuration(6000);
        animation.setInterpolator(new LinearInterpolator());
        // Repeats forever. It is started once from onCreate and runs whether or not the message is
        // visible.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(0);
        floating_message.startAnimation(animation);
    }

    /**
     * Requests the matches listed alongside this one and shows them in upcoming_recycler. When
     * res_code is not "1", the previous adapter, if any, is left in place. It is called only from
     * onCreate, so the list is not refreshed by the loop.
     */
    public void UpcommingMatchesApi(String match_id, String sports_id) {
        // game_id from the Intent is passed as the sports_id argument.
        new UpcommingMatchesApi(this, CustomPreference.readString(this, "auth_token", ""), match_id, sports_id) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    JSONObject resObj = response.getJSONObject("betting_app");
                    String res_code = resObj.getString("res_code");
                    resObj.getString("res_msg");
                    Log.e("upcomingMatchResponse", "" + response.toString());
                    if (res_code.equals("1")) {
                        JSONArray jsonArray = resObj.getJSONArray("Data");
                        ArrayList<HashMap<String, String>> upcomingHash = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> hash = new HashMap<>();
                            hash.put(allGlobalVariables.match_id, jsonArray.getJSONObject(i).getString("match_id"));
                            hash.put(allGlobalVariables.team1, jsonArray.getJSONObject(i).getString("team1"));
                            hash.put(allGlobalVariables.team2, jsonArray.getJSONObject(i).getString("team2"));
                            hash.put(allGlobalVariables.match_type_id, jsonArray.getJSONObject(i).getString("match_type_id"));
                            hash.put(allGlobalVariables.entry_fee_status, jsonArray.getJSONObject(i).getString("entry_fee_status"));
                            hash.put(allGlobalVariables.entry_fee_amount, jsonArray.getJSONObject(i).getString("entry_fee_amount"));
                            hash.put(allGlobalVariables.entry_fee_msg, jsonArray.getJSONObject(i).getString("entry_fee_msg"));
                            upcomingHash.add(hash);
                        }
                        Constant.Log("hashMatchUpcoming", "" + upcomingHash);
                        UpcomingMatchAdapter upcomingAdapter = new UpcomingMatchAdapter(LiveMatchesDetailActivity.this, upcomingHash);
                        upcoming_recycler.setAdapter(upcomingAdapter);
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
     * Loads the user's own bets for this match. It fills three sections: match bets, session bets
     * with their summed amount, and settled session results with summed bet and win amounts. Each
     * section is hidden when its array is empty. It runs from onCreate and again on every refresh
     * tick, so each sum starts again from zero.
     */
    public void MyMatchLogApi(String match_id) {
        new MyMatchLogApi(this, CustomPreference.readString(this, "auth_token", ""), match_id) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    Log.e("responseMyMatchLog", "" + response.toString());
                    JSONObject resObj = response.getJSONObject("betting_app");
                    String res_code = resObj.getString("res_code");
                    resObj.getString("res_msg");
                    if (res_code.equals("1")) {
                        team_no_two.setText(resObj.getString("team2"));
                        team_no_one.setText(resObj.getString("team1"));
                        JSONArray match_bet_array = resObj.getJSONArray("MyMatchBet");
                        JSONArray session_bet_array = resObj.getJSONArray("MySessionBet");
                        Log.e("myMatchBetLenth", "" + match_bet_array.length() + match_bet_array.toString());
                        final ArrayList<HashMap<String, String>> matchBetHash = new ArrayList<HashMap<String, String>>();
                        final ArrayList<HashMap<String, String>> sessionHash = new ArrayList<HashMap<String, String>>();
                        if (match_bet_array.length() > 0) {
                            // Match type "3" shows the header layout rate_lin_lay1, and any other
                            // type shows rate_lin_lay. The same matchTypeId is passed to the
                            // adapter.
                            if (matchTypeId.equals("3")) {
                                rate_lin_lay.setVisibility(View.GONE);
                                rate_lin_lay1.setVisibility(View.VISIBLE);

                            } else {
                                rate_lin_lay.setVisibility(View.VISIBLE);
                                rate_lin_lay1.setVisibility(View.GONE);

                            }
                            rate_main_recycler.setVisibility(View.VISIBLE);
                            for (int i = 0; i < match_bet_array.length(); i++) {
                                Log.e("asvasdv", "asvasdv" + match_bet_array.length());
                                HashMap<String, String> hash = new HashMap<>();
                                // Rows for the "Draw" team, matched without regard to case, carry
                                // no profit or loss keys. Looking up those keys on such a row
                                // returns null.
                                if ("Draw".equalsIgnoreCase(match_bet_array.getJSONObject(i).getString("team"))) {
                                    hash.put(allGlobalVariables.id, match_bet_array.getJSONObject(i).getString("id"));
                                    hash.put(allGlobalVariables.rate, match_bet_array.getJSONObject(i).getString("rate"));
                                    hash.put(allGlobalVariables.amount, match_bet_array.getJSONObject(i).getString("amount"));
                                    hash.put(allGlobalVariables.mode, match_bet_array.getJSONObject(i).getString("mode"));
                                    hash.put(allGlobalVariables.team, match_bet_array.getJSONObject(i).getString("team"));

                                } else {
                                    hash.put(allGlobalVariables.id, match_bet_array.getJSONObject(i).getString("id"));
                                    hash.put(allGlobalVariables.rate, match_bet_array.getJSONObject(i).getString("rate"));
                                    hash.put(allGlobalVariables.amount, match_bet_array.getJSONObject(i).getString("amount"));
                                    hash.put(allGlobalVariables.profit, match_bet_array.getJSONObject(i).getString("profit"));
                                    hash.put(allGlobalVariables.loss, match_bet_array.getJSONObject(i).getString("loss"));
                                    hash.put(allGlobalVariables.mode, match_bet_array.getJSONObject(i).getString("mode"));
                                    hash.put(allGlobalVariables.team, match_bet_array.getJSONObject(i).getString("team"));
                                }
                                matchBetHash.add(hash);
                            }
                            // Reversed so the list shows the rows in the opposite order to the
                            // reply.
                            Collections.reverse(matchBetHash);
                            Constant.Log("hashMatchUpcoming", "" + matchBetHash);
                            MyMatchBetLogAdapter matchBetLogAdapter = new MyMatchBetLogAdapter(LiveMatchesDetailActivity.this, matchBetHash, matchTypeId);
                            rate_main_recycler.setAdapter(matchBetLogAdapter);
                            matchBetLogAdapter.notifyDataSetChanged();
                        } else {
                            rate_main_recycler.setVisibility(View.GONE);
                            rate_lin_lay.setVisibility(View.GONE);
                            rate_lin_lay1.setVisibility(View.GONE);
                        }

                        if (session_bet_array.length() > 0) {
                            session_lin_lay.setVisibility(View.VISIBLE);
                            total_lin_lay.setVisibility(View.VISIBLE);
                            // Reset here because the field holds the sum from the previous
                            // refresh.
                            amount = 0;
                            session_main_recycler.setVisibility(View.VISIBLE);
                            for (int i = 0; i < session_bet_array.length(); i++) {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put(allGlobalVariables.id, session_bet_array.getJSONObject(i).getString("id"));
                                hash.put(allGlobalVariables.session, session_bet_array.getJSONObject(i).getString("session"));
                                hash.put(allGlobalVariables.rate, session_bet_array.getJSONObject(i).getString("rate"));
                                hash.put(allGlobalVariables.amount, session_bet_array.getJSONObject(i).getString("amount"));
                                hash.put(allGlobalVariables.runs, session_bet_array.getJSONObject(i).getString("runs"));
                                hash.put(allGlobalVariables.mode, session_bet_array.getJSONObject(i).getString("mode"));
                                hash.put(allGlobalVariables.win_status, session_bet_array.getJSONObject(i).getString("win_status"));
                                hash.put(allGlobalVariables.session_type, session_bet_array.getJSONObject(i).getString("session_type"));
                                sessionHash.add(hash);

                                // Empty amounts are skipped. For example, amounts "100", "" and
                                // "250" total 350. A value that is not an integer, such as "12.5",
                                // throws NumberFormatException, which the JSONException handler
                                // does not catch.
                                if (!session_bet_array.getJSONObject(i).getString("amount").equalsIgnoreCase("")) {
                                    amount = amount + Integer.parseInt(session_bet_array.getJSONObject(i).getString("amount"));
                                }
                            }
                            Collections.reverse(sessionHash);
                            MySessionBetLogAdapter sessionBetLogAdapter = new MySessionBetLogAdapter(LiveMatchesDetailActivity.this, sessionHash);
                            session_main_recycler.setAdapter(sessionBetLogAdapter);
                            total_amount.setText(String.valueOf(amount));
                        } else {
                            total_lin_lay.setVisibility(View.GONE);
                            session_lin_lay.setVisibility(View.GONE);
                            session_main_recycler.setVisibility(View.GONE);
                        }

                        // SessionResult is read even when both bet arrays are empty, so a missing
                        // key here throws after the sections above have already been updated.
                        JSONArray resultJSONArray = resObj.getJSONArray("SessionResult");
                        ArrayList<HashMap<String, String>> resultHashMap = new ArrayList<HashMap<String, String>>();
                        if (resultJSONArray.length() > 0) {
                            session_result_lin_lay.setVisibility(View.VISIBLE);
                            session_result_recycler.setVisibility(View.VISIBLE);
                            sess_res_txt.setVisibility(View.VISIBLE);
                            tot_amount_lin_lay.setVisibility(View.VISIBLE);
                            // Both totals start again from zero on every reply, for the same
                            // reason as amount above.
                            bet_amount = 0;
                            win_amount = 0;
                            for (int i = 0; i < resultJSONArray.length(); i++) {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put(allGlobalVariables.session_name, resultJSONArray.getJSONObject(i).getString("session_name"));
                                hash.put(allGlobalVariables.total_bet_amount, resultJSONArray.getJSONObject(i).getString("total_bet_amount"));
                                hash.put(allGlobalVariables.total_win_amount, resultJSONArray.getJSONObject(i).getString("total_win_amount"));
                                hash.put(allGlobalVariables.session_declare, resultJSONArray.getJSONObject(i).getString("session_declare"));
                                hash.put(allGlobalVariables.session_type, resultJSONArray.getJSONObject(i).getString("session_type"));

                                // Empty values are skipped, as for session bets. Win amounts can
                                // be negative: "300" and "-500" give a win total of -200.
                                if (!resultJSONArray.getJSONObject(i).getString("total_bet_amount").equalsIgnoreCase("")) {
                                    bet_amount = bet_amount + Integer.parseInt(resultJSONArray.getJSONObject(i).getString("total_bet_amount"));
                                }
                                if (!resultJSONArray.getJSONObject(i).getString("total_win_amount").equalsIgnoreCase("")) {
                                    win_amount = win_amount + Integer.parseInt(resultJSONArray.getJSONObject(i).getString("total_win_amount"));
                                }
                                resultHashMap.add(hash);
                            }
                            MyMatchLogSessionResultAdapter matchResultAdapter = new MyMatchLogSessionResultAdapter(LiveMatchesDetailActivity.this, resultHashMap);
                            session_result_recycler.setAdapter(matchResultAdapter);
                            tot_bet_amt.setText(String.valueOf(bet_amount));
                            win_amt_txt.setText(String.valueOf(win_amount));
                            Constant.Log("win_amount1", "" + win_amount);
                            // A negative total shows in red and anything else in green. For
                            // example, -200 is red and 0 is green.
                            if (String.valueOf(win_amount).contains("-")) {
                                win_amt_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_red));
                            } else {
                                win_amt_txt.setTextColor(ContextCompat.getColor(LiveMatchesDetailActivity.this, R.color.color_green));
                            }
                        } else {
                            session_result_lin_lay.setVisibility(View.GONE);
                            session_result_recycler.setVisibility(View.GONE);
                            sess_res_txt.setVisibility(View.GONE);
                            tot_amount_lin_lay.setVisibility(View.GONE);
                        }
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
    public void onNetworkConnectionChanged(boolean isConnected) {
        MatchSessionBhav = new ArrayList<>();
        if (!isConnected) {
            // Every disconnect event builds a new dialog, so repeated events while offline can
            // stack several dialogs.
            if (!isFinishing())
                showDialogNoInternet();
        } else {
            BetDetailsApi(match_id);
        }
    }

    /**
     * Shows a long Snackbar on main_lin_lay with a message chosen by the connection state: white
     * text when connected, red when not.
     */
    private void showSnack(boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            message = "Good! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Sorry! Not connected to internet";
            color = Color.RED;
        }
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.main_lin_lay), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // snackbar_text is the id of the Snackbar's message view in the support design library,
        // found here so its colour can be changed.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    /**
     * Shows a full-width dialog with a transparent window background, so only the
     * no_internet_dialog layout is visible. setCancelable(false) stops the back key and outside
     * taps from closing it. The cross button only dismisses it and leaves the user on this screen;
     * "yes" finishes the activity.
     */
    public void showDialogNoInternet() {
        final Dialog dialog = new Dialog(LiveMatchesDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_internet_dialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cross_btn = (ImageView) dialog.findViewById(R.id.cross_btn);
        Button yes = (Button) dialog.findViewById(R.id.yes);
        dialog.show();

        cross_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The body of each refresh tick. doInBackground calls the three request helpers, each of which
     * constructs an API object whose overridden responseApi handles the reply. onPostExecute adds
     * nothing beyond the base call.
     */
    public class BackTaskCalling extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            BetDetailsApi(match_id);
            GetClientCoinsApi(match_id);
            MyMatchLogApi(match_id);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    @Override
    protected void onStop() {
        // Removes the pending refresh again, as onPause already did, so nothing stays posted once
        // the activity is no longer visible.
        super.onStop();
        handle.removeCallbacks(runnable);
    }
}
