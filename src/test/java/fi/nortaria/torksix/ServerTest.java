package fi.nortaria.torksix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the stand-in server with the plug-in from plugin.yml in a temporary folder, as its console does. */
abstract class ServerTest {
	// appended under ranks:, the last key of the default config.yml; Mia has no rank
	private static final String RANKS = "  Owen:\n    rank: OWNER\n  Ada:\n    rank: ADMIN\n  Dev:\n    rank: DEV\n"
			+ "  Mod:\n    rank: MOD\n  Tia:\n    rank: TRAINEE\n  Bea:\n    rank: BUILDER\n";

	@TempDir
	File folder;
	Server server;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	@BeforeEach
	void writeConfigAndStart() throws Exception {
		File config = configFile();
		config.getParentFile().mkdirs();
		Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
		Files.write(config.toPath(), RANKS.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		start();
	}

	/** Starts a new server on the folder, which reads config.yml as it is now. */
	void start() throws Exception {
		// Each restart prints into the same buffer, in UTF-8 as run decodes it, so the Finnish
		// text survives.
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		server.start();
	}

	/** Replaces text in config.yml, each pair from then to, and starts a new server on it. */
	void restartWithConfig(String... fromTo) throws Exception {
		String config = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
		for (int i = 0; i < fromTo.length; i += 2) {
			// Pairs apply in order; an odd count throws on the missing replacement.
			config = config.replace(fromTo[i], fromTo[i + 1]);
		}
		Files.write(configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
		start();
	}

	File configFile() {
		return new File(folder, "plugins/TorkSix/config.yml");
	}

	FileConfiguration config() throws IOException {
		return FileConfiguration.load(new FileInputStream(configFile()));
	}

	/** Hands the lines to the console, a tick after each; gives what they printed, without colour codes. */
	String run(String... lines) {
		// Clears the buffer so each run gives only its own lines.
		output.reset();
		for (String line : lines) {
			server.handle(line);
			// A tick after each line runs what that line scheduled before the next line is
			// handled.
			server.tick();
		}
		// Strips the section sign and the code after it: §eHi gives Hi.
		return new String(output.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	static void assertPrinted(String printed, String... expected) {
		for (String line : expected) {
			assertTrue(printed.contains(line), () -> "expected '" + line + "' in:\n" + printed);
		}
		// The server prints stack traces of failing commands, so any printed Exception fails the
		// check.
		assertFalse(printed.contains("Exception"), printed);
	}

	static void assertNotPrinted(String printed, String... unexpected) {
		for (String line : unexpected) {
			assertFalse(printed.contains(line), () -> "did not expect '" + line + "' in:\n" + printed);
		}
	}
}
