/*
 * Names SplashPresenter as SyncVpnWorker; both refer to one class.
 */
package sync

typealias SyncVpnWorker = presenter.SplashPresenter
