/*
 * Checks each command and listener of the plug-in end to end. Every test types console lines
 * through run, which feeds join, op, chat and command lines to the server and returns only what
 * those lines printed, with each player's view tagged [Name]. Ranks come from the config that
 * ServerTest writes before each test: Owen OWNER, Ada ADMIN, Dev DEV, Mod MOD, Tia TRAINEE, Bea
 * BUILDER, and Mia with none. Lines tagged [game] are game commands the plug-in dispatched, which
 * the server only echoes. Lasting effects are read back from config.yml through config(), and some
 * tests edit that file and restart the server to reach other settings.
 */
package fi.nortaria.torksix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** One test a job, driven through the server's console as a user drives it. */
class JobsTest extends ServerTest {

	@Test
	void enablingWritesTheDefaultConfigAndGivesEachCommandItsExecutor() throws Exception {
		// Builds a second server on an empty subfolder, so the plug-in has to write config.yml
		// itself; its output goes to a buffer nobody reads. Its constructor also makes it the
		// server that Bukkit hands out for the rest of this test.
		File fresh = new File(folder, "fresh");
		Server server = new Server(fresh, new PrintStream(new ByteArrayOutputStream()));
		server.start();
		// With the \A delimiter, next() returns the whole resource as one token, so the written
		// file must match the bundled default exactly after UTF-8 decoding.
		String defaults = new Scanner(getClass().getResourceAsStream("/config.yml"), "UTF-8").useDelimiter("\\A").next();
		assertEquals(defaults, new String(Files.readAllBytes(new File(fresh, "plugins/TorkSix/config.yml").toPath()), "UTF-8"));

		// SnakeYAML keeps the file's key order, so the expected string below also fixes the order
		// in which plugin.yml declares its commands. A command without an executor fails here with
		// a NullPointerException.
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		StringBuilder executors = new StringBuilder();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			executors.append(name).append('=').append(server.getCommand(name.toString()).getExecutor().getClass().getSimpleName()).append(' ');
		}
		// The trailing space comes from the separator appended after every entry, including the
		// last one.
		assertEquals("a=Admin announce=Broadcast ban=BanCommand e=Event fly=Fly global=Global gm=Gamemode hub=Hub kick=KickCommand "
				+ "ma=MAdmin monitor=Monitor msg=Message s=Say silence=Silence tp=Tp unban=UnbanCommand updaterank=UpdateRank vision=Vision ",
				executors.toString());
	}

	@Test
	void staffChatReachesStaffOnly() {
		// Ada is ADMIN and Mod is MOD, so both count as staff here, while Mia, with no rank, must
		// not see staff chat.
		run("join Ada", "join Mod", "join Mia");
		String out = run("Ada: /a hello staff");
		assertPrinted(out, "[Ada] Admin Ada hello staff", "[Mod] Admin Ada hello staff");
		assertNotPrinted(out, "[Mia]");

		// A member may still use /a: the text goes to the sender and to each staff member,
		// labelled Player, and the sender also gets the automatic reply.
		out = run("Mia: /a help me");
		assertPrinted(out, "[Mia] Player Mia help me", "[Ada] Player Mia help me", "[Mod] Player Mia help me",
				"[Mia] Message> If there are any staff currently online, you will receive a reply shortly.");
	}

	@Test
	void banKicksStoresAndKeepsThePlayerOut() throws Exception {
		run("join Ada", "join Mod", "join Mia");
		String out = run("Ada: /ban Mia spamming chat");
		String kick = "kicked: You have been banned for Permanent by Ada | spamming chat | Unfairly banned? Appeal at www.nortaria.fi/appeals";
		assertPrinted(out, "[Mia] " + kick, "[Ada] Punish> Ada banned Mia for Permanent.", "[Mod] Punish> Ada banned Mia for Permanent.");
		// The ban is stored under the player's name as typed, together with who banned and why.
		assertEquals("Ada", config().getString("banned_players.Mia.banner"));
		assertEquals("spamming chat", config().getString("banned_players.Mia.reason"));

		// The server's own ban set is left alone, since otherwise join would print its refusal
		// instead of the kick text. So the plug-in kicks Mia again on joining, and because the
		// kick removes her before the join message is printed, no Join> line appears.
		out = run("join Mia");
		assertPrinted(out, "[Mia] " + kick);
		assertNotPrinted(out, "Join> Mia");

		// A ban from the console is signed Server. The console may ban only because the default
		// config.yml holds a CONSOLE: entry, which RulesTest renames to show the refusal.
		out = run("ban Mod griefing");
		assertPrinted(out, "[Mod] kicked: You have been banned for Permanent by Server | griefing",
				"[CONSOLE] Punish> Server banned Mod for Permanent.", "[Ada] Punish> Server banned Mod for Permanent.");
	}

	@Test
	void unbanLetsThePlayerJoinAgain() throws Exception {
		run("join Ada", "join Mia", "Ada: /ban Mia spam");
		// The lower-case name still clears the entry stored as Mia, so names are matched without
		// regard to case.
		String out = run("Ada: /unban mia");
		assertPrinted(out, "[Ada] Punish> Ada unbanned Mia.");
		assertNull(config().get("banned_players.Mia"));
		assertPrinted(run("join Mia"), "Join> Mia");
	}

	@Test
	void kickDisconnectsAndTellsEveryone() {
		run("join Mod", "join Ada", "join Mia");
		String out = run("Mod: /kick Mia afk too long");
		assertPrinted(out, "[Mia] kicked: You have been kicked by Mod | afk too long", "[Mod] Punish> Mod kicked Mia.",
				"[Ada] Punish> Mod kicked Mia.");
		// The null lookup shows the kick took the player off the online list, not only sent the
		// message.
		assertNull(server.getPlayerExact("Mia"));
	}

	@Test
	void announceBroadcastsAndShowsAnEscapedTitle() {
		run("join Ada", "join Mia");
		// The title commands are not plug-in commands, so the server echoes them as [game] lines.
		// The apostrophe reaches the subtitle escaped with a backslash inside the single-quoted
		// text, followed by ' - ' and the sender's name.
		String out = run("Ada: /announce It's live");
		assertPrinted(out, "[Ada] Announcement> It's live", "[Mia] Announcement> It's live",
				"[game] CONSOLE ran execute Ada ~ ~ ~ title @a times 10 200 20",
				"[game] CONSOLE ran execute Ada ~ ~ ~ title @a subtitle {text:'It\\'s live - Ada'}",
				"[game] CONSOLE ran execute Ada ~ ~ ~ title @a title [{text:'Announcement',color:'yellow'}]");
	}

	@Test
	void globalBroadcasts() {
		run("join Dev", "join Mia");
		// The DEV rank is enough for /global.
		assertPrinted(run("Dev: /global hi all"), "[Dev] Announcement> hi all", "[Mia] Announcement> hi all");
	}

	@Test
	void sayBroadcastsUnderTheSendersName() {
		run("join Bea", "join Mia");
		// /s prints the sender's name and the text with no label, and Bea's BUILDER rank is enough
		// for it.
		assertPrinted(run("Bea: /s hello there"), "[Bea] Bea hello there", "[Mia] Bea hello there");
	}

	@Test
	void messageReachesBoth() {
		run("join Ada", "join Mia");
		// Sender and target see the same 'sender > target' line.
		assertPrinted(run("Mia: /msg Ada hi there"), "[Ada] Mia > Ada hi there", "[Mia] Mia > Ada hi there");
	}

	@Test
	void staffMessageReachesTheTargetAndACopyTheOperators() {
		// Owen is made an operator and also holds OWNER; Tia's TRAINEE rank is enough for /ma.
		run("op Owen", "join Owen", "join Tia", "join Mia");
		String out = run("Tia: /ma Mia stop that");
		// The target sees '<- sender' and the watching operator sees 'sender -> target'; neither
		// the sender nor the target gets that second form.
		assertPrinted(out, "[Mia] <- Tia stop that", "[Owen] Tia -> Mia stop that");
		assertNotPrinted(out, "[Tia] Tia -> Mia", "[Mia] Tia -> Mia");
	}

	@Test
	void silenceTogglesAndHoldsBackMembersOnly() throws Exception {
		run("join Ada", "join Mod", "join Mia");
		// The issuer's notice leaves out 'by Ada', which the other players see.
		String out = run("Ada: /silence");
		assertPrinted(out, "[Ada] Chat> The chat has been silenced for Permanent.",
				"[Mia] Chat> The chat has been silenced for Permanent by Ada.");
		assertTrue(config().getBoolean("Silence"));

		// While chat is silenced, a rankless player's chat is stopped with a notice to that
		// player, but MOD chat still goes out with its rank prefix.
		out = run("Mia: hello", "Mod: still here");
		assertPrinted(out, "[Mia] Chat> The chat is silenced.", "[Mia] MOD Mod still here");
		assertNotPrinted(out, "] Mia hello");

		// Run from the console, the same command switches silence off again, so it toggles.
		out = run("silence");
		assertPrinted(out, "[CONSOLE] Chat> The chat is not longer silenced.", "[Mia] Chat> The chat is not longer silenced.");
		assertFalse(config().getBoolean("Silence"));
	}

	@Test
	void chatFilterWarnsThenKicksAndHypixelBans() {
		run("join Ada", "join Mia", "join Tom");
		// The first listed word only warns the sender, and the message reaches no one else.
		String out = run("Mia: you noob");
		assertPrinted(out, "[Mia] Chat> Your message contains blacklisted words!");
		assertNotPrinted(out, "[Ada]");

		// A harsher word kicks the player with an anti-cheat notice to staff, but does not ban:
		// the player can join again at once.
		out = run("Mia: what the shit");
		assertPrinted(out, "[Mia] kicked: You have been kicked from the server. | Blacklisted words | Unfairly kicked? Appeal at www.mineplex.com/appeals",
				"[Ada] Punish> AntiCheat kicked Mia for using blacklisted words.");
		assertNull(server.getPlayerExact("Mia"));
		assertPrinted(run("join Mia"), "Join> Mia");

		// The refusal below is the server's own text, printed only while its ban set holds the
		// name, so by then the plug-in must have banned Tom through the server and not only in
		// config.yml.
		run("Tom: hypixel", "Tom: hypixel");
		assertPrinted(run("join Tom"), "Tom may not join: banned from this server");
	}

	@Test
	void chatShowsTheStaffRankBeforeTheName() {
		run("join Ada", "join Mia");
		// Staff chat carries the rank name in capitals before the name; a rankless player's chat
		// is just name and text.
		assertPrinted(run("Ada: hello all", "Mia: hi Ada"), "[Mia] ADMIN Ada hello all", "[Ada] Mia hi Ada");
		// The server builds the line with String.format on the event's format, so a % in the text
		// survives only if the plug-in passes the message as an argument rather than inside the
		// format.
		assertPrinted(run("Mia: 100% sure"), "[Ada] Mia 100% sure");
	}

	@Test
	void lagAndPingAnswerPong() {
		run("join Mia");
		// Neither lag nor ping is declared in plugin.yml, so the plug-in must answer them while
		// the command-preprocess event runs. A line left to the server would get its
		// unknown-command reply.
		String out = run("Mia: /lag", "Mia: /ping");
		// Splitting with limit -1 keeps empty trailing pieces, so the piece count minus one counts
		// the matches: two PONG lines give three pieces, and 3 - 1 = 2.
		assertEquals(2, out.split("\\[Mia\\] Lag> PONG!", -1).length - 1, out);
		assertNotPrinted(out, "Unknown command");
	}

	@Test
	void monitorShowsTheMeasuredTpsAndMemory() throws Exception {
		run("join Ada");
		// Five scheduler ticks 5 ms apart let the plug-in's scheduled measurement report a live
		// TPS above zero; run adds one more tick after the command.
		for (int i = 0; i < 5; i++) {
			server.tick();
			Thread.sleep(5);
		}
		String out = run("Ada: /monitor");
		// At this point the average reads NaN, and the test expects exactly that text.
		assertPrinted(out, "[Ada] Lag> Avg--------NaN", "[Ada] Lag> MEM (RAM)", "[Ada] Lag> Free-------", "[Ada] Lag> Max--------");
		// The group captures the digits and dots after the Live label so the value can be parsed
		// and checked against zero.
		Matcher live = Pattern.compile("Live-------([0-9.]+)").matcher(out);
		assertTrue(live.find(), out);
		assertTrue(Double.parseDouble(live.group(1)) > 0, out);
	}

	@Test
	void teleportToHereAndAll() {
		// Mia goes to the lobby, which leaves her the only player away from the spawn point 0.5
		// 65.0 0.5 where joining players appear.
		run("join Owen", "join Ada", "join Mod", "join Mia", "Mia: /hub");
		String out = run("Mod: /tp Mia");
		// /tp NAME moves the sender onto the target's location.
		assertPrinted(out, "[Mod] teleported to 201.5 65.5 144.5", "[Mod] Teleport> Teleported to Mia.");

		out = run("Ada: /tp here Mia");
		// /tp here NAME moves the target to the sender, who is at spawn.
		assertPrinted(out, "[Mia] teleported to 0.5 65.0 0.5", "[Ada] Teleport> Teleported Mia to self.",
				"[Mia] Teleport> Ada teleported you to self.");

		out = run("Owen: /tp here all");
		// The count covers every online player, the sender included: Owen, Ada, Mod and Mia make
		// 4.
		assertPrinted(out, "[Mod] teleported to 0.5 65.0 0.5", "[Mod] Teleport> You teleported to Owen",
				"[Owen] Teleport> You teleported 4 Players to yourself.");
	}

	@Test
	void eventToolsHelpTeleportGamemodeAndFly() {
		run("join Owen", "join Mia", "Mia: /hub");
		assertPrinted(run("Owen: /e help"), "[Owen] Event> Displaying Commands:", "[Owen] /e fly: Toggle Your Fly");
		assertPrinted(run("Owen: /e tp Mia"), "[Owen] teleported to 201.5 65.5 144.5", "[Owen] Event> Teleported to Mia.");
		// Owen now stands on Mia's lobby spot, so this tp here sends Mia to that same spot.
		assertPrinted(run("Owen: /e tp here Mia"), "[Mia] teleported to 201.5 65.5 144.5",
				"[Owen] Event> Teleported Mia to self.", "[Mia] Event> Owen teleported you to self.");
		// Only Owen and Mia are online, and the count of 2 again includes the sender.
		assertPrinted(run("Owen: /e tp here all"), "[Mia] Event> You teleported to Owen",
				"[Owen] Event> You teleported 2 Players to yourself.");
		// /e gm and /e fly act like /gm and /fly and answer under the same labels.
		assertPrinted(run("Owen: /e gm"), "[Owen] game mode: CREATIVE", "[Owen] Gamemode> Creative Mode: True");
		assertPrinted(run("Owen: /e fly"), "[Owen] flight allowed: true", "[Owen] Fly> Fly Mode: True");
	}

	@Test
	void flyToggles() {
		run("join Bea");
		// Each call flips flight: first true, then false.
		assertPrinted(run("Bea: /fly"), "[Bea] flight allowed: true", "[Bea] Fly> Fly Mode: True");
		assertPrinted(run("Bea: /fly"), "[Bea] flight allowed: false", "[Bea] Fly> Fly Mode: False");
	}

	@Test
	void gamemodeToggles() {
		run("join Bea");
		// The first call gives CREATIVE and the next gives SURVIVAL.
		assertPrinted(run("Bea: /gm"), "[Bea] game mode: CREATIVE", "[Bea] Gamemode> Creative Mode: True");
		assertPrinted(run("Bea: /gm"), "[Bea] game mode: SURVIVAL", "[Bea] Gamemode> Creative Mode: False");
	}

	@Test
	void hubSendsToTheLobby() {
		run("join Mia");
		assertPrinted(run("Mia: /hub"), "[Mia] Aula> Sinut on lähetetty aulaan!", "[Mia] teleported to 201.5 65.5 144.5");
	}

	@Test
	void visionGivesTheFourEffects() {
		run("join Dev");
		String out = run("Dev: /vision");
		// Each effect is a console game command lasting 5000 seconds at amplifier 255.
		for (String effect : new String[] {"night_vision", "water_breathing", "invisibility", "regeneration"}) {
			assertPrinted(out, "[game] CONSOLE ran execute Dev ~ ~ ~ effect Dev minecraft:" + effect + " 5000 255");
		}
		assertPrinted(out, "[Dev] Vision> You got supervision!");
	}

	@Test
	void updateRankWritesTheRankAndKeepsItOnAnInvalidOne() throws Exception {
		run("join Ada", "join Mia");
		String out = run("Ada: /updaterank Mia MOD");
		// Both sides see the rank code MOD under its display name, Moderator.
		assertPrinted(out, "[Mia] Client Manager> Your rank has been updated to Moderator!",
				"[Ada] Client Manager> Mia's rank has been updated to Moderator!");
		assertEquals("MOD", config().getString("ranks.Mia.rank"));

		// An unknown rank code is refused and leaves the stored rank alone.
		assertPrinted(run("Ada: /updaterank Mia KING"), "[Ada] Client Manager> Invalid rank!");
		assertEquals("MOD", config().getString("ranks.Mia.rank"));

		// An ADMIN may not raise its own rank to OWNER, and the stored ADMIN stays.
		assertPrinted(run("Ada: /updaterank Ada OWNER"), "[Ada] Chat> You don't have permission to do that!");
		assertEquals("ADMIN", config().getString("ranks.Ada.rank"));

		// Zed has no rank in config.yml, yet as an operator may set ranks.
		run("op Zed", "join Zed");
		assertPrinted(run("Zed: /updaterank Mia BUILDER"), "[Zed] Client Manager> Mia's rank has been updated to Builder!");
		assertEquals("BUILDER", config().getString("ranks.Mia.rank"));
	}

	@Test
	void joinShowsRankTitleAndMessage() throws Exception {
		// Ada, an ADMIN, gets her rank before her name in the tab list and a bold gold title.
		assertPrinted(run("join Ada"), "[Ada] tab-list name: ADMIN Ada", "[Ada] Your rank is: ADMIN",
				"[Ada] title TITLE {\"text\":\"Nortaria\",\"bold\":true,\"color\":\"gold\"}",
				"[Ada] title SUBTITLE {\"text\":\"Welcome to Nortaria!\"}", "Join> Ada");
		// A player with no rank is shown MEMBER, and joining writes that rank to config.yml.
		assertPrinted(run("join Mia"), "[Mia] tab-list name: Mia", "[Mia] Your rank is: MEMBER", "Join> Mia");
		assertEquals("MEMBER", config().getString("ranks.Mia.rank"));

		// The doubled quote is YAML's escape inside single-quoted text, so the welcome reads back
		// with one apostrophe, and the server name gains a plain apostrophe. Both must reach the
		// title JSON intact.
		restartWithConfig("Nortaria!", "Nortaria''s games!", "ServerName: Nortaria", "ServerName: Tork's");
		assertPrinted(run("join Bea"), "[Bea] title TITLE {\"text\":\"Tork's\"", "[Bea] title SUBTITLE {\"text\":\"Welcome to Nortaria's games!\"}");
	}

	@Test
	void quitShowsTheMessage() {
		run("join Mia");
		// The plug-in's quit message replaces the server's 'left the game' line, and the player
		// leaves the online list.
		assertPrinted(run("quit Mia"), "Quit> Mia");
		assertNull(server.getPlayerExact("Mia"));
	}

	@Test
	void pingShowsServerNameAndNews() {
		// The MOTD holds two lines, each padded with leading spaces; the second starts after a
		// line break.
		assertPrinted(run("ping"), "MOTD:          ---[-- Nortaria Games --]---", "          New games every week");
	}

	@Test
	void maintenanceLetsOperatorsInAndKicksOthers() throws Exception {
		// With maintenance on, operators may join and get a red Maintenance subtitle, while other
		// players are kicked.
		restartWithConfig("Maintenance: false", "Maintenance: true");
		run("op Owen");
		assertPrinted(run("join Owen"), "[Owen] title SUBTITLE {\"text\":\"Maintenance\",\"bold\":true,\"color\":\"red\"}", "Join> Owen");
		String out = run("join Mia");
		assertPrinted(out, "[Mia] kicked: Server is currently under maintenance!");
		assertNotPrinted(out, "Join> Mia");
		// Each run clears the captured output, so the two pings are checked on separate calls.
		assertPrinted(run("ping"), "Maintenance");
		assertNotPrinted(run("ping"), "New games every week");
	}
}
