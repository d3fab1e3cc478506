// Bukkit stand-in: no registry serves the API.
package org.bukkit.command;

public abstract class Command {
}
