/*
 * Shows upcoming matches as rows of two team names, and a tap on a row either opens the match
 * detail screen or first asks for an entry fee. Each row is a map of string fields read with keys
 * from AllGlobalVariables. An entry_fee_status of "0" opens a dialog whose confirm button posts
 * the fee through PostMatchEntryFeeApi, and the detail screen opens only after the reply carries
 * res_code "1". Any other status opens it at once. Both routes pass match_id and match_type_id as
 * extras and then call finish on LiveMatchesDetailActivity.fa.
 */
package com.syvara.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.LiveMatchesDetailActivity;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.PostMatchEntryFeeApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingMatchAdapter extends RecyclerView.Adapter<UpcomingMatchAdapter.MyViewHolder> {

    ArrayList<HashMap<String, String>> MatchBhav = new ArrayList<HashMap<String, String>>();

    Context rcontext;
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();

    //////////Function to provide array contain values/////////////
    public UpcomingMatchAdapter(Context context, ArrayList<HashMap<String, String>> MatchBhav) {
        this.rcontext = context;
        this.MatchBhav = MatchBhav;
        // Logs the whole list each time an adapter is built.
        Constant.Log("MatchBhavAdp","<<><><"+MatchBhav);
    }

    ////////////Function for view handling///////////
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_inplay_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.team_one_upcoming.setText(MatchBhav.get(position).get(allGlobalVariables.team1));
        holder.team_two_upcoming.setText(MatchBhav.get(position).get(allGlobalVariables.team2));
    }


    @Override
    public int getItemViewType(int position) {
        // Gives each row its own view type, which onCreateViewHolder ignores.
        return position;
    }

    @Override
    public int getItemCount() {
        return MatchBhav.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView team_one_upcoming,team_two_upcoming;

        public MyViewHolder(View itemView) {
            super(itemView);
            team_one_upcoming=itemView.findViewById(R.id.team_one_upcoming);
            team_two_upcoming=itemView.findViewById(R.id.team_two_upcoming);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Only a status of "0" (in any case) asks for payment. The position is read at click
            // time, so it follows the row's current place in the adapter.
            if (MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.entry_fee_status).equalsIgnoreCase("0")) {
                showDialogpay(getAdapterPosition());
            } else {
                // Starts the detail screen with this row's ids before calling finish on
                // LiveMatchesDetailActivity.fa.
                Intent intent = new Intent(rcontext, LiveMatchesDetailActivity.class);
                intent.putExtra("match_id", MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.match_id));
                intent.putExtra("match_type_id", MatchBhav.get(getAdapterPosition()).get(allGlobalVariables.match_type_id));
                rcontext.startActivity(intent);
                LiveMatchesDetailActivity.fa.finish();
            }

        }

        /**
         * The position is captured when the dialog opens, so a later tap on yes uses that row's
         * match id, amount and type.
         */
        public void showDialogpay(final int position) {
            final Dialog dialog = new Dialog(rcontext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.entry_fees_dialog);
            // Makes the dialog full width on a transparent window background, so only the
            // entry_fees_dialog layout's own drawing shows.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button yes = dialog.findViewById(R.id.yes);
            TextView dia_amt = dialog.findViewById(R.id.dia_amt);
            // For an entry_fee_amount of "50", the dialog shows "RS 50".
            dia_amt.setText("RS " + MatchBhav.get(position).get(allGlobalVariables.entry_fee_amount));
            dialog.show();
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the fee request and closes the dialog at once, without waiting for the
                    // reply. The result arrives later in responseApi.
                    PostMatchEntryFeeApi(MatchBhav.get(position).get(allGlobalVariables.match_id), MatchBhav.get(position).get(allGlobalVariables.entry_fee_amount), MatchBhav.get(position).get(allGlobalVariables.match_type_id));
                    dialog.dismiss();
                }
            });
        }

        public void PostMatchEntryFeeApi(final String match_id, final String entry_fee_amount, final String match_type_id) {
            // Reads the auth token from CustomPreference under "auth_token", falling back to an
            // empty string when none is stored. The anonymous subclass supplies the reply
            // callbacks.
            new PostMatchEntryFeeApi(rcontext, CustomPreference.readString(rcontext, "auth_token", ""), match_id, entry_fee_amount, match_type_id) {
                @Override
                public void responseApi(JSONObject response) {
                    ///////////OnSuccess Response of api////////////
                    try {
                        // The reply must wrap res_code and res_msg in a "betting_app" object. A
                        // res_code of "1" opens the detail screen just as a paid row's tap does,
                        // and anything else shows res_msg in a short toast.
                        JSONObject jsonObject = response.getJSONObject("betting_app");

                        String res_code = jsonObject.getString("res_code");
                        String res_msg = jsonObject.getString("res_msg");
                        if (res_code.equals("1")) {
                            Intent intent = new Intent(rcontext, LiveMatchesDetailActivity.class);
                            intent.putExtra("match_id", match_id);
                            intent.putExtra("match_type_id", match_type_id);
                            rcontext.startActivity(intent);
                            LiveMatchesDetailActivity.fa.finish();
                        } else {
                            Toast.makeText(rcontext, res_msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A reply missing these fields is only printed, so the user sees nothing
                        // and stays on the list.
                        e.printStackTrace();
                    }
                }

                @Override
                public void errorApi(VolleyError error) {
                    // Network errors go to the base class's handling.
                    super.errorApi(error);
                }
            };
        }
    }
}
