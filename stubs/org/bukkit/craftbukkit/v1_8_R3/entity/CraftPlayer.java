// Stand-in: part of the plain stand-in of the 1.8.8 server in stubs/, with only what TorkSix calls.
// An online player: each thing that reaches them prints one line, [NAME] followed by what it is.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final Server server;
	private final String name;
	private final EntityPlayer handle = new EntityPlayer(this);
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;

	public CraftPlayer(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	/** Prints what reaches this player, while they are online. */
	public void show(String what) {
		if (server.isOnline(this)) {
			server.print("[" + name + "] " + what.replace("\n", " | "));
		}
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		show(message);
	}

	@Override
	public void setPlayerListName(String listName) {
		show("tab-list name: " + listName);
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void teleport(Location location) {
		this.location = location;
		show("teleported to " + location);
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
		show("game mode: " + mode);
	}

	@Override
	public boolean getAllowFlight() {
		return allowFlight;
	}

	@Override
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		show("flight allowed: " + flight);
	}

	@Override
	public void kickPlayer(String reason) {
		if (!server.isPrimaryThread()) {
			throw new IllegalStateException("Asynchronous player kick!");
		}
		show("kicked: " + reason);
		server.disconnect(this);
	}

	@Override
	public boolean isOp() {
		return server.isOp(name);
	}

	/** No permissions plug-in: an operator has every permission. */
	@Override
	public boolean hasPermission(String permission) {
		// Unlike CraftBukkit, a permission whose default grants it to every player is still false
		// here for anyone who is not an operator.
		return isOp();
	}

	@Override
	public void setBanned(boolean banned) {
		server.setBanned(name, banned);
	}
}
