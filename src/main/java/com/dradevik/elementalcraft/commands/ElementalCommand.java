/*
 * Handles the elemental command for players. onCommand checks the permission, then that the sender
 * is a player, then dispatches on the lowercased first argument to the help text or to
 * handleGiveCommand. The give path validates the element against six names. It then builds either
 * one diamond sword or four diamond armor pieces, each with a colored display name, custom model
 * data from getElementModelData and descriptive lore, and adds them to the player's inventory. The
 * lowercased, validated element string is the only key shared by the color, model data and lore
 * lookups, so each of those switches assumes one of the six names.
 */
package com.dradevik.elementalcraft.commands;

import com.dradevik.elementalcraft.ElementalCraftPlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ElementalCommand implements CommandExecutor {
    private final ElementalCraftPlugin plugin;

    public ElementalCommand(ElementalCraftPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Every branch returns true, so Bukkit never falls back to printing the command's usage text;
     * problems are reported only through the messages sent here. The permission check runs before
     * the player check, so a console sender lacking the permission sees the permission message.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Check if sender has permission
        if (!sender.hasPermission("elementalcraft.command.elemental")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
            return true;
        }

        // Check if sender is a player
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            return true;
        }

        // The instanceof check above guarantees this cast succeeds.
        Player player = (Player) sender;

        // Check if args are provided
        if (args.length == 0) {
            showHelpMessage(player);
            return true;
        }

        // Process subcommands
        String subCommand = args[0].toLowerCase();

        // Only args[0] is lowercased here, so "/elemental HELP" matches help, while an unknown
        // word such as "take" gets an error line followed by the full help text.
        switch (subCommand) {
            case "give":
                return handleGiveCommand(player, args);
            case "help":
                showHelpMessage(player);
                return true;
            default:
                player.sendMessage(ChatColor.RED + "Unknown subcommand: " + subCommand);
                showHelpMessage(player);
                return true;
        }
    }

    /**
     * Expects args[0] to be the subcommand, args[1] the item type and args[2] the element; further
     * arguments are ignored. Both words are lowercased, so "/elemental give Weapon FIRE" is
     * accepted.
     */
    private boolean handleGiveCommand(Player player, String[] args) {
        // Check if enough args are provided
        if (args.length < 3) {
            player.sendMessage(ChatColor.RED + "Usage: /elemental give <weapon|armor> <element>");
            return true;
        }

        // Get item type and element from args
        String itemType = args[1].toLowerCase();
        String element = args[2].toLowerCase();

        // Validate element
        if (!isValidElement(element)) {
            // The element is checked before the item type, so "/elemental give hat foo" reports
            // the invalid element and never mentions the bad type.
            player.sendMessage(ChatColor.RED + "Invalid element! Available elements: air, water, fire, ice, shadow, earth");
            return true;
        }

        // Give the appropriate item
        if (itemType.equals("weapon") || itemType.equals("tool")) {
            // "tool" is accepted as a synonym for weapon, although neither the usage line nor the
            // help text lists it.
            giveElementalWeapon(player, element);
        } else if (itemType.equals("armor")) {
            giveElementalArmor(player, element);
        } else {
            // Returning true here matches the success path, so the caller cannot tell an invalid
            // type from a delivered item.
            player.sendMessage(ChatColor.RED + "Invalid item type! Available types: weapon, armor");
            return true;
        }

        return true;
    }

    /**
     * Exact, case-sensitive comparison against the six names, which is why callers lowercase
     * first. Passing this check is what lets the element switches below ignore other values and
     * lets substring(0, 1) rely on a non-empty string.
     */
    private boolean isValidElement(String element) {
        return element.equals("air") || element.equals("water") || element.equals("fire") ||
               element.equals("ice") || element.equals("shadow") || element.equals("earth");
    }

    private ChatColor getElementColor(String element) {
        switch (element) {
            case "air": return ChatColor.WHITE;
            case "water": return ChatColor.BLUE;
            case "fire": return ChatColor.RED;
            case "ice": return ChatColor.AQUA;
            case "shadow": return ChatColor.DARK_PURPLE;
            case "earth": return ChatColor.GREEN;
            // Reached only for a name outside the six, which the command path filters out before
            // any item is built.
            default: return ChatColor.GRAY;
        }
    }

    /**
     * Maps each element to its own block of a thousand, with armor offset by 500 inside that
     * block. For example, fire gives 3000 for the sword and 3500 for armor, and giveElementalArmor
     * then adds 1 to 4 per piece, yielding 3501 to 3504. An unmatched element leaves the base at
     * 0, giving 0 or 500.
     */
    private int getElementModelData(String element, boolean isArmor) {
        // Base model data for tools/weapons
        int baseModelData = 0;

        // Element-specific model data ranges
        switch (element) {
            case "air": baseModelData = 1000; break;
            case "water": baseModelData = 2000; break;
            case "fire": baseModelData = 3000; break;
            case "ice": baseModelData = 4000; break;
            case "shadow": baseModelData = 5000; break;
            case "earth": baseModelData = 6000; break;
        }

        // Armor gets a different range in each element category
        if (isArmor) {
            baseModelData += 500;
        }

        return baseModelData;
    }

    /**
     * Builds one diamond sword whose name, model data and lore depend on the element, then
     * delivers it and sends the received message.
     */
    private void giveElementalWeapon(Player player, String element) {
        // Create a diamond sword with custom name and lore based on element
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        // Edits go to this meta object and only reach the sword when setItemMeta is called after
        // the lore is set.
        ItemMeta meta = sword.getItemMeta();

        // Set element-specific name and color
        ChatColor color = getElementColor(element);
        // Uppercases only the first letter, so "shadow" becomes "Shadow". This relies on the
        // element being non-empty, which validation guarantees.
        String capitalizedElement = element.substring(0, 1).toUpperCase() + element.substring(1);
        // Prefixing the ChatColor inserts its formatting code, so the whole name shows in the
        // element's color.
        meta.setDisplayName(color + "Elemental " + capitalizedElement + " Sword");

        // Set custom model data based on element
        meta.setCustomModelData(getElementModelData(element, false));

        // Set element-specific lore
        List<String> lore = new ArrayList<>();
        // Lore begins with these two fixed lines; the switch then appends four ability lines, the
        // last one in gold rather than yellow.
        lore.add(ChatColor.GRAY + "A powerful sword infused with " + element + " energy.");
        lore.add(color + "Element: " + capitalizedElement);

        // Add element-specific abilities to lore
        switch (element) {
            case "air":
                lore.add(ChatColor.YELLOW + "► Wind Slash: " + ChatColor.WHITE + "Increases damage and knocks back enemies");
                lore.add(ChatColor.YELLOW + "► Air Dash: " + ChatColor.WHITE + "Right-click to dash forward");
                lore.add(ChatColor.YELLOW + "► Tornado: " + ChatColor.WHITE + "Sneak + Left-click to pull enemies toward you");
                lore.add(ChatColor.GOLD + "► Hurricane: " + ChatColor.WHITE + "Sneak + Right-click to create a powerful windstorm");
                break;
            case "water":
                lore.add(ChatColor.YELLOW + "► Hydration: " + ChatColor.WHITE + "Heals you when fighting in water");
                lore.add(ChatColor.YELLOW + "► Water Blast: " + ChatColor.WHITE + "Right-click to fire a stream of water");
                lore.add(ChatColor.YELLOW + "► Ocean Force: " + ChatColor.WHITE + "Sneak + Left-click to pull enemies and heal in water");
                lore.add(ChatColor.GOLD + "► Tsunami: " + ChatColor.WHITE + "Sneak + Right-click to unleash a devastating wave");
                break;
            case "fire":
                lore.add(ChatColor.YELLOW + "► Ignite: " + ChatColor.WHITE + "Sets enemies on fire and can steal hearts");
                lore.add(ChatColor.YELLOW + "► Fireball: " + ChatColor.WHITE + "Right-click to shoot an explosive fireball");
                lore.add(ChatColor.YELLOW + "► Heat Wave: " + ChatColor.WHITE + "Sneak + Left-click to damage nearby enemies");
                lore.add(ChatColor.GOLD + "► Inferno: " + ChatColor.WHITE + "Sneak + Right-click to create expanding flame rings");
                break;
            case "ice":
                lore.add(ChatColor.YELLOW + "► Freeze: " + ChatColor.WHITE + "Slows enemies and chance to freeze them solid");
                lore.add(ChatColor.YELLOW + "► Ice Spikes: " + ChatColor.WHITE + "Right-click to launch damaging ice projectiles");
                lore.add(ChatColor.YELLOW + "► Frost Bite: " + ChatColor.WHITE + "Sneak + Left-click to severely slow nearby enemies");
                lore.add(ChatColor.GOLD + "► Blizzard: " + ChatColor.WHITE + "Sneak + Right-click to freeze all nearby enemies");
                break;
            case "shadow":
                lore.add(ChatColor.YELLOW + "► Shadow Strike: " + ChatColor.WHITE + "Bonus damage from behind and collect hearts on kill");
                lore.add(ChatColor.YELLOW + "► Shadow Teleport: " + ChatColor.WHITE + "Right-click to teleport to target location");
                lore.add(ChatColor.YELLOW + "► Void Pull: " + ChatColor.WHITE + "Sneak + Left-click to pull all nearby entities");
                lore.add(ChatColor.GOLD + "► Shadow Realm: " + ChatColor.WHITE + "Sneak + Right-click to become invisible and blind enemies");
                break;
            case "earth":
                lore.add(ChatColor.YELLOW + "► Stone Skin: " + ChatColor.WHITE + "Grants damage resistance when attacking");
                lore.add(ChatColor.YELLOW + "► Ground Slam: " + ChatColor.WHITE + "Right-click to knockback nearby enemies");
                lore.add(ChatColor.YELLOW + "► Tremor: " + ChatColor.WHITE + "Sneak + Left-click to stun nearby enemies");
                lore.add(ChatColor.GOLD + "► Earthquake: " + ChatColor.WHITE + "Sneak + Right-click to cause massive area damage");
                break;
        }

        meta.setLore(lore);
        sword.setItemMeta(meta);

        // Give the item to the player; what does not fit is dropped at the player's feet
        player.getInventory().addItem(sword).values()
            .forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
        // This message is sent whether the sword was stored in the inventory or dropped.
        player.sendMessage(color + "You received an Elemental " + capitalizedElement + " Sword!");
    }

    /**
     * Builds a helmet, chestplate, leggings and boots that share the element's color, name pattern
     * and first two lore lines but differ in model data and in one ability line each. All four are
     * then delivered in a single addItem call.
     */
    private void giveElementalArmor(Player player, String element) {
        // Create a full set of diamond armor with unique names and lore
        ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
        ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
        ItemStack leggings = new ItemStack(Material.DIAMOND_LEGGINGS);
        ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);

        // Each piece needs its own meta. All four are filled in first and written back with
        // setItemMeta only at the end.
        ItemMeta helmetMeta = helmet.getItemMeta();
        ItemMeta chestplateMeta = chestplate.getItemMeta();
        ItemMeta leggingsMeta = leggings.getItemMeta();
        ItemMeta bootsMeta = boots.getItemMeta();

        // Set element-specific color and name
        ChatColor color = getElementColor(element);
        String capitalizedElement = element.substring(0, 1).toUpperCase() + element.substring(1);

        helmetMeta.setDisplayName(color + "Elemental " + capitalizedElement + " Helmet");
        chestplateMeta.setDisplayName(color + "Elemental " + capitalizedElement + " Chestplate");
        leggingsMeta.setDisplayName(color + "Elemental " + capitalizedElement + " Leggings");
        bootsMeta.setDisplayName(color + "Elemental " + capitalizedElement + " Boots");

        // Set custom model data based on element
        int baseModelData = getElementModelData(element, true);
        // Pieces are numbered 1 to 4 on top of the armor base; for earth the base is 6500, so the
        // helmet gets 6501 and the boots 6504.
        helmetMeta.setCustomModelData(baseModelData + 1);
        chestplateMeta.setCustomModelData(baseModelData + 2);
        leggingsMeta.setCustomModelData(baseModelData + 3);
        bootsMeta.setCustomModelData(baseModelData + 4);

        // Create element-specific lore for each armor piece
        List<String> commonLore = new ArrayList<>();
        // These two lines form the shared prefix of every piece's lore.
        commonLore.add(ChatColor.GRAY + "Armor infused with " + element + " energy.");
        commonLore.add(color + "Element: " + capitalizedElement);

        // Helmet lore
        List<String> helmetLore = new ArrayList<>(commonLore);
        // Each piece copies commonLore into a new list before adding its own line, so one piece's
        // ability never appears on another piece.
        switch (element) {
            case "air":
                helmetLore.add(ChatColor.YELLOW + "► Air Levitation: " + ChatColor.WHITE + "Sneak to levitate upward");
                break;
            case "water":
                helmetLore.add(ChatColor.YELLOW + "► Water Surge: " + ChatColor.WHITE + "Sneak to heal yourself");
                break;
            case "fire":
                helmetLore.add(ChatColor.YELLOW + "► Flame Aura: " + ChatColor.WHITE + "Sneak to set nearby enemies on fire");
                break;
            case "ice":
                helmetLore.add(ChatColor.YELLOW + "► Frost Aura: " + ChatColor.WHITE + "Sneak to slow nearby enemies");
                break;
            case "shadow":
                helmetLore.add(ChatColor.YELLOW + "► Shadow Blend: " + ChatColor.WHITE + "Sneak to become temporarily invisible");
                break;
            case "earth":
                helmetLore.add(ChatColor.YELLOW + "► Earth Shield: " + ChatColor.WHITE + "Sneak to gain damage resistance and push enemies away");
                break;
        }

        // Chestplate lore
        List<String> chestplateLore = new ArrayList<>(commonLore);
        switch (element) {
            case "air":
                chestplateLore.add(ChatColor.YELLOW + "► Wind Protection: " + ChatColor.WHITE + "Reduces fall damage by 50%");
                break;
            case "water":
                chestplateLore.add(ChatColor.YELLOW + "► Aquatic Adaptation: " + ChatColor.WHITE + "Prevents drowning damage");
                break;
            case "fire":
                chestplateLore.add(ChatColor.YELLOW + "► Fire Immunity: " + ChatColor.WHITE + "Complete immunity to fire and lava damage");
                break;
            case "ice":
                chestplateLore.add(ChatColor.YELLOW + "► Cold Resilience: " + ChatColor.WHITE + "Immune to freezing and slowing effects");
                break;
            case "shadow":
                chestplateLore.add(ChatColor.YELLOW + "► Shadow Defense: " + ChatColor.WHITE + "Chance to teleport away when hit");
                break;
            case "earth":
                chestplateLore.add(ChatColor.YELLOW + "► Stone Skin: " + ChatColor.WHITE + "Reduces all damage by 20%");
                break;
        }

        // Leggings lore
        List<String> leggingsLore = new ArrayList<>(commonLore);
        // Common leggings ability
        leggingsLore.add(ChatColor.YELLOW + "► Elemental Resilience: " + ChatColor.WHITE + "Enhanced protection against " + element + " damage");

        // Boots lore
        List<String> bootsLore = new ArrayList<>(commonLore);
        // The leggings above skip the per-element switch and insert the element name into one
        // shared line, for example "Enhanced protection against ice damage". The boots return to a
        // line chosen by element.
        switch (element) {
            case "air":
                bootsLore.add(ChatColor.YELLOW + "► Wind Walker: " + ChatColor.WHITE + "Increased movement speed");
                break;
            case "water":
                bootsLore.add(ChatColor.YELLOW + "► Water Walking: " + ChatColor.WHITE + "Walk faster in water");
                break;
            case "fire":
                bootsLore.add(ChatColor.YELLOW + "► Fire Steps: " + ChatColor.WHITE + "Leave fire trails when walking");
                break;
            case "ice":
                bootsLore.add(ChatColor.YELLOW + "► Ice Walker: " + ChatColor.WHITE + "Walk on water by freezing it temporarily");
                break;
            case "shadow":
                bootsLore.add(ChatColor.YELLOW + "► Silent Steps: " + ChatColor.WHITE + "Quieter movement");
                break;
            case "earth":
                bootsLore.add(ChatColor.YELLOW + "► Earth Tread: " + ChatColor.WHITE + "No slowdown when walking on soul sand");
                break;
        }

        // Set the lore
        helmetMeta.setLore(helmetLore);
        chestplateMeta.setLore(chestplateLore);
        leggingsMeta.setLore(leggingsLore);
        bootsMeta.setLore(bootsLore);

        // Set the metas
        helmet.setItemMeta(helmetMeta);
        chestplate.setItemMeta(chestplateMeta);
        leggings.setItemMeta(leggingsMeta);
        boots.setItemMeta(bootsMeta);

        // Give the items to the player; what does not fit is dropped at the player's feet
        player.getInventory().addItem(helmet, chestplate, leggings, boots).values()
            .forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
        // Sent once for the whole set, after any pieces that did not fit have been dropped.
        player.sendMessage(color + "You received a full set of Elemental " + capitalizedElement + " Armor!");
    }

    /**
     * Lists the give and help forms along with the six element names, and is also shown after an
     * unknown subcommand. The "tool" alias accepted by handleGiveCommand is not listed.
     */
    private void showHelpMessage(Player player) {
        player.sendMessage(ChatColor.GOLD + "=== ElementalCraft Help ===");
        player.sendMessage(ChatColor.YELLOW + "/elemental give weapon <element>" + ChatColor.WHITE + " - Gives you an elemental weapon");
        player.sendMessage(ChatColor.YELLOW + "/elemental give armor <element>" + ChatColor.WHITE + " - Gives you a set of elemental armor");
        player.sendMessage(ChatColor.YELLOW + "/elemental help" + ChatColor.WHITE + " - Shows this help message");
        player.sendMessage(ChatColor.GOLD + "Available elements: " + ChatColor.WHITE + "air, water, fire, ice, shadow, earth");
    }
}
