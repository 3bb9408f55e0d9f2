/*
 * Filters and formats player chat using the plugin's config. Each chat message passes through two
 * handlers on the same async chat event. One cancels the message when chat is silenced for
 * non-staff or when it holds a blocked substring, and keeps a warning list so that a repeat
 * offence leads to a kick. The other sets the chat layout with a rank prefix read from
 * ranks.<name>.rank. A third handler answers two exact commands with a fixed reply.
 */
package fi.nortaria.torksix.event.player;

import fi.nortaria.torksix.Nortaria;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerChat implements Listener {
    /**
     * Players already warned for using blacklisted words in chat
     */
    List<Player> warned_users = new ArrayList<Player>();

    private Nortaria plugin;
    public PlayerChat(Nortaria pl)
    {
        plugin = pl;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Lowercasing makes the substring checks case-insensitive, so a blocked word typed in
        // capitals still matches. The event's own message is left unchanged.
        String message = event.getMessage().toLowerCase();
        // This is null when the player has no rank entry. The literal-first equals calls then
        // return false instead of throwing.
        Object rank = plugin.getConfig().get("ranks." + player.getName() + ".rank");
        // Silence only cancels the message. The blocked-word checks still run afterwards, so a
        // silenced player can still be warned or kicked.
        if(plugin.getConfig().getBoolean("Silence")) {
            // Only these five ranks may talk while chat is silenced. BUILDER, PLDEV, MEMBER and a
            // missing rank are all blocked.
            if (!"ADMIN".equals(rank) && !"OWNER".equals(rank) && !"DEV".equals(rank) && !"MOD".equals(rank) && !"TRAINEE".equals(rank)) {
                player.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "The chat is silenced.");
                event.setCancelled(true);
            }
        }
        // The branches form one else-if chain, so only the first matching substring is acted on,
        // and a message with two blocked words counts as one offence. A blocked word inside a
        // longer word also matches.
        if(message.contains("fuck")) {
            // Example: the first blocked message adds the player and warns them. The next one
            // finds them listed, removes them, schedules the kick and broadcasts a notice.
            if(warned_users.contains(player)) {
                warned_users.remove(player);
                // The kick goes through the scheduler because this handler may run off the main
                // server thread, where Bukkit does not allow kicking directly.
                Bukkit.getScheduler().runTask(plugin, () -> player.kickPlayer(ChatColor.RED + "" + ChatColor.BOLD + "You have been kicked from the server.\n" + ChatColor.WHITE + "Blacklisted words\n" + ChatColor.DARK_GREEN + "Unfairly kicked? Appeal at " + ChatColor.GREEN + "www.mineplex.com/appeals"));
                Bukkit.getServer().broadcastMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "AntiCheat kicked " + player.getName() + " for using blacklisted words.");
            }
            // These steps run on every offence: the message is never shown, and the player is
            // added to the list after any removal above.
            event.setCancelled(true);
            warned_users.add(player);
            player.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "Your message contains blacklisted words!");

        } else if (message.contains("noob")) {
            if(warned_users.contains(player)) {
                warned_users.remove(player);
                Bukkit.getScheduler().runTask(plugin, () -> player.kickPlayer(ChatColor.RED + "" + ChatColor.BOLD + "You have been kicked from the server.\n" + ChatColor.WHITE + "Blacklisted words\n" + ChatColor.DARK_GREEN + "Unfairly kicked? Appeal at " + ChatColor.GREEN + "www.mineplex.com/appeals"));
                Bukkit.getServer().broadcastMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "AntiCheat kicked " + player.getName() + " for using blacklisted words.");
            }
            event.setCancelled(true);
            warned_users.add(player);
            player.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "Your message contains blacklisted words!");

        } else if (message.contains("shit")) {
            if(warned_users.contains(player)) {
                warned_users.remove(player);
                Bukkit.getScheduler().runTask(plugin, () -> player.kickPlayer(ChatColor.RED + "" + ChatColor.BOLD + "You have been kicked from the server.\n" +
                        ChatColor.WHITE + "Blacklisted words\n" +
                        ChatColor.DARK_GREEN + "Unfairly kicked? Appeal at " + ChatColor.GREEN + "www.mineplex.com/appeals"));
                Bukkit.getServer().broadcastMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "AntiCheat kicked " + player.getName() + " for using blacklisted words.");
            }
            event.setCancelled(true);
            warned_users.add(player);
            player.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "Your message contains blacklisted words!");

        } else if (message.contains("hypixel")) {
            if(warned_users.contains(player)) {
                warned_users.remove(player);
                Bukkit.getScheduler().runTask(plugin, () -> player.kickPlayer(ChatColor.RED + "" + ChatColor.BOLD + "You have been kicked from the server.\n" +
                        ChatColor.WHITE + "Blacklisted words\n" +
                        ChatColor.DARK_GREEN + "Unfairly kicked? Appeal at " + ChatColor.GREEN + "www.mineplex.com/appeals"));
                // This branch also sets Bukkit's ban flag on the player before the notice is
                // broadcast.
                player.setBanned(true);
                Bukkit.getServer().broadcastMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "AntiCheat kicked " + player.getName() + " for using blacklisted words.");
            }
            event.setCancelled(true);
            warned_users.add(player);
            player.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "Your message contains blacklisted words!");

        } else if (message.contains("mineplex")) {
            if(warned_users.contains(player)) {
                warned_users.remove(player);
                Bukkit.getScheduler().runTask(plugin, () -> player.kickPlayer(ChatColor.RED + "" + ChatColor.BOLD + "You have been kicked from the server.\n" + ChatColor.WHITE + "Blacklisted words\n" + ChatColor.DARK_GREEN + "Unfairly kicked? Appeal at " + ChatColor.GREEN + "www.mineplex.com/appeals"));
                Bukkit.getServer().broadcastMessage(ChatColor.BLUE + "Punish> " + ChatColor.GRAY + "AntiCheat kicked " + player.getName() + " for using blacklisted words.");
            }
            event.setCancelled(true);
            warned_users.add(player);
            player.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "Your message contains blacklisted words!");
        }
    }
    /**
     * The whole command text is compared, so only the bare commands match; arguments or different
     * case fall through. Cancelling keeps the command from being dispatched.
     */
    @EventHandler
    public void lagTest(PlayerCommandPreprocessEvent event) {
        if (event.getMessage().equals("/lag")) {
            Player player = event.getPlayer();

            player.sendMessage(ChatColor.BLUE + "Lag> " + ChatColor.GRAY + "PONG!");

            event.setCancelled(true);
        } else if (event.getMessage().equals("/ping")) {
            Player player = event.getPlayer();

            player.sendMessage(ChatColor.BLUE + "Lag> " + ChatColor.GRAY + "PONG!");

            event.setCancelled(true);
        }
    }
    /**
     * The display name is written into the format text itself, and %2$s is where Bukkit places the
     * message. The first rank that matches wins.
     */
    @EventHandler
    public void chatFormat(AsyncPlayerChatEvent event)
    {
        Player p = event.getPlayer();
        Object rank = plugin.getConfig().get("ranks." + p.getName() + ".rank");
        if("OWNER".equals(rank)) {
            event.setFormat(ChatColor.DARK_RED + "" + ChatColor.BOLD + "OWNER " + ChatColor.YELLOW + p.getDisplayName() + " " + ChatColor.WHITE + "%2$s");
        } else if ("PLDEV".equals(rank)) {
            event.setFormat(ChatColor.RED + "" + ChatColor.BOLD + "PL.DEV " + ChatColor.YELLOW + p.getDisplayName() + " " + ChatColor.WHITE + "%2$s");
        } else if ("DEV".equals(rank)) {
            event.setFormat(ChatColor.RED + "" + ChatColor.BOLD + "DEV " + ChatColor.YELLOW + p.getDisplayName() + " " + ChatColor.WHITE + "%2$s");
        } else if ("ADMIN".equals(rank)) {
            event.setFormat(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ADMIN " + ChatColor.YELLOW + p.getDisplayName() + " " + ChatColor.WHITE + "%2$s");
        } else if ("MOD".equals(rank)) {
            event.setFormat(ChatColor.GOLD + "" + ChatColor.BOLD + "MOD " + ChatColor.YELLOW + p.getDisplayName() + " " + ChatColor.WHITE + "%2$s");
        } else if ("TRAINEE".equals(rank)) {
            event.setFormat(ChatColor.GOLD + "" + ChatColor.BOLD + "TRAINEE " + ChatColor.YELLOW + p.getDisplayName() + " " + ChatColor.WHITE + "%2$s");
        } else if ("BUILDER".equals(rank)) {
            event.setFormat(ChatColor.BLUE + "" + ChatColor.BOLD + "BUILDER " + ChatColor.YELLOW + p.getDisplayName() + " " + ChatColor.WHITE + "%2$s");
        } else {
            event.setFormat(ChatColor.YELLOW + p.getDisplayName() + " " + ChatColor.WHITE + "%2$s");
        }
    }
}
