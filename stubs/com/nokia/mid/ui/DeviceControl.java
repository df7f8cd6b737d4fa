package com.nokia.mid.ui;

/**
 * Stand-in for Nokia's phone API (not served by any registry): the phone's backlight. It only
 * prints the light number and level it is given.
 */
public class DeviceControl {
	public static void setLights(int num, int level) {
		System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
	}
}
