/*
 * Toggles whether the sending player is allowed to fly, open to six staff ranks stored in the
 * plugin config. As a listener, it also removes a quitting player from its flying list.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Fly implements CommandExecutor, Listener {
	private Nortaria plugin;
	
	public Fly(Nortaria plugin) {
        this.plugin = plugin;
    }
	
	
	/**
	 * Holds Player objects, and removal on quit matches by Player equality.
	 */
	private ArrayList<Player> flying = new ArrayList<Player>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// player check
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
			return true;
		}
		
		// rank check
		Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
		// The passing ranks are ADMIN, OWNER, MOD, TRAINEE, DEV and BUILDER, compared with equals
		// on the stored value.
		if(!rank.equals("ADMIN") && !rank.equals("OWNER") && !rank.equals("MOD") && !rank.equals("TRAINEE") && !rank.equals("DEV") && !rank.equals("BUILDER")) { 
			sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!"); 
			return true; 
		}
		
		Player p = (Player) sender;
		// Fly
		if(command.getName().equalsIgnoreCase("fly")) {
			if(!p.getAllowFlight()) {
				p.setAllowFlight(true);
				p.sendMessage(ChatColor.BLUE + "Fly> " + ChatColor.GRAY + "Fly Mode: " + ChatColor.GREEN + "True"); 
			} else {
				p.setAllowFlight(false);
				p.sendMessage(ChatColor.BLUE + "Fly> " + ChatColor.GRAY + "Fly Mode: " + ChatColor.RED + "False");
			}
		}
		return true;
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		// ArrayList.remove drops only the first matching element and does nothing if the player is
		// absent.
		flying.remove(e.getPlayer());
	}
}
