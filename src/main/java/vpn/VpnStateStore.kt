/*
 * Declares a class with no body whose constructor takes preferences and a context but stores
 * neither.
 */
package vpn

import android.content.Context
import app.preferences.AppModule

class VpnStateStore(
    preferences: AppModule,
    context: Context,
)
