// Adapter: androidx ColorUtils under its obfuscated name.
package f0;

import androidx.core.graphics.ColorUtils;

public final class a_2 {
    public static int f(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
