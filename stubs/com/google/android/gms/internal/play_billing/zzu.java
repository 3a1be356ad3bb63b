// Stand-in for Google Play Billing: its internal immutable lists.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzu {
    public static <E> List<E> zzl() {
        return Collections.emptyList();
    }

    public static <E> List<E> zzk(Collection<E> items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
