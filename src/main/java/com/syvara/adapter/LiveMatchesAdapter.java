/*
 * Shows a list of matches in a RecyclerView, each row built from a map of string fields read with
 * key names from AllGlobalVariables. Binding fills the row's texts and team logos, colours the
 * declared status and starts a countdown to the start time, while each holder swaps a two-frame
 * "live" icon on a Handler and stops both when its view leaves the window. A row tap first checks
 * connectivity, then picks a path: an undeclared match whose entry fee status is "0" opens a
 * payment dialog, whose confirm posts the fee and, on a success code, opens
 * LiveMatchesDetailActivity and refreshes the stored profile; other undeclared rows, and declared
 * rows with any bets, open the detail screen straight away. Offline taps show a no-internet dialog
 * instead.
 */
package com.syvara.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvara.R;
import com.syvara.activity.LiveMatchesDetailActivity;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.GetProfileApi;
import com.syvara.api.PostMatchEntryFeeApi;
import com.syvara.broadcast_receiver.ConnectivityReceiver;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchesAdapter extends RecyclerView.Adapter<LiveMatchesAdapter.MyViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's own list, so rows and positions
     * follow whatever that list holds when the layout manager next asks.
     */
    ArrayList<HashMap<String, String>> hashMatch = new ArrayList<>();
    Context rcontext;
    /**
     * Its fields supply the key names used on every row map, both when binding and when a row is
     * clicked.
     */
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();

    public LiveMatchesAdapter(Context context, ArrayList<HashMap<String, String>> matchHashmap) {

        rcontext = context;
        hashMatch = matchHashmap;
        // Logs the whole list once, when the adapter is built.
        Constant.Log("hashMatchAdpap", "<<><><" + hashMatch);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_matches_row, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.all_match_header.setText("Starts " + hashMatch.get(position).get(allGlobalVariables.date) + " at " + hashMatch.get(position).get(allGlobalVariables.time));


        holder.first_team.setText(hashMatch.get(position).get(allGlobalVariables.team1));
        holder.match_type.setText(hashMatch.get(position).get(allGlobalVariables.match_type));
        holder.second_team.setText(hashMatch.get(position).get(allGlobalVariables.team2));

        holder.match_bets.setText("Match Bets : " + hashMatch.get(position).get(allGlobalVariables.total_match_bet));
        holder.session_bets.setText("Session Bets : " + hashMatch.get(position).get(allGlobalVariables.total_session_bet));

        // Both logos go through Glide with results cached on disk; top_image shows while loading
        // and on failure, and dontAnimate sets the image without a transition.
        Glide.with(rcontext).load(hashMatch.get(position).get(allGlobalVariables.team1_logo)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.top_image).error(R.drawable.top_image).dontAnimate().into(holder.team_one_img1);
        Glide.with(rcontext).load(hashMatch.get(position).get(allGlobalVariables.team2_logo)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.top_image).error(R.drawable.top_image).dontAnimate().into(holder.team_one_img2);

        // An empty won_by hides the label with GONE so it takes no room; both branches set
        // visibility, so a rebind never keeps an earlier state.
        if (!hashMatch.get(position).get(allGlobalVariables.won_by).equalsIgnoreCase("")) {
            holder.elect_to_txt.setText(hashMatch.get(position).get(allGlobalVariables.won_by));
            holder.elect_to_txt.setVisibility(View.VISIBLE);
        } else {
            holder.elect_to_txt.setVisibility(View.GONE);
        }

        // Same rule for the extra comment: empty hides it, anything else is shown.
        if (!hashMatch.get(position).get(allGlobalVariables.extra_cmnt).equalsIgnoreCase("")) {
            holder.extra_cmt.setText(hashMatch.get(position).get(allGlobalVariables.extra_cmnt));
            holder.extra_cmt.setVisibility(View.VISIBLE);
        } else {
            holder.extra_cmt.setVisibility(View.GONE);
        }


        // Only "No", in any letter case, turns the status red; any other value is shown green. The
        // text is the raw value in both branches.
        if (hashMatch.get(position).get(allGlobalVariables.declair).equalsIgnoreCase("No")) {
            holder.declared_txt.setText(hashMatch.get(position).get(allGlobalVariables.declair));
            holder.declared_txt.setTextColor(ContextCompat.getColor(rcontext, R.color.lightred));
        } else {
            holder.declared_txt.setText(hashMatch.get(position).get(allGlobalVariables.declair));
            holder.declared_txt.setTextColor(ContextCompat.getColor(rcontext, R.color.color_green));
        }

        // nowTime and the parsed start are both epoch milliseconds, so their difference is the
        // time left; e.g. a start at 10:00 with now at 09:58 gives diff 120,000.
        Long nowTime = System.currentTimeMillis();
        // Stays 0 when parsing fails, so diff becomes minus the current time, as for a start long
        // past.
        Long milliseconds = 0L;
        String mDate = hashMatch.get(position).get(allGlobalVariables.date) + " " + hashMatch.get(position).get(allGlobalVariables.time);

        // Expects the row's date and time joined by a space, with a 12-hour clock and the AM/PM
        // marker written straight after the minutes. Parsing reads English AM/PM markers in the
        // default time zone.
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy hh:mma", Locale.ENGLISH);
        Date d = null;
        try {
            d = f.parse(mDate);
            milliseconds = d.getTime();
            System.out.println("Date in milli :: " + milliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final Long diff = milliseconds - nowTime;

        // Shown at bind; the first tick hides it and onFinish shows it again, so while time
        // remains it is hidden.
        holder.onlineIcon.setVisibility(View.VISIBLE);


        Log.d("Time Class ", " Time value in millisecinds "
                + nowTime);
        Log.d("DIFF", " DIFF value in millisecinds "
                + diff);


        // Each tick renders the time left as hours, minutes and seconds, e.g. 3,725,000 ms shows
        // "01 : 02 : 05 ". Ticks come every 100 ms. A rebound holder's earlier countdown is
        // cancelled first, so one timer at most runs for each row.
        if (holder.countDownTimer != null) holder.countDownTimer.cancel();
        // The timer holds the holder, so ticks write into whichever row it shows; the cancel above
        // and the detach listener keep it from outliving the row's binding.
        holder.countDownTimer = new CountDownTimer(diff, 100) {
            public void onTick(long millisUntilFinished) {

                // Hours are not wrapped at 24, so a start far off shows large hour counts, e.g.
                // 90,000,000 ms reads "25 : 00 : 00 ".
                String text = String.format(Locale.getDefault(), "%02d : %02d : %02d ",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);


                holder.starts_timer_txt.setText(text);

                Log.d("textVal", "<<<" + text);
                // Hidden on every tick, so the runnable's frame swaps are not seen until the
                // countdown finishes.
                holder.onlineIcon.setVisibility(View.GONE);

            }

            public void onFinish() {
                holder.onlineIcon.setVisibility(View.VISIBLE);

            }

        };
        holder.countDownTimer.start();


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts the caller's list as it is at the moment of the call.
        return hashMatch.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only hands a
     * holder back to the position it was created for; onCreateViewHolder ignores the type and
     * inflates the same layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Each holder owns its view's countdown, its icon animation and the click handling for the
     * whole row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView first_team, second_team, match_bets, session_bets, elect_to_txt, declared_txt, match_type, extra_cmt, starts_timer_txt, all_match_header;
        CircleImageView team_one_img1, team_one_img2;
        String text = "", txt = "";
        ImageView onlineIcon;
        /**
         * Picks which frame the next run shows; it flips on every run.
         */
        boolean checkGif = true;
        /**
         * Null before the first bind and after a detach; the attach listener uses that to tell
         * whether a rebind is needed.
         */
        CountDownTimer countDownTimer;

        /**
         * Built on the thread that creates the holder, which is the main thread when the layout
         * manager creates it, so the runnable touches views on that thread.
         */
        final Handler handler = new Handler();
        // Alternates the "live" icon between two frames every 500 ms
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Drawable drawable;
                if (checkGif) {
                    // Below Lollipop no image is set, yet the flag still flips, so the icon keeps
                    // whatever image the layout gave it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawable = rcontext.getDrawable(R.drawable.now_one);
                        onlineIcon.setImageDrawable(drawable);

                    }
                    checkGif = !checkGif;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawable = rcontext.getDrawable(R.drawable.now_two);
                        onlineIcon.setImageDrawable(drawable);

                    }
                    checkGif = !checkGif;
                }
                // Reposting from inside run keeps the loop going until removeCallbacks is called.
                handler.postDelayed(this, 500);
            }
        };


        public MyViewHolder(View v) {
            super(v);
            all_match_header = (TextView) v.findViewById(R.id.all_match_header);
            first_team = (TextView) v.findViewById(R.id.first_team);
            second_team = (TextView) v.findViewById(R.id.second_team);
            match_bets = (TextView) v.findViewById(R.id.match_bets);
            session_bets = (TextView) v.findViewById(R.id.session_bets);
            elect_to_txt = (TextView) v.findViewById(R.id.elect_to_txt);
            declared_txt = (TextView) v.findViewById(R.id.declared_txt);
            extra_cmt = (TextView) v.findViewById(R.id.extra_cmt);
            starts_timer_txt = (TextView) v.findViewById(R.id.starts_timer_txt);
            match_type = (TextView) v.findViewById(R.id.match_type);
            team_one_img1 = (CircleImageView) v.findViewById(R.id.team_one_img1);
            team_one_img2 = (CircleImageView) v.findViewById(R.id.team_one_img2);
            onlineIcon = (ImageView) v.findViewById(R.id.onlineIcon);
            // The first icon frame swap comes 500 ms after the holder is created. The runnable
            // posts itself again after each run, so this single call keeps the swapping going
            // while the row is on screen. Leaving the screen stops the swapping and the
            // countdown; coming back starts both again, rebinding the row when it comes back
            // without a new bind.
            handler.postDelayed(runnable, 500);
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // Removing before reposting keeps a single loop per holder; posting twice
                    // would make the icon swap twice as often.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                    // A holder bound before attaching already has a timer and is not bound twice;
                    // NO_POSITION means the row was removed or its data is pending, so there is
                    // nothing to bind.
                    if (countDownTimer == null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onBindViewHolder(MyViewHolder.this, getAdapterPosition());
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    handler.removeCallbacks(runnable);
                    // Nulled as well as cancelled so the next attach can tell the countdown must
                    // be restarted.
                    if (countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = null;
                }
            });
            // The whole row is the click target.
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {


            // Offline taps never reach the match data; they only show the no-internet dialog.
            if (checkConnection()) {
                // Undeclared matches ("No" in any case) go through the entry fee check before the
                // detail screen opens.
                if (hashMatch.get(getAdapterPosition()).get(allGlobalVariables.declair).equalsIgnoreCase("No")) {
                    // A status of exactly "0" shows the payment dialog; any other value opens the
                    // detail screen.
                    if (hashMatch.get(getAdapterPosition()).get(allGlobalVariables.entry_fee_status).equalsIgnoreCase("0")) {
                        showDialogpay(getAdapterPosition());
                    } else {
                        // Same three extras as every other path that opens the detail screen.
                        Intent intent = new Intent(rcontext, LiveMatchesDetailActivity.class);
                        intent.putExtra("match_id", hashMatch.get(getAdapterPosition()).get(allGlobalVariables.match_id));
                        intent.putExtra("game_id", hashMatch.get(getAdapterPosition()).get(allGlobalVariables.game_id));
                        intent.putExtra("match_type_id", hashMatch.get(getAdapterPosition()).get(allGlobalVariables.match_type_id));
                        rcontext.startActivity(intent);
                    }

                } else {
                    // A declared match opens only when at least one total is not "0"; e.g. totals
                    // "0" and "3" still open it.
                    if (hashMatch.get(getAdapterPosition()).get(allGlobalVariables.total_match_bet).equalsIgnoreCase("0") && hashMatch.get(getAdapterPosition()).get(allGlobalVariables.total_session_bet).equalsIgnoreCase("0")) {
                        // Declared match without any bets: nothing to open
                    } else {
                        Intent intent = new Intent(rcontext, LiveMatchesDetailActivity.class);
                        intent.putExtra("match_id", hashMatch.get(getAdapterPosition()).get(allGlobalVariables.match_id));
                        intent.putExtra("game_id", hashMatch.get(getAdapterPosition()).get(allGlobalVariables.game_id));
                        intent.putExtra("match_type_id", hashMatch.get(getAdapterPosition()).get(allGlobalVariables.match_type_id));
                        rcontext.startActivity(intent);
                    }
                }
            } else {
                showDialogNoInternet();
            }


        }
    }

    /**
     * position is the adapter position read at click time; its map is read again when yes is
     * pressed.
     */
    public void showDialogpay(final int position) {
        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.entry_fees_dialog);
        Window window = dialog.getWindow();
        // Full width, with the height fitted to the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent background leaves only the layout's own drawing on screen, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button yes = (Button) dialog.findViewById(R.id.yes);
        TextView amt = (TextView) dialog.findViewById(R.id.dia_amt);
        amt.setText("RS " + hashMatch.get(position).get(allGlobalVariables.entry_fee_amount));

        // Unlike the no-internet dialog this one is left cancelable, so the back key closes it
        // without any request.
        dialog.show();
        // Pay the entry fee for the selected match
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses right after starting the call, without waiting for the reply; success
                // is handled in PostMatchEntryFeeApi's callback.
                PostMatchEntryFeeApi(hashMatch.get(position).get(allGlobalVariables.match_id), hashMatch.get(position).get(allGlobalVariables.entry_fee_amount), hashMatch.get(position).get(allGlobalVariables.game_id), hashMatch.get(position).get(allGlobalVariables.match_type_id));
                dialog.dismiss();
            }
        });
    }

    /**
     * gameId is not passed to the request; it is kept only for the intent opened on success. The
     * auth token comes from preferences, with "" when none is stored.
     */
    public void PostMatchEntryFeeApi(final String matchId, final String entryFeeAmount, final String gameId, final String matchTypeId) {
        // The api object is built with its callbacks overridden and is not kept in a field;
        // replies arrive through responseApi or errorApi.
        PostMatchEntryFeeApi postMatchEntryFeeApi = new PostMatchEntryFeeApi(rcontext, CustomPreference.readString(rcontext, "auth_token", ""), matchId, entryFeeAmount, matchTypeId) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    // The reply is nested under "betting_app" with res_code and res_msg inside; a
                    // missing key throws JSONException, which is only printed.
                    JSONObject jobject = response.getJSONObject("betting_app");
                    String res_code = jobject.getString("res_code");
                    String res_msg = jobject.getString("res_msg");

                    // Only "1" counts as success: the detail screen opens and the profile is read
                    // again, so the stored balance is refreshed after the fee.
                    if (res_code.equals("1")) {
                        Intent intent = new Intent(rcontext, LiveMatchesDetailActivity.class);
                        intent.putExtra("match_id", matchId);
                        intent.putExtra("game_id", gameId);
                        intent.putExtra("match_type_id", matchTypeId);
                        rcontext.startActivity(intent);

                        GetProfileApi();

                    } else {
                        // Any other code shows the server's message as a short toast.
                        Toast.makeText(rcontext, res_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                // Errors are left to the base class.
                super.errorApi(error);
            }
        };
    }

    /**
     * Refreshes the profile values kept in CustomPreference, using the same stored auth token.
     */
    public void GetProfileApi() {
        GetProfileApi getProfileApi = new GetProfileApi(rcontext, CustomPreference.readString(rcontext, "auth_token", "")) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    JSONObject jobject = response.getJSONObject("betting_app");
                    String res_code = jobject.getString("res_code");
                    String res_msg = jobject.getString("res_msg");

                    // Data is read before res_code is checked, so a reply without it ends in the
                    // catch and nothing is written, whatever the code.
                    JSONObject jsonObjectData = jobject.getJSONObject("Data");

                    // On "1" eight fields are copied as strings into preferences under fixed keys;
                    // on any other code nothing is written.
                    if (res_code.equals("1")) {
                        CustomPreference.writeString(rcontext, "fullname", jsonObjectData.getString("name"));
                        CustomPreference.writeString(rcontext, "mobile", jsonObjectData.getString("mobile_no"));
                        CustomPreference.writeString(rcontext, "email", jsonObjectData.getString("email"));
                        CustomPreference.writeString(rcontext, "dob", jsonObjectData.getString("dob"));
                        CustomPreference.writeString(rcontext, "address", jsonObjectData.getString("address"));
                        CustomPreference.writeString(rcontext, "profile_pic", jsonObjectData.getString("profile_pic"));
                        CustomPreference.writeString(rcontext, "limit_assign", jsonObjectData.getString("limit_assign"));
                        CustomPreference.writeString(rcontext, "balance", jsonObjectData.getString("balance"));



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
     * Reads the connectivity state from ConnectivityReceiver at tap time.
     */
    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    public void showDialogNoInternet() {
        final Dialog dialogInternet = new Dialog(rcontext);
        dialogInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInternet.setContentView(R.layout.no_internet_dialog);
        Window windowInternet = dialogInternet.getWindow();
        // Not cancelable, so the back key does nothing; only the cross or the yes button close it.
        dialogInternet.setCancelable(false);
        windowInternet.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cross_btn = (ImageView) dialogInternet.findViewById(R.id.cross_btn);
        Button yes = (Button) dialogInternet.findViewById(R.id.yes);

        dialogInternet.show();
        cross_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInternet.dismiss();
            }
        });
        // Both buttons only dismiss; no retry is made.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInternet.dismiss();
            }
        });


    }
}
