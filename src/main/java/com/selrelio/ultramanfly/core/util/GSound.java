package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * Sound effects and the one background music, loaded through GAssetsManager by name.
 */
public class GSound {
	private static boolean soundSilence, musicSilence;
	private static String curMusicName;
	private static Music curMusic;
	private static boolean musicWasPlaying;
	private static final ObjectSet<String> playedSounds = new ObjectSet<String>();

	public static long playSound(String name) {
		if (soundSilence) {
			return -1;
		}
		Sound sound = GAssetsManager.getSound(name);
		if (sound == null) {
			return -1;
		}
		playedSounds.add(name);
		return sound.play();
	}

	public static void playLoopSound(String name) {
		if (soundSilence) {
			return;
		}
		Sound sound = GAssetsManager.getSound(name);
		if (sound != null) {
			playedSounds.add(name);
			sound.loop();
		}
	}

	public static void stopSound() {
		for (String name : playedSounds) {
			stopSound(name);
		}
	}

	public static void stopSound(String name) {
		Sound sound = GAssetsManager.getSound(name);
		if (sound != null) {
			sound.stop();
		}
	}

	public static void stopSound(String name, long soundId) {
		Sound sound = GAssetsManager.getSound(name);
		if (sound != null) {
			sound.stop(soundId);
		}
	}

	public static void initSound(String name) {
		GAssetsManager.loadSound(name);
	}

	public static void initMusic(String name) {
		if (curMusic != null) {
			curMusic.stop();
		}
		curMusicName = name;
		curMusic = GAssetsManager.getMusic(name);
		if (curMusic != null) {
			curMusic.setLooping(true);
		}
	}

	public static void playMusic() {
		if (curMusic != null && !musicSilence) {
			curMusic.play();
		}
	}

	public static void stopMusic() {
		if (curMusic != null) {
			curMusic.stop();
		}
	}

	public static void pause() {
		musicWasPlaying = curMusic != null && curMusic.isPlaying();
		if (curMusic != null) {
			curMusic.pause();
		}
		for (String name : playedSounds) {
			Sound sound = GAssetsManager.getSound(name);
			if (sound != null) {
				sound.pause();
			}
		}
	}

	public static void resume() {
		if (musicWasPlaying) {
			playMusic();
		}
		if (soundSilence) {
			return;
		}
		for (String name : playedSounds) {
			Sound sound = GAssetsManager.getSound(name);
			if (sound != null) {
				sound.resume();
			}
		}
	}

	public static String getCurMusic() {
		return curMusicName;
	}

	public static void setSilence(boolean silence) {
		setMusicSilence(silence);
		setSoundSilence(silence);
	}

	public static void setSoundSilence(boolean silence) {
		soundSilence = silence;
		if (silence) {
			stopSound();
		}
	}

	public static void setMusicSilence(boolean silence) {
		musicSilence = silence;
		if (silence) {
			if (curMusic != null) {
				curMusic.pause();
			}
		} else {
			playMusic();
		}
	}
}
