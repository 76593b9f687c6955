/*
 * Shows a color picker dialog with a color wheel, a hex text field, an alpha seek bar and swatches
 * for the new and starting colors. createContentView reads the starting color and flags from the
 * arguments and wires listeners so the wheel, hex text and seek bar keep one another in step. On
 * the positive button the base class collects the wheel's color through getResultExtras as the
 * result.
 */
package sk.soltanor.digitalclock;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;

public class ColorWheelDialogFragment extends SimpleDialogFragment<ColorWheelDialogFragment> {
    private ColorWheelView colorWheel;
    private EditText hexEditText;
    private ImageView newColorView;
    private ImageView oldColorView;
    private SeekBar alphaSeekBar;
    private View transparencyBox;

    public static ColorWheelDialogFragment newInstance() {
        return new ColorWheelDialogFragment();
    }

    public static int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    // Size the dialog to 85% of the screen width
    @Override
    public void onStart() {
        super.onStart();

        // The dialog may be absent, so it is checked before the window is sized; for example a
        // 1080-pixel-wide screen gives a 918-pixel dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout((int) (getScreenWidth(getActivity()) * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected View createContentView(Bundle savedInstanceState) {
        final View content = inflateLayout(R.layout.simpledialogfragment_color_wheel);

        colorWheel = content.findViewById(R.id.colorWheel);
        transparencyBox = content.findViewById(R.id.transparencyBox);
        alphaSeekBar = content.findViewById(R.id.alpha);
        hexEditText = content.findViewById(R.id.hexEditText);
        newColorView = content.findViewById(R.id.colorNew);
        oldColorView = content.findViewById(R.id.colorOld);
        View hexLayout = content.findViewById(R.id.hexLayout);

        // The starting color falls back to the wheel's default when no color argument was set,
        // while oldColor then reads as 0; its swatch is hidden below in that case.
        int initializeToColor = getArguments().getInt("SimpleColorWheelDialogcolor", ColorWheelView.DEFAULT_COLOR);
        int oldColor = getArguments().getInt("SimpleColorWheelDialogcolor");
        // Without alpha the top byte is forced to 0xff, so both colors are fully opaque; for
        // example 0x0016d316 becomes 0xff16d316.
        if (!getArguments().getBoolean("SimpleColorWheelDialogalpha")) {
            initializeToColor |= 0xff000000;
            oldColor |= 0xff000000;
        }
        colorWheel.setColor(initializeToColor);
        newColorView.setImageDrawable(new ColorDrawable(initializeToColor));
        alphaSeekBar.setMax(255);
        // The seek bar measures transparency, not opacity: progress is 255 minus alpha, so an
        // opaque color sits at 0 and alpha 0x80 (128) sits at 127.
        alphaSeekBar.setProgress(255 - Color.alpha(initializeToColor));
        // Only the low 24 bits are shown as six hex digits; alpha lives on the seek bar.
        hexEditText.setText(String.format("%06X", initializeToColor & 0xFFFFFF));

        hexLayout.setVisibility(getArguments().getBoolean("SimpleColorWheelDialognoHex") ? View.GONE : View.VISIBLE);
        oldColorView.setVisibility(getArguments().containsKey("SimpleColorWheelDialogcolor") ? View.VISIBLE : View.GONE);
        oldColorView.setImageDrawable(new ColorDrawable(oldColor));
        final int previousColor = oldColor;
        oldColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorWheel.setColor(previousColor);
                alphaSeekBar.setProgress(255 - Color.alpha(previousColor));
            }
        });

        hexEditText.addTextChangedListener(hexTextWatcher);
        colorWheel.setOnColorChangeListener(new ColorWheelView.OnColorChangeListener() {
            @Override
            public void onColorChanged(int color) {
                // The watcher is detached while the text is rewritten, so this update does not
                // feed back into the wheel through afterTextChanged.
                hexEditText.removeTextChangedListener(hexTextWatcher);
                hexEditText.setText(String.format("%06X", color & 0xFFFFFF));
                hexEditText.addTextChangedListener(hexTextWatcher);
                newColorView.setImageDrawable(new ColorDrawable(color));
            }
        });

        transparencyBox.setVisibility(!getArguments().getBoolean("SimpleColorWheelDialogalpha") ? View.GONE : View.VISIBLE);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are applied; programmatic setProgress calls come with the wheel
                // already set to the matching color.
                if (fromUser) {
                    colorWheel.setColorAlpha(255 - progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return content;
    }

    private final TextWatcher hexTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Builds the color from the seek bar's alpha in the top byte plus the typed hex
                // value, so progress 0 and "00FF00" give 0xFF00FF00. Text that is not valid hex
                // throws and is ignored, leaving the wheel unchanged.
                int color = ((255 - alphaSeekBar.getProgress()) << 24) + (int) Long.parseLong(editable.toString(), 16);
                // The wheel does not notify here, so the text being typed is not rewritten.
                colorWheel.updateColor(color, false);
                newColorView.setImageDrawable(new ColorDrawable(color));
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }
    };

    @Override
    protected Bundle getResultExtras(int resultCode) {
        Bundle extras = new Bundle();
        // The result uses the same key as the initial color argument and carries the wheel's
        // current color, including alpha.
        extras.putInt("SimpleColorWheelDialogcolor", colorWheel.getColor());
        return extras;
    }

    public ColorWheelDialogFragment setAlphaEnabled(boolean alphaEnabled) {
        return putBooleanArgument("SimpleColorWheelDialogalpha", alphaEnabled);
    }

    public ColorWheelDialogFragment setInitialColor(@ColorInt int color) {
        return putIntArgument("SimpleColorWheelDialogcolor", color);
    }
}
