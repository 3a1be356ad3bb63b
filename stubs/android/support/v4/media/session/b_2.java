// Adapter: dagger's outlined "<class> must be set" message builder.
package android.support.v4.media.session;

public final class b_2 {
  public static String n(Class<?> c, StringBuilder sb, String s) {
    return sb.append(c.getCanonicalName()).append(s).toString();
  }
}
