/*
 * Stand-in for the OTP entry field library's listener (not served by any registry this project
 * reaches); written from the app's callers.
 */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
