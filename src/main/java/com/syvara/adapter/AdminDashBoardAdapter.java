/*
 * Shows an admin dashboard list in a RecyclerView where each row holds a group of up to three
 * bets, one inner list per row. onCreateViewHolder inflates the row layout and MyViewHolder looks
 * up the row's three blocks of views once. onBindViewHolder then takes the inner list for the
 * position and hands it to setData, which fills one block per bet and hides the rest. The adapter
 * keeps the outer list it is given, so the row count follows that list's size.
 */
package com.syvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvara.R;
import com.syvara.RetrofitClass.BetModal;

import java.util.ArrayList;

public class AdminDashBoardAdapter extends RecyclerView.Adapter<AdminDashBoardAdapter.MyViewHolder> {
    Context context;
    /**
     * Outer list has one entry per row; each inner list holds the bets drawn in that row, read by
     * index 0 to 2.
     */
    ArrayList<ArrayList<BetModal>> listList;


    public AdminDashBoardAdapter(Context context, ArrayList<ArrayList<BetModal>> listList) {
        this.context = context;
        this.listList = listList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_dahs_admin_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdminDashBoardAdapter.MyViewHolder holder, int position) {
        // The inner list's size picks how many blocks setData fills, and only sizes 1, 2 and 3 are
        // handled; for example, a list of two bets goes to case 2 and fills blocks 1 and 2.
        ArrayList<BetModal> list = listList.get(position);
        Log.e("faefgae", "" + list.size());
        if (list.size() == 1) {
            setData(1, holder, position, list);
        } else if (list.size() == 2) {
            setData(2, holder, position, list);
        } else if (list.size() == 3) {
            setData(3, holder, position, list);

        }

    }

    /**
     * As called from onBindViewHolder, count always equals list.size(), so every list.get index
     * used in a case is in range; for count 3, indexes 0, 1 and 2 feed blocks 1, 2 and 3, each
     * showing the team, lagai rate and khai rate.
     */
    private void setData(int count, AdminDashBoardAdapter.MyViewHolder holder, int position, ArrayList<BetModal> list) {
        switch (count) {
            case 1:
                // Each case repeats the work of the smaller cases and then adds one more block.
                // Blocks past count are hidden, as a recycled holder may still show them.
                holder.layoutRowAdmin1.setVisibility(View.VISIBLE);
                holder.layoutRowAdmin2.setVisibility(View.GONE);
                holder.layoutRowAdmin3.setVisibility(View.GONE);
                holder.textTeam1.setText(list.get(0).getTeam());
                holder.textlagaiRate1.setText(list.get(0).getLagai_rate());
                holder.textkhaiRate1.setText(list.get(0).getKhai_rate());
                break;

            case 2:
                holder.layoutRowAdmin1.setVisibility(View.VISIBLE);
                holder.layoutRowAdmin2.setVisibility(View.VISIBLE);
                holder.layoutRowAdmin3.setVisibility(View.GONE);
                holder.textTeam1.setText(list.get(0).getTeam());
                holder.textlagaiRate1.setText(list.get(0).getLagai_rate());
                holder.textkhaiRate1.setText(list.get(0).getKhai_rate());
                holder.textTeam2.setText(list.get(1).getTeam());
                holder.textlagaiRate2.setText(list.get(1).getLagai_rate());
                holder.textkhaiRate2.setText(list.get(1).getKhai_rate());

                break;

            case 3:
                holder.layoutRowAdmin1.setVisibility(View.VISIBLE);
                holder.layoutRowAdmin2.setVisibility(View.VISIBLE);
                holder.layoutRowAdmin3.setVisibility(View.VISIBLE);
                holder.textTeam1.setText(list.get(0).getTeam());
                holder.textlagaiRate1.setText(list.get(0).getLagai_rate());
                holder.textkhaiRate1.setText(list.get(0).getKhai_rate());
                holder.textTeam2.setText(list.get(1).getTeam());
                holder.textlagaiRate2.setText(list.get(1).getLagai_rate());
                holder.textkhaiRate2.setText(list.get(1).getKhai_rate());
                holder.textTeam3.setText(list.get(2).getTeam());
                holder.textlagaiRate3.setText(list.get(2).getLagai_rate());
                holder.textkhaiRate3.setText(list.get(2).getKhai_rate());

                break;

        }
    }

    @Override
    public int getItemCount() {
        // One row per inner list, whatever that inner list's size.
        return listList.size();
    }


    /**
     * A row has three blocks numbered 1 to 3, each a LinearLayout with team, lagai rate and khai
     * rate text views; a block's number is the index plus one of the bet it shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textTeam1, textTeam2, textTeam3, textlagaiRate1, textlagaiRate2, textlagaiRate3,textkhaiRate1,
                textkhaiRate2, textkhaiRate3;
        LinearLayout layoutRowAdmin1, layoutRowAdmin2, layoutRowAdmin3;

        public MyViewHolder(View view) {
            super(view);

            // Views are looked up once per inflated row so binding does no searching; each id must
            // exist in cust_dahs_admin_row, since findViewById returns null otherwise and setData
            // would then fail.
            textTeam1 = (TextView) view.findViewById(R.id.textTeam1);
            textTeam2 = (TextView) view.findViewById(R.id.textTeam2);
            textTeam3 = (TextView) view.findViewById(R.id.textTeam3);
            textlagaiRate1 = (TextView) view.findViewById(R.id.textlagaiRate1);
            textlagaiRate2 = (TextView) view.findViewById(R.id.textlagaiRate2);
            textlagaiRate3 = (TextView) view.findViewById(R.id.textlagaiRate3);
            textkhaiRate1 = (TextView) view.findViewById(R.id.textkhaiRate1);
            textkhaiRate2 = (TextView) view.findViewById(R.id.textkhaiRate2);
            textkhaiRate3 = (TextView) view.findViewById(R.id.textkhaiRate3);
            layoutRowAdmin1 = (LinearLayout) view.findViewById(R.id.layoutRowAdmin1);
            layoutRowAdmin2 = (LinearLayout) view.findViewById(R.id.layoutRowAdmin2);
            layoutRowAdmin3 = (LinearLayout) view.findViewById(R.id.layoutRowAdmin3);

        }
    }
}
