// Adapter: androidx IconCompat under its obfuscated members (type b, object c, resource id f).
package k.i.c.b;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import java.lang.reflect.Method;

/**
 * Fields b, c and f are copies set once by the static b(Resources, String, int), so changing them
 * does not affect d() or g(), unlike androidx, where those fields back both calls.
 */
public class IconCompat {
    private final androidx.core.graphics.drawable.IconCompat icon;
    public int b;
    public Object c;
    public int f;

    private IconCompat(androidx.core.graphics.drawable.IconCompat icon) {
        this.icon = icon;
    }

    public static IconCompat b(Resources res, String pkg, int id) {
        IconCompat result = new IconCompat(androidx.core.graphics.drawable.IconCompat.createWithResource(res, pkg, id));
        result.b = result.icon.getType();
        result.c = res.getResourceName(id);
        result.f = id;
        return result;
    }

    public String d() {
        return icon.getResPackage();
    }

    public Icon g(Context context) {
        return icon.toIcon(context);
    }

    public static Bitmap a(Bitmap adaptive, boolean addShadow) {
        try {
            Method m = androidx.core.graphics.drawable.IconCompat.class.getDeclaredMethod("createLegacyIconFromAdaptiveIcon", Bitmap.class, boolean.class);
            m.setAccessible(true);
            return (Bitmap) m.invoke(null, adaptive, addShadow);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
