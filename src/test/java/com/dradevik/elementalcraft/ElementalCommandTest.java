/*
 * Drives the elemental command through console lines and checks what the player and the server
 * console receive. It covers the enable and disable log lines, the written config file and the
 * help text. It also covers the sword and the four armor pieces each element gives, and the
 * refusals in the order the command checks them. Each test starts a fresh console through
 * PluginTest and compares exact message lists, so any change to wording, color codes or message
 * order breaks them.
 */
package com.dradevik.elementalcraft;

import static org.bukkit.ChatColor.AQUA;
import static org.bukkit.ChatColor.GOLD;
import static org.bukkit.ChatColor.GRAY;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.bukkit.ChatColor.WHITE;
import static org.bukkit.ChatColor.YELLOW;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import standin.Console;

class ElementalCommandTest extends PluginTest {
    /**
     * Expected help output, shown in full each time help is printed; the color codes and the order
     * of the elements must match the command's output exactly.
     */
    static final List<String> HELP = List.of(
        GOLD + "=== ElementalCraft Help ===",
        YELLOW + "/elemental give weapon <element>" + WHITE + " - Gives you an elemental weapon",
        YELLOW + "/elemental give armor <element>" + WHITE + " - Gives you a set of elemental armor",
        YELLOW + "/elemental help" + WHITE + " - Shows this help message",
        GOLD + "Available elements: " + WHITE + "air, water, fire, ice, shadow, earth");

    @Test
    void enableLogsJoinsCommandAndListenerAndWritesConfig_disableLogs() throws Exception {
        List<String> log = new ArrayList<>();
        // Collects every message logged to the plugin's logger, so the enable and disable lines
        // can be compared in the order they were logged.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Logger.getLogger returns the same named logger for the whole JVM, so the handler added
        // here would keep collecting in later tests unless the finally block removes it.
        Logger logger = Logger.getLogger("ElementalCraft");
        logger.addHandler(handler);
        try {
            Console console = console("/elemental give armor air", "wear", "sneak");
            // After these lines the log holds just the enable line, so giving armor, wearing it
            // and sneaking log nothing.
            assertEquals(List.of("ElementalCraft by Talen Brooke is being enabled - Unleash elemental powers!"), log);
            assertEquals(List.of(WHITE + "You received a full set of Elemental Air Armor!",
                WHITE + "Air Levitation activated!"), console.steve.getMessages());
            // The config written into the plugin's data folder, under the temporary plugins
            // folder, must match the bundled config.yml byte for byte.
            assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
                Files.readAllBytes(new File(plugins, "ElementalCraft/config.yml").toPath()));

            console.server.disablePlugins();
            // Disabling appends the second log line.
            assertEquals("ElementalCraft by Talen Brooke is being disabled - Elemental powers contained!", log.get(1));
        } finally {
            logger.removeHandler(handler);
        }
    }

    @Test
    void noArgumentsHelpAndUnknownSubcommandShowHelp() throws Exception {
        // The bare command, help and an unknown subcommand each show help. The unknown one is
        // first named in lower case, so "Fly" is reported as "fly".
        Console console = console("/elemental", "/elemental help", "/elemental Fly");
        List<String> expected = new ArrayList<>(HELP);
        expected.addAll(HELP);
        expected.add(RED + "Unknown subcommand: fly");
        expected.addAll(HELP);
        assertEquals(expected, console.steve.getMessages());
    }

    @Test
    void giveWeaponOrToolGivesTheElementsSword() throws Exception {
        // Element names are accepted in any case, and "tool" gives the same sword as "weapon"; the
        // two swords land in slots 0 and 1.
        Console console = console("/elemental give weapon Fire", "/elemental give tool ice");
        ItemStack fire = console.steve.getInventory().getItem(0);
        assertEquals(Material.DIAMOND_SWORD, fire.getType());
        ItemMeta meta = fire.getItemMeta();
        assertEquals(RED + "Elemental Fire Sword", meta.getDisplayName());
        // Each element's sword has its own model number: 3000 for fire here, 4000 for ice below.
        assertEquals(3000, meta.getCustomModelData());
        // The lore is fixed: a gray description, the element line, three yellow abilities and then
        // the gold sneak right-click one.
        assertEquals(List.of(GRAY + "A powerful sword infused with fire energy.", RED + "Element: Fire",
            YELLOW + "► Ignite: " + WHITE + "Sets enemies on fire and can steal hearts",
            YELLOW + "► Fireball: " + WHITE + "Right-click to shoot an explosive fireball",
            YELLOW + "► Heat Wave: " + WHITE + "Sneak + Left-click to damage nearby enemies",
            GOLD + "► Inferno: " + WHITE + "Sneak + Right-click to create expanding flame rings"), meta.getLore());

        ItemMeta ice = console.steve.getInventory().getItem(1).getItemMeta();
        assertEquals(AQUA + "Elemental Ice Sword", ice.getDisplayName());
        assertEquals(4000, ice.getCustomModelData());
        // Each give sends one message in the element's color.
        assertEquals(List.of(RED + "You received an Elemental Fire Sword!", AQUA + "You received an Elemental Ice Sword!"),
            console.steve.getMessages());
    }

    @Test
    void giveArmorGivesFourPiecesWithModelDataAndLoreEach() throws Exception {
        Console console = console("/elemental give armor earth");
        List<Material> types = List.of(Material.DIAMOND_HELMET, Material.DIAMOND_CHESTPLATE,
            Material.DIAMOND_LEGGINGS, Material.DIAMOND_BOOTS);
        List<String> names = List.of("Helmet", "Chestplate", "Leggings", "Boots");
        List<String> abilities = List.of(
            "► Earth Shield: " + WHITE + "Sneak to gain damage resistance and push enemies away",
            "► Stone Skin: " + WHITE + "Reduces all damage by 20%",
            "► Elemental Resilience: " + WHITE + "Enhanced protection against earth damage",
            "► Earth Tread: " + WHITE + "No slowdown when walking on soul sand");
        // Pieces fill slots 0 to 3 in helmet, chestplate, leggings, boots order. Model data counts
        // up from 6501, so the boots at piece 3 carry 6504, and each piece's lore ends with its
        // own ability.
        for (int piece = 0; piece < 4; piece++) {
            ItemStack item = console.steve.getInventory().getItem(piece);
            assertEquals(types.get(piece), item.getType());
            ItemMeta meta = item.getItemMeta();
            assertEquals(GREEN + "Elemental Earth " + names.get(piece), meta.getDisplayName());
            assertEquals(6501 + piece, meta.getCustomModelData());
            assertEquals(List.of(GRAY + "Armor infused with earth energy.", GREEN + "Element: Earth",
                YELLOW + abilities.get(piece)), meta.getLore());
        }
        // One message for the whole set, not one per piece.
        assertEquals(List.of(GREEN + "You received a full set of Elemental Earth Armor!"), console.steve.getMessages());
    }

    @Test
    void refusesWithoutPermissionFromConsoleWithoutArgumentsAndOnBadElementBeforeBadType() throws Exception {
        // Lines run in order. While deopped, the give is refused on permission. After op, the
        // console sender is told only players may use it, and a missing element gets the usage
        // line. "sword lava" fails on the element although "sword" is also wrong, so the element
        // is checked first. Only "sword fire" reports the bad type.
        Console console = console("deop", "/elemental give weapon fire", "op", "console /elemental give weapon fire",
            "/elemental give weapon", "/elemental give sword lava", "/elemental give sword fire");
        assertEquals(List.of(RED + "You don't have permission to use this command!",
            RED + "Usage: /elemental give <weapon|armor> <element>",
            RED + "Invalid element! Available elements: air, water, fire, ice, shadow, earth",
            RED + "Invalid item type! Available types: weapon, armor"), console.steve.getMessages());
        assertEquals(List.of(RED + "This command can only be used by players!"), console.operator.getMessages());
        // None of the refused lines gives an item, so slot 0 stays empty.
        assertNull(console.steve.getInventory().getItem(0));
    }
}
