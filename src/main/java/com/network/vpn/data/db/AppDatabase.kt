/*
 * Room database at schema version 1 whose only entity is VpnServer, reached through
 * vpnServerDao().
 */
package com.network.vpn.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.vpn.VpnServerDao
import entity.VpnServer

@Database(
    entities = [VpnServer::class],
    version = 1
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun vpnServerDao(): VpnServerDao
}
