/*
 * Handles the global command: a player whose configured rank is ADMIN, OWNER or DEV has all
 * arguments joined into one line and broadcast to every player under an announcement prefix. The
 * constructor binds this instance to the global command, so creating it once wires the command up.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Global implements CommandExecutor {
	
	private Nortaria plugin;
	
	public Global(Nortaria instance) {
		plugin = instance;
		plugin.getCommand("global").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			
			// Rank is looked up in the plugin config under ranks.<sender name>.rank, keyed by the
			// player's name.
			Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
			
			if (rank.equals("ADMIN") || rank.equals("OWNER") || rank.equals("DEV")) {
				
				String s = "";
				if (args.length < 1) {
					player.sendMessage(ChatColor.BLUE + "Announcement> " + ChatColor.GRAY + "Correct usage: /global <message>");
					return true;
				}

				// Puts a single space between words, so the arguments hello and all become hello
				// all.
				for (String arg: args) {
					if (s != "") {
						s += " ";
					}
					s += arg;
				}
				
				Bukkit.getServer().broadcastMessage(ChatColor.BLUE + "Announcement> " + ChatColor.AQUA + s);
			} else {
				sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
			}
		} else {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
		}
		
		return true;
	}
}
