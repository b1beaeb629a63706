/*
 * Shows bet log entries, each a HashMap of strings, in a RecyclerView built from
 * my_match_bet_log_row. Each row contains two layouts, and matchTypeId, fixed at construction,
 * decides which one is filled. For "3" the second layout gets rate, mode, team and amount. For any
 * other value the first layout gets those four plus profit and loss, each coloured red when it
 * contains a minus sign and green otherwise. The map keys are the fields of an AllGlobalVariables
 * instance.
 */
package com.syvara.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvara.R;
import com.syvara.all_global_variables.AllGlobalVariables;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMatchBetLogAdapter extends RecyclerView.Adapter<MyMatchBetLogAdapter.MyViewHolder> {

    Context rcontext;
    ArrayList<HashMap<String, String>> MatchBhav = new ArrayList<>();
    /**
     * Source of the key strings used to read each row's map. This adapter reads rate, mode, team,
     * amount, profit and loss.
     */
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();
    /**
     * Compared with "3" on every bind and never changed here, so all rows of one adapter use the
     * same layout. It must not be null, because equals is called on it.
     */
    String matchTypeId;
    public MyMatchBetLogAdapter(Context rcontext, ArrayList<HashMap<String, String>> MatchBhav, String matchTypeId) {
        this.rcontext = rcontext;
        this.MatchBhav = MatchBhav;
        this.matchTypeId = matchTypeId;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rate, profit_amt, loss_amt,mode,team,amount;
        LinearLayout layoutRowLive,layoutRowLive1;
        TextView rate1,mode1,team1,amount1;

        public MyViewHolder(View view) {
            super(view);
            rate = (TextView) view.findViewById(R.id.rate);
            profit_amt = (TextView) view.findViewById(R.id.profit_amt);
            loss_amt = (TextView) view.findViewById(R.id.loss_amt);
            mode = (TextView) view.findViewById(R.id.mode);
            team = (TextView) view.findViewById(R.id.team);
            amount = (TextView) view.findViewById(R.id.amount);
            layoutRowLive = (LinearLayout) view.findViewById(R.id.layoutRowLive);

            rate1 = (TextView) view.findViewById(R.id.rate1);
            mode1 = (TextView) view.findViewById(R.id.mode1);
            team1 = (TextView) view.findViewById(R.id.team1);
            amount1 = (TextView) view.findViewById(R.id.amount1);
            layoutRowLive1 = (LinearLayout) view.findViewById(R.id.layoutRowLive1);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_match_bet_log_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Example: with matchTypeId "3", a map holding rate "1.5" and amount "500" shows both in
        // rate1 and amount1. Its profit and loss values are never read.
        if(matchTypeId.equals("3")){
            holder.layoutRowLive.setVisibility(View.GONE);
            holder.layoutRowLive1.setVisibility(View.VISIBLE);
            holder.rate1.setText(MatchBhav.get(position).get(allGlobalVariables.rate));
            holder.mode1.setText(MatchBhav.get(position).get(allGlobalVariables.mode));
            holder.team1.setText(MatchBhav.get(position).get(allGlobalVariables.team));
            holder.amount1.setText(MatchBhav.get(position).get(allGlobalVariables.amount));
        }else {
            // Only layoutRowLive is made visible in this branch. layoutRowLive1 keeps the
            // visibility the row layout gives it.
            holder.layoutRowLive.setVisibility(View.VISIBLE);
            holder.rate.setText(MatchBhav.get(position).get(allGlobalVariables.rate));
            holder.loss_amt.setText(MatchBhav.get(position).get(allGlobalVariables.loss));
            // Every map must hold a loss value here, and a profit value below, because contains is
            // called on what get returns. Example: "-120" shows red and "80" shows green.
            if(MatchBhav.get(position).get(allGlobalVariables.loss).contains("-")){
                holder.loss_amt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
            }else
            {
                holder.loss_amt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
            }
            holder.profit_amt.setText(MatchBhav.get(position).get(allGlobalVariables.profit));
            if(MatchBhav.get(position).get(allGlobalVariables.profit).contains("-")){
                holder.profit_amt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
            }else
            {
                holder.profit_amt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
            }
            holder.mode.setText(MatchBhav.get(position).get(allGlobalVariables.mode));
            holder.team.setText(MatchBhav.get(position).get(allGlobalVariables.team));
            holder.amount.setText(MatchBhav.get(position).get(allGlobalVariables.amount));
        }
    }
    @Override
    public int getItemCount() {
        // The count comes from the list kept by reference, so it follows any change the caller
        // makes to that list.
        return MatchBhav.size();
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
