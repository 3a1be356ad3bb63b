package app.domain

import repository.CallRepository

interface VpnStateSource : CallRepository {
    val states: za.c_2<State>

    enum class State { CONNECTED, CONNECTING, DISCONNECTED }
}
