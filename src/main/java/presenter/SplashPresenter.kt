/*
 * Fetches the CSV server list, parses it into VpnServer rows, swaps them into the table and
 * repairs the selection. Inside sync the steps run in order: request, parse, replace under a lock
 * on the DAO, then check the selection.
 */
package presenter

import android.content.Context
import android.util.Log
import api.ServerApi
import app.vpn.VpnServerDao
import entity.VpnServer
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import repository.CallRepository
import settings.SettingsStore
import settings.bestScored

/**
 * Syncs the VPN server list: fetches the CSV list from the server-list URL, replaces the stored
 * rows when at least one row was read (an error keeps the old rows), and selects the best-scored
 * server when none of the rows is selected. Runs on the IO scheduler.
 */
class SplashPresenter(
    context: Context,
    private val serverApi: ServerApi,
    private val http: OkHttpClient,
    private val dao: VpnServerDao,
    repository: CallRepository,
    private val settings: SettingsStore,
) {
    /**
     * Fire-and-forget: the subscription is not kept, so a started sync cannot be cancelled. A
     * failed request, a bad status or a missing body only reaches the warning log.
     */
    fun execute(p: Unit) {
        Completable.fromAction { sync() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.w("SplashPresenter", "Server list not synced", it) })
    }

    fun run(p: Unit) = execute(p)

    private fun sync() {
        val request = Request.Builder().url(serverApi.serverListUrl()).build()
        // use closes the response even when check throws; a 404, for example, fails with "HTTP
        // 404".
        val text = http.newCall(request).execute().use {
            check(it.isSuccessful) { "HTTP ${it.code}" }
            it.body!!.string()
        }
        // Skips lines that start with * or #, drops a trailing \r from CRLF lines, and keeps only
        // lines with at least 15 comma fields. parseRow fills the six optional fields with zero or
        // empty text when they are absent or cannot be parsed.
        val rows = text.lineSequence()
            .filterNot { it.startsWith("*") || it.startsWith("#") }
            .map { it.trimEnd('\r').split(',') }
            .filter { it.size >= 15 }
            .map { parseRow(it) }
            .toList()
        // An empty parse keeps the old rows instead of emptying the table.
        if (rows.isEmpty()) return
        // The splash and the main screen sync one after the other; one replacement at a time.
        synchronized(dao) {
            dao.deleteAll()
            dao.insertAll(*rows.toTypedArray())
        }
        // rows is non-empty at this point, so bestScored cannot return null here.
        if (rows.none { it.host == settings.selectedServer.get() }) {
            settings.selectedServer.set(rows.bestScored()!!.host)
        }
    }

    /**
     * HostName,IP,Score,Ping,Speed,CountryLong,CountryShort,NumVpnSessions,Uptime,TotalUsers,
     * TotalTraffic,LogType,Operator,Message,OpenVPN_ConfigData_Base64[,type,quality,lat,lon,city,region]
     */
    private fun parseRow(f: List<String>) = VpnServer(
        0, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14],
        f.getOrNull(15)?.toIntOrNull() ?: 0, f.getOrNull(16)?.toIntOrNull() ?: 0,
        f.getOrNull(17)?.toDoubleOrNull() ?: 0.0, f.getOrNull(18)?.toDoubleOrNull() ?: 0.0,
        f.getOrNull(19) ?: "", f.getOrNull(20) ?: "",
    )
}
