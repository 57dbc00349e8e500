/*
 * Builds and runs one physics level: createWorld assembles a Box2D world with downward gravity of
 * 15, a static ground from a fixture atlas, three heroes, two doors, round blocks, a rock, a lift,
 * two dwarfs and a hinged three-plank gate, and detectEvent is then polled to drive scripted
 * behaviour. Shared state lives in the inherited lists arrListWBox, arrListDoor and arrListSprite,
 * and much of the logic reaches entries by fixed index, so CreateGraund must run before
 * CreateInterractive for those indices to line up. detectEvent plays an opening dialog once,
 * breaks the gate joint when the wizard's bullet lands near it, steers the lift along a slope,
 * kills heroes that fall too low and picks which help message to show. getArrListSprite keeps
 * plank sprites aligned with their bodies and animates the sprite added after them while the
 * second door is open.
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

public class Level6 extends Level {
    /**
     * Set once the opening dialog has run to its end; until then detectEvent keeps calling
     * playDialog1 and never shows the first help message.
     */
    private boolean d1Wasplayed = false;

    private Exit exit;
    private World world;

    private Texture background, foreground;
    Texture textureDwarf;

    //levels
    private FixtureAtlas atlas_static_ground;
    /**
     * Hinged gate: plank1 and plank2 hang from the ground at x 7 and 16.8, and plank3 spans
     * between their lower ends; getArrListSprite reads their transforms on every call.
     */
    private Body plank1, plank2, plank3;
    /**
     * destructJoint holds plank3 to plank2; it is set to null once destroyed, so detectEvent never
     * destroys it twice and the help logic can tell that the gate has dropped.
     */
    private Joint destructJoint, destructJoint2;

    private TextureRegion quotereg1, quotereg3, helpReg;

    //messages
    private Message msgHelp1, msgHelp2, msgHelp3;
    /**
     * Opening dialog lines, shown in order from msgD1_1 to msgD1_7 by playDialog1, which tells
     * them apart by reference comparison.
     */
    private Message msgD1_1, msgD1_2, msgD1_3, msgD1_4, msgD1_5, msgD1_6, msgD1_7;

    //hero
    private Thief thief;
    private Wizard wizard;
    private Knight knight;

    //gameelements
    private Message currentMessage;

    /**
     * Seconds accumulated since the last animation tick in getArrListSprite; reset to 0 once it
     * passes 0.5.
     */
    private float timeAnimation = 0;

    private Model model;

    /**
     * Fetches the dwarf sprite sheet and the background from the controller's manager at
     * construction; the physics objects are only made later, in createWorld.
     */
    public Level6() {
        super();
        textureDwarf = Controller.getManager().get("SpriteDwarf.png", Texture.class);
        background = Controller.getManager().get("backDwarfs.png", Texture.class);

        model = Model.getInstance();
    }

    @Override
    public Hero getCurrentHero() {
        // Returns the thief field regardless of which hero the model marks as current; detectEvent
        // asks model.getCurrentHero() instead.
        return thief;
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
    public HandPointer getHandPointer() {
        // This level has no hand pointer, so callers get null.
        return null;
    }

    /**
     * Creates Level
     */
    @Override
    public World createWorld() {
        // The second World argument lets resting bodies sleep, which is why the round blocks later
        // opt out with setSleepingAllowed(false).
        Vector2 gravity = new Vector2(0, -15.0f);
        world = new World(gravity, true);

        exit = new Exit(world, new Vector2(-26.5f, -21), new TextureRegion(textureBlock, 200, 131, 100, 131));

        quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
        quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);
        helpReg = new TextureRegion(textureMessage, 0, 0, 450, 100);

        foreground = Controller.getManager().get("lvl6/fore.png", Texture.class);

        // Ground must be built first: it adds round blocks 0 and 1 and plank sprites 0 to 2, and
        // CreateInterractive and detectEvent rely on later entries landing at index 2 onward in
        // arrListWBox and at index 3 in arrListSprite.
        CreateGraund();

        thief = new Thief(world, -23, 19);
        wizard = new Wizard(world, -25, 19);
        knight = new Knight(world, -27, 19);

        CreateInterractive();

        setFlagButton( (byte) 0b01111111);
        // Starts with no message, so the first playDialog1 call takes its null branch and opens
        // the dialog.
        currentMessage = null;

        return world;
    }

    /**
     * Creates Interractive elements of world
     */
    private void CreateInterractive() {
        arrListBullet.add(wizard.getBullet());

        // Becomes door index 0; detectEvent treats its opening as the end of the first help hint.
        arrListDoor.add(new LockedDoor(world, new Vector2(-10.8f, 8.2f), 4.0f, false, new TextureRegion(textureDoor, 400, 0, 200, 262)));

        // Trapezoid outline, wider at the top (x 0.1 to 5.9) than at the bottom (x 1.1 to 4.9),
        // used for the rock block at index 2.
        PolygonShape shapeW = new PolygonShape();
        Vector2[] vertices = new Vector2[4];
        vertices[0] = new Vector2(1.1f, 0.1f);
        vertices[1] = new Vector2(4.9f, 0.1f);
        vertices[2] = new Vector2(5.9f, 3);
        vertices[3] = new Vector2(0.1f, 3);
        shapeW.set(vertices);
        arrListWBox.add(new WBox(world, new Vector2(9, 21), 3.0f, 2.0f, shapeW, new TextureRegion(textureBlock, 300, 131, 200, 131), 0.5f));
        // Index 2 because CreateGraund already added blocks 0 and 1; the high angular damping
        // keeps the rock from spinning freely.
        arrListWBox.get(2).getBody().setAngularDamping(10.0f);
        // The lift becomes index 3, which detectEvent moves along a slope once door 1 opens.
        arrListWBox.add(new Lift(world, new Vector2(-8, -11.375f), new TextureRegion(textureBlock, 700, 131, 100, 131)));

        // Door index 1; its open state starts the lift in detectEvent and the sprite animation in
        // getArrListSprite.
        arrListDoor.add(new LockedDoor(world, new Vector2(10, -0.5f), 1.0f, true, new TextureRegion(textureDoor, 600, 131, 200, 131)));
        // Sprite index 3, after the three plank sprites; getArrListSprite steps its region x from
        // 120 onward while door 1 is open.
        Sprite sprite = new Sprite(new TextureRegion(activeSprite, 0, 125, 120, 125));
        sprite.setPosition(7, -1.7f);
        sprite.setSize(3.75f, 3.9f);
        arrListSprite.add(sprite);

        TextureRegion dwRegion = new TextureRegion(textureDwarf, 0, 0, 800, 262);
        arrListMob.add(new Dwarf(world, 13, 1, dwRegion, 22, 7));
        arrListMob.add(new Dwarf(world, 13, 17, dwRegion, 25, 1));
        // Reuses shapeW as a box from (0, 0) to (3, 1.4) in local space for block index 4, then
        // disposes it because no later block uses it.
        shapeW.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0.0f);
        arrListWBox.add(new WBox(world, new Vector2(-8.5f, -11.5f), 1.5f, 0.7f, shapeW, new TextureRegion(textureBlock, 100, 131, 100, 131), 5.0f));
        shapeW.dispose();
        arrListWBox.get(4).getBox().setAngularDamping(0.5f);
        // Filter for block 4: its mask 0x00D3 lacks bit 0x0004, the category of the round blocks,
        // so Box2D never lets it collide with them; the negative group also keeps it from touching
        // any other fixture in group -1.
        Filter fl = new Filter();
        fl.groupIndex = -1;
        fl.categoryBits = 0x0002;
        fl.maskBits = (short) 0x00D3;
        arrListWBox.get(4).getBox().getFixtureList().get(0).setFilterData(fl);

        // One circle of radius 1.35 is shared by round blocks 5 to 8 and is disposed only after
        // the last of them has called createBox.
        CircleShape c_shape = new CircleShape();
        c_shape.setRadius(1.35f);

        // Round blocks pass a null polygon and receive their circle through setC_shape, which has
        // to happen before createBox builds the body.
        arrListWBox.add(new WBox(world, new Vector2(-15, 18), 0.0f, 1.2f, null, new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(5).setC_shape(c_shape);
        arrListWBox.get(5).createBox();
        // Same filter as the ground's round blocks: the shared positive group 3 makes them always
        // collide with each other, and mask 0x00F7 leaves out bit 0x0008.
        Filter fl1 = new Filter();
        fl1.groupIndex = 3;
        fl1.categoryBits = 0x0004;
        fl1.maskBits = (short) 0x00F7;
        arrListWBox.get(5).getBox().getFixtureList().get(0).setFilterData(fl1);
        // Disabling sleep means the world never puts these blocks to rest, so they keep reacting
        // to contacts after settling.
        arrListWBox.get(5).getBox().setSleepingAllowed(false);

        arrListWBox.add(new WBox(world, new Vector2(-15, 21), 0.0f, 1.2f, null, new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(6).setC_shape(c_shape);
        arrListWBox.get(6).createBox();
        arrListWBox.get(6).getBox().getFixtureList().get(0).setFilterData(fl1);
        arrListWBox.get(6).getBox().setSleepingAllowed(false);

        arrListWBox.add(new WBox(world, new Vector2(-17, 23), 0.0f, 1.2f, null, new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(7).setC_shape(c_shape);
        arrListWBox.get(7).createBox();
        arrListWBox.get(7).getBox().getFixtureList().get(0).setFilterData(fl1);
        arrListWBox.get(7).getBox().setSleepingAllowed(false);

        arrListWBox.add(new WBox(world, new Vector2(-17, 23), 0.0f, 1.2f, null, new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(8).setC_shape(c_shape);
        arrListWBox.get(8).createBox();
        c_shape.dispose();
        arrListWBox.get(8).getBox().getFixtureList().get(0).setFilterData(fl1);
        arrListWBox.get(8).getBox().setSleepingAllowed(false);

        // Defaults to English; when getDd() is non-null, its getString(1) value picks the
        // language, and any value containing "ru" selects the Russian texts.
        String language = "en";
        if (Controller.getInstance().getDd() != null) {
            language = Controller.getInstance().getDd().getString(1);
        }
        if (language.contains("ru")) {
            // Help hints use font1, helpReg and false as the last argument, while dialog lines use
            // font2, the speech-bubble regions and true.
            msgHelp1 = new Message("Уорин поможет тебе разобрать завал", new Vector2(-25, 21), new Vector2(-23, 23), helpReg, 16, 3.125f, font1, false);
            msgHelp2 = new Message("Используй глыбу, в качестве моста через пропасти", new Vector2(13, 21), new Vector2(15, 23), helpReg, 19, 3.125f, font1, false);
            msgHelp3 = new Message("Эдрик может запускать механизмы", new Vector2(11, 5), new Vector2(13, 7), helpReg, 16, 3.125f, font1, false);

            msgD1_1 = new Message("Ну и где мы?", new Vector2(-23.45f, 16.4f), new Vector2(-21.2f, 19.09f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_2 =
                    new Message("Это я тебя хотела спросить.\n       Ты нас вел, умник.", new Vector2(-25.05f, 18.15f), new Vector2(-24.75f, 20.1f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_3 = new Message("Похоже на пещеру.", new Vector2(-27.5f, 16.6f), new Vector2(-26.0f, 19.35f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_4 = new Message("    Вел и вывел,\nзато теперь, мы\n   не в темнице.", new Vector2(-23.3f, 18.2f), new Vector2(-21.7f, 20.55f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_5 =
                    new Message("Может это пещера дракона,\n      набитая золотом…", new Vector2(-27.4f, 18.3f), new Vector2(-26.9f, 20.25f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_6 = new Message("  Или тайный ход,\nиз дворца короля?", new Vector2(-23.2f, 18.05f), new Vector2(-21.85f, 20.1f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_7 =
                    new Message("В общем, слушайте меня,\nклоуны! Теперь я решаю \n        куда мы идем.", new Vector2(-25.3f, 18.35f), new Vector2(-24.45f, 20.54f), quotereg3, 7.03125f,
                            3.125f, font2, true);

        } else {
            msgHelp1 = new Message("Warren will help you clean the cave-in", new Vector2(-25, 21), new Vector2(-23, 23), helpReg, 16, 3.125f, font1, false);
            msgHelp2 = new Message("Use lump of rock as a bridge to cross chasms", new Vector2(13, 21), new Vector2(15, 23), helpReg, 18, 3.125f, font1, false);
            msgHelp3 = new Message("Edric is able to start mechanisms", new Vector2(11, 5), new Vector2(13, 7), helpReg, 15, 3.125f, font1, false);

            msgD1_1 = new Message("So where are we?", new Vector2(-23.45f, 16.4f), new Vector2(-21.8f, 19.09f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_2 =
                    new Message("  I wanted to ask you\n the same. You led us,\n       smarty-pants.", new Vector2(-25.05f, 18.15f), new Vector2(-23.95f, 20.45f), quotereg3, 7.03125f, 3.125f,
                            font2, true);
            msgD1_3 = new Message("Looks like a cave.", new Vector2(-27.5f, 16.6f), new Vector2(-26.0f, 19.35f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_4 =
                    new Message("        I led and led out.\n       At least we're not\n in the dungeon anymore.",
                            new Vector2(-23.3f, 18.2f), new Vector2(-22.55f, 20.7f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_5 = new Message("Maybe it's a dragon's cave,\n            full of gold...", new Vector2(-27.4f, 18.3f), new Vector2(-26.9f, 20.25f), quotereg3, 7.03125f, 3.125f, font2,
                    true);
            msgD1_6 = new Message("  Or a secret passage\n from the royal palace?", new Vector2(-23.2f, 18.05f), new Vector2(-22.05f, 20.1f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_7 =
                    new Message("All right, now listen up,\n clowns! From now on\n I decide where to go.",
                            new Vector2(-25.3f, 18.35f), new Vector2(-24.3f, 20.67f), quotereg3, 7.03125f, 3.125f, font2, true);
        }

    }

    /**
     * Creates level's graund
     */
    private void CreateGraund() {
        // Ground fixtures come from the binary atlas lvl6/lvl.bin, keyed by "fore.png" and scaled
        // to the physical world width and height.
        atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl6/lvl.bin"));

        BodyDef lvlBodyDef = new BodyDef();
        lvlBodyDef.type = BodyDef.BodyType.StaticBody;

        // Places the static ground body at minus half the physical world size, so for example a 60
        // by 40 world puts it at (-30, -20).
        lvlBodyDef.position.x = -getPhisWorldWidth() / 2;
        lvlBodyDef.position.y = -getPhisWorldHeight() / 2;

        Body bodyLevel = world.createBody(lvlBodyDef);

        atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());

        bodyLevel.resetMassData();

        PolygonShape shapeLevel = new PolygonShape();
        // A thin static strip low in the level: half extents 66 by 0.25 centred at local (2.4,
        // 0.25), so with the body at (-66, -45) it covers x from -129.6 to 2.4 and y from -45 to
        // -44.5.
        shapeLevel.setAsBox( 66.0f, 0.25f, new Vector2(2.4f, 0.25f), 0.0f);
        lvlBodyDef.position.x = -66.0f;
        lvlBodyDef.position.y = -45.0f;
        Body downAge = world.createBody(lvlBodyDef);
        FixtureDef fd = new FixtureDef();
        fd.shape = shapeLevel;
        downAge.createFixture(fd);
        shapeLevel.dispose();

        // Tile1
        CircleShape c_shape = new CircleShape();
        c_shape.setRadius(1.35f);

        // Round blocks 0 and 1 get their indices here because they are the first entries added to
        // arrListWBox.
        arrListWBox.add(new WBox(world, new Vector2(-15, 17), 0.0f, 1.2f, null, new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(0).setC_shape(c_shape);
        arrListWBox.get(0).createBox();
        Filter fl = new Filter();
        fl.groupIndex = 3;
        fl.categoryBits = 0x0004;
        fl.maskBits = (short) 0x00F7;

        arrListWBox.get(0).getBox().getFixtureList().get(0).setFilterData(fl);

        arrListWBox.add(new WBox(world, new Vector2(-19, 17), 0.0f, 1.2f, null, new TextureRegion(textureBlock, 0, 131, 100, 131), 0.8f));
        arrListWBox.get(1).setC_shape(c_shape);
        arrListWBox.get(1).createBox();
        // The circle is disposed only after both blocks have called createBox with it.
        c_shape.dispose();

        arrListWBox.get(1).getBox().getFixtureList().get(0).setFilterData(fl);

        // Tile2
        shapeLevel = new PolygonShape();
        // Plank box from (0, 0) to (4.8, 0.5) in local space, so the body origin sits at one end,
        // which is where both the hinge and the sprite origin go.
        shapeLevel.setAsBox( 2.4f, 0.25f, new Vector2(2.4f, 0.25f), 0.0f);
        fd.shape = shapeLevel;
        // fd is shared by all three planks; density 5000 makes them heavy, and friction becomes
        // 1.0 only after plank1 and plank2 already have their fixtures, so only plank3 gets it.
        fd.density = 5000.0f;
        fd.friction = 0.2f;
        RevoluteJointDef jd = new RevoluteJointDef();
        // collideConnected stays false for every joint made from jd, so bodies linked by these
        // hinges do not collide with each other.
        jd.collideConnected = false;
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(7.0f, 23.0f);
        plank1 = world.createBody(bd);
        plank1.createFixture(fd);
        // Rotating by -PI/2 turns the local x axis downward, so plank1 hangs from y 23 to y 18.2,
        // where anchor2 later pins plank3.
        plank1.setTransform(plank1.getPosition(), -MathUtils.PI / 2);
        plank1.setAngularDamping(1.0f);
        Vector2 anchor = new Vector2(7.0f, 23.0f);
        // Hinges plank1 to the ground at its top end.
        jd.initialize(bodyLevel, plank1, anchor);
        world.createJoint(jd);

        BodyDef bd1 = new BodyDef();
        bd1.type = BodyDef.BodyType.DynamicBody;
        bd1.position.set(16.8f, 23.0f);
        plank2 = world.createBody(bd1);
        plank2.createFixture(fd);
        plank2.setTransform(plank2.getPosition(), -MathUtils.PI / 2);
        plank2.setAngularDamping(1.0f);
        Vector2 anchor1 = new Vector2(16.8f, 23.0f);
        // The body order is swapped compared with plank1, which only changes which body is A in
        // the joint; the hinge is still the top end at x 16.8.
        jd.initialize(plank2, bodyLevel, anchor1);
        world.createJoint(jd);

        BodyDef bd2 = new BodyDef();
        bd2.type = BodyDef.BodyType.DynamicBody;
        bd2.position.set(7.0f, 18.2f);
        plank3 = world.createBody(bd2);
        // plank3 spans local x 0 to 9.8, that is from x 7 to 16.8, exactly between the lower ends
        // of the two hanging planks; the shape is disposed after this last use.
        shapeLevel.setAsBox( 4.9f, 0.5f, new Vector2(4.9f, 0.5f), 0.0f);
        fd.shape = shapeLevel;
        fd.density = 5000.0f;
        fd.friction = 1.0f;
        plank3.createFixture(fd);
        shapeLevel.dispose();
        plank3.setAngularDamping(1.0f);
        Vector2 anchor2 = new Vector2(7.0f, 18.2f);
        // Pins plank3's left end to plank1's lower end; this joint is never destroyed, so plank3
        // swings from it once destructJoint breaks.
        jd.initialize(plank3, plank1, anchor2);
        world.createJoint(jd);

        // this joint is broken by the wizard's bullet in detectEvent
        Vector2 anchor3 = new Vector2(16.8f, 18.2f);
        jd.initialize(plank3, plank2, anchor3);
        destructJoint = world.createJoint(jd);

        Sprite sprite = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
        // Origin (0, 0) matches the body origin at the plank's end, so rotating the sprite by the
        // body angle turns it about the hinge.
        sprite.setOrigin(0, 0);
        sprite.setPosition(plank1.getPosition().x, plank1.getPosition().y);
        sprite.setSize(6.25f, 4.09f);
        arrListSprite.add(sprite);

        Sprite sprite1 = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
        sprite1.setOrigin(0, 0);
        sprite1.setPosition(plank2.getPosition().x, plank2.getPosition().y);
        sprite1.setSize(6.25f, 4.09f);
        arrListSprite.add(sprite1);

        Sprite sprite2 = new Sprite(new TextureRegion(textureBlock, 500, 131, 200, 131));
        sprite2.setOrigin(0, 0);
        sprite2.setPosition(plank3.getPosition().x, plank3.getPosition().y);
        // plank3's sprite is twice the size of the other two, as its plank is about twice as long.
        sprite2.setSize(12.50f, 8.1875f);
        arrListSprite.add(sprite2);

    }

    /**
     * Returns current level message
     */
    @Override
    public Message getCurrentMessage() {
        return currentMessage;
    }

    /**
     * Monitors events in game
     */
    @Override
    public void detectEvent() {
        // Everything in this method is skipped once isEventEnd() reports true.
        if (!isEventEnd()) {
            // Each call made while the game screen is shown and the dialog has not finished
            // advances playDialog1 by one step.
            if (Controller.getInstance().getScreen() == GameScreen.getInstance() && !d1Wasplayed) {
                playDialog1();
            }
            // Breaks the gate when the wizard's bullet has stopped inside x 8 to 19 above y 17,
            // around plank3 at x 7 to 16.8 and y 18.2; the null check keeps the same joint from
            // being destroyed twice.
            if (wizard.getBullet().getBullet().getPosition().x > 8 && wizard.getBullet().getBullet().getPosition().x < 19.0f && wizard.getBullet().getBullet().getPosition().y > 17.0f && !wizard.getBullet().isFlying() && destructJoint != null) {

                // The sound starts only if it is not already playing and the music setting is on.
                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
                    SoundLoader.djoint.play();
                world.destroyJoint(destructJoint);
                destructJoint = null;
            }
            if (wizard.getBullet().getBullet().getPosition().x > -7 && wizard.getBullet().getBullet().getPosition().x < -3 && wizard.getBullet().getBullet().getPosition().y < 0f && wizard.getBullet().getBullet().getPosition().y > -3 && !wizard.getBullet().isFlying() && destructJoint2 != null) {

                if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
                    SoundLoader.djoint.play();
                world.destroyJoint(destructJoint2);
                destructJoint2 = null;
            }
            // lift speed factor depends on its horizontal position
            float vl = 2.0f * (float) Math.sin(0.13 * arrListWBox.get(3).getBox().getPosition().x + 2.4);
            // Once door 1 is open, a lift with exactly zero vertical speed is kicked up and to the
            // right along the (4, 3.5) slope.
            if (arrListDoor.get(1).isOpen() && arrListWBox.get(3).getBox().getLinearVelocity().y == 0) {
                arrListWBox.get(3).getBox().setLinearVelocity(4 * 1, 3.5f * 1);
            }
            // Bounds reverse the lift: at or beyond x -15 or y -21 it heads up-right, and at or
            // beyond x 8 or y -1 it heads down-left; both checks need door 1 open.
            if ((arrListWBox.get(3).getBox().getPosition().x <= -15 || arrListWBox.get(3).getBox().getPosition().y <= -21) && arrListDoor.get(1).isOpen()) {
                arrListWBox.get(3).getBox().setLinearVelocity(4 * 1, 3.5f * 1);
            }
            if ((arrListWBox.get(3).getBox().getPosition().x >= 8 || arrListWBox.get(3).getBox().getPosition().y >= -1) && arrListDoor.get(1).isOpen()) {
                arrListWBox.get(3).getBox().setLinearVelocity(-4 * 1, -3.5f * 1);
            }
            // Keeps the direction given by the sign of the x speed but replaces the speed with (4,
            // 3.5) scaled by vl, so the bound branches above only set direction; moving right at x
            // = -8 gives about (7.8, 6.9).
            if (arrListWBox.get(3).getBox().getLinearVelocity().x > 0) {
                arrListWBox.get(3).getBox().setLinearVelocity(4 * vl, 3.5f * vl);
            } else {
                if (arrListWBox.get(3).getBox().getLinearVelocity().x < 0) {
                    arrListWBox.get(3).getBox().setLinearVelocity(-4 * vl, -3.5f * vl);
                }
            }

            // Heroes whose lower body falls below y -30 die once, since the isDied check prevents
            // repeat calls, and both of their bodies are put to sleep.
            for (Hero mem : model.getTeamArr()) {
                if (mem.getDownBody().getPosition().y < -30f && !mem.isDied()) {
                    mem.die();
                    mem.getBody().setAwake(false);
                    mem.getDownBody().setAwake(false);
                }
            }

            // msgHelp1 is forced on every call after the dialog while door 0 is shut, so no other
            // hint can appear until that door opens.
            if (d1Wasplayed && !arrListDoor.get(0).isOpen()) {
                currentMessage = msgHelp1;
            }
            if (arrListDoor.get(0).isOpen() && currentMessage == msgHelp1) {
                currentMessage = null;
            }
            // msgHelp2 appears once the gate joint is gone and nothing else is shown, and it is
            // cleared when the knight's box is rock block 2.
            if (destructJoint == null && currentMessage == null) {
                currentMessage = msgHelp2;
            }
            if (knight.getBox() == arrListWBox.get(2) && currentMessage == msgHelp2) {
                currentMessage = null;
            }
            // msgHelp3 appears when the current hero is left of x 17 and below y 5 with no message
            // showing, and it is cleared when door 1 opens.
            if (model.getCurrentHero().getBody().getPosition().x < 17 && model.getCurrentHero().getBody().getPosition().y < 5 && currentMessage == null) {
                currentMessage = msgHelp3;
            }
            if (arrListDoor.get(1).isOpen() && currentMessage == msgHelp3) {
                currentMessage = null;
            }
            // A bullet that falls below y -30 is reset: the camera flies back to the current hero,
            // and the bullet stops, becomes a sensor and is parked at (0, 25).
            if (wizard.getBullet().getBullet().getPosition().y < -30f) {
                GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
                model.camera_Fly = true;
                wizard.getBullet().setFlying(false);
                wizard.getBullet().getFixtureBullet().setSensor(true);
                wizard.getBullet().setVelocity(new Vector2(0, 0));
                wizard.getBullet().getBullet().setTransform(new Vector2(0, 25), 0);
            }
        }
    }

    /**
     * Monitors dialogus situations
     */
    public void playDialog1() {
        // Advances the dialog one line per call by comparing currentMessage with each dialog
        // field; if a help message or anything else is current, no branch matches and the call
        // does nothing.
        if (currentMessage == null) {
            currentMessage = msgD1_1;
            // On the first line all three heroes switch to the same sprite frame with their phase
            // flags cleared, and the game is paused for the dialog.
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
            // After the last line the game resumes, and d1Wasplayed stops detectEvent from calling
            // this method again.
            currentMessage = null;
            GameState.setGameStoped(false);
            setPlayDialog(false);

            d1Wasplayed = true;
        }

    }

    /**
     * Returns lvl's background
     */
    @Override
    public Texture getBackground() {
        return background;
    }

    /**
     * Returns lvl's fore
     */
    @Override
    public Texture getForeground() {
        return foreground;
    }

    /**
     * Returns model object
     */
    @Override
    public Model getModel() {
        return model;
    }

    /**
     * Updates sprite animation and plank sprite positions. Returns a list with sprites
     */
    @Override
    public ArrayList<Sprite> getArrListSprite() {
        // Adds the frame time on every call, so the method should run once per frame for the 0.5 s
        // animation step to hold.
        timeAnimation += Gdx.graphics.getDeltaTime();
        // Every 0.5 s, while door 1 is open, sprites from index 3 on step their region x between
        // 120 and 240. 240 + 120 = 360 is not below 360, so it wraps to 120.
        for (int i = 3; i < arrListSprite.size(); i++) {
            if (timeAnimation > 0.5f && arrListDoor.get(1).isOpen()) {
                if (arrListSprite.get(i).getRegionX() + 120 < 360)
                    arrListSprite.get(i).setRegion(arrListSprite.get(i).getRegionX() + 120, 125, 120, 125);
                else
                    arrListSprite.get(i).setRegion(120, 125, 120, 125);
            }
        }
        // The timer resets after every 0.5 s window even while door 1 is shut, so the first step
        // after the door opens comes within half a second.
        if (timeAnimation > 0.5f) {
            timeAnimation = 0;
        }

        // Plank sprites 0 to 2 follow their bodies on each call; radians become degrees through
        // 180 / 3.1415, so an angle of -PI/2 gives about -90.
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
        return "7";
    }
}
