/*
 * Adds a states Subject that callers can both push to and subscribe to.
 */
package app.domain

import io.reactivex.subjects.Subject
import repository.CallRepository

interface VpnStateSource : CallRepository {
    val states: Subject<State>

    enum class State { CONNECTED, CONNECTING, DISCONNECTED }
}
