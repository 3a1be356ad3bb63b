// Adapter: Kotlin's null checks (kotlin.jvm.internal.Intrinsics) under the name the app was built against.
package a3;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
    public static void i(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void h(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
