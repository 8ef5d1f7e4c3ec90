/*
 * Loads thirty drum samples into one SoundPool and four effect samples into a second,
 * single-stream pool, then plays each sample through its own method. A process-wide instance is
 * created lazily from whatever Context is first passed to getInstance or initInstance. release
 * frees both pools and clears that instance, so the next getInstance call builds a fresh player
 * and reloads every sample. Every play method catches and prints any exception rather than letting
 * it reach the caller.
 */
package com.ixterix.electrodrum;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ixterix.kalimba.R;

/**
 * Each playback call passes a sound ID back to the pool that loaded it, so an ID from drumPool
 * must not be played on effectPool or the reverse.
 */
public class DrumSoundPlayer {
	
	/**
	 * Shared player; null before the first getInstance or initInstance call and again after
	 * release, which tells the next getInstance to construct a new one.
	 */
	public static DrumSoundPlayer instance = null;
	
	/**
	 * Pool for the thirty drum samples, limited to ten simultaneous streams so rapid hits can
	 * overlap.
	 */
	public SoundPool drumPool;
	
	/**
	 * Pool for the four effect samples, built with a single stream, so at most one effect sounds
	 * at a time.
	 */
	public SoundPool effectPool;
	
	/**
	 * Sound IDs returned by drumPool.load, numbered to match the raw resources track1 through
	 * track30.
	 */
	private final int track1Id;	
	private final int track2Id;	
	private final int track3Id;	
	private final int track4Id;	
	private final int track5Id;	
	private final int track6Id;	
	private final int track7Id;	
	private final int track8Id;	
	private final int track9Id;	
	private final int track10Id;	
	private final int track11Id;	
	private final int track12Id;	
	private final int track13Id;	
	private final int track14Id;	
	private final int track15Id;	
	private final int track16Id;	
	private final int track17Id;	
	private final int track18Id;	
	private final int track19Id;	
	private final int track20Id;	
	private final int track21Id;	
	private final int track22Id;	
	private final int track23Id;	
	private final int track24Id;	
	private final int track25Id;	
	private final int track26Id;	
	private final int track27Id;	
	private final int track28Id;	
	private final int track29Id;	
	private final int track30Id;	
	private final int music22Id;	
	private final int jackSoundId;	
	private final int sitarSoundId;	
	private final int chimesSoundId;
	
	/**
	 * Used only for loading resources; the singleton keeps the Context it was first built with.
	 */
	Context context;
	
	public DrumSoundPlayer(Context context) {
		this.context = context;
		// Arguments are maximum concurrent streams, stream type and sample-rate quality; both
		// pools use the music stream and so follow the media volume.
		drumPool=new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		effectPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		// SoundPool.load decodes asynchronously and returns an ID at once, so a play call made
		// before loading finishes can produce no sound without throwing.
		track1Id=drumPool.load(this.context, R.raw.track1, 1);
		track2Id=drumPool.load(this.context, R.raw.track2, 1);
		track3Id=drumPool.load(this.context, R.raw.track3, 1);
		track4Id=drumPool.load(this.context, R.raw.track4, 1);
		track5Id=drumPool.load(this.context, R.raw.track5, 1);
		track6Id=drumPool.load(this.context, R.raw.track6, 1);
		track7Id=drumPool.load(this.context, R.raw.track7, 1);
		track8Id=drumPool.load(this.context, R.raw.track8, 1);
		track9Id=drumPool.load(this.context, R.raw.track9, 1);
		track10Id=drumPool.load(this.context, R.raw.track10, 1);
		track11Id=drumPool.load(this.context, R.raw.track11, 1);
		track12Id=drumPool.load(this.context, R.raw.track12, 1);
		track13Id=drumPool.load(this.context, R.raw.track13, 1);
		track14Id=drumPool.load(this.context, R.raw.track14, 1);
		track15Id=drumPool.load(this.context, R.raw.track15, 1);
		track16Id=drumPool.load(this.context, R.raw.track16, 1);
		track17Id=drumPool.load(this.context, R.raw.track17, 1);
		track18Id=drumPool.load(this.context, R.raw.track18, 1);
		track19Id=drumPool.load(this.context, R.raw.track19, 1);
		track20Id=drumPool.load(this.context, R.raw.track20, 1);
		track21Id=drumPool.load(this.context, R.raw.track21, 1);
		track22Id=drumPool.load(this.context, R.raw.track22, 1);
		track23Id=drumPool.load(this.context, R.raw.track23, 1);
		track24Id=drumPool.load(this.context, R.raw.track24, 1);
		track25Id=drumPool.load(this.context, R.raw.track25, 1);
		track26Id=drumPool.load(this.context, R.raw.track26, 1);
		track27Id=drumPool.load(this.context, R.raw.track27, 1);
		track28Id=drumPool.load(this.context, R.raw.track28, 1);
		track29Id=drumPool.load(this.context, R.raw.track29, 1);
		track30Id=drumPool.load(this.context, R.raw.track30, 1);
		// Effect samples go to the one-stream pool and are loaded with priority 0 rather than the
		// 1 used for drums.
		music22Id=effectPool.load(this.context, R.raw.music22, 0);
		jackSoundId=effectPool.load(this.context, R.raw.jack_1, 0);
		sitarSoundId=effectPool.load(this.context, R.raw.sitarsound, 0);
		chimesSoundId=effectPool.load(this.context, R.raw.chimes, 0);
	}
	
	/**
	 * The context argument matters only on the first call; getInstance(a) then getInstance(b)
	 * returns the same object, still holding a.
	 */
	public static DrumSoundPlayer getInstance(Context context) {
		if (instance == null) {
			DrumSoundPlayer.initInstance(context);
		}
		return instance;
	}

	/**
	 * Has no effect while an instance exists, so it can be called early to start sample loading
	 * before the first getInstance call.
	 */
	public static void initInstance(Context context) {
		if (instance == null) {
			instance = new DrumSoundPlayer(context);
		}
	}
	
	/**
	 * Plays the first drum sample once at full volume on both channels at normal speed, and
	 * returns 0 whatever the pool reports.
	 */
	public int playTrack1() {
		try {
			// Arguments are sound ID, left and right volume (0 to 1), stream priority, loop count
			// (0 plays once) and rate (1 is normal speed); the stream ID that play returns is
			// discarded.
			drumPool.play(track1Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return 0;
	}
	
	/**
	 * playTrack2 through playTrack30 repeat playTrack1 with their own sample ID; adding a drum
	 * needs a field, a load call in the constructor and a method of this shape.
	 */
	public int playTrack2() {
		try {
			drumPool.play(track2Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack3() {
		try {
			drumPool.play(track3Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack4() {
		try {
			drumPool.play(track4Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack5() {
		try {
			drumPool.play(track5Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack6() {
		try {
			drumPool.play(track6Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack7() {
		try {
			drumPool.play(track7Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack8() {
		try {
			drumPool.play(track8Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack9() {
		try {
			drumPool.play(track9Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack10() {
		try {
			drumPool.play(track10Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack11() {
		try {
			drumPool.play(track11Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack12() {
		try {
			drumPool.play(track12Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack13() {
		try {
			drumPool.play(track13Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack14() {
		try {
			drumPool.play(track14Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack15() {
		try {
			drumPool.play(track15Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack16() {
		try {
			drumPool.play(track16Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack17() {
		try {
			drumPool.play(track17Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack18() {
		try {
			drumPool.play(track18Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack19() {
		try {
			drumPool.play(track19Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack20() {
		try {
			drumPool.play(track20Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack21() {
		try {
			drumPool.play(track21Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack22() {
		try {
			drumPool.play(track22Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack23() {
		try {
			drumPool.play(track23Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack24() {
		try {
			drumPool.play(track24Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack25() {
		try {
			drumPool.play(track25Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack26() {
		try {
			drumPool.play(track26Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack27() {
		try {
			drumPool.play(track27Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack28() {
		try {
			drumPool.play(track28Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack29() {
		try {
			drumPool.play(track29Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int playTrack30() {
		try {
			drumPool.play(track30Id, 1, 1, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Effect methods play at reduced volume (0.7 here, 0.8 for jack and sitar, 0.9 for chimes) and
	 * return nothing; because effectPool has one stream, overlapping effects cannot all be heard.
	 */
	public void playMusic22() {
		try {
			effectPool.play(music22Id, 0.7f, 0.7f, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playJackSound() {
		try {
			effectPool.play(jackSoundId, 0.8f, 0.8f, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playSitarSound() {
		try {
			effectPool.play(sitarSoundId, 0.8f, 0.8f, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playChimes() {
		try {
			effectPool.play(chimesSoundId, 0.9f, 0.9f, 0, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A released SoundPool cannot play again, so callers must obtain a new player through
	 * getInstance instead of keeping this reference.
	 */
	public void release() {
		try {
			drumPool.release();
			effectPool.release();
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
			// Clears the instance even when releasing a pool threw, so the next getInstance still
			// builds a new player.
			try {
				instance = null;	
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
