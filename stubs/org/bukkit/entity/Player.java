// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/** A player keeps the chat messages sent to it; an op has every permission, others none. */
public class Player extends LivingEntity implements CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private boolean op;
    private boolean sneaking;
    private int remainingAir = getMaximumAir();

    public Player(String name, Location location) {
        super(name, location);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** The live list of messages sent to this player. */
    public List<String> getMessages() {
        return messages;
    }

    /** Kept with the world's sounds. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        getWorld().playSound(location, sound, volume, pitch);
    }

    /** A Fireball or a Snowball at the eye, moving along the look direction. */
    public <T extends Entity> T launchProjectile(Class<T> type) {
        Location eye = getEyeLocation();
        Entity projectile = type == Fireball.class ? new Fireball(eye) : new Snowball(eye);
        projectile.setVelocity(eye.getDirection());
        return type.cast(projectile);
    }

    /**
     * Walks from the eye along the look direction: the first block not in the set (null meaning AIR
     * only) within the distance, else the block at the distance.
     */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location at = getEyeLocation();
        Vector step = at.getDirection().multiply(0.1);
        for (int i = 0; i < maxDistance * 10; i++, at.add(step)) {
            Material type = at.getBlock().getType();
            if (transparent == null ? type != Material.AIR : !transparent.contains(type)) {
                return at.getBlock();
            }
        }
        return at.getBlock();
    }

    public int getRemainingAir() {
        return remainingAir;
    }

    public void setRemainingAir(int remainingAir) {
        this.remainingAir = remainingAir;
    }

    public int getMaximumAir() {
        return 300;
    }
}
