/*
 * Builds a text snapshot of all live threads: name, daemon flag, priority, state and stack frames,
 * with a blank line after each thread.
 */
package com.tordara.util;

import java.util.Map;

/**
 * Vypis stavu a zasobniku vsech vlaken.
 */
public class ThreadDump {

	private ThreadDump() {}

	public static String generateThreadDump() {
		StringBuilder sb = new StringBuilder("Thread dump:\n");
		// Threads come in the map's iteration order, not sorted.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread t = e.getKey();
			sb.append('"').append(t.getName()).append('"');
			if (t.isDaemon()) sb.append(" daemon");
			sb.append(" prio=").append(t.getPriority()).append(' ').append(t.getState()).append('\n');
			for (StackTraceElement ste : e.getValue()) {
				sb.append("\tat ").append(ste).append('\n');
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
