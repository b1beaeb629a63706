/*
 * Holds a team name and two rates, lagai_rate and khai_rate, all as strings. Each field has its
 * own setter and getter with no validation or conversion.
 */
package com.syvara.RetrofitClass;

public class BetModal {

    private String team;
    private String lagai_rate;
    private String khai_rate;

    public void setTeam(String team) {
        this.team = team;
    }

    public void setLagai_rate(String lagai_rate) {
        this.lagai_rate = lagai_rate;
    }

    public void setKhai_rate(String khai_rate) {
        this.khai_rate = khai_rate;
    }

    public String getTeam() { return team; }

    public String getLagai_rate() { return lagai_rate; }

    public String getKhai_rate() { return khai_rate; }
}
