// Stand-in for the server API (stubs/): a real server supplies this type. Written from the
// plugin's calls, only to build, test and try the plugin here.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The server console: it has every permission and keeps the messages sent to it. */
public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** The live list of messages sent to the console. */
    public List<String> getMessages() {
        return messages;
    }
}
