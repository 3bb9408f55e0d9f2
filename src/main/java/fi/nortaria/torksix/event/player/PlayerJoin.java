/*
 * Applies config-driven rules when a player joins and sets the quit message when they leave. On
 * join, it kicks names listed under banned_players and gives new names the MEMBER rank, saving the
 * config. It then sets the tab-list name from the rank and tells the player their rank. During
 * maintenance it admits only holders of torksix.admin; otherwise it shows everyone the server name
 * and news as an on-screen title.
 */
package fi.nortaria.torksix.event.player;

import fi.nortaria.torksix.Nortaria;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerJoin implements Listener{
    private Nortaria plugin;
    public PlayerJoin(Nortaria pl) {
        plugin = pl;
    }


    @EventHandler
    public void join(PlayerJoinEvent event){
        Player p = event.getPlayer();
        // Each key under banned_players is a player name. A match kicks the player with the
        // banner, reason and appeal site read from that name's entries and from AppealWebsite.
        if (plugin.getConfig().getConfigurationSection("banned_players") != null) {
            for (String section : plugin.getConfig().getConfigurationSection("banned_players").getKeys(false)) {
                if (section.equals(p.getName())) {
                    p.kickPlayer(ChatColor.RED + "" + ChatColor.BOLD + "You have been banned for Permanent by " + plugin.getConfig().getString("banned_players." + p.getName() + ".banner") + "\n" + ChatColor.WHITE + plugin.getConfig().getString("banned_players." + p.getName() + ".reason") + "\n" + ChatColor.DARK_GREEN + "Unfairly banned? Appeal at " + ChatColor.GREEN + plugin.getConfig().getString("AppealWebsite"));
                }
            }
        }
        // A first join writes the default rank and saves it at once, so the lookup below and the
        // chat handlers find an entry for this name.
        if (plugin.getConfig().get("ranks." + p.getName() + ".rank") == null) {
            plugin.getConfig().set("ranks." + p.getName() + ".rank", "MEMBER");
            plugin.saveConfig();
        }
        if (plugin.getConfig().getConfigurationSection("ranks") != null) {
            // After the default is written above, this name is always a key here, so rank is
            // non-null when it is compared.
            for (String section : plugin.getConfig().getConfigurationSection("ranks").getKeys(false)) {
                if (section.equals(p.getName())) {
                    Object rank = plugin.getConfig().get("ranks." + p.getName() + ".rank");
                    if(rank.equals("OWNER")) {
                        p.setPlayerListName(ChatColor.DARK_RED + "" + ChatColor.BOLD + "OWNER " + ChatColor.YELLOW + p.getDisplayName());
                    } else if (rank.equals("DEV")) {
                        p.setPlayerListName(ChatColor.RED + "" + ChatColor.BOLD + "DEV " + ChatColor.YELLOW + p.getDisplayName());
                    } else if (rank.equals("ADMIN")) {
                        p.setPlayerListName(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ADMIN " + ChatColor.YELLOW + p.getDisplayName());
                    } else if (rank.equals("MOD")) {
                        p.setPlayerListName(ChatColor.GOLD + "" + ChatColor.BOLD + "MOD " + ChatColor.YELLOW + p.getDisplayName());
                    } else if (rank.equals("BUILDER")){
                        p.setPlayerListName(ChatColor.BLUE + "" + ChatColor.BOLD + "BUILDER " + ChatColor.YELLOW + p.getDisplayName());
                    } else {
                        // PLDEV, TRAINEE, MEMBER and any other rank show only the yellow name in
                        // the tab list, even though the chat format gives PLDEV and TRAINEE a
                        // prefix.
                        p.setPlayerListName(ChatColor.YELLOW + p.getDisplayName());
                    }
                    p.sendMessage(ChatColor.RED + "Your rank is: " + rank);
                }
            }
        }
        // During maintenance, players without torksix.admin are kicked before any join message is
        // set.
        if(plugin.getConfig().getBoolean("Maintenance")) {
            if(p.hasPermission("torksix.admin")) {
                event.setJoinMessage(ChatColor.DARK_GRAY + "Join> " + ChatColor.GRAY + p.getName() );
                // JsonPrimitive turns the configured name into a quoted, escaped JSON string, so
                // quotes in the name stay inside the text value. The three numbers are fade-in,
                // stay and fade-out in ticks: 20, 40 and 20 give one, two and one seconds at 20
                // ticks per second.
                PacketPlayOutTitle title =
                        new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,
                                IChatBaseComponent.ChatSerializer.a("{'text':" + new JsonPrimitive(plugin.getConfig().getString("ServerName")) + ",'bold':true,'color':'gold'}"),
                                20, 40, 20);
                PacketPlayOutTitle subtitle =
                        new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,
                                IChatBaseComponent.ChatSerializer.a("{\"text\":'Maintenance','bold':true,'color':'red'}"),
                                20, 40, 20);
                ((CraftPlayer)event.getPlayer()).getHandle().playerConnection.sendPacket(title);
                ((CraftPlayer)event.getPlayer()).getHandle().playerConnection.sendPacket(subtitle);
                event.setJoinMessage(ChatColor.DARK_GRAY + "Join> " + ChatColor.GRAY + p.getName() );
            } else {
                p.kickPlayer(ChatColor.RED + "Server is currently under maintenance!");
            }
        } else {
            event.setJoinMessage(ChatColor.DARK_GRAY + "Join> " + ChatColor.GRAY + p.getName());
            // News may use & colour codes, which are turned into section-sign codes before being
            // sent as the subtitle; for example, &a becomes the green code.
            String news = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("News"));
            PacketPlayOutTitle title =
                    new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,
                            IChatBaseComponent.ChatSerializer.a("{'text':" + new JsonPrimitive(plugin.getConfig().getString("ServerName")) + ",'bold':true,'color':'gold'}"),
                            20, 40, 20);
            PacketPlayOutTitle subtitle =
                    new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,
                            IChatBaseComponent.ChatSerializer.a("{\"text\":" + new JsonPrimitive(news) + "}"),
                            20, 40, 20);
            ((CraftPlayer)event.getPlayer()).getHandle().playerConnection.sendPacket(title);
            ((CraftPlayer)event.getPlayer()).getHandle().playerConnection.sendPacket(subtitle);
        }
    }
    /**
     * Replaces the default quit line with the same style as the join line.
     */
    @EventHandler
    public void leave(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        event.setQuitMessage(ChatColor.DARK_GRAY + "Quit> " + ChatColor.GRAY + p.getName() );
    }
}
