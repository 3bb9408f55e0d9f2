// Stand-in: part of the plain stand-in of the 1.8.8 server in stubs/, with only what TorkSix calls.
// Runs the sync tasks, once or repeating, on the server's ticks, one every 50 ms.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long nextTick;

		Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + delay, period));
		// Returns the list size, not a unique task id as in Bukkit.
		return tasks.size();
	}

	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(new Task(task, currentTick, 0));
	}

	public void tick() {
		for (Task task : new ArrayList<>(tasks)) {
			if (task.nextTick <= currentTick) {
				task.nextTick += task.period;
				if (task.period == 0) {
					tasks.remove(task);
				}
				task.runnable.run();
			}
		}
		currentTick++;
	}
}
