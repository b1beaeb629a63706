/*
 * Lists session results, one HashMap of strings per row, in a RecyclerView built from
 * session_result_row. Each bind writes the session name, the total bet, the win amount and the
 * declare text. The name is reformatted according to the session type, empty amounts are shown as
 * "0", and the win amount is coloured red when it contains a minus sign and green otherwise. The
 * key strings come from the fields of an AllGlobalVariables instance.
 */
package com.syvara.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvara.R;
import com.syvara.all_global_variables.AllGlobalVariables;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMatchLogSessionResultAdapter extends RecyclerView.Adapter<MyMatchLogSessionResultAdapter.MyViewHolder> {

    Context rcontext;
    /**
     * Replaced in the constructor by the caller's list, which is kept by reference, so the rows
     * follow that list once the adapter is notified of a change.
     */
    ArrayList<HashMap<String, String>> MatchBhav = new ArrayList<>();
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();
    public MyMatchLogSessionResultAdapter(Context rcontext, ArrayList<HashMap<String, String>> MatchBhav) {
        this.rcontext = rcontext;
        this.MatchBhav = MatchBhav;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView session_name, win_amt, tot_bet, declare_txt;

        public MyViewHolder(View view) {
            super(view);
            session_name =(TextView) view.findViewById(R.id.session_name);
            tot_bet =(TextView) view.findViewById(R.id.tot_bet);
            win_amt =(TextView) view.findViewById(R.id.win_amt);
            declare_txt =(TextView) view.findViewById(R.id.declare_txt);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.session_result_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Session type "2" turns every comma in the name into a space, so "A,B,C" shows as "A B
        // C". The session_type and session_name values must be present in every map, because
        // methods are called on them.
        if(MatchBhav.get(position).get(allGlobalVariables.session_type).equalsIgnoreCase("2")){
            holder.session_name.setText(MatchBhav.get(position).get(allGlobalVariables.session_name).replace(","," "));
        }else
        {
            // Other types break the line at the first comma. "A,B,C" shows "A \nB,C", and a name
            // with no comma shows as it is.
            String[] sessionNameParts = MatchBhav.get(position).get(allGlobalVariables.session_name).split(",", 2);
            String session_bet = sessionNameParts[0]+(sessionNameParts.length > 1 ? " \n"+sessionNameParts[1] : "");
            holder.session_name.setText(session_bet);
        }
        // An empty total bet shows "0". The total bet is never coloured, unlike the win amount.
        if(MatchBhav.get(position).get(allGlobalVariables.total_bet_amount).equalsIgnoreCase("")){
            holder.tot_bet.setText("0");
        }else
        {
            holder.tot_bet.setText(MatchBhav.get(position).get(allGlobalVariables.total_bet_amount));
        }
        if(MatchBhav.get(position).get(allGlobalVariables.total_win_amount).equalsIgnoreCase("")){
            holder.win_amt.setText("0");
        }else
        {
            holder.win_amt.setText(MatchBhav.get(position).get(allGlobalVariables.total_win_amount));
        }

        // The colour is decided on the raw win amount, not on the shown text. "-300" turns red,
        // while an empty value, shown as "0", turns green.
        if(MatchBhav.get(position).get(allGlobalVariables.total_win_amount).contains("-")){
            holder.win_amt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.win_amt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }

        // The declare text is shown exactly as stored, with no "0" substitute and no colouring.
        holder.declare_txt.setText(MatchBhav.get(position).get(allGlobalVariables.session_declare));
    }
    @Override
    public int getItemCount() {
        return MatchBhav.size();
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
