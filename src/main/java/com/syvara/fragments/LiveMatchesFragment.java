/*
 * Shows a vertical list of live matches for one game and keeps the host activity's balance text
 * current. On view creation it sets up the shared DashBoardActivity header, reads the optional
 * "game_id" argument and starts two network requests. One turns the response's "Data" array into a
 * list of string maps for LiveMatchesAdapter. The other writes "username : coin" into the
 * activity's balance view, or returns to a dashboard when the server refuses. Both requests run
 * again in onResume, so the list and balance reload whenever the fragment comes back to the
 * foreground.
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
import com.syvara.adapter.LiveMatchesAdapter;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.GetClientCoinsApi;
import com.syvara.api.LiveMatchesApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchesFragment extends Fragment {

    RecyclerView all_matches_recycler;
    LinearLayoutManager mLayoutManager;
    AllGlobalVariables allGlobalVariables;
    /**
     * Game id from the fragment arguments; it stays null when no arguments were supplied and is
     * then passed as null to LiveMatchesApi and into every row map.
     */
    String game_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_matches_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashBoardActivity)getActivity()).currentFragment = this;
        ((DashBoardActivity)getActivity()).side_btn.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).back_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity)getActivity()).balanceLayout.setVisibility(View.VISIBLE);
        ((DashBoardActivity)getActivity()).headerText.setText(R.string.live);

        //recycler view of all matches
        all_matches_recycler = (RecyclerView)view.findViewById(R.id.all_matches_recycler);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager has to be attached here, before the response callback sets an
        // adapter, or the RecyclerView has nothing to lay the rows out with.
        all_matches_recycler.setLayoutManager(mLayoutManager);

        // Arguments are optional, so a caller that opens this screen without a bundle still gets a
        // request, just with a null game id.
        if (getArguments() != null)
            game_id = getArguments().getString("game_id");

        // Both calls only start asynchronous requests; the list and balance are filled later in
        // the callbacks.
        GetLiveMatchesApi(game_id);
        GetClientCoinsApi();
    }

    @Override
    public void onResume() {
        // onResume also runs right after the first onViewCreated, so on first display each request
        // is issued twice; later calls refresh data after the user comes back from another screen.
        GetLiveMatchesApi(game_id);
        GetClientCoinsApi();
        super.onResume();
    }

    public void GetLiveMatchesApi(final String game_id)
    {
        // The auth token comes from preferences with "" as the fallback, so without a stored token
        // an empty string is sent and the server's res_code decides the outcome.
        new LiveMatchesApi(getActivity(), CustomPreference.readString(getActivity(),"auth_token",""),game_id){
            @Override
            public void responseApi(JSONObject jsonObject) {
                // The reply can arrive after the fragment has been detached; getActivity() is then
                // null, and the Toast and adapter code below both need it.
                if (getActivity() == null) return;
                try {
                    // Every reply wraps its fields in a "betting_app" object holding res_code,
                    // res_msg and, on success, the payload.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("betting_app");
                    final String res_code = jsonObject1.getString("res_code");
                    String res_msg = jsonObject1.getString("res_msg");

                    Log.e("dgvbsdb",jsonObject.toString());

                    // Only res_code "1" counts as success; any other value shows res_msg as a
                    // short toast and leaves the current list on screen.
                    if (res_code.equals("1")){
                        JSONArray jsonArray = jsonObject1.getJSONArray("Data");

                        // One map per match, keyed by the AllGlobalVariables constants that
                        // LiveMatchesAdapter reads back.
                        ArrayList<HashMap<String,String>> mathces_list = new ArrayList<>();
                        for (int i=0; i<jsonArray.length(); i++){
                            HashMap<String ,String > hashMap = new HashMap<>();
                            // getString throws JSONException when a key is missing, which ends the
                            // whole loop before an adapter is set, so one incomplete match leaves
                            // the old list showing.
                            hashMap.put(AllGlobalVariables.match_id,jsonArray.getJSONObject(i).getString("match_id"));
                            // The game id stored in each row is the one this request was made
                            // with, not a value read from the row.
                            hashMap.put(AllGlobalVariables.game_id,game_id);
                            hashMap.put(AllGlobalVariables.match_type_id,jsonArray.getJSONObject(i).getString("match_type_id"));
                            hashMap.put(AllGlobalVariables.team1,jsonArray.getJSONObject(i).getString("team1"));
                            hashMap.put(AllGlobalVariables.team2,jsonArray.getJSONObject(i).getString("team2"));
                            hashMap.put(AllGlobalVariables.extra_cmnt,jsonArray.getJSONObject(i).getString("extra_cmnt"));
                            hashMap.put(AllGlobalVariables.date,jsonArray.getJSONObject(i).getString("date"));
                            hashMap.put(AllGlobalVariables.time,jsonArray.getJSONObject(i).getString("time"));
                            hashMap.put(AllGlobalVariables.match_type,jsonArray.getJSONObject(i).getString("match_type"));
                            hashMap.put(AllGlobalVariables.declair,jsonArray.getJSONObject(i).getString("declair"));
                            hashMap.put(AllGlobalVariables.won_by,jsonArray.getJSONObject(i).getString("won_by"));
                            hashMap.put(AllGlobalVariables.total_match_bet,jsonArray.getJSONObject(i).getString("total_match_bet"));
                            hashMap.put(AllGlobalVariables.total_session_bet,jsonArray.getJSONObject(i).getString("total_session_bet"));
                            hashMap.put(AllGlobalVariables.entry_fee_status,jsonArray.getJSONObject(i).getString("entry_fee_status"));
                            hashMap.put(AllGlobalVariables.entry_fee_msg,jsonArray.getJSONObject(i).getString("entry_fee_msg"));
                            hashMap.put(AllGlobalVariables.entry_fee_amount,jsonArray.getJSONObject(i).getString("entry_fee_amount"));
                            hashMap.put(AllGlobalVariables.team1_logo,jsonArray.getJSONObject(i).getString("team1_logo"));
                            hashMap.put(AllGlobalVariables.team2_logo,jsonArray.getJSONObject(i).getString("team2_logo"));
                            mathces_list.add(hashMap);
                            Constant.Log("hashmap1",hashMap+"");


                        }
                        // A fresh adapter replaces any earlier one on each successful reply; an
                        // empty "Data" array gives an empty list.
                        LiveMatchesAdapter matchesAdapter = new LiveMatchesAdapter(getActivity(),mathces_list);
                        all_matches_recycler.setAdapter(matchesAdapter);

                    }
                    else {
                        Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError volleyError) {
                // Errors are left entirely to the base class's errorApi.
                super.errorApi(volleyError);
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fetches the current user's coin balance and username for the activity header; if the server
     * refuses, this screen is replaced by a dashboard instead.
     */
    public void GetClientCoinsApi()
    {
        // The third argument is always an empty string here.
        new GetClientCoinsApi(getActivity(),CustomPreference.readString(getActivity(),"auth_token",""),""){
            @Override
            public void responseApi(JSONObject jsonObject) {
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("betting_app");
                    final String res_code = jsonObject1.getString("res_code");
                    final String res_msg = jsonObject1.getString("res_msg");

                    if (res_code.equals("1")){
                        String coin = jsonObject1.getString("coin");
                        String username = jsonObject1.getString("username");

                        // Only a leading minus sign counts: "-250" is shown as "name : 0", while
                        // "250" is shown as "name : 250"; a "-" anywhere later is printed
                        // unchanged.
                        int index = coin.indexOf("-");
                        Log.e("CheckNegative", ""+index);
                        if (index==0) {
                            ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, "0"));
                        }
                        else {
                            ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, coin));
                        }
                    }
                    else {
                        // On failure the user goes back to a dashboard: login_type "2" opens
                        // AdminDashboard, and any other value, including the default "1", opens
                        // DashboardFragment.
                        String login_type = CustomPreference.readString(getActivity(), "login_type", "1");
                        if (login_type.equals("2")) {
                            ((DashBoardActivity) getActivity()).replaceFragment(new AdminDashboard());
                        } else {
                            ((DashBoardActivity) getActivity()).replaceFragment(new DashboardFragment());
                        }
                    }

                } catch (JSONException e) {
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
