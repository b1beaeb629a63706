package com.syvara.constants;

public class Url_Links {

    /**
     * Every endpoint is this prefix plus a path, so changing the host here moves all of them. The
     * trailing slash is why the paths carry none. The system property base_url, when set, replaces
     * it (runs and tests point the app at the service stand-in on this machine).
     */
    public static final String Base_Url = System.getProperty("base_url", "https://app-server.example/betting_game/apis/");
    public static final String login= Base_Url+"login";
    public static final String search_client= Base_Url+"search_client";
    /**
     * Paths are sent exactly as written, so names such as resendOTP and upcommingMatches must
     * match the server character for character.
     */
    public static final String resendOtp= Base_Url+"resendOTP";
    public static final String verifyAdminOtp= Base_Url+"verifyAdminOtp";
    public static final String verifyClientOtp= Base_Url+"verifyClientOtp";
    public static final String getProfile= Base_Url+"getProfile";
    public static final String getAllGameType= Base_Url+"getAllGameType";
    public static final String getAllMatch= Base_Url+"getAllMatch";
    public static final String upcommingMatches= Base_Url+"upcommingMatches";
    public static final String postMatchBetApi= Base_Url+"postMatchBetApi";
    public static final String postSessionBetApi= Base_Url+"postSessionBetApi";
    public static final String myMatchLogApi= Base_Url+"myMatchLogApi";
    public static final String allMatchesProfitLoss= Base_Url+"allMatchesProfitLoss";
    public static final String betDetailApis= Base_Url+"betDetailApis";
    public static final String changePassword= Base_Url+"changePassword";
    public static final String termCondition= Base_Url+"termCondition";
    public static final String autologout= Base_Url+"autologout";
    public static final String logout= Base_Url+"logout";
    public static final String admin_logout= Base_Url+"admin_logout";
    public static final String getClientCoins= Base_Url+"getClientCoins";
    public static final String getInPlayMatch= Base_Url+"getInPlayMatch";
    public static final String getInPlayMatchBhaav= Base_Url+"getInPlayMatchBhaav";
    public static final String updateClientBetDifference= Base_Url+"updateClientBetDifference";
    public static final String postMatchEntryFee= Base_Url+"postMatchEntryFee";
    public static final String set_passcode= Base_Url+"set_passcode";
    public static final String myDiary= Base_Url+"myDiary";
}
