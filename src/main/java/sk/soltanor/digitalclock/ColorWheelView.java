/*
 * hsv holds the chosen hue, saturation and value and drives all drawing, while color holds the
 * full ARGB value that getColor returns and whose alpha touches keep. onSizeChanged fixes the ring
 * and square geometry that onDraw and onTouchEvent both read, so positions mean nothing before the
 * first layout. Every change goes through show, which stores the colour, asks for a redraw and,
 * when told to, calls the listener after storing, so getColor inside the callback already returns
 * the new value.
 */
package sk.soltanor.digitalclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An HSV colour wheel: a hue ring around a saturation/value square, with a mark on the chosen hue
 * and one on the chosen saturation and value. A touch on the ring sets the hue, a touch in the
 * square sets saturation and value; the alpha is kept.
 */
public class ColorWheelView extends View {
    public static final int DEFAULT_COLOR = 0xffff0000;

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint squarePaint = new Paint();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];
    private int color;
    private OnColorChangeListener listener;
    private float centerX, centerY, outerRadius, ringWidth, squareHalf;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture, so a drag that starts on the
     * ring keeps changing the hue even when it crosses the square.
     */
    private boolean touchingRing;

    public ColorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.WHITE);
        updateColor(DEFAULT_COLOR, false);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        updateColor(color, true);
    }

    public void setColorAlpha(int alpha) {
        // Goes through show rather than updateColor, so hsv and the chosen hue stay as they are
        // and only the top byte changes, e.g. alpha 0x80 with 0xff16d316 gives 0x8016d316.
        show((alpha << 24) | (color & 0xffffff), true);
    }

    /**
     * Shows the colour, and tells the listener only when notify is true.
     */
    public void updateColor(int color, boolean notify) {
        Color.colorToHSV(color, hsv);
        show(color, notify);
    }

    /**
     * Keeps hsv as it is, so a hue stays chosen while saturation or value is 0.
     */
    private void show(int color, boolean notify) {
        this.color = color;
        invalidate();
        if (notify && listener != null) {
            listener.onColorChanged(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec alone decides the size around a preferred 280dp, and the height is set
        // equal, so the view is always square.
        int size = resolveSize((int) (280 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2f;
        centerY = h / 2f;
        outerRadius = Math.min(w, h) / 2f;
        // For a 280px view: outerRadius 140, ringWidth 21, and squareHalf 119 × 0.65 ≈ 77.35,
        // whose corners lie about 109px from the centre, inside the ring's inner edge at 119.
        ringWidth = outerRadius * 0.15f;
        // The square stays inside the ring's inner edge with a margin.
        squareHalf = (outerRadius - ringWidth) * 0.65f;
        ringPaint.setStrokeWidth(ringWidth);
        // With null positions the seven colours are spread evenly from the positive x axis, one
        // every 60 degrees, matching HSV hues 0, 60 … 300 and closing back on red at 360.
        ringPaint.setShader(new SweepGradient(centerX, centerY, HUES, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ringRadius = outerRadius - ringWidth / 2;
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);

        float left = centerX - squareHalf, top = centerY - squareHalf;
        float right = centerX + squareHalf, bottom = centerY + squareHalf;
        int hue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        // White-to-hue across, multiplied by white-to-black down: the top left is white, the top
        // right the pure hue and the bottom black, the same saturation and value layout that
        // onTouchEvent reads and the second mark uses.
        squarePaint.setShader(new ComposeShader(
                new LinearGradient(left, 0, right, 0, Color.WHITE, hue, Shader.TileMode.CLAMP),
                new LinearGradient(0, top, 0, bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
                PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(left, top, right, bottom, squarePaint);

        double angle = Math.toRadians(hsv[0]);
        canvas.drawCircle(centerX + ringRadius * (float) Math.cos(angle),
                centerY + ringRadius * (float) Math.sin(angle), ringWidth / 2, markPaint);
        canvas.drawCircle(left + 2 * squareHalf * hsv[1], bottom - 2 * squareHalf * hsv[2],
                ringWidth / 3, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean inSquare = Math.abs(dx) <= squareHalf && Math.abs(dy) <= squareHalf;
            // A press outside both the square and the outer circle returns false, so the view gets
            // none of that gesture's later events; a press in the gap between square and ring
            // counts as the ring.
            if (!inSquare && Math.hypot(dx, dy) > outerRadius) {
                return false;
            }
            touchingRing = !inSquare;
        }
        if (touchingRing) {
            // Screen y grows downwards, so the angle runs clockwise as the ring's hues do.
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        } else {
            // Clamped so a drag past the square's edges pins at 0 or 1; with squareHalf 100, dx 50
            // gives saturation 150 / 200 = 0.75, and dy −100 gives value 1.
            hsv[1] = Math.max(0f, Math.min(1f, (dx + squareHalf) / (2 * squareHalf)));
            hsv[2] = Math.max(0f, Math.min(1f, (squareHalf - dy) / (2 * squareHalf)));
        }
        show(Color.HSVToColor(Color.alpha(color), hsv), true);
        return true;
    }
}
