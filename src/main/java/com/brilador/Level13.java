/*
 * Builds one Box2D level and runs its events. createWorld makes a world with gravity -15 and loads
 * static ground from a fixture atlas. It then places the three heroes, the exit, a locked door, a
 * crate, a jumper, three Leprekon mobs and leaf sprites, and prepares a seven-line dialog in
 * English or Russian. detectEvent starts the dialog, lights the crystal once the door opens, kills
 * fallen heroes and parks a stray wizard bullet. playDialog1 advances the dialog one message per
 * call through the shared currentMessage field, and createWorld must run before detectEvent
 * because it fills the lists and messages read there.
 */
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
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.zentanix.Hero;
import com.zentanix.Knight;
import com.zentanix.Leprekon;
import com.zentanix.Thief;
import com.zentanix.Wizard;
import com.quavilio.Exit;
import com.quavilio.HandPointer;
import com.quavilio.Jumper;
import com.quavilio.Kristal;
import com.quavilio.LockedDoor;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;

import java.util.ArrayList;

public class Level13 extends Level{

	private Wizard wizard;
	/**
	 * These textures come from the shared asset manager when the level object is constructed, so
	 * they must already be loaded by then.
	 */
	Texture passiveSprite =  Controller.getManager().get("Leaves.png", Texture.class);
	private Thief thief;
	private Knight knight;
	private Exit exit;
	Texture textureBlock =  Controller.getManager().get(
			"TextureBlockElf.png", Texture.class);
	Texture textureLeprekon = Controller.getManager().get(
			"SpriteLeprekon.png", Texture.class);
	/**
	 * Set only after the seventh message is dismissed; until then detectEvent keeps calling
	 * playDialog1.
	 */
	private boolean d1Wasplayed=false;
	private World world;
	private Texture foreground;
	Texture background =  Controller.getManager().get(
			"backelf.png", Texture.class);
	private FixtureAtlas atlas_static_ground;
	private Model model=Model.getInstance();
	private Message msgD1_1;
	private Message msgD1_2;
	
	private Message msgD1_3;
	private Message msgD1_4;
	private Message msgD1_5;
	private Message msgD1_6;
	private Message msgD1_7;
	/**
	 * Null means no dialog is running; playDialog1 compares this reference against each message to
	 * choose the next one.
	 */
	private Message currentMessage;
	private TextureRegion quotereg3;
	private HandPointer handPointer;

	Kristal kristal;
	
	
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
		Vector2 gravity = new Vector2(0.0f, -15.0f);
		world = new World(gravity, true);
		exit = new Exit(world, new Vector2(29f , 3f),
				new TextureRegion(textureBlock, 200, 0,
						100, 131));
		quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);
		foreground =   Controller.getManager().get(
				"lvl13/fore.png", Texture.class);
		// Ground comes first, and CreateInterractive must follow the hero constructors because it
		// reads wizard.getBullet().
		CreateGraund();
		thief=new Thief(world,-21,-11);
		wizard=new Wizard(world,-19,-11);
		knight=new Knight(world,-17,-11);
		CreateInterractive();
		setFlagButton((byte) 127);
		// A null message makes the next playDialog1 call start the dialog from its first line.
		currentMessage=null;
		return world;
	}
	private void CreateInterractive() {
		// The wizard's bullet joins the shared bullet list alongside each Leprekon bullet
		// registered below.
		arrListBullet.add(wizard.getBullet());
		
		TextureRegion lock = new TextureRegion(textureDoor, 0, 131,
				200, 131);
		
		// This door is arrListDoor index 0, the one detectEvent checks before lighting the
		// crystal.
		arrListDoor.add(new LockedDoor(world,new Vector2(-24,-13),0.4f,true,lock));
		
		PolygonShape shape = new PolygonShape();
		// Half-extents 1.5 by 0.7 centred at (1.5, 0.7), so the box spans 0 to 3 by 0 to 1.4 from
		// the body origin.
		shape.setAsBox(1.5f,0.7f,new Vector2(1.5f,0.7f),0);
		
		
		arrListWBox.add(new WBox(world,new Vector2(19, -7),1.5f,0.7f,shape, new TextureRegion(textureBlock, 100,
			0, 100, 131),5));
		// The shape's native memory is released here, once the WBox has been built from it.
		shape.dispose();
		
		// A negative groupIndex stops fixtures in the same group -1 from ever colliding with each
		// other; other contacts are decided by the category and mask bits.
		Filter filter = new Filter();
		filter.groupIndex = -1;
		filter.categoryBits = 2;
		filter.maskBits = 211;
		// The filter goes only on the first fixture of the crate at arrListWBox index 0.
		arrListWBox.get(0).getBox().getFixtureList().get(0).setFilterData(filter);
		
		
			// The jumper sits in arrListWBox next to the crate, so it is handled through the same
			// list.
			arrListWBox.add(new Jumper(world, new Vector2(-16.5f,-11), new TextureRegion(textureBlock, 0,
					0, 100, 131)));
		TextureRegion kristalRegion = new TextureRegion(textureBlock, 300,0, 200, 131);
		Sprite sprite = new Sprite(kristalRegion);
		// This crystal sprite is arrListSprite index 0; detectEvent swaps its region when the door
		// opens.
		sprite.setPosition(-20, 2.2f);
		// Region pixels divided by 32: 200/32 = 6.25 and 131/32 ≈ 4.093 world units.
		sprite.setSize(6.25f, 4.093f);
		arrListSprite.add(sprite);
		
		// One region is shared by all three Leprekons, and each mob's bullet is registered right
		// after the mob.
		TextureRegion humob = new TextureRegion(textureLeprekon, 0, 0, 800, 262);
		Leprekon leprekon = new Leprekon(world,-31, -3, humob, -24, -36);	
		arrListMob.add(leprekon);
		arrListBullet.add(leprekon.getBullet());
		
		Leprekon leprekon1 = new Leprekon(world,-3, -3, humob, 5, -10);	
		arrListMob.add(leprekon1);
		arrListBullet.add(leprekon1.getBullet());
		
		Leprekon leprekon2 = new Leprekon(world,19, -15, humob, 26, 12);	
		arrListMob.add(leprekon2);
		arrListBullet.add(leprekon2.getBullet());
		
		
		// All eleven leaf sprites share this one region and the same 14.0625 by 18.75 size,
		// differing only in position.
		TextureRegion leaves = new TextureRegion(passiveSprite, 0, 0, 320, 400);
		Sprite sprite1 = new Sprite(leaves);
		sprite1.setPosition(-37, -13);
		sprite1.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite1);
		Sprite sprite2 = new Sprite(leaves);
		sprite2.setPosition(-33,-1);
		sprite2.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite2);
		Sprite sprite3 = new Sprite(leaves);
		sprite3.setPosition(-22,-3);
		sprite3.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite3);
		Sprite sprite4 = new Sprite(leaves);
		sprite4.setPosition(-21,-19);
		sprite4.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite4);
		Sprite sprite5 = new Sprite(leaves);
		sprite5.setPosition(-14,-4);
		sprite5.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite5);
		Sprite sprite6 = new Sprite(leaves);
		sprite6.setPosition(-3,1);
		sprite6.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite6);
		Sprite sprite7 = new Sprite(leaves);
		sprite7.setPosition(-12,-12);
		sprite7.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite7);
		Sprite sprite8 = new Sprite(leaves);
		sprite8.setPosition(22,-5);
		sprite8.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite8);
		Sprite sprite9 = new Sprite(leaves);
		sprite9.setPosition(8,-15);
		sprite9.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite9);
		Sprite sprite10 = new Sprite(leaves);
		sprite10.setPosition(7,-25);
		sprite10.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite10);
		Sprite sprite11 = new Sprite(leaves);
		sprite11.setPosition(14,-1);
		sprite11.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite11);
		
		
		
		
		

		// Defaults to English; when getDd() is present its string at index 1 is used, and any
		// value containing "ru" selects Russian.
		String language = "en";
		if (Controller.getInstance().getDd() != null)
			language = Controller.getInstance().getDd().getString(1);
		if (language.contains("ru")) {
		// Every message uses quotereg3 at 225/32 by 100/32 world units (about 7.03 by 3.125), the
		// same 225 by 100 pixel size as the region.
		msgD1_1 = new Message("Зачем нам карабкаться\n           по ветвям,\n дырку тебе в карман?",
				new Vector2(-28.05f , -9.55f), new Vector2(-27.1f , -7.15f), quotereg3,
				225f / 32f, 100f / 32f, font2, false);
		 msgD1_2 = new Message("Это короткий путь\n   и здесь меньше\n      клуриконов.",
				 new Vector2(-26.05f , -8.95f), new Vector2(-24.7f , -6.6f), quotereg3,
					225f / 32f, 100f / 32f, font2, false);
		 msgD1_3 = new Message("      Только не говори,\n что у тебя заканчивается\n           волшебство.",
				 new Vector2(-28.05f , -9.55f), new Vector2(-27.55f , -7.15f), quotereg3,
					225f / 32f, 100f / 32f, font2, false);
		 msgD1_4 = new Message("   Только не говори,\n что боишься высоты.",
				 new Vector2(-26.05f , -8.95f), new Vector2(-25.1f , -6.7f), quotereg3,
					225f / 32f, 100f / 32f, font2, false);
		 msgD1_5 = new Message("Не бойся Эдрик,\n у нас ведь есть\n  попрыгушка.",
				 new Vector2(-24.05f , -8.65f), new Vector2(-22.25f , -6.2f), quotereg3,
					225f / 32f, 100f / 32f, font2, false);
		 msgD1_6 = new Message("Чувствую, допрыгаемся мы.",
				 new Vector2(-28.05f , -9.55f), new Vector2(-27.7f , -7.75f), quotereg3,
					225f / 32f, 100f / 32f, font2, false);
		 msgD1_7 = new Message("Просто не смотри вниз.",
				 new Vector2(-24.05f , -8.65f), new Vector2(-23.1f , -6.8f), quotereg3,
					225f / 32f, 100f / 32f, font2, false);
		
		}else{
			// The English set reuses the Russian anchor positions, with only the second vector
			// shifted to fit the different text.
			msgD1_1 = new Message("Why should we climb\n       the branches,\n hole in your pocket?",
					new Vector2(-28.05f , -9.55f), new Vector2(-26.8f , -7.15f), quotereg3,
					225f / 32f, 100f / 32f, font2, false);
			msgD1_2 = new Message("This is the short way\n and there are less\n clurichauns here.",
					 new Vector2(-26.05f , -8.95f), new Vector2(-24.7f , -6.6f), quotereg3,
						225f / 32f, 100f / 32f, font2, false);
			msgD1_3 = new Message("  Don't tell me you're\nrunning out of magic.",
					 new Vector2(-28.05f , -9.55f), new Vector2(-26.95f , -7.4f), quotereg3,
						225f / 32f, 100f / 32f, font2, false);
			msgD1_4 = new Message("         Don't tell me\nyou're afraid of heights.",
					 new Vector2(-26.05f , -8.95f), new Vector2(-25.1f , -6.7f), quotereg3,
						225f / 32f, 100f / 32f, font2, false);
			msgD1_5 = new Message("      Fear not, Edric,\nfor we have ourselves\n         the jumper.",
					 new Vector2(-24.05f , -8.65f), new Vector2(-22.85f , -6.3f), quotereg3,
						225f / 32f, 100f / 32f, font2, false);
			msgD1_6 = new Message("     Something tells me,\nthat we'll jump ourselves\n         into the mess.",
					 new Vector2(-28.05f , -9.55f), new Vector2(-27.2f , -7.25f), quotereg3,
						225f / 32f, 100f / 32f, font2, false);
			msgD1_7 = new Message("Just don't look down.",
					 new Vector2(-24.05f , -8.65f), new Vector2(-22.85f , -6.8f), quotereg3,
						225f / 32f, 100f / 32f, font2, false);
		}
		
	}
	
	private void CreateGraund() {
		// Ground fixtures are read from lvl13/lvl.bin under the key fore.png and scaled to the
		// physics world size.
		atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl13/lvl.bin"));
        
        BodyDef lvlBodyDef = new BodyDef();
        lvlBodyDef.type = BodyDef.BodyType.StaticBody;
        // Placing the body at minus half the world width and height lines the scaled outline up
        // with a world centred on the origin.
        lvlBodyDef.position.x = -getPhisWorldWidth()/2.0f;
        lvlBodyDef.position.y = -getPhisWorldHeight()/2.0f;
        Body bodyLevel = world.createBody(lvlBodyDef);
        atlas_static_ground.createFixtures(bodyLevel,"fore.png",getPhisWorldWidth(),getPhisWorldHeight());
        bodyLevel.resetMassData();
        
        PolygonShape shapeLevel = new PolygonShape();
        // With the body at (-66, -45) and offset (2.4, 0.25), this strip spans x from -129.6 to
        // 2.4 and y from -45 to -44.5.
        shapeLevel.setAsBox(66, 0.25f, new Vector2(2.4f, 0.25f),0);
        
        
        
        // The same static BodyDef is reused with a new position for the second body.
        lvlBodyDef.position.x = -66;
        lvlBodyDef.position.y = -45;        
        
        Body downAge  = world.createBody(lvlBodyDef);
        FixtureDef fd = new FixtureDef();
        fd.shape = shapeLevel;
        downAge.createFixture(fd);
        shapeLevel.dispose();
        
		// x = -17 falls inside the crystal sprite's span of -20 to -13.75.
		kristal=new Kristal(world,new Vector2(-17,2.5f));
	}
	

@Override
public Message getCurrentMessage() {
	
	return currentMessage;
}
@Override
public void detectEvent() {
	
	// While GameScreen is the active screen, this calls playDialog1 on every detectEvent until
	// d1Wasplayed is set.
	if(Controller.getInstance().getScreen()==GameScreen.getInstance()&&!d1Wasplayed)
		playDialog1();
	// While the door stays open, every call makes the crystal shine and switches sprite 0 to the
	// region at x 500.
	if(arrListDoor.get(0).isOpen()){
		TextureRegion kristalRegion = new TextureRegion(textureBlock, 500,0, 200, 131);
		this.kristal.setShining(true);
		arrListSprite.get(0).setRegion(kristalRegion);
	}
	
	// heroes that fall below the level die
	for(Hero mem:model.getTeamArr()){
		// The isDied check keeps die() from repeating on later calls, and putting both bodies to
		// sleep stops them simulating.
		if(mem.getDownBody().getPosition().y<-30f&&!mem.isDied()){
			mem.die();
			mem.getBody().setAwake(false);
			mem.getDownBody().setAwake(false);
			
		}
	
	}
	
	// a wizard bullet leaving the level bounds is parked and the camera returns to the hero
	if(wizard.getBullet().getBullet().getPosition().y<-30.0f||wizard.getBullet().getBullet().getPosition().y>30.0f
			||wizard.getBullet().getBullet().getPosition().x>34.0f||wizard.getBullet().getBullet().getPosition().x<-34.0f){
		
		// The camera target is set back to the current hero's position, and camera_Fly is switched
		// on.
		GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
		model.camera_Fly=true;
		
			
		// The bullet is stopped, made a sensor and moved to (0, 25), which lies inside the bounds,
		// so this check does not fire again on the next call.
		wizard.getBullet().setFlying(false);
		wizard.getBullet().getFixtureBullet().setSensor(true);
		wizard.getBullet().setVelocity(new Vector2(0,0));
		wizard.getBullet().getBullet().setTransform(new Vector2(0, 25), 0);
	}
	
}
public void playDialog1() {

	// The first call shows a standing frame (region 0,131 of 100 by 131) for all three heroes,
	// clears their movement phases and pauses the game.
	if (currentMessage == null) {

		currentMessage = msgD1_1;
		thief.getSprite().setRegion(0,131,100,131);
		thief.setPhaseHor(false);
		thief.setPhaseVer(false);
		knight.getSprite().setRegion(0,131,100,131);
		knight.setPhaseHor(false);
		knight.setPhaseVer(false);
		wizard.getSprite().setRegion(0,131,100,131);
		wizard.setPhaseHor(false);
		wizard.setPhaseVer(false);

		GameState.setGameStoped(true);
		setPlayDialog(true);

	} else if (currentMessage == msgD1_1) {
		// Each later call steps to the next message by reference comparison, through msgD1_7.
		currentMessage =msgD1_2;
	} else if (currentMessage ==msgD1_2) {
		currentMessage =msgD1_3;
	}else if (currentMessage ==msgD1_3) {
		currentMessage =msgD1_4;
	}else if (currentMessage ==msgD1_4) {
		currentMessage =msgD1_5;
	}else if (currentMessage ==msgD1_5) {
		currentMessage =msgD1_6;
	}else if (currentMessage ==msgD1_6) {
		currentMessage =msgD1_7;
	}else if (currentMessage ==msgD1_7) {
		// Ending the dialog clears the message, resumes the game and sets d1Wasplayed, so
		// detectEvent stops calling playDialog1.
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
	// The live list is returned, so callers see the crystal region swap and can change the
	// sprites.
	return arrListSprite;
}

@Override
public String toString() {
	return "14";
}
@Override
public Hero getCurrentHero() {
	
	// The thief is always reported as this level's current hero.
	return thief;
}
@Override
public HandPointer getHandPointer() {
	
	return handPointer;
}
}
