/*
 * Holds one diary row as plain strings: the match, its two teams with their logos, the date and
 * time, then three credit, debit and balance triples for the totals, the match and the session.
 * The setters and getters copy values in and out with no parsing or checks, so nothing makes the
 * three figures of a triple agree. The nested ChildClass exposes the session, debit, credit and
 * balance fields it inherits from AllGlobalVariables.ChildClass.
 */
package com.syvara.setter_getters;

import com.syvara.all_global_variables.AllGlobalVariables;

public class MyDiarySetterGetter {

    private String match_id;
    private String team1;
    private String team2;
    private String team1_logo;
    private String team2_logo;
    private String match_date;
    private String match_time;
    /**
     * Totals triple; values are stored as given, so a null or non-numeric string passes through
     * unchanged.
     */
    private String tot_credit;
    private String tot_debit;
    private String tot_balance;
    private String debit;
    private String credit;
    private String balance;
    /**
     * Session triple, kept apart from the debit, credit and balance fields above.
     */
    private String session_debit;
    private String session_credit;
    private String session_balance;

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setTeam1_logo(String team1_logo) {
        this.team1_logo = team1_logo;
    }

    public void setTeam2_logo(String team2_logo) {
        this.team2_logo = team2_logo;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setTot_credit(String tot_credit) {
        this.tot_credit = tot_credit;
    }

    public void setTot_debit(String tot_debit) {
        this.tot_debit = tot_debit;
    }

    public void setTot_balance(String tot_balance) {
        this.tot_balance = tot_balance;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setSession_debit(String session_debit) {
        this.session_debit = session_debit;
    }

    public void setSession_credit(String session_credit) {
        this.session_credit = session_credit;
    }

    public void setSession_balance(String session_balance) {
        this.session_balance = session_balance;
    }

    public String getTeam1() { return team1; }

    public String getTeam2() { return team2; }

    public String getTeam1_logo() { return team1_logo; }

    public String getTeam2_logo() { return team2_logo; }

    public String getMatch_date() { return match_date; }

    public String getMatch_time() { return match_time; }

    public String getTot_credit() { return tot_credit; }

    public String getTot_debit() { return tot_debit; }

    public String getTot_balance() { return tot_balance; }

    public String getDebit() { return debit; }

    public String getCredit() { return credit; }

    public String getBalance() { return balance; }

    public String getSession_debit() { return session_debit; }

    public String getSession_credit() { return session_credit; }

    public String getSession_balance() { return session_balance; }

    /**
     * One session figure of a diary row, under the key names of AllGlobalVariables.ChildClass.
     */
    public static class ChildClass extends AllGlobalVariables.ChildClass {

        /**
         * AllGlobalVariables.ChildClass is in another package, so these inherited fields must be
         * protected or public there for this subclass to read them.
         */
        public String getSession() { return session; }

        /**
         * ChildClass is static, so this returns the inherited debit and never the debit of an
         * enclosing diary row.
         */
        public String getDebit() { return debit; }

        public String getCredit() { return credit; }

        public String getBalance() { return balance; }
    }
}
