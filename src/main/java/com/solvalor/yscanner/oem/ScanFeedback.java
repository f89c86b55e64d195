/*
 * Decides from the default shared preferences and the ringer mode whether a scan beeps, vibrates,
 * or both. The constructor reads these once, and refresh must be called again to pick up changes;
 * onScanSucceeded then plays whatever was chosen.
 */
package com.solvalor.yscanner.oem;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * The scan feedback: a beep and a vibration, as the preferences say.
 */
public final class ScanFeedback {
	private static final int BEEP_MS = 150;
	private static final long VIBRATE_MS = 200L;

	private final Activity activity;
	private boolean playBeep;
	private boolean vibrate;

	public ScanFeedback(Activity activity) {
		this.activity = activity;
		refresh();
	}

	/** Reads the preferences again; no beep unless the ringer is on. */
	public void refresh() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Beeps by default, but only while the ringer is normal; silent or vibrate ringer modes
		// turn the beep off.
		playBeep = prefs.getBoolean("preferences_play_beep", true)
				&& audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		vibrate = prefs.getBoolean("preferences_vibrate", false);
		// Volume keys then adjust the music stream, the one the beep plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void onScanSucceeded() {
		if (playBeep) {
			final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
			// Each beep gets its own ToneGenerator, released 300 ms later, twice the 150 ms tone.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tone.release();
				}
			}, BEEP_MS * 2);
		}
		if (vibrate) {
			((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_MS);
		}
	}
}
