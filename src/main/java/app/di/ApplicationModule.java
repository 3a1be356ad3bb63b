/*
 * Adds nothing to AppModule; it only forwards the Application to the superclass constructor.
 */
package app.di;

import android.app.Application;

public class ApplicationModule extends AppModule {
  public ApplicationModule(Application application) {
    super(application);
  }
}
