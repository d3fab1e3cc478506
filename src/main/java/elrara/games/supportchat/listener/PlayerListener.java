package elrara.games.supportchat.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import elrara.games.supportchat.Main;

public class PlayerListener implements Listener {

private Main plugin;
	
	
	public PlayerListener(Main plugin) {
		
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		// Supporters are listed by name, so SupportCommand can tell them of each new request.
		if(p.hasPermission(plugin.supporterPermission)) { // Supporter ist online
			
			plugin.onlineSupporters.add(p.getName());
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		
		plugin.onlineSupporters.remove(p.getName());
		plugin.needHelp.remove(p.getName());
		
		// Both entries of the pair are removed, so the partner's chat no longer looks up an
		// offline player.
		String partner = plugin.supportChat.remove(p.getName());
		
		if(partner != null) { // Der Partner verlässt den Support-Chat
			
			plugin.supportChat.remove(partner);
		}
	}

}
