/*
 * Verifies a phone number with a code before entering the app. The get-code button runs
 * getkey_number on a worker thread, which asks the server through SyncHelper. A non-empty reply is
 * stored in MyApplication.key_code and starts a 60-second countdown that greys out the button
 * until it ends. The other button compares the typed code with key_code and, on a match, opens
 * LoadingActivity with fixed imei and personno extras. JPush is initialised in onCreate and told
 * of each pause and resume.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.elrovio.comm.Constants;
import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;

import java.util.Timer;
import java.util.TimerTask;

public class MobileRegisteActivity extends Activity implements View.OnClickListener {

    private EditText mobilenumberEditText, numberEditText;
    Button getnumberButton, gofreeButton;
    /**
     * Seconds left in the countdown; set to 60 for each code and decreased by one per tick on the
     * UI thread.
     */
    int recLen = 60;
    TextView tv_version;
    /**
     * Replaced for each new code, because a cancelled Timer cannot schedule again; cancelled when
     * the countdown ends and in onDestroy.
     */
    Timer timer = new Timer();
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    /**
     * One countdown tick. The timer thread calls it through a wrapper task, and it posts its work
     * to the UI thread because it changes the button.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            MobileRegisteActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    recLen--;
                    getnumberButton.setText(recLen + "秒后重新");
                    // After a reset to 60, the first tick lowers recLen to 59. The button is
                    // therefore disabled and greyed one second after the code arrives, not at
                    // once.
                    if (recLen == 59) {
                        getnumberButton.setClickable(false);
                        getnumberButton
                                .setBackgroundColor(getResources().getColor(
                                        R.color.whiteGray));
                    }
                    // The 60th tick brings recLen to 0: the timer is cancelled and the button is
                    // enabled again with the retry text.
                    if (recLen < 1) {
                        timer.cancel();
                        getnumberButton.setText("重新获取");
                        getnumberButton.setClickable(true);
                        getnumberButton.setBackgroundColor(getResources()
                                .getColor(R.color.yellow));
                    }
                }
            });
        }
    };

    void message(int x) {
        Message msg = Message.obtain();
        msg.what = x;
        handler1.sendMessage(msg);

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mobile_register_);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("当前版本:" + Constants.getVerName(this));
        mobilenumberEditText = (EditText) findViewById(R.id.login_user_edit);
        numberEditText = (EditText) findViewById(R.id.login_passwd_edit);
        getnumberButton = (Button) findViewById(R.id.getnumber_btn);
        gofreeButton = (Button) findViewById(R.id.login_login_btn);
        getnumberButton.setOnClickListener(this);
        gofreeButton.setOnClickListener(this);
        JPushInterface.init(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // JPush上报用户使用情况SDK接口
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks, which would otherwise keep updating the button after the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // JPush上报用户使用情况SDK接口
        JPushInterface.onResume(this);
        super.onResume();
    }

    public void login_back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == getnumberButton) {
            getkey_number();
        }
        if (v == gofreeButton) {
            // A null getText() is treated as empty input, which shows the prompt toast.
            String numberstr = numberEditText.getText() == null ? "" : numberEditText
                    .getText().toString();
            if (numberstr.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "请输入验证码后进行体验", Toast.LENGTH_LONG).show();
            } else {
                // Compares the input, ignoring case, with the code that getkey_number last stored
                // in MyApplication.
                if (((MyApplication) getApplication()).key_code.equalsIgnoreCase(
                        numberEditText.getText().toString())) {
                    Intent intent = new Intent();
                    intent.setClass(MobileRegisteActivity.this, LoadingActivity.class);
                    // These are fixed values, not read from the device or from the phone number
                    // typed.
                    intent.putExtra("imei", "8X8X8X");
                    intent.putExtra("personno", "06d0001");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的验证码", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    void getkey_number() {
        new Thread() {
            public void run() {
                try {
                    // Gives this worker thread a looper, so code run here that needs one, such as
                    // a Handler or a Toast, can be created.
                    Looper.prepare();
                    // The network call runs on this thread, and the phone number is read from the
                    // field as typed.
                    String result = SyncHelper.getRegisteMessage(
                            MobileRegisteActivity.this.getApplication(),
                            mobilenumberEditText.getText().toString());
                    // An empty reply leaves key_code and any running countdown unchanged.
                    if (!result.equalsIgnoreCase("")) {
                        ((MyApplication) getApplication()).key_code = result;
                        // A TimerTask can be scheduled only once, so each code counts down on a new
                        // timer that runs task; the last countdown's timer is dropped.
                        timer.cancel();
                        timer = new Timer();
                        // The first tick comes one second after scheduling and then one per
                        // second, so 60 ticks end the countdown about a minute later.
                        recLen = 60;
                        timer.schedule(new TimerTask() {
                            public void run() {
                                task.run();
                            }
                        }, 1000, 1000);
                    }
                    // Nothing is posted to this thread's looper: quit it, so loop() returns and the
                    // thread ends.
                    Looper.myLooper().quit();
                    Looper.loop();
                } catch (Exception e) {
                }
            }
        }.start();
    }


}
