/*
 * Shows one card per match in a RecyclerView, reading each match from a list of string maps whose
 * keys are the field names held in an AllGlobalVariables instance. onBindViewHolder fills the
 * texts, loads both team logos with Glide and hides the card when the match is undeclared or has
 * zero match and session bets. The view holder's click handler applies the same two tests before
 * it opens AllMatchesDetailActivity with the match id and match type id. The constructor keeps the
 * caller's list itself, so after changing it the caller must use the adapter's notify methods.
 */
package com.syvara.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvara.R;
import com.syvara.activity.AllMatchesDetailActivity;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.constants.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class AllMatchesAdapter extends RecyclerView.Adapter<AllMatchesAdapter.MyViewHolder>  {
    Context rcontext;
    /**
     * The constructor replaces this with its argument, so the empty list lasts only until
     * construction finishes.
     */
    ArrayList<HashMap<String, String>> hashMatch = new ArrayList<>();
    /**
     * Used only for its fields, which name the keys looked up in each row map.
     */
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();


    //creat Constructo here.........................................
    public AllMatchesAdapter(Context context, ArrayList<HashMap<String, String>> hashMatch) {
        // Kept for Glide loads, colour lookups and starting the detail screen from a click.
        this.rcontext = context;
        this.hashMatch = hashMatch;
        Constant.Log("hashMatchAdpap","<<><><"+hashMatch);


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching it to the RecyclerView.
        View itemView = inflater.inflate(R.layout.all_matches_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // get the data at posiztion and set it to textview
        holder.all_match_header.setText("Starts " +hashMatch.get(position).get(allGlobalVariables.date) + " at " +hashMatch.get(position).get(allGlobalVariables.time));
         // Each lookup expects the row map to hold its key: a missing value prints as null in
         // concatenated text, but the equalsIgnoreCase and equals tests below would throw
         // NullPointerException.
         holder.match_type.setText(hashMatch.get(position).get(allGlobalVariables.match_type));
        holder.first_team.setText(hashMatch.get(position).get(allGlobalVariables.team1));
        holder.second_team.setText(hashMatch.get(position).get(allGlobalVariables.team2));
        // For example, a total_match_bet of "3" shows "Match Bets : 3".
        holder.match_bets.setText("Match Bets : "+hashMatch.get(position).get(allGlobalVariables.total_match_bet));
        holder.session_bets.setText("Session Bets : "+hashMatch.get(position).get(allGlobalVariables.total_session_bet));


        // Both logos use the same drawable as placeholder and error fallback;
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, and
        // dontAnimate drops the fade-in.
        Glide.with(rcontext)
                .load(hashMatch.get(position).get(allGlobalVariables.team1_logo))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.top_image)
                .error(R.drawable.top_image)
                .dontAnimate()
                .into(holder.team_one_img1);
        Glide.with(rcontext)
                .load(hashMatch.get(position).get(allGlobalVariables.team2_logo))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.top_image)
                .error(R.drawable.top_image)
                .dontAnimate()
                .into(holder.team_one_img2);



        // An empty comment hides its text view; a non-empty one is shown as it is.
        if(hashMatch.get(position).get(allGlobalVariables.extra_cmnt).equalsIgnoreCase("")){
            holder.extra_cmt.setVisibility(View.GONE);
        }else{
            holder.extra_cmt.setText(hashMatch.get(position).get(allGlobalVariables.extra_cmnt));

        }

        // Same rule as the comment above: an empty won_by hides the text, otherwise it is shown.
        if(hashMatch.get(position).get(allGlobalVariables.won_by).equalsIgnoreCase("")){
            holder.elect_to_txt.setVisibility(View.GONE);
        }else{
            holder.elect_to_txt.setText(hashMatch.get(position).get(allGlobalVariables.won_by));

        }
        // A declair of "No" (any case) is shown in light red and hides the whole card. Any other
        // value is shown in green, and the card appears unless both bet totals are "0". Example:
        // declair "Yes", match bets "0", session bets "2" keeps the card visible.
        if(hashMatch.get(position).get(allGlobalVariables.declair).equalsIgnoreCase("No")){
            holder.declared_txt.setText(hashMatch.get(position).get(allGlobalVariables.declair));
            holder.declared_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.lightred));
            holder.all_match_layout_row.setVisibility(View.GONE);
        }else{
            // The test compares strings, so "0" matches but "0.0" or " 0" do not.
            if(hashMatch.get(position).get(allGlobalVariables.total_match_bet).equals("0") &&hashMatch.get(position).get(allGlobalVariables.total_session_bet).equals("0")){
                holder.all_match_layout_row.setVisibility(View.GONE);

            }else{
                holder.all_match_layout_row.setVisibility(View.VISIBLE);
            }
            holder.declared_txt.setText(hashMatch.get(position).get(allGlobalVariables.declair));
            holder.declared_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }








    }

    @Override
    public int getItemCount() {
        return hashMatch.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position and calls onCreateViewHolder for every new position;
        // onCreateViewHolder ignores viewType.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        // init the item view's
        TextView all_match_header,first_team,second_team,match_bets,session_bets,elect_to_txt,declared_txt,extra_cmt,match_type;
        CardView all_match_layout_row;
        CircleImageView team_one_img1,team_one_img2;

        public MyViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's
            all_match_header = (TextView) itemView.findViewById(R.id.all_match_header);
            all_match_layout_row = (CardView) itemView.findViewById(R.id.live);
            first_team = (TextView) itemView.findViewById(R.id.first_team);
            second_team = (TextView) itemView.findViewById(R.id.second_team);
            match_bets = (TextView) itemView.findViewById(R.id.match_bets);
            session_bets = (TextView) itemView.findViewById(R.id.session_bets);
            elect_to_txt = (TextView) itemView.findViewById(R.id.elect_to_txt);
            declared_txt = (TextView) itemView.findViewById(R.id.declared_txt);
            extra_cmt = (TextView) itemView.findViewById(R.id.extra_cmt);
            match_type = (TextView) itemView.findViewById(R.id.match_type);
            team_one_img1 = (CircleImageView) itemView.findViewById(R.id.team_one_img1);
            team_one_img2 = (CircleImageView) itemView.findViewById(R.id.team_one_img2);
            // The whole row takes clicks; onClick decides which rows open details.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Undeclared matches ("No" in any case) do nothing on click, the same rows that
            // onBindViewHolder hides.
            if(hashMatch.get(getAdapterPosition()).get(allGlobalVariables.declair).equalsIgnoreCase("No")){
            }else{
                // Rows whose match and session bet totals are both "0" are ignored too, the same
                // test that hides the card when binding.
                if(hashMatch.get(getAdapterPosition()).get(allGlobalVariables.total_match_bet).equalsIgnoreCase("0")&&hashMatch.get(getAdapterPosition()).get(allGlobalVariables.total_session_bet).equalsIgnoreCase("0")){

                }else{
                    // The detail screen gets the match id as the extra "match_id" and the match
                    // type id as "matchTypeId".
                    Intent a = new Intent(rcontext, AllMatchesDetailActivity.class);
                    a.putExtra("match_id", hashMatch.get(getAdapterPosition()).get(allGlobalVariables.match_id));
                    a.putExtra("matchTypeId",hashMatch.get(getAdapterPosition()).get(allGlobalVariables.match_type_id));
                    rcontext.startActivity(a);
                }
            }

        }

    }

}
