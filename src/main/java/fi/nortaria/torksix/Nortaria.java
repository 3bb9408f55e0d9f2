/*
 * Starts the plug-in by ensuring config.yml exists, building each command object, binding the rest
 * to their named commands, and registering four listeners. It then starts the per-tick sampler
 * whose readings Lag.getTPS reports.
 */
package fi.nortaria.torksix;

import fi.nortaria.torksix.commands.Admin;
import fi.nortaria.torksix.commands.BanCommand;
import fi.nortaria.torksix.commands.Broadcast;
import fi.nortaria.torksix.commands.Event;
import fi.nortaria.torksix.commands.Fly;
import fi.nortaria.torksix.commands.Gamemode;
import fi.nortaria.torksix.commands.Global;
import fi.nortaria.torksix.commands.Hub;
import fi.nortaria.torksix.commands.KickCommand;
import fi.nortaria.torksix.commands.MAdmin;
import fi.nortaria.torksix.commands.Message;
import fi.nortaria.torksix.commands.Monitor;
import fi.nortaria.torksix.commands.Say;
import fi.nortaria.torksix.commands.Silence;
import fi.nortaria.torksix.commands.Tp;
import fi.nortaria.torksix.commands.UnbanCommand;
import fi.nortaria.torksix.commands.UpdateRank;
import fi.nortaria.torksix.commands.Vision;
import fi.nortaria.torksix.event.Lag;
import fi.nortaria.torksix.event.player.PlayerChat;
import fi.nortaria.torksix.event.player.PlayerJoin;
import fi.nortaria.torksix.event.player.ServerList;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Nortaria extends JavaPlugin {

	@Override
	public void onEnable() {
		// Copies the bundled config.yml into the data folder only when no file is there yet, and
		// does so before any command or listener below is built.
		saveDefaultConfig();
		
		// these register themselves
		new Admin(this);
		new BanCommand(this);
		new Broadcast(this);
		new Global(this);
		new MAdmin(this);
		new Silence(this);
		new UnbanCommand(this);
		new UpdateRank(this);
		
		// One Fly instance is both the fly command's executor and a registered listener, so the
		// command and its events act on the same object and its state.
		Fly fly = new Fly(this);
		getCommand("e").setExecutor(new Event(this));
		getCommand("fly").setExecutor(fly);
		getCommand("gm").setExecutor(new Gamemode(this));
		getCommand("hub").setExecutor(new Hub());
		getCommand("kick").setExecutor(new KickCommand(this));
		getCommand("monitor").setExecutor(new Monitor(this));
		getCommand("msg").setExecutor(new Message());
		getCommand("s").setExecutor(new Say(this));
		getCommand("tp").setExecutor(new Tp(this));
		getCommand("vision").setExecutor(new Vision(this));
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new PlayerChat(this), this);
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new ServerList(this), this);
		pm.registerEvents(fly, this);
		
		// A delay of 0 and a period of 1 tick run Lag on the main thread every tick from the
		// start; getTPS reports 0 until two runs have happened.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Lag(), 0L, 1L);
	}
}
