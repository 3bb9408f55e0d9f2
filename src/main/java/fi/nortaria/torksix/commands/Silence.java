/*
 * Toggles a chat silence flag for the ADMIN and OWNER ranks. The boolean stored under Silence in
 * the plugin config is flipped, saved to disk, and the change is announced to the sender and every
 * other online player. The class registers itself as the executor of the silence command when
 * constructed, so creating it once is enough to wire it up.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Silence implements CommandExecutor {
	
	private Nortaria plugin;
	
	public Silence(Nortaria instance) {
		this.plugin = instance;
		plugin.getCommand("silence").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("silence")) {
			
			Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
			
			if ("ADMIN".equals(rank) || "OWNER".equals(rank)) {
				String banner = "Server";
				if (sender instanceof Player) {
					banner = sender.getName();
				}
				
				// A missing Silence entry reads as false, so the first use turns silence on.
				if (plugin.getConfig().getBoolean("Silence")) {
					plugin.getConfig().set("Silence", false);
					// Saving right after each change keeps the flag across restarts.
					plugin.saveConfig();
					sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "The chat is not longer silenced.");
					
					for (Player p : Bukkit.getOnlinePlayers()) {
						if (p != sender) 
							p.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "The chat is not longer silenced.");
					}
					
				} else {
					plugin.getConfig().set("Silence", true);
					plugin.saveConfig();
					sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "The chat has been silenced for Permanent.");
					
					for (Player p : Bukkit.getOnlinePlayers()) {
						if (p != sender) 
							p.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "The chat has been silenced for Permanent by " + banner + ".");
					}
				}
			} else {
				sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
			}
		}
		
		return true;
	}
}
