// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Entity {
    public Snowball(Location location) {
        super("Snowball", location);
    }
}
