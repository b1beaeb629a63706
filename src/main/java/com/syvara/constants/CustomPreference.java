/*
 * Wraps one private SharedPreferences file named by PREF_NAME. The constant keys name the stored
 * values, and the typed static write and read pairs go through getPreferences and getEditor. Each
 * write opens its own editor and commits it synchronously, so the value is stored when the call
 * returns. removeKey drops one entry and removeAll empties the file.
 */
package com.syvara.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomPreference {

    /**
     * Some stored strings differ from their constant names, such as Latitude saved as "lat".
     * Renaming a constant is harmless, but changing its string orphans values already saved under
     * the old one.
     */
    public static final String
            PREF_NAME ="BettingApp",
            U_NAME="fullname",
            USER_NAME="USER_NAME",
            Mobile_no="mobile",
            Profile_pic="profile_pic",
            E_MAIL = "email",
            otp = "OTP",
            Pass_Once="Pass_Once",
            Terms_Once="Terms_Once",
            first_login_status="first_login_status",
            difference_no="difference_no",
            AUTH_TOKEN="auth_token",
            AUTH_TOKEN_ADMIN="auth_token_admin",
            Latitude="lat",
            Longitude="long",
            ADDRESS="address",
            DOB="dob",
            Balance="balance",
            otpCheckCom="otpcom",
            Login_Once="Login_Once",
            login_type="login_type",
            Limit_assign="limit_assign",
            last_match_bet_id="last_match_bet_id",
            fromLive="fromLive";




    public static final int MODE = Context.MODE_PRIVATE;
    SharedPreferences sharedPreferences;

    public static void writeBoolean(Context context, String key, boolean value) {
        // commit returns whether the write succeeded, but this writer and the other writers drop
        // that result.
        getEditor(context).putBoolean(key, value).commit();
    }
    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }
    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }
    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }
    public static String readString(Context context, String key, String defValue) {
        // The default comes back only when the key is absent. A key stored with another type makes
        // the typed getter throw ClassCastException instead.
        return getPreferences(context).getString(key, defValue);
    }
    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }
    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }
    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }
    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor e = getEditor(context);
        e.remove(key);
        e.commit();
    }
    /**
     * Clears every key in one commit, including the auth tokens and the login type.
     */
    public static void removeAll(Context context) {
        SharedPreferences.Editor e = getEditor(context);
        e.clear();
        e.commit();
    }

}
