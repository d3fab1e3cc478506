/*
 * The chat handler reroutes messages from players in Main's shared support state. A waiting
 * player's message is cancelled and rebroadcast to everyone with a red marker. A paired player's
 * message is cancelled and sent only to the sender and their partner.
 */
package elrara.games.supportchat.listener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import elrara.games.supportchat.Main;

public class ChatListener implements Listener {

private Main plugin;
	
	
	public ChatListener(Main plugin) {
		
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		
		Player p = e.getPlayer();
		
		if(plugin.needHelp.contains(p.getName())) { // Nachricht erscheint markiert im öffentlichen Chat
			
			e.setCancelled(true);
			Bukkit.broadcastMessage("§c[§4!§c] §f<"+p.getName()+"> " + e.getMessage());
			
			
		}
		
		if(plugin.supportChat.containsKey(p.getName())) { // Nachricht erscheint nur im Private-Chat
			
			// The partner comes from the two-way map, so this lookup works whether p is the
			// supporter or the player.
			Player target = Bukkit.getPlayer(plugin.supportChat.get(p.getName()));
			
			e.setCancelled(true);
			p.sendMessage("§8[§b§lSpielerSupport-Chat§8] §aIch §7an §b" + target.getName() + "§b: " + e.getMessage());
			target.sendMessage("§8[§b§lSpielerSupport-Chat] §8-> §a" + p.getName() + " §7an §5Mir§b: " + e.getMessage());
			
		}
		
		
	}

}
