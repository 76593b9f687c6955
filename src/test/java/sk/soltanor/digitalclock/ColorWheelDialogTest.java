/*
 * Robolectric tests of the colour dialog that Setup opens from its colour buttons. Each test opens
 * the dialog with a click, edits the hex field or touches the wheel and the alpha bar, and then
 * checks AppSettings, the stored preference and the views.
 */
package sk.soltanor.digitalclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorWheelDialogTest {
    private Setup setup;

    @Before
    public void setUp() {
        AppSettings.appContext = RuntimeEnvironment.getApplication();
        SettingsStore.loadSettings();
        setup = Robolectric.buildActivity(Setup.class).setup().get();
    }

    private AlertDialog open(int buttonId) {
        setup.findViewById(buttonId).performClick();
        // The click only queues the dialog fragment's transaction; idling the main looper runs it,
        // so the dialog exists afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private int stored(String key) {
        return setup.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE).getInt(key, 0);
    }

    @Test
    public void typedClockColourIsStoredAndShown() {
        AlertDialog dialog = open(R.id.btnColor);
        EditText hex = dialog.findViewById(R.id.hexEditText);
        // The field shows the stored clock colour as six uppercase hex digits, without alpha.
        assertEquals("16D316", hex.getText().toString());

        hex.setText("FF0000");
        ok(dialog);
        // Typed RGB comes back opaque, with alpha FF added.
        assertEquals(0xFFFF0000, AppSettings.myColor);
        assertEquals(0xFFFF0000, stored("myColor"));
        assertEquals(0xFFFF0000, ((ColorDrawable) setup.findViewById(R.id.btnColor).getBackground()).getColor());
    }

    @Test
    public void typedBackgroundColourIsStoredDarkened() {
        AlertDialog dialog = open(R.id.btnBgColor);
        ((EditText) dialog.findViewById(R.id.hexEditText)).setText("336699");
        ok(dialog);
        // The expected background has each channel halved, rounding up: 0x33 (51) to 0x1A (26),
        // 0x66 (102) to 0x33 (51), 0x99 (153) to 0x4D (77).
        assertEquals(0xFF1A334D, AppSettings.myBgColor);
        assertEquals(0xFF1A334D, stored("myBgColor"));
    }

    @Test
    public void wheelSwatchAndAlphaBarChangeTheColour() {
        AlertDialog dialog = open(R.id.btnColor);
        ColorWheelView wheel = dialog.findViewById(R.id.colorWheel);
        EditText hex = dialog.findViewById(R.id.hexEditText);
        hex.setText("");
        hex.setText("zz");
        // Empty and non-hex text leave the wheel on the stored colour.
        assertEquals(0xff16d316, wheel.getColor());

        // The top of the ring is hue 270, a violet.
        float x = wheel.getWidth() / 2f;
        // The ring is the outer 15% of the radius, which is the top 7.5% of a square view, so 4%
        // of the height lands on the ring straight above the centre.
        float y = wheel.getHeight() * 0.04f;
        touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        touch(wheel, MotionEvent.ACTION_UP, x, y);
        float[] hsv = new float[3];
        Color.colorToHSV(wheel.getColor(), hsv);
        assertEquals(270f, hsv[0], 1f);
        assertEquals(String.format("%06X", wheel.getColor() & 0xFFFFFF), hex.getText().toString());

        // The old-colour swatch puts back the colour the dialog opened with.
        dialog.findViewById(R.id.colorOld).performClick();
        assertEquals(0xff16d316, wheel.getColor());

        SeekBar alpha = dialog.findViewById(R.id.alpha);
        float barY = alpha.getHeight() / 2f;
        // Dragging the bar from its right end to the middle must lower the alpha while the RGB
        // bits stay the same.
        touch(alpha, MotionEvent.ACTION_DOWN, alpha.getWidth() - 1, barY);
        touch(alpha, MotionEvent.ACTION_MOVE, alpha.getWidth() / 2f, barY);
        touch(alpha, MotionEvent.ACTION_UP, alpha.getWidth() / 2f, barY);
        assertTrue(Color.alpha(wheel.getColor()) < 255);
        assertEquals(0x16d316, wheel.getColor() & 0xFFFFFF);
    }
}
