// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** One world: its blocks (AIR where nothing is set), its entities, and the particles and sounds played in it. */
public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final Server server;

    public World(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(new Location(this, x, y, z, 0, 0)));
    }

    /** The live list: a new entity adds itself. */
    public List<Entity> getEntities() {
        return entities;
    }

    /** One entry a spawnParticle call, kept until the host clears it. */
    public List<Particle> getParticles() {
        return particles;
    }

    /** One entry a sound played, kept until the host clears it. */
    public List<Sound> getSounds() {
        return sounds;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ, double extra) {
        particles.add(particle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public Item dropItem(Location location, ItemStack item) {
        return new Item(location, item);
    }

    /** The entities whose bounding box meets the box of these half-sizes around the location. */
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            double halfWidth = entity.getWidth() / 2;
            if (Math.abs(at.getX() - location.getX()) <= x + halfWidth
                && Math.abs(at.getZ() - location.getZ()) <= z + halfWidth
                && at.getY() <= location.getY() + y && at.getY() + entity.getHeight() >= location.getY() - y) {
                found.add(entity);
            }
        }
        return found;
    }
}
