/*
 * Sends a player to the fixed point 201.5, 65.5, 144.5 in whichever world they are in now, with a
 * chat notice; other senders only get a reply. It does not bind itself to any command.
 */
package fi.nortaria.torksix.commands;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Hub implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			
			// The .5 offsets put the player in the middle of the block rather than on its edge.
			Location l = new Location(player.getWorld(), 201.5, 65.5, 144.5);
			
			player.sendMessage(ChatColor.BLUE + "Aula> " + ChatColor.GRAY + "Sinut on lähetetty aulaan!");
			player.teleport(l);
		} else {
			sender.sendMessage(ChatColor.BLUE + "Komentokeskus> " + ChatColor.GRAY + "Sinun pitää olla pelaaja käyttääksesi tätä komentoa!");
		}
		return true;
	}

}
