// Bukkit stand-in: no registry serves the API.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
