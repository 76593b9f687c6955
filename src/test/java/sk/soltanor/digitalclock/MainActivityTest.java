/*
 * Robolectric tests of the clock screen. Each test writes AppSettings fields through
 * SettingsStore.saveSettings and then builds MainActivity, whose onResume reloads them.
 * controller.pause().resume() reruns that path, so settings changed partway through a test take
 * effect.
 */
package sk.soltanor.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.view.WindowManager;
import android.widget.TextClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // appContext is set before loadSettings, as in every test class here, so settings start
        // from this test application's preferences.
        AppSettings.appContext = app;
        SettingsStore.loadSettings();
    }

    private int backgroundColor(MainActivity clock) {
        // Relies on setBackgroundColor leaving a ColorDrawable as the background.
        return ((ColorDrawable) clock.findViewById(R.id.background).getBackground()).getColor();
    }

    @Test
    public void clockShowsTheStoredColoursAndFont() {
        AppSettings.defaultColors = false;
        AppSettings.myColor = 0xff123456;
        AppSettings.defaultBgColors = false;
        AppSettings.myBgColor = 0xff654321;
        // Index 2 of MainActivity's FONTS is Typeface.SERIF, which the assertion below expects.
        AppSettings.textFont = 2;
        SettingsStore.saveSettings();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextClock clock = controller.get().findViewById(R.id.clock);
        assertEquals(0xff123456, clock.getCurrentTextColor());
        assertEquals(0xff654321, backgroundColor(controller.get()));
        assertEquals(Typeface.SERIF, clock.getTypeface());

        AppSettings.defaultColors = true;
        AppSettings.defaultBgColors = true;
        SettingsStore.saveSettings();
        controller.pause().resume();
        // With the default flags on, the custom colours are ignored: the text falls back to
        // 0xff16d316 and the background to black.
        assertEquals(0xff16d316, clock.getCurrentTextColor());
        assertEquals(0xff000000, backgroundColor(controller.get()));
    }

    @Test
    public void screenStaysOnWhileChargingWhenAlwaysOnIsOff() {
        AppSettings.alwaysOn = false;
        SettingsStore.saveSettings();
        // No battery broadcast has been sent yet, so isCharging finds no sticky intent and returns
        // false.
        assertFalse(MainActivity.isCharging(app));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int flags = controller.get().getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A sticky broadcast stays available, so the next isCharging call reads USB as the plug
        // type, a nonzero value.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertTrue(MainActivity.isCharging(app));
        // The flag changes only after a resume, because MainActivity checks charging only in
        // onResume.
        controller.pause().resume();
        flags = controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void storedTickPlaysLoopingAndStopsOnPause() {
        // Every media source gets a 50 ms duration and no preparation delay, so MediaPlayer.create
        // can prepare it; the create listener collects each player, and the last one is the
        // activity's.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AppSettings.tickEnabled = true;
        AppSettings.tickCount = 2;
        SettingsStore.saveSettings();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MediaPlayer tick = players.get(players.size() - 1);
        // tickCount 2 selects R.raw.clock2 from TICKS.
        assertEquals(R.raw.clock2, shadowOf(tick).getSourceResId());
        assertTrue(tick.isPlaying());
        assertTrue(tick.isLooping());

        controller.pause();
        // onPause releases the player, which moves it to END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tick).getState());
    }

    @Test
    public void tapOpensSetupAndFirstOpenEndsTheFirstLaunch() {
        MainActivity clock = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The read defaults to true, so false can only come from the value the clock saved when it
        // cleared firstTime.
        assertFalse(app.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE)
                .getBoolean("firstTime", true));

        clock.findViewById(R.id.background).performClick();
        assertEquals(Setup.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
