/*
 * Collects ten AllGlobalVariables fields into a list in a fixed order, with match_id first and
 * total_session_bet last.
 */
package com.syvara.constants;

import com.syvara.all_global_variables.AllGlobalVariables;

import java.util.ArrayList;

public class GetColums {
    ArrayList<String> arrayList = new ArrayList<>();
    AllGlobalVariables golobal_variables = new AllGlobalVariables();
    public ArrayList<String> getAllMatches(){

        // The same list object is cleared and refilled on every call. A list returned earlier
        // therefore changes too, and it never grows past ten entries.
        arrayList.clear();
        arrayList.add(golobal_variables.match_id);
        arrayList.add(golobal_variables.team1);
        arrayList.add(golobal_variables.team2);
        arrayList.add(golobal_variables.date);
        arrayList.add(golobal_variables.time);
        arrayList.add(golobal_variables.match_type);
        arrayList.add(golobal_variables.declair);
        arrayList.add(golobal_variables.won_by);
        arrayList.add(golobal_variables.total_match_bet);
        arrayList.add(golobal_variables.total_session_bet);

        return arrayList;
    }

}
