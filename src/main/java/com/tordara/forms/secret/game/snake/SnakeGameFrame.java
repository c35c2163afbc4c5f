/*
 * Holds one shared internal frame titled SnakeGameFrame. The first getInstance call builds it, and
 * every later call returns that same frame.
 */
package com.tordara.forms.secret.game.snake;

import com.tordara.swing.FioInternalFrame;

/**
 * Otevira AboutDialog.
 */
public class SnakeGameFrame extends FioInternalFrame {
	private static SnakeGameFrame instance = null;

	private SnakeGameFrame() {
		super("SnakeGameFrame", null);
	}

	private static SnakeGameFrame instance() {
		if (instance == null) {
			instance = new SnakeGameFrame();
		}
		return instance;
	}

	public static SnakeGameFrame getInstance() {
		return instance();
	}
}
