// Stand-in for OpenVPN for Android's management interface: how the screens stop a running VPN.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    boolean stopVPN(boolean replaceConnection);
}
