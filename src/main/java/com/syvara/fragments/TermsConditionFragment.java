/*
 * Displays the terms and conditions text fetched from the server, rendered from HTML. It reuses a
 * layout that also has a heading, an acceptance checkbox and a next button, and hides all three so
 * that only the text is shown. TermConditionApi is called without an auth token; on res_code "1"
 * the "description" field goes through Html.fromHtml into terms_txt, and otherwise res_msg is
 * shown as a toast.
 */
package com.syvara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.DashBoardActivity;
import com.syvara.api.TermConditionApi;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsConditionFragment extends Fragment {
    TextView terms;
    CheckBox checkTermAndCondition;
    Button next_btn;
    TextView terms_txt;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_and_condn_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashBoardActivity)getActivity()).currentFragment = this;
        ((DashBoardActivity)getActivity()).side_btn.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).back_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity)getActivity()).balanceLayout.setVisibility(View.GONE);
        ((DashBoardActivity)getActivity()).headerText.setText("TERM & CONDITIONS");

        terms = (TextView)view.findViewById(R.id.terms);
        terms_txt = (TextView)view.findViewById(R.id.terms_txt);
        checkTermAndCondition = (CheckBox) view.findViewById(R.id.checkTermAndCondition);
        // The checkbox, heading and button belong to the shared layout's accept flow; they are
        // hidden because this screen only displays the text.
        checkTermAndCondition.setVisibility(View.GONE);
        next_btn = (Button)view.findViewById(R.id.next_btn);

        terms.setVisibility(View.GONE);
        next_btn.setVisibility(View.GONE);
        TermConditionApi();
    }

    public void TermConditionApi()
    {
        new TermConditionApi(getActivity()){
            @Override
            public void responseApi(JSONObject jsonObject) {
                // The reply can arrive after the fragment is detached, when getActivity() is null.
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("betting_app");
                    final String res_code = jsonObject1.getString("res_code");
                    String res_msg = jsonObject1.getString("res_msg");
                    // "Data" is read from a second "betting_app" object nested inside the first,
                    // and before res_code is checked, so if that path is missing the JSONException
                    // skips both the text and the error toast.
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("betting_app").getJSONObject("Data");

                    if (res_code.equals("1")){
                        String id = jsonObject2.getString("id");
                        String desc = jsonObject2.getString("description");
                        // Html.fromHtml turns the description's markup into styled text, so tags
                        // are rendered rather than shown literally.
                        terms_txt.setText(Html.fromHtml(desc));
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
}
