/*
 * Robolectric tests of the settings screen, Setup. Each test clicks a control and idles the main
 * looper so posted work runs. It then checks the preferences file, the window's attributes or
 * flags, the media player, or the intents Setup started. setUp builds one Setup per test after
 * loading settings. shadowOf(app).getNextStartedActivity pops recorded starts one at a time and
 * returns null when none remain.
 */
package sk.soltanor.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    private Application app;
    private ActivityController<Setup> controller;
    private Setup setup;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppSettings.appContext = app;
        SettingsStore.loadSettings();
        controller = Robolectric.buildActivity(Setup.class).setup();
        setup = controller.get();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE);
    }

    private void click(int id) {
        setup.findViewById(id).performClick();
        // Idling runs anything the click posted, such as a dialog fragment's transaction.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private int windowFlags() {
        return setup.getWindow().getAttributes().flags;
    }

    @Test
    public void tickButtonsPlayAndStopTheTick() {
        // A 50 ms duration and no preparation delay let the shadow player prepare the raw
        // resource; the listener records every player created after this point.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        click(R.id.t2);
        MediaPlayer tick = players.get(players.size() - 1);
        assertTrue(prefs().getBoolean("tick", false));
        // t2 stores tick index 1 and plays R.raw.clock1, which is TICKS[1] in MainActivity, so the
        // preview matches the clock.
        assertEquals(1, prefs().getInt("tickN", 0));
        assertEquals(R.raw.clock1, shadowOf(tick).getSourceResId());
        assertTrue(tick.isPlaying());
        assertTrue(tick.isLooping());

        click(R.id.t0);
        // t0 switches the tick off and releases the playing player.
        assertFalse(prefs().getBoolean("tick", true));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tick).getState());

        click(R.id.t4);
        tick = players.get(players.size() - 1);
        assertTrue(tick.isPlaying());
        // Pausing Setup releases a tick that is still playing.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tick).getState());
    }

    @Test
    public void pauseReleasesATickPlayerThatIsNotPlaying() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // The listener was set after setUp, so only players made by this resume are counted:
        // exactly one, which the second pause must release although it is not playing.
        controller.pause().resume().pause();

        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void fontButtonStoresTheFont() {
        click(R.id.tf3);
        // tf3 stores font index 3, the last entry of MainActivity's FONTS.
        assertEquals(3, prefs().getInt("textFont", 0));
    }

    @Test
    public void keepScreenOnCheckBoxSetsAndClearsTheFlag() {
        click(R.id.alwayOn);
        // alwaysOn starts true, so the first click unchecks it; each getBoolean default is the
        // opposite of the expected value, so a missing key fails the assertion.
        assertFalse(prefs().getBoolean("alwaysOn", true));
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        click(R.id.alwayOn);
        assertTrue(prefs().getBoolean("alwaysOn", false));
        assertTrue((windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void brightnessBarSetsTheWindowBrightness() {
        SeekBar brightness = setup.findViewById(R.id.seekBar1);
        brightness.setProgress(50);
        // Progress p becomes p / 100 for both the window brightness and the stored value, and the
        // label shows the number after a leading space.
        assertEquals(0.5f, setup.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(" 50", ((TextView) setup.findViewById(R.id.textViewProgress)).getText().toString());
        assertEquals(0.5f, prefs().getFloat("brightness", 0f), 0f);

        brightness.setProgress(0);
        // Progress 0 gives 0.01 rather than 0.
        assertEquals(0.01f, setup.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void systemScreenButtonsStartTheirScreens() {
        click(R.id.timeSettingButton);
        assertEquals(Settings.ACTION_DATE_SETTINGS, nextStarted().getAction());
        clickButton(R.string.alarms);
        // The alarms button is found by its label rather than by an id.
        assertEquals("android.intent.action.SHOW_ALARMS", nextStarted().getAction());
        click(R.id.timers_button);
        assertEquals("android.intent.action.SHOW_TIMERS", nextStarted().getAction());
    }

    private void clickButton(int labelId) {
        // findViewsWithText matches views whose text contains the label, ignoring case, and the
        // first match is clicked, so an earlier view whose text contains the same words would be
        // clicked instead.
        ArrayList<View> found = new ArrayList<>();
        setup.getWindow().getDecorView().findViewsWithText(found, setup.getString(labelId),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mailAndStoreButtonsOpenTheirAddresses() {
        clickButton(R.string.mail);
        Intent chooser = nextStarted();
        // Mail goes out through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent with the
        // recipient.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("developer@clockapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        int[] labels = {R.string.rate_app, R.string.analog_clock, R.string.pro_clock, R.string.other_apps};
        String[] ids = {"id=sk.soltanor.digitalclock", "id=sk.soltanor.nice.analog.clock",
                "id=sk.soltanor.digitalclockpro", "developer?id=soltanor.sk"};
        // Each label is paired by position with the ending its ACTION_VIEW data must have.
        for (int i = 0; i < labels.length; i++) {
            clickButton(labels[i]);
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString(), view.getDataString().endsWith(ids[i]));
        }
    }

    @Test
    public void closeBackAndUpEachReturnToTheClock() {
        click(R.id.x);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        setup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        setup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full back press, down then up, also starts MainActivity, and so does the toolbar's
        // home item below.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(setup).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        android.widget.Toolbar toolbar = setup.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));
    }

    @Test
    public void colourRadiosStoreCustomOrDefault() {
        // Each radio pair writes its default flag: the custom radio stores false and the default
        // radio stores true.
        click(R.id.radioColor);
        assertFalse(prefs().getBoolean("defaultColors", true));
        click(R.id.defaultColor);
        assertTrue(prefs().getBoolean("defaultColors", false));
        click(R.id.radioBgColor);
        assertFalse(prefs().getBoolean("defaultBgColors", true));
        click(R.id.defaultBgColor);
        assertTrue(prefs().getBoolean("defaultBgColors", false));
    }

    @Test
    public void privacyButtonShowsTheConsentFormThenThePrivacyPage() {
        clickButton(R.string.privacy);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The privacy button first shows the consent dialog and starts nothing.
        assertNull(nextStarted());

        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        assertEquals("http://www.clockapp.example/privacy/nnc.htm", nextStarted().getDataString());
        // Confirming dismisses the dialog and opens the privacy page; the latest dialog is still
        // the same one, so no second dialog appeared.
        assertEquals(form, ShadowAlertDialog.getLatestAlertDialog());
    }
}
