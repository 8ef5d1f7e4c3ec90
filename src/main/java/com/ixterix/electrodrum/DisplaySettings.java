/*
 * Keeps one shared DisplaySettings holding the screen's pixel size, and converts lengths drawn for
 * a 720-pixel-wide layout to the stored width.
 */
package com.ixterix.electrodrum;

/**
 * The real screen size, stored once by MainActivity and shared by every screen that scales from
 * it.
 */
public class DisplaySettings {

	private static DisplaySettings instance;

	public int heightPixels;
	public int widthPixels;

	public static DisplaySettings getInstance() {
		if (instance == null) {
			instance = new DisplaySettings();
		}
		return instance;
	}

	/**
	 * Converts a length designed for a 720-pixel-wide screen to this screen's width.
	 */
	public int scale(int base) {
		// Multiplying before dividing keeps precision in integer maths: widthPixels 1080 and base
		// 80 give 86400 / 720 = 120. While widthPixels is still 0 every result is 0.
		return widthPixels * base / 720;
	}
}
