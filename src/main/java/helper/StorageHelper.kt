/*
 * Implements AlarmScheduler with no body and does not keep the context argument.
 */
package helper

import alarm.AlarmScheduler
import android.content.Context

class StorageHelper(context: Context) : AlarmScheduler
