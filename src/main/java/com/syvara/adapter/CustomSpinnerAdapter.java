/*
 * Supplies spinner rows for a list of strings and draws the closed spinner and its drop-down with
 * the same layout, since getView and getDropDownView both return getCustomView's row.
 */
package com.syvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvara.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public Resources res;
    LayoutInflater inflater;
    private ArrayList<String> data;

    public CustomSpinnerAdapter(Context context, ArrayList<String> objects) {
        super(context, R.layout.spinner_content_layout, objects);
        data = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call without using convertView. The string at position is
        // then written into the TextView with id numbers.
        View row = inflater.inflate(R.layout.spinner_content_layout, parent, false);
        TextView label = (TextView) row.findViewById(R.id.numbers);
        label.setText(data.get(position));

        return row;
    }
}
