/*
 * Serves as the base midlet: each constructed instance stores itself and its FakeDisplay in static
 * fields and, where the Nokia device class loads, sets the lights to DeviceHelper.lightLevel.
 */
package app.microedition.lcdui;

import com.nokia.mid.ui.DeviceControl;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;

public abstract class MIDhalk extends FakeMIDlet{
	static public MIDhalk m;
	public static FakeDisplay d;
	public static String deviceControlClassName;

	static{
		MultiME.classLoaded("BY.microedition.lcdui.MIDhalk");
		deviceControlClassName = "com.nokia.mid.ui.DeviceControl";
	}
	
	public MIDhalk(){
		m = this;
	    d = FakeDisplay.getDisplay(this);
	    
	    // lights are set only where the Nokia device API is present
	    try{
	    	// If the class is absent, forName throws and setLights is skipped. Catching Throwable
	    	// also covers linkage errors from the Nokia call.
	    	Class.forName(deviceControlClassName);
	    	DeviceControl.setLights(0, DeviceHelper.lightLevel);
	    }
	    catch(Throwable e){
	    	
	    }
	}


	//<editor-fold defaultstate="collapsed" desc="Стандартные приколы">
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("BY.microedition.lcdui.MIDhalk");
		deviceControlClassName = "com.nokia.mid.ui.DeviceControl";
	}

	public static void staticSuperCleaningRoutine() {
		MIDhalk.m = null;

		MIDhalk.d = null;

		// staticClinitSuperClone puts this name back after a reset.
		MIDhalk.deviceControlClassName = null;
	}
	//</editor-fold>
}
