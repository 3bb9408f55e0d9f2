/*
 * Handles the unban command: a sender whose stored rank under ranks.<name>.rank is ADMIN or OWNER
 * removes the named player's entry from the banned_players config section, saves the config and
 * announces the unban to the sender and every other online player. With no argument it prints a
 * command list, and any other rank gets a permission message.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnbanCommand implements CommandExecutor {
	
	private Nortaria plugin;

	public UnbanCommand(Nortaria plugin) {
		this.plugin = plugin;
		// Registers itself as executor, so it must be constructed once during plugin setup for the
		// command to respond.
		plugin.getCommand("unban").setExecutor(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(label.equalsIgnoreCase("unban")) {
			
			Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
			
			if("ADMIN".equals(rank) || "OWNER".equals(rank)) {
				if(args.length != 0) {
					String target = args[0];
					if(plugin.getConfig().getConfigurationSection("banned_players") != null) {
						// Config keys are case-sensitive, so the typed name is swapped for the
						// stored key that matches it ignoring case; typing steve removes
						// banned_players.Steve. With no match the typed name is kept, nothing is
						// removed, and the unban is still announced.
						for(String name : plugin.getConfig().getConfigurationSection("banned_players").getKeys(false)) {
							if(name.equalsIgnoreCase(target)) target = name;
						}
					}
					String unbanner = "Server";
					
					if(sender instanceof Player) {
						unbanner = sender.getName();
					}
					
					plugin.getConfig().set("banned_players." + target, null);
					plugin.saveConfig();
					
					sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + unbanner + " unbanned " + target + ".");
					for(Player p : Bukkit.getOnlinePlayers()) {
						// The sender already got the message above, so the reference check keeps a
						// player sender from receiving it twice.
						if(p != sender) {
							p.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + unbanner + " unbanned " + target + ".");
						}
					}
					return true;
				} else {
					sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "Command List:");
		    		sender.sendMessage(ChatColor.GOLD + "/ban "  + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
		    		sender.sendMessage(ChatColor.GOLD + "/kick "  + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
					sender.sendMessage(ChatColor.GOLD + "/unban " + ChatColor.GRAY + "<player>" + ChatColor.RED + " Admin");
				}
			} else {
				sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
				return true;
			}
		}
		
		return true;
	}

}
