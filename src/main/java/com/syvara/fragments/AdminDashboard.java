/*
 * Shows live rates for in-play matches on the admin screen of DashBoardActivity and lets the
 * header search switch to another account's screens. The rates come from GetInPlayMatchBhaav: once
 * on view creation with a progress dialog, then every second through a handler loop tied to
 * onResume and onStop. Each reply is parsed into listList, one list of BetModal rows per match,
 * which AdminDashBoardAdapter shows. A search sends the typed text with a "CL" prefix to
 * SearchClientApi using the admin token. On success the returned access token is saved as
 * auth_token, which the rate requests also read, and the screen switches to LiveMatchesFragment.
 */
package com.syvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.RetrofitClass.BetModal;
import com.syvara.activity.DashBoardActivity;
import com.syvara.adapter.AdminDashBoardAdapter;
import com.syvara.api.GetInPlayMatchBhaav;
import com.syvara.api.SearchClientApi;
import com.syvara.constants.CustomPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminDashboard extends Fragment {
    LinearLayout headerSeacrhLayout,balanceLayout;
    TextView headerText;
    RecyclerView adminListRecyclerView;
    /**
     * A Handler built with no looper argument binds to the thread that creates the fragment, and
     * the polling runnable runs there.
     */
    Handler handler =new Handler();
    /**
     * jsonResponsBhaav clears and refills this list in place rather than replacing it; each inner
     * list holds the rows of one match.
     */
    ArrayList<ArrayList<BetModal>> listList = new ArrayList<>();
    /**
     * The runnable posts itself again after each call, which makes a one-second loop. onResume
     * starts the loop and removeCallbacks in onStop breaks it. Timed calls pass false, so no
     * progress dialog shows on each tick.
     */
    Runnable runnable= new Runnable() {
        @Override
        public void run() {
            getInPlayMatchBhaavFun(false);
            handler.postDelayed(runnable, 1000);
        }
    };

    /**
     * The casts require the host to be DashBoardActivity. While this screen is up, the header text
     * and balance are hidden and the search row and side button are shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashBoardActivity)getActivity()).headerText.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).balanceLayout.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).side_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity)getActivity()).back_btn.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).headerSeacrhLayout.setVisibility(View.VISIBLE);
        return inflater.inflate(R.layout.fragment_admin_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        adminListRecyclerView = view.findViewById(R.id.adminListRecyclerView);
        adminListRecyclerView.setHasFixedSize(true);
        adminListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adminListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        setHeaderUseSearch();
        // Only this first load shows the progress dialog; the loop started in onResume then
        // refreshes without one.
        getInPlayMatchBhaavFun(true);

    }

    /**
     * setOnClickListener replaces any listener already on the activity's shared show button, so a
     * press runs this fragment's search.
     */
    private void setHeaderUseSearch() {
        ((DashBoardActivity)getActivity()).headerShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textSearch= ((DashBoardActivity)getActivity()).headerSearch.getText().toString();
                // Empty input sends nothing; for input "123" the request carries "CL123".
                if(!TextUtils.isEmpty(textSearch))
                {
                    String search= "CL"+textSearch;
                    getSearchData(search);
                }
            }
        });
    }

    private void getSearchData(String search) {
        // The admin token is kept under its own key, apart from auth_token, which a successful
        // search overwrites.
        String token = CustomPreference.readString(getActivity(),"auth_token_admin",
                "2");
        SearchClientApi searchClientApi = new SearchClientApi(getActivity(),search,token) {
            @Override
            public void responseApi(JSONObject jsonObject) throws JSONException {
                // A reply can come back after the fragment is detached; returning on a null
                // activity keeps the casts below from failing.
                if (getActivity() == null) return;
                Log.e("SearchResponce", jsonObject.toString());
                // A missing betting_app, res_code or res_msg throws JSONException, which this
                // method declares and passes on.
                JSONObject object_betingApp = jsonObject.getJSONObject("betting_app");
                String res_code = object_betingApp.getString("res_code");
                String res_msg = object_betingApp.getString("res_msg");
                if (res_code.equals("1")) {
                    JSONObject Dataobject = object_betingApp.getJSONObject("Data");
                    ((DashBoardActivity) getActivity()).headerText.setVisibility(View.VISIBLE);
                    ((DashBoardActivity) getActivity()).balanceLayout.setVisibility(View.VISIBLE);
                    ((DashBoardActivity) getActivity()).headerSeacrhLayout.setVisibility(View.GONE);
                    // The rate requests read auth_token on every call, so from the next tick they
                    // run with the token from this reply.
                    CustomPreference.writeString(getActivity(), "auth_token", Dataobject.getString("access_token"));
                    // Hiding the keyboard is best effort: a failure is only printed, and the
                    // switch to the live matches screen still happens.
                    try {
                        InputMethodManager inputManager = (InputMethodManager)
                                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(((DashBoardActivity) getActivity()).headerSearch.getWindowToken(), 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The search box is cleared before the fragment is replaced, so it starts
                    // empty the next time it shows.
                    LiveMatchesFragment liveMatchesFragment = new LiveMatchesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("game_id", "1");
                    liveMatchesFragment.setArguments(bundle);
                    ((DashBoardActivity)getActivity()).headerSearch.setText("");
                    ((DashBoardActivity)getActivity()).replaceFragment(liveMatchesFragment);

                } else {

                    // Any res_code other than "1" shows the server's message and leaves the screen
                    // as it is.
                    Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume", "onResume");
        // A loop still pending from before a pause without a stop is dropped, so one runs.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);

    }

    /**
     * isDialogVisible picks whether GetInPlayMatchBhaav shows a progress dialog: true for the
     * first load, false for timed calls. The token is read again on each call, so one saved by a
     * search takes effect at once.
     */
    private void getInPlayMatchBhaavFun(boolean isDialogVisible) {
        String token = CustomPreference.readString(getActivity(),"auth_token","");
        GetInPlayMatchBhaav getInPlayMatchBhaav = new GetInPlayMatchBhaav(
                getActivity(),token,isDialogVisible) {
            @Override
            public void responseApi(JSONObject jsonObject) {
                // A request sent just before onStop can still answer after the fragment is
                // detached; a null activity drops that reply.
                if (getActivity() == null) return;

                try {

                    Log.e("ResponseBhaav",jsonObject.toString());
                    JSONObject object_betingApp = jsonObject.getJSONObject("betting_app");

                    String res_code = object_betingApp.getString("res_code");
                    String res_msg = object_betingApp.getString("res_msg");
                    // Only res_code "1" carries a data array. Any other code toasts res_msg, and
                    // during polling that can repeat every second.
                    if (res_code.equals("1"))
                    {
                      JSONArray jsonArray = object_betingApp.getJSONArray("data");
                      jsonResponsBhaav(jsonArray);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {


                }
            }
            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }

    private void jsonResponsBhaav(JSONArray data) {
            // Clearing first means a reply with no matches leaves listList empty, and the adapter,
            // once notified below, shows nothing.
            listList.clear();
        try {
            Log.e("dsfwdfw",data.length()+","+data.toString());

            for (int i = 0; i < data.length(); i++) {
                ArrayList<BetModal>list = new ArrayList<>();
                // Each element of data must carry a Bet array. For two matches with two teams
                // each, listList ends as two lists of two BetModal rows, each holding team,
                // lagai_rate and khai_rate as strings.
                JSONArray betingArray = data.getJSONObject(i).getJSONArray("Bet");
                Log.e("dsfwdfw2",betingArray.length()+","+betingArray.toString());
                for (int j = 0; j < betingArray.length(); j++) {
                    BetModal betModal = new BetModal();

                    betModal.setTeam(betingArray.getJSONObject(j).getString("team"));
                    betModal.setLagai_rate(betingArray.getJSONObject(j).getString("lagai_rate"));
                    betModal.setKhai_rate(betingArray.getJSONObject(j).getString("khai_rate"));
                    list.add(betModal);
                }
                listList.add(list);
            }
            // A new adapter is built and set on every non-empty reply, which means once a second
            // while the loop runs.
            if (listList.size()>0)
            {
                displayListAdmin();
            }

        } catch (Exception e) {
            // A parse error part way through leaves listList holding only the matches read before
            // it, and no new adapter is set.
            e.printStackTrace();
        }
        // The shown adapter holds listList itself, so it is told of the change even when no
        // new adapter was set, e.g. after an empty or broken reply.
        if (adminListRecyclerView.getAdapter() != null)
            adminListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void displayListAdmin() {
        AdminDashBoardAdapter adminDashBoardAdapter = new AdminDashBoardAdapter(getActivity(), listList);
        adminListRecyclerView.setAdapter(adminDashBoardAdapter);
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(runnable);
        super.onStop();
    }
}
