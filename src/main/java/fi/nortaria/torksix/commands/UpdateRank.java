/*
 * Lets a player whose stored rank is ADMIN, OWNER or PLDEV, or who is an operator, set an online
 * player's rank under ranks.<name>.rank in the plugin config and save it at once. The sender's own
 * rank is read from that same path. Missing arguments or an unknown rank name print a help list
 * and store nothing. Only OWNER senders or operators may hand out OWNER.
 */
package fi.nortaria.torksix.commands;

import fi.nortaria.torksix.Nortaria;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpdateRank implements CommandExecutor{
    private Nortaria plugin;

    public UpdateRank(Nortaria plugin){
        this.plugin = plugin;
        // Registers itself as executor, so constructing it once during plugin setup is what makes
        // the command respond.
        plugin.getCommand("updaterank").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // label is the alias actually typed, so any other alias skips every step below and simply
        // returns true.
        if(label.equalsIgnoreCase("updaterank")){
            // Only players can run it; returning false makes Bukkit also print the command's usage
            // text.
            if(!(sender instanceof Player)){
                sender.sendMessage(ChatColor.BLUE + "Command Center> " + ChatColor.GRAY + "You must be a player to use this command!");
                return false;
            }

            Player play = (Player) sender;
            // The key is the sender's exact name, matching the key written at the end of this
            // method when that sender's rank was set.
            Object senderRank = plugin.getConfig().get("ranks." + play.getName() + ".rank");

            // Operators pass regardless of their stored rank.
            if(senderRank.equals("ADMIN") || senderRank.equals("OWNER") || play.isOp() || senderRank.equals("PLDEV")){
                // With no player or no rank given, the help and rank list are shown, ending with
                // the invalid-rank line, and nothing is stored.
                if(args.length == 0){
                    play.sendMessage(ChatColor.BLUE + "Client Manager> " + ChatColor.GRAY + "Command List:");
                    play.sendMessage(ChatColor.WHITE + "/updaterank (player) (rank): " + ChatColor.YELLOW + "updates chosen player's rank to the chosen rank");
                    play.sendMessage("");
                    play.sendMessage(ChatColor.BLUE + "Rank Update> " + ChatColor.GRAY + "Listing Rank List:");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "OWNER");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "DEV");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "ADMIN");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "MOD");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "TRAINEE");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "BUILDER");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "MEMBER");
                    play.sendMessage(ChatColor.BLUE + "Client Manager> " + ChatColor.RED + ChatColor.BOLD +  "Invalid rank!");
                }else if(args.length == 1){
                    play.sendMessage(ChatColor.BLUE + "Client Manager> " + ChatColor.GRAY + "Command List:");
                    play.sendMessage(ChatColor.WHITE + "/updaterank (player) (rank): " + ChatColor.YELLOW + "updates chosen player's rank to the chosen rank");
                    play.sendMessage("");
                    play.sendMessage(ChatColor.BLUE + "Rank Update> " + ChatColor.GRAY + "Listing Rank List:");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "OWNER");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "DEV");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "ADMIN");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "MOD");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "TRAINEE");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "BUILDER");
                    play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "MEMBER");
                    play.sendMessage(ChatColor.BLUE + "Client Manager> " + ChatColor.RED + ChatColor.BOLD +  "Invalid rank!");
                }else{
                   // Only online players can be updated, because the name is resolved through the
                   // server's player lookup; an offline name stops here with no change.
                   Player target = Bukkit.getPlayer(args[0]);
                   if(target == null){
                       play.sendMessage(ChatColor.RED + args[0] + " is not online!");
                       return true;
                   }
                   // OWNER can only be granted by an OWNER or an operator, so ADMIN and PLDEV
                   // senders can assign the other ranks but not that one.
                   if(args[1].equalsIgnoreCase("OWNER") && !senderRank.equals("OWNER") && !play.isOp()){
                       play.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
                       return true;
                   }
                   // Each matched branch sets rank to its upper-case name and notifies target and
                   // sender before anything is saved; arguments after the second are ignored. For
                   // example, /updaterank Steve mod stores MOD.
                   String rank = "MEMBER";
                   if(args[1].equalsIgnoreCase("OWNER")){
                        target.sendMessage(ChatColor.BLUE + "Client Manager> Your rank has been updated to Owner!");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + target.getName() + "'s rank has been updated to Owner!");
                        rank = "OWNER";
                   }else if(args[1].equalsIgnoreCase("DEV")){
                        target.sendMessage(ChatColor.BLUE + "Client Manager> Your rank has been updated to Developer!");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + target.getName() + "'s rank has been updated to Developer!");
                        rank = "DEV";
                   }else if(args[1].equalsIgnoreCase("PLDEV")){
                        target.sendMessage(ChatColor.BLUE + "Client Manager> Your rank has been updated to Plugin Developer!");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + target.getName() + "'s rank has been updated to Plugin Developer!");
                        rank = "PLDEV";
                   }else if(args[1].equalsIgnoreCase("ADMIN")){
                        target.sendMessage(ChatColor.BLUE + "Client Manager> Your rank has been updated to Admin!");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + target.getName() + "'s rank has been updated to Admin!");
                        rank = "ADMIN";
                   }else if(args[1].equalsIgnoreCase("MOD")){
                        target.sendMessage(ChatColor.BLUE + "Client Manager> Your rank has been updated to Moderator!");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + target.getName() + "'s rank has been updated to Moderator!");
                        rank = "MOD";
                   }else if(args[1].equalsIgnoreCase("TRAINEE")){
                        // These last three branches set rank before messaging and the others
                        // after; the order has no effect, since nothing is stored until the
                        // branches end.
                        rank = "TRAINEE";
                        target.sendMessage(ChatColor.BLUE + "Client Manager> Your rank has been updated to Trainee!");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + target.getName() + "'s rank has been updated to Trainee!"); 
                   }else if(args[1].equalsIgnoreCase("BUILDER")){
                        rank = "BUILDER";
                        target.sendMessage(ChatColor.BLUE + "Client Manager> Your rank has been updated to Builder!");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + target.getName() + "'s rank has been updated to Builder!"); 
                   }else if(args[1].equalsIgnoreCase("MEMBER")){
                        rank = "MEMBER";
                        target.sendMessage(ChatColor.BLUE + "Client Manager> Your rank has been updated to Member!");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + target.getName() + "'s rank has been updated to Member!"); 
                   }else{
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + ChatColor.GRAY + "Command List:");
                        play.sendMessage(ChatColor.WHITE + "/updaterank (player) (rank): " + ChatColor.YELLOW + "updates chosen player's rank to the chosen rank");
                        play.sendMessage("");
                        play.sendMessage(ChatColor.BLUE + "Rank Update> " + ChatColor.GRAY + "Listing Rank List:");
                        play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "OWNER");
                        play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "DEV");
                        play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "ADMIN");
                        play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "MOD");
                        play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "TRAINEE");
                        play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "BUILDER");
                        play.sendMessage(ChatColor.BLUE + "Ranks> " + ChatColor.GRAY + "MEMBER");
                        play.sendMessage(ChatColor.BLUE + "Client Manager> " + ChatColor.RED + ChatColor.BOLD +  "Invalid rank!");
                        // an unknown rank leaves the target's stored rank untouched
                        return true;
                   }
                   // The key uses the target's actual name rather than the typed argument, so it
                   // matches the key read when that player later runs commands. saveConfig writes
                   // the change to the config file right away.
                   plugin.getConfig().set("ranks." + target.getName() + ".rank", rank);
                   plugin.saveConfig();
                }
            }else{
                play.sendMessage(ChatColor.BLUE + "Chat> " + ChatColor.GRAY + "You don't have permission to do that!");
                return true;
            }
        }
        // Falls through to true after a successful update and after the help lists, so Bukkit adds
        // no usage text in those cases.
        return true;
    }
}
