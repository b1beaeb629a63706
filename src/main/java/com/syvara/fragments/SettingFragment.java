/*
 * Lets the user choose a bet-difference option from a spinner and save it on the server. The
 * spinner's entries come from the diffrenceChange array resource, and its starting position is
 * restored from the "difference_no" preference, while name and mobile number also come from
 * preferences. Pressing the button sends the selected position through updateClientBetDifference.
 * Only when the server answers with res_code "1" is the position stored locally and the dashboard
 * opened.
 */
package com.syvara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.DashBoardActivity;
import com.syvara.api.updateClientBetDifference;
import com.syvara.constants.CustomPreference;

import org.json.JSONObject;

public class SettingFragment extends Fragment {

    Spinner spinner;
    Button change_pass_btn;
    TextView userName,mobile_no;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashBoardActivity)getActivity()).currentFragment = this;
        ((DashBoardActivity)getActivity()).side_btn.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).back_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity)getActivity()).balanceLayout.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).headerText.setText("SETTING");

        spinner = view.findViewById(R.id.spinnerNom);
        change_pass_btn = view.findViewById(R.id.change_pass_btn);
        userName=view.findViewById(R.id.user_name);
        mobile_no=view.findViewById(R.id.mobile_no);

        // Holds the spinner position last confirmed by the server, stored as a decimal string by
        // setClientBetDifference.
        String difference_no=CustomPreference.readString(getActivity(), "difference_no", "");

        ArrayAdapter<CharSequence> adapter= ArrayAdapter.createFromResource(getActivity(),R.array.diffrenceChange, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // "" (never saved) and "0" both leave the spinner on its first entry; any other value is
        // parsed as an index, e.g. "2" selects the third entry, and a non-numeric value would
        // throw NumberFormatException.
        if(difference_no.equals("")||difference_no.equals("0")){

        }else {
            spinner.setSelection(Integer.parseInt(difference_no));
        }


        String name=CustomPreference.readString(getActivity(), "fullname", "");
        String phone=CustomPreference.readString(getActivity(), "mobile", "");

        userName.setText(name);
        mobile_no.setText(phone);

        change_pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is sent rather than the item text, so the server, the preference
                // and the spinner all rely on the array resource keeping the same order.
                setClientBetDifference(spinner.getSelectedItemPosition());
            }
        });


    }

    /**
     * Sends the chosen position with the stored auth token; on success saves that position and
     * switches the host activity to DashboardFragment.
     */
    private void setClientBetDifference(final int selectedItemPosition) {
        new updateClientBetDifference(getActivity(),CustomPreference.readString(getActivity(),"auth_token","")
                ,selectedItemPosition){
            @Override
            public void responseApi(JSONObject jsonObject) {


                Log.e("BetDifferenceResponse",jsonObject.toString());

                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("betting_app");
                    final String res_code = jsonObject1.getString("res_code");

                    Log.e("BetDifferenceResponse",jsonObject.toString());
                    Log.e("dbvjdb",res_code);

                    if (res_code.equals("1"))
                    {

                        Log.e("dbvjdb",""+selectedItemPosition);
                        // The preference is written only after the server confirms, so the next
                        // time this screen opens, the spinner shows the value the server accepted.
                        CustomPreference.writeString(getActivity(), "difference_no",""+selectedItemPosition);
                        ((DashBoardActivity)getActivity()).replaceFragment(new DashboardFragment());
                    }

                }catch (Exception e){
                    // The broad catch also covers failures in the success branch, not only missing
                    // JSON keys, so any such error is only printed and the screen stays open.
                    e.printStackTrace();
                }

            }

            @Override
            public void errorApi(VolleyError volleyError) {
                super.errorApi(volleyError);
            }
        };
    }


}
