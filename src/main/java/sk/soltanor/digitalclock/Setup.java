/*
 * Runs the settings screen: on creation it loads the shared AppSettings values, shows them in
 * radio buttons, a checkbox, colour buttons and a brightness slider, and wires the controls to
 * handlers that write the new value back into AppSettings and save it through
 * SettingsStore.saveSettings, mostly via refreshClock. Colour buttons open a color wheel dialog
 * whose result comes back through onDialogResult, routed by the dialog tag. One MediaPlayer field
 * holds the looping tick sound; playSound and stopSound replace and release it, onResume starts it
 * and onPause releases it. Other handlers launch system screens, web pages, a mail chooser and a
 * consent flow in which showPrivacy must run before showConsentForm.
 */
package sk.soltanor.digitalclock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import consent.ConsentForm;
import consent.ConsentFormError;
import consent.ConsentInformation;
import consent.ConsentManager;
import consent.ConsentRequestParameters;

public class Setup extends AppCompatActivity
		implements GestureDetector.OnGestureListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, GestureDetector.OnDoubleTapListener,
		BuilderDialogFragment.DialogResultListener {

	/**
	 * Fade played on a view when onClick handles it, from full opacity down to 10%.
	 */
	private AlphaAnimation clickAnimation = new AlphaAnimation(1F, 0.1F);
	RadioButton radioBgColor;
	RadioButton defaultBgColorRadio;
	RadioButton soundOffRadio;
	RadioButton sound1Radio;
	RadioButton sound2Radio;
	RadioButton sound3Radio;
	RadioButton sound4Radio;
	RadioButton font0Radio;
	RadioButton font1Radio;
	RadioButton font2Radio;
	RadioButton font3Radio;
	private Button timersButton;
	CheckBox alwaysOnCheckBox;
	ImageButton timeSettingButton;
	ImageButton closeButton;
	SeekBar brightnessSeekBar;
	private GestureDetector detector;
	private TextView progressTextView;
	SeekBar volumeSeekBar;
	private AudioManager audioManager;
	private TextView volumeTextView;
	ImageButton colorButton;
	RadioButton colorRadio;
	RadioButton defaultColorRadio;
	ImageButton bgColorPickerButton;
	private MediaPlayer tickSound;
	/**
	 * Scratch colour shared by setColor and setBgColor; each overwrites it before use, so it
	 * carries nothing from one picker to the other.
	 */
	private int iColor = 0xFF000000;

	private Boolean bAlarm = false;
	private boolean pendingFlag = false;

	/**
	 * Scales red, green and blue by darkenFactor, rounding each, and leaves alpha as it is;
	 * results above 255 are capped, so a factor over 1 cannot overflow a channel (200 times 1.5
	 * gives 255, not 300). Example with factor 0.5 on 0xFF80C0FF: red 128 gives 64, green 192
	 * gives 96, blue 255 gives 127.5, rounded to 128, so the result is argb(255, 64, 96, 128).
	 */
	public static int darkenColor(int colorToDarken, float darkenFactor) {
		int alpha = Color.alpha(colorToDarken);
		int red = Color.red(colorToDarken);
		int green = Color.green(colorToDarken);
		int blue = Color.blue(colorToDarken);

		red = Math.round(red * darkenFactor);
		green = Math.round(green * darkenFactor);
		blue = Math.round(blue * darkenFactor);

		return Color.argb(alpha, Math.min(red, 255),
				Math.min(green, 255), Math.min(blue, 255));
	}

	/**
	 * Applies a colour picked for the digits: shows it on the picker button, stores it in
	 * AppSettings.myColor and saves. AppSettings.defaultColors is left as it is; the radio buttons
	 * set that choice separately.
	 */
	private void setColor(int newColor) {
		iColor = newColor;
		colorButton.setBackgroundColor(iColor);
		// clock value
		AppSettings.myColor = iColor;
		refreshClock();
	}

	/**
	 * Unlike setColor, the picked background colour is halved in brightness before it is shown and
	 * stored, so picking white 0xFFFFFFFF stores argb(255, 128, 128, 128).
	 */
	private void setBgColor(int newColor) {
		iColor = newColor;
		// use a darker shade
		iColor = darkenColor(iColor, 0.5F);

		bgColorPickerButton.setBackgroundColor(iColor);

		// clock value
		AppSettings.myBgColor = iColor;
		refreshClock();
	}

 	/**
 	 * The four select methods only flip the default-versus-custom flag in AppSettings and save;
 	 * the stored custom colours myColor and myBgColor are left untouched.
 	 */
 	private void selectCustomBgColor() {
		AppSettings.defaultBgColors = false;
		refreshClock();
	}

	private void selectDefaultBgColor() {
		AppSettings.defaultBgColors = true;
		refreshClock();
	}

	private void selectCustomColor() {
		AppSettings.defaultColors = false;
		refreshClock();
	}

	private void selectDefaultColor() {
		AppSettings.defaultColors = true;
		refreshClock();
	}

	/**
	 * Called from the always-on checkbox. When checked it records alwaysOn, saves, and adds window
	 * flags that show the activity over the lock screen, dismiss the keyguard, turn the screen on
	 * and keep it on.
	 */
	private void applyKeepScreenOn() {
		if (alwaysOnCheckBox.isChecked()) {
			AppSettings.alwaysOn = true;

			refreshClock();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		} else {
			AppSettings.alwaysOn = false;
			refreshClock();
			// When unchecked, the flags are cleared only if MainActivity.isCharging returns false,
			// the same charging condition onCreate applies; otherwise the screen stays on.
			if (!MainActivity.isCharging(AppSettings.appContext)) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			}
		}
	}

	/**
	 * Requires consentInformation to be set; showPrivacy assigns it before its update callback
	 * calls this method. The loaded form is kept in consentForm.
	 */
	public void showConsentForm() {

		ConsentManager.loadConsentForm(this,
				new ConsentManager.ConsentFormLoadCallback() {
					@Override
					public void onConsentFormLoaded(@NonNull final ConsentForm consentForm) {
						Setup.this.consentForm = consentForm;
						// Only the REQUIRED status shows the form. Any other status opens the
						// privacy page instead.
						if (consentInformation.getConsentStatus() == ConsentInformation.REQUIRED) {
							consentForm.show(
									Setup.this,
									new ConsentForm.ConsentFormShowListener() {
										@Override
										public void onConsentFormDismissed(@Nullable ConsentFormError consentFormError) {
											// Dismissing the form loads it again, so it comes back
											// for as long as the status stays REQUIRED.
											showConsentForm();
										}
									});
						} else {
							Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.
									parse("http://www.clockapp.example/privacy/nnc.htm"));
							startActivity(intent);
						}
					}
				},
				new ConsentManager.ConsentFailureCallback() {
					// A load failure is dropped, so neither the form nor the privacy page opens.
					@Override
					public void onConsentFormLoadFailed(@NonNull ConsentFormError consentFormError) {
					}
				});
	}

	/**
	 * Starts MainActivity with an int extra named key; onBackPressed and the close button call
	 * this, and the home menu item builds the same intent.
	 */
	public void openMainActivity() {
		Intent target = new Intent(this, MainActivity.class);

		target.putExtra("key", android.R.attr.value);
		startActivity(target);
	}

	/**
	 * Settings changes in this activity funnel through here or call SettingsStore.saveSettings
	 * directly, so AppSettings values are saved as soon as they change.
	 */
	public void refreshClock() {
		SettingsStore.saveSettings();

	}

	/**
	 * Stops the player if it is playing, releases it and clears the field, so repeated calls from
	 * playSound and onPause are harmless; a null field does nothing. Any exception from the player
	 * is swallowed and the field keeps whatever value it had at that point.
	 */
	public void stopSound() {
		try {
			if (tickSound != null) {
				if (tickSound.isPlaying())
					tickSound.stop();
				tickSound.release();
				tickSound = null;
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Releases the previous player first, so at most one looping player exists.
	 * AppSettings.tickCount from 0 to 3 selects one of four raw sounds; the player is created even
	 * when ticking is off, but started only when tickEnabled is true, at full volume and looping.
	 */
	public void playSound() {
		stopSound();

		switch (AppSettings.tickCount) {
			case 0:
				tickSound = MediaPlayer.create(this, R.raw.clock);
				break;
			case 1:
				tickSound = MediaPlayer.create(this, R.raw.clock1);
				break;
			case 2:
				tickSound = MediaPlayer.create(this, R.raw.clock2);
				break;
			case 3:
				tickSound = MediaPlayer.create(this, R.raw.clock3);
				break;
		}

		// Start playing the sound
		if (AppSettings.tickEnabled) {
			tickSound.setVolume(1, 1);
			tickSound.setLooping(true);
			if (!tickSound.isPlaying())
				tickSound.start();
		}

	}

	public void openDateSettings() {
		Intent target = new Intent(Settings.ACTION_DATE_SETTINGS);
		startActivity(target);

	}

	/**
	 * Receives color wheel results. Only the positive button is acted on; the tag passed in
	 * showHsvWheel or showHsvWheelBg selects setColor or setBgColor, and true marks the result as
	 * handled. Any other button or tag returns false.
	 */
	public boolean onDialogResult(@NonNull String tag, int which, @NonNull Bundle data) {
		if (which == Dialog.BUTTON_POSITIVE)
			switch (tag) {
				case "dialogTagColorWheel":
					setColor(data.getInt("SimpleColorWheelDialogcolor"));
					return true;
				case "dialogTagColorWheelBg":
					setBgColor(data.getInt("SimpleColorWheelDialogcolor"));
					return true;
			}
		return false;
	}

	/**
	 * Opens a chooser for apps that handle plain-text send intents, prefilled with a recipient,
	 * subject and body.
	 */
	public void mail(View view) {
		Intent mailIntent = new Intent(Intent.ACTION_SEND);

		mailIntent.setType("text/plain");
		mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@clockapp.example"});
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		mailIntent.putExtra(Intent.EXTRA_TEXT, "Text");

		startActivity(Intent.createChooser(mailIntent, "Send mail..."));
	}

	/**
	 * Starts MainActivity before super finishes this activity, so back navigation lands on a newly
	 * started MainActivity.
	 */
	@Override
	public void onBackPressed() {
		openMainActivity();
		super.onBackPressed();
	}

	/**
	 * Click handler for the close and time-setting buttons, the views here that register this
	 * activity as their listener; each clicked view plays the fade first, and the two ids are
	 * tested independently.
	 */
	public void onClick(View v) {

		v.startAnimation(clickAnimation);

		if (v.getId() == R.id.x) {
			openMainActivity();
		}
		if (v.getId() == R.id.timeSettingButton) {
			openDateSettings();
		}

	}

	/**
	 * Order matters: requestWindowFeature must come before setContentView, and
	 * SettingsStore.loadSettings must run before any AppSettings value is read to set up the
	 * window or controls.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		detector = new GestureDetector(this, this);
		detector.setOnDoubleTapListener(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_scrolling);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar()
					.setDisplayHomeAsUpEnabled(true);
			getSupportActionBar()
					.setDisplayShowHomeEnabled(true);
		}

		SettingsStore.loadSettings();
		// Keeps the screen on and shows over the lock screen when always-on is set or
		// MainActivity.isCharging reports charging; otherwise clears the same four flags, as
		// applyKeepScreenOn does.
		if (!AppSettings.alwaysOn && !MainActivity.isCharging(AppSettings.appContext)) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// volume
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		soundOffRadio = findViewById(R.id.t0);
		sound1Radio = findViewById(R.id.t1);
		sound2Radio = findViewById(R.id.t2);
		sound3Radio = findViewById(R.id.t3);
		sound4Radio = findViewById(R.id.t4);

		// The tick radios mirror the saved state: the off radio when ticking is disabled,
		// otherwise the radio for tickCount 0 to 3 (t1 to t4).
		if (!AppSettings.tickEnabled) {
			soundOffRadio.setChecked(true);
		} else {
			soundOffRadio.setChecked(false);
			switch (AppSettings.tickCount) {
				case 0:
					tickSound = MediaPlayer.create(this, R.raw.clock);
					sound1Radio.setChecked(true);
					break;
				case 1:
					tickSound = MediaPlayer.create(this, R.raw.clock1);
					sound2Radio.setChecked(true);
					break;
				case 2:
					tickSound = MediaPlayer.create(this, R.raw.clock2);
					sound3Radio.setChecked(true);
					break;
				case 3:
					tickSound = MediaPlayer.create(this, R.raw.clock3);
					sound4Radio.setChecked(true);
					break;
			}
			playSound();
		}

		font0Radio = findViewById(R.id.tf0);
		font1Radio = findViewById(R.id.tf1);
		font2Radio = findViewById(R.id.tf2);
		font3Radio = findViewById(R.id.tf3);

		switch (AppSettings.textFont) {
			case 0:
				font0Radio.setChecked(true);
				break;
			case 1:
				font1Radio.setChecked(true);
				break;
			case 2:
				font2Radio.setChecked(true);
				break;
			case 3:
				font3Radio.setChecked(true);
				break;
		}

		// Applies the stored brightness to this window and converts it to the slider's 0 to 100
		// scale; 0.5 becomes 50, and the cast truncates any fraction, so 0.256 becomes 25.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = AppSettings.brightness;
		getWindow().setAttributes(lp);

		int defaultValue;
		defaultValue = (int) (AppSettings.brightness * 100f);

		timeSettingButton = findViewById(R.id.timeSettingButton);
		timeSettingButton.setOnClickListener(this);

		// The timers button is shown only from API 26, the same level showTimers checks before
		// sending its intent.
		timersButton = findViewById(R.id.timers_button);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			timersButton.setVisibility(View.VISIBLE);
		} else {
			timersButton.setVisibility(View.INVISIBLE);
		}

		colorButton = findViewById(R.id.btnColor);
		colorButton.setBackgroundColor(AppSettings.myColor);
		colorButton.setOnClickListener(this);

		colorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHsvWheel(v);
			}
		});

		// Each custom and default radio pair is set to opposite states from one flag:
		// defaultColors for the digit colour here, defaultBgColors for the background pair below.
		colorRadio = findViewById(R.id.radioColor);
		if (AppSettings.defaultColors) {
			colorRadio.setChecked(false);
		} else {
			colorRadio.setChecked(true);
		}
		colorRadio.setOnClickListener(this);
		colorRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectCustomColor();
			}
		});


		defaultColorRadio = findViewById(R.id.defaultColor);
		if (AppSettings.defaultColors) {
			defaultColorRadio.setChecked(true);
		} else {
			defaultColorRadio.setChecked(false);
		}
		defaultColorRadio.setOnClickListener(this);
		defaultColorRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectDefaultColor();
			}
		});


		bgColorPickerButton = findViewById(R.id.btnBgColor);
		bgColorPickerButton.setBackgroundColor(AppSettings.myBgColor);
		bgColorPickerButton.setImageResource(R.drawable.color_picker);
		bgColorPickerButton.setOnClickListener(this);

		bgColorPickerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHsvWheelBg(v);
			}
		});

		radioBgColor = findViewById(R.id.radioBgColor);
		if (AppSettings.defaultBgColors) {
			radioBgColor.setChecked(false);
		} else {
			radioBgColor.setChecked(true);
		}
		radioBgColor.setOnClickListener(this);
		radioBgColor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectCustomBgColor();
			}
		});

		defaultBgColorRadio = findViewById(R.id.defaultBgColor);
		if (AppSettings.defaultBgColors) {
			defaultBgColorRadio.setChecked(true);
		} else {
			defaultBgColorRadio.setChecked(false);
		}
		defaultBgColorRadio.setOnClickListener(this);
		defaultBgColorRadio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectDefaultBgColor();
			}
		});

		alwaysOnCheckBox = findViewById(R.id.alwayOn);
		if (AppSettings.alwaysOn) {
			alwaysOnCheckBox.setChecked(true);
		} else {
			alwaysOnCheckBox.setChecked(false);
		}
		alwaysOnCheckBox.setOnClickListener(this);
		alwaysOnCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				applyKeepScreenOn();
			}
		});
		closeButton = findViewById(R.id.x);
		closeButton.setOnClickListener(this);

		// The range is set to 0 to 100 and the stored value restored before the change listener is
		// attached, so restoring it does not call onProgressChanged or save again.
		brightnessSeekBar = findViewById(R.id.seekBar1);
		brightnessSeekBar.setProgress(0);
		brightnessSeekBar.setMax(100);
		brightnessSeekBar.setProgress(defaultValue);
		brightnessSeekBar.setOnSeekBarChangeListener(this);

		progressTextView = findViewById(R.id.textViewProgress);
		progressTextView.setText(" " + defaultValue);
		SettingsStore.loadSettings();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_scrolling, menu);
		return true;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public boolean onDoubleTap(MotionEvent event) {
		return true;
	}

	public boolean onDoubleTapEvent(MotionEvent event) {
		return true;
	}

	public boolean onDown(MotionEvent event) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return true;
	}

	public void onLongPress(MotionEvent event) {
	}

	/**
	 * The settings item is consumed without action; the home arrow starts MainActivity with the
	 * same extra as openMainActivity, then falls through to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			return true;
		}
		if (item.getItemId() == android.R.id.home) {
			Intent target = new Intent(this, MainActivity.class);

			target.putExtra("key", android.R.attr.value);
			startActivity(target);

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Releases the tick player whenever the activity leaves the foreground; onResume creates a new
	 * one.
	 */
	protected void onPause() {
		super.onPause();
		stopSound();
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {

		// Sliders are told apart by identity. The label shows the raw progress, but 0 is raised to
		// 1 before the brightness is set, so the window never gets 0; progress 42 gives 0.42,
		// which is stored in AppSettings.brightness and saved.
		if (seekBar == brightnessSeekBar) {
			progressTextView.setText(" " + progress);
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			if (progress == 0)
				progress = 1;
			lp.screenBrightness = (float) progress / 100;
			this.getWindow().setAttributes(lp);
			AppSettings.brightness = lp.screenBrightness;

			SettingsStore.saveSettings();
		}
		if (seekBar == volumeSeekBar) {
			// Here 0 is raised to 1 before the label is updated, so the label and alarmVolume both
			// range from 1 to the slider's maximum.
			if (progress == 0)
				progress = 1;
			volumeTextView.setText(" " + progress);
			AppSettings.alarmVolume = progress;

			SettingsStore.saveSettings();
		}
	}

	/**
	 * Handles the tick-sound radios t0 to t4 and the font radios tf0 to tf3. Sound cases set
	 * tickCount (0 for both t0 and t1), stop or restart the player and break to the shared
	 * refreshClock at the end; font cases save and return at once; any other id returns without
	 * saving.
	 */
	public void onRadioButtonClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
			case R.id.t0:
				if (checked)
					AppSettings.tickEnabled = false;
				AppSettings.tickCount = 0;
				stopSound();
				break;
			case R.id.t1:
				if (checked)
					AppSettings.tickEnabled = true;
				AppSettings.tickCount = 0;
				playSound();
				break;
			case R.id.t2:
				if (checked)
					AppSettings.tickEnabled = true;
				AppSettings.tickCount = 1;
				playSound();
				break;

			case R.id.t3:
				if (checked)
					AppSettings.tickEnabled = true;
				AppSettings.tickCount = 2;
				playSound();
				break;
			case R.id.t4:
				if (checked)
					AppSettings.tickEnabled = true;
				AppSettings.tickCount = 3;
				playSound();
				break;
			case R.id.tf0:
				if (checked)
					AppSettings.textFont = 0;
				refreshClock();
				return;
			case R.id.tf1:
				if (checked)
					AppSettings.textFont = 1;
				refreshClock();
				return;
			case R.id.tf2:
				if (checked)
					AppSettings.textFont = 2;
				refreshClock();
				return;
			case R.id.tf3:
				if (checked)
					AppSettings.textFont = 3;
				refreshClock();
				return;
			default:
				return;
		}

		refreshClock();
	}

	/**
	 * Reloads settings before playSound so the player follows the current saved tickEnabled and
	 * tickCount.
	 */
	protected void onResume() {
		super.onResume();
		SettingsStore.loadSettings();
		playSound();
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return true;
	}

	public void onShowPress(MotionEvent event) {

	}

	public boolean onSingleTapConfirmed(MotionEvent event) {
		return true;
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}

	public void onStart() {

		super.onStart();
		SettingsStore.loadSettings();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStop() {
		super.onStop();
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Feeds every touch to the gesture detector, whose callbacks in this class do nothing, and
	 * returns the default activity result.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Opens the alarm list of whichever app handles ACTION_SHOW_ALARMS, in a new task.
	 */
	public void showAlarms(View view) {
		Intent target = new Intent(AlarmClock.ACTION_SHOW_ALARMS);

		target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(target);
	}

	/**
	 * Opens a fixed web address with ACTION_VIEW; showApp, showOtherApps and showProClock work the
	 * same way with other addresses.
	 */
	public void showAnalogClock(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.
				parse("https://play.google.com/store/apps/details?id=sk.soltanor.nice.analog.clock"));
		startActivity(intent);
	}

	public void showApp(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.
				parse("https://play.google.com/store/apps/details?id=sk.soltanor.digitalclock"));
		startActivity(intent);
	}


	/**
	 * Opens the color wheel with alpha editing, starting from the current digit colour; the tag
	 * routes the confirmed colour to setColor through onDialogResult.
	 */
	public void showHsvWheel(View view) {
		ColorWheelDialogFragment
				.newInstance()
				.setInitialColor(AppSettings.myColor)
				.setAlphaEnabled(true)
				.show(this, "dialogTagColorWheel");

	}

	/**
	 * The wheel starts from the stored, already halved colour, and setBgColor halves whatever is
	 * confirmed, so confirming 0xFF808080 unchanged stores argb(255, 64, 64, 64).
	 */
	public void showHsvWheelBg(View view) {
		ColorWheelDialogFragment
				.newInstance()
				.setInitialColor(AppSettings.myBgColor)
				.setAlphaEnabled(true)
				.show(this, "dialogTagColorWheelBg");
	}

	public void showOtherApps(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.
				parse("https://play.google.com/store/apps/developer?id=soltanor.sk"));
		startActivity(intent);
	}

	/**
	 * Set by showPrivacy and read in showConsentForm's load callback; consentForm holds the most
	 * recently loaded form.
	 */
	private ConsentForm consentForm;
	private ConsentInformation consentInformation;

	/**
	 * Clears stored consent state with reset, then requests a fresh update with the under-age tag
	 * off; showConsentForm runs only when the update succeeds and a form is available. Update
	 * failures are ignored.
	 */
	public void showPrivacy(View view) {

		ConsentRequestParameters params = new ConsentRequestParameters
				.ConsentRequestParamsBuilder()
				.setTagForUnderAgeOfConsent(false)
				.build();

		consentInformation = ConsentManager.getConsentInformation(this);
		consentInformation.reset();
		consentInformation.requestConsentInfoUpdate(
				this, params, new ConsentInformation.ConsentUpdateListener() {
					@Override
					public void onConsentInfoUpdated() {
						if (consentInformation.isConsentFormAvailable()) {
							showConsentForm();
						}
					}
				},
				new ConsentInformation.ConsentFailureListener() {
					@Override
					public void onConsentInfoUpdateFailed(@NonNull ConsentFormError consentFormError) {
					}
				});
	}

	public void showProClock(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.
				parse("https://play.google.com/store/apps/details?id=sk.soltanor.digitalclockpro"));
		startActivity(intent);
	}

	/**
	 * ACTION_SHOW_TIMERS exists only from API 26, so on older devices this does nothing, matching
	 * the invisible timers button.
	 */
	public void showTimers(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent target = new Intent(AlarmClock.ACTION_SHOW_TIMERS);

			target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(target);
		}
	}
}
