package o8

typealias Timer = timer.ConnectionTimer
