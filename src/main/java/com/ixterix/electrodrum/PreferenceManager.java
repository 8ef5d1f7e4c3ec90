/*
 * Application subclass that opens private preferences and one shared editor when the process
 * starts and keeps them in static fields. Both stay null until this onCreate runs.
 */
package com.ixterix.electrodrum;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager 	extends Application
{

	static SharedPreferences.Editor prefsEditor;
	static SharedPreferences prefs;
	static DisplaySettings displaySettings = DisplaySettings.getInstance();
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		prefs = getSharedPreferences("kalimba",Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();	
	}
	
}
