/*
 * Implements the ma staff message command. A sender whose configured rank is one of six staff
 * ranks sends the words after the first argument to the player that argument names. Every online
 * holder of the torksix.trainee permission then sees a copy naming both sender and target. The
 * constructor binds this instance to ma, and non-players, other ranks and short calls only get a
 * reply.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MAdmin implements CommandExecutor {
	
	private Nortaria plugin;
	
	public MAdmin(Nortaria instance) {
		plugin = instance;
		plugin.getCommand("ma").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
			
			if (rank.equals("ADMIN") || rank.equals("OWNER") || rank.equals("MOD") || rank.equals("TRAINEE") || rank.equals("DEV") || rank.equals("PLDEV")) {
				
				// Zero or one argument leaves no message text, so both get the same usage line.
				if (args.length == 0) {
					sender.sendMessage(ChatColor.BLUE + "Admin> " + ChatColor.GRAY + "Correct usage: /ma <player> <message>");
				} else if (args.length == 1) {
					sender.sendMessage(ChatColor.BLUE + "Admin> " + ChatColor.GRAY + "Correct usage: /ma <player> <message>");
				} else if (args.length > 1) {
					//2+ arguments
					StringBuilder str = new StringBuilder();
					// Starts at index 1 because args[0] is the target; each word gets a trailing
					// space, which trim() strips before sending.
					for (int i = 1; i < args.length; i++) {
						// Loops through the args array and converts the message to a string
						str.append(args[i] + " ");
					}
					
					// Only a full, exact player name matches, so a partial name gets the
					// not-online reply.
					Player targetPlayer = Bukkit.getPlayerExact(args[0]);
					if (targetPlayer == null) {
						sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "That player is not online!");
					} else {
						targetPlayer.sendMessage(ChatColor.LIGHT_PURPLE + "<- " + ChatColor.GOLD + sender.getName() + " " + ChatColor.LIGHT_PURPLE + str.toString().trim());
						
						// The sender and target also get this copy if they hold the permission.
						for (Player p : Bukkit.getServer().getOnlinePlayers()) {
							if (p.hasPermission("torksix.trainee")) {
								//Can only be seen by Trainees+
								p.sendMessage(ChatColor.GOLD + sender.getName() + ChatColor.LIGHT_PURPLE + " -> " + ChatColor.GOLD + targetPlayer.getName() + " " + ChatColor.LIGHT_PURPLE + str.toString().trim());
							}
						}
					}
				}
			} else {
				sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
			}
		} else {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
		}
		return true;
	}
}
