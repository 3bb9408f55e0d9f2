/*
 * Checks the refusals and error replies that the commands share. Each test runs a table of command
 * lines, one per run call so each check sees only that line's output, and looks for the reply
 * tagged for the sender. Rank tiers come from the config that ServerTest writes, and the console's
 * rights come from a CONSOLE: entry in the default config.yml. Where a refusal must have no
 * effect, assertNotPrinted looks for any sign of one, such as a teleport, kick or broadcast.
 */
package fi.nortaria.torksix;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: who may run what, and what a command says when its input is wrong. */
class RulesTest extends ServerTest {
	/**
	 * Every rank check here expects this text after the sender's [Name] tag.
	 */
	private static final String REFUSED = "Chat> You don't have permission to do that!";

	@Test
	void aMemberIsRefusedEveryStaffCommand() {
		run("join Mia", "join Ada");
		// Mia has no rank, so even /updaterank on herself is refused.
		for (String command : new String[] {"/announce hi", "/global hi", "/s hi", "/ma Ada hi", "/ban Ada x", "/kick Ada x",
				"/unban Ada", "/silence", "/monitor", "/tp Ada", "/e help", "/fly", "/gm", "/vision", "/updaterank Mia OWNER"}) {
			assertPrinted(run("Mia: " + command), "[Mia] " + REFUSED);
		}
	}

	@Test
	void staffRanksStopAtTheirTier() {
		run("join Owen", "join Ada", "join Mod", "join Bea", "join Mia");
		// Each line pairs a command with a staff rank too low for it.
		for (String command : new String[] {"Mod: /tp here Mia", "Mod: /unban Mia", "Mod: /e help", "Mod: /announce hi",
				"Mod: /gm", "Bea: /tp Mia", "Bea: /kick Mia x", "Ada: /tp here all", "Ada: /e tp here all"}) {
			String out = run(command);
			// The tag is the text before the colon: 'Bea: /tp Mia' gives '[Bea] '.
			assertPrinted(out, "[" + command.substring(0, command.indexOf(':')) + "] " + REFUSED);
			assertNotPrinted(out, "teleported", "kicked", "Announcement>", "game mode");
		}
	}

	@Test
	void theConsoleIsRefusedPlayerOnlyCommands() {
		// Plain console lines run as commands, so each player-only command answers the console
		// with the same refusal.
		for (String command : new String[] {"a hi", "announce hi", "e help", "fly", "global hi", "gm", "ma Ada hi", "monitor",
				"msg Ada hi", "s hi", "tp Ada", "updaterank Ada MOD", "vision"}) {
			assertPrinted(run(command), "[CONSOLE] Command Center> You must be a player to use this command!");
		}
		// /hub has its own refusal text, in Finnish.
		assertPrinted(run("hub"), "[CONSOLE] Komentokeskus> Sinun pitää olla pelaaja käyttääksesi tätä komentoa!");
	}

	@Test
	void aConsoleWithoutARankIsRefusedThePunishAndSilenceCommands() throws Exception {
		// Renaming every CONSOLE: key leaves the console without a rank, so these commands are
		// refused to it.
		restartWithConfig("CONSOLE:", "Nobody:");
		run("join Mia");
		for (String command : new String[] {"ban Mia x", "kick Mia x", "unban Mia", "silence"}) {
			String out = run(command);
			assertPrinted(out, "[CONSOLE] " + REFUSED);
			assertNotPrinted(out, "Punish>", "silenced");
		}
	}

	@Test
	void missingArgumentsShowTheUsage() {
		run("join Owen", "join Mia");
		// Owen is OWNER, so no rank check gets in first and each reply comes from the argument
		// check. Some commands show a command list or a general error instead of a usage line.
		String[][] usages = {
			{"/a", "Admin> Correct usage: /a <message>"},
			{"/announce", "Announcement> Correct usage: /announce <message>"},
			{"/global", "Announcement> Correct usage: /global <message>"},
			{"/s", "Say> Correct usage: /s <message>"},
			{"/msg Mia", "Chat> Correct usage: /msg <player> <message>"},
			{"/ma Mia", "Admin> Correct usage: /ma <player> <message>"},
			{"/ban Mia", "Punish> Command List:"},
			{"/kick Mia", "Punish> Command List:"},
			{"/unban", "Punish> Command List:"},
			{"/tp", "Teleport> Commands List:"},
			{"/tp here", "Teleport> Err...something went wrong?"},
			{"/e", "Invalid arguments. Please try Again or get Staff Assistance"},
			{"/e tp", "Invalid arguments. Please try Again or get Staff Assistance"},
			{"/e tp here", "Invalid arguments. Please try Again or get Staff Assistance"},
			{"/updaterank Mia", "Client Manager> Invalid rank!"}};
		for (String[] usage : usages) {
			String out = run("Owen: " + usage[0]);
			assertPrinted(out, "[Owen] " + usage[1]);
			// Nothing may reach Mia, the named target, when arguments are missing.
			assertNotPrinted(out, "[Mia]");
		}
	}

	@Test
	void aTargetWhoIsNotOnlineIsReported() throws Exception {
		run("join Owen");
		// Zed never joins, so every target lookup fails.
		String[][] answers = {
			{"/msg Zed hi", "Chat> That player is not online!"},
			{"/ma Zed hi", "Chat> That player is not online!"},
			{"/ban Zed griefing", "Zed is not online!"},
			{"/kick Zed afk", "Zed is not online!"},
			{"/tp Zed", "Teleport> That player is not online"},
			{"/tp here Zed", "Teleport> That player is not online"},
			{"/e tp Zed", "Event> That player is not online"},
			{"/e tp here Zed", "Event> That player is not online"},
			{"/updaterank Zed MOD", "Zed is not online!"}};
		for (String[] answer : answers) {
			assertPrinted(run("Owen: " + answer[0]), "[Owen] " + answer[1]);
		}
		// Failed bans and rank updates write nothing: there is no banned_players section and no
		// rank for Zed.
		assertNull(config().get("banned_players"));
		assertNull(config().get("ranks.Zed"));
	}
}
