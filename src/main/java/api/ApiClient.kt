/*
 * Wraps only the Context passed in, readable as context, with no behavior.
 */
package api

import android.content.Context

class ApiClient(val context: Context)
