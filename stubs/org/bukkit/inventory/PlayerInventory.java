// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

/** 36 slots, the held one first at slot 0, and the armour slots: helmet, chestplate, leggings, boots. */
public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];
    private final ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    /** Each item goes to the first empty slot; returns those that found none, by their argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            left.put(index, items[index]);
            for (int slot = 0; slot < contents.length && left.containsKey(index); slot++) {
                if (contents[slot] == null) {
                    contents[slot] = left.remove(index);
                }
            }
        }
        return left;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        return contents[heldSlot] == null ? new ItemStack(Material.AIR) : contents[heldSlot];
    }

    public ItemStack getHelmet() {
        return armor[0];
    }

    public ItemStack getChestplate() {
        return armor[1];
    }

    /** Puts the item in an armour slot: 0 helmet, 1 chestplate, 2 leggings, 3 boots. */
    public void setArmor(int piece, ItemStack item) {
        armor[piece] = item;
    }
}
