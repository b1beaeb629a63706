/*
 * Binds a list of session bets, each a map of string fields read with key names from
 * AllGlobalVariables, to rows of the live_session_bet_row layout in a RecyclerView. The adapter
 * keeps the very list object the caller passes in, so that list's size drives getItemCount. Each
 * bind reads the map at its position and fills five text views from it, choosing the text and
 * colours by session type, runs and win status.
 */
package com.syvara.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvara.R;
import com.syvara.all_global_variables.AllGlobalVariables;

import java.util.ArrayList;
import java.util.HashMap;

public class MySessionBetLogAdapter extends RecyclerView.Adapter<MySessionBetLogAdapter.MyViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy, since the constructor assigns the
     * reference.
     */
    ArrayList<HashMap<String, String>> MatchBhav = new ArrayList<HashMap<String, String>>();

    Context rcontext;
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();

    //////////Function to provide array contain values/////////////
    public MySessionBetLogAdapter(Context context, ArrayList<HashMap<String, String>> MatchBhav) {
        this.rcontext = context;
        this.MatchBhav = MatchBhav;
    }

    ////////////Function for view handling///////////
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_session_bet_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.e("ascvdrvw", MatchBhav.get(position).get(allGlobalVariables.runs) + "," + MatchBhav.get(position).get(allGlobalVariables.mode));
        // A session type of "2" shows the session on one line with every comma turned into a
        // space, so "A,B,C" reads "A B C". Both session_type and session must be in the map,
        // because methods are called on their values.
        if (MatchBhav.get(position).get(allGlobalVariables.session_type).equalsIgnoreCase("2")) {
            holder.session_name.setText(MatchBhav.get(position).get(allGlobalVariables.session).replace(",", " "));
        } else {
            // Other types break the line at the first comma: "A,B" shows as two lines, "A,B,C"
            // keeps "B,C" on the second, and a session with no comma shows as it is.
            String[] session = MatchBhav.get(position).get(allGlobalVariables.session).split(",", 2);
            String sess = session[0] + (session.length > 1 ? " \n" + session[1] : "");
            holder.session_name.setText(sess);
        }
        // The khai pair shows rate and then amount, and the amount view is the one coloured by win
        // status below.
        holder.khai_value.setText(MatchBhav.get(position).get(allGlobalVariables.rate));
        holder.khai_rate.setText(MatchBhav.get(position).get(allGlobalVariables.amount));


        holder.lagai_value.setText(MatchBhav.get(position).get(allGlobalVariables.runs));
        // A runs value of exactly "Even" or "Odd" marks an even/odd bet: the runs text turns black
        // and the rate slot shows "E/O" in blue instead of the mode. Any other runs value shows
        // the mode and sets no colour here.
        if (MatchBhav.get(position).get(allGlobalVariables.runs).equals("Even")) {
            holder.lagai_value.setTextColor(ContextCompat.getColor(rcontext, R.color.ColorBlack));
            holder.lagai_rate.setText("E/O");
            holder.lagai_rate.setTextColor(ContextCompat.getColor(rcontext, R.color.colorLoginBlue));
        } else if (MatchBhav.get(position).get(allGlobalVariables.runs).equals("Odd")) {
            holder.lagai_value.setTextColor(ContextCompat.getColor(rcontext, R.color.ColorBlack));
            holder.lagai_rate.setText("E/O");
            holder.lagai_rate.setTextColor(ContextCompat.getColor(rcontext, R.color.colorLoginBlue));
        } else {
            holder.lagai_rate.setText(MatchBhav.get(position).get(allGlobalVariables.mode));
        }

        // A win_status of "1" turns the amount green and "2" turns it red. Any other value leaves
        // the colour as it was.
        if (MatchBhav.get(position).get(allGlobalVariables.win_status).equalsIgnoreCase("1")) {
            holder.khai_rate.setTextColor(ContextCompat.getColor(rcontext, R.color.color_green));
        } else if (MatchBhav.get(position).get(allGlobalVariables.win_status).equalsIgnoreCase("2")) {
            holder.khai_rate.setTextColor(ContextCompat.getColor(rcontext, R.color.color_red));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a recycled holder comes back
        // only for the same position. onCreateViewHolder ignores the type and always inflates the
        // same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return MatchBhav.size();
    }

    /**
     * Finds the row's views once when the holder is created and registers the holder as the row's
     * click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView session_name, khai_value, khai_rate, lagai_value, lagai_rate;
        LinearLayout session_lin_lay;

        public MyViewHolder(View itemView) {
            super(itemView);
            session_name = itemView.findViewById(R.id.session_name);
            khai_value = itemView.findViewById(R.id.khai_value);
            khai_rate = itemView.findViewById(R.id.khai_rate);
            lagai_value = itemView.findViewById(R.id.lagai_value);
            lagai_rate = itemView.findViewById(R.id.lagai_rate);
            session_lin_lay = itemView.findViewById(R.id.session_lin_lay);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
