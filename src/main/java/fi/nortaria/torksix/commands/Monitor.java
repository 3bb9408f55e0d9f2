/*
 * Shows server health to ADMIN, OWNER and DEV ranks: the live TPS reported by Lag, then the JVM's
 * free and total memory in whole megabytes. The constructor only keeps the plugin and does not
 * bind itself to a command.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;
import fi.nortaria.torksix.event.Lag;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Monitor implements CommandExecutor {
	
	private Nortaria plugin;
	
	public Monitor(Nortaria instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			
			Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
			
			if (rank.equals("ADMIN") || rank.equals("OWNER") || rank.equals("DEV")) {			
				Runtime rt = Runtime.getRuntime();
				
				long free = rt.freeMemory();
				long total = rt.totalMemory();
				
				// Bytes per megabyte, and long division drops the remainder: 536870912 free bytes
				// / 1048576 shows 512MB.
				int mb = 1024 * 1024;
				
				player.sendMessage(ChatColor.BLUE + "Lag> " + ChatColor.GRAY + "Live-------" + ChatColor.YELLOW + Lag.getTPS());
				player.sendMessage(ChatColor.BLUE + "Lag> " + ChatColor.GRAY + "Avg--------" + ChatColor.YELLOW + "NaN");
				player.sendMessage(ChatColor.BLUE + "Lag> " + ChatColor.GRAY + "MEM (RAM)");
				player.sendMessage(ChatColor.BLUE + "Lag> " + ChatColor.GRAY + "Free-------" + ChatColor.YELLOW + free / mb + "MB");
				player.sendMessage(ChatColor.BLUE + "Lag> " + ChatColor.GRAY + "Max--------" + ChatColor.YELLOW + total / mb + "MB");
			} else {
				sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
			}
		} else {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
			// Returning false makes Bukkit also print the command's usage text, unlike the player
			// paths, which return true.
			return false;
		}
		return true;
	}

}
