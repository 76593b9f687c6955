/*
 * Shows a splash screen that counts down before opening MainActivity. onCreate stores the
 * application context in AppSettings and loads settings; on a first run it opens MainActivity at
 * once, otherwise it starts a four-second countdown whose label updates each second. When the
 * countdown ends, a MyApplication instance runs its show step and opens MainActivity from the
 * completion callback; any other application type opens MainActivity directly.
 */
package sk.soltanor.digitalclock;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    private long secondsRemaining;
    private CountDownTimer countDownTimer;

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void startTimeCountdown(long time) {
        final TextView timerTextView = findViewById(R.id.timer);

        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: with 3400 ms left, 3400 / 1000 is 3 and adding 1
                // shows 4, so the label counts 4, 3, 2, 1 instead of ending on 0.
                secondsRemaining = ((millisUntilFinished / 1000) + 1);

                timerTextView.setText("App is done loading in: " + secondsRemaining);
            }

            @Override
            public void onFinish() {
                secondsRemaining = 0;
                timerTextView.setText("Done.");

                final Application application = getApplication();

                if (!(application instanceof MyApplication)) {
                    openMainActivity();
                    return;
                }

                ((MyApplication) application).show(SplashActivity.this, new MyApplication.LoadCallback() {

                    @Override
                    public void onComplete() {
                        openMainActivity();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppSettings.appContext = getApplicationContext();
        SettingsStore.loadSettings();

        if (AppSettings.firstTime) {
            openMainActivity();
        } else {
            startTimeCountdown(4);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending onFinish from opening MainActivity after this activity is
        // destroyed.
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
