/*
 * Keeps the Application given at construction in a public final field.
 */
package app.di;

import android.app.Application;

public class AppModule {
  public final Application application;

  public AppModule(Application application) {
    this.application = application;
  }
}
