/*
 * Handles /a, a staff chat line: it joins the arguments into one message and sends it back to the
 * sender with a title chosen from their rank. The rank is the config value at "ranks.<name>.rank"
 * in the plugin's configuration. Senders who are not staff are then told a reply may follow. The
 * same titled line is relayed to every other online player whose configured rank is TRAINEE, MOD,
 * ADMIN, DEV or OWNER. The constructor registers the executor for "a" itself, so creating the
 * object is the whole setup.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Admin implements CommandExecutor {
	
	/**
	 * Source of the rank configuration, which is read anew on every command, so rank edits in the
	 * config apply without restarting this executor.
	 */
	private Nortaria plugin;
	
	public Admin(Nortaria plugin) {
        this.plugin = plugin;
        // The plugin must declare the command "a" for this lookup to find it.
        plugin.getCommand("a").setExecutor(this);
    }
	
	/**
	 * Every path returns true, so Bukkit never prints the plugin's own usage text; this method
	 * sends its own usage hint instead.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// player check
				if(!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
					return true;
				}
				Player player = (Player) sender;
				// variable definitions
				String message = "";
				
				// With no words there is nothing to relay, so only the usage hint is sent.
				if (args.length < 1) {player.sendMessage(ChatColor.BLUE + "Admin> " + ChatColor.GRAY + "Correct usage: " + "/a " + "<message>"); return true;}
				
				// add all the words to a string
				for (String str : args) { if(message != "") message = message + " "; message += str; }
				
				// Ranks match only as exact uppercase strings: a stored "MOD" gives the title "Mod
				// ", while "mod" falls through to "Player ".
				Object playerRank = plugin.getConfig().get("ranks." + player.getName() + ".rank");
				// The sender sees their own message with the same title staff will see, so they
				// get confirmation even when no staff are online.
				if(playerRank.equals("OWNER")) {
					String ownerTitle = ChatColor.RED + "Owner ";
					player.sendMessage(ownerTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
				} else if(playerRank.equals("PLDEV")) {
					String devTitle = ChatColor.RED + "Pl.Dev ";
					player.sendMessage(devTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
				} else if(playerRank.equals("ADMIN")) {
					String adminTitle = ChatColor.RED + "Admin ";
					player.sendMessage(adminTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
				} else if(playerRank.equals("DEV")) {
					String devTitle = ChatColor.RED + "Dev ";
					player.sendMessage(devTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
				} else if(playerRank.equals("MOD")) {
					String modTitle = ChatColor.GOLD + "Mod ";
					player.sendMessage(modTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
				} else if(playerRank.equals("TRAINEE")) {
					String traineeTitle = ChatColor.GOLD + "Trainee ";
					player.sendMessage(traineeTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
				} else { 
					String playerTitle = ChatColor.WHITE + "Player ";
					player.sendMessage(playerTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
				}
				
				// The empty branch means the listed staff get no notice. PLDEV is not listed here,
				// so a PLDEV sender is told staff may reply, just like an ordinary player.
				if(playerRank.equals("ADMIN") || playerRank.equals("OWNER") || playerRank.equals("MOD") || playerRank.equals("TRAINEE") || playerRank.equals("DEV")) { } else { 
					player.sendMessage(ChatColor.BLUE + "Message> " + ChatColor.GRAY + "If there are any staff currently online, you will receive a reply shortly.");
				}
				
				// player message
				for(Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
					// Each recipient's rank is looked up the same way. Only the five staff ranks
					// receive the line, so PLDEV and unranked players do not.
					Object staffOnline = plugin.getConfig().get("ranks." + onlinePlayer.getName() + ".rank");
					if (staffOnline.equals("TRAINEE") || staffOnline.equals("MOD") || staffOnline.equals("ADMIN") || staffOnline.equals("DEV") || staffOnline.equals("OWNER")) {
						// Skips the sender, who already got the echo above, so nobody sees the
						// line twice.
						if(onlinePlayer != player) {
							// Same title chain as the echo. For example, a sender ranked MOD who
							// types "need help" produces a gold "Mod ", their name, then "need
							// help" in light purple.
							if(playerRank.equals("OWNER")) {
								String ownerTitle = ChatColor.RED + "Owner ";
								onlinePlayer.sendMessage(ownerTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
							} else if(playerRank.equals("PLDEV")) {
								String devTitle = ChatColor.RED + "Pl.Dev ";
								onlinePlayer.sendMessage(devTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
							} else if(playerRank.equals("ADMIN")) {
								String adminTitle = ChatColor.RED + "Admin ";
								onlinePlayer.sendMessage(adminTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
							} else if(playerRank.equals("DEV")) {
								String devTitle = ChatColor.RED + "Dev ";
								onlinePlayer.sendMessage(devTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
							} else if(playerRank.equals("MOD")) {
								String modTitle = ChatColor.GOLD + "Mod ";
								onlinePlayer.sendMessage(modTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
							} else if(playerRank.equals("TRAINEE")) {
								String traineeTitle = ChatColor.GOLD + "Trainee ";
								onlinePlayer.sendMessage(traineeTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
							} else { 
								String playerTitle = ChatColor.WHITE + "Player ";
								onlinePlayer.sendMessage(playerTitle + player.getName() + " " + ChatColor.LIGHT_PURPLE + message);
							}
						}
					}
				}
				
		return true;
	}
}
