/*
 * Keeps the game's sound effects in public static fields. The effects are filled in two phases.
 * load queues every path on the given AssetManager. setMusic, called only after that manager has
 * finished, takes the loaded objects into the fields. Longer clips are loaded as Music and short
 * screams as Sound.
 */
package com.lanvalor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

//used for downloading all Sounds and Music
public class SoundLoader {
	public static Music kick;
	public static Music spellcast;
	public static Music jailbreak;
	public static Music yawning;
	public static Music djoint;
	public static Music jailSmall;
	public static Music spellcast2;
	public static Music throwLeprekon;
	
	public static Music ending;
	
	
	//hero's screams
	public static Sound ahThief;
	public static Sound ahWizard;
	public static Sound ahKnight;
	
	//enemy's screams
	public static Sound comeFrog;
	public static Sound comeRabbit;
	public static Sound comeTurtle;
	

	/**
	 * Every field and method is static, so this instance carries no state.
	 */
	private static SoundLoader instance;
	
	private SoundLoader(){}
	
	//Singleton
	public static SoundLoader getInstance(){
		if (instance == null)
			instance = new SoundLoader();	
		return instance;
	}
	
	/**
	 * Paths here must match those read in setMusic exactly, or get fails for the unmatched one.
	 */
	public static void load(AssetManager manager){
		
		manager.load("effects/kick.ogg", Music.class);
		manager.load("effects/spellcast.ogg", Music.class);
		manager.load("effects/jailbreak.ogg", Music.class);
		manager.load("effects/yawning.ogg", Music.class);
		manager.load("effects/djoint.ogg", Music.class);
		manager.load("effects/jailSmall.ogg", Music.class);
		manager.load("effects/spellcast2.ogg", Music.class);
		manager.load("effects/throwLeprekon.ogg", Music.class);
			
		manager.load("Ending.ogg", Music.class);
		
		manager.load("effects/ahThief.ogg", Sound.class);
		manager.load("effects/ahWizard.ogg", Sound.class);
		manager.load("effects/ahKnight.ogg", Sound.class);
		
		
		manager.load("effects/comeFrog.ogg", Sound.class);
		manager.load("effects/comeRabbit.ogg", Sound.class);
		manager.load("effects/comeTurtle.ogg", Sound.class);
		
	}
	/**
	 * Precondition: all assets queued by load have finished loading on this same manager;
	 * otherwise get throws.
	 */
	public static void setMusic(AssetManager manager){
		
	kick = manager.get("effects/kick.ogg", Music.class);
	spellcast = manager.get("effects/spellcast.ogg", Music.class);
	jailbreak = manager.get("effects/jailbreak.ogg", Music.class);
	yawning = manager.get("effects/yawning.ogg", Music.class);
	djoint = manager.get("effects/djoint.ogg", Music.class);
	jailSmall = manager.get("effects/jailSmall.ogg", Music.class);
	spellcast2 = manager.get("effects/spellcast2.ogg", Music.class);
	throwLeprekon = manager.get("effects/throwLeprekon.ogg", Music.class);
	
	ahThief = manager.get("effects/ahThief.ogg", Sound.class);
	ahWizard = manager.get("effects/ahWizard.ogg", Sound.class);
	ahKnight = manager.get("effects/ahKnight.ogg", Sound.class);
	
	comeFrog = manager.get("effects/comeFrog.ogg", Sound.class);	
	
	ending = manager.get("Ending.ogg", Music.class);
	
	comeRabbit = manager.get("effects/comeRabbit.ogg", Sound.class);
	comeTurtle = manager.get("effects/comeTurtle.ogg", Sound.class);
	
	// Only the ending track loops. The other Music fields keep the default of playing once.
	ending.setLooping(true);
}

}
