/*
 * Supplies rows to an AdapterView such as a ListView, one my_diary_session_row for each
 * MyDiarySetterGetter.ChildClass entry, filling its session, debit, credit and balance text.
 * getView inflates a new row only when no view is passed in for reuse. It then writes the entry's
 * four values as given, with no colouring and no "0" for empty strings.
 */
package com.syvara.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvara.R;
import com.syvara.setter_getters.MyDiarySetterGetter;

import java.util.ArrayList;

public class MyDiarySessionAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<MyDiarySetterGetter.ChildClass> cateList;

    LayoutInflater inflater;

    /**
     * Keeps cateList by reference and builds the inflater once from the given context. cateList
     * must not be null, because its size is read at once.
     */
    public MyDiarySessionAdapter(Context mContext, ArrayList<MyDiarySetterGetter.ChildClass> cateList, boolean toAppend) {
        this.cateList = cateList;
        Log.e("SIZE","= "+this.cateList.size());
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        return cateList.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the list entry, so a caller that needs the entry
        // must look it up in cateList.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            Log.e("Reach", "true");
            // Passing a null parent means the root layout parameters from the row's XML are not
            // applied to the inflated view.
            view = inflater.inflate(R.layout.my_diary_session_row, null,
                    false);
        }

        // A new holder is built on every call and is not stored on the view, so the four view
        // lookups run again for fresh and reused rows alike.
        ViewHolder holder = new ViewHolder(view, position);

        holder.session_txt.setText(cateList.get(position).getSession());
        holder.debit.setText(cateList.get(position).getDebit());
        holder.credit.setText(cateList.get(position).getCredit());
        holder.balance.setText(cateList.get(position).getBalance());

        return view;
    }

    class ViewHolder{
        TextView session_txt,debit,credit,balance;

        public ViewHolder(View view, int position) {
        session_txt=(TextView)view.findViewById(R.id.session_txt);
        balance=(TextView)view.findViewById(R.id.balance);
        credit=(TextView)view.findViewById(R.id.credit);
        debit=(TextView)view.findViewById(R.id.debit);

        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an entry's id changes whenever entries ahead of it are added
        // or removed.
        return position;
    }
}
