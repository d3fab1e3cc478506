// Bukkit stand-in: no registry serves the API.
package org.bukkit.event;

public interface Listener {
}
