/*
 * Dispatches /e subcommands for players whose config rank is ADMIN or OWNER. The subcommands cover
 * help text, teleporting to a player, pulling one or all players to the sender, toggling between
 * creative and survival, and toggling flight. args[0] selects the branch, and within tp, args[1]
 * and args[2] decide who moves to whom. Console senders are turned away before any rank lookup.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Event implements CommandExecutor {
	
	private Nortaria plugin;
	
	public Event(Nortaria plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// player check
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
			// Returning false makes Bukkit print the usage text from the command's definition.
			return false;
		}
		Player player = (Player) sender;
		
		// permission check
		Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
		
		// equals is called on the stored rank value, and only ADMIN and OWNER pass this gate.
		if(!rank.equals("ADMIN") && !rank.equals("OWNER")) { sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!"); return true; }
		
		// commands
		if (args.length < 1) {
			player.sendMessage(ChatColor.DARK_RED + "Invalid arguments. Please try Again or get " + ChatColor.AQUA + "Staff Assistance");
		} else {
			
			// help
			if(args[0].equals("help")) {
				// Subcommand names are matched case-sensitively, so "Help" or "TP" fall through
				// every branch and nothing is sent.
				player.sendMessage(ChatColor.BLUE + "Event> " + ChatColor.GRAY + "Displaying Commands:");
				player.sendMessage(ChatColor.WHITE + "/e settings: " + ChatColor.YELLOW + "View Settings Help");
				player.sendMessage(ChatColor.WHITE + "/e tp <Player>: " + ChatColor.YELLOW + "Teleport to Target");
				player.sendMessage(ChatColor.WHITE + "/e tp here <Player>: " + ChatColor.YELLOW + "Teleport Target to Self");
				player.sendMessage(ChatColor.WHITE + "/e tp here all: " + ChatColor.YELLOW + "Teleport Everyone to Self");
				player.sendMessage(ChatColor.WHITE + "/e gm: " + ChatColor.YELLOW + "Change Your Gamemode");
				player.sendMessage(ChatColor.WHITE + "/e fly: " + ChatColor.YELLOW + "Toggle Your Fly");
			// teleport commands
			} else if(args[0].equals("tp")) {
				// Covers a bare "/e tp" with no target name.
				if (args.length == 1) {
					player.sendMessage(ChatColor.DARK_RED + "Invalid arguments. Please try Again or get " + ChatColor.AQUA + "Staff Assistance");
				} else if(args[1].equals("here")) {
					if(args.length < 3) {
						player.sendMessage(ChatColor.DARK_RED + "Invalid arguments. Please try Again or get " + ChatColor.AQUA + "Staff Assistance");
					} else {
						if (args[2].equals("all")) {
							// Pulling everyone requires OWNER, even though ADMIN already passed
							// the outer check.
							if (!rank.equals("OWNER")) { sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!"); return true; }
							Location location = player.getLocation();
							int tpPlayerCount = 0;
							// The sender is online too, so they are teleported to their own spot,
							// messaged and counted. With 5 players online, for example, the report
							// says 5 Players.
							for(Player targetPlayer : Bukkit.getServer().getOnlinePlayers()) {
								targetPlayer.teleport(location);
								tpPlayerCount++;
								targetPlayer.sendMessage(ChatColor.BLUE + "Event> " + ChatColor.GRAY + "You teleported to " + ChatColor.YELLOW + player.getName());
							}
							player.sendMessage(ChatColor.BLUE + "Event> " + ChatColor.GRAY + "You teleported " + ChatColor.YELLOW + tpPlayerCount + " Players " +  ChatColor.GRAY +  "to yourself.");
							return true;
						}
						
						// getPlayerExact needs the full name, unlike the lookup used by /ban.
						Player targetPlayer = Bukkit.getPlayerExact(args[2]);
						// The location is read before the null check but is only used when the
						// target is found.
						Location location = player.getLocation();
						
						if (targetPlayer == null) {
							player.sendMessage(ChatColor.BLUE + "Event> " + ChatColor.GRAY + "That player is not online");
						} else {
							targetPlayer.teleport(location);
							player.sendMessage(ChatColor.BLUE + "Event> " + ChatColor.GRAY + "Teleported " + ChatColor.YELLOW + targetPlayer.getName() + ChatColor.GRAY + " to self.");
							targetPlayer.sendMessage(ChatColor.BLUE + "Event> " + ChatColor.GRAY + player.getName() + " teleported you to self.");
						}
					}
				} else {
					if (args.length < 1) {
						player.sendMessage(ChatColor.DARK_RED + "Invalid arguments. Please try Again or get " + ChatColor.AQUA + "Staff Assistance");
					} else {
						// Here args[1] is the target: "/e tp Steve" moves the sender to Steve.
						Player targetPlayer = Bukkit.getPlayerExact(args[1]);
						
						if (targetPlayer == null) {
							player.sendMessage(ChatColor.BLUE + "Event> " + ChatColor.GRAY + "That player is not online");
						} else {
							Location location = targetPlayer.getLocation();
							player.teleport(location);
							player.sendMessage(ChatColor.BLUE + "Event> " + ChatColor.GRAY + "Teleported to " + ChatColor.YELLOW + targetPlayer.getName() + ChatColor.GRAY + ".");
						}
					}
				}
			// gamemode
			} else if(args[0].equals("gm")) {
				// Only creative is treated as on. Any other mode, including adventure or
				// spectator, switches to creative, and creative switches to survival.
				if(player.getGameMode() == GameMode.CREATIVE) {
					player.sendMessage(ChatColor.BLUE + "Gamemode> " + ChatColor.GRAY + "Creative Mode: " + ChatColor.RED + "False");
					player.setGameMode(GameMode.SURVIVAL);
					return true;
				} else {
					player.sendMessage(ChatColor.BLUE + "Gamemode> " + ChatColor.GRAY + "Creative Mode: " + ChatColor.GREEN + "True");
					player.setGameMode(GameMode.CREATIVE);
					return true;
				}
				// fly
			} else if(args[0].equals("fly")) {
				// This toggles only permission to fly, the same toggle as the Fly command.
				if(!player.getAllowFlight()) {
					player.setAllowFlight(true);
					player.sendMessage(ChatColor.BLUE + "Fly> " + ChatColor.GRAY + "Fly Mode: " + ChatColor.GREEN + "True");
				} else {
					player.setAllowFlight(false);
					player.sendMessage(ChatColor.BLUE + "Fly> " + ChatColor.GRAY + "Fly Mode: " + ChatColor.RED + "False");
				}
			}
		}
		// Unknown subcommands also return true, so Bukkit prints no usage and the sender sees
		// nothing.
		return true;
	}	
}
