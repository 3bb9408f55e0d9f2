// Stand-in: part of the plain stand-in of the 1.8.8 server in stubs/, with only what TorkSix calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getDisplayName();

	void setPlayerListName(String name);

	World getWorld();

	Location getLocation();

	/**
	 * Bukkit returns a boolean here; this stub returns nothing.
	 */
	void teleport(Location location);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	void kickPlayer(String reason);

	boolean isOp();

	boolean hasPermission(String permission);

	void setBanned(boolean banned);
}
