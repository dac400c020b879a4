/*
 * Stand-in for the Bukkit scheduler (the host isn't served here): delayed tasks run when the
 * console advances the server's ticks past their due tick, in due order.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, Runnable task) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(now + delay, task));
        return ++lastId;
    }

    public void advance(long ticks) {
        long end = now + ticks;
        Task next;
        while ((next = tasks.stream().filter(t -> t.due() <= end)
                .min(Comparator.comparingLong(Task::due)).orElse(null)) != null) {
            tasks.remove(next);
            now = next.due();
            next.task().run();
        }
        now = end;
    }
}
