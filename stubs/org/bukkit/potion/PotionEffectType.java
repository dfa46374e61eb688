// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW, CONFUSION, DAMAGE_RESISTANCE, REGENERATION, FIRE_RESISTANCE, LEVITATION, INVISIBILITY, NIGHT_VISION, SPEED,
    BLINDNESS
}
