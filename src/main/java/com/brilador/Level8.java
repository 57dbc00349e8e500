/*
 * Builds and runs one Box2D level. createWorld makes the world, the static ground from a fixture
 * atlas, the three heroes and every interactive object, and detectEvent is then polled to drive
 * scripted events. Objects live in the inherited lists, and detectEvent and getArrListSprite reach
 * them by list index, so the order of the adds in CreateInterractive is part of the contract. Two
 * planks hinge on the level body and are held at their far ends by round boxes. The wizard's
 * bullet or the current hero's position destroys those joints so the boxes and planks drop, two
 * open doors set lifts moving, and a six-line dialogue pauses the game once.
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

/**
 * Level data is built in createWorld, not in the constructor; the constructor only fetches
 * textures and the model singleton.
 */
public class Level8 extends Level {
    private FixtureAtlas atlas_static_ground;

    private Knight knight;
    private Thief thief;
    private Wizard wizard;

    Texture textureDwarf;
    Texture background;
    private float timeAnimation = 0;

    /**
     * The single message slot read through getCurrentMessage; the dialogue and the hint both use
     * it and are told apart by reference comparison.
     */
    private Message currentMessage;
    private Message msgHelp1;
    private Message msgD1_1, msgD1_2, msgD1_3, msgD1_4, msgD1_5, msgD1_6;
    private TextureRegion quotereg1, quotereg3;
    private boolean d1Wasplayed = false;
    private Body bodyLevel;
    /**
     * Each joint is set to null right after it is destroyed, and detectEvent tests these for null.
     * destructJoint and destructJoint2 pin the round boxes to the level body; destructJoint3 and
     * destructJoint4 join those boxes to plank1 and plank2.
     */
    private Joint destructJoint, destructJoint2, destructJoint3, destructJoint4;
    /**
     * Each plank's box has its corner at the body origin, which is why the plank sprites use
     * origin (0, 0) and copy the body position directly.
     */
    private Body plank1, plank2;
    private Exit exit;
    private World world;

    private Texture foreground;
    private TextureRegion helpReg;

    private Model model;

    public Level8() {
        super();
        // AssetManager.get throws if the file is not yet loaded, so these textures must be loaded
        // before the level is constructed.
        textureDwarf = Controller.getManager().get("SpriteDwarf.png", Texture.class);
        background = Controller.getManager().get("backDwarfs.png", Texture.class);
        model = Model.getInstance();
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
        Vector2 gravity = new Vector2(0, -15f);
        // The second argument lets resting bodies sleep; the two round boxes later opt out of
        // this.
        world = new World(gravity, true);

        exit = new Exit(world,
                new Vector2(12.5f, 12.2f),
                new TextureRegion(textureBlock, 200, 131, 100, 131));

        quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
        quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);
        helpReg = new TextureRegion(textureMessage, 0, 0, 450, 100);

        foreground = Controller.getManager().get("lvl8/fore.png", Texture.class);
        // Must run before CreateInterractive, which uses bodyLevel as the fixed side of the bridge
        // joints.
        CreateGraund();

        thief = new Thief(world, 23.0f, -23.0f);
        wizard = new Wizard(world, 25.0f, -23.0f);
        knight = new Knight(world, 27.0f, -23.0f);

        CreateInterractive();
        // The byte has its low seven bits set and its top bit clear.
        setFlagButton((byte) 0b01111111);

        currentMessage = null;

        return world;
    }

    private void CreateInterractive() {
        arrListBullet.add(wizard.getBullet());

        // Each Ladder is added and then built through get with the same index, so the indices must
        // follow the add order.
        arrListLadder.add(new Ladder(world, new Vector2(-27.5f, -15f), 8f));
        arrListLadder.get(0).createLadder();
        arrListLadder.add(new Ladder(world, new Vector2(27, -0.8f), 12f));
        arrListLadder.get(1).createLadder();
        arrListLadder.add(new Ladder(world, new Vector2(-27.0f, 7.2f), 4f));
        arrListLadder.get(2).createLadder();

        TextureRegion lock = new TextureRegion(textureDoor, 400, 0, 200, 262);

        arrListDoor.add(new LockedDoor(world, new Vector2(-23.0f, 10.6f), 4, false, lock));

        // This shape is reused: first as the trapezoid for the first WBox, then reset to a
        // rectangle for the wood box, and disposed only after that last use.
        PolygonShape shape = new PolygonShape();
        Vector2[] vertices = new Vector2[4];
        vertices[0] = new Vector2(1.1f, 0.1f);
        vertices[1] = new Vector2(4.9f, 0.1f);
        vertices[2] = new Vector2(5.9f, 3.0f);
        vertices[3] = new Vector2(0.1f, 3.0f);
        shape.set(vertices);

        arrListWBox.add(new WBox(world, new Vector2(-24.0f, -14f),
                3.0f, 2f, shape, new TextureRegion(textureBlock,
                300, 131, 200, 131), 0.5f));

        arrListWBox.get(0).getBody().setAngularDamping(10);

        // Under Box2D filtering, fixtures that share a positive group index always collide with
        // each other; other pairs need category and mask to match both ways. Mask 0x00F7 takes
        // every low-byte category except 0x0008.
        Filter filter = new Filter();
        filter.groupIndex = 3;
        filter.categoryBits = 0x0004;
        filter.maskBits = 0x00F7;
        arrListWBox.get(0).getBody().getFixtureList().get(0).setFilterData(filter);

        //add lift
        arrListWBox.add(new Lift(world, new Vector2(-1.0f, -25.0f),
                new TextureRegion(textureBlock, 700, 131, 100, 131)));
        // The lifts are boxes 1 and 2. detectEvent starts lift 1 sideways when door 1 opens and
        // lift 2 upward when door 2 opens.
        arrListWBox.add(new Lift(world, new Vector2(-2.0f, -7.2f),
                new TextureRegion(textureBlock, 700, 131, 100, 131)));
        //add door
        TextureRegion door = new TextureRegion(textureDoor, 600, 131, 200, 131);
        // Doors 1 and 2 gate the lifts, and their open state also drives sprite animations 0 and 1
        // in getArrListSprite.
        arrListDoor.add(new LockedDoor(world, new Vector2(19.0f, -23.5f), 1.0f, true, door));
        arrListDoor.add(new LockedDoor(world, new Vector2(-10.0f, 11.0f), 1.0f, true, door));

        //add sprite
        Sprite sprite = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
        // Sprite 0 stands by door 1 and sprite 1 by door 2; each is animated only while its door
        // is open.
        sprite.setPosition(18.5f, -24.0f);
        sprite.setSize(3.75f, 3.9f);
        arrListSprite.add(sprite);

        Sprite sprite1 = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
        sprite1.setPosition(-10.5f, 10.4f);
        sprite1.setSize(3.75f, 3.9f);
        arrListSprite.add(sprite1);

        TextureRegion dwarf = new TextureRegion(textureDwarf, 0, 0, 800, 262);

        // The dwarves in each group share the same last two constructor arguments.
        arrListMob.add(new Dwarf(world, 0, -5.0f, dwarf, 5.0f, -30.0f));
        arrListMob.add(new Dwarf(world, -2.5f, -5.0f, dwarf, 5.0f, -30.0f));
        arrListMob.add(new Dwarf(world, -5, -5.0f, dwarf, 5.0f, -30.0f));
        arrListMob.add(new Dwarf(world, -7.5f, -5.0f, dwarf, 5.0f, -30.0f));
        arrListMob.add(new Dwarf(world, -10, -5.0f, dwarf, 5.0f, -30.0f));

        arrListMob.add(new Dwarf(world, -22.5f, -5.0f, dwarf, -12.0f, -30.0f));
        arrListMob.add(new Dwarf(world, -23.5f, -5.0f, dwarf, -12.0f, -30.0f));
        arrListMob.add(new Dwarf(world, -24.5f, -5.0f, dwarf, -12.0f, -30.0f));

        arrListMob.add(new Dwarf(world, 10.5f, -5.0f, dwarf, 19.0f, -30.0f));
        arrListMob.add(new Dwarf(world, 13.0f, -5.0f, dwarf, 19.0f, -30.0f));
        arrListMob.add(new Dwarf(world, 15.5f, -5.0f, dwarf, 19.0f, -7.0f));
        arrListMob.add(new Dwarf(world, 11.5f, -5.0f, dwarf, 19.0f, -7.0f));
        arrListMob.add(new Dwarf(world, 14.5f, -5.0f, dwarf, 19.0f, -7.0f));

        arrListMob.add(new Dwarf(world, 17.0f, 21.0f, dwarf, 30f, 12.0f));
        arrListMob.add(new Dwarf(world, 19.5f, 21.0f, dwarf, 30f, 12.0f));
        arrListMob.add(new Dwarf(world, 21.5f, 21.0f, dwarf, 30f, 12.0f));
        arrListMob.add(new Dwarf(world, 23.5f, 21.0f, dwarf, 30f, 12.0f));

        arrListMob.add(new Dwarf(world, -21.5f, 21.0f, dwarf, -7f, -25.0f));
        arrListMob.add(new Dwarf(world, -10.5f, 21.0f, dwarf, -7f, -25.0f));

        //add woodBox
        shape.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0);
        // This is box 3. The shape is now a 3 by 1.4 rectangle with its corner at the body origin.
        arrListWBox.add(new WBox(world, new Vector2(21.0f, -5f),
                1.5f, 0.7f,
                shape, new TextureRegion(textureBlock, 100, 131, 100, 131), 5f));
        shape.dispose();

        arrListWBox.get(3).getBox().setAngularDamping(10);

        Filter filter1 = new Filter();
        // A negative group index means fixtures in group -1 never collide with each other. Mask
        // 0x00D3 accepts categories 0x01, 0x02, 0x10, 0x40 and 0x80.
        filter1.groupIndex = -1;
        filter1.categoryBits = 0x0002;
        filter1.maskBits = 0x00D3;
        arrListWBox.get(3).getBox().getFixtureList().get(0).setFilterData(filter1);
        //Add Condition Box
        CircleShape c_shape = new CircleShape();
        // One circle shape and one filter serve both round boxes 4 and 5, and the shape is
        // disposed only after box 5 is created.
        c_shape.setRadius(1.35f);
        Filter filter2 = new Filter();
        filter2.groupIndex = 3;
        filter2.categoryBits = 0x0004;
        filter2.maskBits = 0x00F7;

        // Box 4 gets a null polygon shape; its circle is handed in with setC_shape before
        // createBox is called.
        arrListWBox.add(new WBox(world, new Vector2(-15.35f, -15f),
                0f, 1.2f, null,
                new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(4).setC_shape(c_shape);
        arrListWBox.get(4).createBox();
        arrListWBox.get(4).getBox().getFixtureList().get(0).setFilterData(filter2);
        arrListWBox.get(4).getBox().setAngularDamping(20);
        // With sleeping turned off, the world keeps simulating this box even while it rests.
        arrListWBox.get(4).getBox().setSleepingAllowed(false);
        // The sensor fixture is removed, which leaves the filtered circle fixture as the box's
        // collision.
        arrListWBox.get(4).getBody().destroyFixture(arrListWBox.get(4).getFixtureSensor());

        arrListWBox.add(new WBox(world, new Vector2(13.35f, -15.5f),
                0f, 1.2f, null,
                new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(5).setC_shape(c_shape);
        arrListWBox.get(5).createBox();
        c_shape.dispose();
        arrListWBox.get(5).getBox().getFixtureList().get(0).setFilterData(filter2);
        arrListWBox.get(5).getBox().setSleepingAllowed(false);
        arrListWBox.get(5).getBox().setAngularDamping(20);
        arrListWBox.get(5).getBody().destroyFixture(arrListWBox.get(5).getFixtureSensor());

        //Add bridge
        BodyDef bd;
        FixtureDef fd = new FixtureDef();
        PolygonShape shape1 = new PolygonShape();
        shape1.setAsBox(2.4f, 0.25f, new Vector2(2.4f, 0.25f), 0);
        fd.shape = shape1;
        // The very high density makes each plank far heavier than anything that lands on it.
        fd.density = 10000f;
        fd.friction = 0.2f;

        // Joint definition shared by the plank joints
        RevoluteJointDef jd = new RevoluteJointDef();
        jd.collideConnected = false;

        bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(-9.0f, -15.0f);
        plank1 = world.createBody(bd);
        plank1.createFixture(fd);
        // Turning plank1 by pi flips its corner-anchored box. It then spans from the hinge at x -9
        // leftward to x -13.8 and down to y -15.5, reaching the round box anchored at x -14.
        plank1.setTransform(plank1.getPosition(), MathUtils.PI);

        plank1.setAngularDamping(0.0f);
        Vector2 anchor = new Vector2(-9.0f, -15.0f);
        // plank1 hinges on the level body at its origin corner, so it can swing down once its far
        // end is released.
        jd.initialize(bodyLevel, plank1, anchor);
        world.createJoint(jd);

        bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(7.0f, -15.5f);
        plank2 = world.createBody(bd);
        plank2.createFixture(fd);
        shape1.dispose();
        // plank2 keeps angle 0, so it spans from its hinge at x 7 rightward to x 11.8, next to the
        // round box anchored at x 12.
        plank2.setTransform(plank2.getPosition(), 0);

        plank1.setAngularDamping(0.0f);
        anchor = new Vector2(7.0f, -15.5f);
        jd.initialize(plank2, bodyLevel, anchor);
        world.createJoint(jd);

        anchor = new Vector2(-14.0f, -15.0f);
        // destructJoint3 ties plank1's far end to box 4, and destructJoint4 below does the same
        // for plank2 and box 5.
        jd.initialize(plank1, arrListWBox.get(4).getBox(), anchor);

        destructJoint3 = world.createJoint(jd);

        anchor = new Vector2(12.0f, -15.5f);
        jd.initialize(plank2, arrListWBox.get(5).getBox(), anchor);

        destructJoint4 = world.createJoint(jd);

        anchor = new Vector2(-14.0f, -15.0f);
        // destructJoint and destructJoint2 pin boxes 4 and 5 to the level body at those same
        // points, so each plank is held at both ends until these joints are destroyed.
        jd.initialize(bodyLevel, arrListWBox.get(4).getBox(), anchor);

        destructJoint = world.createJoint(jd);

        anchor = new Vector2(12f, -15.5f);
        jd.initialize(bodyLevel, arrListWBox.get(5).getBox(), anchor);
        destructJoint2 = world.createJoint(jd);

        //Add PlanKS
        Sprite sprite2 = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
        // Origin (0, 0) makes the sprite rotate about its corner, matching the plank body's
        // origin; getArrListSprite copies the position and angle every frame.
        sprite2.setOrigin(0, 0);

        sprite2.setPosition(plank1.getPosition().x, plank1.getPosition().y);
        sprite2.setSize(6.25f, 4.09f);
        arrListSprite.add(sprite2);

        Sprite sprite3 = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
        sprite3.setOrigin(0, 0);

        sprite3.setPosition(plank2.getPosition().x, plank2.getPosition().y);
        sprite3.setSize(6.25f, 4.09f);
        arrListSprite.add(sprite3);

        // Language defaults to English. A string from getDd().getString(1) that contains "ru"
        // selects the Russian texts, and any other value selects the English ones.
        String language = "en";
        if (Controller.getInstance().getDd() != null) {
            language = Controller.getInstance().getDd().getString(1);
        }
        if (language.contains("ru")) {
            msgHelp1 = new Message("В пещере можно найти потайные ходы",
                    new Vector2(-25.0f, -19.0f), new Vector2(-23.0f, -17.0f),
                    helpReg, 16f, 3.125f, font1, false);
            msgD1_1 = new Message("Что это за гул?", new Vector2(20.05f, -21.05f),
                    new Vector2(22.0f, -18.35f), quotereg1, 7.03125f, 3.125f, font2, false);
            msgD1_2 = new Message("      Толпа гномов,\nдырку им в карман...",
                    new Vector2(22.8f, -19.4f), new Vector2(24.2f, -17.3f),
                    quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_3 = new Message("Может, поищем другой путь?",
                    new Vector2(19.8f, -20.95f), new Vector2(20.1f, -18.25f),
                    quotereg1, 7.03125f, 3.125f, font2, false);
            msgD1_4 = new Message("И будем вечно блуждать\n   по этим подземельям.",
                    new Vector2(24.75f, -19.45f), new Vector2(25.45f, -17.4f),
                    quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_5 = new Message("Прошмыгнем у них под носом,\n     они ничего и не заметят.",
                    new Vector2(22.7f, -19.3f), new Vector2(22.9f, -17.45f),
                    quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_6 = new Message(" Или наполним эти норы\n    рыжими кроликами.",
                    new Vector2(24.65f, -19.35f), new Vector2(25.35f, -17.35f),
                    quotereg3, 7.03125f, 3.125f, font2, true);
        } else {
            // Both branches must assign all seven messages, because playDialog1 and detectEvent
            // compare currentMessage against them by reference.
            msgHelp1 = new Message("It is possible to find secret passages in the cave", new Vector2(-25.0f, -19.0f), new Vector2(-23.0f, -17.0f), helpReg, 20f, 3.125f, font1, false);
            msgD1_1 = new Message("What's that hum?", new Vector2(20.05f, -21.05f), new Vector2(22.0f, -18.35f), quotereg1, 7.03125f, 3.125f, font2, false);
            msgD1_2 = new Message("    Bunch of dwarves,\n hole in their pockets...", new Vector2(22.8f, -19.4f), new Vector2(23.95f, -17.3f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_3 = new Message("Maybe we should look\n  for some other way?", new Vector2(20.8f, -19.7f), new Vector2(21.85f, -17.7f), quotereg3, 7.03125f, 3.125f, font2, false);
            msgD1_4 = new Message("And shall be forever\n wandering through\n       these caves.", new Vector2(24.75f, -19.45f), new Vector2(26.1f, -17.15f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_5 = new Message("         Let's sneak right\n       under their noses,\n they won't notice a thing.", new Vector2(22.7f, -19.3f), new Vector2(23.35f, -16.85f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_6 = new Message("   Or fill these holes\n with roasted rabbits.", new Vector2(24.65f, -19.35f), new Vector2(25.85f, -17.25f), quotereg3, 7.03125f, 3.125f, font2, true);
        }

    }

    private void CreateGraund() {
        atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl8/lvl.bin"));

        // add run ground
        BodyDef lvlBodyDef = new BodyDef();
        lvlBodyDef.type = BodyDef.BodyType.StaticBody;
        // The static body is offset by half the physical world size in each axis before fixtures
        // are built on it at the full world size.
        lvlBodyDef.position.x = -getPhisWorldWidth() / 2f;
        lvlBodyDef.position.y = -getPhisWorldHeight() / 2f;

        bodyLevel = world.createBody(lvlBodyDef);
        atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
        bodyLevel.resetMassData();


        PolygonShape shapeLevel = new PolygonShape();

        // This is a 132-wide, 0.5-high strip. With the body at (-66, -45) it spans x from -129.6
        // to 2.4 at y -45 to -44.5, below the y -30 line where detectEvent kills heroes.
        shapeLevel.setAsBox(66, 0.25f, new Vector2(2.4f, 0.25f), 0);

        lvlBodyDef.position.x = -66;
        lvlBodyDef.position.y = -45.f;

        Body downAge = world.createBody(lvlBodyDef);

        FixtureDef fd = new FixtureDef();
        fd.shape = shapeLevel;
        downAge.createFixture(fd);
        shapeLevel.dispose();

    }

    @Override
    public Message getCurrentMessage() {
        return currentMessage;
    }

    @Override
    public void detectEvent() {
        // Everything below runs only until isEventEnd reports true.
        if (!isEventEnd()) {

            // The dialogue runs only while the game screen is the active screen. playDialog1
            // advances one line per call, so each pass here moves it on until d1Wasplayed is set.
            if (Controller.getInstance().getScreen() == GameScreen.getInstance()) {
                if (!d1Wasplayed) {
                    playDialog1();
                }
            }
            // A resting bullet inside x -17..-7, y -23..-14, around plank1 and box 4, cuts plank1
            // loose from box 4. It also removes box 4's pin if the hero has not already done so.
            if (wizard.getBullet().getBullet().getPosition().x > -17.0f && wizard.getBullet().getBullet().getPosition().x < -7.0f
                    && wizard.getBullet().getBullet().getPosition().y > -23.0f && wizard.getBullet().getBullet().getPosition().y < -14.0f
                    && !wizard.getBullet().isFlying() && destructJoint3 != null) {
                // The sound plays only when it is not already playing and GameState.isMusic() is
                // true.
                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
                    SoundLoader.djoint.play();
                }
                world.destroyJoint(destructJoint3);
                // Nulling the field right after destroyJoint keeps later passes from destroying
                // the same joint again.
                destructJoint3 = null;

                if (destructJoint != null) {
                    world.destroyJoint(destructJoint);
                    destructJoint = null;
                }
            }

            // This mirrors the case above for plank2 and box 5, in the zone x 5..14.5, y -23..-15.
            if (wizard.getBullet().getBullet().getPosition().x > 5.0f && wizard.getBullet().getBullet().getPosition().x < 14.5f
                    && wizard.getBullet().getBullet().getPosition().y > -23.0f && wizard.getBullet().getBullet().getPosition().y < -15.0f
                    && !wizard.getBullet().isFlying() && destructJoint4 != null) {
                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
                    SoundLoader.djoint.play();
                }
                world.destroyJoint(destructJoint4);
                destructJoint4 = null;

                if (destructJoint2 != null) {
                    world.destroyJoint(destructJoint2);
                    destructJoint2 = null;
                }
            }

            // Once the current hero is left of x -4, box 4's pin is removed and the box is sent
            // down at 40 units per second. If destructJoint3 still exists, the box drags plank1's
            // end down with it. Every hero's lift is cleared.
            if (destructJoint != null && model.getCurrentHero().getBody().getPosition().x < -4) {
                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
                    SoundLoader.djoint.play();
                }
                world.destroyJoint(destructJoint);
                destructJoint = null;

                arrListWBox.get(4).getBox().setLinearVelocity(0, -40);
                knight.setLift(null);
                thief.setLift(null);
                wizard.setLift(null);
            }
            // Box 5 drops only when the hero is between x 2 and 4 and moving right; walking left
            // through that span does not trigger it.
            if (destructJoint2 != null &&
                    model.getCurrentHero().getBody().getPosition().x < 4 &&
                    model.getCurrentHero().getBody().getPosition().x > 2 &&
                    model.getCurrentHero().getBody().getLinearVelocity().x > 0.0f) {
                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic()) {
                    SoundLoader.djoint.play();
                }
                arrListWBox.get(5).getBox().setLinearVelocity(0, -40);
                world.destroyJoint(destructJoint2);
                destructJoint2 = null;
            }
            //lift1
            if (arrListDoor.get(1).isOpen()) {
                // A lift that stands still on its travel axis is started at speed 4 once its door
                // is open. It is started again the same way if its speed ever becomes exactly
                // zero.
                if (arrListWBox.get(1).getBox().getLinearVelocity().x == 0.0f)
                    arrListWBox.get(1).getBox().setLinearVelocity(4, 0);
            }
            //lift2
            if (arrListDoor.get(2).isOpen()) {
                if (arrListWBox.get(2).getBox().getLinearVelocity().y == 0.0f)
                    arrListWBox.get(2).getBox().setLinearVelocity(0, 4);
            }
            //lift1 update
            if (arrListDoor.get(1).isOpen()) {
                // This runs in the same pass as the start above, so a lift that has just started
                // is reshaped at once by updateFirstLift.
                if (arrListWBox.get(1).getBox().getLinearVelocity().x != 0.0f) updateFirstLift();
            }

            // lift2 update
            if (arrListDoor.get(2).isOpen()) {
                if (arrListWBox.get(2).getBox().getLinearVelocity().y != 0.0f) updateSecondLift();
            }
            //die
            for (Hero mem : model.getTeamArr()) {
                if (mem.getDownBody().getPosition().y < -30.0f && !mem.isDied()) {
                    mem.die();

                    mem.getBody().setAwake(false);
                    mem.getDownBody().setAwake(false);
                }
            }
            //msgHelp1
            if (model.getCurrentHero().getBody().getPosition().x < -19.0f &&
                    model.getCurrentHero().getBody().getPosition().y < -19.0f && currentMessage == null) {
                currentMessage = msgHelp1;
            }
            if ((model.getCurrentHero().getBody().getPosition().x > -19.0f ||
                    model.getCurrentHero().getBody().getPosition().y > -19.0f) && currentMessage == msgHelp1) {
                currentMessage = null;
            }
            //wizard bullet
            if (wizard.getBullet().getBullet().getPosition().y < -30.0f) {
                GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
                model.camera_Fly = true;

                wizard.getBullet().setFlying(false);
                wizard.getBullet().getFixtureBullet().setSensor(true);
                wizard.getBullet().setVelocity(new Vector2(0, 0));
                wizard.getBullet().getBullet().setTransform(new Vector2(0, 25), 0);
            }
        }
    }

    private void updateSecondLift() {
        // Lift 2 turns upward at y -20 or below and downward at y 19 or above, always at speed 4.
        // Between those limits its velocity is left as it is.
        if (arrListWBox.get(2).getBox().getPosition().y <= -20.0f) {
            arrListWBox.get(2).getBox().setLinearVelocity(0, 4);
        }
        if (arrListWBox.get(2).getBox().getPosition().y >= 19.0f) {
            arrListWBox.get(2).getBox().setLinearVelocity(0, -4);
        }
    }

    private void updateFirstLift() {
        // The speed factor is 2·sin(0.074x + 1.8). At x = -19 it is about 0.77 (speed about 3.1);
        // at x = -3.1 it peaks at 2 (speed 8); at x = 13 it is about 0.74 (speed about 3.0). Over
        // -19..13 the sine argument stays between 0 and pi, so the factor stays positive and only
        // the velocity's sign sets the direction.
        float accelerate = 2 * (float) Math.sin(arrListWBox.get(1).getBox().getPosition().x * 0.074f + 1.8f);
        // At either end the direction is forced: rightward at x -19 or less, leftward at x 13 or
        // more.
        if (arrListWBox.get(1).getBox().getPosition().x <= -19.0f) {

            arrListWBox.get(1).getBox().setLinearVelocity(4 * accelerate, 0);
        }
        if (arrListWBox.get(1).getBox().getPosition().x >= 13.0f) {

            arrListWBox.get(1).getBox().setLinearVelocity(-4 * accelerate, 0);
        }
        // Each pass then rescales the speed to the current position while keeping the current
        // direction.
        if (arrListWBox.get(1).getBox().getLinearVelocity().x > 0.0f) {
            arrListWBox.get(1).getBox().setLinearVelocity(4 * accelerate, 0);
        } else if (arrListWBox.get(1).getBox().getLinearVelocity().x < 0.0f) {
            arrListWBox.get(1).getBox().setLinearVelocity(-4 * accelerate, 0);
        }
    }

    public void playDialog1() {
        // Each call moves one step along null → msgD1_1 … msgD1_6 → null. Any other current
        // message, such as the hint, matches no branch, and the call does nothing.
        if (currentMessage == null) {
            currentMessage = msgD1_1;
            // The first step puts all three heroes on the same sprite frame and clears their
            // animation phases before the game is stopped.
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
            currentMessage = null;

            // The last step resumes the game and sets d1Wasplayed, so detectEvent never starts the
            // dialogue again.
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
        // timeAnimation accumulates frame time and is shared by both door sprites, so both advance
        // on the same tick.
        timeAnimation += Gdx.graphics.getDeltaTime();

        if (timeAnimation > 0.5f && arrListDoor.get(1).isOpen()) {
            // Frames step 120 pixels along x and wrap back to 120. Starting from 0 the sequence is
            // 0, 120, 240, then 120, 240 and so on, since 240 + 120 is not below 360.
            if (arrListSprite.get(0).getRegionX() + 120 < 360) {
                arrListSprite.get(0).setRegion(arrListSprite.get(0).getRegionX() + 120, 125, 120, 125);
            } else {
                arrListSprite.get(0).setRegion(120, 125, 120, 125);
            }
        }
        if (timeAnimation > 0.5f && arrListDoor.get(2).isOpen()) {
            if (arrListSprite.get(1).getRegionX() + 120 < 360) {
                arrListSprite.get(1).setRegion(arrListSprite.get(1).getRegionX() + 120, 125, 120, 125);
            } else {
                arrListSprite.get(1).setRegion(120, 125, 120, 125);
            }
        }

        // The timer is reset only after both sprites have been checked; without the reset, every
        // frame after the first half second would change the frames.
        if (timeAnimation > 0.5) timeAnimation = 0;

        arrListSprite.get(2).setPosition(plank1.getPosition().x, plank1.getPosition().y);
        // Box2D angles are in radians and Sprite rotation is in degrees. The planks are read back
        // here every frame so their sprites follow the physics.
        arrListSprite.get(2).setRotation(plank1.getAngle() * 180 / 3.1415f);

        arrListSprite.get(3).setPosition(plank2.getPosition().x, plank2.getPosition().y);
        arrListSprite.get(3).setRotation(plank2.getAngle() * 180 / 3.1415f);

        return arrListSprite;
}

    @Override
    public String toString() {
        return "9";
    }

    @Override
    public Hero getCurrentHero() {
        // This always returns the thief, whichever hero the model marks as current.
        return thief;
    }

    @Override
    public HandPointer getHandPointer() {
        // This level has no hand pointer, so callers receive null.
        return null;
    }
}
