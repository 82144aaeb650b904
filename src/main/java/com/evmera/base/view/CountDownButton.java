/*
 * Counts a 60-second wait down on a button's own text, one tick per second on the main looper, and
 * then restores the button. startTimer sets the state and posts tick. Each tick lowers
 * mSecondsLeft and either posts itself again or calls stopTimer. mIsStartTime lets
 * onAttachedToWindow resume a running count after the view is attached again, while
 * onDetachedFromWindow drops the pending tick. The final enabled state depends on the EditText
 * linked by setmEtNumber.
 */
package com.evmera.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The "send code" button. startTimer disables it and counts 60 seconds down on its text; at the
 * end it shows the count-down text (or its first text) again and is enabled when the linked
 * phone field holds 11 digits. In login style the seconds follow the count-down text.
 */
public class CountDownButton extends AppCompatButton {

    public static final int COUNT_DOWN_SECONDS = 60;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public CharSequence mNormalText;
    public String mCountDownText;
    public boolean mCountDownLogin;
    public boolean mIsStartTime;
    public int mSecondsLeft;
    public EditText mEtNumber;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Worked example: startTimer sets 60 and shows "60s". The first tick, one second
            // later, makes it 59. The sixtieth tick reaches 0 and stops instead of showing "0s".
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                stopTimer();
            } else {
                showSecondsLeft();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalText = getText();
    }

    public void startTimer() {
        // Removing any pending tick first keeps a second call from running two chains of ticks at
        // once, which would count down twice per second.
        handler.removeCallbacks(tick);
        mIsStartTime = true;
        mSecondsLeft = COUNT_DOWN_SECONDS;
        setEnabled(false);
        showSecondsLeft();
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends the count-down at once, as when it runs out.
     */
    public void stopTimer() {
        handler.removeCallbacks(tick);
        mIsStartTime = false;
        setText(TextUtils.isEmpty(mCountDownText) ? mNormalText : mCountDownText);
        // With no linked field the button is enabled in every case; with one, only an 11-digit
        // text enables it.
        setEnabled(mEtNumber == null || isPhoneNumber(mEtNumber.getText()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detached view loses its pending tick, so the count resumes from the kept mSecondsLeft;
        // seconds spent detached are not counted.
        if (mIsStartTime) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public final void showSecondsLeft() {
        // Example: in login style with count-down text "Resend" and 42 seconds left, it shows
        // "Resend(42s)"; otherwise it shows "42s".
        setText(mCountDownLogin && !TextUtils.isEmpty(mCountDownText) ? mCountDownText + "(" + mSecondsLeft + "s)" : mSecondsLeft + "s");
    }

    public static boolean isPhoneNumber(CharSequence text) {
        // isDigitsOnly checks each character, so an 11-character text with a letter in it fails.
        return text != null && text.length() == 11 && TextUtils.isDigitsOnly(text);
    }

    public boolean ismIsStartTime() {
        return mIsStartTime;
    }

    public void setmEtNumber(EditText etNumber) {
        this.mEtNumber = etNumber;
    }

    public void setCountDownText(String countDownText) {
        this.mCountDownText = countDownText;
    }

    public void setCountDownLogin(boolean countDownLogin) {
        this.mCountDownLogin = countDownLogin;
    }
}
