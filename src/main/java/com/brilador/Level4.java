/*
 * Builds and runs one Box2D level. createWorld makes a world with downward gravity and loads the
 * ground outline from a binary fixture atlas. It then adds hinged drawbridges, a three-plank rope
 * bridge and a seesaw, followed by the three heroes, ladders, boxes, doors, MobHuman objects and a
 * seven-line dialog in Russian or English. When called, detectEvent breaks one stored joint per
 * door once that door opens, and steps the dialog while the game screen is shown. getArrListSprite
 * keeps bridge sprites on their bodies and changes animation frames every five seconds; it reads
 * sprites and boxes back by index, so the order in which createWorld adds them must be kept.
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

/**
 * Holds the world and the bodies this level builds; the three joint fields are the only handles to
 * the breakable hinges, and each becomes null once destroyed.
 */
public class Level4 extends Level{
    private World world;
    private Model model;
    private Texture foreground;

    private Thief thief;
    private Knight knight;
    private Wizard wizard;

    private Exit exit;

    /**
     * Becomes true after the seventh dialog line closes, which stops detectEvent from starting the
     * dialog again.
     */
    private boolean d1Wasplayed = false;
    /**
     * Null while no line is shown, otherwise one of the msgD1 messages; playDialog1 compares it by
     * reference to choose the next line.
     */
    private Message currentMessage;
    private Message msgD1_1, msgD1_2, msgD1_3, msgD1_4;
    private Message msgD1_5, msgD1_6, msgD1_7;

    /**
     * plank1 to plank3 form the rope bridge, plank4 is the upright post and plank5 the seesaw
     * board; their positions are copied to sprites on every getArrListSprite call.
     */
    private Body plank1, plank2, plank3, plank4, plank5;
    /**
     * Pins plank3 to the ground at x -6; destroying it when the first door opens lets the right
     * end of the rope bridge fall.
     */
    private Joint destructJoint;
    /**
     * Holds the triangular drawbridge to the ground and is destroyed when the second door opens.
     */
    private Joint destructJoint2;
    /**
     * Holds the wooden bridge at (23, 11) and is destroyed when the third door opens.
     */
    private Joint destructJoint3;
    private FixtureAtlas atlas_static_ground; // Load graphics
    private TextureRegion quotereg1;
    private TextureRegion quotereg3;

    /**
     * Seconds since the active sprites last changed frame, reset once it passes five.
     */
    private float timeAnimation = 0;

    /**
     * Only takes the shared Model; the world and all bodies are built later by createWorld.
     */
    public Level4() {
        this.model = Model.getInstance();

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
    public World createWorld() {
        // Negative y gravity of 15 pulls bodies down; the true argument lets resting bodies sleep.
        Vector2 gravity =new Vector2(0,-15);
        world = new World(gravity, true);

        exit = new Exit(world, new Vector2(27f,15.5f),  new TextureRegion(textureBlock, 200 ,0 ,100 ,131));
        quotereg1= new TextureRegion(textureMessage, 225, 100, 225, 100);
        quotereg3= new TextureRegion(textureMessage, 225, 300, 225, 100);

        // Read from the Controller's asset manager, so this asset must already be loaded when
        // createWorld runs.
        foreground = Controller.getManager().get("lvl4/fore.png", Texture.class);

        // The ground is built first, so its two WBoxes take indices 0 and 1 and its five bridge
        // sprites take indices 0 to 4; CreateGraund and getArrListSprite read them back by those
        // indices.
        CreateGraund();

        // The heroes must exist before CreateInterractive, which reads the wizard's bullet.
        thief = new Thief(world, -23f, 1f);
        wizard = new Wizard(world, -25f, 1f);
        knight = new Knight(world, -27, 1);

        CreateInterractive();
        setFlagButton((byte) 0b01111111);

        // No line is shown until detectEvent first calls playDialog1.
        currentMessage = null;

        return world;
    }

    private void CreateInterractive(){
        arrListBullet.add(wizard.getBullet());

        /*1-st entry*/
        arrListLadder.add(new Ladder(world,  new Vector2(21.4f, -11.2f), 8));
        /*2-nd entry*/
        arrListLadder.add(new Ladder(world, new Vector2( 7.5f, 2.8f), 8));

        // createLadder is called for each ladder only after both are in the list.
        for (int i = 0; i < arrListLadder.size(); i++) {
            arrListLadder.get(i).createLadder();
        }

        // An 80 by 500 pixel region drawn at 3.75 by 23.4375 units uses 0.046875 units per pixel
        // on both axes, keeping its shape; these two sprites land at indices 5 and 6 and are
        // neither moved nor animated.
        Sprite sp = new Sprite(new TextureRegion(passiveSprite, 160,0,80,500));
        sp.setPosition( 5.9f, -11.6f);
        sp.setSize(3.75f, 23.4375f);
        arrListSprite.add(sp);

        Sprite sp2 = new Sprite(new TextureRegion(passiveSprite, 160,0,80,500));
        sp2.setPosition( 19.7f, -25.6f);
        sp2.setSize(3.75f, 23.4375f);
        arrListSprite.add(sp2);

        PolygonShape boxShape = new PolygonShape();
        // Offsetting the centre by the half-size makes the 3 by 3 box span 0 to 3 on each axis, so
        // (-28, -20) is its lower-left corner; the shape is disposed once the box is built.
        boxShape.setAsBox(1.5f, 1.5f, new Vector2(1.5f, 1.5f), 0f);
        arrListWBox.add(new WBox( world, new Vector2( -28f, -20f), 1.5f, 1.5f, boxShape, new TextureRegion(textureBlock, 0 ,0,100,131),0.8f));
        boxShape.dispose();

        TextureRegion doorregion1 = new TextureRegion(textureDoor, 0 , 0 , 200 ,131);
        // Door order matters: detectEvent ties index 0 to the rope bridge pin, index 1 to the
        // drawbridge and index 2 to the wooden bridge, while the fourth door breaks no joint.
        arrListDoor.add(new LockedDoor(world, new Vector2(-4.9f, -0.5f), 0.3f, true, doorregion1));
        arrListDoor.add(new LockedDoor(world, new Vector2(-27.1f, 12.5f), 0.3f, true, doorregion1));
        arrListDoor.add(new LockedDoor(world, new Vector2(22.4f, 16f), 0.3f, true, doorregion1));

        TextureRegion doorregion2 = new TextureRegion(textureDoor, 200 , 0 , 200 ,131);
        arrListDoor.add(new LockedDoor(world, new Vector2(11f, -19.9f), 2f, false, doorregion2));

        TextureRegion humobreg = new TextureRegion(textureHumob, 0,0,800,262);

        arrListMob.add(new MobHuman(world, -24, -15, humobreg, -5, -29));
        arrListMob.add(new MobHuman(world, -15, -15, humobreg, -5, -29));

        arrListMob.add(new MobHuman(world, 21, -15, humobreg, 29, 11));
        arrListMob.add(new MobHuman(world, 21, 0, humobreg, 29, 5));

        // These 120 by 125 frames are added last, at index 7 and up, where getArrListSprite steps
        // them through the strip.
        Sprite sp3 = new Sprite(new TextureRegion(activeSprite, 0, 0,120,125));
        sp3.setPosition( 3.8f, -12.4f);
        sp3.setSize(3.75f, 3.9f);
        arrListSprite.add(sp3);

        Sprite sp4 = new Sprite(new TextureRegion(activeSprite, 0,0,120,125));
        sp4.setPosition(18.8f, 3.6f);
        sp4.setSize(3.75f, 3.9f);
        arrListSprite.add(sp4);


        /*messages*/
        String language = "en";
        // The language stays "en" unless the Controller supplies getDd; then its string at index 1
        // is used, and any value containing "ru" picks the Russian lines.
        if (Controller.getInstance().getDd()!=null) {
            language = Controller.getInstance().getDd().getString(1);
        }

        // Both branches build the same seven messages with equal size and font, differing only in
        // text and small shifts of the two position vectors; quotereg1 and quotereg3 pick two
        // regions of the message texture.
        if (language.contains("ru")) {
            /****русский****/
            msgD1_1 = new Message("         Ребята,\nчем вы займетесь\n     на свободе?", new Vector2(-25.34f, 2.19f),
                    new Vector2(-23.75f, 4.64f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_2 = new Message("               Примкну\nк бродячему балагану.", new Vector2(-23.15f, 1.9f),
                    new Vector2(-22.15f, 4.04f), quotereg3, 7.03125f, 3.125f, font2, true);

            msgD1_3 = new Message("Ты что артист?", new Vector2(-27.7f, 0.75f),
                    new Vector2(-25.9f, 3.45f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_4 = new Message("Я, так сказать, кукловод, \n    спектакли для детей.", new Vector2(-23.05f, 2.04f),
                    new Vector2(-22.35f, 4.04f), quotereg3, 7.03125f, 3.125f, font2, true);

            msgD1_5 = new Message("Невероятно.", new Vector2(-25.45f, 0.8f),
                    new Vector2(-23.25f, 3.45f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_6 = new Message("Ха, что ты скажешь,\n     когда узнаешь,\n       что я скрипач?", new Vector2(-27.25f, 2.19f),
                    new Vector2(-26.1f, 4.5f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_7 = new Message("Вы меня разыгрываете.", new Vector2(-25.65f, 0.9f),
                    new Vector2(-24.8f, 3.6f), quotereg1, 7.03125f, 3.125f, font2, true);
        }else{
        /****English****/
            msgD1_1 = new Message("   Guys, what are you\n         going to do\nonce we get out of this?", new Vector2(-25.34f, 2.19f),
                    new Vector2(-24.2f, 4.64f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_2 = new Message("I'll join traveling circus.", new Vector2(-23.15f, 1.9f),
                    new Vector2(-22f, 3.7f), quotereg3, 7.03125f, 3.125f, font2, true);

            msgD1_3 = new Message("You're an artist?", new Vector2(-27.7f, 0.75f),
                    new Vector2(-25.9f, 3.45f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_4 = new Message("Well, I'm a puppet master,\n            so to say.\n  Performances for kids.", new Vector2(-23.05f, 2.04f),
                    new Vector2(-22.2f, 4.34f), quotereg3, 7.03125f, 3.125f, font2, true);

            msgD1_5 = new Message("Incredible.", new Vector2(-25.45f, 0.8f),
                    new Vector2(-23.25f, 3.45f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_6 = new Message("Ha, what will you say,\n         if I tell you \n    I'm a violinist?", new Vector2(-27.25f, 2.7f),
                    new Vector2(-25.95f, 5f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_7 = new Message("You're kidding me.", new Vector2(-25.65f, 0.9f),
                    new Vector2(-24f, 3.6f), quotereg1, 7.03125f, 3.125f, font2, true);
        }
    }

    private void CreateGraund(){
        atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl4/lvl.bin"));
        //=========game world==========================================
        BodyDef lvlBodyDef = new BodyDef();
        lvlBodyDef.type = BodyDef.BodyType.StaticBody;
        // The static level body gets its origin at minus half the physics world width and height,
        // and the atlas fixtures are created at that full width and height.
        lvlBodyDef.position.x = - getPhisWorldWidth() / 2f;
        lvlBodyDef.position.y = - getPhisWorldHeight() / 2f;
        Body bodyLevel = world.createBody(lvlBodyDef);
        atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
        bodyLevel.resetMassData();

        /*создадим подъёмные мосты*/
        PolygonShape pshapeTr = new PolygonShape();
        Vector2[] vertices;
        vertices = new Vector2[3];
        vertices[0] = new Vector2(0f, 0f);
        vertices[1] = new Vector2(5f, 0f);
        // A right triangle 5 wide and 3.5 tall with its vertical side at x 5; the body origin is
        // its left corner.
        vertices[2] = new Vector2(5f, 3.5f);

        pshapeTr.set(vertices);

        arrListWBox.add(new WBox(world, new Vector2( -21,22),3f, 2f, pshapeTr, new TextureRegion(textureBlock, 300 ,0 , 200 ,131), 0.1f));

        //make joint to fixed bridge
        RevoluteJointDef rjd = new RevoluteJointDef();
        rjd.collideConnected = false;//connected bodies don't collide
        Vector2 anchor = new Vector2(-21,22);
        // Until destructJoint2 is destroyed the triangle can only swing about (-21, 22), and
        // angular damping 5 slows that swing.
        rjd.initialize(bodyLevel, arrListWBox.get(0).getBody(), anchor);
        destructJoint2 = world.createJoint(rjd);

        arrListWBox.get(0).getBody().setAngularDamping(5);

        // The same shape object is reshaped into a 3 by 1.4 box spanning 0 to 3 and 0 to 1.4 from
        // the body origin at (23, 9).
        pshapeTr.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0f); //create wooden bridge
        arrListWBox.add(new WBox(world, new Vector2( 23,9),1.5f, 0.7f, pshapeTr, new TextureRegion(textureBlock, 100 ,0 , 100 ,131), 0.1f));

        // The pivot is at y 11, above the box's top edge at 10.4, so the box hangs from it while
        // the joint exists.
        Vector2 anchor1 = new Vector2(23, 11);
        rjd.initialize(bodyLevel, arrListWBox.get(1).getBody(), anchor1);
        destructJoint3 = world.createJoint(rjd);

        arrListWBox.get(1).getBody().setAngularDamping(5);

        Filter filter = new Filter();
        // Box2D never lets fixtures sharing a negative group index collide with each other;
        // against other fixtures the category and mask bits decide.
        filter.groupIndex = -1;
        filter.categoryBits = 0x0002;
        filter.maskBits = 0x00D3;
        arrListWBox.get(1).getBox().getFixtureList().get(0).setFilterData(filter);

        /*создадим мосты*/
        pshapeTr.setAsBox(2.5f, 0.25f, new Vector2(2.5f,0.25f),0f);
        //create bridge fixture
        FixtureDef fixturerope = new FixtureDef();
        fixturerope.shape = pshapeTr;
        fixturerope.density = 100;
        fixturerope.friction = 0.2f;

        RevoluteJointDef jd = new RevoluteJointDef();
        jd.collideConnected = false;//connected bodies don't collide

        BodyDef plankBodyDef = new BodyDef();
        plankBodyDef.type = BodyDef.BodyType.DynamicBody;
        plankBodyDef.position.set(-21,-2);
        plank1 = world.createBody(plankBodyDef);
        plank1.createFixture(fixturerope);
        plank1.setAngularDamping(5);

        Vector2 anchor2 = new Vector2(-21,-2);
        // The left end of plank1 is pinned to the ground at (-21, -2).
        jd.initialize(bodyLevel , plank1, anchor2);
        world.createJoint(jd);

        BodyDef plankBodyDef2 = new BodyDef();
        plankBodyDef2.type = BodyDef.BodyType.DynamicBody;
        plankBodyDef2.position.set(-16,-2);
        plank2 = world.createBody(plankBodyDef2);
        plank2.createFixture(fixturerope);
        plank2.setAngularDamping(5);

        Vector2 anchor3 = new Vector2(-16,-2);
        // Each link sits on the shared end: x -16 joins plank1 to plank2 and x -11 joins plank2 to
        // plank3.
        jd.initialize(plank2, plank1, anchor3);
        world.createJoint(jd);

        BodyDef plankBodyDef3 = new BodyDef();
        plankBodyDef3.type = BodyDef.BodyType.DynamicBody;
        plankBodyDef3.position.set(-11,-2);
        plank3 = world.createBody(plankBodyDef3);
        plank3.createFixture(fixturerope);
        plank3.setAngularDamping(5);

        Vector2 anchor4 = new Vector2(-11,-2);
        jd.initialize(plank3, plank2, anchor4);
        world.createJoint(jd);

        // x -6 is plank3's right end, -11 plus 5; keeping this joint lets detectEvent drop that
        // end.
        Vector2 anchor5 = new Vector2(-6,-2);
        jd.initialize(plank3, bodyLevel, anchor5);
        destructJoint = world.createJoint(jd);

        BodyDef plankBodyDef4 = new BodyDef();
        plankBodyDef4.type = BodyDef.BodyType.StaticBody;
        plankBodyDef4.position.set(14,7);
        plank4 = world.createBody(plankBodyDef4);
        // The post is a 5 by 0.2 box; turning it by pi/2 about its origin stands it upright from
        // (14, 7) to (14, 12).
        pshapeTr.setAsBox(2.5f, 0.1f, new Vector2(2.5f,0.1f),0f);
        fixturerope.shape = pshapeTr;
        fixturerope.density = 100;
        fixturerope.friction = 1;
        plank4.createFixture(fixturerope);
        plank4.setAngularDamping(5);
        plank4.setTransform(plank4.getPosition(), (float) Math.PI/2);//повернём мост на 90 градусов
        Vector2 anchor6 = new Vector2(14, 7);
        jd.initialize(plank4 , bodyLevel , anchor6);
        world.createJoint(jd);

        BodyDef plankBodyDef5 = new BodyDef();
        plankBodyDef5.type = BodyDef.BodyType.DynamicBody;
        plankBodyDef5.position.set(9,12);
        plank5 = world.createBody(plankBodyDef5);
        // The 10 by 1 board spans x 9 to 19 from (9, 12), so the pivot at (14, 12) is its middle
        // and the post's top; the starting spin of 0.5 with light damping sets it rocking.
        pshapeTr.setAsBox(5f, 0.5f, new Vector2(5f,0.5f),0f);
        fixturerope.shape = pshapeTr;
        fixturerope.density = 100;
        fixturerope.friction = 1;
        plank5.createFixture(fixturerope);
        // The shared shape is disposed only after plank5, the last fixture made from it.
        pshapeTr.dispose();
        plank5.setAngularDamping(0.5f);
        plank5.setAngularVelocity(0.5f);
        Vector2 anchor7 = new Vector2(14, 12);
        jd.initialize(plank4 , plank5 ,anchor7 );
        world.createJoint(jd);

        // Bridge sprites go in plank order, indices 0 to 4; origin (0, 0) matches the body origin
        // at the plank's lower-left, so sprite and body rotate about the same point; 200 by 131
        // pixels at 0.03125 units per pixel gives 6.25 by 4.09.
        Sprite sp2 = new Sprite(new TextureRegion(textureBlock, 500 ,0 , 200 ,131));
        sp2.setOrigin(0,0);
        sp2.setPosition(plank1.getPosition().x, plank1.getPosition().y);
        sp2.setSize(6.25f, 4.09f);
        arrListSprite.add(sp2);

        Sprite sp3 = new Sprite(new TextureRegion(textureBlock, 500 ,0 , 200 ,131));
        sp3.setOrigin(0,0);
        sp3.setPosition(plank2.getPosition().x, plank2.getPosition().y);
        sp3.setSize(6.25f, 4.09f);
        arrListSprite.add(sp3);

        Sprite sp4 = new Sprite(new TextureRegion(textureBlock, 500 ,0 , 200 ,131));
        sp4.setOrigin(0,0);
        sp4.setPosition(plank3.getPosition().x, plank3.getPosition().y);
        sp4.setSize(6.25f, 4.09f);
        arrListSprite.add(sp4);

        Sprite sp5 = new Sprite(new TextureRegion(textureBlock, 500 ,0 , 200 ,131));
        sp5.setOrigin(0,0);
        sp5.setPosition(plank4.getPosition().x, plank4.getPosition().y);
        // plank4 is static, so its sprite is turned 90 degrees once here and never updated.
        sp5.setRotation(90);
        sp5.setSize(6.25f, 4.09f);
        arrListSprite.add(sp5);

        Sprite sp6 = new Sprite(new TextureRegion(textureBlock, 500 ,0 , 200 ,131));
        sp6.setOrigin(0,0);
        sp6.setPosition(plank5.getPosition().x, plank5.getPosition().y);
        // Twice the plank sprite size, matching the board's 10-unit length.
        sp6.setSize(12.5f, 8.1875f);
        arrListSprite.add(sp6);
    }

    @Override
    public Message getCurrentMessage() {
        return currentMessage;
    }

    @Override
    public void detectEvent() {

        // Nothing here runs once isEventEnd reports true.
        if (!isEventEnd()){
            // The null check lets each joint be destroyed only once; the sound starts only if it
            // is not already playing and music is on.
            if (arrListDoor.get(0).isOpen() && destructJoint != null){
                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
                    SoundLoader.djoint.play();

                world.destroyJoint(destructJoint);
                destructJoint = null;
            }

            if (arrListDoor.get(1).isOpen() && destructJoint2 != null){
                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
                    SoundLoader.djoint.play();
                world.destroyJoint(destructJoint2);
                destructJoint2 = null;
            }

            if (arrListDoor.get(2).isOpen() && destructJoint3 != null){
                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
                    SoundLoader.djoint.play();
                world.destroyJoint(destructJoint3);
                destructJoint3 = null;
            }

            // The dialog advances only while the GameScreen instance is the active screen and it
            // has not yet finished.
            if (Controller.getInstance().getScreen() == GameScreen.getInstance()) {
                if (!d1Wasplayed)
                    playDialog1();
            }
        }

    }

    /**
     * Each call advances one line. With no line shown it opens line one, sets each hero's sprite
     * to the region at (0, 131), clears both phase flags, stops the game and marks a dialog as
     * playing; after line seven it clears the message, resumes the game and sets d1Wasplayed.
     */
    public void playDialog1(){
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
            currentMessage = msgD1_4;
        } else if (currentMessage == msgD1_4) {

            currentMessage = msgD1_5;
        } else if (currentMessage == msgD1_5) {

            currentMessage = msgD1_6;
        } else if (currentMessage == msgD1_6) {

            currentMessage = msgD1_7;
        } else if (currentMessage == msgD1_7) {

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

        // The timer advances on every call, so the frame rate of the animation follows how often
        // this method runs.
        timeAnimation += Gdx.graphics.getDeltaTime();

        // Frames step right by 120 pixels; at x 1080, 1080 plus 120 is not below 1200, so the
        // frame returns to 0, giving ten frames.
        for(int i = 7; i < arrListSprite.size(); i++){ // animate active sprites
            if (timeAnimation > 5f){
                if (arrListSprite.get(i).getRegionX() + 120 < 1200)
                    arrListSprite.get(i).setRegion(arrListSprite.get(i).getRegionX() + 120,0, 120,125 );
                else
                    arrListSprite.get(i).setRegion(0, 0, 120, 125);
            }

        }

        // Resetting after the loop lets every active sprite change frame in the same call.
        if (timeAnimation > 5f){
            timeAnimation = 0;
        }


        arrListSprite.get(0).setPosition(plank1.getPosition().x, plank1.getPosition().y);
        // Radians become degrees through 180 over 3.1415; an angle of pi/2 gives about 90.0.
        arrListSprite.get(0).setRotation(plank1.getAngle() * 180f / 3.1415f);
        arrListSprite.get(1).setPosition(plank2.getPosition().x, plank2.getPosition().y);
        arrListSprite.get(1).setRotation(plank2.getAngle() * 180f / 3.1415f);
        arrListSprite.get(2).setPosition(plank3.getPosition().x, plank3.getPosition().y);
        arrListSprite.get(2).setRotation(plank3.getAngle() * 180f / 3.1415f);

        // Index 3 belongs to the static post and is left as set in CreateGraund.
        arrListSprite.get(4).setPosition(plank5.getPosition().x, plank5.getPosition().y);
        arrListSprite.get(4).setRotation(plank5.getAngle() * 180f / 3.1415f);

        return arrListSprite;
    }

    @Override
    public String toString() {
        return "5";
    }

    @Override
    public Hero getCurrentHero() {
       // The thief is always returned as the current hero.
       return thief;
    }

    @Override
    public HandPointer getHandPointer() {
        // This level has no hand pointer.
        return null;
    }
}
