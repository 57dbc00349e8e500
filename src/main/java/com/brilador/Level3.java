package com.brilador;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.zentanix.Hero;
import com.zentanix.Knight;
import com.zentanix.MobHuman;
import com.zentanix.Thief;
import com.zentanix.Wizard;
import com.quavilio.Exit;
import com.quavilio.HandPointer;
import com.quavilio.Ladder;
import com.quavilio.LockedDoor;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;
import com.lanvalor.SoundLoader;

import java.util.ArrayList;

public class Level3 extends Level {

	// Обычное состояние
	private Knight knight;
	private Thief thief;
	private Wizard wizard;
	private World world;
	private FixtureAtlas atlas_static_ground;
	private Message currentMessage;
	private Joint destructJoint; // шарнир серого блока, снимается при открытии двери 0
	private Joint destructJoint2;// шарнир, который ломает шар колдуна (удерживает 1 плашку)
	private Exit exit;
	private TextureRegion quotereg1;
	private TextureRegion quotereg3;
	private Body plank1;
	private Body plank2;
	private Body plank3;
	private Body plank4;
	private Texture foreground;

	private boolean d1Wasplayed = false;
	/**
	 * Seconds accumulated since the last torch frame change.
	 */
	private float timeAnimation = 0; // время для анимации
	// диалоги уровня
	private Message msgD1_1;
	private Message msgD1_2;
	private Message msgD1_3;
	private Message msgD1_4;
	private Message msgD1_5;
	private Message msgD1_6;
	private Message msgD1_7;
	private Message msgD1_8;
	private Message msgD1_9;

	private Model model;

	public Level3() {

		model = Model.getInstance();
	}

	@Override
	public World createWorld() {
		Vector2 gravity = new Vector2(0, -15f);
		world = new World(gravity, true);
		// создание двери
		exit = new Exit(world, new Vector2(3.58f, 7), new TextureRegion(textureBlock, 200, 0, 100, 131));
		// квадраты с диалогом
		quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
		quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);

		foreground = Controller.getManager().get("lvl3/fore.png", Texture.class);
		// создание карты
		CreateGraund();

		// Создание героев
		thief = new Thief(world, 23.0f, 16.0f);
		wizard = new Wizard(world, 25.0f, 16.0f);
		knight = new Knight(world, 27.0f, 16.0f);

		// This must run after CreateGraund and after the heroes are created. CreateGraund fills
		// index 0 of arrListWBox and indices 0–3 of arrListSprite, which later code addresses by
		// position, and this method adds the wizard's bullet.
		CreateInterractive();
		// Установка флагов кнопок
		setFlagButton((byte) 0b01111111);
		currentMessage = null;
		return world;
	}

	private void CreateInterractive() {

		// Добавляем шар колдуна
		arrListBullet.add(wizard.getBullet());
		// Создание лестниц
		arrListLadder.add(new Ladder(world, new Vector2(27.9f, 4.2f), 11.2f));
		arrListLadder.add(new Ladder(world, new Vector2(21.7f, -13.5f), 11f));
		arrListLadder.add(new Ladder(world, new Vector2(-27.3f, -10.6f), 8f));
		arrListLadder.add(new Ladder(world, new Vector2(-22.5f, 2.3f), 11f));
		arrListLadder.add(new Ladder(world, new Vector2(-1.0f, 9.4f), 4f));
		// создание лестниц в мире box2d
		for (int i = 0; i < arrListLadder.size(); i++) {
			arrListLadder.get(i).createLadder();
		}
		// Создание колонн
		Sprite sprite;
		sprite = new Sprite(new TextureRegion(passiveSprite, 80, 0, 80, 500));
		sprite.setPosition(26.1f, -7.5f);
		// At 32 px per unit, 3.75 × 23.4375 units is 120 × 750 px, which is 1.5 times the 80 × 500
		// region.
		sprite.setSize(3.75f, 23.4375f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(passiveSprite, 80, 0, 80, 500));
		sprite.setPosition(20.0f, -25f);
		sprite.setSize(3.75f, 23.4375f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(passiveSprite, 80 * 2, 0, 80, 500));
		sprite.setPosition(-29.0f, -25f);
		sprite.setSize(3.75f, 23.4375f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(passiveSprite, 80, 0, 80, 500));
		sprite.setPosition(-24.3f, -9.4f);
		sprite.setSize(3.75f, 23.4375f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(passiveSprite, 0, 0, 80, 500));
		sprite.setPosition(-3f, -9f);
		sprite.setSize(3.75f, 23.4375f);
		arrListSprite.add(sprite);

		// Создание дверей
		TextureRegion lock = new TextureRegion(textureDoor, 0, 0, 200, 131);
		arrListDoor.add(new LockedDoor(world, new Vector2(2.2f, -3.0f), 0.3f, true, lock));// 0 с колдуном
		TextureRegion door = new TextureRegion(textureDoor, 200, 0, 200, 131);
		arrListDoor.add(new LockedDoor(world, new Vector2(7.17f, -23f), 2f, false, door));// 1 за колдуном
		// Door indices 0, 1 and 2 are fixed by insertion order; detectEvent reads door 0.
		arrListDoor.get(1).setRevers(true);
		arrListDoor.add(new LockedDoor(world, new Vector2(-3.0f, 13.4f), 2f, false, door));// 2 на холм

		// Создание ящика
		PolygonShape squarePolygon = new PolygonShape();
		squarePolygon.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0);
		arrListWBox.add(new WBox(world, new Vector2(-7, 3), 1.5f, 0.7f, squarePolygon,
				new TextureRegion(textureBlock, 100, 0, 100, 131), 0.1f));
		squarePolygon.dispose();

		Filter filter = new Filter();
		filter.groupIndex = -1;
		filter.categoryBits = 0x0002;
		filter.maskBits = 0x00D3;
		// Index 1 is this crate, because the grey block in CreateGraund was added first as index
		// 0. A negative group index keeps fixtures that share group -1 from colliding with each
		// other, whatever their category and mask.
		arrListWBox.get(1).getBox().getFixtureList().get(0).setFilterData(filter);

		// Создание мобов
		TextureRegion humob = new TextureRegion(textureHumob, 0, 0, 800, 262);
		arrListMob.add(new MobHuman(world, 15.0f, -10.f, humob, 31.0f, 8.0f));
		arrListMob.add(new MobHuman(world, -5.0f, -20f, humob, 5.0f, -20.f));
		arrListMob.add(new MobHuman(world, -27.0f, 20.f, humob, -8.0f, -31.f));
		arrListMob.add(new MobHuman(world, -10.0f, 20.f, humob, -5.0f, -31.f));

		// Создание факелов
		sprite = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sprite.setPosition(15, 17);
		sprite.setSize(3.75f, 3.9f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sprite.setPosition(-17, 19);
		sprite.setSize(3.75f, 3.9f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
		sprite.setPosition(-11, -19);
		sprite.setSize(3.75f, 3.9f);
		arrListSprite.add(sprite);

		String language = "en";
		// The language defaults to English when getDd() returns null; any string containing "ru"
		// selects Russian.
		if (Controller.getInstance().getDd() != null) {
			language = Controller.getInstance().getDd().getString(1);
		}
		if (language.contains("ru")) {
			// создание диалоговых облаков
			msgD1_1 = new Message("Ворин, дружище,\n   за какие грехи\n  ты сюда попал?", new Vector2(23, 19),
					new Vector2(24.5f, 21.5f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			// 0.03125 is 1/32, so a 225 × 100 px cloud becomes 7.03125 × 3.125 world units.
			msgD1_2 = new Message("       За неловкость.\n    Наступил на плащ\nверховного магистра…", new Vector2(27, 19),
					new Vector2(28, 21.5f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_3 = new Message("… и он свернул себе шею?", new Vector2(22.5f, 17.5f), new Vector2(23.5f, 20.2f),
					quotereg1, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_4 = new Message("         Всего лишь\n   споткнулся  и упал.\n Альма, а тебя за что?",
					new Vector2(27, 18.5f), new Vector2(28, 21.0f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2,
					true);
			msgD1_5 = new Message("Наверное, у кого-нибудь\n      скисло молоко\n  или околела корова.",
					new Vector2(23, 19), new Vector2(23.8f, 21.5f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2,
					true);
			msgD1_6 = new Message("  По моей милости\nшут короля теперь\n  живет на болоте.", new Vector2(25, 19),
					new Vector2(26.5f, 21.5f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_7 = new Message("А сам-то ты Эдрик?", new Vector2(26.5f, 17.5f), new Vector2(27.7f, 20.2f), quotereg1,
					225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_8 = new Message("Наверное, поймали\n      на воровстве.", new Vector2(25, 19), new Vector2(26.2f, 20.9f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_9 = new Message("Совершенно невиновен!\nОтвратительная ошибка\n                стражей!",
					new Vector2(23, 19), new Vector2(23.8f, 21.2f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2,
					true);
		} else {
			msgD1_1 = new Message("Warren, my friend,\n     for what sins\ndid you get here?", new Vector2(23, 19),
					new Vector2(24.5f, 21.5f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_2 = new Message("  For the clumsiness.\n I stepped on the high\n   magister's cloak...",
					new Vector2(27, 18.5f), new Vector2(28, 21.0f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2,
					true);
			msgD1_3 = new Message("… and he broke his neck?", new Vector2(22.5f, 17.5f), new Vector2(23.5f, 20.2f),
					quotereg1, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_4 = new Message("Only stumbled and fell.\n What about you, Alma?", new Vector2(27, 18.5f),
					new Vector2(27.9f, 20.6f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_5 = new Message("     I guess, someone's\n milk soured or cow died.", new Vector2(23, 19),
					new Vector2(23.85f, 21.2f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_6 = new Message("     The king's jester\n now lives in the swamp,\n         thanks to me.",
					new Vector2(25, 19), new Vector2(26, 21.35f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2,
					true);
			msgD1_7 = new Message("And how about you, Edric?", new Vector2(26.5f, 17.5f), new Vector2(27.35f, 20.2f),
					quotereg1, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_8 = new Message("Probably got caught stealing.", new Vector2(25, 19), new Vector2(25.5f, 20.8f),
					quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2, true);
			msgD1_9 = new Message("   Completely innocent!\n That's a terrible mistake \n           of the guards!",
					new Vector2(23, 19), new Vector2(23.8f, 21.2f), quotereg3, 225 * 0.03125f, 100 * 0.03125f, font2,
					true);
		}
	}

	private void CreateGraund() {
		atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl3/lvl.bin"));
		BodyDef lvlBodyDef = new BodyDef();
		lvlBodyDef.type = BodyDef.BodyType.StaticBody;
		// Shifting the static body by half the physics world size puts the map's centre at the
		// origin, so every coordinate in this level is measured from that centre.
		lvlBodyDef.position.x = -(getPhisWorldWidth() / 2);
		lvlBodyDef.position.y = -(getPhisWorldHeight() / 2);
		Body bodyLevel = world.createBody(lvlBodyDef);
		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
		bodyLevel.resetMassData();
		// Создание серого блока, напротив первой комнаты
		PolygonShape rPolygon = new PolygonShape();
		Vector2[] vertices = new Vector2[3];
		vertices[0] = new Vector2(1.0f, 0.0f);
		vertices[1] = new Vector2(6.0f, 0.0f);
		vertices[2] = new Vector2(1.01f, 3.50f);
		rPolygon.set(vertices);
		arrListWBox.add(new WBox(world, new Vector2(2, -4.3f), 3f, 2f, rPolygon,
				new TextureRegion(textureBlock, 300, 0, 200, 131), 0.1f));

		arrListWBox.get(0).getboxSprite().flip(true, false);

		RevoluteJointDef jd = new RevoluteJointDef();
		jd.collideConnected = false;
		Vector2 anchor = new Vector2(2, -4.3f);
		jd.initialize(bodyLevel, arrListWBox.get(0).getBody(), anchor);
		// This joint holds the grey block to the ground. detectEvent releases it only when door 0
		// opens.
		destructJoint = world.createJoint(jd);
		// Damping slows the block's spin after release. The low friction lets it slide;
		// detectEvent raises it to 1 once the block drops below y = -17.
		arrListWBox.get(0).getBody().setAngularDamping(5);
		arrListWBox.get(0).getFixturebox().setFriction(0.01f);

		// создание доски для уничтожения моста
		rPolygon.setAsBox(2.5f, 0.25f, new Vector2(2.5f, 0.25f), 0);

		// The plank box is offset by its half-extents, so each plank's body origin is at one end
		// and the plank reaches 5 units along its local x axis.
		FixtureDef fd = new FixtureDef();
		fd.shape = rPolygon;
		fd.density = 2000.0f;
		fd.friction = 0.2f;

		// This single definition is reused: initialize overwrites the bodies and the anchor before
		// each createJoint.
		RevoluteJointDef jd1 = new RevoluteJointDef();
		jd1.collideConnected = false;
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(-8, 1.5f);

		plank1 = world.createBody(bd);
		plank1.createFixture(fd);
		plank1.setAngularDamping(5);
		Vector2 anchor1 = new Vector2(-3, 1.5f);
		jd1.initialize(bodyLevel, plank1, anchor1);
		// Plank1 spans x -8 to -3, and its right end is pinned to the ground here. Removing this
		// joint leaves the chain hanging only from the pin at (-13, 11.5).
		destructJoint2 = world.createJoint(jd1);

		BodyDef bd1 = new BodyDef();
		bd1.type = BodyDef.BodyType.DynamicBody;
		bd1.position.set(-13, 1.5f);

		plank3 = world.createBody(bd1);
		plank3.createFixture(fd);
		plank3.setAngularDamping(5);
		Vector2 anchor2 = new Vector2(-8, 1.5f);
		// Plank3 spans x -13 to -8 and joins plank1 at its left end.
		jd1.initialize(plank3, plank1, anchor2);
		world.createJoint(jd1);

		BodyDef bd2 = new BodyDef();
		bd2.type = BodyDef.BodyType.DynamicBody;
		bd2.position.set(-13, 11.5f);
		plank2 = world.createBody(bd2);
		plank2.createFixture(fd);
		plank2.setAngularDamping(5);
		// Rotating by -90° turns local +x into world -y. Plank2 then hangs from y 11.5 down to
		// 6.5, and plank4 hangs from 6.5 down to 1.5, where it meets plank3 at (-13, 1.5).
		plank2.setTransform(plank2.getPosition(), (float) (-Math.PI / 2));
		Vector2 anchor3 = new Vector2(-13, 11.5f);
		// The top of plank2 is the only ground pin left once destructJoint2 is destroyed.
		jd1.initialize(plank2, bodyLevel, anchor3);
		world.createJoint(jd1);

		BodyDef bd3 = new BodyDef();
		bd3.type = BodyDef.BodyType.DynamicBody;
		bd3.position.set(-13, 6.5f);
		plank4 = world.createBody(bd3);
		plank4.createFixture(fd);
		rPolygon.dispose();
		plank4.setAngularDamping(5);
		plank4.setTransform(plank4.getPosition(), (float) (-Math.PI / 2));
		Vector2 anchor4 = new Vector2(-13, 6.5f);
		jd1.initialize(plank2, plank4, anchor4);
		world.createJoint(jd1);

		Vector2 anchor5 = new Vector2(-13, 1.5f);
		jd1.initialize(plank3, plank4, anchor5);
		world.createJoint(jd1);

		Sprite sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0, 0);
		sprite.setPosition(plank1.getPosition().x, plank1.getPosition().x);
		// At 32 px per unit, 6.25 × 4.09 units is about the 200 × 131 px region.
		sprite.setSize(6.25f, 4.09f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0, 0);
		sprite.setPosition(plank2.getPosition().x, plank2.getPosition().x);
		sprite.setSize(6.25f, 4.09f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0, 0);
		sprite.setPosition(plank3.getPosition().x, plank3.getPosition().x);
		sprite.setSize(6.25f, 4.09f);
		arrListSprite.add(sprite);

		sprite = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
		sprite.setOrigin(0, 0);
		sprite.setPosition(plank3.getPosition().x, plank3.getPosition().x);
		sprite.setSize(6.25f, 4.09f);
		arrListSprite.add(sprite);
	}

	@Override
	public Message getCurrentMessage() {

		return currentMessage;
	}

	@Override
	public void detectEvent() {
		if (!isEventEnd()) {
			// открытие двери (исчезновение замка)
			if (arrListDoor.get(0).isOpen() && destructJoint != null) {
				if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
					SoundLoader.djoint.play();
				// Each joint is nulled right after destroyJoint so that its destruction and sound
				// happen only once.
				world.destroyJoint(destructJoint);
				destructJoint = null;

			}

			Vector2 po = wizard.getBullet().getBullet().getPosition();
			// The bridge breaks only when the bullet has come to rest inside x -15…-3, y -3…14,
			// the area the hanging planks span.
			if ((po.x < -3 && po.x > -15 && po.y > -3 && po.y < 14) && !wizard.getBullet().isFlying()
					&& destructJoint2 != null) {// если шар колдуна остановился у моста, ломаем основание моста

				if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
					SoundLoader.djoint.play();
				world.destroyJoint(destructJoint2);
				destructJoint2 = null;

			}

			// если ящик падает в колодец даем возможность на нем сидеть
			if (arrListWBox.get(0).getBox().getPosition().y < -17) {

				arrListWBox.get(0).getFixturebox().setFriction(1);
			}

			// проигрывание сцены диалога
			if (Controller.getInstance().getScreen() == GameScreen.getInstance() && !d1Wasplayed) {
				playDialog1();
			}
			if (destructJoint == null)
				if (destructJoint2 == null)
					currentMessage = null;
			Vector2 position = arrListWBox.get(0).getBody().getPosition();

			// While the block lies in the pit (x -21…-15, below y -17), its rotation is locked;
			// everywhere else it may rotate.
			if (position.x > -21 && position.x < -15 && position.y < -17)
				arrListWBox.get(0).getBody().setFixedRotation(true);
			else
				arrListWBox.get(0).getBody().setFixedRotation(false);

		}
	}

	// диалог уровня
	public void playDialog1() {
		// Each call advances the dialog one step. Messages are compared by identity, so
		// currentMessage must be one of the msgD1 fields. After msgD1_9 the game resumes, and
		// d1Wasplayed stops detectEvent from calling this again.
		if (currentMessage == null) {// если диалог ещё не начат, останавливаем героев и запускаем его
			currentMessage = msgD1_1;
			thief.getSprite().setRegion(0, 131, 100, 131);
			thief.setPhaseHor(false);
			thief.setPhaseVer(false);

			knight.getSprite().setRegion(0, 131, 100, 131);

			knight.setPhaseHor(false);
			knight.setPhaseVer(false);

			wizard.getSprite().setRegion(0, 131, 100, 131);

			wizard.setPhaseHor(false);
			wizard.setPhaseVer(false);

			GameState.setGameStoped(true);
			setPlayDialog(true);

		} else if (currentMessage == msgD1_1)// при нажатии продолжаем диалог
			currentMessage = msgD1_2;
		else if (currentMessage == msgD1_2)
			currentMessage = msgD1_3;
		else if (currentMessage == msgD1_3)
			currentMessage = msgD1_4;
		else if (currentMessage == msgD1_4)
			currentMessage = msgD1_5;
		else if (currentMessage == msgD1_5)
			currentMessage = msgD1_6;
		else if (currentMessage == msgD1_6)
			currentMessage = msgD1_7;
		else if (currentMessage == msgD1_7)
			currentMessage = msgD1_8;
		else if (currentMessage == msgD1_8)
			currentMessage = msgD1_9;
		else if (currentMessage == msgD1_9) {
			currentMessage = null;
			GameState.setGameStoped(false);
			setPlayDialog(false);
			d1Wasplayed = true;
		}
	}

	@Override
	public Thief getThief() {
		return thief;
	}

	@Override
	public Knight getKnight() {
		return knight;
	}

	@Override
	public Wizard getWizard() {
		return wizard;
	}

	@Override
	public Exit getExit() {
		return exit;
	}

	@Override
	public Texture getBackground() {
		return background;
	}

	@Override
	public Texture getForeground() {
		return foreground;
	}

	@Override
	public Model getModel() {
		return model;
	}

	@Override
	public ArrayList<Sprite> getArrListSprite() {

		timeAnimation += Gdx.graphics.getDeltaTime();

		// анимация факелов
		for (int i = 9; i < arrListSprite.size(); i++) {
			if (timeAnimation > 5) {
				// Each step moves the region 120 px right and wraps at 1200, giving ten frames at
				// x 0…1080. From 1080, 1080 + 120 = 1200 is not below 1200, so the region returns
				// to 0.
				if (arrListSprite.get(i).getRegionX() + 120 < 1200) {
					arrListSprite.get(i).setRegion(arrListSprite.get(i).getRegionX() + 120, 0, 120, 125);
				} else
					arrListSprite.get(i).setRegion(0, 0, 120, 125);
			}
		}

		// The timer is reset after the loop so that every torch advances on the same tick.
		if (timeAnimation > 5)
			timeAnimation = 0;

		// Indices 0–3 must remain the plank sprites in creation order. Each sprite has its origin
		// at (0, 0) and follows the body origin, which sits at one end of its plank.
		arrListSprite.get(0).setPosition(plank1.getPosition().x, plank1.getPosition().y);
		// This converts radians to degrees for Sprite; an angle of -π/2 gives about -90°.
		arrListSprite.get(0).setRotation(plank1.getAngle() * 180 / 3.1415f);
		arrListSprite.get(1).setPosition(plank2.getPosition().x, plank2.getPosition().y);
		arrListSprite.get(1).setRotation(plank2.getAngle() * 180 / 3.1415f);
		arrListSprite.get(2).setPosition(plank3.getPosition().x, plank3.getPosition().y);
		arrListSprite.get(2).setRotation(plank3.getAngle() * 180 / 3.1415f);
		arrListSprite.get(3).setPosition(plank4.getPosition().x, plank4.getPosition().y);
		arrListSprite.get(3).setRotation(plank4.getAngle() * 180 / 3.1415f);

		return arrListSprite;
	}

	@Override
	public HandPointer getHandPointer() {

		return null;
	}

	@Override
	public String toString() {

		return "4";
	}

	@Override
	public Hero getCurrentHero() {
		return knight;
	}

}
