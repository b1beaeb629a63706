/*
 * Lists the bets placed on a match in a RecyclerView, one row per map of string fields. Each row
 * layout has two blocks. When matchTypeId is "3", only the second block is shown, with rate,
 * amount, mode and team. For any other type, the first block shows those values plus two favourite
 * values, each coloured red when it contains a minus sign and green otherwise. The field keys come
 * from an AllGlobalVariables instance made in the constructor, and getItemViewType gives every
 * position its own type.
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

public class AllMatchDetailMatchBetAdapter extends RecyclerView.Adapter<AllMatchDetailMatchBetAdapter.MyViewHolder> {

    Context rcontext;
    AllGlobalVariables allGlobalVariables;
    /**
     * The empty list set here is replaced by the constructor's argument, so the adapter reads the
     * caller's own list; changes to it show once the adapter is notified.
     */
    ArrayList<HashMap<String, String>> hashMatch = new ArrayList<>();
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    String matchTypeId;

    public AllMatchDetailMatchBetAdapter(Context context, ArrayList<HashMap<String, String>> arrayList, String matchTypeId) {
        allGlobalVariables = new AllGlobalVariables();
        rcontext = context;
        hashMatch = arrayList;
        this.matchTypeId = matchTypeId;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView all_match_rate, all_match_amount, all_match_mode, all_match_team,
                all_match_rate1, all_match_amount1, all_match_mode1, all_match_team1;
        LinearLayout layoutRowLiveAll, layoutRowLiveAll1;
        TextView favorite_one, favorite_two;

        public MyViewHolder(View view) {
            super(view);

            // The favourite views belong to the first block and are only filled when matchTypeId
            // is not "3".
            favorite_one = (TextView) itemView.findViewById(R.id.favorite_one);
            favorite_two = (TextView) itemView.findViewById(R.id.favorite_two);

            all_match_rate = (TextView) itemView.findViewById(R.id.all_match_rate);
            all_match_amount = (TextView) itemView.findViewById(R.id.all_match_amount);
            all_match_mode = (TextView) itemView.findViewById(R.id.all_match_mode);
            all_match_team = (TextView) itemView.findViewById(R.id.all_match_team);
            layoutRowLiveAll = (LinearLayout) itemView.findViewById(R.id.layoutRowLiveAll);

            all_match_rate1 = (TextView) itemView.findViewById(R.id.all_match_rate1);
            all_match_amount1 = (TextView) itemView.findViewById(R.id.all_match_amount1);
            all_match_mode1 = (TextView) itemView.findViewById(R.id.all_match_mode1);
            all_match_team1 = (TextView) itemView.findViewById(R.id.all_match_team1);
            layoutRowLiveAll1 = (LinearLayout) itemView.findViewById(R.id.layoutRowLiveAll1);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_matches_detail_match_bets_row, parent, false);
        return new MyViewHolder(v);
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Both block visibilities are set on every bind, so only the block that matches the type
        // is ever visible.
        if (matchTypeId.equals("3")) {
            holder.layoutRowLiveAll1.setVisibility(View.VISIBLE);
            holder.layoutRowLiveAll.setVisibility(View.GONE);
            // Each value is read from this position's map using a key taken from
            // allGlobalVariables.
            holder.all_match_rate1.setText(hashMatch.get(position).get(allGlobalVariables.rate));
            holder.all_match_amount1.setText(hashMatch.get(position).get(allGlobalVariables.amount));
            holder.all_match_mode1.setText(hashMatch.get(position).get(allGlobalVariables.mode));
            holder.all_match_team1.setText(hashMatch.get(position).get(allGlobalVariables.team));
        } else {
            holder.layoutRowLiveAll1.setVisibility(View.GONE);
            holder.layoutRowLiveAll.setVisibility(View.VISIBLE);
            holder.all_match_rate.setText(hashMatch.get(position).get(allGlobalVariables.rate));
            holder.all_match_amount.setText(hashMatch.get(position).get(allGlobalVariables.amount));
            holder.all_match_mode.setText(hashMatch.get(position).get(allGlobalVariables.mode));
            holder.all_match_team.setText(hashMatch.get(position).get(allGlobalVariables.team));
            holder.favorite_one.setText(hashMatch.get(position).get(allGlobalVariables.first_favorite));
            holder.favorite_two.setText(hashMatch.get(position).get(allGlobalVariables.second_favorite));

            // contains is called on both favourite values, so every map bound in this branch must
            // hold them; a value such as "-0.5" turns red, while "0.5" turns green.
            if (hashMatch.get(position).get(allGlobalVariables.first_favorite).contains("-")){
                // Colours are resolved through rcontext, the context passed to the constructor.
                holder.favorite_one.setTextColor(ContextCompat.getColor(rcontext, R.color.color_red));
            }else {
                holder.favorite_one.setTextColor(ContextCompat.getColor(rcontext, R.color.color_green));
            }
            if (hashMatch.get(position).get(allGlobalVariables.second_favorite).contains("-")){
                holder.favorite_two.setTextColor(ContextCompat.getColor(rcontext, R.color.color_red));
            }else {
                holder.favorite_two.setTextColor(ContextCompat.getColor(rcontext, R.color.color_green));
            }

        }


    }


    // return the size arraylist
    @Override
    public int getItemCount() {
        // One row per map in the list.
        return hashMatch.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the
        // position it was built for.
        return position;
    }


}
