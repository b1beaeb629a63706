/*
 * Shows the settled profit-and-loss detail of one match for the signed-in user, identified by the
 * match_id and matchTypeId intent extras. onCreate binds every view and sets up the three bet and
 * result lists, then starts two requests, each authorised with the stored auth_token. One request
 * fills the balance line with the username and coin count. The other fills team names, logos,
 * background, result and commission figures, the match-bet, session-bet and session-result lists,
 * and both score lines. The response callbacks write straight into the view fields, and the
 * session sums live in the int fields amount, bet_amount and win_amount, which are reset on each
 * response.
 */
package com.syvara.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.syvara.adapter.AllMatchDetailMatchBetAdapter;
import com.syvara.adapter.AllMatchDetailSessionBetAdapter;
import com.syvara.adapter.MyMatchLogSessionResultAdapter;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.AllMatchesProfitLossApi;
import com.syvara.api.GetClientCoinsApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a reference to every view it updates, because both response callbacks write into them
 * after onCreate has returned.
 */
public class AllMatchesDetailActivity extends AppCompatActivity {
    ImageView back_btn;
    TextView balance;
    TextView score_two,sess_res_txt,overs_two,bet_msg_txt, overs,tot_bet_amt, score;
    TextView team_one_name, team_two_name, team_one_header, team_two_header;
    TextView match_result_status, session_result_status, match_session_plus_minus;
    TextView total_commission, session_commission, match_commission;
    TextView total_share, mobile_app_charges, remain_amount_after_deduct, net_plus_minus;
    RecyclerView match_bet_recycler, session_bet_recycler, session_result_recycler;
    LinearLayoutManager layoutManager, session_resultLayout_mgr, linearLayoutManager;
    LinearLayout session_result_lin_lay;
    AllGlobalVariables allGlobalVariables;
    /**
     * Both values come from the intent in onCreate. match_id picks the match for the profit/loss
     * request. When matchTypeId equals "3", the match-bet section uses its alternate header and no
     * favorite fields are stored.
     */
    String match_id = "", matchTypeId = "";
    TextView total_amount, win_amt_txt;
    ImageView team_one_img, team_two_img;
    LinearLayout background_lin_lay;
    LinearLayout match_bet_lin_lay, match_bet_lin_lay1,session_bet_lin_lay,total_lin_lay,tot_amount_lin_lay;
    /**
     * Running totals rebuilt on every profit/loss response. amount sums the session bet amounts,
     * while bet_amount and win_amount sum the two numeric columns of the session results.
     */
    int amount,bet_amount,win_amount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_matches_details_layout);

        // Crash reporting is set up before anything else in this screen runs.
        Fabric.with(this, new Crashlytics());

        // The extras replace the empty-string defaults. getStringExtra returns null for a key the
        // intent does not carry.
        if (getIntent() != null) {
            match_id = getIntent().getStringExtra("match_id");
            matchTypeId = getIntent().getStringExtra("matchTypeId");
        }


        // Every view is bound before the requests at the end of onCreate start, because both
        // response callbacks write into these fields.
        back_btn = (ImageView) findViewById(R.id.back_btn);
        balance = (TextView) findViewById(R.id.balance);
        score_two = (TextView) findViewById(R.id.score_two);
        overs_two = (TextView) findViewById(R.id.overs_two);
        bet_msg_txt = (TextView) findViewById(R.id.bet_msg_txt);
        overs = (TextView) findViewById(R.id.overs);
        score = (TextView) findViewById(R.id.score);
        total_lin_lay = (LinearLayout) findViewById(R.id.total_lin_lay);
        win_amt_txt = (TextView)  findViewById(R.id.win_amt_txt);
        sess_res_txt= (TextView)  findViewById(R.id.sess_res_txt);
        tot_bet_amt = (TextView)  findViewById(R.id.tot_bet_amt);
        background_lin_lay = (LinearLayout) findViewById(R.id.background_lin_lay);
        session_result_lin_lay = (LinearLayout) findViewById(R.id.session_result_lin_lay);
        tot_amount_lin_lay= (LinearLayout) findViewById(R.id.tot_amount_lin_lay);
        team_one_img = (ImageView) findViewById(R.id.team_one_img);
        team_two_img = (ImageView) findViewById(R.id.team_two_img);
        total_amount = (TextView) findViewById(R.id.total_amount);
        team_one_name = (TextView) findViewById(R.id.team_one_name);
        team_two_name = (TextView) findViewById(R.id.team_two_name);
        team_one_header = (TextView) findViewById(R.id.team_one_header);
        team_two_header = (TextView) findViewById(R.id.team_two_header);
        match_result_status = (TextView) findViewById(R.id.match_result_status);
        session_result_status = (TextView) findViewById(R.id.session_result_status);
        match_session_plus_minus = (TextView) findViewById(R.id.match_session_plus_minus);
        total_commission = (TextView) findViewById(R.id.total_commission);
        session_commission = (TextView) findViewById(R.id.session_commission);
        match_commission = (TextView) findViewById(R.id.match_commission);
        total_share = (TextView) findViewById(R.id.total_share);
        net_plus_minus = (TextView) findViewById(R.id.net_plus_minus);
        mobile_app_charges = (TextView) findViewById(R.id.mobile_app_charges);
        remain_amount_after_deduct = (TextView) findViewById(R.id.remain_amount_after_deduct);
        match_bet_recycler = (RecyclerView) findViewById(R.id.match_bet_recycler);
        session_bet_recycler = (RecyclerView) findViewById(R.id.session_bet_recycler);
        session_result_recycler = (RecyclerView) findViewById(R.id.session_result_recycler);

        // Each list gets its own LayoutManager because RecyclerView rejects a LayoutManager that
        // is already attached to another list.
        session_resultLayout_mgr = new LinearLayoutManager(AllMatchesDetailActivity.this);
        session_resultLayout_mgr.setOrientation(LinearLayoutManager.VERTICAL);
        session_result_recycler.setLayoutManager(session_resultLayout_mgr);
        // With nested scrolling off, the list moves with the rest of the page instead of scrolling
        // on its own.
        session_result_recycler.setNestedScrollingEnabled(false);



        layoutManager = new LinearLayoutManager(AllMatchesDetailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        match_bet_recycler.setLayoutManager(layoutManager);
        match_bet_recycler.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(AllMatchesDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        session_bet_recycler.setLayoutManager(linearLayoutManager);
        session_bet_recycler.setNestedScrollingEnabled(false);


        match_bet_lin_lay = (LinearLayout) findViewById(R.id.match_bet_lin_lay);
        match_bet_lin_lay1 = (LinearLayout) findViewById(R.id.match_bet_lin_lay1);
        session_bet_lin_lay = (LinearLayout) findViewById(R.id.session_bet_lin_lay);

        // Back closes this screen and returns to whichever screen opened it.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllMatchesDetailActivity.this.finish();
            }
        });

        // Both requests start together and may answer in either order, which is harmless since
        // they update different views.
        AllMatchesProfitLossApi(match_id);
        GetClientCoinsApi();
    }

    /**
     * Fetches the user's coin balance and shows it as "username : coins". Nothing is called on the
     * new instance, so all its work happens through its constructor and the two overridden
     * callbacks.
     */
    public void GetClientCoinsApi() {
        new GetClientCoinsApi(this,CustomPreference.readString(AllMatchesDetailActivity.this, "auth_token", ""), "") {

            @Override
            public void responseApi(JSONObject response) {
                try {
                    // res_code and res_msg are read but never used. getString throws JSONException
                    // when a key is absent, so a reply missing either key drops to the catch and
                    // leaves the balance text unchanged.
                    JSONObject betting_app = response.getJSONObject("betting_app");
                    betting_app.getString("res_code");
                    betting_app.getString("res_msg");
                    String coin = betting_app.getString("coin");
                    String username   = betting_app.getString("username");

                    // A negative balance is shown as zero
                    int index = coin.indexOf("-");
                    // A result of 0 means the coin string begins with a minus sign, and -1 means
                    // it has no minus at all.
                    Log.e("CheckNegative",""+index);

                    // Only a leading minus counts. For example, "-250" gives index 0 and shows
                    // "name : 0", while "1200" gives -1 and shows "name : 1200".
                    if (index == 0){
                        balance.setText(String.format("%s : %s", username, "0"));
                    } else {
                        balance.setText(String.format("%s : %s", username, coin));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are left entirely to the base class handling.
            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }

    /**
     * Loads the full profit/loss breakdown for match_id and fills every section of the screen from
     * the single betting_app object in the reply.
     */
    public void AllMatchesProfitLossApi(final String match_id) {
        new AllMatchesProfitLossApi(this, CustomPreference.readString(AllMatchesDetailActivity.this, "auth_token", ""), match_id) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    JSONObject betting_app = response.getJSONObject("betting_app");
                    String res_code = betting_app.getString("res_code");
                    String res_msg = betting_app.getString("res_msg");
                    Log.e("AllMatchDetailActMe",""+response.toString());
                    // Only res_code "1" fills the screen. Any other code leaves the views as they
                    // are and shows res_msg in a toast.
                    if (res_code.equals("1")) {

                        // These thirteen strings are read before any view changes, so a missing
                        // key throws here and leaves the screen untouched. The logo, background
                        // and array keys are read further down, after some views are already set.
                        String team1 = betting_app.getString("team1");
                        String team2 = betting_app.getString("team2");
                        String won_by = betting_app.getString("won_by");
                        String match_result_status = betting_app.getString("match_result_status");
                        String session_result_status = betting_app.getString("session_result_status");
                        String match_session_plus_minus = betting_app.getString("match_session_plus_minus");
                        String total_session_commission = betting_app.getString("total_session_commission");
                        String total_match_commission = betting_app.getString("total_match_commission");
                        String total_commission = betting_app.getString("total_commission");
                        String total_share = betting_app.getString("total_share");
                        String remain_amount_after_deduct = betting_app.getString("remain_amount_after_deduct");
                        String mobile_app_charges = betting_app.getString("mobile_app_charges");
                        String net_plus_minus = betting_app.getString("net_plus_minus");

                        // The local strings share names with the view fields, so the explicit
                        // AllMatchesDetailActivity.this qualifier is what reaches the views.
                        AllMatchesDetailActivity.this.team_one_name.setText(team1);
                        AllMatchesDetailActivity.this.team_two_name.setText(team2);
                        AllMatchesDetailActivity.this.team_one_header.setText(team1);
                        AllMatchesDetailActivity.this.team_two_header.setText(team2);
                        AllMatchesDetailActivity.this.bet_msg_txt.setText(won_by);

                        // The reply can arrive after the user has pressed back. Glide does not
                        // accept loads for a destroyed activity, so the three image loads are
                        // skipped once this one is finishing.
                        if (!AllMatchesDetailActivity.this.isFinishing()) {
                            Glide.with(AllMatchesDetailActivity.this)
                                    .load(betting_app.getString("team1_logo"))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL) // for cache logo
                                    .placeholder(R.drawable.top_image)
                                    .error(R.drawable.top_image)
                                    .dontAnimate()
                                    .into(team_one_img);
                            Glide.with(AllMatchesDetailActivity.this)
                                    .load(betting_app.getString("team2_logo"))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL) // for cache logo
                                    .placeholder(R.drawable.top_image)
                                    .error(R.drawable.top_image)
                                    .dontAnimate()
                                    .into(team_two_img);

                            // The background is decoded as a bitmap at the 100 by 100 size given
                            // to the target, then stretched as the drawable behind the whole
                            // layout.
                            Glide.with(AllMatchesDetailActivity.this)
                                    .load(betting_app.getString("background"))
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(100, 100) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {


                                            BitmapDrawable bg= new BitmapDrawable(getResources(),resource);

                                            // View.setBackground exists only from API 16 (Jelly
                                            // Bean). On older devices the layout keeps its
                                            // existing background.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                background_lin_lay.setBackground(bg);
                                            }

                                        }
                                    });
                        }

                        // An empty status hides its view. The colour and the empty text below are
                        // still applied to it.
                        if (match_result_status.equalsIgnoreCase("")) {
                            AllMatchesDetailActivity.this.match_result_status.setVisibility(View.GONE);
                        }
                        if (session_result_status.equalsIgnoreCase("")) {
                            AllMatchesDetailActivity.this.session_result_status.setVisibility(View.GONE);
                        }

                        // Three of these rules turn a view red when its text contains "LOST" and
                        // green otherwise. For example, "LOST 500" shows red and "WON 500" shows
                        // green.
                        if(match_result_status.contains("LOST")){
                            AllMatchesDetailActivity.this.match_result_status.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.match_result_status.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }

                        if(net_plus_minus.contains("LOST")){
                            AllMatchesDetailActivity.this.net_plus_minus.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.net_plus_minus.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }

                        if(session_result_status.contains("LOST")){
                            AllMatchesDetailActivity.this.session_result_status.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.session_result_status.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }

                        // The mobile charges, the match and session plus-minus figures, and the
                        // remaining amount also go red only on "LOST", not on a minus sign.
                        if(mobile_app_charges.contains("LOST")){
                            AllMatchesDetailActivity.this.mobile_app_charges.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.mobile_app_charges.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }

                        if(match_session_plus_minus.contains("LOST")){
                            AllMatchesDetailActivity.this.match_session_plus_minus.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.match_session_plus_minus.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }

                        // The share and the three commission figures go red on any minus sign
                        // instead. For example, "-120" shows red and "120" shows green.
                        if(total_share.contains("-")){
                            AllMatchesDetailActivity.this.total_share.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.total_share.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }

                        if(remain_amount_after_deduct.contains("LOST")){
                            AllMatchesDetailActivity.this.remain_amount_after_deduct.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.remain_amount_after_deduct.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }
                        if(total_commission.contains("-")){
                            AllMatchesDetailActivity.this.total_commission.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.total_commission.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }
                        if(total_session_commission.contains("-")){
                            AllMatchesDetailActivity.this.session_commission.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.session_commission.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }
                        if(total_match_commission.contains("-")){
                            AllMatchesDetailActivity.this.match_commission.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                        }else{
                            AllMatchesDetailActivity.this.match_commission.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                        }

                        // The texts are set after the colours, so each view shows its new value
                        // and matching colour together.
                        AllMatchesDetailActivity.this.match_result_status.setText(match_result_status);

                        AllMatchesDetailActivity.this.session_result_status.setText(session_result_status);
                        AllMatchesDetailActivity.this.match_session_plus_minus.setText(match_session_plus_minus);
                        AllMatchesDetailActivity.this.total_commission.setText(total_commission);
                        AllMatchesDetailActivity.this.session_commission.setText(total_session_commission);
                        AllMatchesDetailActivity.this.match_commission.setText(total_match_commission);
                        AllMatchesDetailActivity.this.total_share.setText(total_share);
                        AllMatchesDetailActivity.this.mobile_app_charges.setText(mobile_app_charges);
                        AllMatchesDetailActivity.this.remain_amount_after_deduct.setText(remain_amount_after_deduct);
                        AllMatchesDetailActivity.this.net_plus_minus.setText(net_plus_minus);

                        // getJSONArray throws when MyMatchBet is absent, which skips every section
                        // below it, including the scores.
                        JSONArray matchBetArr = betting_app.getJSONArray("MyMatchBet");
                        ArrayList<HashMap<String, String>> matchBetList = new ArrayList<HashMap<String, String>>();
                        if (matchBetArr.length() > 0) {


                            // Type "3" swaps which of the two header layouts is shown above the
                            // same list.
                            if(matchTypeId.equals("3")){

                                match_bet_lin_lay.setVisibility(View.GONE);
                                match_bet_lin_lay1.setVisibility(View.VISIBLE);
                                match_bet_recycler.setVisibility(View.VISIBLE);

                            }else{
                                match_bet_lin_lay.setVisibility(View.VISIBLE);
                                match_bet_lin_lay1.setVisibility(View.GONE);
                                match_bet_recycler.setVisibility(View.VISIBLE);
                            }


                            // Each bet becomes a row map keyed by the shared key names, in the
                            // order the server sent the bets.
                            for (int i = 0; i < matchBetArr.length(); i++) {
                                HashMap<String, String> hashmap = new HashMap<>();
                                if(matchTypeId.equals("3")){
                                    hashmap.put(allGlobalVariables.id,matchBetArr.getJSONObject(i).getString("id"));
                                    hashmap.put(allGlobalVariables.rate,matchBetArr.getJSONObject(i).getString("rate"));
                                    hashmap.put(allGlobalVariables.amount,matchBetArr.getJSONObject(i).getString("amount"));
                                    hashmap.put(allGlobalVariables.mode,matchBetArr.getJSONObject(i).getString("mode"));
                                    hashmap.put(allGlobalVariables.team,matchBetArr.getJSONObject(i).getString("team"));

                                }else{
                                    hashmap.put(allGlobalVariables.id,matchBetArr.getJSONObject(i).getString("id"));
                                    hashmap.put(allGlobalVariables.rate,matchBetArr.getJSONObject(i).getString("rate"));
                                    hashmap.put(allGlobalVariables.amount,matchBetArr.getJSONObject(i).getString("amount"));
                                    hashmap.put(allGlobalVariables.mode,matchBetArr.getJSONObject(i).getString("mode"));
                                    hashmap.put(allGlobalVariables.team,matchBetArr.getJSONObject(i).getString("team"));
                                    // A bet on "Draw", in any letter case, carries no favorite
                                    // fields, so its row has no first_favorite or second_favorite
                                    // entry.
                                    if (!matchBetArr.getJSONObject(i).getString("team").equalsIgnoreCase("Draw")) {
                                        hashmap.put(allGlobalVariables.first_favorite, matchBetArr.getJSONObject(i).getString("first_favorite"));
                                        hashmap.put(allGlobalVariables.second_favorite, matchBetArr.getJSONObject(i).getString("second_favorite"));
                                    }
                                }

                                matchBetList.add(hashmap);
                                Constant.Log("hashmap1", "" + hashmap);
                            }
                            // The adapter also receives matchTypeId, so it sees the same type that
                            // chose the header.
                            AllMatchDetailMatchBetAdapter allMatchDetailMatchBetAdapter = new AllMatchDetailMatchBetAdapter(AllMatchesDetailActivity.this, matchBetList, matchTypeId);
                            match_bet_recycler.setAdapter(allMatchDetailMatchBetAdapter);
                        } else {
                            // With no match bets, the default header and the list are hidden, and
                            // match_bet_lin_lay1 keeps whatever visibility it already had.
                            match_bet_lin_lay.setVisibility(View.GONE);
                            match_bet_recycler.setVisibility(View.GONE);
                        }
                        // The scores are collected here but only written to the score views at the
                        // end, after the session sections.
                        JSONArray matchScoreArr = betting_app.getJSONArray("MatchScore");
                        ArrayList<HashMap<String, String>> scoreList = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < matchScoreArr.length(); i++) {
                            HashMap<String, String> hashmap = new HashMap<>();

                            hashmap.put(allGlobalVariables.team_name,matchScoreArr.getJSONObject(i).getString("team_name"));
                            hashmap.put(allGlobalVariables.score,matchScoreArr.getJSONObject(i).getString("score"));
                            hashmap.put(allGlobalVariables.wickets,matchScoreArr.getJSONObject(i).getString("wickets"));
                            hashmap.put(allGlobalVariables.over,matchScoreArr.getJSONObject(i).getString("over"));
                            hashmap.put(allGlobalVariables.ball,matchScoreArr.getJSONObject(i).getString("ball"));
                            hashmap.put(allGlobalVariables.inning,matchScoreArr.getJSONObject(i).getString("inning"));
                            hashmap.put(allGlobalVariables.inning_status,matchScoreArr.getJSONObject(i).getString("inning_status"));

                            scoreList.add(hashmap);
                            Constant.Log("hashmap1", "" + hashmap);
                        }


                        // Session bets fill their own list, and their stake amounts are summed
                        // into total_amount.
                        JSONArray sessionBetArr = betting_app.getJSONArray("MySessionBet");
                        ArrayList<HashMap<String, String>> sessionBetList = new ArrayList<HashMap<String, String>>();
                        if (sessionBetArr.length() > 0) {
                            session_bet_lin_lay.setVisibility(View.VISIBLE);
                            session_bet_recycler.setVisibility(View.VISIBLE);

                            // amount is reset first so that a later response does not add to an
                            // earlier total.
                            amount = 0;

                            for (int i = 0; i < sessionBetArr.length(); i++) {
                                HashMap<String, String> hashmap = new HashMap<>();
                                hashmap.put(allGlobalVariables.id,sessionBetArr.getJSONObject(i).getString("id"));
                                hashmap.put(allGlobalVariables.session,sessionBetArr.getJSONObject(i).getString("session"));
                                hashmap.put(allGlobalVariables.rate,sessionBetArr.getJSONObject(i).getString("rate"));
                                hashmap.put(allGlobalVariables.amount,sessionBetArr.getJSONObject(i).getString("amount"));
                                hashmap.put(allGlobalVariables.runs,sessionBetArr.getJSONObject(i).getString("runs"));
                                hashmap.put(allGlobalVariables.mode,sessionBetArr.getJSONObject(i).getString("mode"));
                                hashmap.put(allGlobalVariables.win_status,sessionBetArr.getJSONObject(i).getString("win_status"));
                                hashmap.put(allGlobalVariables.session_type,sessionBetArr.getJSONObject(i).getString("session_type"));
                                // Every amount must be a plain integer string for
                                // Integer.parseInt. For example, "100" and "250" give 350, while a
                                // value such as "100.5" throws NumberFormatException, which the
                                // catch for JSONException does not handle.
                                amount = amount + Integer.parseInt(sessionBetArr.getJSONObject(i).getString("amount"));
                                sessionBetList.add(hashmap);
                                Constant.Log("hashmap1", "" + hashmap);
                            }
                            AllMatchDetailSessionBetAdapter allMatchDetailSessionBetAdapter = new AllMatchDetailSessionBetAdapter(AllMatchesDetailActivity.this, sessionBetList);
                            session_bet_recycler.setAdapter(allMatchDetailSessionBetAdapter);
                            total_amount.setText(String.valueOf(amount));
                        } else {
                            // With no session bets, the totals row is hidden along with the header
                            // and the list.
                            total_lin_lay.setVisibility(View.GONE);
                            session_bet_lin_lay.setVisibility(View.GONE);
                            session_bet_recycler.setVisibility(View.GONE);
                        }

                        // Session results show each session's declared outcome, with summed bet
                        // and win totals below the list.
                        JSONArray sessionResultArr = betting_app.getJSONArray("SessionResult");
                        ArrayList<HashMap<String, String>> sessionResultList = new ArrayList<HashMap<String, String>>();
                        if (sessionResultArr.length() > 0) {
                            session_result_lin_lay.setVisibility(View.VISIBLE);
                            session_result_recycler.setVisibility(View.VISIBLE);

                            sess_res_txt.setVisibility(View.VISIBLE);
                            tot_amount_lin_lay.setVisibility(View.VISIBLE);

                            // Both totals are reset for each response, as amount is above.
                            bet_amount = 0;
                            win_amount = 0;

                            for (int i = 0; i < sessionResultArr.length(); i++) {
                                HashMap<String, String> hashmap = new HashMap<>();
                                hashmap.put(allGlobalVariables.session_name,sessionResultArr.getJSONObject(i).getString("session_name"));
                                hashmap.put(allGlobalVariables.total_bet_amount,sessionResultArr.getJSONObject(i).getString("total_bet_amount"));
                                hashmap.put(allGlobalVariables.total_win_amount,sessionResultArr.getJSONObject(i).getString("total_win_amount"));
                                hashmap.put(allGlobalVariables.session_declare,sessionResultArr.getJSONObject(i).getString("session_declare"));
                                hashmap.put(allGlobalVariables.session_type,sessionResultArr.getJSONObject(i).getString("session_type"));

                                // Empty strings are skipped instead of parsed. For example, win
                                // amounts "500", "" and "-200" sum to 300.
                                if(!sessionResultArr.getJSONObject(i).getString("total_bet_amount").equalsIgnoreCase("")) {
                                    bet_amount = bet_amount + Integer.parseInt(sessionResultArr.getJSONObject(i).getString("total_bet_amount"));
                                }
                                if(!sessionResultArr.getJSONObject(i).getString("total_win_amount").equalsIgnoreCase("")) {
                                    win_amount = win_amount + Integer.parseInt(sessionResultArr.getJSONObject(i).getString("total_win_amount"));
                                }


                                sessionResultList.add(hashmap);
                                Constant.Log("hashmap1", "" + hashmap);
                            }
                            MyMatchLogSessionResultAdapter myMatchLogSessionResultAdapter = new MyMatchLogSessionResultAdapter(AllMatchesDetailActivity.this, sessionResultList);
                            session_result_recycler.setAdapter(myMatchLogSessionResultAdapter);
                            // The bet total keeps the default text colour. Only the win total is
                            // coloured below.
                            tot_bet_amt.setText(String.valueOf(bet_amount));
                            win_amt_txt.setText(String.valueOf(win_amount));


                            // A negative sum prints with a leading minus, so -300 shows red and
                            // 300 or 0 shows green.
                            if(String.valueOf(win_amount).contains("-")){
                                win_amt_txt.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_red));
                            }else{
                                win_amt_txt.setTextColor(ContextCompat.getColor(AllMatchesDetailActivity.this, R.color.color_green));
                            }

                        } else {
                            // With no session results, the section title and the totals row are
                            // hidden along with the list.
                            session_result_lin_lay.setVisibility(View.GONE);
                            session_result_recycler.setVisibility(View.GONE);

                            sess_res_txt.setVisibility(View.GONE);
                            tot_amount_lin_lay.setVisibility(View.GONE);
                        }
                        // The first two score entries fill the two teams' score and overs
                        for (int i = 0; i < scoreList.size(); i++) {

                            // For example, score "145", wickets "6", over "19" and ball "4" show
                            // as "145/6" and "(19.4 OVS)". Entries after the second are ignored,
                            // and with a single entry score_two and overs_two keep their layout
                            // text.
                            if(i==0){
                                score.setText(scoreList.get(i).get(allGlobalVariables.score) + "/" + scoreList.get(i).get(allGlobalVariables.wickets));

                                overs.setText("("+ scoreList.get(i).get(allGlobalVariables.over) + "." +  scoreList.get(i).get(allGlobalVariables.ball) + " OVS)");

                            }else if(i==1){
                                score_two.setText(scoreList.get(i).get(allGlobalVariables.score) + "/" + scoreList.get(i).get(allGlobalVariables.wickets));
                                overs_two.setText("("+ scoreList.get(i).get(allGlobalVariables.over) + "." +  scoreList.get(i).get(allGlobalVariables.ball) + " OVS)");

                            }
                        }

                    } else {
                        // A failed result code only shows the server message, and the screen stays
                        // as it was.
                        Toast.makeText(AllMatchesDetailActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request errors are passed to the base class handling, and nothing on this screen
            // changes.
            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }

}
