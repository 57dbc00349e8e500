/*
 * Builds one Box2D level: a static ground body made from a fixture atlas, three heroes, ladders,
 * locked doors, two lifts, pushable and round boxes, a hinged pair of planks and a seven-line
 * opening dialogue. createWorld must run first: it creates the world, then the ground, then the
 * heroes, then the interactive objects, because the plank joints are anchored to the ground body.
 * Each frame, detectEvent drives the dialogue, breaks the plank hinge when the wizard's bullet
 * lands near it, runs the lifts once their doors open, and kills heroes who fall too low.
 * getArrListSprite animates door sprites and keeps the plank sprites on their bodies, relying on
 * the fixed order in which sprites were added.
 */
package com.brilador;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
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
import com.quavilio.LockedDoor;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;
import com.lanvalor.SoundLoader;

import java.util.ArrayList;

public class Level10 extends Level {
    private World world;
    private Body plank1;
    private Body plank2;
    private Thief thief;
    private Wizard wizard;
    private Knight knight;
    private Body bodyLevel;
    private FixtureAtlas atlas_static_ground;
	/**
	 * Set in createWorld, so it is null until then.
	 */
	private Exit exit;
	/**
	 * Hinge between plank2 and the ground; detectEvent destroys it once and then sets it to null,
	 * so the break happens only once.
	 */
	private Joint destructJoint;
	private Message msgD1_1, msgD1_2, msgD1_3, msgD1_4, msgD1_5,
	msgD1_6, msgD1_7, currentMessage;
	/**
	 * Becomes true after the last dialogue line is dismissed, which stops detectEvent from
	 * starting the dialogue again.
	 */
	private boolean d1Wasplayed = false;

	private TextureRegion quotereg3;
	private Texture foreground;
	/**
	 * Both textures are fetched when the object is constructed, so the asset manager must already
	 * have them loaded by then.
	 */
	Texture textureDwarf = Controller.getManager().get("SpriteDwarf.png", Texture.class);
	Texture background = Controller.getManager().get("backDwarfs.png", Texture.class);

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
    public World createWorld () {
    	// Gravity is stronger than Earth's 9.8; the second World argument lets resting bodies
    	// sleep.
    	Vector2 gravity = new Vector2(0.0f, -15.0f);
    	world = new World(gravity, true);
    	exit = new Exit(world, new Vector2(29f, 14.7f),
    			new TextureRegion(textureBlock,200,131,100,131));
    	quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);
    	foreground = Controller.getManager().get("lvl10/fore.png", Texture.class);
    	// The ground must exist before CreateInterractive, because the plank joints use bodyLevel
    	// as an anchor.
    	CreateGraund();
    	thief = new Thief(world, -23, 19);
    	wizard = new Wizard(world, -25, 19);
    	knight = new Knight(world, -27, 19);
    	CreateInterractive();
    	setFlagButton((byte)127);
    	// A null message means no dialogue is showing; playDialog1 uses this to start the dialogue
    	// on its first call.
    	this.currentMessage = null;
        return world;
    }
    private void CreateInterractive(){
    	// Index 0 in each list is used by the base class or by later code; the order of every add
    	// below sets the indices that detectEvent and getArrListSprite read.
    	arrListBullet.add(wizard.getBullet());
    	arrListLadder.add(new Ladder(world, new Vector2 (-9f, -18f), 5f));
    	arrListLadder.get(0).createLadder();
    	arrListLadder.add(new Ladder(world, new Vector2 (28f, -8.3f), 6f));
    	arrListLadder.get(1).createLadder();
    	TextureRegion lock = new TextureRegion(textureDoor,400,0,200,262);
    	
    	// Door index 0 is built with false; doors 1 and 2 below are built with true and control
    	// lifts 1 and 2.
    	arrListDoor.add(new LockedDoor(world, new Vector2 (23f, 12.2f), 4f,
    			false, lock));
    	
    	// This polygon is reused: first as a trapezoid for box 0, then reshaped with setAsBox for
    	// box 3, and only then disposed.
    	PolygonShape shape = new PolygonShape();
    	Vector2[] vertices = new Vector2[4];
    	vertices[0] = new Vector2(1.1f,0.1f);
    	vertices[1] = new Vector2(4.9f,0.1f);
    	vertices[2] =	new Vector2(5.9f,3.0f);
    	vertices[3] = new Vector2(0.1f,3.0f);
    	shape.set(vertices);
    	arrListWBox.add(new WBox(world, new Vector2(-25,-7),
    			3f, 2f, shape, new TextureRegion(textureBlock,300,131,200,131),0.5f));
    	arrListWBox.get(0).getBody().setAngularDamping(10);
    	
    	// Box 0 shares group index 3 with the round boxes and uses the same category and mask
    	// bits.
    	Filter filter = new Filter();
    	filter.groupIndex = 3;
    	filter.categoryBits = 0x0004;
    	filter.maskBits = 247;
    	arrListWBox.get(0).getBody().getFixtureList().get(0).setFilterData(filter);

     	// Lifts become WBox indices 1 and 2; detectEvent moves index 1 sideways and index 2 up and
     	// down.
     	arrListWBox.add(new Lift(world,	new Vector2(13, 13), new TextureRegion(textureBlock,
     	700,131,100,131)));//1
     	arrListWBox.add(new Lift(world,	new Vector2(11, 18), new TextureRegion(textureBlock,
     	700,131,100,131)));//2
    	
    	
    	TextureRegion door = new TextureRegion(textureDoor,600,131,200,131);
    	arrListDoor.add(new LockedDoor(world, new Vector2 (-1f, 7f), 1f, true, door));
    	arrListDoor.add(new LockedDoor(world, new Vector2 (0f, -23f), 1f, true, door));
 
    	
    	// Sprites 0 and 1 sit on doors 1 and 2 and are animated in getArrListSprite while those
    	// doors are open.
    	Sprite sprite = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
    	sprite.setPosition(-2f, 6f);
    	sprite.setSize(3.75f, 3.9f);
    	arrListSprite.add(sprite);
    	
       	Sprite sprite1 = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
    	sprite1.setPosition(-1f, -24f);
    	sprite1.setSize(3.75f, 3.9f);
    	arrListSprite.add(sprite1);
    	
    	TextureRegion dwarf = new TextureRegion(textureDwarf,0,0,800,262);
    
    	arrListMob.add (new Dwarf(world, -5	, 13,  dwarf, 1f, -15f));
    	arrListMob.add (new Dwarf(world, -23, -3,	dwarf, -15, -30));
    	arrListMob.add (new Dwarf(world, 0, -7, dwarf, 13f, -15f));
    	arrListMob.add (new Dwarf(world, -5, -21, dwarf, 3f, -15f));
    	arrListMob.add (new Dwarf(world, 23, -7, dwarf, 33f, 17f));
    	
    	// The offset equals the half-extents, so the box's corner sits on the body origin instead
    	// of its centre.
    	shape.setAsBox(1.5f, 0.7f,new Vector2(1.5f, 0.7f),0);

    	arrListWBox.add(new WBox(world, new Vector2(-3,-5),
    			1.5f, 0.7f, shape,	new TextureRegion(textureBlock,100,131,100,131), 5f));
    	// Box 3 already has its fixture, so the shape can go; Box2D copies a shape into the
    	// fixture it creates.
    	shape.dispose();
    	arrListWBox.get(3).getBox().setAngularDamping(10);
    	Filter filter1 = new Filter();
    	// A negative group index means fixtures in group -1 never collide with each other,
    	// whatever the mask says.
    	filter1.groupIndex = -1;
    	filter1.categoryBits = 0x0002;
    	filter1.maskBits = 211;
    	arrListWBox.get(3).getBox().getFixtureList().get(0).setFilterData(filter1);
//  ROUND WBOXES   
    	CircleShape c_shape = new CircleShape(); c_shape.setRadius(1.35f);
    	Filter filter2 = new Filter();
    	filter2.groupIndex = 3;
    	filter2.categoryBits = 0x0004;
    	filter2.maskBits = 247;
    	
    	// Eight round boxes are added at the same spot, as indices 4 to 11; this only works
    	// because exactly four boxes came before, so get(i) is the box just added.
    	for(int i=4;i<12;i++){
        	arrListWBox.add(new WBox(world, new Vector2(27,19),
        			0f, 1.2f,
        			null, 
        			new TextureRegion(textureBlock,0,131,100,131),
        			0.8f));
        	arrListWBox.get(i).setC_shape(c_shape);
        	arrListWBox.get(i).createBox();
    	arrListWBox.get(i).getBox().getFixtureList().get(0).setFilterData(filter2);
    	// Sleep is turned off so these balls keep simulating even when resting.
    	arrListWBox.get(i).getBox().setSleepingAllowed(false);
    	}
    	c_shape.dispose();
    	
   	shape = new PolygonShape();
   	// The 4.8-unit plank is offset so the body origin sits at one end; rotating the body swings
   	// the plank about that end.
   	shape.setAsBox(2.4f, 0.25f,new Vector2(2.4f, 0.25f), 0);
	FixtureDef fd = new FixtureDef();
	fd.shape = shape;
	// Both planks share this FixtureDef, so they get the same very high density and friction.
	fd.density = 5000;
	fd.friction = 0.2f;
	
	RevoluteJointDef jd = new RevoluteJointDef();
	jd.collideConnected = false;
	
	
	BodyDef bd = new BodyDef();
	bd.type = BodyDef.BodyType.DynamicBody;
	bd.position.set(new Vector2(-18, 9.5f));
	plank1 = world.createBody(bd);
	plank1.createFixture(fd);
	// Rotating by -π/2 makes plank1 hang straight down from y 9.5; its 4.8 length ends at 9.5 −
	// 4.8 = 4.7, which is plank2's origin.
	plank1.setTransform(plank1.getPosition(), -MathUtils.PI / 2);
	plank1.setAngularDamping(0f);
	
	
	// Top hinge: plank1 pivots on the ground body at its upper end.
	jd.initialize(bodyLevel, plank1, new Vector2(-18f, 9.5f));
	world.createJoint(jd);
	
	
	BodyDef bd1 = new BodyDef();
	bd1.type = BodyDef.BodyType.DynamicBody;
	bd1.position.set(new Vector2(-18, 4.7f));
	plank2 = world.createBody(bd1);
	plank2.createFixture(fd);
	shape.dispose();
	plank2.setTransform(plank2.getPosition(), 0f);
	plank1.setAngularDamping(0f);
	
	
	// Far hinge at x −13 holds plank2's free end near its tip (−18 + 4.8 = −13.2); destroying it
	// lets plank2 swing down.
	jd.initialize(plank2, bodyLevel, new Vector2(-13f, 4.7f));
	destructJoint = world.createJoint(jd);
	
	// Middle hinge joins the lower end of plank1 to the near end of plank2.
	jd.initialize(plank1, plank2, new Vector2(-18f, 4.7f));
	world.createJoint(jd);
	
	 Sprite sprite4 = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
	 // Origin (0,0) matches the body origin at the plank's end, so rotating the sprite follows the
	 // body's rotation.
	 sprite4.setOrigin(0, 0);
	 sprite4.setPosition(plank1.getPosition().x, plank1.getPosition().y);
	 sprite4.setSize(6.25f, 4.09f);
	 arrListSprite.add(sprite4);
	 Sprite sprite5 = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
	 sprite5.setOrigin(0, 0);
	 sprite5.setPosition(plank2.getPosition().x, plank2.getPosition().y);
	 sprite5.setSize(6.25f, 4.09f);
	 arrListSprite.add(sprite5);
// Диалоги.
	 String language = "en";
	 // Falls back to English when no settings object exists; any value containing "ru" picks the
	 // Russian text.
	 if (Controller.getInstance().getDd() != null){
		 language = Controller.getInstance().getDd().getString(1);
	 }
	
	// Each line gets a bubble position and a text position near the speaking hero; the two
	// language branches use slightly different text offsets to fit their wording.
	if(language.contains("ru")){	
	 msgD1_1 = new Message(
			 "  Альма, ты уже подумала\n"+
			 "над нашим предложением?",
			new Vector2(-27.4f,18.7f), new Vector2(-26.85f, 20.85f),
			quotereg3, 7.03125f, 3.125f, font2, true);
	 msgD1_2 = new Message("Кукольный театр - это\n"+
		 	 "  самое безумное дело,\n"+
			 "                на свете.",
	 			new Vector2(-25.2f,18.7f), new Vector2(-24.35f, 21.05f),
	 			quotereg3, 7.03125f, 3.125f, font2, true);
	 msgD1_3 = new Message("Именно поэтому, оно тебе\n"+
	 		 "         так нравиться.",
	 			new Vector2(-23.1f,18.55f), new Vector2(-22.45f, 20.4f),
	 			quotereg3, 7.03125f, 3.125f, font2, true);
	 msgD1_4 = new Message("Да, я сделаю вам кукол, \n"+
			 "а сама буду показывать\n"+
			 "            фокусы.",
			new Vector2(-25.1f,18.7f), new Vector2(-24.25f, 20.9f),
			quotereg3, 7.03125f, 3.125f, font2, true);
	 msgD1_5 = new Message(
			 "                     Ура!!!\n"+
			 "Как мы назовем свою труппу?",
			new Vector2(-27.3f,18.75f), new Vector2(-27.2f, 21.1f),
			quotereg3, 7.03125f, 3.125f, font2, true);
	 msgD1_6 = new Message(
			 "         Не знаю. Может:\n"+
			 "«Театр маэстро Эдриччио»?",
			new Vector2(-23.2f,18.5f), new Vector2(-22.75f, 20.75f),
			quotereg3, 7.03125f, 3.125f, font2, true);
	 msgD1_7 = new Message("                     Лучше:\n"+
			 "«Мистериум госпожи Альмы»",
			new Vector2(-25.15f,18.7f), new Vector2(-24.95f, 21.05f),
			quotereg3, 7.03125f, 3.125f, font2, true);
	}else{
		msgD1_1 = new Message(
				 "   Alma, have you already\n"+
				 "            thought over\n"+
				 "           our proposal?",
				new Vector2(-27.4f,18.7f), new Vector2(-26.8f, 21f),
				quotereg3, 7.03125f, 3.125f, font2, true);
		 msgD1_2 = new Message("   Puppet theater\n"+
			 	 " is the most crazy\n"+
				 "    venture ever.",
		 			new Vector2(-25.2f,18.7f), new Vector2(-23.6f, 21.05f),
		 			quotereg3, 7.03125f, 3.125f, font2, true);
		 msgD1_3 = new Message("And that's exactly\n"+
		 		 "  why you like it\n"+
		 		 "       so much.",
		 			new Vector2(-23.1f,18.55f), new Vector2(-21.5f, 20.8f),
		 			quotereg3, 7.03125f, 3.125f, font2, true);
		 msgD1_4 = new Message("Fine, I'll make puppets\n"+
				 "     for you and going\n"+
				 " to conjure tricks myself.",
				new Vector2(-25.1f,18.7f), new Vector2(-24.25f, 21.1f),
				quotereg3, 7.03125f, 3.125f, font2, true);
		 msgD1_5 = new Message("Hurray!!! How shall\n"+
				 " we name our troupe?",
				new Vector2(-27.3f,18.75f), new Vector2(-26.05f, 20.85f),
				quotereg3, 7.03125f, 3.125f, font2, true);
		 msgD1_6 = new Message(
				 "         I don't know. Maybe:\n"+
				 "“Maestro Edriccio's Theater”?",
				new Vector2(-23.2f,18.5f), new Vector2(-22.65f, 20.75f),
				quotereg3, 7.03125f, 3.125f, font2, true);
		 msgD1_7 = new Message("                   Better:\n"+
				 " “Mistress Alma's Mysterium”",
				new Vector2(-25.15f,18.7f), new Vector2(-24.6f, 20.85f),
				quotereg3, 7.03125f, 3.125f, font2, true);	
	}
	}
	private void CreateGraund(){
		  // Ground fixtures come from a prebuilt fixture file and are scaled to the physical world
		  // size.
		  this.atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl10/lvl.bin"));
		  BodyDef lvlBodyDef = new BodyDef();
		  lvlBodyDef.type = BodyDef.BodyType.StaticBody;
		  // Placing the body at minus half the world size aligns the atlas outline, which spans
		  // the full width and height, with the world's centre.
		  lvlBodyDef.position.x = -getPhisWorldWidth()/2;
		  lvlBodyDef.position.y = -getPhisWorldHeight()/2;
		  this.bodyLevel = this.world.createBody(lvlBodyDef);
		  this.atlas_static_ground.createFixtures(this.bodyLevel, "fore.png", 
				  getPhisWorldWidth() , 
				  getPhisWorldHeight());
		  this.bodyLevel.resetMassData();
		    PolygonShape shapeLevel = new PolygonShape();
		    // With the body at x −66, the box centre is at −63.6 and its half-width of 66 spans x
		    // from −129.6 to 2.4, at about y −44.75.
		    shapeLevel.setAsBox(66f, 0.25f,new Vector2(2.4f, 0.25f), 0);
			// A fresh BodyDef defaults to a static body.
			lvlBodyDef = new BodyDef();
		    lvlBodyDef.position.x = -66;
		    lvlBodyDef.position.y = -45;
		    final Body downAge = world.createBody(lvlBodyDef);
		    FixtureDef fd = new FixtureDef();
			fd.shape = shapeLevel;
		    downAge.createFixture(fd);
		    shapeLevel.dispose();
			
	}
    @Override
    public void detectEvent(){
    	// All events stop once the base class reports the level event as finished.
    	if(!isEventEnd()){
    		// Each call to playDialog1 moves the dialogue forward by one line.
    		if(Controller.getInstance().getScreen() == GameScreen.getInstance()&& !d1Wasplayed)
    			playDialog1();
    	// The rectangle x −19..−13, y 4..9 covers the plank structure; a bullet that has stopped
    	// there breaks the far hinge.
    	if(this.wizard.getBullet().getBullet().getPosition().x >-19 &&
    	   this.wizard.getBullet().getBullet().getPosition().x <-13 &&	
    	   this.wizard.getBullet().getBullet().getPosition().y >4	 &&
    	   this.wizard.getBullet().getBullet().getPosition().y <9   &&  
    	   !this.wizard.getBullet().isFlying() && destructJoint != null){
   		if (!SoundLoader.djoint.isPlaying()&& GameState.isMusic()){
    		SoundLoader.djoint.play();}
        	world.destroyJoint(destructJoint);
        	destructJoint = null;
    	}
    	// A stopped lift is given its starting speed once its door opens; after that the update
    	// methods keep it moving.
    	if(arrListDoor.get(1).isOpen() &&
    	   arrListWBox.get(1).getBox().getLinearVelocity().x ==0	 )
    		arrListWBox.get(1).getBox().setLinearVelocity(6, 0);

    	
    	if(arrListDoor.get(2).isOpen() &&
        	   arrListWBox.get(2).getBox().getLinearVelocity().y ==0	 )
        		arrListWBox.get(2).getBox().setLinearVelocity(0, 4);
    	
    	if(arrListDoor.get(1).isOpen()
    	   && arrListWBox.get(1).getBox().getLinearVelocity().x !=0	)
    		updateFirstLift();
    	
    	if(arrListDoor.get(2).isOpen()
    	   && arrListWBox.get(2).getBox().getLinearVelocity().y !=0	)
    		updateSecondLift();
    	
    	// Falling below y −30 kills a hero only once, because isDied is checked; both bodies are
    	// put to sleep so they stop simulating.
    	for(Hero mem:this.getModel().getTeamArr())
    		if(mem.getDownBody().getPosition().y < -30 && !mem.isDied()){
    			mem.die();
    			mem.getBody().setAwake(false);
    			mem.getDownBody().setAwake(false);
    		}
    	// A bullet that leaves x ±34 or y ±30 is reset: the camera returns to the current hero,
    	// and the bullet becomes a still sensor parked at (0, 25).
    	if(this.wizard.getBullet().getBullet().getPosition().y < -30 ||
    	   this.wizard.getBullet().getBullet().getPosition().y > 30	 ||
    	   this.wizard.getBullet().getBullet().getPosition().x > 34	 ||
    	   this.wizard.getBullet().getBullet().getPosition().x < -34  ){
    	    		GameScreen.getInstance().setTargetCamera(
    	    				this.getModel().getCurrentHero().getBody().getPosition());
    	    		this.getModel().camera_Fly = true;
    				this.wizard.getBullet().setFlying(false);
    				this.wizard.getBullet().getFixtureBullet().setSensor(true);
    				this.wizard.getBullet().setVelocity(new Vector2(0,0));
    				this.wizard.getBullet().getBullet().setTransform(new Vector2(0f,25f), 0);
    			}
    	}
    	}	
    private void updateSecondLift() {
		// Lift 2 bounces between y −7 and y 19 at a fixed speed of 4.
		if(arrListWBox.get(2).getBox().getPosition().y <= -7 )
			arrListWBox.get(2).getBox().setLinearVelocity(
			0, 4);
		if(arrListWBox.get(2).getBox().getPosition().y >= 19 )
			arrListWBox.get(2).getBox().setLinearVelocity(
			0, -4);
	}
	private void updateFirstLift() {
		// Speed scales with 2·sin(0.112x + 0.56). At x = 1 that is about 1.24 (speed about 7.5),
		// at x ≈ 9 it peaks at 2 (speed 12), and at x = 17.5 it is about 1.17 (speed about 7), so
		// the lift runs fastest mid-way.
		float acsel = 2f*(float)Math.sin(0.112f*
				arrListWBox.get(1).getBox().getPosition().x+0.56f);
		// At the ends the direction flips; between them the sign of the current velocity keeps the
		// direction and only the speed is recomputed.
		if(arrListWBox.get(1).getBox().getPosition().x <= 1 )
			arrListWBox.get(1).getBox().setLinearVelocity(
					6*acsel, 0);
		if(arrListWBox.get(1).getBox().getPosition().x >= 17.5 )
			arrListWBox.get(1).getBox().setLinearVelocity(
					-6*acsel, 0);
		if(arrListWBox.get(1).getBox().getLinearVelocity().x >0)
			arrListWBox.get(1).getBox().setLinearVelocity(
					6*acsel, 0);
		else if(arrListWBox.get(1).getBox().getLinearVelocity().x <0)
			arrListWBox.get(1).getBox().setLinearVelocity(
					-6*acsel, 0);
	}
	public void playDialog1() {
		if(currentMessage == null){
			currentMessage = msgD1_1;
			thief.getSprite().setRegion(0,131,100,131);
			thief.setPhaseHor(false); thief.setPhaseVer(false);
			knight.getSprite().setRegion(0,131,100,131);
			knight.setPhaseHor(false); knight.setPhaseVer(false);
			wizard.getSprite().setRegion(0,131,100,131);
			wizard.setPhaseHor(false); wizard.setPhaseVer(false);
			GameState.setGameStoped(true);
			setPlayDialog(true);
			}
		else if(currentMessage == msgD1_1)currentMessage = msgD1_2;
		else if(currentMessage == msgD1_2)currentMessage = msgD1_3;
		else if(currentMessage == msgD1_3)currentMessage = msgD1_4;
		else if(currentMessage == msgD1_4)currentMessage = msgD1_5;
		else if(currentMessage == msgD1_5)currentMessage = msgD1_6;
		else if(currentMessage == msgD1_6)currentMessage = msgD1_7;
		else if(currentMessage == msgD1_7){
			currentMessage = null; GameState.setGameStoped(false);
			setPlayDialog(false); d1Wasplayed = true;}
	}
	@Override
	public Message getCurrentMessage() {
		return currentMessage;
	}
	@Override
	public Texture getBackground() {
		return this.background;
	}
	@Override
	public Texture getForeground() {
		return foreground;
	}
	@Override
	public Model getModel() {
		return this.model;
	}
	private Model model = Model.getInstance();
	private float timeAnimation=0;
	@Override
	public ArrayList<Sprite> getArrListSprite() {
		timeAnimation+=Gdx.graphics.getDeltaTime();
		// Every half second an open door's sprite steps 120 pixels along its strip. From 0 it goes
		// to 120, then 240; 240 + 120 = 360 fails the < 360 test, so it wraps back to 120, cycling
		// 120 and 240.
		if(timeAnimation>0.5f && arrListDoor.get(1).isOpen())
			if(arrListSprite.get(0).getRegionX()+120 < 360)
				arrListSprite.get(0).setRegion(arrListSprite.get(0).getRegionX()+120,
						125,120,125);
			else
				arrListSprite.get(0).setRegion(120,125,120,125);
		if(timeAnimation>0.5f && arrListDoor.get(2).isOpen())
			if(arrListSprite.get(1).getRegionX()+120 < 360)
				arrListSprite.get(1).setRegion(arrListSprite.get(1).getRegionX()+120,
						125,120,125);
			else
				arrListSprite.get(1).setRegion(120,125,120,125);
		
		// The timer is reset only after both doors are checked, so the two animations step on the
		// same tick.
		if(timeAnimation>0.5)
			timeAnimation = 0f;
		// Sprites 2 and 3 are the plank sprites; radians are turned into degrees for the sprite.
		arrListSprite.get(2).setPosition(plank1.getPosition().x, plank1.getPosition().y);
		arrListSprite.get(2).setRotation(plank1.getAngle()*180f/3.1415f);
        arrListSprite.get(3).setPosition(plank2.getPosition().x, plank2.getPosition().y);
		arrListSprite.get(3).setRotation(plank2.getAngle()*180f/3.1415f);
        
		return arrListSprite;
	}
	
	@Override
	public String toString() {
		return "11";
		}
	@Override
	public Hero getCurrentHero() {
		
		// Always returns the thief, no matter which hero the model currently controls.
		return this.thief;
	}
	@Override
	public HandPointer getHandPointer() {
		// No hand pointer is used in this level.
		return null;
	}

}
