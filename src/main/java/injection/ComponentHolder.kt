/*
 * Global slot for the app component; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package injection

import app.di.GeneratedAppComponent

object ComponentHolder {
    lateinit var component: GeneratedAppComponent
}
