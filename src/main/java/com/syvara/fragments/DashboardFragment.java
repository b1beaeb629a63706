/*
 * Shows the main menu of DashBoardActivity as cards that open the match lists, change-password,
 * terms and diary screens, or log the user out. onViewCreated restores the host's top-level header
 * state, makes this fragment the one click listener for all six cards and fetches the balance.
 * onClick dispatches on the clicked view id. The two match cards both open LiveMatchTypeFragment
 * and differ only in the 'fromLive' preference written before navigating. LogOUtApi and
 * GetClientCoinsApi each send the stored auth token and act on the 'betting_app' object in the
 * reply.
 */
package com.syvara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.DashBoardActivity;
import com.syvara.activity.LoginActivity;
import com.syvara.api.GetClientCoinsApi;
import com.syvara.api.LogOUtApi;
import com.syvara.constants.CustomPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment implements View.OnClickListener {

    CardView logout;
    CardView change_pass;
    CardView term_and_cond;
    CardView my_diary;
    CardView live;
    CardView all_matches;
    ImageView liv_img_main;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Unlike the sub-screens, this shows the side button and both balance views and hides the
        // back button. ChangePasswordFragment hides balanceLayout, so this reset is what brings
        // the balance back when a new dashboard is shown.
        super.onViewCreated(view, savedInstanceState);

        ((DashBoardActivity) getActivity()).currentFragment = DashboardFragment.this;

        ((DashBoardActivity) getActivity()).side_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity) getActivity()).back_btn.setVisibility(View.GONE);
        ((DashBoardActivity) getActivity()).balance.setVisibility(View.VISIBLE);
        ((DashBoardActivity) getActivity()).balanceLayout.setVisibility(View.VISIBLE);

        ((DashBoardActivity) getActivity()).headerText.setText(R.string.app_new_name);

        logout = view.findViewById(R.id.logout);
        change_pass = view.findViewById(R.id.change_pass);
        term_and_cond = view.findViewById(R.id.term_and_cond);
        my_diary = view.findViewById(R.id.my_diary);
        live = view.findViewById(R.id.live);
        all_matches = view.findViewById(R.id.all_matches);
        liv_img_main = view.findViewById(R.id.liv_img_main);


        // One listener serves all six cards and onClick tells them apart by id, so a new card
        // needs both a registration here and a case there.
        logout.setOnClickListener(this);
        all_matches.setOnClickListener(this);
        change_pass.setOnClickListener(this);
        term_and_cond.setOnClickListener(this);
        my_diary.setOnClickListener(this);
        live.setOnClickListener(this);

        // The balance is fetched each time this view is created, so the header refreshes whenever
        // a new DashboardFragment is shown.
        GetClientCoinsApi();
    }

    @Override
    public void onClick(View v)
    {
        // Ids with no case fall through without any action.
        switch (v.getId())
        {
            case R.id.logout :
            {
                LogOUtApi();
                break;
            }
            case R.id.all_matches :
            {
                LiveMatchTypeFragment liveMatchTypeFragment = new LiveMatchTypeFragment();
                // Written before the replace because LiveMatchTypeFragment reads 'fromLive' in its
                // onViewCreated to pick its header; 'false' selects the all-matches title.
                CustomPreference.writeString(getActivity(), "fromLive", "false");
                ((DashBoardActivity) getActivity()).replaceFragment(liveMatchTypeFragment);
                break;
            }
            case R.id.live :
            {
                LiveMatchTypeFragment liveMatchTypeFragment = new LiveMatchTypeFragment();
                // 'true' makes LiveMatchTypeFragment show the live title instead.
                CustomPreference.writeString(getActivity(), "fromLive", "true");
                ((DashBoardActivity) getActivity()).replaceFragment(liveMatchTypeFragment);
                break;
            }
            case R.id.change_pass :
            {
                ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
                ((DashBoardActivity) getActivity()).replaceFragment(changePasswordFragment);
                break;
            }
            case R.id.term_and_cond :
            {
                TermsConditionFragment termsConditionFragment = new TermsConditionFragment();
                ((DashBoardActivity) getActivity()).replaceFragment(termsConditionFragment);
                break;
            }
            case R.id.my_diary :
            {
                MyDiaryFragment myDiaryFragment = new MyDiaryFragment();
                ((DashBoardActivity) getActivity()).replaceFragment(myDiaryFragment);
                break;
            }
        }
    }

    public void LogOUtApi()
    {
        // Sends the saved auth token, or an empty string when none is stored.
        LogOUtApi logOUtApi = new LogOUtApi(getActivity(), CustomPreference.readString(getActivity(), "auth_token", ""))
        {
            @Override
            public void responseApi(JSONObject response)
            {
                try {
                  JSONObject betting_app = response.getJSONObject("betting_app");
                  String res_code = betting_app.getString("res_code");
                  String res_msg = betting_app.getString("res_msg");

                  // On success the saved token is blanked, so later reads of 'auth_token' return
                  // an empty string; then LoginActivity is started and the host activity finished.
                  // Any other code only shows res_msg.
                  if(res_code.equals("1"))
                  {
                      CustomPreference.writeString(getActivity(), "auth_token", "");
                      Intent i = new Intent(getActivity(), LoginActivity.class);
                      startActivity(i);
                      getActivity().finish();
                      Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                  }
                  else
                  {
                      Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                  }
                } catch (JSONException e)
                {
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
                // The reply can arrive after the fragment is detached, when getActivity returns
                // null; returning early keeps the casts below from failing.
                if (getActivity() == null) return;
                try {

                    JSONObject betting_app = response.getJSONObject("betting_app");
                    String res_code = betting_app.getString("res_code");
                    String res_msg = betting_app.getString("res_msg");
                    // coin and username are required keys; if either is missing, JSONException
                    // skips the balance update entirely.
                    String coin = betting_app.getString("coin");
                    String username = betting_app.getString("username");

                    // indexOf returns 0 only when the text starts with '-'. Example: coin '-25'
                    // gives 0 and the header shows 'name : 0'; coin '25' gives -1 and shows 'name
                    // : 25'.
                    int index = coin.indexOf("-");

                    Log.e("CheckNegative", "" + index);

                    // a negative balance is shown as 0
                    if(index == 0) {
                        ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, "0"));
                    } else {
                        ((DashBoardActivity) getActivity()).balance.setText(String.format("%s : %s", username, coin));
                    }

                    // The balance text has already been set whatever res_code says.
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
