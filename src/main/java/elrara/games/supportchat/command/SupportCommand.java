package elrara.games.supportchat.command;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import elrara.games.supportchat.Main;

/**
 * Handles /support: with no arguments a player requests help; with two arguments a supporter
 * accepts, closes or refuses a request by player name.
 */
public class SupportCommand implements CommandExecutor {

	
	private Main plugin;
	
	
	public SupportCommand(Main plugin) {
		
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		if(!(sender instanceof Player)) { // Wir gehen sicher, dass nur Spieler den Command ausführen
			
			sender.sendMessage("Fehler: Du musst ein Spieler sein!");
			
			return true;
		}
		
		Player p = (Player) sender;
		
		if(args.length == 0) { // /support
			
				
					// Players are tracked by name; this check keeps a name from being queued
					// twice or while paired.
					if(!plugin.needHelp.contains(p.getName()) && !plugin.supportChat.containsKey(p.getName())) { // Spieler benötigt Support
						
						plugin.needHelp.add(p.getName());
						p.sendMessage(plugin.prefix + "§aDu hast Support angefordert! Warte kurz , bis ein Supporter für dich Zeit hat!");
						
						for(String suppString: plugin.onlineSupporters) { // Jeder Supporter erhält eine Nachricht, die er/sie annehmen kann!
							
							
							
							Player supporter = Bukkit.getPlayer(suppString);
							
							
							if(supporter == null) {
								
								return true;
								
							}
							
							
							supporter.sendMessage(plugin.prefix + "§c" + p.getName() + " §bbenötigt Support! §a/support annehmen " + p.getName() + " §aum ihm zu helfen!");
						}
						
					} else { // Der Spieler hat schon Support angefordert.
						p.sendMessage(plugin.prefix + "§4Fehler: §cDu hast bereits Support angefordert!");
					}
				
				
				
		} else if (args.length == 2) { // /support <Aktion> <Spieler>, benötigt die Supporter-Berechtigung
			
			// Every two-argument action requires supporterPermission, checked before the action
			// word is read.
			if(p.hasPermission(plugin.supporterPermission)) {
				
				
				if(args[0].equalsIgnoreCase("annehmen")) {
					
					Player target = Bukkit.getPlayer(args[1]);
					
					if(target != null) { // target existiert
						
						if(plugin.needHelp.contains(target.getName())) { // Der Spieler benötigt Hilfe
							
							// Only the supporter's own entry is checked, so a supporter already
							// paired cannot take a second player.
							if(!plugin.supportChat.containsKey(p.getName())) { // Ist der Supporter nicht bereits in einem Support-Chat?
								
								
								// Leaving the queue before pairing stops ChatListener from
								// broadcasting the player's messages publicly.
								plugin.needHelp.remove(target.getName()); // Supportanfrage annehmen
								// Stored in both directions so either partner's messages are
								// routed privately.
								plugin.supportChat.put(p.getName(), target.getName());
								plugin.supportChat.put(target.getName(), p.getName());
								
								target.sendMessage(plugin.prefix + "§bDu bist nun in einem Support-Chat mit " + p.getName());
								p.sendMessage(plugin.prefix + "§bDu bist nun in einem Support-Chat mit " + target.getName());
								
								
							} else { // Der Supporter ist schon in einem Support-Chat
								p.sendMessage(plugin.prefix + "§4Fehler: §cDu bist bereits mit einem Spieler im Support-Chat!");
							}
							
							
						} else { // Der Spieler benötigt KEIN SUPPORT
							p.sendMessage(plugin.prefix +"§4Fehler: §cDer Spieler benötigt keinen Support!");
						}
						
						
					} else { // Der Spieler ist nicht online!
						p.sendMessage(plugin.prefix +"§4Fehler: §cDer Spieler ist nicht online!");
					}
					
				} else if(args[0].equalsIgnoreCase("schließen")) {
					
					Player target = Bukkit.getPlayer(args[1]);
					
					if(target != null) { // target existiert
						
						// The named player must be the sender's current partner, so a supporter
						// cannot end someone else's chat.
						if(plugin.supportChat.containsKey(p.getName()) && target.getName().equals(plugin.supportChat.get(p.getName()))) { // Jetzt werden beide Spieler aus dem Support-Chat entfernt / Beendet
							
							// Both entries are removed together so no one-sided mapping is left
							// behind.
							plugin.supportChat.remove(p.getName()); 
							plugin.supportChat.remove(target.getName());
							
							target.sendMessage(plugin.prefix + "§eDu bist nun nicht mehr im Support-Chat!");
							p.sendMessage(plugin.prefix + "§eDu bist nun nicht mehr im Support-Chat!");
							
						} else { // Spieler nicht gemeinsam im Chat
							
							p.sendMessage(plugin.prefix + "§4Fehler: §cDu bist nicht mit diesem Spieler im Support-Chat!");
						}

						
					} else { // Der Spieler ist offline
						
						p.sendMessage(plugin.prefix +"§4Fehler: §cDer Spieler ist nicht online!");
					}
					
				} else if(args[0].equalsIgnoreCase("ablehnen")) {
					
					Player target = Bukkit.getPlayer(args[1]);
					
					if(target != null) { // target existiert
						
						if(plugin.needHelp.contains(target.getName())) { // Er benötigt Hilfe
							
							// Refusing only drops the request; the player may send /support again
							// afterwards.
							plugin.needHelp.remove(target.getName());
							
							target.sendMessage(plugin.prefix + "§eDein Antrag auf Support wurde abgelehnt!");
							p.sendMessage(plugin.prefix + "§eDu hast den Support-Antrag von " + target.getName() + " abgelehnt!");
							
							
						} else { // Er benötigt keine Hilfe.
							
							p.sendMessage(plugin.prefix + "§4Fehler: §cDieser Spieler benötigt keinen Support!");
						}
						
					} else { // target ist offline.
						p.sendMessage(plugin.prefix +"§4Fehler: §cDer Spieler ist nicht online!");
					}
					
					
				} else {
					
					p.sendMessage(plugin.prefix +"§4Fehler: §cFalsche Verwendung! > Benutze /support");
				}
				
			} else { // Spieler hat keine Rechte
				
				p.sendMessage(plugin.prefix +"§4Fehler: §cDu hast keine Rechte!");
			}
			
		} else { // Command falsch verwendet
			
			p.sendMessage(plugin.prefix +"§4Fehler: §cFalsche Verwendung! > Benutze /support");
		}
		
		
		// Always true so Bukkit does not print the usage text; each error has its own message.
		return true;
	}

}
