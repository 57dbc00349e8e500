/*
 * Builds and runs a dungeon level. createWorld sets up a Box2D world with a static ground body
 * loaded from a fixture atlas, a hinged two-plank structure, the three heroes, ladders, doors,
 * movable boxes, patrolling mobs, scenery sprites and messages in one of two languages. Each frame
 * detectEvent checks the wizard's bullet, hero positions and door state: it breaks the plank
 * hinge, shows or hides help text, widens a mob's patrol and fixes or frees a ramp's rotation.
 * playDialog1 steps through a six-line opening conversation and pauses the game while it runs.
 * getArrListSprite keeps the plank sprites on their bodies, advances frame animation and relies on
 * the sprite order that createWorld sets up.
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

public class Level2 extends Level {

    private Thief thief;
    private Knight knight;
    private Wizard wizard;
    private Exit exit;
    private Model model;
    private Texture foreground;
    private World world;


    private TextureRegion quotereg1;

    private TextureRegion quotereg3;
    /**
     * Hinge between the ground and plank1's left end; set to null once the wizard's bullet
     * destroys it, and that null is what detectEvent later checks to see the structure has fallen.
     */
    private Joint destructJoint;

    private Body plank1;
    private Body plank2;

    private HandPointer handPointer;

    private Message msgD1_1;
    private Message msgD1_2;
    private Message msgD1_3;
    private Message msgD1_4;
    private Message msgD1_5;
    private Message msgD1_6;
    private Message msgHelp1;

    private Message msgHelp2;
    /**
     * Message to show now, or null; shared by the dialog sequence and both help texts, so setting
     * one replaces whichever was showing.
     */
    private Message currentMessage;
    private FixtureAtlas atlas_static_ground;
    private TextureRegion helpReg;
    /**
     * Set at the end of the opening dialog so detectEvent stops starting it again.
     */
    private boolean d1Wasplayed = false;

    /**
     * Seconds gathered since the last animation step; reset to zero each time the 5-second mark is
     * passed.
     */
    private float timeAnimation = 0f;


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

    public Level2() {
        model = Model.getInstance();

    }

    @Override
    public World createWorld() {
        // Gravity points down at 15 units per second squared; the second World argument lets
        // resting bodies sleep.
        Vector2 gravity = new Vector2(0f, -15f);
        world = new World(gravity, true);
        exit = new Exit(world, new Vector2(0, 16.6f), new TextureRegion(textureBlock, 200, 0, 100, 131));

        helpReg = new TextureRegion(textureMessage, 0, 0, 450, 100);
        quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
        quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);

        foreground = Controller.getManager().get("lvl2/fore.png", Texture.class);


        // Ground and planks are built first, and the heroes before CreateInterractive, because
        // CreateInterractive reads wizard.getBullet().
        CreateGraund();
        wizard = new Wizard(world, -21, -8f);
        knight = new Knight(world, -23, -8f);
        thief = new Thief(world, -19, -8f);

        CreateInterractive();
        setFlagButton((byte) 0b01111111);
        handPointer = new HandPointer(100, screenHeight - 200, 45f);
        handPointer.setVisible(false);
        currentMessage = null;


        return world;
    }

    private void CreateInterractive() {
        arrListBullet.add(wizard.getBullet());

        arrListLadder.add(new Ladder(world, new Vector2(27.5f, -18.5f), 7.44f));
        arrListLadder.add(new Ladder(world, new Vector2(27.4f, 7.6f), 7.44f));
        arrListLadder.add(new Ladder(world, new Vector2(2f, -15f), 15f));

        for (int i = 0; i < arrListLadder.size(); i++)
            arrListLadder.get(i).createLadder();

        TextureRegion doorRegion = new TextureRegion(textureDoor, 200, 0, 200, 131);
        arrListDoor.add(new LockedDoor(world, new Vector2(-12f, -11), 2f, false, doorRegion));
        arrListDoor.add(new LockedDoor(world, new Vector2(22, -11), 2f, false, doorRegion));
        arrListDoor.get(1).setRevers(true);
        arrListDoor.add(new LockedDoor(world, new Vector2(16f, 15f), 2f, false, doorRegion));
        arrListDoor.get(2).setRevers(true);


        PolygonShape box = new PolygonShape();
        // The box is offset by its half extents, so the body origin sits at its lower-left corner,
        // not its centre.
        box.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0f);
        arrListWBox.add(new WBox(world, new Vector2(11f, -9f), 1.5f, 0.7f, box, new TextureRegion(textureBlock, 100, 0, 100, 131), 5f));

        // Fixtures in the same negative group never collide with each other; category and mask
        // decide which other categories this first box touches.
        Filter filt = new Filter();
        filt.groupIndex = -1;
        filt.categoryBits = 2;
        filt.maskBits = 211;
        arrListWBox.get(0).getBox().getFixtureList().get(0).setFilterData(filt);


        // The same shape object is reused: it becomes a right triangle rising from (0,0) to
        // (5,3.5) only after the first box has been built from it.
        Vector2[] verts = new Vector2[3];
        verts[0] = new Vector2(0, 0);
        verts[1] = new Vector2(5, 0);
        verts[2] = new Vector2(5, 3.5f);
        box.set(verts);
        arrListWBox.add(new WBox(world, new Vector2(-27f, 20f), 3f, 2f, box, new TextureRegion(textureBlock, 300, 0, 200, 131), 0.1f));
        // Disposed only after both boxes have been created from it.
        box.dispose();


        TextureRegion humobreg = new TextureRegion(textureHumob, 0, 0, 800, 262);
        arrListMob.add(new MobHuman(world, -15, -19f, humobreg, 5f, -21f));
        arrListMob.add(new MobHuman(world, 15f, -19f, humobreg, 27f, -5f));
        arrListMob.add(new MobHuman(world, 9f, 19f, humobreg, 15f, 0f));

        // Three tall ladder sprites follow the two plank sprites, taking indexes 2 to 4; 80x500
        // pixels scaled by 1.5 at 32 pixels per unit gives 3.75 by 23.4375.
        Sprite animsp = new Sprite(new TextureRegion(passiveSprite, 160, 0, 80, 500));
        animsp.setPosition(25.9f, -33.5f);
        animsp.setSize(3.75f, 23.4375f);
        arrListSprite.add(animsp);

        animsp = new Sprite(new TextureRegion(passiveSprite, 80, 0, 80, 500));
        animsp.setPosition(0.3f, -22.7f);
        animsp.setSize(3.75f, 23.4375f);
        arrListSprite.add(animsp);

        animsp = new Sprite(new TextureRegion(passiveSprite, 160, 0, 80, 500));
        animsp.setPosition(25.75f, -7.4f);
        animsp.setSize(3.75f, 23.4375f);
        arrListSprite.add(animsp);

        // These five 120x125-pixel frames, 3.75 by about 3.9 units, are the sprites
        // getArrListSprite animates from index 5.
        animsp = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        animsp.setPosition(-18, -17);
        animsp.setSize(3.75f, 3.9f);
        arrListSprite.add(animsp);

        animsp = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        animsp.setPosition(13, -17);
        animsp.setSize(3.75f, 3.9f);
        arrListSprite.add(animsp);

        animsp = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        animsp.setPosition(15f, -7);
        animsp.setSize(3.75f, 3.9f);
        arrListSprite.add(animsp);

        animsp = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        animsp.setPosition(12f, 9f);
        animsp.setSize(3.75f, 3.9f);
        arrListSprite.add(animsp);

        animsp = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        animsp.setPosition(7f, 20f);
        animsp.setSize(3.75f, 3.9f);
        arrListSprite.add(animsp);

        // Defaults to English when no data source is present; any string containing "ru" selects
        // the first branch.
        String language = "en";
        if (Controller.getInstance().getDd() != null) {
            language = Controller.getInstance().getDd().getString(1);
        }
        if (language.contains("ru")) {
            msgHelp1 = new Message("Альма умеет разрушать конструкции при помощи магии", new Vector2(-7f, 3.5f),
                    new Vector2(-5f, 5.5f), helpReg, 21f, 3.125f, font1, false);
            msgHelp2 = new Message("Дотащите груз к выходу, чтобы получить бонус", new Vector2(9f, -5f),
                    new Vector2(11f, -3), helpReg, 21f, 3.125f, font1, false);

            // 225 / 32f is float division giving 7.03125, the 225-pixel quote region width over
            // 32, and 3.125 is its 100-pixel height over 32.
            msgD1_1 = new Message("Раз уж мы выбрались,\n давайте знакомиться.\n   Меня зовут Альма.",
                    new Vector2(-21f, -7.5f), new Vector2(-20f, -5f), quotereg3, 225 / 32f, 3.125f, font2, true);

            msgD1_2 = new Message("Я Уорин Уоттертоп.",
                    new Vector2(-24f, -8.5f), new Vector2(-22.8f, -5.9f), quotereg1, 225f / 32, 3.125f, font2, true);

            msgD1_3 = new Message("          Не хочу вас огорчать,\n    но мы все еще в темнице,\n" +
                    "а так меня Эдриком кличут.",
                    new Vector2(-19f, -7.5f), new Vector2(-18.7f, -4.9f), quotereg3, 225 / 32f, 3.125f, font2, true);

            msgD1_4 = new Message("Надеюсь, у тебя есть план.",
                    new Vector2(-24f, -8.5f), new Vector2(-23.3f, -5.8f), quotereg1, 225f / 32, 3.125f, font2, true);

            msgD1_5 = new Message("      Из этих подземелий\nеще никто не возвращался,\n          поверь на слово.",
                    new Vector2(-19f, -7.5f), new Vector2(-18.4f, -5f), quotereg3, 225 / 32f, 3.125f, font2, true);

            msgD1_6 = new Message("Значит, мы будем первыми.",
                    new Vector2(-22f, -8.5f), new Vector2(-21.3f, -5.8f), quotereg1, 225f / 32, 3.125f, font2, true);

        } else {
            msgHelp1 = new Message("Alma is able to destroy constructions with magic", new Vector2(-7f, 3.5f),
                    new Vector2(-5f, 5.5f), helpReg, 20f, 3.125f, font1, false);
            msgHelp2 = new Message("Haul cargo to the exit to receive bonus", new Vector2(9f, -5f),
                    new Vector2(11f, -3), helpReg, 17f, 3.125f, font1, false);

            msgD1_1 = new Message("       Since we've made it,\n let us introduce ourselves.\n             I am Alma.",
                    new Vector2(-21f, -7.5f), new Vector2(-20.4f, -5.2f), quotereg3, 225 / 32f, 3.125f, font2, true);

            msgD1_2 = new Message("I am Warren Watertop.",
                    new Vector2(-24f, -8.5f), new Vector2(-22.8f, -5.8f), quotereg1, 225f / 32, 3.125f, font2, true);

            msgD1_3 = new Message("            Don't want to upset you,\n       but we're still in the dungeon.\n                 And, by the way," +
                    "\n              they call me Edric.",
                    new Vector2(-19f, -7.5f), new Vector2(-19.4f, -4.95f), quotereg3, 225 / 32f, 3.125f, font2, true);

            msgD1_4 = new Message("I hope you have a plan.",
                    new Vector2(-24f, -8.5f), new Vector2(-22.8f, -5.8f), quotereg1, 225f / 32, 3.125f, font2, true);

            msgD1_5 = new Message("            No one has ever\n returned from these dungeons,\n               believe me.",
                    new Vector2(-19f, -7.5f), new Vector2(-18.9f, -5.1f), quotereg3, 225 / 32f, 3.125f, font2, true);

            msgD1_6 = new Message("Then we'll be the first.",
                    new Vector2(-22f, -8.5f), new Vector2(-21.05f, -5.75f), quotereg1, 225f / 32, 3.125f, font2, true);

        }
    }


    private void CreateGraund() {
        // Static level collision shapes are read from a binary fixture atlas and attached to one
        // static body.
        atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl2/lvl.bin"));

        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        // The body origin is placed half the physical world width and height below and left of the
        // world origin, so shapes built relative to it start at that corner.
        bd.position.x = -getPhisWorldWidth() / 2f;
        bd.position.y = -getPhisWorldHeight() / 2f;
        Body bodyLevel = world.createBody(bd);
        atlas_static_ground.createFixtures(bodyLevel, "fore2.png", getPhisWorldWidth(), getPhisWorldHeight());
        bodyLevel.resetMassData();

        PolygonShape shape = new PolygonShape();
        // Plank shape is 10 by 1 with its origin at the lower-left corner, so a hinge at the body
        // position sits at one end.
        shape.setAsBox(5f, 0.5f, new Vector2(5, 0.5f), 0);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        // High density makes the planks heavy when they swing.
        fd.density = 2000f;
        fd.friction = 0.2f;

        RevoluteJointDef jd = new RevoluteJointDef();
        jd.collideConnected = false;


        // plank1 lies horizontally from x -29 to -19 at y 13.
        bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(-29f, 13f);
        plank1 = world.createBody(bd);
        plank1.createFixture(fd);
        Vector2 pos = new Vector2(-29f, 13f);
        // The joint definition is reused for all three hinges; initialize resets bodies and anchor
        // each time, and collideConnected false keeps each pair of hinged bodies from colliding.
        jd.initialize(bodyLevel, plank1, pos);
        destructJoint = world.createJoint(jd);


        // plank2 starts at (-19,13); after the 90-degree turn its length runs up to y 23.
        bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(-19f, 13f);
        plank2 = world.createBody(bd);
        plank2.createFixture(fd);
        shape.dispose();
        // rotated by 90 degrees
        plank2.setTransform(plank2.getPosition(), MathUtils.PI / 2);
        pos = new Vector2(-19f, 13f);
        // Hinges plank1's right end (-19,13) to plank2's lower end.
        jd.initialize(plank2, plank1, pos);
        world.createJoint(jd);

        // Hinges plank2's upper end (-19,23) to the ground; once destructJoint goes, plank1 swings
        // down around (-19,13) while plank2 hangs from this point.
        pos = new Vector2(-19f, 23f);
        jd.initialize(plank2, bodyLevel, pos);
        world.createJoint(jd);


        // Plank sprites are added first, at indexes 0 and 1, which getArrListSprite relies on; the
        // origin at the corner matches the body origin, so rotation pivots at the same point.
        Sprite plank1sp = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
        plank1sp.setOrigin(0, 0);
        plank1sp.setPosition(plank1.getPosition().x, plank1.getPosition().x);
        plank1sp.setSize(5f * 2.5f, 5 * 1.6375f);
        arrListSprite.add(plank1sp);

        Sprite plank2sp = new Sprite(new TextureRegion(textureBlock, 500, 0, 200, 131));
        plank2sp.setOrigin(0, 0);
        plank2sp.setPosition(plank2.getPosition().x, plank2.getPosition().x);
        plank2sp.setSize(5f * 2.5f, 5 * 1.6375f);
        arrListSprite.add(plank2sp);

    }

    @Override
    public Message getCurrentMessage() {
        return currentMessage;
    }

    @Override
    public void detectEvent() {
        // Runs only while the level's event phase has not ended.
        if (!isEventEnd()) {
            if (wizard.getBullet().getBullet().getPosition().x < -18f && wizard.getBullet().getBullet().getPosition().y >
                    12f) {
                // The bullet must have landed (not flying) inside x < -18, y > 12, around the
                // plank structure; the null check makes the break happen once and avoids
                // destroying the joint twice.
                if (!wizard.getBullet().isFlying() && destructJoint != null) {
                    if (!SoundLoader.djoint.isPlaying() && GameState.isMusic())
                        SoundLoader.djoint.play();
                    world.destroyJoint(destructJoint);
                    destructJoint = null;
                }
            }

            // Called on every pass until the dialog finishes; each call either starts the dialog
            // or moves it one line on.
            if(Controller.getInstance().getScreen() == GameScreen.getInstance() &&!d1Wasplayed) {
                playDialog1();
            }
            // Help text about breaking the structure shows once the wizard is above y -5, but only
            // while the hinge still stands.
            if (wizard.getBody().getPosition().y > -5f) {
                if (destructJoint != null) {
                    currentMessage = msgHelp1;
                    handPointer.setVisible(true);
                }
            }

            // After the hinge breaks this clears any message and the pointer on every pass.
            if (destructJoint == null) {
                currentMessage = null;
                handPointer.setVisible(false);
            }

            // Cargo hint appears only when nothing else is shown and the current hero is at x > 7
            // with y between -12 and -3.
            if (currentMessage == null && model.getCurrentHero().getBody().getPosition().x > 7f && model.getCurrentHero
                    ().getBody().getPosition().y>-12f && model.getCurrentHero().getBody().getPosition().y<-3f) {
                currentMessage = msgHelp2;
            }

            // Cargo hint is dropped when the knight's box reference is the first WBox.
            if (knight.getBox() == arrListWBox.get(0) && currentMessage == msgHelp2) {
                currentMessage = null;
            }

            // Opening the third door sets the third mob's right patrol bound to 31.
            if (arrListDoor.get(2).isOpen())
                arrListMob.get(2).setRightDestPointX(31f);

            // Fixes the triangle ramp's rotation while it sits at x between 4 and 7 and above y
            // -1; anywhere else it can rotate again.
            if (arrListWBox.get(1).getBody().getPosition().x>4f&&arrListWBox.get(1).getBody().getPosition().x<7f &&
                    arrListWBox.get(1).getBody().getPosition().y>-1f) {
                arrListWBox.get(1).getBody().setFixedRotation(true);
            } else
                arrListWBox.get(1).getBody().setFixedRotation(false);
        }


    }

    public void playDialog1() {
        // First call freezes all three heroes on one sprite frame, stops their movement phases,
        // pauses the game and marks a dialog as playing.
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
            currentMessage = null;
            GameState.setGameStoped(false);
            setPlayDialog(false);
            d1Wasplayed=true;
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
        // Delta time is added on every call, so calling this more than once per frame speeds the
        // animation.
        timeAnimation += Gdx.graphics.getDeltaTime();
        // animated sprites start at index 5 and step through frames every 5 seconds
        for (int i = 5; i < arrListSprite.size(); i++) {
            // Every animated sprite advances together, once per 5 seconds gathered.
            if (timeAnimation > 5) {

                // Frames sit 120 pixels apart: x runs 0, 120, ... 1080, ten frames, and from 1080
                // it wraps to 0 because 1200 is not below 1200.
                if (arrListSprite.get(i).getRegionX() + 120 < 1200)
                    arrListSprite.get(i).setRegion(arrListSprite.get(i).getRegionX() + 120, 0, 120, 125);
                else
                    arrListSprite.get(i).setRegion(0, 0, 120, 125);
            }

        }
        // Reset after the loop so every sprite sees the same elapsed time in one call.
        if (timeAnimation > 5)
            timeAnimation = 0f;
        // Body angles are in radians; multiplying by 180 / 3.1415 gives roughly degrees for the
        // sprite, for example pi/2 becomes about 90.
        arrListSprite.get(0).setPosition(plank1.getPosition().x, plank1.getPosition().y);
        arrListSprite.get(0).setRotation(plank1.getAngle() * 180 / 3.1415f);
        arrListSprite.get(1).setPosition(plank2.getPosition().x, plank2.getPosition().y);
        arrListSprite.get(1).setRotation(plank2.getAngle() * 180 / 3.1415f);

        return arrListSprite;
    }

    @Override
    public String toString() {
        return "3";
    }

    @Override
    public Hero getCurrentHero() {
        return thief;
    }

    @Override
    public HandPointer getHandPointer() {
        return handPointer;
    }

}
