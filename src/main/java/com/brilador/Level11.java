/*
 * Builds and runs a Box2D forest level. createWorld makes the world, then the static ground from a
 * fixture atlas, then the three heroes, and then the interactive objects, which need the wizard
 * already built. After that, detectEvent is polled. It chooses which Message is current (two
 * region-based hints and a seven-line opening dialog), lights the crystal once the lock opens,
 * kills heroes who fall below the level and resets the wizard's bullet when it leaves the play
 * area. currentMessage is the one state that the hints and the dialog share.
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
import com.quavilio.Ladder;
import com.quavilio.LockedDoor;
import com.quavilio.Message;
import com.quavilio.WBox;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;

import java.util.ArrayList;

public class Level11 extends Level
{
	
	private Thief thief;
	private Knight knight;
	private Wizard wizard;
	private Exit exit;
	private HandPointer handPointer;
	
	Kristal kristal;
	
	private World world;
	
	private FixtureAtlas atlas_static_ground;
	
	private Texture foreground;
	/**
	 * Textures are fetched from Controller's asset manager when the level is constructed, so they
	 * must already be loaded by then.
	 */
	Texture passiveSprite=Controller.getManager().get("Leaves.png", Texture.class);
	Texture textureBlock=Controller.getManager().get("TextureBlockElf.png", Texture.class);
	Texture textureLeprekon=Controller.getManager().get("SpriteLeprekon.png", Texture.class);
	
	
	private TextureRegion helpReg, quotereg3;
	
	private Message msgHelp1,msgHelp2, msgD1_1,msgD1_2,msgD1_3,msgD1_4,msgD1_5,msgD1_6,msgD1_7;
	private Message currentMessage;
	
	/**
	 * Set once the last dialog line is dismissed; stops detectEvent from restarting playDialog1.
	 */
	private boolean d1Wasplayed=false;


	@Override
	public Thief getThief() { return thief;}

	@Override
	public Knight getKnight() { return knight;}

	@Override
	public Wizard getWizard() { return wizard;}

	@Override
	public Exit getExit() {	return exit;}
	
	Texture background=Controller.getManager().get("backelf.png", Texture.class);
	
	private Model model=Model.getInstance();

	/**
	 * The order matters: CreateGraund needs world, and CreateInterractive reads
	 * wizard.getBullet(), so the heroes must exist before it runs. currentMessage is cleared so
	 * that detectEvent starts with no hint and no dialog line showing.
	 */
	@Override
	public World createWorld() {
		
		Vector2 gravity=new Vector2(0,-15);
		world=new World(gravity,true);
		
		exit=new Exit(world,new Vector2(30,-10),new TextureRegion(textureBlock,200, 0,100,131));
		
		helpReg=new TextureRegion(textureMessage,0,0,450,100);
		quotereg3=new TextureRegion(textureMessage,225,300,225,100);
		
		foreground=Controller.getManager().get("lvl11/fore.png",Texture.class);
			
		CreateGraund();
		
		thief=new Thief( world, -21, -19);
		wizard=new Wizard( world, -23, -19);
		knight=new Knight( world,-25, -19);
	
		CreateInterractive();
		setFlagButton((byte)127);
		
		currentMessage=null;
		
		return world;
	}
	
	
	/**
	 * Fills the inherited lists (ladders, doors, boxes, mobs, bullets, sprites) and builds the
	 * localised messages. detectEvent later reads some entries by index, so the order of the add
	 * calls must not change.
	 */
	private void CreateInterractive()
	{
		arrListBullet.add(wizard.getBullet());
		
		//001 CreateLadder
		arrListLadder.add(new Ladder(world, new Vector2(-12.2f,-9), 13f));
		arrListLadder.add(new Ladder(world, new Vector2(19.7f, -5.3f), 9f));
		// createLadder runs for every ladder in the list, including any added before this method.
		for(int i=0; i<arrListLadder.size();i++) arrListLadder.get(i).createLadder(); 
		//001END 
		
		//002  CreateDoors
		TextureRegion door=new TextureRegion( textureDoor, 600, 0, 200, 131);
		
		// Door index 0 is reversed and its sprite moved 1 unit left. Doors 1 and 2 are flipped
		// horizontally and moved 2 units left instead.
		arrListDoor.add(new LockedDoor(world, new Vector2(-16,-22),2,false,door));
		arrListDoor.get(0).setRevers(true);
		arrListDoor.get(0).getDoorSprite().setPosition(arrListDoor.get(0).getDoorSprite().getX()-1, arrListDoor.get(0).getDoorSprite().getY());
		
		arrListDoor.add(new LockedDoor(world, new Vector2(-10,-23),2,false,door));
		arrListDoor.get(1).getDoorSprite().flip(true, false);
		arrListDoor.get(1).getDoorSprite().setPosition(arrListDoor.get(1).getDoorSprite().getX()-2, arrListDoor.get(1).getDoorSprite().getY());
		
		arrListDoor.add(new LockedDoor(world, new Vector2(24,-12),2,false,door));
		arrListDoor.get(2).getDoorSprite().flip(true, false);
		arrListDoor.get(2).getDoorSprite().setPosition(arrListDoor.get(2).getDoorSprite().getX()-2, arrListDoor.get(2).getDoorSprite().getY());
		
		TextureRegion lock=new TextureRegion( textureDoor, 0, 131, 200, 131);
		// This lock must stay at door index 3, because detectEvent uses
		// arrListDoor.get(3).isOpen() to clear the second hint and light the crystal.
		arrListDoor.add(new LockedDoor(world, new Vector2(-11.1f,5),0.1f,true, lock));
		//002END
		
		//003 CreateBoxes
		PolygonShape shape2=new PolygonShape();
		// The half extents 1.5 by 0.7 are centred at (1.5, 0.7), so the box spans 0..3 by 0..1.4
		// from the body origin instead of being centred on it.
		shape2.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f),0);
		arrListWBox.add(new WBox( world, new Vector2(27,5), 1.5f, 0.7f,shape2,new TextureRegion(textureBlock,100, 0,100,131),5));
		// The shape is freed right after WBox is constructed, so WBox must be done with it by
		// then.
		shape2.dispose();
		
		Filter myFilterAnotherBox1=new Filter();
		// In Box2D, fixtures that share a negative groupIndex never collide with each other,
		// whatever their category and mask bits.
		myFilterAnotherBox1.groupIndex=-1;
		myFilterAnotherBox1.categoryBits=0x0002;
		myFilterAnotherBox1.maskBits=0x00D3;
		arrListWBox.get(0).getBox().getFixtureList().get(0).setFilterData(myFilterAnotherBox1);
		
		// The Jumper is stored at box index 1; detectEvent compares knight.getBox() with this
		// entry.
		arrListWBox.add(new Jumper(world, new Vector2(-25,-1), new TextureRegion(textureBlock,0, 0,100,131)));
		
		//004 Mobs
		TextureRegion humob= new TextureRegion( textureLeprekon,      0, 0, 800, 262);
		Leprekon leprekon=new Leprekon( world, 7,11,humob,18.5f,6);
		arrListMob.add(leprekon);
		// The mob's bullet joins the shared bullet list alongside the wizard's.
		arrListBullet.add(leprekon.getBullet());
		
		//005 CreatePassiveObjects
		TextureRegion leaves=new TextureRegion(passiveSprite,0,0,320,400);
		Sprite sprite=new Sprite(leaves);
		sprite.setPosition(-33,-11);
		// Sizes scale pixels by 0.046875 world units; for example, the 400 px height becomes 18.75
		// and the 100 px lights become 4.6875.
		sprite.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite);
		
		Sprite sprite1=new Sprite(leaves);
		sprite1.setPosition(-26.5f, 2.5f);
		sprite1.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite1);
		
		Sprite sprite2=new Sprite(leaves);
		sprite2.setPosition(-16, 6);
		sprite2.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite2);
		
		Sprite sprite3=new Sprite(leaves);
		sprite3.setPosition(-8.5f, 5);
		sprite3.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite3);
		
		Sprite sprite4=new Sprite(leaves);
		sprite4.setPosition(-8, -7);
		sprite4.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite4);
		
		
		Sprite sprite5=new Sprite(leaves);
		sprite5.setPosition(2,1);
		sprite5.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite5);
		
		Sprite sprite6=new Sprite(leaves);
		sprite6.setPosition(8, 6);
		sprite6.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite6);
		
		Sprite sprite7=new Sprite(leaves);
		sprite7.setPosition(14, 9);
		sprite7.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite7);
		
		Sprite sprite8=new Sprite(leaves);
		sprite8.setPosition(21, 5);
		sprite8.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite8);
		
		Sprite sprite9=new Sprite(leaves);
		sprite9.setPosition(23, -5);
		sprite9.setSize(14.0625f, 18.75f);
		arrListSprite.add(sprite9);
		
		TextureRegion lights=new TextureRegion(passiveSprite,300,0,100,100);
		Sprite sprite10=new Sprite(lights);
		sprite10.setPosition(-15.3f, -16);
		sprite10.setSize(4.6875f, 4.6875f);
		arrListSprite.add(sprite10);
		
		Sprite sprite11=new Sprite(lights);
		sprite11.setPosition(-15.3f, -11);
		sprite11.setSize(4.6875f, 4.6875f);
		arrListSprite.add(sprite11);
		
		Sprite sprite12=new Sprite(lights);
		sprite12.setPosition(17, -9.5f);
		sprite12.setSize(4.6875f, 4.6875f);
		arrListSprite.add(sprite12);
		
		Sprite sprite13=new Sprite(lights);
		sprite13.setPosition(17, -6.5f);
		sprite13.setSize(4.6875f, 4.6875f);
		arrListSprite.add(sprite13);
		
		TextureRegion kristalRegion=new TextureRegion(textureBlock,300,0,200,131);
		// sprite14 is the fifteenth sprite added, at index 14 if arrListSprite was empty before,
		// and detectEvent swaps its region by that index.
		Sprite sprite14=new Sprite(kristalRegion);
		sprite14.setPosition(-3.1f, 9);
		sprite14.setSize(6.25f, 4.093f);
		arrListSprite.add(sprite14);
		
		String language="en";
		// The language defaults to "en" and is replaced by getString(1) only when getDd() returns
		// something. Any value containing "ru" selects the first message set.
		if(Controller.getInstance().getDd()!=null)	language=Controller.getInstance().getDd().getString(1);
		
		
		if(language.contains("ru"))
		{	
			msgHelp1=new Message("Уорин поможет перенести попрыгун в нужное место",new Vector2(-27,1),new Vector2(-25,3),helpReg,21f,3.125f,font1,false);
			msgHelp2=new Message("Эдрик может очистить дерево от паразита",new Vector2(-15,9),new Vector2(-13,11),helpReg,17f,3.125f,font1,false);
			
			// Bubble sizes use 0.03125 units per pixel: the 225 by 100 quote region gives 7.03125
			// by 3.125.
			msgD1_1=new Message("Наконец-то свежий\n     воздух, и небо\n      над головой.",new Vector2(-21,-17.35f),new Vector2(-19.7f,-15),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_2=new Message("Просто не верится,\n   что мы все-таки\n      выбрались.",new Vector2(-25.2f,-17.2f),new Vector2(-23.85f,-14.9f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_3=new Message("Давненько я не была\n    в заколдованном\n                лесу.",new Vector2(-23,-17.25f),new Vector2(-21.9f,-15.05f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_4=new Message("Что ты сказала\n    про лес?",new Vector2(-21.05f,-17.4f),new Vector2(-19.3f,-15.4f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_5=new Message("   Это Магнивальд —\nпоследний колдовской\n                лес.",new Vector2(-22.95f,-17.2f),new Vector2(-21.95f,-15.05f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_6=new Message("Передайте моему\n         отцу, что я\n     погиб с честью.",new Vector2(-25.2f,-17.15f),new Vector2(-24.05f,-14.85f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_7=new Message("  А я завещаю все\n    свое золото\nв сиротский приют.",new Vector2(-21.1f,-17.45f),new Vector2(-19.75f,-15.1f),quotereg3,7.03125f, 3.125f,font2,true);
		}
		else
		{
			msgHelp1=new Message("Warren can move the jumper to the right place",new Vector2(-27,1),new Vector2(-25,3),helpReg,19f,3.125f,font1,false);
			msgHelp2=new Message("Edric can clean the tree of the parasite",new Vector2(-15,9),new Vector2(-13,11),helpReg,16f,3.125f,font1,false);
			
			msgD1_1=new Message("Finally, fresh air\n  and sky above.",new Vector2(-21,-17.35f),new Vector2(-19.35f,-15.3f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_2=new Message("      Can't believe\nwe've really made it.",new Vector2(-25.2f,-17.2f),new Vector2(-23.8f,-15.05f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_3=new Message("It's been quite a while\n      since I've been\n in enchanted forest.",new Vector2(-23,-17.25f),new Vector2(-21.85f,-14.9f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_4=new Message("What did you say\n    about forest?",new Vector2(-21.05f,-17.4f),new Vector2(-19.4f,-15.4f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_5=new Message("   This is Magniwald -\nthe last forest of magic.",new Vector2(-22.95f,-17.2f),new Vector2(-21.95f,-15.05f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_6=new Message("        Tell my father\nthat I died with honor.",new Vector2(-25.2f,-17.15f),new Vector2(-24.05f,-15.1f),quotereg3,7.03125f, 3.125f,font2,true);
			msgD1_7=new Message("  And I bequeath\n      all my gold\nto the orphanage.",new Vector2(-21.1f,-17.45f),new Vector2(-19.3f,-15.1f),quotereg3,7.03125f, 3.125f,font2,true);
		}
		
	}

	
	/**
	 * The level body is placed at minus half the physical world size, so the atlas fixtures,
	 * scaled to that size, are centred on the origin. A second static strip forms the bottom.
	 */
	private void CreateGraund()
	{
		//   This is Graund:  
		atlas_static_ground=new FixtureAtlas(Gdx.files.internal("lvl11/lvl.bin"));
		
		BodyDef lvlBodyDef=new BodyDef();
		lvlBodyDef.type=BodyDef.BodyType.StaticBody;
		lvlBodyDef.position.x=-getPhisWorldWidth()/2;
		lvlBodyDef.position.y=-getPhisWorldHeight()/2;
		
		Body bodyLevel=world.createBody(lvlBodyDef);
		atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
		bodyLevel.resetMassData();
		
		//it is bottom side:
		PolygonShape shapeLevel=new PolygonShape();
		// With the body at (-66, -45), this box spans x from -129.6 to 2.4 and y from -45 to
		// -44.5.
		shapeLevel.setAsBox(66,0.25f,new Vector2(2.4f,0.25f),0);
	
		// lvlBodyDef is reused, so the bottom strip is also a StaticBody.
		lvlBodyDef.position.x=-66;
		lvlBodyDef.position.y=-45;
		Body downAge=world.createBody(lvlBodyDef);
		
		FixtureDef fd=new FixtureDef();
		fd.shape=shapeLevel;
		downAge.createFixture(fd);
		shapeLevel.dispose();
		
		kristal=new Kristal(world,new Vector2(-0.1f,9.4f));
	}
	
	@Override
	public Message getCurrentMessage() {return currentMessage;}

	
	
	/**
	 * Polled repeatedly. Each hint is shown only while no other message is current and is cleared
	 * only if it is still the current one, so hints never replace a dialog line.
	 */
	@Override
	public void detectEvent() 
	{
		// The heroes start near y = -19, below this region's y > -9 bound, so the first hint
		// cannot take currentMessage before the dialog starts.
		if((model.getCurrentHero().getBody().getPosition().x<-17)
				&&(model.getCurrentHero().getBody().getPosition().y<3)
				&&(model.getCurrentHero().getBody().getPosition().y>-9))
			if(currentMessage==null)currentMessage=msgHelp1;
		
		// The first hint is cleared once the knight's box is the Jumper at index 1.
		if(knight.getBox()==arrListWBox.get(1))//next Jumper
			if(currentMessage==msgHelp1) currentMessage=null;
		
		if((model.getCurrentHero().getBody().getPosition().y>3)
				&&(model.getCurrentHero().getBody().getPosition().x<-7)
				&&(model.getCurrentHero().getBody().getPosition().x>-17))
			if(currentMessage==null)currentMessage=msgHelp2;
		
		if(arrListDoor.get(3).isOpen())
			if(currentMessage==msgHelp2)currentMessage=null;
		
		// playDialog1 is called on every poll until d1Wasplayed is set, once the GameScreen is the
		// active screen.
		if((Controller.getInstance().getScreen()==GameScreen.getInstance())&&(!d1Wasplayed))
		{
			playDialog1();
		}
		
		// This runs again on every poll while the lock is open, so a new region is built and
		// assigned each time.
		if(arrListDoor.get(3).isOpen())
		{
			TextureRegion kristalRegion=new TextureRegion(textureBlock,500,0,200,131);
			this.kristal.setShining(true);
			arrListSprite.get(14).setRegion(kristalRegion);
		}
		
		for(Hero mem: model.getTeamArr())
		{
			// The isDied check makes die and the two setAwake calls run once per hero, not once
			// per poll.
			if((mem.getDownBody().getPosition().y<-30)&&(!mem.isDied()))
			{
				mem.die();
				mem.getBody().setAwake(false);
				mem.getDownBody().setAwake(false);
			}
		}
		
		// The bullet is out of play when it lies beyond 34 units in x or 30 units in y from the
		// origin.
		if ( (wizard.getBullet().getBullet().getPosition().y<-30) || (wizard.getBullet().getBullet().getPosition().y>30) 
				|| (wizard.getBullet().getBullet().getPosition().x>34) || (wizard.getBullet().getBullet().getPosition().x<-34))
		{
			GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
			model.camera_Fly=true;
			wizard.getBullet().setFlying(false);
			// A sensor fixture takes no part in collision response, so the parked bullet cannot
			// push other bodies.
			wizard.getBullet().getFixtureBullet().setSensor(true);
			wizard.getBullet().setVelocity(new Vector2(0,0));
			// The bullet is parked at (0, 25), inside the bounds (25 < 30), so this reset does not
			// fire again on the next poll.
			wizard.getBullet().getBullet().setTransform(new Vector2(0,25),0);
		}
	}
	
	public void playDialog1()
	{
		if(currentMessage==null)
		{
			currentMessage=msgD1_1;
			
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
		}
		else if(currentMessage==msgD1_1)currentMessage=msgD1_2;
		else if(currentMessage==msgD1_2)currentMessage=msgD1_3;
		else if(currentMessage==msgD1_3)currentMessage=msgD1_4;
		else if(currentMessage==msgD1_4)currentMessage=msgD1_5;
		else if(currentMessage==msgD1_5)currentMessage=msgD1_6;
		else if(currentMessage==msgD1_6)currentMessage=msgD1_7;
		else if(currentMessage==msgD1_7) 
		{
			currentMessage=null;
			GameState.setGameStoped(false);
			setPlayDialog(false);
			
			d1Wasplayed=true;
		}
	}
	
	

	@Override
	public Texture getBackground() {return background;}
	
	@Override
	public Texture getForeground(){return foreground;}

	
	@Override
	public Model getModel() {return model;}
	@Override
	public ArrayList<Sprite> getArrListSprite() {return arrListSprite;}

	
	@Override
	public String toString() {return "12";}

	/**
	 * Always returns the thief, independent of model.getCurrentHero(), which detectEvent uses.
	 */
	@Override
	public Hero getCurrentHero() {return thief;	}

	@Override
	public HandPointer getHandPointer() { return handPointer;}
}
