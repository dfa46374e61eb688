/*
 * Checks every elemental effect end to end: a sword or armor set is given through the command,
 * then attacks, clicks, sneaks and damage are driven through console lines. The weapon and armor
 * helpers build a fresh console per case, so cooldowns, health and effects never carry over
 * between elements. Assertions read back health, velocities, potion amplifiers and durations, fire
 * ticks and max-health attributes. A plain melee hit leaves a target at 13 from 20, the baseline
 * the element bonuses are measured against. Random abilities are retried in bounded loops until
 * their message appears.
 */
package com.dradevik.elementalcraft;

import static org.bukkit.ChatColor.AQUA;
import static org.bukkit.ChatColor.BLUE;
import static org.bukkit.ChatColor.DARK_PURPLE;
import static org.bukkit.ChatColor.DARK_RED;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.bukkit.ChatColor.WHITE;
import static org.bukkit.potion.PotionEffectType.BLINDNESS;
import static org.bukkit.potion.PotionEffectType.CONFUSION;
import static org.bukkit.potion.PotionEffectType.DAMAGE_RESISTANCE;
import static org.bukkit.potion.PotionEffectType.FIRE_RESISTANCE;
import static org.bukkit.potion.PotionEffectType.INVISIBILITY;
import static org.bukkit.potion.PotionEffectType.LEVITATION;
import static org.bukkit.potion.PotionEffectType.NIGHT_VISION;
import static org.bukkit.potion.PotionEffectType.REGENERATION;
import static org.bukkit.potion.PotionEffectType.SLOW;
import static org.bukkit.potion.PotionEffectType.SPEED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import standin.Console;

class ElementalListenerTest extends PluginTest {
    /**
     * Gives the element's sword through the command, then runs the extra lines on the same
     * console.
     */
    Console weapon(String element, String... lines) throws Exception {
        Console console = console("/elemental give weapon " + element);
        for (String line : lines) {
            console.handle(line);
        }
        return console;
    }

    /**
     * Gives the armor set and runs "wear" before the extra lines, so each armor case starts with
     * the set worn and one received message.
     */
    Console armor(String element, String... lines) throws Exception {
        Console console = console("/elemental give armor " + element, "wear");
        for (String line : lines) {
            console.handle(line);
        }
        return console;
    }

    /**
     * Lists the world's entities of one type; used to count the projectiles an ability launched.
     */
    static <T> List<T> spawned(Console console, Class<T> type) {
        return console.world.getEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    @Test
    void meleeHitsApplyEachElement() throws Exception {
        Console air = weapon("air", "attack Alex");
        // Air adds a quarter to the 7-point hit, 20 - 8.75 = 11.25, and knocks the target 1.5
        // along z.
        assertVector(air.alex.getVelocity(), 0, 0, 1.5);
        assertEquals(20 - 7 * 1.25, air.alex.getHealth(), 1e-9);

        Console water = weapon("water", "attack Alex");
        // Water heals only after the "block WATER" line. The first hit gives no regeneration, and
        // the second gives amplifier 1 for 100 ticks.
        assertNull(effect(water.steve, REGENERATION));
        water.handle("block WATER");
        water.handle("attack Alex");
        assertEffect(water.steve, REGENERATION, 1, 100);

        Console fire = weapon("fire", "attack Zombie");
        // Fire sets 100 fire ticks but adds no damage: 20 - 7 = 13.
        assertEquals(100, fire.zombie.getFireTicks());
        assertEquals(13, fire.zombie.getHealth());
        // A cancelled hit sent 100 times through Server.damage must neither ignite nor steal max
        // health. Server.damage itself only skips the health loss, so the listener has to honor
        // the cancelled flag.
        EntityDamageByEntityEvent cancelled = new EntityDamageByEntityEvent(fire.steve, fire.alex, DamageCause.ENTITY_ATTACK, 7);
        cancelled.setCancelled(true);
        for (int i = 0; i < 100; i++) {
            fire.server.damage(cancelled);
        }
        assertEquals(0, fire.alex.getFireTicks());
        assertEquals(20, fire.alex.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());

        Console ice = weapon("ice", "attack Zombie");
        // An amplifier of at least 2 accepts both the normal slow and the random freeze, which
        // randomBranchesShowWithinBoundedTries shows reaching 4.
        assertTrue(effect(ice.zombie, SLOW).getAmplifier() >= 2);

        Console earth = weapon("earth", "attack Zombie");
        assertEffect(earth.steve, DAMAGE_RESISTANCE, 1, 40);
    }

    @Test
    void shadowStrikeNeedsBothToFaceTheSameWayAndCollectsAHeartOnAKill() throws Exception {
        // The zombie takes only the plain 7, while Alex takes 10.5, one and a half times 7,
        // leaving 9.5.
        Console shadow = weapon("shadow", "attack Zombie", "attack Alex");
        assertEquals(13, shadow.zombie.getHealth());
        assertEquals(9.5, shadow.alex.getHealth());
        assertEquals(20, shadow.steve.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());

        // A second 10.5 strike kills Alex at 9.5. This raises steve's base max health by 2, from
        // 20 to 22, and adds the heart message after the two activation lines.
        shadow.handle("attack Alex");
        assertEquals(0, shadow.alex.getHealth());
        assertEquals(22, shadow.steve.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        assertEquals(List.of(DARK_PURPLE + "You received an Elemental Shadow Sword!",
            DARK_PURPLE + "Shadow Strike activated!", DARK_PURPLE + "Shadow Strike activated!",
            DARK_RED + "You collected a heart container from Alex!"), shadow.steve.getMessages());
    }

    @Test
    void fireHeartStealHitsPlayersOnlyKeepsOneHeartAndCapsAtTwentyHearts() throws Exception {
        Console fire = weapon("fire");
        AttributeInstance alexMax = fire.alex.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        AttributeInstance steveMax = fire.steve.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        // Alex starts at 4 max health, so one steal leaves 2, one heart. The single steal message
        // shows that the rest of the 200 rounds take nothing more, and the zombie's max health
        // never changes.
        alexMax.setBaseValue(4);
        for (int i = 0; i < 200; i++) {
            fire.handle("attack Alex");
            fire.handle("attack Zombie");
        }
        assertEquals(2, alexMax.getBaseValue());
        assertEquals(22, steveMax.getBaseValue());
        assertEquals(1, fire.steve.getMessages().stream().filter(m -> m.contains("You stole a heart container from Alex!")).count());
        assertEquals(20, fire.zombie.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());

        Console capped = weapon("fire");
        // With steve already at 40 base max health, Alex still loses 2 (20 to 18). Steve stays at
        // 40 and gets no steal message beyond the received line, so gains stop at 40.
        capped.steve.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(40);
        AttributeInstance victimMax = capped.alex.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        // The steal is random, so hits repeat until Alex's max health changes, bounded at 200
        // tries.
        for (int i = 0; i < 200 && victimMax.getBaseValue() == 20; i++) {
            capped.handle("attack Alex");
        }
        assertEquals(18, victimMax.getBaseValue());
        assertEquals(40, capped.steve.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        assertEquals(List.of(RED + "You lost a heart container to Steve!"), capped.alex.getMessages());
        assertEquals(1, capped.steve.getMessages().size());
    }

    @Test
    void randomBranchesShowWithinBoundedTries() throws Exception {
        Console ice = weapon("ice");
        // Steve starts with one message, the received line, so the loop ends as soon as an attack
        // sends one. A freeze gives slowness 4 for 60 ticks.
        for (int i = 0; i < 300 && ice.steve.getMessages().size() == 1; i++) {
            ice.handle("attack Zombie");
        }
        assertEquals(AQUA + "You froze your target!", last(ice.steve));
        assertEffect(ice.zombie, SLOW, 4, 60);

        Console earth = armor("earth");
        // Fall hits of 1 repeat until the armor's random absorb message follows the received line.
        for (int i = 0; i < 200 && earth.steve.getMessages().size() == 1; i++) {
            earth.handle("hurt FALL 1");
        }
        assertEquals(GREEN + "Your Earth armor absorbed some damage!", last(earth.steve));
    }

    @Test
    void rightClickFiresEachElement() throws Exception {
        Console air = weapon("air", "right");
        // Air Dash moves steve 2.5 along z.
        assertVector(air.steve.getVelocity(), 0, 0, 2.5);
        assertEquals(WHITE + "Air Dash activated!", last(air.steve));

        Console fire = weapon("fire", "right");
        List<Fireball> fireballs = spawned(fire, Fireball.class);
        // One fireball launched at 1.5 along z, with explosion yield 2 and incendiary set.
        assertEquals(1, fireballs.size());
        assertVector(fireballs.get(0).getVelocity(), 0, 0, 1.5);
        assertEquals(2.0f, fireballs.get(0).getYield());
        assertTrue(fireballs.get(0).isIncendiary());

        Console ice = weapon("ice", "right");
        List<Snowball> snowballs = spawned(ice, Snowball.class);
        // Five snowballs, each moving at 1.8 along z.
        assertEquals(5, snowballs.size());
        for (Snowball snowball : snowballs) {
            assertVector(snowball.getVelocity(), 0, 0, 1.8);
        }

        // Without a look line the teleport is refused and steve stays at (0.5, 65, 0.5). After
        // "look 0 -5" he lands at (0.5, 68, 10.5), 3 up and 10 along z.
        Console blocked = weapon("shadow", "right");
        assertEquals(RED + "Cannot teleport to that location!", last(blocked.steve));
        assertVector(blocked.steve.getLocation().toVector(), 0.5, 65, 0.5);
        Console shadow = weapon("shadow", "look 0 -5", "right");
        assertEquals(DARK_PURPLE + "Shadow Teleport!", last(shadow.steve));
        assertVector(shadow.steve.getLocation().toVector(), 0.5, 68, 10.5);

        Console water = weapon("water", "right");
        assertEquals(BLUE + "Water Blast!", last(water.steve));
        // The blast pushes Alex 1.2 along z and does some damage.
        assertVector(water.alex.getVelocity(), 0, 0, 1.2);
        assertTrue(water.alex.getHealth() < 20);

        Console earth = weapon("earth", "right");
        assertEquals(GREEN + "Ground Slam!", last(earth.steve));
        // Ground Slam lifts Alex 0.5, pushes him 2 along z and takes 2 health.
        assertVector(earth.alex.getVelocity(), 0, 0.5, 2);
        assertEquals(18, earth.alex.getHealth());
    }

    @Test
    void sneakRightClickFiresEachUltimate() throws Exception {
        Console air = weapon("air", "sneak", "right");
        assertEquals(WHITE + "Hurricane unleashed!", last(air.steve));
        assertEffect(air.steve, LEVITATION, 1, 40);
        // Hurricane flings Alex with a lift of 1 and a horizontal speed of 2.5. Only the
        // horizontal length is checked, through hypot, so any horizontal direction passes. It also
        // deals 4.
        Vector fling = air.alex.getVelocity();
        assertEquals(1.0, fling.getY(), 1e-9);
        assertEquals(2.5, Math.hypot(fling.getX(), fling.getZ()), 1e-9);
        assertEquals(16, air.alex.getHealth());

        Console fire = weapon("fire", "sneak", "right");
        assertEquals(RED + "Inferno unleashed!", last(fire.steve));
        // Inferno gives steve fire resistance for 200 ticks and ignites Alex for 100, with some
        // damage.
        assertEffect(fire.steve, FIRE_RESISTANCE, 0, 200);
        assertEquals(100, fire.alex.getFireTicks());
        assertTrue(fire.alex.getHealth() < 20);

        Console shadow = weapon("shadow", "sneak", "right");
        // The Shadow Realm buffs steve and blinds and slows Alex, who is also told. The zombie
        // gets no effect at all.
        assertEffect(shadow.steve, INVISIBILITY, 0, 200);
        assertEffect(shadow.steve, NIGHT_VISION, 0, 300);
        assertEffect(shadow.steve, SPEED, 1, 200);
        assertEffect(shadow.alex, BLINDNESS, 0, 100);
        assertEffect(shadow.alex, SLOW, 1, 100);
        assertEquals(List.of(DARK_PURPLE + "Steve has entered the Shadow Realm!"), shadow.alex.getMessages());
        assertTrue(shadow.zombie.getActivePotionEffects().isEmpty());

        Console water = weapon("water", "sneak", "right");
        assertEquals(BLUE + "Tsunami unleashed!", last(water.steve));
        // Tsunami pushes Alex 2 along z for 2 damage.
        assertVector(water.alex.getVelocity(), 0, 0, 2);
        assertEquals(18, water.alex.getHealth());

        Console ice = weapon("ice", "sneak", "right");
        assertEquals(AQUA + "Blizzard unleashed!", last(ice.steve));
        // Blizzard slows Alex at amplifier 3 for 200 ticks and deals 3.
        assertEffect(ice.alex, SLOW, 3, 200);
        assertEquals(17, ice.alex.getHealth());

        Console earth = weapon("earth", "sneak", "right");
        assertEquals(GREEN + "Earthquake unleashed!", last(earth.steve));
        // Earthquake lifts Alex 0.8 straight up, adds confusion and slowness, and deals 5.
        assertVector(earth.alex.getVelocity(), 0, 0.8, 0);
        assertEffect(earth.alex, CONFUSION, 1, 200);
        assertEffect(earth.alex, SLOW, 2, 100);
        assertEquals(15, earth.alex.getHealth());
    }

    @Test
    void sneakLeftClickFiresEachSpecial() throws Exception {
        Console fire = weapon("fire", "sneak", "left");
        assertEquals(RED + "Heat Wave released!", last(fire.steve));
        // Heat Wave ignites Alex for 100 ticks and deals 4.
        assertEquals(100, fire.alex.getFireTicks());
        assertEquals(16, fire.alex.getHealth());

        Console air = weapon("air", "sneak", "left");
        assertEquals(WHITE + "Tornado summoned!", last(air.steve));
        // The Tornado's push along z is negative, -1.5, unlike the right-click pushes; it adds a
        // lift of 0.5 and deals 2.
        assertVector(air.alex.getVelocity(), 0, 0.5, -1.5);
        assertEquals(18, air.alex.getHealth());

        Console shadow = weapon("shadow", "sneak", "left");
        assertEquals(DARK_PURPLE + "Void Pull activated!", last(shadow.steve));
        // Void Pull moves Alex -2 along z.
        assertVector(shadow.alex.getVelocity(), 0, 0, -2);

        Console ice = weapon("ice", "sneak", "left");
        assertEquals(AQUA + "Frost Bite activated!", last(ice.steve));
        assertEffect(ice.alex, SLOW, 3, 100);

        // Ocean Force also follows the "block WATER" line. It regenerates steve at amplifier 2 and
        // moves Alex -1.5 along z for 2 damage.
        Console water = weapon("water", "block WATER", "sneak", "left");
        assertEquals(BLUE + "Ocean Force activated!", last(water.steve));
        assertEffect(water.steve, REGENERATION, 2, 100);
        assertVector(water.alex.getVelocity(), 0, 0, -1.5);
        assertEquals(18, water.alex.getHealth());

        Console earth = weapon("earth", "sneak", "left");
        assertEquals(GREEN + "Tremor activated!", last(earth.steve));
        // Tremor slows Alex for 60 ticks, confuses him for 80 and deals 3.
        assertEffect(earth.alex, SLOW, 2, 60);
        assertEffect(earth.alex, CONFUSION, 1, 80);
        assertEquals(17, earth.alex.getHealth());
    }

    @Test
    void secondAbilityWithinThreeSecondsIsOnCooldown() throws Exception {
        Console console = weapon("fire", "right", "right");
        // The second right-click gets the cooldown message and launches no second fireball.
        assertEquals(RED + "Ability on cooldown!", last(console.steve));
        assertEquals(1, spawned(console, Fireball.class).size());
    }

    @Test
    void cooldownIsSharedByRightAndSneakLeftClickKeptPerPlayerAndPlainLeftClickFiresNothing() throws Exception {
        // Plain left-click sends nothing, and right-click launches the fireball. Sneak plus left
        // then hits the same cooldown, and Alex's full 20 health shows Heat Wave never fired.
        Console console = weapon("fire", "left", "right", "sneak", "left");
        assertEquals(List.of(RED + "You received an Elemental Fire Sword!", RED + "Fireball launched!",
            RED + "Ability on cooldown!"), console.steve.getMessages());
        assertEquals(20, console.alex.getHealth());

        // The console lines act for steve, so Alex is made op to run the give command himself, and
        // his right-click is sent as a PlayerInteractEvent by hand. It fires despite steve's
        // cooldown, so cooldowns are kept per player.
        console.alex.setOp(true);
        console.server.dispatchCommand(console.alex, "elemental give weapon fire");
        console.server.getPluginManager().callEvent(new PlayerInteractEvent(console.alex, Action.RIGHT_CLICK_AIR,
            console.alex.getInventory().getItemInMainHand()));
        assertEquals(RED + "Fireball launched!", last(console.alex));
    }

    @Test
    void itemsThatAreNotElementalDoNothing() throws Exception {
        // Each case holds an item close to the plugin's own: a sword with no model data, with 0
        // and with 7000, the fire sword's 3000 on stone, and a chestplate with model data held in
        // hand.
        for (ItemStack item : List.of(new ItemStack(Material.DIAMOND_SWORD), modelData(Material.DIAMOND_SWORD, 0),
                modelData(Material.DIAMOND_SWORD, 7000), modelData(Material.STONE, 3000),
                modelData(Material.DIAMOND_CHESTPLATE, 3502))) {
            Console console = console();
            console.steve.getInventory().setItem(0, item);
            for (String line : List.of("attack Alex", "right", "sneak", "left", "right")) {
                console.handle(line);
            }
            // Alex takes only the plain 7, nothing burns and steve gets no message. The world
            // keeps its three entities, so nothing was launched.
            assertEquals(13, console.alex.getHealth());
            assertEquals(0, console.alex.getFireTicks());
            assertTrue(console.steve.getMessages().isEmpty());
            assertEquals(3, console.world.getEntities().size());
        }
    }

    /**
     * Builds an item of the given type whose meta carries the model number; the changed meta is
     * written back with setItemMeta.
     */
    static ItemStack modelData(Material type, int modelData) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setCustomModelData(modelData);
        item.setItemMeta(meta);
        return item;
    }

    @Test
    void chestplateProtectsByElement() throws Exception {
        Console air = armor("air", "hurt FALL 10");
        // Air armor halves fall damage: 10 becomes 5, leaving 15.
        assertEquals(15, air.steve.getHealth());

        Console fire = armor("fire");
        fire.steve.setFireTicks(100);
        // Fire armor cancels all 4 lava damage and puts out the burning steve.
        fire.handle("hurt LAVA 4");
        assertEquals(20, fire.steve.getHealth());
        assertEquals(0, fire.steve.getFireTicks());

        Console water = armor("water");
        water.steve.setRemainingAir(0);
        // Water armor ignores drowning damage and refills the air to 300.
        water.handle("hurt DROWNING 2");
        assertEquals(20, water.steve.getHealth());
        assertEquals(300, water.steve.getRemainingAir());

        Console earth = armor("earth", "hurt FALL 10");
        // Earth armor takes a fifth off: 10 becomes 8, leaving 12.
        assertEquals(12, earth.steve.getHealth());
    }

    @Test
    void meleeHitReachesBothTheWeaponAndTheTargetsArmor() throws Exception {
        Console console = weapon("earth");
        console.alex.setOp(true);
        console.server.dispatchCommand(console.alex, "elemental give armor earth");
        console.wear(console.alex);
        // One hit reaches both sides. The earth sword gives steve resistance, and Alex's earth
        // armor cuts the 7 to 5.6, leaving 14.4.
        console.handle("attack Alex");
        assertEffect(console.steve, DAMAGE_RESISTANCE, 1, 40);
        assertEquals(20 - 7 * 0.8, console.alex.getHealth(), 1e-9);
    }

    @Test
    void sneakingWithAHelmetFiresEachElement() throws Exception {
        // Sneaking with the set worn fires one helmet ability per element, each with its own
        // message.
        Console air = armor("air", "sneak");
        assertEquals(WHITE + "Air Levitation activated!", last(air.steve));
        assertEffect(air.steve, LEVITATION, 0, 40);

        Console shadow = armor("shadow", "sneak");
        assertEquals(DARK_PURPLE + "Shadow Blend activated!", last(shadow.steve));
        assertEffect(shadow.steve, INVISIBILITY, 0, 100);

        Console fire = armor("fire", "sneak");
        assertEquals(RED + "Flame Aura activated!", last(fire.steve));
        // Flame Aura sets Alex on fire for 60 ticks.
        assertEquals(60, fire.alex.getFireTicks());

        Console water = armor("water", "sneak");
        assertEquals(BLUE + "Water Surge activated!", last(water.steve));
        assertEffect(water.steve, REGENERATION, 1, 60);

        Console ice = armor("ice", "sneak");
        assertEquals(AQUA + "Frost Aura activated!", last(ice.steve));
        // Frost Aura slows Alex at amplifier 1 for 60 ticks.
        assertEffect(ice.alex, SLOW, 1, 60);

        Console earth = armor("earth", "sneak");
        assertEquals(GREEN + "Earth Shield activated!", last(earth.steve));
        assertEffect(earth.steve, DAMAGE_RESISTANCE, 1, 100);
        // Earth Shield gives steve resistance and pushes Alex 1 along z.
        assertVector(earth.alex.getVelocity(), 0, 0, 1);
    }

    @Test
    void releasingSneakDoesNothing() throws Exception {
        // After unsneak, steve has only the received message and no potion effect, so only
        // pressing sneak fires an ability.
        Console console = armor("air", "unsneak");
        assertEquals(1, console.steve.getMessages().size());
        assertFalse(console.steve.getActivePotionEffects().iterator().hasNext());
    }
}
