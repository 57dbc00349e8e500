/*
 * Builds one level's Box2D world and runs its rules, with gravity of -15 on y. createWorld fills
 * the world in a fixed order: the exit, the ground and a hinged plank frame, then the three
 * heroes, then ladder, boxes, lifts, sprites, dwarves and dialog text. detectEvent and
 * getArrListSprite then read the inherited lists by fixed index, so they depend on that order and
 * must only run after createWorld has set the bodies and joints they dereference. detectEvent
 * handles deaths, the one-time intro dialog, box recycling, breaking the plank frame, dwarf patrol
 * limits and the two lifts.
 */
package com.brilador;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.zentanix.Dwarf;
import com.zentanix.Hero;
import com.zentanix.Knight;
import com.zentanix.Thief;
import com.zentanix.Wizard;
import com.quavilio.Exit;
import com.quavilio.HandPointer;
import com.quavilio.Ladder;
import com.quavilio.Lift;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;
import com.lanvalor.SoundLoader;

import java.util.ArrayList;

public class LevelB2 extends Level {
	
	private World world;
    private Thief thief;
    private Knight knight;
    private Wizard wizard;
    private Exit exit;
    private FixtureAtlas atlas_static_ground;
    private Message currentMessage;
    private boolean d1Wasplayed = false;
    /**
     * Fetched from the asset manager when the level object is built, so the texture must already
     * be loaded by then.
     */
    Texture background = Controller.getManager().get("backDwarfs.png", Texture.class);
    private Texture foreground;
    private TextureRegion quotereg3;
    private Message msgD1_1, msgD1_2, msgD1_3;
    private Body plank1, plank2, plank3;
    private Joint destructJoint1, destructJoint2, destructJoint3;
    Texture textureDwarf = Controller.getManager().get("SpriteDwarf.png", Texture.class);
    /**
     * Seconds of frame time gathered since the two animated sprites last changed frame; reset once
     * it passes 0.5.
     */
    private float timeAnimation = 0f;

	private Model model = Model.getInstance();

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
    public World createWorld() {
        Vector2 gravity = new Vector2(0, -15);
        world = new World(gravity, true);

        Texture knightTexture = Controller.getManager().get("SpriteKnight.png", Texture.class);

        exit = new Exit(world, new Vector2(26f, 15.5f),
                new TextureRegion(knightTexture, 100, 393, 100, 131));

        exit.setAllIN(3);

        quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);

        foreground = Controller.getManager().get("lvl88/fore.png", Texture.class);

        CreateGraund();

        thief = new Thief(world, 25f, 30f);
        wizard = new Wizard(world, 27f, 30f);
        knight = new Knight(world, -27f, -21f);

        // Must run after CreateGraund, which adds the three plank sprites first; the two sprites
        // added here then sit at indexes 3 and 4 of arrListSprite.
        CreateInterractive();

        setFlagButton((byte) 0b00100001);

        currentMessage = null;
        return world;
    }

	private void CreateInterractive() {

        // Registers the wizard's bullet with the level's bullet list.
        arrListBullet.add(wizard.getBullet());

        arrListLadder.add(new Ladder(world, new Vector2(-21f, 4.8f), 13f));
        arrListLadder.get(0).createLadder();

    	PolygonShape shape = new PolygonShape();

        // Trapezoid for the first box, narrow at the bottom (x 1.1 to 4.9 at y 0.1) and wide at
        // the top (x 0.1 to 5.9 at y 3).
        Vector2[] vertices = new Vector2[4];

        vertices[0] = new Vector2(1.1f, 0.1f);
        vertices[1] = new Vector2(4.9f, 0.1f);
        vertices[2] = new Vector2(5.9f, 3f);
        vertices[3] = new Vector2(0.1f, 3f);

        shape.set(vertices);

        arrListWBox.add(new WBox(world, new Vector2(-19f, -17f), 3, 2,
                shape, new TextureRegion(textureBlock, 300, 131, 200, 131), 0.5f));
        // The shape is disposed once the WBox constructor has returned.
        shape.dispose();

        // High angular damping makes this box resist spinning and tipping.
        arrListWBox.get(0).getBody().setAngularDamping(10f);

        Filter filter = new Filter();
        // In Box2D, fixtures that share a positive groupIndex always collide with each other,
        // whatever their category and mask; this filter goes on this box and on all five round
        // boxes below.
        filter.groupIndex = 3;

        filter.categoryBits = 4;
        // Mask 247 has every low-byte bit set except the 8 bit, so outside the group rule these
        // fixtures skip fixtures in category 8.
        filter.maskBits = 247;

        arrListWBox.get(0).getBody().getFixtureList().get(0).setFilterData(filter);

        // ***************************** platform part ***********************************

        arrListWBox.add(new Lift(world, new Vector2(24f, -15f), new TextureRegion(textureBlock, 700, 131, 100, 131)));

        // Lift at index 2 moves along a sloped path in updateSecondLift, while index 1 runs up and
        // down in updateFirstLift.
        arrListWBox.add(new Lift(world, new Vector2(-1f, 7f), new TextureRegion(textureBlock, 700, 131, 100, 131)));

        Sprite sprite = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
        sprite.setPosition(19f, -4.0f);
        sprite.setSize(3.75f, 3.9f);

        // Animated frames are advanced in getArrListSprite.
        arrListSprite.add(sprite);

        Sprite sprite1 = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
        sprite1.setPosition(21.5f, 13.8f);
        sprite1.setSize(3.75f, 3.9f);

        arrListSprite.add(sprite1);

        TextureRegion dwarf = new TextureRegion(textureDwarf, 0, 0, 800, 262);

        arrListMob.add(new Dwarf(world, 0, 0, dwarf,14f, -11f));

        // The dwarf at index 1 of arrListMob is the one detectEvent gives new patrol limits.
        arrListMob.add(new Dwarf(world, -5, 19, dwarf,2f, -12f));

        CircleShape c_shape = new CircleShape();
        c_shape.setRadius(1.35f);

        // Indexes 3 to 6 hold round boxes at x 13 and y 8, 16, 24 and 32; get(i) after each add
        // relies on indexes 0 to 2 being filled above.
        for (int i = 3; i < 7; i++) {
        	
        arrListWBox.add(new WBox(world, new Vector2(13,  (i - 2) * 8), 0, 1.2f,
        	    null, new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
	        // One CircleShape of radius 1.35 is shared by all five round boxes, so it can only be
	        // disposed after the last createBox below.
	        arrListWBox.get(i).setC_shape(c_shape);
	        arrListWBox.get(i).createBox();
	        
	        arrListWBox.get(i).getBox().getFixtureList().get(0).setFilterData(filter);
	        
	        // Sleep is turned off so these boxes never drop out of the simulation while at rest.
	        arrListWBox.get(i).getBox().setSleepingAllowed(false);
        }
        
        arrListWBox.add(new WBox(world, new Vector2(-11, 15), 0, 1.2f,
        	    null, new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(7).setC_shape(c_shape);
        arrListWBox.get(7).createBox();
        c_shape.dispose();
        
        arrListWBox.get(7).getBox().getFixtureList().get(0).setFilterData(filter);
        
        arrListWBox.get(7).getBox().setSleepingAllowed(false);

        String language = "en";
        // The language code comes from the controller's data source when present, else English;
        // any code containing "ru" picks the Russian text.
        if (Controller.getInstance().getDd() != null)
            language = Controller.getInstance().getDd().getString(1);

        if (language.contains("ru")) {

            // Bubble size is the 225×100 pixel quote region divided by 32; the three messages are
            // shown in turn by playDialog1.
            msgD1_1 = new Message(" Гномьи доспехи\n" +
                    "всегда славились\n" +
                    "своей прочностью.",
                    new Vector2(-27.1f, -19.1f), new Vector2(-25.7f, -16.7f),
                    quotereg3, 225f / 32, 100f / 32, font2, true);

            msgD1_2 = new Message("В них я был бы\n" +
                    "     неуязвим.",
                    new Vector2(-27.1f, -19.1f), new Vector2(-25.4f, -17.1f),
                    quotereg3, 225f / 32, 100f / 32, font2, true);

            msgD1_3 = new Message("     Подождите,\n" +
                    "папочка уже идет\n" +
                    "    надевать вас.",
                    new Vector2(-27.1f, -19.1f), new Vector2(-25.55f, -16.7f),
                    quotereg3, 225f / 32, 100f / 32, font2, true);

        } else {
            msgD1_1 = new Message(" Dwarven plates were always\n" +
                    "renowned for their durability.",
                    new Vector2(-27.1f, -19.1f), new Vector2(-26.75f, -17f),
                    quotereg3, 225f / 32, 100f / 32, font2, true);

            msgD1_2 = new Message(" I would be invulnerable\n" +
                    "              in them.",
                    new Vector2(-27.1f, -19.1f), new Vector2(-26.3f, -17.1f),
                    quotereg3, 225f / 32, 100f / 32, font2, true);

            msgD1_3 = new Message("Wait, daddy's already\n" +
                    " coming to put you on.",
                    new Vector2(-27.1f, -19.1f), new Vector2(-26.05f, -17.05f),
                    quotereg3, 225f / 32, 100f / 32, font2, true);
        }
	}

    /**
     * Builds the static ground from the fixture atlas, a thin strip far below the level, and a
     * frame of three heavy planks. Two planks stand upright on hinges to the ground and the third
     * lies across their tops. Two distance joints brace that frame so it holds its shape until
     * detectEvent breaks it, and each plank gets a sprite that getArrListSprite keeps in step with
     * its body.
     */
    @SuppressWarnings("null")
	private void CreateGraund() {

    	atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl88/lvl.bin"));
	
		BodyDef lvlBodyDef = new BodyDef();
        lvlBodyDef.type = BodyDef.BodyType.StaticBody;
        // Puts the body's origin at the lower-left corner of a world-sized area centered on (0,
        // 0).
        lvlBodyDef.position.x = -getPhisWorldWidth()/2;
        lvlBodyDef.position.y = -getPhisWorldHeight()/2;

        Body bodyLevel = world.createBody(lvlBodyDef);
        
        atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());

        bodyLevel.resetMassData();

        PolygonShape shapeLevel = new PolygonShape();
        // Half-extents 66 by 0.25 at offset (2.4, 0.25) on a body at (-66, -45) give a static
        // strip from x -129.6 to 2.4 and y -45 to -44.5.
        shapeLevel.setAsBox(66f, 0.25f, new Vector2(2.4f, 0.25f), 0f);

        lvlBodyDef.position.x = -66f;
        lvlBodyDef.position.y = -45f;
        
        Body downAge = world.createBody(lvlBodyDef);

        FixtureDef fd = new FixtureDef();
        fd.shape = shapeLevel;
        downAge.createFixture(fd);
        shapeLevel.dispose();

        PolygonShape shape = new PolygonShape();
        // Each plank's box spans local x 0 to 4.8 and y 0 to 0.5, so the body origin is a corner
        // of the box.
        shape.setAsBox(2.4f, 0.25f, new Vector2(2.4f, 0.25f), 0f);
 
        fd.shape = shape;
        // fd is reused; the strip's fixture was created before these values were set, so it keeps
        // the defaults.
        fd.density = 5000.0f;
        fd.friction = 0.2f;
        
        RevoluteJointDef jd = new RevoluteJointDef();
        jd.collideConnected = false;
        
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(-7.8f, 10.1f);
        plank1 = world.createBody(bd);
        
        plank1.createFixture(fd);
        
        // Turning by π/2 stands the plank upright, so plank1 covers y 10.1 to 14.9 and x -8.3 to
        // -7.8.
        plank1.setTransform(plank1.getPosition(), (float)Math.PI / 2f);
        plank1.setAngularDamping(1);
        
        Vector2 anchor = new Vector2(-7.8f, 10.1f);
        // Hinge at plank1's own origin; kept in destructJoint1 because detectEvent destroys it.
        jd.initialize(bodyLevel, plank1, anchor);
        destructJoint1 = world.createJoint(jd);
        
        BodyDef bd1 = new BodyDef();
        bd1.type = BodyDef.BodyType.DynamicBody;
        bd1.position.set(-3f, 9.1f);
        plank2 = world.createBody(bd1);
        
        plank2.createFixture(fd);
        plank2.setTransform(plank2.getPosition(), (float)Math.PI / 2f);
        plank2.setAngularDamping(1);
        
        Vector2 anchor1 = new Vector2(-3f, 9.1f);
        // Plank2's ground hinge is not kept, so it stays when the frame breaks.
        jd.initialize(plank2, bodyLevel, anchor1);
        world.createJoint(jd);
        
        BodyDef bd2 = new BodyDef();
        bd2.type = BodyDef.BodyType.DynamicBody;
        bd2.position.set(-8f, 14f);
        plank3 = world.createBody(bd2);
        
        plank3.createFixture(fd);
        // The shape can be disposed here because all three plank fixtures have now been made from
        // it.
        shape.dispose();
        plank3.setTransform(plank3.getPosition(), 0f);
        plank3.setAngularDamping(1);
        
        Vector2 anchor2 = new Vector2(-7.8f, 14f);
        
        // jd.initialize overwrites bodies and anchor each time, so createJoint must follow each
        // call before jd is reused.
        jd.initialize(plank1, plank3, anchor2);
        world.createJoint(jd);
        
        Vector2 anchor3 = new Vector2(-3f, 14f);
        
        jd.initialize(plank2, plank3, anchor3);
        world.createJoint(jd);
        
        DistanceJointDef dj = new DistanceJointDef();
        dj.collideConnected = true;
        
        Vector2 anchor4 = new Vector2(-5.5f, 14.1f);
        Vector2 anchor11 = new Vector2(-7.9f, 12.5f);
        
        // With only hinges, the frame of two upright planks and a crossbar could fold; these
        // diagonal distance joints fix its angles.
        dj.initialize(plank3, plank1, anchor4, anchor11);
		destructJoint2 = world.createJoint(dj);
        
		Vector2 anchor5 = new Vector2(-6.5f, 14.1f);
        Vector2 anchor12 = new Vector2(-2.9f, 11.5f);
        
        dj.initialize(plank3, plank2, anchor5, anchor12);
		destructJoint3 = world.createJoint(dj);
		
        Sprite sprite = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
        // Origin (0, 0) makes the sprite rotate about the same corner as the plank's body origin.
        sprite.setOrigin(0.f, 0f);
        sprite.setPosition(plank1.getPosition().x, plank1.getPosition().y);
        sprite.setSize(6.25f, 4.09f);

        arrListSprite.add(sprite);
        
        Sprite sprite1 = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
        sprite1.setOrigin(0.f, 0f);
        sprite1.setPosition(plank2.getPosition().x, plank2.getPosition().y);
        sprite1.setSize(6.25f, 4.09f);
        
        arrListSprite.add(sprite1);
        
        Sprite sprite2 = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
        sprite2.setOrigin(0.f, 0f);
        sprite2.setPosition(plank3.getPosition().x, plank3.getPosition().y);
        sprite2.setSize(6.25f, 4.09f);
        
        arrListSprite.add(sprite2);
        
	}

    @Override
    public Message getCurrentMessage() {
        return currentMessage;
    }

    @Override
    public void detectEvent() {

        // Once the level's event has ended, none of the rules below run.
        if (isEventEnd()) return;

        // If the knight dies, all three heroes are marked dead.
        if (knight.isDied()) {
            thief.setDied(true);
            knight.setDied(true);
            wizard.setDied(true);
        }

        // The intro dialog starts only while the game screen is showing and only until it has
        // fully played.
        if (Controller.getInstance().getScreen() == GameScreen.getInstance()) {
            if (!d1Wasplayed) {
                playDialog1();
            }
        }
        
        // Round boxes 3 to 6 that fall below y -30 are stopped and moved back to (13, 30), so that
        // source never runs out.
        for (int i = 3; i < 7; i++) {
	        if (arrListWBox.get(i).getBody().getPosition().y < -30) {
	
	        	arrListWBox.get(i).getBody().setLinearVelocity(0, 0);
	        	arrListWBox.get(i).getBody().setTransform(new Vector2(13, 30), 0);
	        }
        }

        // If the crossbar moves right faster than 8 units per second, the frame breaks once:
        // destructJoint1 turns null, so this block never runs again.
        if (plank3.getLinearVelocity().x > 8) {
        	if(destructJoint1!=null) {
        		if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
    	   			SoundLoader.djoint.play();
       			}
        		// Removing plank1's ground hinge and both braces leaves plank1 hanging from the
        		// crossbar, which stays hinged to plank2.
        		world.destroyJoint(destructJoint1);
            	destructJoint1 = null;
            	
            	world.destroyJoint(destructJoint2);
            	destructJoint2 = null;
            	
            	world.destroyJoint(destructJoint3);
            	destructJoint3 = null;       
            	
            	// After the break, dwarf 1's right patrol limit becomes x 9.
            	arrListMob.get(1).setRightDestPointX(9);
        	}
        }
        
        // While the frame stands and the knight is above y 11 and right of x -11, dwarf 1's left
        // limit is pushed to x -29.
        if (destructJoint1 != null && knight.getBody().getPosition().x > -11 && knight.getBody().getPosition().y > 11) {
        	arrListMob.get(1).setLeftDestPointX(-29);
        }
        
        // A lift with zero velocity, as at the start, is given a fresh push: up for lift 1, right
        // for lift 2.
        if (arrListWBox.get(1).getBox().getLinearVelocity().y == 0){
        	arrListWBox.get(1).getBox().setLinearVelocity(0, 4);
        }
        
        if (arrListWBox.get(2).getBox().getLinearVelocity().x == 0){
        	arrListWBox.get(2).getBox().setLinearVelocity(4, 0);
        }
        
        if (arrListWBox.get(1).getBox().getLinearVelocity().y != 0){
        	updateFirstLift();
        }
        
        if (arrListWBox.get(2).getBox().getLinearVelocity().x != 0){
        	updateSecondLift();
        }

        // Any living hero whose lower body falls below y -30 dies, and both its bodies are put to
        // sleep.
        for (Hero mem: model.getTeamArr())
         	if (mem.getDownBody().getPosition().y < -30 && !mem.isDied()) {
         		mem.die();
         		mem.getBody().setAwake(false);
         		mem.getDownBody().setAwake(false);
         	}
        
        // When the wizard's bullet falls out of the level, the camera goes back to the current
        // hero.
        if (wizard.getBullet().getBullet().getPosition().y < -30) {
        	GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
        }
    }

    /**
     * Reverses lift 1 at its ends: below or at y -26 it moves up at 4, above or at y -2 it moves
     * down at 4.
     */
    private void updateFirstLift() {
        if (arrListWBox.get(1).getBox().getPosition().y <= -26)
        	arrListWBox.get(1).getBox().setLinearVelocity(0, 4);
        if (arrListWBox.get(1).getBox().getPosition().y >= -2)
        	arrListWBox.get(1).getBox().setLinearVelocity(0, -4);
    }
    
    private void updateSecondLift() {
    	
    	// Speed factor from x: at x -1 it is 2·sin(0.242) ≈ 0.48, at x 8 about 1.94, at x 17 about
    	// 1.35; it stays positive between the limits.
    	float accelerate = 2 * (float)Math.sin(arrListWBox.get(2).getBox().getPosition().x * 0.12f + 0.362);
    	
        // Past either end the direction flips; the checks below then keep that direction and apply
        // the new speed, along a path that rises 1.55 for every 3.68 in x.
        if (arrListWBox.get(2).getBox().getPosition().x <= -1)
        	arrListWBox.get(2).getBox().setLinearVelocity(3.68f * accelerate, 1.55f * accelerate);
        if (arrListWBox.get(2).getBox().getPosition().x >= 17)
        	arrListWBox.get(2).getBox().setLinearVelocity(-3.68f * accelerate, -1.55f * accelerate);
        if (arrListWBox.get(2).getBox().getLinearVelocity().x > 0)
        	arrListWBox.get(2).getBox().setLinearVelocity(3.68f * accelerate, 1.55f * accelerate);
        else if (arrListWBox.get(2).getBox().getLinearVelocity().x < 0)
        	arrListWBox.get(2).getBox().setLinearVelocity(-3.68f * accelerate, -1.55f * accelerate);
    }

    /**
     * Steps through the intro: the first call freezes the game, sets each hero's sprite frame and
     * starts message 1; later calls show messages 2 and 3, and the call after message 3 unfreezes
     * the game and marks the dialog played.
     */
    public void playDialog1() {
        if (currentMessage == null) {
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
        } else if (currentMessage == msgD1_1) {
            currentMessage = msgD1_2;
        } else if (currentMessage == msgD1_2) {
            currentMessage = msgD1_3;
        } else if (currentMessage == msgD1_3) {
            currentMessage = null;
            GameState.setGameStoped(false);
            setPlayDialog(false);
            d1Wasplayed = true;
        } 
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
		
		if (timeAnimation > 0.5f) {
			// Frame x steps by 120 and wraps: 0 goes to 120, 120 to 240, and 240 back to 120,
			// since 360 is not below 360.
			if (arrListSprite.get(3).getRegionX() + 120 < 360)
				arrListSprite.get(3).setRegion(arrListSprite.get(3).getRegionX() + 120, 125, 120, 125);
			else
				arrListSprite.get(3).setRegion(120, 125, 120, 125);
		}
		
		if (timeAnimation > 0.5f) {
			if (arrListSprite.get(4).getRegionX() + 120 < 360)
				arrListSprite.get(4).setRegion(arrListSprite.get(4).getRegionX() + 120, 125, 120, 125);
			else
				arrListSprite.get(4).setRegion(120, 125, 120, 125);
		}
		
		// The timer is reset only after both sprites have been checked, so they change frame on
		// the same tick.
		if (timeAnimation > 0.5) {
			timeAnimation = 0;
		}
		
		// Each plank sprite copies its body's position and angle, with radians turned into
		// degrees.
		arrListSprite.get(0).setPosition(plank1.getPosition().x, plank1.getPosition().y);
		arrListSprite.get(0).setRotation(plank1.getAngle() * 180 / 3.1415f);
		arrListSprite.get(1).setPosition(plank2.getPosition().x, plank2.getPosition().y);
		arrListSprite.get(1).setRotation(plank2.getAngle() * 180 / 3.1415f);
		arrListSprite.get(2).setPosition(plank3.getPosition().x, plank3.getPosition().y);
		arrListSprite.get(2).setRotation(plank3.getAngle() * 180 / 3.1415f);
		
		return arrListSprite;
	}
	
	@Override
    public String toString() {
        return "89";
    }

	@Override
	public Hero getCurrentHero() {
		// Always reports the knight, whichever hero the model has selected.
		return knight;
	}

	@Override
	public HandPointer getHandPointer() {
		return null;
	}

}
