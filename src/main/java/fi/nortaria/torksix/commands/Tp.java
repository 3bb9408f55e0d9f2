/*
 * Runs the tp command for staff, chosen by the shape of the arguments. With no arguments it prints
 * a help list, here <player> pulls one player to the sender, and here all pulls every online
 * player. Any other first argument teleports the sender to that player. Rank is read once from
 * config and checked in layers: five ranks for any use, ADMIN or OWNER for here <player>, and
 * OWNER alone for here all.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tp implements CommandExecutor {
	
	private Nortaria plugin;
	
	public Tp(Nortaria instance) {
		this.plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		// Console is refused first because every branch uses the sender's location; false also
		// makes Bukkit print usage.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
			return false;
		}
		
		Player player = (Player)sender;
		
		Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
		
		// This gate lists five ranks; PLDEV, which /ma accepts, is refused here.
		if (!rank.equals("ADMIN") && !rank.equals("OWNER") && !rank.equals("MOD") && !rank.equals("TRAINEE") && !rank.equals("DEV")) {
			sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
			return true;
		}
		
		if (args.length < 1) {
			player.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.GRAY + "Commands List:");
			player.sendMessage(ChatColor.GOLD + "/tp <target> " + ChatColor.GRAY + "Teleport to Player " + ChatColor.GOLD + "Mod");
			player.sendMessage(ChatColor.DARK_RED + "/tp here <player> " + ChatColor.GRAY + "Teleports Player to Self " + ChatColor.DARK_RED + "Admin");
			player.sendMessage(ChatColor.DARK_RED + "/tp here all " + ChatColor.GRAY + "Teleports All to Self " + ChatColor.DARK_RED + "Owner");
		} else if (args[0].equals("here")) {
			// here with no second word names no target, so only an error is shown.
			if (args.length == 1) {
				player.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.RED + "Err...something went wrong?");
			} else {
				// all is tested before the ADMIN/OWNER gate, so this branch answers to OWNER
				// alone.
				if (args[1].equals("all")) {
					if (!rank.equals("OWNER")) {
						sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
						return true;
					}
					
					int tpPlayerCount = 0;
					// The online list includes the sender, who is teleported onto their own spot
					// and counted: with 3 players online the summary says 3 Players.
					for (Player targetPlayer : Bukkit.getServer().getOnlinePlayers()) {
						Location location = player.getLocation();
						targetPlayer.teleport(location);
						tpPlayerCount += 1;
						targetPlayer.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.GRAY + "You teleported to " + ChatColor.YELLOW + player.getName());
					}
					player.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.GRAY + "You teleported " + ChatColor.YELLOW + tpPlayerCount + " Players " + ChatColor.GRAY + "to yourself.");
					return true;
				}
				// Only here <name> with a name other than all reaches this check, where MOD,
				// TRAINEE and DEV are stopped.
				if (!rank.equals("ADMIN") && !rank.equals("OWNER")) {
					sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
					return true;
				}
				
				Player targetPlayer = Bukkit.getPlayerExact(args[1]);
				if (targetPlayer == null) {
					player.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.GRAY + "That player is not online");
				} else {
					Location location = player.getLocation();
					targetPlayer.teleport(location);
					player.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.GRAY + "Teleported " + ChatColor.YELLOW + targetPlayer.getName() + ChatColor.GRAY + " to self.");
					targetPlayer.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.GRAY + player.getName() + " teleported you to self.");
				}
			}
		} else if (args.length == -1) {
			player.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.RED + "Err...something went wrong?");
		} else {
			// Any other first word is taken as a player name, and any further arguments are
			// ignored.
			Player targetPlayer = Bukkit.getPlayerExact(args[0]);
			if (targetPlayer == null) {
				player.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.GRAY + "That player is not online");
			} else {
				Location location = targetPlayer.getLocation();
				player.teleport(location);
				player.sendMessage(ChatColor.BLUE + "Teleport> " + ChatColor.GRAY + "Teleported to " + ChatColor.YELLOW + targetPlayer.getName() + ChatColor.GRAY + ".");
			}
		}
		return true;
	}
}
