/*
 * Shared base for the elemental tests: a fresh console per call over a temporary plugins folder,
 * plus readers and assertions for messages, potion effects and vectors.
 */
package com.dradevik.elementalcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.util.List;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;

/** Each test loads the plugin as the stand-in server does and drives it through the console's lines. */
abstract class PluginTest {
    /**
     * JUnit gives each test a new empty folder, so the config file and plugin data never carry
     * over between tests.
     */
    @TempDir
    File plugins;

    Console console(String... lines) throws Exception {
        // Built from this test's class loader; the lines are then fed in order.
        Console console = new Console(getClass().getClassLoader(), plugins);
        for (String line : lines) {
            console.handle(line);
        }
        return console;
    }

    static String last(Player player) {
        List<String> messages = player.getMessages();
        // Throws if the player has received no message.
        return messages.get(messages.size() - 1);
    }

    static PotionEffect effect(LivingEntity entity, PotionEffectType type) {
        // The first active effect of that type, or null when there is none.
        return entity.getActivePotionEffects().stream().filter(e -> e.getType() == type).findFirst().orElse(null);
    }

    static void assertEffect(LivingEntity entity, PotionEffectType type, int amplifier, int duration) {
        PotionEffect effect = effect(entity, type);
        assertNotNull(effect, entity.getName() + " has no " + type);
        assertEquals(amplifier, effect.getAmplifier(), type + " amplifier");
        assertEquals(duration, effect.getDuration(), type + " duration");
    }

    static void assertVector(Vector vector, double x, double y, double z) {
        // Each component is compared within 1e-9, and the failure message names the whole vector.
        assertEquals(x, vector.getX(), 1e-9, "x of " + vector);
        assertEquals(y, vector.getY(), 1e-9, "y of " + vector);
        assertEquals(z, vector.getZ(), 1e-9, "z of " + vector);
    }
}
