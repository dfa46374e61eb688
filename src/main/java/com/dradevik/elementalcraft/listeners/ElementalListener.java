/*
 * Gives diamond tools and armor elemental powers: custom model data from 1000 to 6999 picks one of
 * six elements, air, water, fire, ice, shadow or earth, in blocks of 1000. Four Bukkit event
 * handlers share one lookup path: they check the item's material, then read its element with
 * getElementType, then switch on the element string. Melee hits with an elemental tool add on-hit
 * effects. Right clicks, and sneaking clicks, fire area abilities guarded by a per-player
 * cooldown. A worn chestplate changes incoming damage, and starting to sneak in a helmet triggers
 * an aura. The usingAbility flag stops an ability's own damage calls from being treated as melee
 * hits.
 */
package com.dradevik.elementalcraft.listeners;

import com.dradevik.elementalcraft.ElementalCraftPlugin;
import com.dradevik.elementalcraft.utils.ElementalEffect;
import com.dradevik.elementalcraft.utils.ElementalParticle;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

/**
 * Cooldown timestamps and the usingAbility flag live in instance fields, so one instance must
 * receive all four events for the cooldown and the melee skip to work.
 */
public class ElementalListener implements Listener {
    
    private final ElementalCraftPlugin plugin;
    /**
     * One last-use time in milliseconds per player UUID, shared by every element and by both the
     * right-click and sneak-left-click abilities, so using any of them blocks all of them. Entries
     * are overwritten on each use and never removed.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Read by isOnCooldown, which scales it to milliseconds to compare against the stored
     * timestamps.
     */
    private final int COOLDOWN_SECONDS = 3;
    /**
     * One generator serves every random roll here: heart steal, freeze, fling angles and particle
     * scatter.
     */
    private final Random random = new Random();
    /**
     * Rolled only when a fire-weapon hit lands on a Player; a roll of 0.15 or higher steals
     * nothing.
     */
    private final double HEART_STEAL_CHANCE = 0.15; // 15% chance to steal a heart
    // True while an ability runs: its damage calls raise the attack event too, but are no melee hits.
    private boolean usingAbility;
    
    public ElementalListener(ElementalCraftPlugin plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Checks if an item is an elemental item based on custom model data
     */
    private boolean isElementalItem(ItemStack item) {
        // Both checks must pass before getItemMeta is trusted; an item with no meta is never
        // elemental.
        if (item == null || !item.hasItemMeta()) {
            return false;
        }
        
        ItemMeta meta = item.getItemMeta();
        // getCustomModelData is only meaningful when this flag is set, so getElementType depends
        // on this guard before it reads the value.
        if (!meta.hasCustomModelData()) {
            return false;
        }
        
        // Model data alone is not enough: the item must also be one of the diamond tools or armor
        // pieces below.
        return isElementalTool(item) || isElementalArmor(item);
    }
    
    /**
     * Checks if an item is an elemental tool (sword, axe, pickaxe, etc.)
     */
    private boolean isElementalTool(ItemStack item) {
        // Checks the material only, not the model data, so a plain diamond sword with meta passes;
        // callers then use getElementType, whose null result rejects such items.
        if (item == null || !item.hasItemMeta()) {
            return false;
        }
        
        Material type = item.getType();
        // Exactly five diamond tool types count; netherite or iron tools never do.
        return type == Material.DIAMOND_SWORD || 
               type == Material.DIAMOND_AXE || 
               type == Material.DIAMOND_PICKAXE || 
               type == Material.DIAMOND_SHOVEL || 
               type == Material.DIAMOND_HOE;
    }
    
    /**
     * Checks if an item is elemental armor
     */
    private boolean isElementalArmor(ItemStack item) {
        // Same material-only test as isElementalTool; model data is checked later by
        // getElementType through isElementalItem.
        if (item == null || !item.hasItemMeta()) {
            return false;
        }
        
        Material type = item.getType();
        // The four diamond armor pieces; only the chestplate and helmet are read by the handlers
        // below.
        return type == Material.DIAMOND_HELMET || 
               type == Material.DIAMOND_CHESTPLATE || 
               type == Material.DIAMOND_LEGGINGS || 
               type == Material.DIAMOND_BOOTS;
    }
    
    /**
     * Get the elemental type of an item based on CustomModelData
     */
    private String getElementType(ItemStack item) {
        // Null here covers empty stacks, wrong materials and items without model data, so every
        // caller can treat null as "not elemental".
        if (!isElementalItem(item)) {
            return null;
        }
        
        // Each element owns a block of 1000 values, lower bound inclusive and upper bound
        // exclusive; for example 3250 gives "fire" and 6999 gives "earth".
        int modelData = item.getItemMeta().getCustomModelData();
        
        // CustomModelData ranges for each element
        if (modelData >= 1000 && modelData < 2000) return "air";
        if (modelData >= 2000 && modelData < 3000) return "water";
        if (modelData >= 3000 && modelData < 4000) return "fire";
        if (modelData >= 4000 && modelData < 5000) return "ice";
        if (modelData >= 5000 && modelData < 6000) return "shadow";
        if (modelData >= 6000 && modelData < 7000) return "earth";
        
        // Values below 1000 or 7000 and above, for example 999 or 7000, match no block and give
        // null.
        return null;
    }
    
    /**
     * Sets the cooldown for a player's ability
     */
    private void setCooldown(Player player) {
        // Stores the current time; the window is measured from this moment, so calling it again
        // restarts the full three seconds.
        cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
    }
    
    /**
     * Checks if a player is on cooldown for abilities
     */
    private boolean isOnCooldown(Player player) {
        // A player who has never used an ability has no entry and is never on cooldown.
        if (!cooldowns.containsKey(player.getUniqueId())) {
            return false;
        }
        
        long lastUsed = cooldowns.get(player.getUniqueId());
        long cooldownTime = COOLDOWN_SECONDS * 1000L;
        
        // Strictly less than: with a last use at 10000 ms, a click at 12500 ms (difference 2500)
        // is blocked, but one at 13000 ms (difference 3000) is allowed.
        return System.currentTimeMillis() - lastUsed < cooldownTime;
    }
    
    /**
     * Handle melee attack effects with elemental weapons
     */
    @EventHandler(ignoreCancelled = true)
    public void onElementalAttack(EntityDamageByEntityEvent event) {
        // Skip if the damager is not a player, or an ability of the player deals the damage
        if (!(event.getDamager() instanceof Player) || usingAbility) {
            return;
        }
        
        Player player = (Player) event.getDamager();
        // The main-hand item is taken as the weapon even if the hit came from the off hand; an
        // item lacking model data passes isElementalTool but is dropped by the null element check
        // below.
        ItemStack item = player.getInventory().getItemInMainHand();
        
        // Skip if not holding an elemental tool
        if (!isElementalTool(item)) {
            return;
        }
        
        String element = getElementType(item);
        if (element == null) {
            return;
        }
        
        // Each element has different effects when attacking
        switch (element) {
            // Example: an 8.0 hit becomes 10.0 after the 1.25 multiplier, and the push is added to
            // the target's current velocity rather than replacing it.
            case "air":
                // Push entities back and deal extra damage
                if (event.getEntity() instanceof LivingEntity) {
                    LivingEntity target = (LivingEntity) event.getEntity();
                    
                    // getDirection is a unit vector, so the push is 1.5 blocks per tick along
                    // where the attacker looks, including its vertical part when looking up or
                    // down.
                    Vector knockback = player.getLocation().getDirection().multiply(1.5);
                    target.setVelocity(target.getVelocity().add(knockback));
                    
                    // Add extra damage
                    event.setDamage(event.getDamage() * 1.25);
                    
                    // Visual effect for air
                    ElementalParticle.displayAirParticles(target.getLocation().add(0, 1, 0), 20, 0.5, 0.5, 0.5);
                    target.getWorld().playSound(target.getLocation(), Sound.ENTITY_PHANTOM_FLAP, 0.8f, 1.5f);
                }
                break;
                
            // The wielder regenerates only when the block at their feet is water; the splash on
            // the target happens either way.
            case "water":
                // Water weapons heal the wielder while standing in water
                if (player.getLocation().getBlock().getType() == Material.WATER) {
                    ElementalEffect.applyRegenerationEffect(player, 100, 1);
                    ElementalParticle.displayWaterParticles(player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5);
                }
                
                if (event.getEntity() instanceof LivingEntity) {
                    LivingEntity target = (LivingEntity) event.getEntity();
                    ElementalParticle.displayWaterParticles(target.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5);
                    target.getWorld().playSound(target.getLocation(), Sound.ENTITY_DROWNED_AMBIENT_WATER, 0.8f, 1.0f);
                }
                break;
                
            case "fire":
                // Fire weapons burn targets and have a chance to steal hearts
                if (event.getEntity() instanceof LivingEntity) {
                    LivingEntity target = (LivingEntity) event.getEntity();
                    // Fire ticks count game ticks, so 100 is five seconds at the normal 20 ticks
                    // per second, and it replaces any burn time the target already had.
                    target.setFireTicks(100);
                    
                    // Chance to steal a heart from the target player
                    if (target instanceof Player && random.nextDouble() < HEART_STEAL_CHANCE) {
                        Player targetPlayer = (Player) target;
                        
                        // Target must keep at least one heart
                        double targetMaxHealth = targetPlayer.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
                        // Base values are read, so temporary attribute modifiers do not affect the
                        // 1-heart floor or the 20-heart cap.
                        double playerMaxHealth = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
                        
                        if (targetMaxHealth > 2.0) { // 2.0 = 1 heart
                            // Take health from target
                            targetPlayer.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(targetMaxHealth - 2.0);
                            
                            // Give health to attacker (if not at max)
                            if (playerMaxHealth < 40.0) { // 40.0 = 20 hearts cap
                                // Example: a 20.0 target drops to 18.0 and a 38.0 attacker rises
                                // to 40.0. An attacker already at 40.0 gains nothing and gets no
                                // message, yet the target still loses 2.0 and gets its message.
                                player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMaxHealth + 2.0);
                                player.sendMessage(ChatColor.RED + "You stole a heart container from " + targetPlayer.getName() + "!");
                            }
                            
                            // Sent whenever the target lost a heart; a target already at 2.0 loses
                            // nothing, and no message or effect is shown.
                            targetPlayer.sendMessage(ChatColor.RED + "You lost a heart container to " + player.getName() + "!");
                            
                            // Heart steal visual effect
                            ElementalParticle.displayHeartEffect(target.getLocation().add(0, 2, 0));
                            ElementalParticle.displayHeartEffect(player.getLocation().add(0, 2, 0));
                            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.5f, 1.8f);
                        }
                    }
                    
                    ElementalParticle.displayFireParticles(target.getLocation().add(0, 1, 0), 20, 0.5, 0.5, 0.5);
                    target.getWorld().playSound(target.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 0.8f, 1.0f);
                }
                break;
                
            case "ice":
                // Ice weapons slow targets
                if (event.getEntity() instanceof LivingEntity) {
                    LivingEntity target = (LivingEntity) event.getEntity();
                    // The normal slow is applied first; on a freeze roll a second, stronger slow
                    // is applied on top of it.
                    ElementalEffect.applySlowEffect(target, 100, 2);
                    
                    // Chance to freeze the target with a stronger slow
                    if (random.nextDouble() < 0.1) { // 10% chance
                        // Roughly one hit in ten, since nextDouble is uniform over 0 up to 1.
                        ElementalEffect.applySlowEffect(target, 60, 4);
                        player.sendMessage(ChatColor.AQUA + "You froze " + 
                            (target instanceof Player ? ((Player) target).getName() : "your target") + "!");
                    }
                    
                    ElementalParticle.displayIceParticles(target.getLocation().add(0, 1, 0), 20, 0.5, 0.5, 0.5);
                    target.getWorld().playSound(target.getLocation(), Sound.BLOCK_GLASS_BREAK, 0.8f, 1.5f);
                }
                break;
                
            case "shadow":
                // Shadow weapons deal extra damage from behind and can collect hearts
                if (event.getEntity() instanceof LivingEntity) {
                    LivingEntity target = (LivingEntity) event.getEntity();
                    
                    // Shadow ability - deal more damage if attacking from behind
                    Vector targetDir = target.getLocation().getDirection();
                    Vector playerDir = player.getLocation().getDirection();
                    // Both directions are unit vectors, so the dot product is the cosine of the
                    // angle between where the two face; above 0.5 means less than 60 degrees
                    // apart, so the attacker faces the target's back.
                    double dot = targetDir.dot(playerDir);
                    
                    // If attacking from behind (dot > 0.5 means roughly same direction)
                    if (dot > 0.5) {
                        // Example: an 8.0 hit becomes 12.0. The message is sent to the attacker on
                        // every backstab, whatever the target type.
                        event.setDamage(event.getDamage() * 1.5);
                        player.sendMessage(ChatColor.DARK_PURPLE + "Shadow Strike activated!");
                        
                        // If target is player and will die, gain a heart
                        if (target instanceof Player && ((Player) target).getHealth() - event.getFinalDamage() <= 0) {
                            // getFinalDamage already includes the 1.5 boost just set; example: a
                            // target at 6.0 health facing 7.0 final damage counts as a kill and
                            // the heart is granted before the damage is applied.
                            Player targetPlayer = (Player) target;
                            double playerMaxHealth = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
                            
                            // Unlike the fire steal, the victim's maximum health is left
                            // unchanged; only the attacker gains, and only below the 40.0 cap.
                            if (playerMaxHealth < 40.0) { // 40.0 = 20 hearts cap
                                player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(playerMaxHealth + 2.0);
                                player.sendMessage(ChatColor.DARK_RED + "You collected a heart container from " + targetPlayer.getName() + "!");
                                
                                // Visual effect
                                ElementalParticle.displayHeartEffect(player.getLocation().add(0, 2, 0));
                                player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.5f, 0.8f);
                            }
                        }
                    }
                    
                    ElementalParticle.displayShadowParticles(target.getLocation().add(0, 1, 0), 20, 0.5, 0.5, 0.5);
                    target.getWorld().playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 0.8f, 0.5f);
                }
                break;
                
            // Resistance is given on every earth hit, even when the damaged entity is not a
            // LivingEntity, because it sits outside the instanceof check.
            case "earth":
                // Earth weapons grant the wielder resistance
                ElementalEffect.applyResistanceEffect(player, 40, 1);
                
                if (event.getEntity() instanceof LivingEntity) {
                    LivingEntity target = (LivingEntity) event.getEntity();
                    
                    // Visual effect
                    ElementalParticle.displayEarthParticles(target.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5);
                    target.getWorld().playSound(target.getLocation(), Sound.BLOCK_STONE_BREAK, 1.0f, 0.8f);
                }
                break;
        }
    }
    
    /**
     * Handle elemental weapon right-click and left-click abilities
     */
    @EventHandler
    public void onElementalToolUse(PlayerInteractEvent event) {
        // getItem is null for an empty hand, and the null test also guards the tool check below.
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        
        // Check if player is holding an elemental tool
        if (item == null || !isElementalTool(item)) {
            return;
        }
        
        String element = getElementType(item);
        if (element == null) {
            return;
        }
        
        // Check if on cooldown, for a click that can fire an ability
        if (isOnCooldown(player) && (player.isSneaking() || event.getAction() == Action.RIGHT_CLICK_AIR
            || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
            // Only clicks that could fire an ability are blocked. A plain left click passes while
            // on cooldown, so normal swings still happen, and a blocked click does not restart the
            // timer.
            player.sendMessage(ChatColor.RED + "Ability on cooldown!");
            return;
        }
        
        Action action = event.getAction();
        // Set before any ability runs, because each damage(…, player) call below raises an attack
        // event with this player as damager, and onElementalAttack reads this flag during that
        // call.
        usingAbility = true;
        
        // Right-click for element-specific abilities
        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
            // Special ultimate ability if sneaking
            if (player.isSneaking()) {
                // Sneaking picks the ultimate over the normal ability; both use the same cooldown.
                handleUltimateAbility(player, element);
            } else {
                handleRightClickAbility(player, element);
            }
            
            // The cooldown starts after the ability has run, in the same tick, so its length is
            // the same either way.
            setCooldown(player);
        } 
        // Left-click for element-specific combo abilities
        else if ((action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) && player.isSneaking()) {
            // Only a sneaking left click fires anything; an ordinary left click reaches no branch
            // and sets no cooldown.
            handleSpecialAbility(player, element);
            setCooldown(player);
        }
        // Cleared on every path that got past the cooldown check, including clicks that fired
        // nothing, so later melee hits are processed again.
        usingAbility = false;
    }
    
    /**
     * Handle ultimate elemental abilities (sneaking + right click)
     */
    private void handleUltimateAbility(Player player, String element) {
        // Has a case for each of the six strings getElementType can return; entities are gathered
        // in boxes centred on the player with the given half-widths.
        switch (element) {
            case "air":
                player.sendMessage(ChatColor.WHITE + "Hurricane unleashed!");
                
                // Air levitation effect
                ElementalEffect.applyLevitationEffect(player, 40, 1);
                
                // Fling enemies around
                for (Entity entity : player.getNearbyEntities(15, 15, 15)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Random horizontal direction
                        double angle = random.nextDouble() * Math.PI * 2;
                        // Example: an angle of 0 gives a velocity of (2.5, 1.0, 0). setVelocity
                        // replaces whatever motion the entity had, so each victim is thrown a
                        // different random way.
                        Vector velocity = new Vector(
                            Math.cos(angle) * 2.5,
                            1.0,
                            Math.sin(angle) * 2.5
                        );
                        
                        entity.setVelocity(velocity);
                        ((LivingEntity) entity).damage(4.0, player);
                    }
                }
                
                // Visual effects
                for (int i = 0; i < 50; i++) {
                    // Fifty single particles scattered over a box 10 wide, 5 tall and 10 deep that
                    // starts at the player's feet.
                    ElementalParticle.displayAirParticles(
                        player.getLocation().add(
                            random.nextDouble() * 10 - 5,
                            random.nextDouble() * 5,
                            random.nextDouble() * 10 - 5
                        ),
                        1, 0.1, 0.1, 0.1
                    );
                }
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GHAST_SCREAM, 1.0f, 1.0f);
                break;
                
            case "fire":
                player.sendMessage(ChatColor.RED + "Inferno unleashed!");
                
                // Create fire ring around player
                ElementalEffect.applyFireResistanceEffect(player, 200, 0);
                
                // Five rings at radius 2, 4, 6, 8 and 10, each drawn with 16 points spaced π/8
                // apart, so 80 flame spots in all.
                for (double radius = 2; radius <= 10; radius += 2) {
                    for (double angle = 0; angle < Math.PI * 2; angle += Math.PI / 8) {
                        double x = Math.cos(angle) * radius;
                        double z = Math.sin(angle) * radius;
                        
                        Location flameLoc = player.getLocation().add(x, 0.1, z);
                        ElementalParticle.displayFireParticles(flameLoc, 3, 0.2, 0.2, 0.2);
                    }
                    
                    // Burn entities in ring
                    for (Entity entity : player.getNearbyEntities(radius, 5, radius)) {
                        // The box query runs once per ring and the boxes are nested, so an entity
                        // within 2 blocks is found by all five queries and gets damage(6.0) and
                        // fire five times, while one at radius 9 is found only once.
                        if (entity instanceof LivingEntity && entity != player) {
                            LivingEntity living = (LivingEntity) entity;
                            living.setFireTicks(100);
                            living.damage(6.0, player);
                        }
                    }
                }
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 1.0f, 0.5f);
                break;
                
            case "shadow":
                player.sendMessage(ChatColor.DARK_PURPLE + "Shadow Realm activated!");
                
                // Create dark zone in area
                ElementalEffect.applyInvisibilityEffect(player, 200, 0);
                ElementalEffect.applyNightVisionEffect(player, 300, 0);
                ElementalEffect.applySpeedEffect(player, 200, 1);
                
                for (Entity entity : player.getNearbyEntities(15, 15, 15)) {
                    // Only other players are blinded and slowed; mobs in range are left alone.
                    if (entity instanceof Player && entity != player) {
                        Player target = (Player) entity;
                        ElementalEffect.applyBlindnessEffect(target, 100, 0);
                        ElementalEffect.applySlowEffect(target, 100, 1);
                        
                        target.sendMessage(ChatColor.DARK_PURPLE + player.getName() + " has entered the Shadow Realm!");
                    }
                }
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_DEATH, 1.0f, 0.5f);
                break;
                
            case "water":
                player.sendMessage(ChatColor.BLUE + "Tsunami unleashed!");
                
                // Push nearby entities away from the player
                for (Entity entity : player.getNearbyEntities(10, 5, 10)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        // The vector points from the player to the entity, scaled to length 2, so
                        // everything in range is shoved straight outward, including up or down
                        // when heights differ.
                        Vector direction = entity.getLocation().toVector()
                            .subtract(player.getLocation().toVector())
                            .normalize()
                            .multiply(2);
                        
                        entity.setVelocity(direction);
                        ((LivingEntity) entity).damage(2.0, player);
                    }
                }
                
                for (int i = 0; i < 50; i++) {
                    ElementalParticle.displayWaterParticles(
                        player.getLocation().add(
                            random.nextDouble() * 10 - 5,
                            random.nextDouble() * 3,
                            random.nextDouble() * 10 - 5
                        ),
                        3, 0.2, 0.2, 0.2
                    );
                }
                player.getWorld().playSound(player.getLocation(), Sound.AMBIENT_UNDERWATER_ENTER, 1.0f, 0.7f);
                break;
                
            case "ice":
                player.sendMessage(ChatColor.AQUA + "Blizzard unleashed!");
                
                // Freeze enemies in area
                for (Entity entity : player.getNearbyEntities(10, 10, 10)) {
                    // Every living entity in the 10-block box gets the same slow and 3.0 damage;
                    // nothing is pushed.
                    if (entity instanceof LivingEntity && entity != player) {
                        LivingEntity living = (LivingEntity) entity;
                        ElementalEffect.applySlowEffect(living, 200, 3);
                        living.damage(3.0, player);
                    }
                }
                
                // Visual effect
                for (int i = 0; i < 50; i++) {
                    ElementalParticle.displayIceParticles(
                        player.getLocation().add(
                            random.nextDouble() * 10 - 5,
                            random.nextDouble() * 5,
                            random.nextDouble() * 10 - 5
                        ),
                        1, 0.1, 0.1, 0.1
                    );
                }
                player.getWorld().playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 1.0f, 0.5f);
                break;
                
            case "earth":
                player.sendMessage(ChatColor.GREEN + "Earthquake unleashed!");
                
                // Shake ground effect
                for (Entity entity : player.getNearbyEntities(15, 5, 15)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        LivingEntity living = (LivingEntity) entity;
                        living.damage(5.0, player);
                        ElementalEffect.applyConfusionEffect(living, 200, 1);
                        ElementalEffect.applySlowEffect(living, 100, 2);
                        
                        // Launch upward
                        Vector velocity = new Vector(0, 0.8, 0);
                        // The velocity is replaced outright, so any horizontal motion is cancelled
                        // and the victim rises at 0.8.
                        living.setVelocity(velocity);
                    }
                }
                
                // Visual and sound effects
                for (int i = 0; i < 50; i++) {
                    // Particles sit at a fixed height of 0.1 so they stay on the ground around the
                    // player.
                    ElementalParticle.displayEarthParticles(
                        player.getLocation().add(
                            random.nextDouble() * 10 - 5,
                            0.1,
                            random.nextDouble() * 10 - 5
                        ),
                        2, 0.2, 0.2, 0.2
                    );
                }
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 0.5f);
                break;
        }
    }
    
    /**
     * Handle normal right-click abilities
     */
    private void handleRightClickAbility(Player player, String element) {
        // Has a case for each of the six elements; each branch both performs the ability and sends
        // its own message.
        switch (element) {
            case "air":
                // Air dash
                Vector direction = player.getLocation().getDirection().multiply(2.5);
                // The look direction is a unit vector, so the dash is 2.5 per tick that way and
                // replaces the player's current motion, including vertical.
                player.setVelocity(direction);
                
                player.sendMessage(ChatColor.WHITE + "Air Dash activated!");
                ElementalParticle.displayAirParticles(player.getLocation(), 40, 0.5, 0.5, 0.5);
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 1.0f, 1.5f);
                break;
                
            case "fire":
                // Fireball projectile
                Fireball fireball = player.launchProjectile(Fireball.class);
                fireball.setYield(2.0f);
                fireball.setIsIncendiary(true);
                // The launch speed is overwritten right away, so the fireball travels 1.5 per tick
                // along the look direction; a yield of 2.0 sets the explosion power, and
                // incendiary makes it start fires.
                fireball.setVelocity(player.getLocation().getDirection().multiply(1.5));
                
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 1.0f, 0.8f);
                player.sendMessage(ChatColor.RED + "Fireball launched!");
                break;
                
            case "ice":
                // Ice spikes
                for (int i = 0; i < 5; i++) {
                    // All five snowballs get the same launch point and velocity, so they fly along
                    // the same path instead of spreading.
                    Snowball snowball = player.launchProjectile(Snowball.class);
                    snowball.setVelocity(player.getLocation().getDirection().multiply(1.8));
                }
                
                player.sendMessage(ChatColor.AQUA + "Ice Spikes launched!");
                player.getWorld().playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 1.0f, 1.5f);
                break;
                
            case "shadow":
                // Shadow teleport
                Block targetBlock = player.getTargetBlock(null, 25);
                // The destination is the centre of the block above the one looked at, within 25
                // blocks. Both that block and the one above it must be Material.AIR so there is room
                // for feet and head. No other block type passes this check.
                Location targetLoc = targetBlock.getLocation().add(0.5, 1, 0.5);
                
                if (targetLoc.getBlock().getType() == Material.AIR && 
                    targetLoc.clone().add(0, 1, 0).getBlock().getType() == Material.AIR) {
                    
                    World world = player.getWorld();
                    // The player keeps looking the same way.
                    targetLoc.setYaw(player.getLocation().getYaw());
                    targetLoc.setPitch(player.getLocation().getPitch());
                    // The world is captured before teleporting, so the sound plays in the world
                    // reached.
                    player.teleport(targetLoc);
                    
                    world.playSound(targetLoc, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
                    player.sendMessage(ChatColor.DARK_PURPLE + "Shadow Teleport!");
                } else {
                    player.sendMessage(ChatColor.RED + "Cannot teleport to that location!");
                }
                break;
                
            case "water":
                // Water blast
                Vector waterDirection = player.getLocation().getDirection();
                
                // Create a water particle line to represent the blast
                for (double d = 1.0; d < 15; d += 0.5) {
                    // Steps run from 1.0 to 14.5 blocks in front of the eyes at 0.5 spacing, 28
                    // points in all.
                    Location particleLoc = player.getEyeLocation().add(waterDirection.clone().multiply(d));
                    ElementalParticle.displayWaterParticles(particleLoc, 10, 0.2, 0.2, 0.2);
                    
                    // Check for entities in each step of the blast
                    for (Entity entity : player.getWorld().getNearbyEntities(particleLoc, 1, 1, 1)) {
                        if (entity instanceof LivingEntity && entity != player) {
                            LivingEntity living = (LivingEntity) entity;
                            // The boxes are 2 wide and 0.5 apart, so an entity near the line falls
                            // inside several consecutive boxes and takes 3.0 damage once per box
                            // that finds it.
                            living.damage(3.0, player);
                            // Each hit replaces the velocity with 1.2 per tick along the blast
                            // direction, pushing the target further along the line.
                            living.setVelocity(waterDirection.clone().multiply(1.2));
                        }
                    }
                }
                
                player.sendMessage(ChatColor.BLUE + "Water Blast!");
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_DROWNED_SHOOT, 1.0f, 1.0f);
                break;
                
            case "earth":
                // Ground slam
                player.sendMessage(ChatColor.GREEN + "Ground Slam!");
                
                // Damage nearby entities and knock them up
                for (Entity entity : player.getNearbyEntities(5, 5, 5)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Direction from player to entity
                        Vector knockbackDir = entity.getLocation().toVector()
                            .subtract(player.getLocation().toVector())
                            .normalize()
                            .multiply(2);
                        
                        // Add upward component
                        knockbackDir.setY(0.5);
                        // The Y part is overwritten after scaling, so only horizontal distance
                        // sets the push: a target level with the player is thrown 2 outward, one
                        // straight above gets almost no horizontal push.
                        entity.setVelocity(knockbackDir);
                        ((LivingEntity) entity).damage(2.0, player);
                    }
                }
                
                // Visual effect
                ElementalParticle.displayEarthParticles(player.getLocation(), 40, 2.0, 0.1, 2.0);
                player.getWorld().playSound(player.getLocation(), Sound.BLOCK_STONE_BREAK, 1.0f, 0.5f);
                break;
        }
    }
    
    /**
     * Handle special ability (sneaking + left click)
     */
    private void handleSpecialAbility(Player player, String element) {
        // Has a case for each of the six elements, reached only from a sneaking left click that is
        // off cooldown.
        switch (element) {
            case "fire":
                // Fire wave
                player.sendMessage(ChatColor.RED + "Heat Wave released!");
                
                // Burn everything around the player
                for (Entity entity : player.getNearbyEntities(8, 8, 8)) {
                    // Every living entity within the 8-block box takes 4.0 damage and burns for
                    // 100 ticks.
                    if (entity instanceof LivingEntity && entity != player) {
                        LivingEntity living = (LivingEntity) entity;
                        living.damage(4.0, player);
                        living.setFireTicks(100);
                    }
                }
                
                // Wave effect
                ElementalParticle.displayFireParticles(player.getLocation(), 40, 3.0, 1.0, 3.0);
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BLAZE_AMBIENT, 1.0f, 0.8f);
                break;
                
            case "air":
                // Tornado
                player.sendMessage(ChatColor.WHITE + "Tornado summoned!");
                
                // Suck nearby entities towards player and up
                for (Entity entity : player.getNearbyEntities(8, 8, 8)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        LivingEntity living = (LivingEntity) entity;
                        
                        // Calculate direction towards player
                        Vector dir = player.getLocation().toVector()
                            .subtract(living.getLocation().toVector())
                            .normalize()
                            .multiply(1.5);
                        
                        // Add upward component
                        dir.setY(0.5);
                        // The pull points toward the player at length 1.5, then the Y part is
                        // replaced with 0.5, so victims are lifted as they are drawn in.
                        living.setVelocity(dir);
                        living.damage(2.0, player);
                    }
                }
                
                // Tornado effect
                ElementalParticle.displayAirParticles(player.getLocation(), 40, 2.0, 3.0, 2.0);
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PHANTOM_FLAP, 1.0f, 0.5f);
                break;
                
            case "shadow":
                // Void pull
                player.sendMessage(ChatColor.DARK_PURPLE + "Void Pull activated!");
                
                // Pull all entities towards player
                for (Entity entity : player.getNearbyEntities(15, 15, 15)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        LivingEntity living = (LivingEntity) entity;
                        
                        // Calculate direction towards player
                        Vector pull = player.getLocation().toVector()
                            .subtract(living.getLocation().toVector())
                            .normalize()
                            .multiply(2);
                        
                        // Pulls at length 2 toward the player over a 15-block box; unlike the
                        // other abilities it deals no damage.
                        living.setVelocity(pull);
                    }
                }
                
                // Void effect
                ElementalParticle.displayShadowParticles(player.getLocation(), 40, 3.0, 1.0, 3.0);
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.5f);
                break;
                
            case "ice":
                // Frost bite
                player.sendMessage(ChatColor.AQUA + "Frost Bite activated!");
                
                // Freeze nearby entities
                for (Entity entity : player.getNearbyEntities(5, 2, 5)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Slow only, with no damage, in a flat box 5 wide and 2 high.
                        ElementalEffect.applySlowEffect((LivingEntity) entity, 100, 3);
                    }
                }
                
                // Freeze effect
                ElementalParticle.displayIceParticles(player.getLocation(), 40, 3.0, 0.5, 3.0);
                player.getWorld().playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 1.0f, 1.0f);
                break;
                
            case "water":
                // Ocean Force
                player.sendMessage(ChatColor.BLUE + "Ocean Force activated!");
                
                // Heal while standing in water
                if (player.getLocation().getBlock().getType() == Material.WATER) {
                    // The regeneration needs water at the player's feet; the pull and damage below
                    // happen either way.
                    ElementalEffect.applyRegenerationEffect(player, 100, 2);
                }
                
                // Pull and damage nearby enemies
                for (Entity entity : player.getNearbyEntities(8, 3, 8)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        LivingEntity living = (LivingEntity) entity;
                        
                        // Calculate direction towards player
                        Vector pull = player.getLocation().toVector()
                            .subtract(living.getLocation().toVector())
                            .normalize()
                            .multiply(1.5);
                        
                        // Pull strength is 1.5 toward the player with no added lift, unlike the
                        // tornado.
                        living.setVelocity(pull);
                        living.damage(2.0, player);
                    }
                }
                
                // Ocean effect
                ElementalParticle.displayWaterParticles(player.getLocation(), 40, 3.0, 1.0, 3.0);
                player.getWorld().playSound(player.getLocation(), Sound.AMBIENT_UNDERWATER_ENTER, 1.0f, 1.0f);
                break;
                
            case "earth":
                // Tremor
                player.sendMessage(ChatColor.GREEN + "Tremor activated!");
                
                // Shake ground and stun nearby enemies
                for (Entity entity : player.getNearbyEntities(8, 3, 8)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        LivingEntity living = (LivingEntity) entity;
                        // Both effects are applied before the damage call, so they land even if
                        // the hit is fatal.
                        ElementalEffect.applySlowEffect(living, 60, 2);
                        ElementalEffect.applyConfusionEffect(living, 80, 1);
                        living.damage(3.0, player);
                    }
                }
                
                // Tremor effect
                ElementalParticle.displayEarthParticles(player.getLocation(), 40, 4.0, 0.5, 4.0);
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 0.7f);
                break;
        }
    }
    
    /**
     * Elemental armor effects
     */
    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        // ignoreCancelled is left false, so this runs even for damage another listener has already
        // cancelled.
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        
        Player player = (Player) event.getEntity();
        // Only the chestplate sets the damage effects; the rest of the armor is not read here.
        ItemStack chestplate = player.getInventory().getChestplate();
        
        // Check if wearing elemental armor
        if (!isElementalArmor(chestplate)) {
            return;
        }
        
        String element = getElementType(chestplate);
        if (element == null) {
            return;
        }
        
        // Apply elemental resistances based on armor
        switch (element) {
            case "air":
                // Air armor - reduced fall damage
                if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
                    // Example: a 10.0 fall becomes 5.0; other causes are untouched.
                    event.setDamage(event.getDamage() * 0.5); // 50% fall damage
                    ElementalParticle.displayAirParticles(player.getLocation(), 20, 0.5, 0.1, 0.5);
                }
                break;
                
            case "fire":
                // Fire armor - immunity to fire damage
                if (event.getCause() == EntityDamageEvent.DamageCause.FIRE || 
                    event.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK ||
                    event.getCause() == EntityDamageEvent.DamageCause.LAVA) {
                    
                    // Clearing fire ticks as well stops the burn at once, not just its damage.
                    event.setCancelled(true);
                    player.setFireTicks(0);
                }
                break;
                
            case "water":
                // Water armor - breathing underwater
                if (event.getCause() == EntityDamageEvent.DamageCause.DROWNING) {
                    event.setCancelled(true);
                    // Refilling air on each drowning tick keeps the breath bar full while the
                    // armor is worn.
                    player.setRemainingAir(player.getMaximumAir());
                }
                break;
                
            case "earth":
                // Earth armor - reduced damage
                event.setDamage(event.getDamage() * 0.8); // Take 80% damage
                
                // Applies to every damage cause; example: 10.0 becomes 8.0. The message roll is
                // separate and does not affect the reduction.
                if (random.nextDouble() < 0.2) { // 20% chance to show the message
                    player.sendMessage(ChatColor.GREEN + "Your Earth armor absorbed some damage!");
                }
                break;
        }
    }
    
    /**
     * Player sneaking effects
     */
    @EventHandler
    public void onPlayerSneak(PlayerToggleSneakEvent event) {
        // Reads only the helmet, and no cooldown applies, so each fresh sneak repeats the effect.
        Player player = event.getPlayer();
        
        // Releasing sneak also fires this event; only the press does anything.
        if (!event.isSneaking()) {
            return; // Only trigger effects on sneak start
        }
        
        // Check if wearing an elemental helmet
        ItemStack helmet = player.getInventory().getHelmet();
        // A missing helmet gives null, which isElementalArmor rejects.
        if (!isElementalArmor(helmet)) {
            return;
        }
        
        String element = getElementType(helmet);
        if (element == null) {
            return;
        }
        
        // Apply elemental effects when sneaking
        switch (element) {
            // Each case applies to the wearer or to entities within a small 3-block box around
            // them.
            case "air":
                // Light levitation
                ElementalEffect.applyLevitationEffect(player, 40, 0);
                player.sendMessage(ChatColor.WHITE + "Air Levitation activated!");
                ElementalParticle.displayAirParticles(player.getLocation().add(0, 0.5, 0), 20, 0.3, 0.3, 0.3);
                break;
                
            case "shadow":
                // Shadow blend (short invisibility)
                ElementalEffect.applyInvisibilityEffect(player, 100, 0);
                player.sendMessage(ChatColor.DARK_PURPLE + "Shadow Blend activated!");
                ElementalParticle.displayShadowParticles(player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5);
                break;
                
            case "fire":
                // Heat field
                player.sendMessage(ChatColor.RED + "Flame Aura activated!");
                
                // Burn nearby enemies
                for (Entity entity : player.getNearbyEntities(3, 2, 3)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        // 60 fire ticks is three seconds at 20 ticks per second, and it replaces
                        // any burn time already set.
                        entity.setFireTicks(60);
                    }
                }
                
                ElementalParticle.displayFireParticles(player.getLocation(), 30, 1.0, 0.5, 1.0);
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 0.7f, 1.0f);
                break;
                
            case "water":
                // Water surge (regeneration)
                player.sendMessage(ChatColor.BLUE + "Water Surge activated!");
                ElementalEffect.applyRegenerationEffect(player, 60, 1);
                ElementalParticle.displayWaterParticles(player.getLocation(), 30, 1.0, 0.5, 1.0);
                player.getWorld().playSound(player.getLocation(), Sound.AMBIENT_UNDERWATER_ENTER, 0.7f, 1.0f);
                break;
                
            case "ice":
                // Chill aura
                player.sendMessage(ChatColor.AQUA + "Frost Aura activated!");
                
                // Slow nearby enemies
                for (Entity entity : player.getNearbyEntities(3, 2, 3)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        ElementalEffect.applySlowEffect((LivingEntity) entity, 60, 1);
                    }
                }
                
                ElementalParticle.displayIceParticles(player.getLocation(), 30, 1.0, 0.5, 1.0);
                player.getWorld().playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 0.7f, 1.5f);
                break;
                
            case "earth":
                // Ground shield
                player.sendMessage(ChatColor.GREEN + "Earth Shield activated!");
                ElementalEffect.applyResistanceEffect(player, 100, 1);
                
                // Knockback nearby enemies
                for (Entity entity : player.getNearbyEntities(3, 2, 3)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        // The push points away from the wearer at length 1 and replaces the
                        // entity's motion, so the wearer gets a clear space around them.
                        Vector direction = entity.getLocation().toVector()
                            .subtract(player.getLocation().toVector())
                            .normalize()
                            .multiply(1);
                        
                        entity.setVelocity(direction);
                    }
                }
                
                ElementalParticle.displayEarthParticles(player.getLocation(), 30, 1.0, 0.5, 1.0);
                player.getWorld().playSound(player.getLocation(), Sound.BLOCK_STONE_BREAK, 1.0f, 0.7f);
                break;
        }
    }
}
