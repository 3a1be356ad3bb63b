// Adapter: Calldorado's shrunk log call, handed on to the app's Logger.
package ads;

public final class lzO {
  public static void DAG(String tag, String msg) {
    Logger.log(tag, msg);
  }
}
