/*
 * Lists the session bets of a match in a RecyclerView, one row per map of string fields. Binding
 * formats the session name according to the session type and fills rate, amount, runs and mode
 * into four text views. It also marks runs of "Odd" as an even/odd bet and colours the amount by
 * win status. As in the match bet adapter, keys come from AllGlobalVariables and each position has
 * its own view type.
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

public class AllMatchDetailSessionBetAdapter extends RecyclerView.Adapter<AllMatchDetailSessionBetAdapter.MyViewHolder> {

    Context rcontext;
    AllGlobalVariables allGlobalVariables;
    ArrayList<HashMap<String, String>> hashMatch = new ArrayList<>();


    public AllMatchDetailSessionBetAdapter(Context context, ArrayList<HashMap<String, String>> hashMatch) {
        allGlobalVariables = new AllGlobalVariables();
        rcontext = context;
        // The caller's list is kept as given, not copied.
        this.hashMatch = hashMatch;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView session_name, khai_value, khai_rate, lagai_value, lagai_rate;
        LinearLayout session_lin_lay;

        public MyViewHolder(View view) {

            super(view);

            session_name = (TextView) itemView.findViewById(R.id.session_name);
            session_lin_lay = (LinearLayout) itemView.findViewById(R.id.session_lin_lay);
            lagai_rate = (TextView) itemView.findViewById(R.id.lagai_rate);
            lagai_value = (TextView) itemView.findViewById(R.id.lagai_value);
            khai_value = (TextView) itemView.findViewById(R.id.khai_value);
            khai_rate = (TextView) itemView.findViewById(R.id.khai_rate);

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {


        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_matches_session_bet_row, parent, false);

        return new MyViewHolder(v);
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // For session type "2", compared ignoring case, commas become spaces, so "A,B,C" shows as
        // "A B C".
        if (hashMatch.get(position).get(allGlobalVariables.session_type).equalsIgnoreCase("2")) {
            holder.session_name.setText(hashMatch.get(position).get(allGlobalVariables.session).replace(",", " "));
        } else {
            String sessionName = hashMatch.get(position).get(allGlobalVariables.session);
            // Otherwise the name is split on commas and its first two parts are joined across a
            // line break, so "A,B,C" shows as "A \nB"; the value needs at least one comma, or s[1]
            // throws ArrayIndexOutOfBoundsException.
            String[]s = sessionName.split(",");
            sessionName = s[0]+" \n"+s[1];
            holder.session_name.setText(sessionName);
        }
        // khai_value shows the rate, khai_rate the amount and lagai_value the runs.
        holder.khai_value.setText(hashMatch.get(position).get(allGlobalVariables.rate));
        holder.khai_rate.setText(hashMatch.get(position).get(allGlobalVariables.amount));
        holder.lagai_value.setText(hashMatch.get(position).get(allGlobalVariables.runs));
        // The match on "Odd" is exact and case-sensitive; lagai_rate then shows "E/O" in blue
        // instead of the mode.
        if (hashMatch.get(position).get(allGlobalVariables.runs).equals("Odd")){
            holder.lagai_value.setTextColor(ContextCompat.getColor(rcontext, R.color.ColorBlack));
            holder.lagai_rate.setText("E/O");
            holder.lagai_rate.setTextColor(ContextCompat.getColor(rcontext, R.color.colorLoginBlue));
        }else {

            holder.lagai_rate.setText(hashMatch.get(position).get(allGlobalVariables.mode));
        }

        // A win status of "1" colours the amount green and "2" colours it red, while other values
        // set no colour; win_status must be present, as equalsIgnoreCase is called on it.
        if (hashMatch.get(position).get(allGlobalVariables.win_status).equalsIgnoreCase("1")){
            holder.khai_rate.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }else if(hashMatch.get(position).get(allGlobalVariables.win_status).equalsIgnoreCase("2")){
            holder.khai_rate.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }


    }

    // return the size arraylist
    @Override
    public int getItemCount() {


        return hashMatch.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is only reused for that same position.
        return position;
    }


}
