/*
 * Handles the kick command for staff. The sender's rank is read from the plugin config, and ADMIN,
 * OWNER, MOD or TRAINEE may remove an online player with a reason built from the remaining
 * arguments. The kicked player sees who kicked them and why, the sender gets a confirmation, and
 * every other online player gets the same notice. The plugin instance is passed in and kept for
 * config access.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickCommand implements CommandExecutor {

	private Nortaria plugin;
	
	public KickCommand(Nortaria instance) {
		this.plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("kick")) {
			
			// Ranks are kept per sender name under ranks.<name>.rank. A name with no entry gives
			// null, which fails every comparison below and leads to the permission message.
			Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
			if ("ADMIN".equals(rank) || "OWNER".equals(rank) || "MOD".equals(rank) || "TRAINEE".equals(rank)) {
			
				if (args.length == 0) {
					sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "Command List:");
					sender.sendMessage(ChatColor.GOLD + "/ban " + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
					sender.sendMessage(ChatColor.GOLD + "/kick " + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
					sender.sendMessage(ChatColor.GOLD + "/unban " + ChatColor.GRAY + "<player>" + ChatColor.RED + " Admin");
					return true;
				}
				
				// One argument is also rejected with the help list, so a kick always needs a
				// player and at least one word of reason.
				if (args.length == 1) {
					sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "Command List:");
					sender.sendMessage(ChatColor.GOLD + "/ban " + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
					sender.sendMessage(ChatColor.GOLD + "/kick " + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
					sender.sendMessage(ChatColor.GOLD + "/unban " + ChatColor.GRAY + "<player>" + ChatColor.RED + " Admin");
					return true;
				}
				
				final Player target = Bukkit.getPlayer(args[0]);
				
				if (target == null) {
					sender.sendMessage(ChatColor.RED + args[0] + " is not online!");
					return true;
				}
	
				StringBuilder reason = new StringBuilder();
				// Each word gets a trailing space that trim removes afterwards, e.g. {"Steve",
				// "spam", "links"} becomes "spam links".
				for (int i = 1; i < args.length; i++) 
					reason.append(args[i] + " ");
				
				String kicker = "Server";
				if (sender instanceof Player) {
					kicker = sender.getName();
				}
				
				String kickString = ChatColor.RED + "" + ChatColor.BOLD + "You have been kicked by " + kicker + "\n" + ChatColor.WHITE + reason.toString().trim();
				target.kickPlayer(kickString);
				
				sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + kicker + " kicked " + target.getName() + ".");
				
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (p != sender) {
						p.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + kicker + " kicked " + target.getName() + ".");
					}
				}
				
			} else {
				sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
			}
		}
		
		return true;
	}
}
