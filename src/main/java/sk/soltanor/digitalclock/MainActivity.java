/*
 * Settings are reloaded into AppSettings and reapplied on every onResume, so changes made in Setup
 * show when the user comes back. onPause releases the looping tick player that onResume may have
 * started, so at most one exists at a time.
 */
package sk.soltanor.digitalclock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextClock;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The clock screen: a full-screen clock drawn as the settings in AppSettings say. A tap opens
 * Setup.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Indexed by AppSettings.textFont, as TICKS is by AppSettings.tickCount, so both stored values
     * must stay within 0 to 3.
     */
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF,
            Typeface.MONOSPACE};
    private static final int[] TICKS = {R.raw.clock, R.raw.clock1, R.raw.clock2, R.raw.clock3};
    /**
     * Added or cleared together: they let the clock show over the lock screen, turn the screen on
     * and keep it on.
     */
    private static final int SCREEN_FLAGS = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    private View background;
    private TextClock clock;
    private MediaPlayer tick;

    /**
     * True when the sticky battery broadcast says the device is plugged in; false when there is
     * none.
     */
    public static boolean isCharging(Context context) {
        // A null receiver registers nothing and just returns the current sticky battery intent;
        // any nonzero EXTRA_PLUGGED value counts as charging.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        background = findViewById(R.id.background);
        clock = findViewById(R.id.clock);
        background.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Setup.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SettingsStore.loadSettings();
        // From now on a launch shows the splash countdown.
        if (AppSettings.firstTime) {
            AppSettings.firstTime = false;
            // Saved at once, so the flag is cleared in storage and not just in memory.
            SettingsStore.saveSettings();
        }

        clock.setTextColor(AppSettings.defaultColors ? 0xff16d316 : AppSettings.myColor);
        background.setBackgroundColor(AppSettings.defaultBgColors ? Color.BLACK : AppSettings.myBgColor);
        clock.setTypeface(FONTS[AppSettings.textFont]);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = AppSettings.brightness;
        getWindow().setAttributes(lp);

        // Charging is checked only here, so plugging in or unplugging while the clock shows takes
        // effect at the next resume.
        if (AppSettings.alwaysOn || isCharging(this)) {
            getWindow().addFlags(SCREEN_FLAGS);
        } else {
            getWindow().clearFlags(SCREEN_FLAGS);
        }

        if (AppSettings.tickEnabled) {
            // A new player on each resume, since onPause releases and nulls the previous one.
            tick = MediaPlayer.create(this, TICKS[AppSettings.tickCount]);
            tick.setLooping(true);
            tick.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tick != null) {
            tick.release();
            tick = null;
        }
    }
}
