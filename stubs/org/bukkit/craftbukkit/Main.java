// Stand-in: part of the plain stand-in of the 1.8.8 server in stubs/, with only what TorkSix calls.
// Starts the server in the current folder with the plug-in that plugin.yml names, ticks it every 50 ms
// and hands it each console line read from standard input, on the same thread; ends with the input, after a last tick.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;

public class Main {
	private static final String END = new String("end of input");

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add(END);
		});
		console.setDaemon(true);
		console.start();
		while (true) {
			long nextTick = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(50);
			server.tick();
			for (String line; (line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS)) != null;) {
				if (line == END) {
					server.tick();
					return;
				}
				server.handle(line);
			}
		}
	}
}
