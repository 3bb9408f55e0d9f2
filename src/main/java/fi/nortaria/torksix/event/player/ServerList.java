/*
 * Builds the two-line server-list message from config on each ping. The top line is a banner with
 * ServerName, and the second is either a red Maintenance line or the TabNews text.
 */
package fi.nortaria.torksix.event.player;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerList implements Listener{


    private Nortaria plugin;
    public ServerList(Nortaria pl)
    {
        plugin = pl;
    }


    @EventHandler
    public void onServerListPing (ServerListPingEvent event) {
        // The leading spaces push the banner toward the middle of the list entry.
        String message = "         " + ChatColor.AQUA + "---" + ChatColor.DARK_GRAY + ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.DARK_GRAY + "-- " + ChatColor.BLUE + ChatColor.BOLD + plugin.getConfig().getString("ServerName") + " " + ChatColor.WHITE + ChatColor.WHITE + ChatColor.BOLD + "Games" + ChatColor.DARK_GRAY + " --" + ChatColor.DARK_GRAY + ChatColor.BOLD + "]" + ChatColor.AQUA + "---";
        boolean maintenance = plugin.getConfig().getBoolean("Maintenance");
        if(maintenance) {
            String submessage = ChatColor.RED + "" + ChatColor.BOLD + "          Maintenance";
            event.setMotd(message+"\n"+submessage);
        } else {
            String submessage = plugin.getConfig().getString("TabNews");
            // TabNews may use & colour codes, which are translated here. The gold bold prefix
            // comes before the text, so a colour code at its start replaces the gold.
            String tabnews = ChatColor.translateAlternateColorCodes('&', submessage);
            event.setMotd(message+"\n"+"          "+ ChatColor.GOLD + ChatColor.BOLD+tabnews);
        }
    }
}
