/*
 * Private messaging for any player, with no rank check. The first argument names an online
 * recipient and the remaining words form the message. The message is shown to both recipient and
 * sender in the same sender > target format, and console senders are refused.
 */
package fi.nortaria.torksix.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Message implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			
			// Fewer than two arguments means there is no message text, so both cases print usage.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "Correct usage: /msg <player> <message>");
			} else if (args.length == 1) {
				sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "Correct usage: /msg <player> <message>");
			} else if (args.length > 1) {
				//2+ arguments
				StringBuilder str = new StringBuilder();
				// Skips args[0], the recipient, and trims the trailing space at send time; /msg
				// Bob hi there delivers hi there.
				for (int i = 1; i < args.length; i++) {
					// Loops through the args array and converts the message to a string
					str.append(args[i] + " ");
				}
				
				Player targetPlayer = Bukkit.getPlayerExact(args[0]);
				if (targetPlayer == null) {
					sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "That player is not online!");
				} else {
					
					// For two particular recipient names the sender is first told that replies may
					// be slow, and the message is still delivered.
					if (targetPlayer.getName().equals("ExampleDev")) {
						sender.sendMessage(ChatColor.LIGHT_PURPLE + targetPlayer.getName() + " is often AFK or minimized, due to plugin developement.");
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "Please be patient if they do not reply instantly.");
					} else if (targetPlayer.getName().equals("ExampleDevAlt")) {
						sender.sendMessage(ChatColor.LIGHT_PURPLE + targetPlayer.getName() + " is often AFK or minimized, due to plugin developement.");
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "Please be patient if they do not reply instantly.");
					}
					
					// Both players get the same line, so the sender sees exactly what was
					// delivered.
					targetPlayer.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + sender.getName() + " > " + targetPlayer.getName() + ChatColor.YELLOW + " " + ChatColor.BOLD + str.toString().trim());
					sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + sender.getName() + " > " + targetPlayer.getName() + ChatColor.YELLOW + " " + ChatColor.BOLD + str.toString().trim());
				}
			}

		} else {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
		}
		
		return true;
	}

}
