// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER,
    DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_PICKAXE, DIAMOND_SHOVEL, DIAMOND_HOE,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
