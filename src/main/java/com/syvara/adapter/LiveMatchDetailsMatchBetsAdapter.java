/*
 * Binds a list of per-team rate rows to a RecyclerView and runs the dialog chain that places a bet
 * on a row's lagai or khai rate. Each row is a string map read through key names held in
 * AllGlobalVariables, and binding colours the position and shows or locks the two rates according
 * to bet_msg. A tap on a usable rate opens an amount dialog. Yes passes a positive whole amount to
 * a countdown dialog, or straight on for login type "2", and that calls PostMatchBetApi, whose
 * response picks one of the result dialogs. A successful bet stores the new balance and
 * last_match_bet_id in CustomPreference, and the next post sends that id back. The context must be
 * a LiveMatchesDetailActivity, because the result handling casts it to reach its balance view and
 * refresh methods.
 */
package com.syvara.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.LiveMatchesDetailActivity;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.PostMatchBetApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row shows a team, its position and two rates, lagai tagged type "1" and khai tagged type
 * "2"; the type sets the dialog colours, the profit and loss formula, and the value sent with the
 * bet.
 */
public class LiveMatchDetailsMatchBetsAdapter extends RecyclerView.Adapter<LiveMatchDetailsMatchBetsAdapter.MyViewHolder> {
    /**
     * Read once in the constructor; the value "2" skips the countdown in showDialogTimer, and any
     * other value, including the default "1", gets the 3 second countdown.
     */
    private String logInType;

    /**
     * Rows are looked up by adapter position in both binding and clicks, so each map needs the
     * favorite_team, position, bet_msg, lagai_rate, khai_rate, match_id and id keys; a missing key
     * yields null, and the equalsIgnoreCase and contains calls on it would throw.
     */
    ArrayList<HashMap<String, String>> MatchBhav = new ArrayList<>();
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();
    /**
     * Also cast to LiveMatchesDetailActivity after a bet, so it must be that activity and not an
     * application context.
     */
    Context rcontext;
    /**
     * These two ids are used only to refresh the activity after an accepted bet; the bet itself
     * takes match_id from the tapped row's map.
     */
    String match_id = "";
    String game_id = "";

    public LiveMatchDetailsMatchBetsAdapter(Context mContext, ArrayList<HashMap<String, String>> matchBhav, String match_id, String game_id) {
        rcontext = mContext;
        MatchBhav = matchBhav;
        this.match_id = match_id;
        this.game_id = game_id;
        // Defaults to "1" when no login type has been saved, which keeps the countdown on.
        logInType = CustomPreference.readString(this.rcontext, "login_type", "1");

        Constant.Log("MatchBhavAdp", "<<><><" + MatchBhav);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_match_bets_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // position is not a list index here but the row's text value, for example "-250" or "300".
        holder.favorite_team.setText(MatchBhav.get(position).get(allGlobalVariables.favorite_team));
        holder.position.setText(MatchBhav.get(position).get(allGlobalVariables.position));

        // Any minus sign turns the text red, so "-250" is red and "300" is green; an empty string
        // is green.
        if (MatchBhav.get(position).get(allGlobalVariables.position).contains("-")) {
            holder.position.setTextColor(ContextCompat.getColor(rcontext, R.color.color_red));
        } else {
            holder.position.setTextColor(ContextCompat.getColor(rcontext, R.color.color_green));
        }

        Log.e("ASdaddvv", MatchBhav.get(position).get(allGlobalVariables.khai_rate));

        // Compared without case, so "bet lock" also locks; locked rows read "0.0" on white and do
        // not respond to taps.
        if (MatchBhav.get(position).get(allGlobalVariables.bet_msg).equalsIgnoreCase("Bet Lock")) {

            holder.lagai_rate.setClickable(false);
            holder.khai_rate.setClickable(false);
            holder.lagai_rate.setText("0.0");
            holder.khai_rate.setText("0.0");
            holder.lagai_rate.setBackgroundColor(ContextCompat.getColor(rcontext, R.color.colorWhite));
            holder.khai_rate.setBackgroundColor(ContextCompat.getColor(rcontext, R.color.colorWhite));
        } else if (MatchBhav.get(position).get(allGlobalVariables.bet_msg).equalsIgnoreCase("Bet Open")) {

            // "0", "0.0" and "0.00" all count as no rate and show "0.0" with no background set;
            // any other text, such as "1.05", is shown as it is on blue.
            if (MatchBhav.get(position).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0")) {
                holder.lagai_rate.setText("0.0");
            } else if (MatchBhav.get(position).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0.0")) {
                holder.lagai_rate.setText("0.0");
            } else if (MatchBhav.get(position).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0.00")) {
                holder.lagai_rate.setText("0.0");
            } else {
                holder.lagai_rate.setText(MatchBhav.get(position).get(allGlobalVariables.lagai_rate));
                holder.lagai_rate.setBackgroundColor(ContextCompat.getColor(rcontext, R.color.color_blue_));
            }

            // Same zero test as lagai_rate; a real khai rate is shown on pink.
            if (MatchBhav.get(position).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0")) {
                holder.khai_rate.setText("0.0");
            } else if (MatchBhav.get(position).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0.0")) {
                holder.khai_rate.setText("0.0");
            } else if (MatchBhav.get(position).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0.00")) {
                holder.khai_rate.setText("0.0");
            } else {
                holder.khai_rate.setText(MatchBhav.get(position).get(allGlobalVariables.khai_rate));
                holder.khai_rate.setBackgroundColor(ContextCompat.getColor(rcontext, R.color.color_pink));
            }
        } else {
            // Any bet_msg other than the two known values is handled like "Bet Lock".
            holder.lagai_rate.setClickable(false);
            holder.khai_rate.setClickable(false);
            holder.lagai_rate.setText("0.0");
            holder.khai_rate.setText("0.0");
            holder.lagai_rate.setBackgroundColor(ContextCompat.getColor(rcontext, R.color.colorWhite));
            holder.khai_rate.setBackgroundColor(ContextCompat.getColor(rcontext, R.color.colorWhite));
        }
    }


    /**
     * Returning the position gives every row its own view type, and RecyclerView reuses a holder
     * only for the same view type, so a holder bound to row 3 is rebound only for row 3.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return MatchBhav.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * position here is the TextView for the row's position text; it is not the adapter index,
         * which comes from getAdapterPosition.
         */
        TextView favorite_team, khai_rate, lagai_rate, position;

        public MyViewHolder(View itemView) {
            super(itemView);
            favorite_team = (TextView) itemView.findViewById(R.id.favorite_team);
            khai_rate = (TextView) itemView.findViewById(R.id.khai_rate);
            lagai_rate = (TextView) itemView.findViewById(R.id.lagai_rate);
            position = (TextView) itemView.findViewById(R.id.position);

            // Both rate views always get this listener; whether a tap does anything depends on the
            // clickable flag set in binding.
            lagai_rate.setOnClickListener(this);
            khai_rate.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.lagai_rate:
                    // The tap re-reads the rate from the list, so it works on the current value,
                    // not the text shown when the row was bound; any zero form shows the no-rate
                    // dialog instead of the amount dialog.
                    if (MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0")) {
                        showDialogNoRate();
                    } else if (MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0.0")) {
                        showDialogNoRate();
                    } else if (MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0.00")) {
                        showDialogNoRate();
                    } else {
                        // Passes the row's own match_id and id as the bet's match and bet ids,
                        // with type "1" for lagai.
                        showDialogpay(getAdapterPosition(), MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.match_id), MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.id), MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.lagai_rate), "1");
                        break;
                    }
                    break;
                case R.id.khai_rate:

                    if (MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0")) {
                        showDialogNoRate();
                    } else if (MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0.0")) {
                        showDialogNoRate();
                    } else if (MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0.00")) {
                        showDialogNoRate();
                    } else {
                        // Same as lagai, but with the khai rate and type "2".
                        showDialogpay(getAdapterPosition(), MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.match_id), MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.id), MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.khai_rate), "2");
                        break;
                    }
                    break;
            }

        }
    }

    /**
     * Builds the amount dialog for one rate; pos is only passed on down the chain, and rate must
     * be numeric text for Double.parseDouble in the profit and loss preview.
     */
    public void showDialogpay(final int pos, final String match_id, final String match_bet_id, final String rate, final String type) {
        // A single-element array lets the anonymous listeners below change this value.
        final String[] edit_amt = {""};
        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.submit_amount_dialog);
        final Window window = dialog.getWindow();

        // Full width and content height; the transparent background lets the layout's own shape
        // show.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Asks for the soft keyboard to be visible as soon as the dialog opens, so the amount can
        // be typed at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final Button yesButton = (Button) dialog.findViewById(R.id.yes);
        final AutoCompleteTextView amount_edit = (AutoCompleteTextView) dialog.findViewById(R.id.amount_auto);
        final ImageView crossBtn = (ImageView) dialog.findViewById(R.id.cross_btn);
        final Button btn_amt_one = (Button) dialog.findViewById(R.id.btn_amt_one);
        final Button btn_amt_two = (Button) dialog.findViewById(R.id.btn_amt_two);
        final Button btn_amt_three = (Button) dialog.findViewById(R.id.btn_amt_three);
        final Button btn_amt_four = (Button) dialog.findViewById(R.id.btn_amt_four);
        final Button btn_amt_five = (Button) dialog.findViewById(R.id.btn_amt_five);
        final Button btn_amt_six = (Button) dialog.findViewById(R.id.btn_amt_six);
        final Button btn_amt_seven = (Button) dialog.findViewById(R.id.btn_amt_seven);
        final Button btn_amt_eight = (Button) dialog.findViewById(R.id.btn_amt_eight);
        final Button btn_amt_nine = (Button) dialog.findViewById(R.id.btn_amt_nine);
        final EditText edit_amount = dialog.findViewById(R.id.edit_amount);
        final TextView timer_txt = (TextView) dialog.findViewById(R.id.timer_txt);
        final TextView current_rate = dialog.findViewById(R.id.current_rate);
        final TextView loss_amount = dialog.findViewById(R.id.loss_amount);
        final TextView profit_amount = dialog.findViewById(R.id.profit_amount);


        current_rate.setText(rate);

        // The quick-pick values are set here, not in the layout; each button's click below copies
        // its own text into amount_edit.
        btn_amt_one.setText("1000");
        btn_amt_two.setText("2000");
        btn_amt_three.setText("5000");
        btn_amt_four.setText("10000");
        btn_amt_five.setText("20000");
        btn_amt_six.setText("25000");
        btn_amt_seven.setText("50000");
        btn_amt_eight.setText("100000");
        btn_amt_nine.setText("200000");


        amount_edit.setTextColor(ContextCompat.getColor(rcontext, R.color.colorLoginBlue));
        if (type.equalsIgnoreCase("1")) {
            current_rate.setTextColor(ContextCompat.getColor(rcontext, R.color.colorLoginBlue));
        } else {
            current_rate.setTextColor(ContextCompat.getColor(rcontext, R.color.color_red));

        }

        dialog.show();
        // The last whole second shown, kept in an array so the timer's anonymous class can update
        // it; it starts at 0 so the first tick always writes the label.
        final int[] secondsLeft = {0};

        // The amount dialog closes itself after 8 seconds
        CountDownTimer countDownTimer = new CountDownTimer(8000, 100) {
            // Ticks come every 100 ms; the remaining time is rounded to whole seconds and the
            // label only changes when that number changes. For example, 7950 ms rounds to 8 and
            // 7420 ms to 7.
            public void onTick(long millisUntilFinished) {
                if (Math.round(millisUntilFinished / 1000.0f) != secondsLeft[0]) {
                    secondsLeft[0] = Math.round(millisUntilFinished / 1000.0f);
                    timer_txt.setText("" + secondsLeft[0]);
                    // Once less than 500 ms is left, the time rounds to 0 and the dialog closes,
                    // so onFinish mostly finds it already dismissed.
                    if (secondsLeft[0] < 1) {
                        dialog.dismiss();
                    }
                }
                Constant.Log("test", "ms=" + millisUntilFinished + " till finished=" + secondsLeft[0]);
            }

            public void onFinish() {
                dialog.dismiss();

            }
        }.start();

        // Closing by the cross only dismisses the dialog; the 8 second timer keeps ticking, and
        // its later dismiss calls have no effect on a dialog that is already closed.
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_amt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text also fires the TextWatcher below, so the profit and loss
                // preview updates at once.
                amount_edit.setText(btn_amt_one.getText().toString());
            }
        });
        btn_amt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_edit.setText(btn_amt_two.getText().toString());
            }
        });
        btn_amt_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_edit.setText(btn_amt_three.getText().toString());
            }
        });
        btn_amt_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_edit.setText(btn_amt_four.getText().toString());
            }
        });
        btn_amt_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_edit.setText(btn_amt_five.getText().toString());
            }
        });
        btn_amt_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_edit.setText(btn_amt_six.getText().toString());
            }
        });
        btn_amt_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_edit.setText(btn_amt_seven.getText().toString());
            }
        });
        btn_amt_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_edit.setText(btn_amt_eight.getText().toString());
            }
        });
        btn_amt_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount_edit.setText(btn_amt_nine.getText().toString());
            }
        });


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast, but the dismiss at the end of this method still
                // closes the dialog, so the user has to tap the rate again.
                if (TextUtils.isEmpty(amount_edit.getText().toString())) {
                    Toast.makeText(rcontext, "Please Enter Amount To Bet", Toast.LENGTH_SHORT).show();
                } else {
                    // The text must be a whole number for Integer.parseInt; "500" goes on to the
                    // countdown, while "0" or "-5" fails the test and shows the zero-amount
                    // dialog.
                    if (Integer.parseInt(amount_edit.getText().toString()) > 0) {
                        // The countdown dialog opens before this amount dialog is dismissed at the
                        // end of the method.
                        showDialogTimer(pos, match_id, match_bet_id, rate, type, amount_edit.getText().toString());
                    } else {
                        showDialogAmountZero();
                        dialog.dismiss();
                    }
                }

                dialog.dismiss();
            }
        });


        amount_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including quick-pick fills; an empty field leaves the last
                // preview in place.
                edit_amt[0] = amount_edit.getText().toString();
                Constant.Log("editamount", "<<<<>><" + edit_amt[0]);
                // For type "1", profit is rate × amount and loss is the amount: rate 0.85 with
                // amount 1000 gives profit 850 and loss 1000.
                if (type.equalsIgnoreCase("1")) {
                    if (!edit_amt[0].equalsIgnoreCase("")) {
                        double rateValue = Double.parseDouble(rate);
                        double amountValue = Integer.parseInt(edit_amt[0]);
                        double product = rateValue * amountValue;
                        int amount = Integer.parseInt(edit_amt[0]);
                        // The cast drops the fraction without rounding, so rate 1.25 with amount 3
                        // gives 3.75 and shows 3.
                        profit_amount.setText(String.valueOf((int) product));
                        loss_amount.setText(String.valueOf(amount));

                    }

                } else {
                    // For type "2" the two sides swap: rate 0.85 with amount 1000 gives profit
                    // 1000 and loss 850.
                    if (!edit_amt[0].equalsIgnoreCase("")) {
                        int amount = Integer.parseInt(edit_amt[0]);
                        double rateValue = Double.parseDouble(rate);
                        double amountValue = Integer.parseInt(edit_amt[0]);
                        double product = rateValue * amountValue;
                        profit_amount.setText(String.valueOf(amount));
                        loss_amount.setText(String.valueOf((int) product));
                    }

                }


            }
        });


    }

    /**
     * Last step before posting; it either waits 3 seconds or posts at once, depending on
     * logInType.
     */
    public void showDialogTimer(final int pos, final String match_id, final String match_bet_id, final String rate, final String type, final String editval) {
        final int[] secondsLeft = {0};

        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timer_dialog);
        // A tap outside cannot close the countdown; only the cross or back can.
        dialog.setCanceledOnTouchOutside(false);

        // The countdown layout is sized and made transparent like the amount dialog.
        final Window window = dialog.getWindow();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView crossBtn = (ImageView) dialog.findViewById(R.id.cross_btn);
        // Looked up from the layout but not changed by this code.
        final ImageView circularImg = (ImageView) dialog.findViewById(R.id.circular_img);
        final TextView timer_txt = (TextView) dialog.findViewById(R.id.timer_txt);

        // Login type "2" places the bet at once, others wait for a 3 second countdown
        if (!logInType.equals("2")) {
            dialog.show();
            // Rounding works as in the amount dialog: 2950 ms shows 3 and 1400 ms shows 1, and the
            // post fires in the tick where less than 500 ms is left.
            CountDownTimer countDownTimer = new CountDownTimer(3000, 100) {
                public void onTick(long millisUntilFinished) {
                    if (Math.round(millisUntilFinished / 1000.0f) != secondsLeft[0]) {
                        secondsLeft[0] = Math.round(millisUntilFinished / 1000.0f);
                        timer_txt.setText("" + secondsLeft[0]);
                        // The dismiss fires the dismiss listener set below, which cancels the
                        // timer, so no later tick can post the same bet again.
                        if (secondsLeft[0] < 1) {
                            dialog.dismiss();
                            // Reads last_match_bet_id at posting time, so it sends the id saved by
                            // the last accepted bet, or "" when none has been saved yet.
                            PostMatchBetApi(pos, match_id, match_bet_id, rate, type, editval, CustomPreference.readString(rcontext, "last_match_bet_id", ""));
                        }
                    }
                    Constant.Log("test", "ms=" + millisUntilFinished + " till finished=" + secondsLeft[0]);
                }

                // Only closes the dialog; it does not post, so the post depends on a tick landing
                // in the last half second.
                public void onFinish() {
                    dialog.dismiss();
                }
            }.start();
            // Closing the countdown, by its cross or by back, stops it, so no bet is posted.
            crossBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    countDownTimer.cancel();
                }
            });

        } else
            PostMatchBetApi(pos, match_id, match_bet_id, rate, type, editval, CustomPreference.readString(rcontext, "last_match_bet_id", ""));
    }


    /**
     * Only the constructor of PostMatchBetApi is called here, with the saved auth_token or "" when
     * none is stored; the result arrives in the two overrides. The pos and last_match_bet_id
     * parameters are passed through from the dialogs.
     */
    public void PostMatchBetApi(int pos, String match_id, String match_bet_id, String rate, String type, String betamount, String last_match_bet_id) {
        new PostMatchBetApi(rcontext, CustomPreference.readString(rcontext, "auth_token", ""), match_id, match_bet_id, rate, type, betamount, last_match_bet_id) {
            @Override
            public void responseApi(JSONObject rObj) {
                try {
                    // Every key below is read with getString, so a missing betting_app, res_code
                    // or res_msg throws a JSONException, which is only printed, and no dialog is
                    // shown.
                    JSONObject rootObj = rObj.getJSONObject("betting_app");
                    String res_code = rootObj.getString("res_code");

                    String res_msg = rootObj.getString("res_msg");
                    Log.e("asdnbvabnsv", rObj.toString());
                    // res_code "1" means the bet was accepted; "2" and "3" each show the server's
                    // message in their own dialog, and any other code shows it as a short toast.
                    if (res_code.equals("1")) {
                        // All four success fields must be present; if any one is missing, the
                        // exception is thrown before the balance or preferences change.
                        String possition = rootObj.getString("possition");
                        String opposite_possition = rootObj.getString("opposite_possition");
                        String balance = rootObj.getString("balance");
                        String last_match_bet_id = rootObj.getString("last_match_bet_id");
                        ((LiveMatchesDetailActivity)rcontext).balance.setText(balance);
                        // The new balance is shown on the activity and also stored in preferences.
                        CustomPreference.writeString(rcontext, "balance", balance);
                        // The stored id replaces the previous one and is sent with the next bet
                        // from showDialogTimer.
                        CustomPreference.writeString(rcontext, "last_match_bet_id", last_match_bet_id);
                        showDialogBetAccepted();

                    } else if (res_code.equals("2")) {
                        showDialogRateChanged(res_msg);
                    } else if (res_code.equals("3")) {
                        showDialogInsufficentBalance(res_msg);
                    } else {
                        Toast.makeText(rcontext, res_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors go only to the parent class's handling; no dialog is opened here.
            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }


    /**
     * Full-screen confirmation that closes itself after one second, or earlier when OK is tapped;
     * both ways refresh the activity's match data and bet log for this adapter's match_id and
     * game_id.
     */
    public void showDialogBetAccepted() {
        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bet_accepted_dialog);

        final Window window = dialog.getWindow();
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        // Only OK or the one second delay close it; a tap outside does not.
        dialog.setCanceledOnTouchOutside(false);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((LiveMatchesDetailActivity) rcontext).UpcommingMatchesApi(match_id, game_id);
                ((LiveMatchesDetailActivity) rcontext).MyMatchLogApi(match_id);
            }
        });

        // new Handler() binds to the looper of the calling thread. Tapping OK first does not
        // remove this runnable, so after one second the dismiss and both refresh calls run again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismiss the dialog
                Log.e("dsvdasvad", "adsviadshv");
                dialog.dismiss();
                ((LiveMatchesDetailActivity) rcontext).UpcommingMatchesApi(match_id, game_id);
                ((LiveMatchesDetailActivity) rcontext).MyMatchLogApi(match_id);
            }
        }, 1000);
    }


    /**
     * Uses the shared no_rate_dialog layout, with the server's message put into its text view.
     */
    public void showDialogRateChanged(String res_msg) {
        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_rate_dialog);

        final Window window = dialog.getWindow();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView crossBtn = (ImageView) dialog.findViewById(R.id.cross_btn);
        final TextView rate_txt = (TextView) dialog.findViewById(R.id.rate_txt);
        // res_msg comes straight from the server response, so the wording is whatever the server
        // sends.
        rate_txt.setText(res_msg);

        dialog.show();

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reached from the amount dialog when the parsed amount is 0 or below; it reuses the no-rate
     * layout with a fixed message.
     */
    public void showDialogAmountZero() {
        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_rate_dialog);

        final Window window = dialog.getWindow();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView crossBtn = (ImageView) dialog.findViewById(R.id.cross_btn);
        final TextView rate_txt = (TextView) dialog.findViewById(R.id.rate_txt);
        rate_txt.setText("BET AMOUNT CANNOT BE 0");

        dialog.show();

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Shown for res_code "3"; apart from that, it works the same as showDialogRateChanged.
     */
    public void showDialogInsufficentBalance(String res_msg) {
        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_rate_dialog);

        final Window window = dialog.getWindow();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView crossBtn = (ImageView) dialog.findViewById(R.id.cross_btn);
        final TextView rate_txt = (TextView) dialog.findViewById(R.id.rate_txt);
        rate_txt.setText(res_msg);

        dialog.show();

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shown when a tapped rate is "0", "0.0" or "0.00"; unlike the other three dialogs it leaves
     * rate_txt as the layout defines it.
     */
    public void showDialogNoRate() {
        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_rate_dialog);

        final Window window = dialog.getWindow();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView crossBtn = (ImageView) dialog.findViewById(R.id.cross_btn);
        // Shown before the cross listener is set; the same order is used in every dialog here.
        dialog.show();

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
