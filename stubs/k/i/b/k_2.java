// Adapter: androidx NotificationCompat.Builder under its obfuscated name and members.
package k.i.b;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class k_2 extends NotificationCompat.Builder {
    /** Priority, applied by {@link #b()}. */
    public int h;
    /** Holds the small icon and the flags, applied by {@link #b()}. */
    public final Notification w = new Notification();

    public k_2(Context context, String channelId) {
        super(context, channelId);
    }

    public k_2 e(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    public k_2 d(CharSequence text) {
        setContentText(text);
        return this;
    }

    public void f(int mask, boolean value) {
        w.flags = value ? w.flags | mask : w.flags & ~mask;
    }

    public Notification b() {
        setSmallIcon(w.icon);
        setPriority(h);
        Notification n = build();
        n.flags |= w.flags;
        return n;
    }
}
