/*
 * Keeps the clock's preferences and alarm state in static fields that the whole app reads and
 * writes directly. SettingsStore copies them to and from stored preferences, so a change here is
 * lost unless saveSettings runs afterwards.
 */
package sk.soltanor.digitalclock;

import android.content.Context;

public class AppSettings {
    /**
     * Must be set before SettingsStore runs, since both of its methods open preferences through
     * it.
     */
    static Context appContext;

    static Boolean alarmIsSet;
    static long alarmTimeInMillis;
    static long alarmTime;
    static String alarmTimeText;
    static int alarmHour;
    static int alarmMinute;
    static String snoozeTime;
    static float brightness;
    static boolean tickEnabled;
    static int tickCount;
    static int dialStyle;
    static int secondsFormat;
    static Boolean defaultColors;
    static int myColor;
    static Boolean defaultBgColors;
    static int myBgColor;
    static int alarmVolume;
    static String prefsNote;
    static Boolean alwaysOn;
    static Boolean alarmRinging = false;
    static Boolean statusBar = false;
    static Boolean lockBg = true;
    static Boolean snooze = false;
    static String ringtoneUrl = null;
    static String ringtoneName = null;
    static Boolean consentSend = false;
    static Boolean firstTime = true;
    static int textFont;
}
