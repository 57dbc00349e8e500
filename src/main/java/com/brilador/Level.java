/*
 * Abstract base for a game level. The constructor reads the screen size, creates empty lists for
 * ladders, locked doors, mobs, boxes, sprites and bullets, and fetches shared textures and fonts
 * by file name from the controller's asset manager. Subclasses supply the Box2D world, event
 * detection, heroes, exit, message, hand pointer and textures through the abstract getters. The
 * lists are protected so subclasses can fill them. Callers read them through getters that return
 * the same list objects. The physics world size is fixed here and cannot be changed by subclasses.
 */
package com.brilador;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.World;
import com.zentanix.Hero;
import com.zentanix.Knight;
import com.zentanix.Mob;
import com.zentanix.Thief;
import com.zentanix.Wizard;
import com.quavilio.Bullet;
import com.quavilio.Exit;
import com.quavilio.HandPointer;
import com.quavilio.Ladder;
import com.quavilio.LockedDoor;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.lanvalor.Controller;
import com.lanvalor.Model;

import java.util.ArrayList;

public abstract class Level {

	private boolean playDialog;
	/**
	 * Box2D extent of every level, in world units, returned by getPhisWorldWidth and
	 * getPhisWorldHeight. Because it is private and final, subclasses cannot change it.
	 */
	private final float PHYS_WORLD_WIDTH = 66f, PHYS_WORLD_HEIGHT = 54f;
	protected final int screenWidth; // ширина игрового экрана
	protected final int screenHeight;
	/**
	 * eventEnd, flagButton and playDialog are plain state behind public getters and setters.
	 * Nothing in this class acts on them, so what they mean comes from subclasses and callers.
	 */
	private boolean eventEnd = false;
	private byte flagButton = 0;

	/**
	 * Each list starts empty in the constructor. Getters hand out these same objects, so anything
	 * a caller adds or removes changes the level's own list.
	 */
	protected ArrayList<Ladder> arrListLadder;
	protected ArrayList<LockedDoor> arrListDoor;
	protected ArrayList<Mob> arrListMob;
	protected ArrayList<WBox> arrListWBox;
	protected ArrayList<Sprite> arrListSprite;
	protected ArrayList<Bullet> arrListBullet;

	public abstract World createWorld();

	public abstract void detectEvent();

	public abstract ArrayList<Sprite> getArrListSprite();

	public abstract Exit getExit();

	public abstract Message getCurrentMessage();

	public abstract HandPointer getHandPointer();

	public abstract Hero getCurrentHero();

	public abstract Texture getForeground();

	public float getPhisWorldWidth() {
		return PHYS_WORLD_WIDTH;
	}

	public float getPhisWorldHeight() {
		return PHYS_WORLD_HEIGHT;
	}

	public abstract Texture getBackground();

	public abstract Knight getKnight();

	public abstract Thief getThief();

	public abstract Wizard getWizard();

	public byte getFlagButton() {
		return flagButton;
	}

	public void setFlagButton(byte flagButton) {
		this.flagButton = flagButton;
	}

	public boolean isEventEnd() {
		return eventEnd;
	}

	public void setEventEnd(boolean eventEnd) {
		this.eventEnd = eventEnd;
	}

	public boolean isPlayDialog() {
		return playDialog;
	}

	public void setPlayDialog(boolean playDialog) {
		this.playDialog = playDialog;
	}

	public ArrayList<Ladder> getArrListLadder() {
		return arrListLadder;
	}

	public ArrayList<LockedDoor> getArrListDoor() {
		return arrListDoor;
	}

	public ArrayList<Mob> getArrListMob() {
		return arrListMob;
	}

	public ArrayList<WBox> getArrListWBox() {
		return arrListWBox;
	}

	public abstract Model getModel();

	public ArrayList<Bullet> getArrListBullet() {
		return arrListBullet;
	}

	/**
	 * Four fonts, all taken from the asset manager in the constructor and shared by reference with
	 * anything else that loads the same file.
	 */
	protected BitmapFont font1;
	protected BitmapFont font2;
	protected BitmapFont font3;
	protected BitmapFont font4;

	protected Texture textureDoor;
	protected Texture background;
	protected Texture textureHumob;
	protected Texture textureBlock;

	protected Texture textureMessage;

	
	/**
	 * Read from ladders1.png and activeSprite.png in the constructor.
	 */
	protected Texture passiveSprite;
	protected Texture activeSprite;

	public Level() {

		// Read once at construction. These fields are final, so a later window resize is not
		// reflected here.
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		arrListLadder = new ArrayList<Ladder>();
		arrListDoor = new ArrayList<LockedDoor>();
		arrListMob = new ArrayList<Mob>();
		arrListWBox = new ArrayList<WBox>();
		arrListSprite = new ArrayList<Sprite>();
		arrListBullet = new ArrayList<Bullet>();

		// Each call looks up an asset by file name from the shared manager, so those files must
		// already be available there when a subclass is built. Nothing in this class disposes
		// them.
		background = Controller.getManager().get("back2.png", Texture.class);
		textureDoor = Controller.getManager().get("Lock.png", Texture.class);
		textureHumob = Controller.getManager().get("SpriteHumob.png", Texture.class);
		textureBlock = Controller.getManager().get("TextureBlock.png", Texture.class);
		textureMessage = Controller.getManager().get("Messages.png", Texture.class);
		font1 = Controller.getManager().get("rusGen.fnt", BitmapFont.class);
		font2 = Controller.getManager().get("Rus.fnt", BitmapFont.class);
		font3 = Controller.getManager().get("med.fnt", BitmapFont.class);
		font4 = Controller.getManager().get("medival.fnt", BitmapFont.class);

		passiveSprite = Controller.getManager().get("ladders1.png", Texture.class);
		activeSprite = Controller.getManager().get("activeSprite.png", Texture.class);

	}

}
