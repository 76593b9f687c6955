/*
 * Copies the app's settings between the static fields of AppSettings and a private
 * SharedPreferences file. loadSettings reads every key, using a built-in default for any key not
 * yet stored, and saveSettings writes the same keys back from the fields. Both open the file
 * through AppSettings.appContext, so that context must be set before either is called.
 */
package sk.soltanor.digitalclock;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    /**
     * Call this before saveSettings: several Boolean fields in AppSettings start as null and are
     * only filled here, and saveSettings unboxes them.
     */
    public static void loadSettings() {
        SharedPreferences settings;

        // Load preference settings
        settings = AppSettings.appContext.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE);

        AppSettings.alarmIsSet = settings.getBoolean("alarmIsSet", false);
        AppSettings.alarmTimeInMillis = settings.getLong("alarmTimeInMillis", 0);
        AppSettings.alarmTime = settings.getLong("casAlarmu", 0);
        AppSettings.alarmHour = settings.getInt("casAlarmuHour", 0);
        AppSettings.alarmMinute = settings.getInt("casAlarmuMinute", 0);
        AppSettings.alarmTimeText = settings.getString("casAlarmuText", "ALARM");
        AppSettings.snoozeTime = settings.getString("snoozeTime", "");

        // A fresh install starts at these defaults, for example brightness 0.45, dial style 1 and
        // seconds format 2.
        AppSettings.brightness = settings.getFloat("brightness", 0.45f);
        AppSettings.tickEnabled = settings.getBoolean("tick", false);
        AppSettings.tickCount = settings.getInt("tickN", 0);
        AppSettings.dialStyle = settings.getInt("dial", 1);
        AppSettings.secondsFormat = settings.getInt("secn", 2);

        AppSettings.defaultColors = settings.getBoolean("defaultColors", true);
        // Default colors are ARGB with a full-alpha top byte: a green text color and an opaque
        // black background.
        AppSettings.myColor = settings.getInt("myColor", 0xff16d316);
        AppSettings.defaultBgColors = settings.getBoolean("defaultBgColors", true);
        AppSettings.myBgColor = settings.getInt("myBgColor", 0xff000000);
        AppSettings.prefsNote = settings.getString("prefsNote", " ");
        AppSettings.alwaysOn = settings.getBoolean("alwaysOn", true);
        AppSettings.statusBar = settings.getBoolean("statusBar", false);
        AppSettings.lockBg = settings.getBoolean("lockBg", true);
        AppSettings.snooze = settings.getBoolean("snooze", false);
        // Ringtone fields default to null when nothing is stored.
        AppSettings.ringtoneUrl = settings.getString("ringtoneUrl", null);
        AppSettings.ringtoneName = settings.getString("ringtoneName", null);
        AppSettings.consentSend = settings.getBoolean("consentSend", false);
        AppSettings.alarmVolume = settings.getInt("alarmVolume", 70);
        AppSettings.textFont = settings.getInt("textFont", 0);
        AppSettings.firstTime = settings.getBoolean("firstTime", true);
    }

    public static void saveSettings() {
        SharedPreferences settings;

        settings = AppSettings.appContext.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE);
        // All writes go through one editor, so they are committed together by apply.
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("alarmIsSet", AppSettings.alarmIsSet);
        editor.putLong("alarmTimeInMillis", AppSettings.alarmTimeInMillis);
        editor.putLong("casAlarmu", AppSettings.alarmTime);
        editor.putInt("casAlarmuHour", AppSettings.alarmHour);
        editor.putInt("casAlarmuMinute", AppSettings.alarmMinute);
        editor.putString("casAlarmuText", AppSettings.alarmTimeText);
        editor.putString("snoozeTime", AppSettings.snoozeTime);
        editor.putFloat("brightness", AppSettings.brightness);
        editor.putBoolean("tick", AppSettings.tickEnabled);
        editor.putInt("tickN", AppSettings.tickCount);
        editor.putInt("dial", AppSettings.dialStyle);
        editor.putInt("secn", AppSettings.secondsFormat);
        editor.putBoolean("defaultColors", AppSettings.defaultColors);
        editor.putInt("myColor", AppSettings.myColor);
        editor.putBoolean("defaultBgColors", AppSettings.defaultBgColors);
        editor.putInt("myBgColor", AppSettings.myBgColor);
        editor.putString("prefsNote", AppSettings.prefsNote);
        editor.putBoolean("alwaysOn", AppSettings.alwaysOn);
        editor.putBoolean("statusBar", AppSettings.statusBar);
        editor.putBoolean("lockBg", AppSettings.lockBg);
        editor.putBoolean("snooze", AppSettings.snooze);
        // A null ringtone value removes its key, which loadSettings then reads back as its null
        // default.
        editor.putString("ringtoneUrl", AppSettings.ringtoneUrl);
        editor.putString("ringtoneName", AppSettings.ringtoneName);
        editor.putBoolean("consentSend", AppSettings.consentSend);
        editor.putInt("alarmVolume", AppSettings.alarmVolume);
        editor.putInt("textFont", AppSettings.textFont);
        editor.putBoolean("firstTime", AppSettings.firstTime);
        // apply saves to memory at once and writes to disk in the background, returning without
        // waiting or reporting failure.
        editor.apply();
    }
}
