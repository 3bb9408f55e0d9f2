/*
 * Grants four potion effects to a player whose configured rank is one of four staff ranks, and
 * sends a denial otherwise. The rank is read from the plugin config by player name, and the
 * effects are applied through commands run as the console.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vision implements CommandExecutor {
    private Nortaria plugin;

    public Vision(Nortaria plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        // Only a player has a name to look up and can receive effects; returning false makes
        // Bukkit print the command's usage text.
        if(!(sender instanceof Player)){
            sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
            return false;
        }

        // A sender named Steve reads the key ranks.Steve.rank.
        Object rank = plugin.getConfig().get("ranks." + sender.getName() + ".rank");
        if(rank.equals("ADMIN") || rank.equals("OWNER") || rank.equals("PLDEV") || rank.equals("DEV")){
            Player player = (Player)sender;
            // Running these as the console lets them succeed whatever the player's own permissions
            // are; 5000 is the duration in seconds and 255 the amplifier.
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "execute " + player.getName() + " ~ ~ ~ effect " + player.getName() + " minecraft:night_vision 5000 255");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "execute " + player.getName() + " ~ ~ ~ effect " + player.getName() + " minecraft:water_breathing 5000 255");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "execute " + player.getName() + " ~ ~ ~ effect " + player.getName() + " minecraft:invisibility 5000 255");
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "execute " + player.getName() + " ~ ~ ~ effect " + player.getName() + " minecraft:regeneration 5000 255");
            player.sendMessage(ChatColor.BLUE + "Vision> " + ChatColor.GRAY + "You got supervision!");
        }else{
            sender.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
            // Returning true stops Bukkit from adding the usage text after the denial.
            return true;
        }
        return true;
    }
}
