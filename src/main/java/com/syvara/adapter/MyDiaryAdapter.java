/*
 * Binds a list of MyDiarySetterGetter entries to a RecyclerView, one my_diary_row per entry,
 * showing two teams with their logos, the match date and time, and three groups of figures: the
 * main credit, debit and balance, the session figures, and the totals. onCreateViewHolder inflates
 * a row and MyViewHolder looks up its views once, then onBindViewHolder fills those views from the
 * entry at the bound position. Each figure is coloured red when its text contains a minus sign and
 * green otherwise, and all figures except the totals show "0" in place of an empty string.
 */
package com.syvara.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvara.R;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.setter_getters.MyDiarySetterGetter;

import java.util.ArrayList;

public class MyDiaryAdapter extends RecyclerView.Adapter<MyDiaryAdapter.MyViewHolder> {

    Context rcontext;
    /**
     * Backing list for every position. The constructor replaces the empty initial list with the
     * caller's list by reference, so later changes to that list only appear after the adapter is
     * notified of them.
     */
    ArrayList<MyDiarySetterGetter> hashMatch = new ArrayList<>();
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();
    public MyDiaryAdapter(Context rcontext, ArrayList<MyDiarySetterGetter> hashMatch1) {
        this.rcontext = rcontext;
        this.hashMatch = hashMatch1;
    }

    /**
     * Holds the row's views, found once when the row is inflated so each bind can skip the
     * view-tree search. The holder registers itself as the row's click listener, but its onClick
     * body is empty, so a tap changes nothing.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView team_one,team_two,debit_txt,credit_txt,date_txt,time_txt,bot_debit_txt,_bot_credit_txt,bot_balance_txt,balance_txt;
        TextView tot_profit,tot_loss,tot_bal;
        ImageView team_one_img,team_two_img;
        LinearLayout addOns;
        public MyViewHolder(View view) {
            super(view);
            team_one =(TextView)view.findViewById(R.id.team_one);
            team_two =(TextView)view.findViewById(R.id.team_two);
            team_two_img =(ImageView) view.findViewById(R.id.team_two_img);
            team_one_img=(ImageView) view.findViewById(R.id.team_one_img);
            debit_txt =(TextView)view.findViewById(R.id.debit_txt);
            credit_txt =(TextView)view.findViewById(R.id.credit_txt);
            date_txt =(TextView)view.findViewById(R.id.date_txt);
            time_txt =(TextView)view.findViewById(R.id.time_txt);
            balance_txt =(TextView)view.findViewById(R.id.balance_txt);

            _bot_credit_txt =(TextView)view.findViewById(R.id._bot_credit_txt);
            bot_debit_txt =(TextView)view.findViewById(R.id.bot_debit_txt);
            bot_balance_txt =(TextView)view.findViewById(R.id.bot_balance_txt);

            tot_profit=(TextView) view.findViewById(R.id.tot_profit);
            tot_loss=(TextView) view.findViewById(R.id.tot_loss);
            tot_bal=(TextView) view.findViewById(R.id.tot_bal);
            addOns = (LinearLayout)view.findViewById(R.id.addOns);

            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_diary_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Empties the addOns container at the start of each bind so children added to a reused row
        // do not carry over. This method adds none back.
        holder.addOns.removeAllViews();

        holder.team_one.setText(hashMatch.get(position).getTeam1());
        holder.team_two.setText(hashMatch.get(position).getTeam2());
        holder.date_txt.setText(hashMatch.get(position).getMatch_date());
        holder.time_txt.setText(hashMatch.get(position).getMatch_time());

        // An empty credit string is shown as "0". The item's credit value is written to debit_txt,
        // and further down its debit value is written to credit_txt.
        if(hashMatch.get(position).getCredit().equalsIgnoreCase("")){
            holder.debit_txt.setText("0");
        }else
        {
            holder.debit_txt.setText(hashMatch.get(position).getCredit());
        }
        // The colour is decided on the raw string, not on the shown text. A value with a '-'
        // anywhere, such as "-250", turns red. "300" turns green, and so does an empty value,
        // which is shown as "0".
        if(hashMatch.get(position).getCredit().contains("-")){
            holder.debit_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.debit_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }
        if(hashMatch.get(position).getDebit().contains("-")){
            holder.credit_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.credit_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }

        if(hashMatch.get(position).getBalance().contains("-")){
            holder.balance_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.balance_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }

        if(hashMatch.get(position).getDebit().equalsIgnoreCase("")){
            holder.credit_txt.setText("0");
        }else
        {
            holder.credit_txt.setText(hashMatch.get(position).getDebit());
        }
        if(hashMatch.get(position).getBalance().equalsIgnoreCase("")){
            holder.balance_txt.setText("0");
        }else
        {
            holder.balance_txt.setText(hashMatch.get(position).getBalance());
        }
        // The session figures follow the same rules as the main ones: session credit goes to
        // bot_debit_txt, session debit goes to _bot_credit_txt, and session balance goes to
        // bot_balance_txt.
        if(hashMatch.get(position).getSession_credit().contains("-")){
            holder.bot_debit_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.bot_debit_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }
        if(hashMatch.get(position).getSession_debit().contains("-")){
            holder._bot_credit_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder._bot_credit_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }
        if(hashMatch.get(position).getSession_balance().contains("-")){
            holder.bot_balance_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.bot_balance_txt.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }

        if(hashMatch.get(position).getSession_credit().equalsIgnoreCase("")){
            holder.bot_debit_txt.setText("0");
        }else
        {
            holder.bot_debit_txt.setText(hashMatch.get(position).getSession_credit());
        }
        if(hashMatch.get(position).getSession_debit().equalsIgnoreCase("")){
            holder._bot_credit_txt.setText("0");
        }else
        {
            holder._bot_credit_txt.setText(hashMatch.get(position).getSession_debit());
        }
        if(hashMatch.get(position).getSession_balance().equalsIgnoreCase("")){
            holder.bot_balance_txt.setText("0");
        }else
        {
            holder.bot_balance_txt.setText(hashMatch.get(position).getSession_balance());
        }

//        setting Total
        if(hashMatch.get(position).getTot_credit().contains("-")){
            holder.tot_profit.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.tot_profit.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }
        if(hashMatch.get(position).getTot_debit().contains("-")){
            holder.tot_loss.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.tot_loss.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }
        if(hashMatch.get(position).getTot_balance().contains("-")){
            holder.tot_bal.setTextColor(ContextCompat.getColor(rcontext,R.color.color_red));
        }else
        {
            holder.tot_bal.setTextColor(ContextCompat.getColor(rcontext,R.color.color_green));
        }
        // Totals are written exactly as received, with no "0" in place of an empty string.
        // tot_profit shows the total credit, tot_loss the total debit and tot_bal the total
        // balance.
        holder.tot_profit.setText(hashMatch.get(position).getTot_credit());
        holder.tot_loss.setText(hashMatch.get(position).getTot_debit());
        holder.tot_bal.setText(hashMatch.get(position).getTot_balance());

        // Glide loads each logo into its ImageView. It shows top_image while the logo loads and
        // again if the load fails, and dontAnimate skips the fade-in. Loading into a reused
        // ImageView replaces any earlier request made for that view.
        Glide.with(rcontext).load(hashMatch.get(position).getTeam1_logo())
                .placeholder(R.drawable.top_image)
                .error(R.drawable.top_image)
                .dontAnimate()
                .into(holder.team_one_img);
        Glide.with(rcontext).load(hashMatch.get(position).getTeam2_logo())
                .placeholder(R.drawable.top_image)
                .error(R.drawable.top_image)
                .dontAnimate()
                .into(holder.team_two_img);
    }
    @Override
    public int getItemCount() {
        // The row count is read from the shared list on each call, so it follows any change to
        // that list.
        return hashMatch.size();
    }
    /**
     * Each position reports its own view type, so the recycler hands a pooled holder back only to
     * that same position. onCreateViewHolder ignores the type and inflates the same layout for
     * every position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
