/*
 * Handles /ban by first reading the sender's rank from the plugin config, then either printing a
 * usage list or acting on an online target. The target is kicked with a ban message, and the
 * banner and reason are stored under banned_players.<target name> and saved. Finally the ban is
 * announced to the sender and to every other online player. The constructor registers the instance
 * as the executor for "ban", so creating one is all the wiring this command needs.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCommand implements CommandExecutor {
	
	private Nortaria plugin;
	
	public BanCommand(Nortaria plugin) {
		this.plugin = plugin;
		// Registering here routes /ban to this object as soon as it is constructed.
		plugin.getCommand("ban").setExecutor(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// command check
		if(label.equalsIgnoreCase("ban")) {
			// permission check
			Object senderRank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
			// The rank is read as a raw Object from ranks.<sender name>.rank. Because equals is
			// called on the literals, a sender with no rank entry (null) is refused rather than
			// failing. The console is checked by its name like any player.
			if(!"ADMIN".equals(senderRank) && !"OWNER".equals(senderRank) && !"MOD".equals(senderRank) && !"TRAINEE".equals(senderRank)) { sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!"); return true; }
			// command info
			if(args.length == 0) {
				sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "Command List:");
				sender.sendMessage(ChatColor.GOLD + "/ban " + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
				sender.sendMessage(ChatColor.GOLD + "/kick " + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
				sender.sendMessage(ChatColor.GOLD + "/unban " + ChatColor.GRAY + "<player>" + ChatColor.RED + " Admin");
			}
			else if(args.length == 1) {
				// A target given without a reason is treated like no arguments: the usage is shown
				// and nothing else happens.
				sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "Command List:");
				sender.sendMessage(ChatColor.GOLD + "/ban " + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
				sender.sendMessage(ChatColor.GOLD + "/kick " + ChatColor.GRAY + "<player> <reason>" + ChatColor.GOLD + " Trainee");
				sender.sendMessage(ChatColor.GOLD + "/unban " + ChatColor.GRAY + "<player>" + ChatColor.RED + " Admin");
			}
			
			else {
				// find target
				Player target = Bukkit.getPlayer(args[0]);
				// if target isn't online
				if(target == null) {
					// args[0] is echoed exactly as typed, while the stored key and the
					// announcements use target.getName().
					sender.sendMessage(ChatColor.RED + args[0] + " is not online!");
					return true;
				}
				// reason
				StringBuilder reason = new StringBuilder();
				// Joins the arguments from index 1, adding a space after each. For example,
				// {"Steve","x","ray"} builds "x ray ", which trim() turns into "x ray".
				for(int i = 1; i < args.length; i++) {
					reason.append(args[i] + " ");
				}
				// banner
				String banner = "Server";
				// Senders that are not players, such as the console, are shown as Server.
				if(sender instanceof Player) {
					banner = sender.getName();
				}
				// ban command
				target.kickPlayer(ChatColor.RED + "" + ChatColor.BOLD + "You have been banned for Permanent by " + banner + "\n"
						+ ChatColor.WHITE + reason.toString().trim() +"\n"
						+ ChatColor.DARK_GREEN + "Unfairly banned? Appeal at " + ChatColor.GREEN + plugin.getConfig().getString("AppealWebsite"));
				// add info to config
				plugin.getConfig().set("banned_players." + target.getName() + ".banner", banner);
				plugin.getConfig().set("banned_players." + target.getName() + ".reason", reason.toString().trim());
				// Writes the new banned_players entries to the config file so they persist beyond
				// memory.
				plugin.saveConfig();
				sender.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + banner + " banned " + target.getName() + " for Permanent.");
				for(Player p : Bukkit.getOnlinePlayers()) {
					// The sender already received its own confirmation above, so it is skipped
					// here. A console sender is never in the online list, so every player gets the
					// broadcast.
					if(p != sender) {
						p.sendMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + banner + " banned " + target.getName() + " for Permanent.");
					}
				}
			}
		}
		return true;
	}
}
