/*
 * Runs a countdown on a verification button. Each tick disables the button and shows the seconds
 * left in white on grey. On finish it restores the prompt text, makes the button clickable again
 * and sets the code_bg1 background.
 */
package com.elrodex.travel2.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.elrodex.travel.R;

public class CountDownTimerUtils extends CountDownTimer {
    private Button mTextView;
    public CountDownTimerUtils(Button textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division drops the fraction, so 59500 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒重置");
        mTextView.setBackgroundColor(Color.GRAY);
        // The span covers the whole text, from 0 to its length, so all of it is drawn white.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        spannableString.setSpan(span, 0, mTextView.getText().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("点我验证");
        // This runs only when the timer reaches zero, so a cancelled timer leaves the button
        // disabled.
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.code_bg1);
    }
}
