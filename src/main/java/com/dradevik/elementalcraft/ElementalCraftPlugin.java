/*
 * Plugin entry point: on enable it logs a start message, registers one ElementalListener for
 * events, binds the "elemental" command to an ElementalCommand (both receive this plugin
 * instance), and then writes the default config if none exists yet. On disable it only logs.
 */
package com.dradevik.elementalcraft;

import com.dradevik.elementalcraft.commands.ElementalCommand;
import com.dradevik.elementalcraft.listeners.ElementalListener;

import org.bukkit.plugin.java.JavaPlugin;

public class ElementalCraftPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        getLogger().info("ElementalCraft by Talen Brooke is being enabled - Unleash elemental powers!");

        // Register event listeners
        getServer().getPluginManager().registerEvents(new ElementalListener(this), this);

        // Register commands
        getCommand("elemental").setExecutor(new ElementalCommand(this));

        // Save default configuration
        saveDefaultConfig();
    }

    @Override
    public void onDisable() {
        getLogger().info("ElementalCraft by Talen Brooke is being disabled - Elemental powers contained!");
    }
}
