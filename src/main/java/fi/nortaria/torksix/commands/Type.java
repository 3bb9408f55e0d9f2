/*
 * Two constants, KICK and BAN, with no fields or behaviour of their own.
 */
package fi.nortaria.torksix.commands;

public enum Type {
	KICK, BAN;
}
