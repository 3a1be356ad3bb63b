/*
 * Room entity whose public fields map one-to-one to columns of the same name. Its getters are
 * aliases: four return countryLong, one returns countryShort, and two return config. The
 * credential getters ignore the row entirely.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One row of the server list, as VpnServerDao_Impl stores and reads it. */
@Entity(tableName = "VpnServer")
public class VpnServer {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String host, ip, score, ping, speed, countryLong, countryShort, numVpnSessions, uptime,
            totalUsers, totalTraffic, logType, operator, message, config;
    /**
     * Primitive fields back the NOT NULL columns and default to 0 or 0.0 in the empty constructor.
     */
    public int type, quality;
    public double lat, lon;
    public String city, region;

    /** No server: every text is null, so a caller decoding the config shows its error toast. */
    public VpnServer() {
    }

    /**
     * Arguments are positional, in the same order as the table's columns. Swapping two String
     * arguments still compiles but stores each value in the wrong field.
     */
    public VpnServer(long id, String host, String ip, String score, String ping, String speed,
                     String countryLong, String countryShort, String numVpnSessions, String uptime,
                     String totalUsers, String totalTraffic, String logType, String operator,
                     String message, String config, int type, int quality, double lat, double lon,
                     String city, String region) {
        this.id = id;
        this.host = host;
        this.ip = ip;
        this.score = score;
        this.ping = ping;
        this.speed = speed;
        this.countryLong = countryLong;
        this.countryShort = countryShort;
        this.numVpnSessions = numVpnSessions;
        this.uptime = uptime;
        this.totalUsers = totalUsers;
        this.totalTraffic = totalTraffic;
        this.logType = logType;
        this.operator = operator;
        this.message = message;
        this.config = config;
        this.type = type;
        this.quality = quality;
        this.lat = lat;
        this.lon = lon;
        this.city = city;
        this.region = region;
    }

    /**
     * getName, getLocationName, getCountry and getServer all return the same countryLong text.
     */
    public String getName() { return countryLong; }
    public String getLocationName() { return countryLong; }
    public String getCountry() { return countryLong; }
    public String getServer() { return countryLong; }
    public String getCountryCode() { return countryShort; }
    /** The Base64 .ovpn text. */
    public String getConfigData() { return config; }
    /**
     * Returns the same config text as getConfigData.
     */
    public String getCertificate() { return config; }
    /** Public list servers take the shared default login. */
    public String getUsername() { return "vpn"; }
    public String getPassword() { return "vpn"; }
}
