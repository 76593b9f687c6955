/*
 * Robolectric tests of SplashActivity and of settings storage. With nothing saved, a launch counts
 * as the first and MainActivity starts at once. Once firstTime is saved as false, the screen
 * counts down for four seconds before starting MainActivity. Each test first reloads AppSettings
 * from this test application's preferences.
 */
package sk.soltanor.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppSettings.appContext = app;
        SettingsStore.loadSettings();
    }

    @Test
    public void firstLaunchOpensTheClockAtOnce() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchCountsDownThenOpensTheClockThroughMyApplication() {
        AppSettings.firstTime = false;
        SettingsStore.saveSettings();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView timer = splash.findViewById(R.id.timer);
        // Right after creation the text already reads 4 and nothing has started; MainActivity
        // starts only when the countdown ends.
        assertEquals("App is done loading in: 4", timer.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Four seconds of fake time run the countdown through to "Done.".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Done.", timer.getText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatingTheSplashDuringTheCountdownOpensTheClockOnce() {
        AppSettings.firstTime = false;
        SettingsStore.saveSettings();

        // recreate destroys the splash partway through the countdown and builds a new one; exactly
        // one start must follow, so the second getNextStartedActivity call returns null.
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsComeBackUnderTheKeysTheyWereSavedWith() {
        // Values read from preferences where nothing has been saved yet.
        assertEquals(0.45f, AppSettings.brightness, 0f);
        assertEquals(0xff16d316, AppSettings.myColor);
        assertEquals(0xff000000, AppSettings.myBgColor);
        assertEquals(true, AppSettings.alwaysOn);
        assertEquals("ALARM", AppSettings.alarmTimeText);

        AppSettings.brightness = 0.7f;
        AppSettings.tickEnabled = true;
        AppSettings.tickCount = 3;
        AppSettings.defaultColors = false;
        AppSettings.myColor = 0xff123456;
        AppSettings.defaultBgColors = false;
        AppSettings.myBgColor = 0xff654321;
        AppSettings.alwaysOn = false;
        AppSettings.textFont = 2;
        AppSettings.alarmTimeText = "07:30";
        AppSettings.alarmHour = 7;
        AppSettings.alarmMinute = 30;
        AppSettings.firstTime = false;
        SettingsStore.saveSettings();
        // Zeroed after saving, so the reload must bring back 7 and 30 from storage; the other
        // fields keep their values in memory, so only these two prove that the reload reads
        // storage.
        AppSettings.alarmHour = 0;
        AppSettings.alarmMinute = 0;
        SettingsStore.loadSettings();

        assertEquals(0.7f, AppSettings.brightness, 0f);
        assertEquals(true, AppSettings.tickEnabled);
        assertEquals(3, AppSettings.tickCount);
        assertEquals(false, AppSettings.defaultColors);
        assertEquals(0xff123456, AppSettings.myColor);
        assertEquals(false, AppSettings.defaultBgColors);
        assertEquals(0xff654321, AppSettings.myBgColor);
        assertEquals(false, AppSettings.alwaysOn);
        assertEquals(2, AppSettings.textFont);
        assertEquals("07:30", AppSettings.alarmTimeText);
        assertEquals(7, AppSettings.alarmHour);
        assertEquals(30, AppSettings.alarmMinute);
        assertEquals(false, AppSettings.firstTime);
    }
}
