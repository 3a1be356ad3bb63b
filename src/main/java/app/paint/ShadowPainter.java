/*
 * Holds the paints, path and gradient stop tables used to draw shadows. The constructor sets black
 * as the base color through applyColor, which builds three copies of one color with falling alpha
 * and gives the strongest to shadowPaint.
 */
package app.paint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {

    public static final int[] keyColors = new int[3];
    public static final float[] keyStops = {0f, .5f, 1f};

    public static final int[] ambientColors = new int[4];
    /**
     * Two stops share position 0, so this table has four entries to pair with the four
     * ambientColors slots.
     */
    public static final float[] ambientStops = {0f, 0f, .5f, 1f};

    public int alphaStart;
    public int alphaMid;
    public int alphaEnd;

    public final Path path = new Path();

    public Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint blurPaint;
    public final Paint copyPaint;

    public ShadowPainter() {
        applyColor(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        // Copying blurPaint gives copyPaint the same dither flag and fill style.
        copyPaint = new Paint(blurPaint);
    }

    // Derives the start, middle and end colors from one base color with fixed alpha values.
    public void applyColor(int color) {
        // setAlphaComponent keeps the red, green and blue and replaces only the alpha (0–255), so
        // black becomes alpha 68 here, 20 for the middle and 0 for the end.
        alphaStart = ColorUtils.setAlphaComponent(color, 68);
        alphaMid = ColorUtils.setAlphaComponent(color, 20);
        alphaEnd = ColorUtils.setAlphaComponent(color, 0);
        shadowPaint.setColor(alphaStart);
    }
}
