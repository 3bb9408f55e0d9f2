/*
 * Handles /announce for the ADMIN, OWNER and DEV ranks. It joins the arguments into one message
 * and broadcasts it to chat. It then has the console run three title commands, so every player
 * also sees an on-screen "Announcement" title with the message and the sender's name as its
 * subtitle. The constructor registers the executor for "announce" itself.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Broadcast implements CommandExecutor {
	
	private Nortaria plugin;
	
	public Broadcast(Nortaria plugin) {
        this.plugin = plugin;
        plugin.getCommand("announce").setExecutor(this);
    }
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// player check
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
			return true;
		}
		Player player = (Player) sender;
		
		// Permission check
		Object playerRank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
		// The rank check comes before the argument check, so other ranks are refused even when
		// they give no message.
		if(!playerRank.equals("ADMIN") && !playerRank.equals("OWNER") && !playerRank.equals("DEV")) { sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!"); return true; }
		
		// variable definition
		String message = "";
		
		if (args.length < 1) {player.sendMessage(ChatColor.BLUE + "Announcement> " + ChatColor.GRAY + "Correct usage: " + "/announce " + "<message>"); return true;}
				
		// add all the words to a string
		for (String str : args) { if(message != "") message = message + " "; message += str; }
		
		// escape the message for the single-quoted JSON text of the title command
		String titleText = message.replace("\\", "\\\\").replace("'", "\\'");
				
		// player message
		Bukkit.getServer().broadcastMessage(ChatColor.BLUE + "Announcement> " + ChatColor.AQUA + message);
		// Run as the console, so the sender needs no title permission. Timing is set first so the
		// next two commands use it: 10 ticks fade in, 200 stay, 20 fade out.
		Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "execute " + player.getName() + " ~ ~ ~ title @a times 10 200 20");
		// Uses the escaped text: a message like it's becomes it\'s, keeping the quoted JSON string
		// intact.
		Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "execute " + player.getName() + " ~ ~ ~ title @a subtitle {text:'" + titleText + " - " + player.getName() + "'}");
		// The title goes last, because a subtitle is only displayed together with a title.
		Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "execute " + player.getName() + " ~ ~ ~ title @a title [{text:'Announcement',color:'yellow'}]");
		return true;
	}
}
