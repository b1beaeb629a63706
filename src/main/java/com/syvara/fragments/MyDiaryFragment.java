/*
 * Shows the user's account diary: overall debit, credit and balance figures plus one row per
 * match. On view creation it sets up the shared DashBoardActivity header, looks up the three total
 * views and the list, and starts two requests. MyDiaryApi fills the totals from each parsed reply,
 * then on success maps each "Match" entry, with its nested "MatchBet" and "SessionBet" objects,
 * into MyDiarySetterGetter rows for MyDiaryAdapter. GetClientCoinsApi writes "username : coin"
 * into the activity's balance view. Both loads run only from onViewCreated, so the data does not
 * reload on resume.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.DashBoardActivity;
import com.syvara.adapter.MyDiaryAdapter;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.GetClientCoinsApi;
import com.syvara.api.MyDiaryApi;
import com.syvara.constants.CustomPreference;
import com.syvara.setter_getters.MyDiarySetterGetter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDiaryFragment extends Fragment {
    RecyclerView my_diary_recycler;
    TextView terms;
    LinearLayoutManager layoutManager;
    AllGlobalVariables allGlobalVariables;
    Button next_btn;
    TextView total_balance,total_credit,total_debit;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_diary_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashBoardActivity)getActivity()).currentFragment = this;
        ((DashBoardActivity)getActivity()).side_btn.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).back_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity)getActivity()).balanceLayout.setVisibility(View.VISIBLE);
        ((DashBoardActivity)getActivity()).headerText.setText("MY DIARY");

         // These views must be found before MyDiaryApi starts, because its callback writes into
         // them.
         total_balance = (TextView)view.findViewById(R.id.total_balance);
         total_credit = (TextView)view.findViewById(R.id.total_credit);
         total_debit = (TextView)view.findViewById(R.id.total_debit);
        my_diary_recycler = (RecyclerView)view.findViewById(R.id.my_diary_recycler);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Attach the layout manager before the callback sets an adapter, or the list cannot lay
        // out its rows.
        my_diary_recycler.setLayoutManager(layoutManager);

        MyDiaryApi();
        GetClientCoinsApi();
    }

    public void MyDiaryApi()
    {
        // The auth token falls back to "" when none is stored, leaving the server's res_code to
        // decide the result.
        new MyDiaryApi(getActivity(), CustomPreference.readString(getActivity(),"auth_token","")){
            @Override
            public void responseApi(JSONObject jsonObject) {
                // The reply can arrive after the fragment is detached, when getActivity() is null
                // and the toast and adapter code could not run.
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("betting_app");
                    String res_code = jsonObject1.getString("res_code");
                    String res_msg = jsonObject1.getString("res_msg");
                    // The three totals are read and shown before res_code is checked, so a failure
                    // reply must carry them too; if any is missing, getString throws and neither
                    // the totals nor the toast appear.
                    String debit1 = jsonObject1.getString("total_debit");
                    String credit1 = jsonObject1.getString("total_credit");
                    String balance1 = jsonObject1.getString("total_balance");

                    total_debit.setText(credit1);
                    total_credit.setText(debit1);
                    total_balance.setText(balance1);

                    // res_code "1" means success; any other value shows res_msg in a short toast.
                    if (res_code.equals("1"))
                    {
                        JSONArray jsonArray = jsonObject1.getJSONArray("Match");
                        ArrayList<MyDiarySetterGetter> diaryList = new ArrayList<>();
                        // When "Match" is empty no adapter is set, so a first load leaves the list
                        // blank and a later load keeps the previous rows.
                        if (jsonArray.length()>0)
                        {
                          for (int i=0; i<jsonArray.length(); i++)
                          {
                              // Row-level "total_profit", "total_loss" and "TotalBalance" become
                              // the row's credit, debit and balance totals, while "MatchBet" and
                              // "SessionBet" each give their own debit, credit and balance; a
                              // missing nested object throws and drops the whole list.
                              MyDiarySetterGetter setterGetter = new MyDiarySetterGetter();
                              setterGetter.setMatch_id(jsonArray.getJSONObject(i).getString("match_id"));
                              setterGetter.setTeam1(jsonArray.getJSONObject(i).getString("team1"));
                              setterGetter.setTeam2(jsonArray.getJSONObject(i).getString("team2"));
                              setterGetter.setTeam1_logo(jsonArray.getJSONObject(i).getString("team1_logo"));
                              setterGetter.setMatch_date(jsonArray.getJSONObject(i).getString("match_date"));
                              setterGetter.setMatch_time(jsonArray.getJSONObject(i).getString("match_time"));
                              setterGetter.setTeam2_logo(jsonArray.getJSONObject(i).getString("team2_logo"));
                              setterGetter.setTot_credit(jsonArray.getJSONObject(i).getString("total_profit"));
                              setterGetter.setTot_debit(jsonArray.getJSONObject(i).getString("total_loss"));
                              setterGetter.setTot_balance(jsonArray.getJSONObject(i).getString("TotalBalance"));
                              setterGetter.setDebit(jsonArray.getJSONObject(i).getJSONObject("MatchBet").getString("debit"));
                              setterGetter.setCredit(jsonArray.getJSONObject(i).getJSONObject("MatchBet").getString("credit"));
                              setterGetter.setBalance(jsonArray.getJSONObject(i).getJSONObject("MatchBet").getString("balance"));
                              setterGetter.setSession_debit(jsonArray.getJSONObject(i).getJSONObject("SessionBet").getString("debit"));
                              setterGetter.setSession_credit(jsonArray.getJSONObject(i).getJSONObject("SessionBet").getString("credit"));
                              setterGetter.setSession_balance(jsonArray.getJSONObject(i).getJSONObject("SessionBet").getString("balance"));
                              diaryList.add(setterGetter);
                          }
                            MyDiaryAdapter diaryAdapter = new MyDiaryAdapter(getActivity(),diaryList);
                            my_diary_recycler.setAdapter(diaryAdapter);
                        }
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
                // Errors are handled only by the base class's errorApi.
                super.errorApi(volleyError);
            }
        };
    }

    /**
     * Unlike the live-matches screen, this version writes the balance before checking res_code and
     * does nothing else when the code is not "1".
     */
    public void GetClientCoinsApi()
    {
        new GetClientCoinsApi(getActivity(),CustomPreference.readString(getActivity(),"auth_token",""),""){
            @Override
            public void responseApi(JSONObject jsonObject) {
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("betting_app");
                    final String res_code = jsonObject1.getString("res_code");
                    final String res_msg = jsonObject1.getString("res_msg");
                    // coin and username are read whatever the code is, so a reply without them
                    // throws before the balance text is set.
                    String coin = jsonObject1.getString("coin");
                    String username = jsonObject1.getString("username");

                    // A coin value starting with "-" is shown as 0, e.g. "-40" becomes "name : 0";
                    // a minus sign anywhere else is kept.
                    int index = coin.indexOf("-");
                    Log.e("CheckNegative", "" + index);
                    if (index == 0) {
                        ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, "0"));
                    } else {
                        ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, coin));
                    }

                    if (res_code.equals("1")){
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
