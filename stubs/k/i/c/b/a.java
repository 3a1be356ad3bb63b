// Adapter: the fields of androidx ShortcutInfoCompat under its obfuscated name.
package k.i.c.b;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

public class a {
    public Context a;
    public String b;
    public Intent[] c;
    public CharSequence d;
    public IconCompat e;
    public PersistableBundle f;
}
