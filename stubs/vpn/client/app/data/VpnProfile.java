// Stand-in for strongSwan's VpnProfile: only the id and the name that the shortcut screen reads.
package vpn.client.app.data;

import java.util.UUID;

public class VpnProfile {
    public UUID id = UUID.randomUUID();
    public String name;
}
