/*
 * Spawns element-themed particle bursts at a location. Each method takes the location's world and
 * calls spawnParticle with a fixed particle type and extra value, passing the caller's count and
 * per-axis spread offsets through unchanged. The methods are stateless and independent, except
 * that the heart method fixes count and spread itself.
 */
package com.dradevik.elementalcraft.utils;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;

// 粒子效果工具类
public class ElementalParticle {

    public static void displayAirParticles(Location location, int count, double offsetX, double offsetY, double offsetZ) {
        // 使用 CLOUD 粒子表示空气
        World world = location.getWorld();
        // The final 0.1 is the extra value, which for these particles acts as their speed.
        world.spawnParticle(Particle.CLOUD, location, count, offsetX, offsetY, offsetZ, 0.1);
    }

    public static void displayWaterParticles(Location location, int count, double offsetX, double offsetY, double offsetZ) {
        World world = location.getWorld();
        world.spawnParticle(Particle.WATER_SPLASH, location, count, offsetX, offsetY, offsetZ, 0.1);
    }

    public static void displayFireParticles(Location location, int count, double offsetX, double offsetY, double offsetZ) {
        World world = location.getWorld();
        world.spawnParticle(Particle.FLAME, location, count, offsetX, offsetY, offsetZ, 0.1);
    }

    public static void displayIceParticles(Location location, int count, double offsetX, double offsetY, double offsetZ) {
        // 使用无速度的 CLOUD 粒子表示冰
        World world = location.getWorld();
        // Same particle as air; only the extra value, 0 versus 0.1, tells the two apart.
        world.spawnParticle(Particle.CLOUD, location, count, offsetX, offsetY, offsetZ, 0);
    }

    public static void displayShadowParticles(Location location, int count, double offsetX, double offsetY, double offsetZ) {
        World world = location.getWorld();
        // 0.02 makes the smoke drift far slower than the 0.1 used by the other elements.
        world.spawnParticle(Particle.SMOKE_NORMAL, location, count, offsetX, offsetY, offsetZ, 0.02);
    }

    public static void displayEarthParticles(Location location, int count, double offsetX, double offsetY, double offsetZ) {
        World world = location.getWorld();
        world.spawnParticle(Particle.CRIT, location, count, offsetX, offsetY, offsetZ, 0.1);
    }

    public static void displayHeartEffect(Location location) {
        World world = location.getWorld();
        // Ten hearts with spread 0.5 on each axis; callers cannot change the count or spread.
        world.spawnParticle(Particle.HEART, location, 10, 0.5, 0.5, 0.5, 0.1);
    }
}
