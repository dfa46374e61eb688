// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit.event;

public abstract class Event {
    /** Only a damage event can be cancelled here. */
    public boolean isCancelled() {
        return false;
    }
}
