// The stand-in server console (stubs/), not part of the server API: it loads the plugin jar through
// its plugin.yml as a server does, sets up one small world and turns typed lines into commands and
// player actions, then prints what changed. Only to try the plugin here; a real server does this itself.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {
    private static final String HELP = "Understood: /<command>, console <command>, attack <name>, right, left, "
        + "sneak, unsneak, hurt <CAUSE> <amount>, hold <slot>, wear, look <yaw> <pitch>, block <MATERIAL>, op, deop, quit";
    private static final List<String> ARMOR_PIECES = List.of("_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS");

    public final Server server = new Server();
    public final World world = new World(server);
    public final ConsoleCommandSender operator = new ConsoleCommandSender();
    /** The one who types, op, facing +Z. */
    public final Player steve = new Player("Steve", new Location(world, 0.5, 65, 0.5, 0, 0));
    /** Stands in front of Steve, facing the same way. */
    public final Player alex = new Player("Alex", new Location(world, 0.5, 65, 2.5, 0, 0));
    /** Faces Steve. */
    public final LivingEntity zombie = new LivingEntity("Zombie", new Location(world, 1.5, 65, 2.5, 180, 0));
    private final Map<Entity, String> shown = new HashMap<>();

    /** Sets up the world, then loads and enables the plugin whose plugin.yml the loader holds. */
    public Console(ClassLoader pluginLoader, File pluginsFolder) throws Exception {
        steve.setOp(true);
        for (int y = 65; y <= 67; y++) {
            world.getBlockAt(0, y, 10).setType(Material.STONE);
        }
        server.loadPlugin(pluginLoader, pluginsFolder);
    }

    /** Takes the plugin jar; its data folder goes into plugins/ beside the jar. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        File jar = new File(args[0]).getAbsoluteFile();
        Console console = new Console(new URLClassLoader(new URL[] {jar.toURI().toURL()},
            Console.class.getClassLoader()), new File(jar.getParentFile(), "plugins"));
        System.out.print(console.changes());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            try {
                console.handle(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Could not run that line: " + e + "\n" + HELP);
            }
            System.out.print(console.changes());
        }
        console.server.disablePlugins();
    }

    /** Runs one typed line as Steve, or as the console operator. */
    public void handle(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "console":
                server.dispatchCommand(operator, line.substring("console".length()).replaceFirst("^ */", ""));
                break;
            case "attack":
                // Every attack deals a fixed 7 damage, whatever Steve holds. On a real server, the
                // damage comes from the held item and the attacker's attack damage attribute.
                server.damage(new EntityDamageByEntityEvent(steve, named(words[1]), DamageCause.ENTITY_ATTACK, 7));
                break;
            case "right":
            case "left":
                // Only the two AIR actions are ever sent, even when a block stands within reach
                // ahead. A real server sends RIGHT_CLICK_BLOCK or LEFT_CLICK_BLOCK when the player
                // clicks a block.
                server.getPluginManager().callEvent(new PlayerInteractEvent(steve,
                    words[0].equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR,
                    steve.getInventory().getItemInMainHand()));
                break;
            case "sneak":
            case "unsneak":
                server.getPluginManager().callEvent(new PlayerToggleSneakEvent(steve, words[0].equals("sneak")));
                steve.setSneaking(words[0].equals("sneak"));
                break;
            case "hurt":
                server.damage(new EntityDamageEvent(steve, DamageCause.valueOf(words[1]), Double.parseDouble(words[2])));
                break;
            case "hold":
                steve.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
                break;
            case "wear":
                wear(steve);
                break;
            case "look":
                Location at = steve.getLocation();
                steve.teleport(new Location(world, at.getX(), at.getY(), at.getZ(), Float.parseFloat(words[1]),
                    Float.parseFloat(words[2])));
                break;
            case "block":
                steve.getLocation().getBlock().setType(Material.valueOf(words[1]));
                break;
            case "op":
            case "deop":
                steve.setOp(words[0].equals("op"));
                break;
            default:
                if (line.startsWith("/")) {
                    server.dispatchCommand(steve, line.substring(1));
                } else {
                    System.out.println(HELP);
                }
        }
    }

    /** Moves the armour pieces in the player's inventory to the armour slots. */
    public void wear(Player player) {
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < 36; slot++) {
            ItemStack item = inventory.getItem(slot);
            for (int piece = 0; item != null && piece < ARMOR_PIECES.size(); piece++) {
                if (item.getType().name().endsWith(ARMOR_PIECES.get(piece))) {
                    inventory.setArmor(piece, item);
                    inventory.setItem(slot, null);
                }
            }
        }
    }

    private Entity named(String name) {
        for (Entity entity : world.getEntities()) {
            if (entity.getName().equalsIgnoreCase(name)) {
                return entity;
            }
        }
        throw new IllegalArgumentException("No entity named " + name);
    }

    /** What happened since the last call: messages, changed or new entities, particles and sounds. */
    private String changes() {
        StringBuilder out = new StringBuilder();
        messages(out, "console", operator.getMessages());
        for (Entity entity : world.getEntities()) {
            if (entity instanceof Player) {
                messages(out, entity.getName(), ((Player) entity).getMessages());
            }
        }
        for (Entity entity : world.getEntities()) {
            String state = entity.getName() + " at " + entity.getLocation() + ", velocity " + entity.getVelocity()
                + ", fire ticks " + entity.getFireTicks();
            if (entity instanceof LivingEntity) {
                LivingEntity living = (LivingEntity) entity;
                state += ", health " + living.getHealth() + " of "
                    + living.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue()
                    + ", effects " + living.getActivePotionEffects();
            }
            if (entity instanceof Player) {
                state += ", air " + ((Player) entity).getRemainingAir();
            }
            if (!state.equals(shown.put(entity, state))) {
                out.append(state).append('\n');
            }
        }
        count(out, "particles", world.getParticles());
        count(out, "sounds", world.getSounds());
        return out.toString();
    }

    private static void messages(StringBuilder out, String who, List<String> messages) {
        for (String message : messages) {
            out.append(who).append(" <- ").append(message.replaceAll("\u00a7.", "")).append('\n');
        }
        messages.clear();
    }

    private static void count(StringBuilder out, String what, List<?> played) {
        if (!played.isEmpty()) {
            Map<Object, Integer> counts = new LinkedHashMap<>();
            for (Object kind : played) {
                counts.merge(kind, 1, Integer::sum);
            }
            out.append(what).append(": ").append(counts).append('\n');
            played.clear();
        }
    }
}
