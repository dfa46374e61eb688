// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/** An item stack lying in the world, named after its material. */
public class Item extends Entity {
    public Item(Location location, ItemStack itemStack) {
        super("Item " + itemStack.getType(), location);
    }
}
