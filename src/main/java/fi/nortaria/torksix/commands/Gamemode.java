/*
 * Switches the sending player between creative and survival mode and reports the new state in
 * chat. Only the ADMIN, OWNER, BUILDER and DEV ranks from the plugin config may use it. Unlike the
 * other commands, the constructor does not register the executor, so whoever creates it must bind
 * it to a command.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gamemode implements CommandExecutor{
		
	private Nortaria plugin;
	
	public Gamemode(Nortaria plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// player check
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
			return true;
		}
		Player player = (Player) sender;
		
		// permission check
		Object senderRank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
		// BUILDER is allowed here, though it is not allowed in /announce.
		if(!senderRank.equals("ADMIN") && !senderRank.equals("OWNER") && !senderRank.equals("BUILDER") && !senderRank.equals("DEV")) { sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!"); return true; }
		
		// Creative mode
		if(player.getGameMode() == GameMode.CREATIVE) {
			// The message is sent before the mode changes, and it states the resulting mode, so
			// "False" means the player is leaving creative.
			player.sendMessage(ChatColor.BLUE + "Gamemode> " + ChatColor.GRAY + "Creative Mode: " + ChatColor.RED + "False");
			player.setGameMode(GameMode.SURVIVAL);
			return true;
		} else {
			player.sendMessage(ChatColor.BLUE + "Gamemode> " + ChatColor.GRAY + "Creative Mode: " + ChatColor.GREEN + "True");
			player.setGameMode(GameMode.CREATIVE);
			return true;
		}
	}
}
