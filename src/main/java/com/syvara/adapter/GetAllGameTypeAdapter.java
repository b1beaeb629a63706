/*
 * Lists game types in a RecyclerView, each row showing a name and a Glide-loaded logo taken from
 * string maps whose keys are AllGlobalVariables field names. Tapping a row reads the "fromLive"
 * preference to choose LiveMatchesFragment or AllMatchesFragment, puts the row's game_id into that
 * fragment's arguments and asks DashBoardActivity to show it. showDialogpay shows a row's entry
 * fee in a dialog; confirming posts the fee through PostMatchEntryFeeApi. On success it opens
 * LiveMatchesDetailActivity and then reloads the stored profile through GetProfileApi.
 */
package com.syvara.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvara.R;
import com.syvara.activity.DashBoardActivity;
import com.syvara.activity.LiveMatchesDetailActivity;
import com.syvara.all_global_variables.AllGlobalVariables;
import com.syvara.api.GetProfileApi;
import com.syvara.api.PostMatchEntryFeeApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;
import com.syvara.fragments.AllMatchesFragment;
import com.syvara.fragments.LiveMatchesFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAllGameTypeAdapter extends RecyclerView.Adapter<GetAllGameTypeAdapter.MyViewHolder> {
    Context rcontext;
    ArrayList<HashMap<String, String>> hashMatch = new ArrayList<>();
    /**
     * Used only for its fields, which name the keys read from each row map.
     */
    AllGlobalVariables allGlobalVariables = new AllGlobalVariables();


    //creat Constructo here.........................................
    public GetAllGameTypeAdapter(Context context, ArrayList<HashMap<String, String>> hashMatch) {
        this.rcontext = context;
        this.hashMatch = hashMatch;
        Constant.Log("hashMatchAdpap", "<<><><" + hashMatch);


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent with attachToRoot false lets the row take the
        // RecyclerView's layout params without attaching it yet.
        View itemView = inflater.inflate(R.layout.live_match_type_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // get the data at posiztion and set it to textview
        holder.game_type_txt.setText(hashMatch.get(position).get(allGlobalVariables.name));

        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk; the cricket logo shows
        // both while the image loads and if the load fails.
        Glide.with(rcontext).load(hashMatch.get(position).get(allGlobalVariables.logo))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.cricket_logo)
                .dontAnimate()
                .error(R.drawable.cricket_logo)
                .into(holder.game_img);



    }

    @Override
    public int getItemCount() {
        return hashMatch.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        // init the item view's
        TextView game_type_txt;
        ImageView game_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's
            game_type_txt = (TextView) itemView.findViewById(R.id.game_type_txt);
            game_img = (ImageView) itemView.findViewById(R.id.game_img);
            // The whole row takes clicks and leads to the matches list for that game.
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {



            // Only "true" (in any case) picks the live list; a missing preference reads as the
            // empty default and leads to AllMatchesFragment.
            if(CustomPreference.readString(rcontext,"fromLive","").equalsIgnoreCase("true")){
                LiveMatchesFragment liveMatchesFragment = new LiveMatchesFragment();
                Bundle allGamebundle = new Bundle();
                // game_id is the only argument passed. The cast below throws ClassCastException
                // unless the adapter was built with a DashBoardActivity context.
                allGamebundle.putString("game_id",hashMatch.get(getAdapterPosition()).get(allGlobalVariables.game_id));
                liveMatchesFragment.setArguments(allGamebundle);
                ((DashBoardActivity)rcontext).replaceFragment(liveMatchesFragment);

            }else{
                AllMatchesFragment allMatchesFragment = new AllMatchesFragment();
                Bundle allGamebundle = new Bundle();
                allGamebundle.putString("game_id",hashMatch.get(getAdapterPosition()).get(allGlobalVariables.game_id));
                allMatchesFragment.setArguments(allGamebundle);
                ((DashBoardActivity)rcontext).replaceFragment(allMatchesFragment);
            }


        }

    }

    /**
     * position indexes hashMatch directly and is captured by the Yes listener, so it must still
     * point at the same row when Yes is tapped.
     */
    public  void showDialogpay(final int position) {
        final Dialog dialog = new Dialog(rcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.entry_fees_dialog);

        // Width fills the screen and height wraps the content; the transparent drawable replaces
        // the dialog window's default background.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Customize your dialog here
        Button yes_btn = (Button) dialog.findViewById(R.id.yes);

        TextView dia_amt = (TextView) dialog.findViewById(R.id.dia_amt);

        // Example: an entry_fee_amount of "50" shows "RS 50".
        dia_amt.setText("RS "+hashMatch.get(position).get(allGlobalVariables.entry_fee_amount));
        dialog.show();

        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Match id, fee and match type id all come from the same row. The dialog closes
                // after this call whatever the server answers, since the answer is handled in
                // responseApi.
                PostMatchEntryFeeApi(hashMatch.get(position).get(allGlobalVariables.match_id),hashMatch.get(position).get(allGlobalVariables.entry_fee_amount),hashMatch.get(position).get(allGlobalVariables.match_type_id));

                dialog.dismiss();
            }
        });

     }




    /********* <<<<<<<<<------............PostMatchEntryFeeApi...........------>>>>>>>  *************/
    public void PostMatchEntryFeeApi(final String match_id,String entry_amt,final String matchTypeId){
        // The request carries the stored auth token, or an empty string when none is saved, and
        // its outcome is handled only in the overridden callbacks below.
        new PostMatchEntryFeeApi(rcontext,CustomPreference.readString(rcontext,"auth_token",""),match_id,entry_amt,matchTypeId){
            @Override
            public void responseApi(JSONObject response) {

                try {
                    // Expects the reply under "betting_app" with string fields res_code and
                    // res_msg; a missing key throws JSONException, which is printed and otherwise
                    // ignored.
                    JSONObject jsonObject = response.getJSONObject("betting_app");
                    String res_code = jsonObject.getString("res_code");
                    String res_msg = jsonObject.getString("res_msg");
                    // res_code "1" opens the live detail screen for this match and then reloads
                    // the profile, so the stored values, balance included, are refreshed. Any
                    // other code shows res_msg in a toast.
                    if (res_code.equals("1")) {
                        Intent a = new Intent(rcontext, LiveMatchesDetailActivity.class);
                        a.putExtra("match_id", match_id);
                        rcontext.startActivity(a);

                        GetProfileApi();
                    }else {
                        Toast.makeText(rcontext, res_msg, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void errorApi(VolleyError error) {
                // Failures go only to the parent class's error handling.
                super.errorApi(error);
            }
        };
    }
    /********* <<<<<<<<<------..........PostMatchEntryFeeApi.............------>>>>>>>  *************/
    /********* <<<<<<<<<------............GetProfileApi...........------>>>>>>>  *************/
    public void GetProfileApi(){
        new GetProfileApi(rcontext,CustomPreference.readString(rcontext,"auth_token","")){
            @Override
            public void responseApi(JSONObject response) {

                try {
                    // Data is read before res_code is checked, so a reply without a Data object
                    // throws JSONException and nothing is written.
                    JSONObject jsonObject = response.getJSONObject("betting_app");
                    String res_code = jsonObject.getString("res_code");
                    // The message's value is discarded, but a missing res_msg still throws and
                    // skips every write.
                    jsonObject.getString("res_msg");
                    JSONObject profileObj = jsonObject.getJSONObject("Data");
                    if (res_code.equals("1")) {
                        // Each profile field is copied into the preference of the given name in
                        // this order; a missing field throws partway and leaves the earlier writes
                        // in place.
                        CustomPreference.writeString(rcontext,"fullname",profileObj.getString("name"));
                        CustomPreference.writeString(rcontext,"mobile",profileObj.getString("mobile_no"));
                        CustomPreference.writeString(rcontext,"email",profileObj.getString("email"));
                        CustomPreference.writeString(rcontext,"dob",profileObj.getString("dob"));
                        CustomPreference.writeString(rcontext,"address",profileObj.getString("address"));
                        CustomPreference.writeString(rcontext,"profile_pic",profileObj.getString("profile_pic"));
                        CustomPreference.writeString(rcontext,"limit_assign",profileObj.getString("limit_assign"));

                       CustomPreference.writeString(rcontext,"balance",profileObj.getString("balance"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void errorApi(VolleyError error) {
                // Failures go only to the parent class's error handling, and the stored profile
                // stays as it was.
                super.errorApi(error);
            }
        };
    }
    /********* <<<<<<<<<------............GetProfileApi...........------>>>>>>>  *************/
}
