/*
 * Lists the matches of one game on the dashboard and shows the user's name and coin balance in the
 * activity header. On view creation it reads game_id from the arguments and builds two API objects
 * with the auth_token preference. GetAllMatchApi's reply becomes one map per match, keyed by
 * AllGlobalVariables names, which is handed to AllMatchesAdapter. GetClientCoinsApi's reply fills
 * the balance text. Either reply is dropped when the fragment has been detached.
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
import com.syvara.adapter.AllMatchesAdapter;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.GetAllMatchApi;
import com.syvara.api.GetClientCoinsApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;
import com.syvara.constants.GetColums;
import com.syvara.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMatchesFragment extends Fragment {
    //DECLAIR
    RecyclerView all_matches_recycler;
    LinearLayoutManager mLayoutManager;
    AllGlobalVariables allGlobalVariables;
    private DBHelper db;
    private GetColums getcoloumns;
    /**
     * Stays empty when no arguments were set; when arguments exist without a game_id key,
     * Bundle.getString gives null. The value goes to GetAllMatchApi as it stands.
     */
    String game_id = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_matches_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registers itself as the activity's currentFragment and sets the header for a sub screen:
        // back button shown, side button hidden, balance shown.
        super.onViewCreated(view, savedInstanceState);
        ((DashBoardActivity) getActivity()).currentFragment = this;
        ((DashBoardActivity) getActivity()).side_btn.setVisibility(View.GONE);
        ((DashBoardActivity) getActivity()).back_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity) getActivity()).balanceLayout.setVisibility(View.VISIBLE);
        ((DashBoardActivity) getActivity()).headerText.setText(R.string.all_matches);

        //find
        all_matches_recycler = view.findViewById(R.id.all_matches_recycler);
        getcoloumns = new GetColums();
        db = new DBHelper(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        all_matches_recycler.setLayoutManager(mLayoutManager);

        if (getArguments() != null) {
            game_id = getArguments().getString("game_id");
        }

        // The two requests touch different views, so their replies can arrive in either order.
        GetAllMatchApi(game_id);
        GetClientCoinsApi();
    }

    public void AdapterCall() {

    }

    public void GetAllMatchApi(String game_id) {
        // auth_token is the key AdminDashboard overwrites after a successful search, so the list
        // follows the token saved last.
        String token = CustomPreference.readString(getActivity(), "auth_token", "");

        new GetAllMatchApi(getActivity(), token, game_id) {
            @Override
            public void responseApi(JSONObject jsonObject) {
                if (getActivity() == null) return;
                try {
                    //CONVERT JSONOBJECT
                    JSONObject objectjson = jsonObject.getJSONObject("betting_app");

                    String res_msg = objectjson.getString("res_msg");
                    String res_code = objectjson.getString("res_code");

                    // Only res_code "1" leads to reading Data. Any other code shows res_msg as a
                    // toast and leaves the list as it was.
                    if (res_code.equals("1")) {
                        JSONArray Data_array = objectjson.getJSONArray("Data");

                        ArrayList<HashMap<String, String>> listmap = new ArrayList<>();
                        //FOR LOOP
                        for (int i = 0; i < Data_array.length(); i++) {
                            HashMap<String, String> hashMap = new HashMap<>();

                            // The keys from match_id to total_session_bet are the same
                            // AllGlobalVariables names that DBHelper.onCreate uses as column
                            // names. getString throws for a missing key, which ends the loop in
                            // the catch below with no adapter set, so one incomplete match hides
                            // the whole reply.
                            hashMap.put(allGlobalVariables.match_id, Data_array.getJSONObject(i).getString("match_id"));
                            hashMap.put(allGlobalVariables.team1, Data_array.getJSONObject(i).getString("team1"));
                            hashMap.put(allGlobalVariables.team2, Data_array.getJSONObject(i).getString("team2"));
                            hashMap.put(allGlobalVariables.date, Data_array.getJSONObject(i).getString("date"));
                            hashMap.put(allGlobalVariables.time, Data_array.getJSONObject(i).getString("time"));
                            hashMap.put(allGlobalVariables.match_type, Data_array.getJSONObject(i).getString("match_type"));
                            hashMap.put(allGlobalVariables.declair, Data_array.getJSONObject(i).getString("declair"));
                            hashMap.put(allGlobalVariables.won_by, Data_array.getJSONObject(i).getString("won_by"));
                            hashMap.put(allGlobalVariables.extra_cmnt, Data_array.getJSONObject(i).getString("extra_cmnt"));
                            hashMap.put(allGlobalVariables.total_match_bet, Data_array.getJSONObject(i).getString("total_match_bet"));
                            hashMap.put(allGlobalVariables.total_session_bet, Data_array.getJSONObject(i).getString("total_session_bet"));
                            hashMap.put(allGlobalVariables.match_type_id, Data_array.getJSONObject(i).getString("match_type_id"));
                            hashMap.put(allGlobalVariables.team1_logo, Data_array.getJSONObject(i).getString("team1_logo"));
                            hashMap.put(allGlobalVariables.team2_logo, Data_array.getJSONObject(i).getString("team2_logo"));

                            listmap.add(hashMap);
                            Constant.Log("hashmap1", "<><<<" + hashMap);
                        }
                        // A fresh adapter replaces the old one on each successful reply; an empty
                        // Data array gives an empty list.
                        AllMatchesAdapter matchesAdapter = new AllMatchesAdapter(getActivity(), listmap);
                        all_matches_recycler.setAdapter(matchesAdapter);
                    } else {
                        Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }


    public void GetClientCoinsApi() {
        String token = CustomPreference.readString(getActivity(), "auth_token", "");

        GetClientCoinsApi getClientCoinsApi = new GetClientCoinsApi(getActivity(), token, "") {
            @Override
            public void responseApi(JSONObject jsonObject) {
                if (getActivity() == null) return;
                try {
                    //CONVERT JSONOBJECT
                    JSONObject objectjson = jsonObject.getJSONObject("betting_app");

                    String res_code = objectjson.getString("res_code");
                    String res_msg = objectjson.getString("res_msg");
                    // coin and username are read before res_code is checked, so a reply lacking
                    // either throws and the balance text stays as it was.
                    String coin = objectjson.getString("coin");
                    String username = objectjson.getString("username");

                    // indexOf gives 0 only when coin starts with a minus sign. "-250" shows as
                    // "user : 0", while "1200" shows as "user : 1200"; a coin with no minus, or
                    // one further along, is shown unchanged.
                    int index = coin.indexOf("-");
                    Log.e("CheckNegative", index + "");

                    if (index == 0) {
                        ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, "0"));
                    } else {
                        ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, coin));
                    }

                    if (res_code.equals("1")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }

}
