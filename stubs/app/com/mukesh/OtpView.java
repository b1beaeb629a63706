/*
 * Stand-in for the OTP entry field library's view (not served by any registry this project
 * reaches); written from the app's callers: an edit field that reports the code to its listener
 * once the typed text reaches the code's length (android:maxLength, four digits by default).
 */
package com.mukesh;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class OtpView extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int itemCount;
    private OnOtpCompletionListener listener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemCount = attrs == null ? 4 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 4);
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null && text.length() == itemCount) {
            listener.onOtpCompleted(text.toString());
        }
    }
}
