/*
 * Lists game types for both the live and the all-matches entries of the dashboard. The header is
 * chosen from the 'fromLive' preference that DashboardFragment writes before opening this screen.
 * GetAllGameTypeApi turns the reply's 'Record' array into one map per game and hands the list to a
 * new GetAllGameTypeAdapter on a vertical RecyclerView. GetClientCoinsApi refreshes the balance
 * shown in the host header. Both requests run when the view is created and again in onResume.
 */
package com.syvara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.DashBoardActivity;
import com.syvara.adapter.GetAllGameTypeAdapter;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.GetAllGameTypeApi;
import com.syvara.api.GetClientCoinsApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchTypeFragment extends Fragment {

    AllGlobalVariables allGlobalVariables;

    RecyclerView all_matches_recycler;
    LinearLayoutManager mLayoutManager;

    public String fromLive ="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_matches_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Like the other sub-screens this shows the back button and hides the side button, but it
        // keeps the balance area visible.
        super.onViewCreated(view, savedInstanceState);

        ((DashBoardActivity) getActivity()).currentFragment = LiveMatchTypeFragment.this;

        ((DashBoardActivity) getActivity()).side_btn.setVisibility(View.GONE);
        ((DashBoardActivity) getActivity()).back_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity) getActivity()).balanceLayout.setVisibility(View.VISIBLE);

        all_matches_recycler = view.findViewById(R.id.all_matches_recycler);

        // The RecyclerView draws no rows without a layout manager; this one stacks them in a
        // single vertical column.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        all_matches_recycler.setLayoutManager(mLayoutManager);

        // The comparison ignores case. Any other value, including the empty default when
        // 'fromLive' was never written, gives the all-matches header.
        String value = CustomPreference.readString(getActivity(), "fromLive", "");

        if(value.equalsIgnoreCase("true"))
        {
            ((DashBoardActivity) getActivity()).headerText.setText(R.string.live);
        }
        else
        {
            ((DashBoardActivity) getActivity()).headerText.setText(R.string.all_matches);
        }

        GetAllGameTypeApi();

        GetClientCoinsApi();
    }

    @Override
    public void onResume() {

        // Runs on every resume, so the list and balance are requested again when the user comes
        // back here from another screen.
        GetAllGameTypeApi();

        GetClientCoinsApi();

        super.onResume();
    }

    public void GetAllGameTypeApi()
    {
        GetAllGameTypeApi getAllGameTypeApi = new GetAllGameTypeApi(getActivity(), CustomPreference.readString(getActivity(), "auth_token", ""))
        {
            @Override
            public void responseApi(JSONObject response)
            {
                // Skips the reply if the fragment has been detached, since getActivity then
                // returns null.
                if (getActivity() == null) return;
                try {
                    JSONObject betting_app = response.getJSONObject("betting_app");
                    String res_code = betting_app.getString("res_code");
                    String res_msg = betting_app.getString("res_msg");

                    if(res_code.equals("1"))
                    {
                        // Every record needs game_id, name, logo and banner; one missing key
                        // throws and leaves the previous adapter in place. Example: a Record of
                        // three objects gives three maps in the same order.
                        JSONArray Record = betting_app.getJSONArray("Record");

                        final ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                        HashMap<String, String> hashMap;

                        for(int i = 0; i < Record.length(); i++)
                        {
                            hashMap = new HashMap<>();
                            // The map keys are AllGlobalVariables constants, so code reading these
                            // maps must look values up by those same constants.
                            hashMap.put(AllGlobalVariables.game_id, Record.getJSONObject(i).getString("game_id"));
                            hashMap.put(AllGlobalVariables.name, Record.getJSONObject(i).getString("name"));
                            hashMap.put(AllGlobalVariables.logo, Record.getJSONObject(i).getString("logo"));
                            hashMap.put(AllGlobalVariables.banner, Record.getJSONObject(i).getString("banner"));

                            arrayList.add(hashMap);

                            Constant.Log("hashmap1", "" + hashMap);
                        }
                        // Each successful reply replaces the adapter with a new one; an empty
                        // Record gives an empty list.
                        GetAllGameTypeAdapter getAllGameTypeAdapter = new GetAllGameTypeAdapter(getActivity(), arrayList);
                        all_matches_recycler.setAdapter(getAllGameTypeAdapter);
                    }
                    else
                    {
                        // Any code other than '1' leaves the current list unchanged and shows
                        // res_msg.
                        Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error)
            {
                super.errorApi(error);
            }
        };
    }

    public void GetClientCoinsApi()
    {
        GetClientCoinsApi getClientCoinsApi = new GetClientCoinsApi(getActivity(), CustomPreference.readString(getActivity(), "auth_token", ""), "")
        {
            @Override
            public void responseApi(JSONObject response)
            {
                // Handles the balance reply the same way as the dashboard's request: a detached
                // fragment skips it, and a coin value such as '-10' (indexOf gives 0) is displayed
                // as 'name : 0'.
                if (getActivity() == null) return;
                try {

                    JSONObject betting_app = response.getJSONObject("betting_app");
                    String res_code = betting_app.getString("res_code");
                    String res_msg = betting_app.getString("res_msg");
                    String coin = betting_app.getString("coin");
                    String username = betting_app.getString("username");

                    int index = coin.indexOf("-");

                    Log.e("CheckNegative", "" + index);

                    // a negative balance is shown as 0
                    if(index == 0) {
                        ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, "0"));
                    } else {
                        ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, coin));
                    }

                    if(res_code.equals("1"))
                    {

                    }
                    else {

                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error)
            {
                // Request errors are passed unchanged to the superclass errorApi.
                super.errorApi(error);
            }
        };
    }
}
