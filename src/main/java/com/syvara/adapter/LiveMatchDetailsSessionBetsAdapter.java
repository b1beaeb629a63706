/*
 * Shows one row per betting session of a live match and drives placing a bet on it through a chain
 * of dialogs. Each row's YES or NOT side opens an amount dialog with an 8-second countdown. A
 * valid amount then goes to a 3-second countdown dialog, or is posted at once when the stored
 * login type is "2". The server reply picks the result dialog, and a success updates the stored
 * balance. The rows come from the shared hashMatch list, which is read with keys held in
 * allGlobalVariables, and the Context must be a LiveMatchesDetailActivity because the reply
 * handlers cast it to one.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.LiveMatchesDetailActivity;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.PostSessionBetApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds session maps to rows and owns every dialog of the betting flow, so the holder's click
 * handler calls straight into the adapter's dialog methods.
 */
public class LiveMatchDetailsSessionBetsAdapter extends RecyclerView.Adapter<LiveMatchDetailsSessionBetsAdapter.MyViewHolder> {

  /**
   * Rows as string maps keyed by the field names held in allGlobalVariables; the constructor
   * replaces this initial empty list with the caller's list.
   */
  ArrayList<HashMap<String,String>> hashMatch =new ArrayList<HashMap<String, String>>();
  Context rcontext;

  /**
   * Used again after a bet is accepted, to ask the activity to reload match data and the match
   * log.
   */
  String match_id="",game_id="";
  AllGlobalVariables allGlobalVariables = new AllGlobalVariables();
  /**
   * Read once in the constructor; the value "2" makes showDialogTimer skip its countdown and post
   * the bet straight away.
   */
  private String  logInType;

  public LiveMatchDetailsSessionBetsAdapter(Context context, ArrayList<HashMap<String, String>> hashMatch, String match_id, String game_id) {
    this.rcontext = context;
    this.hashMatch = hashMatch;
    this.match_id = match_id;
    this.game_id = game_id;

    // Falls back to "1" when nothing is stored, which keeps the countdown path.
    logInType = CustomPreference.readString(rcontext, "login_type", "1");
Constant.Log("hashMatchAdpap","<<><>>"+hashMatch);

  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.all_matches_details_session_bets_row, parent, false);
    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {

    // Type "2" shows the whole name on one line with commas turned into spaces, so "A,B" becomes
    // "A B".
    if (hashMatch.get(position).get(allGlobalVariables.session_type).equalsIgnoreCase("2")) {
      holder.session_name.setText(hashMatch.get(position).get(allGlobalVariables.session_name).replace(",", " "));
    } else {

      // Any other type must hold at least one comma, because arr[1] is read; "20 Over,Runs" shows
      // as "20 Over" over "Runs", and any parts after the second are not shown.
      String arr[] = hashMatch.get(position).get(allGlobalVariables.session_name).split(",");
      String session_name =arr[0]+" \n"+arr[1];
      holder.session_name.setText(session_name);

    }

    // A status of "0" blanks all four numbers to "0.0" whatever the stored rates are, and leaves
    // both side backgrounds as they are.
    if (hashMatch.get(position).get(allGlobalVariables.session_status).equalsIgnoreCase("0")) {
        holder.lagai_value.setText("0.0");
        holder.khai_value.setText("0.0");
      holder.khai_rate.setText("0.0");
      holder.lagai_rate.setText("0.0");
    } else {
      holder.lagai_value.setText(hashMatch.get(position).get(allGlobalVariables.lagai_text));
      holder.khai_value.setText(hashMatch.get(position).get(allGlobalVariables.khai_text));

      // The three nested checks treat "0", "0.0" and "0.00" as no rate. Only a rate outside those
      // three is shown and colours the NOT side pink; otherwise "0.0" is shown.
      if (!hashMatch.get(position).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0")) {
        if (!hashMatch.get(position).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0.0")) {
          if (!hashMatch.get(position).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0.00")) {
            holder.khai_rate.setText(hashMatch.get(position).get(allGlobalVariables.khai_rate));
            holder.not_lin_lay.setBackgroundColor(ContextCompat.getColor(rcontext,R.color.color_pink));
          }else {
            holder.khai_rate.setText("0.0");
          }
        } else {
          holder.khai_rate.setText("0.0");
        }
      } else {
        holder.khai_rate.setText("0.0");
      }
      // Same three-way zero test for the YES side, which turns blue only when a real rate is
      // present.
      if (!hashMatch.get(position).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0")) {
        if (!hashMatch.get(position).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0.0")) {
          if (!hashMatch.get(position).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0.00")) {

            holder.lagai_rate.setText(hashMatch.get(position).get(allGlobalVariables.lagai_rate));
            holder.yes_lin_lay.setBackgroundColor(ContextCompat.getColor(rcontext,R.color.color_blue_));
          }else {

            holder.lagai_rate.setText("0.0");
          }

        } else {
          holder.lagai_rate.setText("0.0");
        }
      } else {
        holder.lagai_rate.setText("0.0");
      }
    }
    }

  @Override
  public int getItemCount() {
    return hashMatch.size();
  }

  /**
   * Returning the position makes each row its own view type, so RecyclerView does not share a
   * holder between rows of different positions.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  /**
   * Opens the amount-entry dialog for one side of a session. type is "1" for YES and "2" for NOT,
   * and value is the session value shown as "Value".
   */
  public void showDialogpay(final int pos, final String match_id, final String session_bet_id, final String session_id, final String rate, final String type, final String value) {
    String[] countries = new String[]{
        "1000",
        "2000",
        "3000",
        "4000",
        "5000",
        "6000",
        "7000",
        "8000",
        "9000",
        "10000",
        "20000",
        "25000",
        "30000",
        "40000",
        "50000",
        "60000",
        "70000",
        "80000",
        "90000",
        "100000",
        "200000"

    };
    // custom dialog
    final Dialog dialog = new Dialog(rcontext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.submit_amount_dialog);
    dialog.setCanceledOnTouchOutside(false);

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    Button yesButton = (Button) dialog.findViewById(R.id.yes);
    final Button btn_amt_one = (Button) dialog.findViewById(R.id.btn_amt_one);
    ImageView crossButton = (ImageView) dialog.findViewById(R.id.cross_btn);
    final Button btn_amt_two = (Button) dialog.findViewById(R.id.btn_amt_two);
    final Button btn_amt_three = (Button) dialog.findViewById(R.id.btn_amt_three);
    final Button btn_amt_four = (Button) dialog.findViewById(R.id.btn_amt_four);
    final Button btn_amt_five = (Button) dialog.findViewById(R.id.btn_amt_five);
    final Button btn_amt_six = (Button) dialog.findViewById(R.id.btn_amt_six);
    final Button btn_amt_seven = (Button) dialog.findViewById(R.id.btn_amt_seven);
    final Button btn_amt_eight = (Button) dialog.findViewById(R.id.btn_amt_eight);
    final Button btn_amt_nine = (Button) dialog.findViewById(R.id.btn_amt_nine);
    final EditText editAmount = (EditText) dialog.findViewById(R.id.edit_amount);
    final AutoCompleteTextView amount_auto = (AutoCompleteTextView) dialog.findViewById(R.id.amount_auto);
    final TextView timer_txt = (TextView) dialog.findViewById(R.id.timer_txt);
    final TextView rateText = (TextView) dialog.findViewById(R.id.current_rate);
    final TextView profitTxt = (TextView) dialog.findViewById(R.id.profit_txt);
    final TextView profitAmount = (TextView) dialog.findViewById(R.id.profit_amount);
    final TextView lossAmount = (TextView) dialog.findViewById(R.id.loss_amount);
    final TextView lossTxt = (TextView) dialog.findViewById(R.id.loss_txt);
    profitTxt.setText("Value");
    lossTxt.setText("Mode");

    profitAmount.setText(value);
    profitAmount.setGravity(4);

    // Any type other than "1" or "2" leaves the mode text as the layout set it.
    if (type.equals("1")){
      lossAmount.setText("YES");
    }else if (type.equals("2")){
      lossAmount.setText("NOT");
    }

    rateText.setText(rate);

    amount_auto.setTextColor(ContextCompat.getColor(rcontext, R.color.colorLoginBlue));

    // The rate is blue for YES and red for every other type.
    if (type.equalsIgnoreCase("1")){
      rateText.setTextColor(ContextCompat.getColor(rcontext, R.color.colorLoginBlue));
    }else {
      rateText.setTextColor(ContextCompat.getColor(rcontext, R.color.color_red));

    }

    dialog.show();

    // One-element array so the anonymous timer can change the last whole second it displayed.
    final int[] secondsLeft = {0};

    // Counts 8 seconds in 100 ms ticks, then closes the dialog if no amount has been confirmed by
    // then.
    new CountDownTimer(8000, 100) {

      public void onTick(long millisUntilFinished) {
        float box1=millisUntilFinished;
        float box2= 1000;
        // Rounds to whole seconds. The first tick near 7900 ms gives 7.9, which rounds to 8 and
        // differs from the start value 0, so it is shown. Once fewer than 500 ms remain, for
        // example 450 ms giving 0.45, the value rounds to 0 and the dialog closes before onFinish.
        float divide = box1/box2;
        int ok = Math.round(divide);

        // only refresh the countdown when the whole-second value changes
        if (ok==secondsLeft[0]){
        }else {
          secondsLeft[0] = Math.round(divide);
          timer_txt.setText(secondsLeft[0]+"");
          if (secondsLeft[0] <1){
            dialog.dismiss();
          }
        }

        Constant.Log("test", "ms=" + millisUntilFinished + " till finished=" + secondsLeft[0]);
      }

      // Closes the dialog in case the last tick never brought the rounded value down to 0.
      public void onFinish() {
        dialog.dismiss();
      }
    }.start();

    crossButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // Each preset button copies its own label into the amount field, so the amounts come from the
    // layout's button texts.
    btn_amt_one.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      amount_auto.setText(btn_amt_one.getText().toString());

      }
    });

    btn_amt_two.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        amount_auto.setText(btn_amt_two.getText().toString());
      }
    });

    btn_amt_three.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         amount_auto.setText(btn_amt_three.getText().toString());
      }
    });

    btn_amt_four.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        amount_auto.setText(btn_amt_four.getText().toString());
      }
    });

    btn_amt_five.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        amount_auto.setText(btn_amt_five.getText().toString());
      }
    });

    btn_amt_six.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        amount_auto.setText(btn_amt_six.getText().toString());
      }
    });

    btn_amt_seven.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        amount_auto.setText(btn_amt_seven.getText().toString());
      }
    });

    btn_amt_eight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        amount_auto.setText(btn_amt_eight.getText().toString());
      }
    });

    btn_amt_nine.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        amount_auto.setText(btn_amt_nine.getText().toString());
      }
    });




      // if button is clicked, close the custom dialog
      yesButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


          // An empty amount only shows a toast and returns, so the dialog stays open for another
          // try while the timer keeps running.
          if (TextUtils.isEmpty(amount_auto.getText().toString())) {
            Toast.makeText(rcontext, "Please Enter Amount To Bet", Toast.LENGTH_SHORT).show();
            return;
          } else if (Integer.parseInt(amount_auto.getText().toString()) >0) {
            showDialogTimer(pos, match_id, session_bet_id, session_id, rate, type, amount_auto.getText().toString(),value);




          } else {
            showDialogAmountZero();
            dialog.dismiss();
          }

          // Reached on both non-empty paths, so the amount dialog closes once a value has been
          // submitted.
          dialog.dismiss();
        }
      });
    }

  /**
   * Reuses the no-rate layout and puts a fixed message in its rate text.
   */
  public void showDialogAmountZero() {
    // custom dialog
    final Dialog dialog = new Dialog(rcontext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.no_rate_dialog);

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    ImageView crossButton = (ImageView) dialog.findViewById(R.id.cross_btn);

    TextView rateTxt = (TextView) dialog.findViewById(R.id.rate_txt);

    rateTxt.setText("BET AMOUNT CANNOT BE 0");

    dialog.show();

    crossButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Last step before posting. It shows a 3-second countdown whose end sends the bet, and closing
   * it first stops the countdown so nothing is sent.
   */
  public void showDialogTimer(final int pos, final String match_id, final String session_bet_id, final String session_id, final String rate, final String type, final String editval, final String value) {
    final int[] secondsLeft = {0};
    // custom dialog
    final Dialog dialog = new Dialog(rcontext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.timer_dialog);
    dialog.setCanceledOnTouchOutside(false);

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    ImageView crossButton = (ImageView) dialog.findViewById(R.id.cross_btn);
    ImageView circularImg = (ImageView) dialog.findViewById(R.id.circular_img);
    final TextView timerTxt = (TextView) dialog.findViewById(R.id.timer_txt);



  // Any login type other than "2", including the default "1", goes through the countdown.
  if (!logInType.equals("2")){
    dialog.show();
    // Kept in a final local so the dismiss listener below can cancel it.
    final CountDownTimer countDownTimer = new CountDownTimer(3000, 100) {

      public void onTick(long millisUntilFinished) {
        float box1 = millisUntilFinished;
        float box2 = 1000;
        float divide = box1 / box2;
        // The same rounding as in the amount dialog: the value reaches 0 once under 500 ms remain.
        int ok = Math.round(divide);

        // only refresh the countdown when the whole-second value changes
        if (ok == secondsLeft[0]) {
        } else {
          secondsLeft[0] = Math.round(divide);
          timerTxt.setText(secondsLeft[0] + "");
          // After the post, secondsLeft stays 0, so any later tick takes the empty branch and the
          // bet is sent at most once per countdown.
          if (secondsLeft[0] < 1) {
            dialog.dismiss();
            PostSessionBetApi  (pos,match_id,session_bet_id,session_id,rate, type,editval,value);
          }
        }

        Constant.Log("test", "ms=" + millisUntilFinished + " till finished=" + secondsLeft[0]);
      }

      // Only closes the dialog, so the bet is sent only from the tick that rounds to 0.
      public void onFinish() {
        dialog.dismiss();
      }
    }.start();
    // Closing the countdown, by its cross or by back, stops it, so no bet is posted.
    crossButton.setOnClickListener(new View.OnClickListener() {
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
}else {
    // Login type "2" posts right away; the dialog is built but never shown.
    PostSessionBetApi  (pos,match_id,session_bet_id,session_id,rate, type,editval,value);
  }

    // Turns the image ten times counter-clockwise (-3600 degrees) over 3000 ms, matching the
    // 3-second countdown. It starts on both paths, even when the dialog is not shown.
    RotateAnimation anim = new RotateAnimation(0.0f, -3600.0f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(3000);
    anim.setRepeatCount(0);
    circularImg.startAnimation(anim);
  }

  /**
   * Sends the bet through PostSessionBetApi with the stored auth token (empty if none is stored)
   * and handles the reply in the overridden callbacks; pos is not passed on.
   */
  public void PostSessionBetApi(int pos, String match_id, String session_bet_id, String session_id, String rate, String type, String editval, String value) {
   new PostSessionBetApi(rcontext, CustomPreference.readString(rcontext,"auth_token",""),match_id,session_bet_id,session_id,rate, type,editval,value) {
     @Override
     public void responseApi(JSONObject response) {
       try {
         // The reply must hold a "betting_app" object with "res_code" and "res_msg". A missing key
         // raises JSONException, which is only printed, so no dialog is shown.
         JSONObject jsonObject=response.getJSONObject("betting_app");

         String res_code=jsonObject.getString("res_code");
         String res_msg=jsonObject.getString("res_msg");

         // Code "1" means the bet was accepted. The new balance is written to the activity's
         // balance view and to preferences before the success dialog opens.
         if (res_code.equals("1")){
           String balance=jsonObject.getString("balance");
           ((LiveMatchesDetailActivity)rcontext).balance.setText(balance);
           CustomPreference.writeString(rcontext, "balance",balance);
           showDialogBetAccepted();

         }else if (res_code.equals("2")){
           showDialogRateChanged(res_msg);

         }else if (res_code.equals("3")){
           showDialogInsufficentBalance(res_msg);

         }else {
           Toast.makeText(rcontext,res_msg,Toast.LENGTH_SHORT).show();

         }

       } catch (JSONException e) {
         e.printStackTrace();
       }

     }

     // Leaves error handling to the base class.
     @Override
     public void errorApi(VolleyError error) {
       super.errorApi(error);
     }
   };
  }

  /**
   * Full-screen success dialog. Tapping OK or waiting 1000 ms both close it and ask the activity
   * to reload the match data and the match log for this adapter's match_id and game_id.
   */
  public void showDialogBetAccepted() {
    // custom dialog
    final Dialog dialog = new Dialog(rcontext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.bet_accepted_dialog);
    dialog.setCanceledOnTouchOutside(false);

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
    dialog.show();
    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
       ((LiveMatchesDetailActivity)rcontext).UpcommingMatchesApi(match_id,game_id);
        ((LiveMatchesDetailActivity)rcontext).MyMatchLogApi(match_id);
      }
    });

    // The Handler is created on the calling thread, so the delayed close runs on that thread's
    // looper.
    final Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Log.e("dsvdasvad","adsviadshv");
        dialog.dismiss();
        ((LiveMatchesDetailActivity)rcontext).UpcommingMatchesApi(match_id,game_id);
        ((LiveMatchesDetailActivity)rcontext).MyMatchLogApi(match_id);
      }
    }, 1000);
  }

  /**
   * Shows the server's message for code "2" in the shared no-rate layout.
   */
  public void showDialogRateChanged(String res_msg) {
    // custom dialog
    final Dialog dialog = new Dialog(rcontext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.no_rate_dialog);

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    ImageView crossButton = (ImageView) dialog.findViewById(R.id.cross_btn);

    TextView rateTxt = (TextView) dialog.findViewById(R.id.rate_txt);

    rateTxt.setText(res_msg);

    dialog.show();

    crossButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Shows the server's message for code "3" in the same no-rate layout.
   */
  public void showDialogInsufficentBalance(String res_msg) {

    // custom dialog
    final Dialog dialog = new Dialog(rcontext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.no_rate_dialog);

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    ImageView crossButton = (ImageView) dialog.findViewById(R.id.cross_btn);
    TextView rateTxt = (TextView) dialog.findViewById(R.id.rate_txt);
    rateTxt.setText(res_msg);

    dialog.show();

    crossButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Shows the no-rate layout with its own text; it is used when a session is closed or a side has
   * no usable rate or value.
   */
  public void showDialogNoRate() {
    // custom dialog
    final Dialog dialog = new Dialog(rcontext);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.no_rate_dialog);

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    ImageView crossButton = (ImageView) dialog.findViewById(R.id.cross_btn);

    dialog.show();

    crossButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Holds one row's views and sends taps on either side panel to the adapter's dialog flow.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView session_name,khai_rate, lagai_rate, khai_value, lagai_value;
    LinearLayout not_lin_lay,yes_lin_lay;

    public MyViewHolder(View itemView) {
      super(itemView);

      session_name = (TextView) itemView.findViewById(R.id.session_name);
      lagai_rate = (TextView) itemView.findViewById(R.id.lagai_rate);
      lagai_value = (TextView) itemView.findViewById(R.id.lagai_value);
      khai_value = (TextView) itemView.findViewById(R.id.khai_value);
      khai_rate= (TextView) itemView.findViewById(R.id.khai_rate);
      not_lin_lay =(LinearLayout) itemView.findViewById(R.id.not_lin_lay);
      yes_lin_lay =(LinearLayout) itemView.findViewById(R.id.yes_lin_lay);



      // The holder is the listener for both panels, and onClick tells them apart by view id.
      yes_lin_lay.setOnClickListener(this);
      not_lin_lay.setOnClickListener(this);

    }




    @Override
    public void onClick(View view) {
      // YES reads the lagai rate and value and passes type "1"; NOT reads the khai rate and value
      // and passes type "2". Both use the row at getAdapterPosition() when the tap happens.
      switch (view.getId()) {
        case R.id.yes_lin_lay:


          // A session with status "0" never opens the amount dialog, whatever its rates are.
          if (hashMatch.get(getAdapterPosition()).get(allGlobalVariables.session_status).equalsIgnoreCase("0")) {
            showDialogNoRate();
          } else {
            // A bet is allowed only when the rate is not the exact string "0" and the value is
            // neither empty nor "0"; any other case shows the no-rate dialog.
            if (!hashMatch.get(getAdapterPosition()).get(allGlobalVariables.lagai_rate).equalsIgnoreCase("0") && !hashMatch.get(getAdapterPosition()).get(allGlobalVariables.lagai_value).equalsIgnoreCase("")  && !hashMatch.get(getAdapterPosition()).get(allGlobalVariables.lagai_value).equalsIgnoreCase("0")) {
              showDialogpay(getAdapterPosition(), hashMatch.get(getAdapterPosition()).get(allGlobalVariables.match_id), hashMatch.get(getAdapterPosition()).get(allGlobalVariables.session_bet_id), hashMatch.get(getAdapterPosition()).get(allGlobalVariables.session_id), hashMatch.get(getAdapterPosition()).get(allGlobalVariables.lagai_rate), "1", hashMatch.get(getAdapterPosition()).get(allGlobalVariables.lagai_value));
            } else {
              showDialogNoRate();
            }
          }



          break;

        case R.id.not_lin_lay:



          if (hashMatch.get(getAdapterPosition()).get(allGlobalVariables.session_status).equalsIgnoreCase("0")) {
            showDialogNoRate();
          } else {
            // The same rule for the NOT side, using the khai rate and value.
            if (!hashMatch.get(getAdapterPosition()).get(allGlobalVariables.khai_rate).equalsIgnoreCase("0") && !hashMatch.get(getAdapterPosition()).get(allGlobalVariables.khai_value).equalsIgnoreCase("")  && !hashMatch.get(getAdapterPosition()).get(allGlobalVariables.khai_value).equalsIgnoreCase("0")) {
              showDialogpay(getAdapterPosition(), hashMatch.get(getAdapterPosition()).get(allGlobalVariables.match_id), hashMatch.get(getAdapterPosition()).get(allGlobalVariables.session_bet_id), hashMatch.get(getAdapterPosition()).get(allGlobalVariables.session_id), hashMatch.get(getAdapterPosition()).get(allGlobalVariables.khai_rate), "2",hashMatch.get(getAdapterPosition()).get(allGlobalVariables.khai_value));
            } else {
              showDialogNoRate();
            }
          }



          break;


      }
    }
  }
}
