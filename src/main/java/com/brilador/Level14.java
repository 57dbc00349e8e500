/*
 * Builds and runs one Box2D level with three heroes, ladders, doors, boxes, a jumper, nine
 * enemies, decorative sprites and a seven-line opening dialog. createWorld must run first: it
 * makes the world, loads the static ground from a binary fixture atlas, then calls
 * CreateInterractive, which fills the shared lists from the Level base class in a fixed order.
 * Later code reads those lists by index: door 4 is the lock and sprite 0 is the crystal picture.
 * Each detectEvent call steps the dialog through playDialog1, lights the crystal once the lock
 * opens, kills heroes that fall too low and resets the wizard's bullet when it leaves the play
 * box.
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

public class Level14 extends Level {

    /**
     * Fixture outlines read from lvl14/lvl.bin; used only once, in CreateGraund, to shape the
     * static level body.
     */
    private FixtureAtlas atlas_static_ground;
    private World world;
    private Thief thief;
    private Knight knight;
    private Wizard wizard;
    /**
     * Null when no dialog line is shown; otherwise one of msgD1_1 to msgD1_7. playDialog1 moves it
     * along that chain.
     */
    private Message currentMessage;
    /**
     * The seven dialog lines are built in CreateInterractive in the chosen language. playDialog1
     * tells them apart by reference, so each must be a distinct object.
     */
    private Message msgD1_1;
    private Message msgD1_2;
    private Message msgD1_3;
    private Message msgD1_4;
    private Message msgD1_5;
    private Message msgD1_6;
    private Message msgD1_7;
    private TextureRegion quotereg1;
    private TextureRegion quotereg3;
    private Texture foreground;
    /**
     * These initializers run when a Level14 is constructed, so the manager must already hold these
     * textures at that point, not only when createWorld runs.
     */
    Texture passiveSprite = Controller.getManager().get("Leaves.png", Texture.class);
    Texture textureBlock = Controller.getManager().get("TextureBlockElf.png", Texture.class);
    Texture textureLeprekon = Controller.getManager().get("SpriteLeprekon.png", Texture.class);


    private Exit exit;
    private HandPointer handPointer;
    /**
     * Set only after the seventh dialog line is dismissed; from then on detectEvent stops calling
     * playDialog1.
     */
    private boolean d1Wasplayed = false;
    /**
     * Created in CreateGraund; detectEvent switches its shining on once the lock door opens.
     */
    Kristal kristal;

    Texture background = Controller.getManager().get("backelf.png", Texture.class);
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

    /**
     * Order matters here: the world must exist before any body, the bubble regions before
     * CreateInterractive builds messages, and the heroes before CreateInterractive reads the
     * wizard's bullet.
     */
    @Override
    public World createWorld() {
        // Gravity of 15 units per second squared along negative y.
        Vector2 gravity = new Vector2(0, -15);
        world = new World(gravity, true);
        // The exit sits at (31, -16.5), inside the |x| <= 34 box that detectEvent uses for the
        // wizard's bullet.
        exit = new Exit(world, new Vector2(31, -16.5f), new TextureRegion(textureBlock, 200, 0, 100, 131));
        quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
        quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);
        foreground = Controller.getManager().get("lvl14/fore.png", Texture.class);
        CreateGraund();
        // The heroes start two units apart at the same height: thief at -27, wizard at -29, knight
        // at -31.
        thief = new Thief(world, -27, -10.0f);
        wizard = new Wizard(world, -29, -10.0f);
        knight = new Knight(world, -31, -10.0f);
        CreateInterractive();
        setFlagButton((byte) 127);
        // Cleared so that the first playDialog1 call takes the null branch and opens msgD1_1.
        currentMessage = null;
        return world;
    }

    private void CreateInterractive() {
        // The wizard's bullet is added before any enemy bullet; each enemy's bullet is then added
        // right after that enemy.
        arrListBullet.add(wizard.getBullet());
        arrListLadder.add(new Ladder(world, new Vector2(-19, -13), 10));
        arrListLadder.add(new Ladder(world, new Vector2(-15, -13), 10));
        arrListLadder.add(new Ladder(world, new Vector2(-3, -15), 10));
        arrListLadder.add(new Ladder(world, new Vector2(2.8f, -14.8f), 10));
        arrListLadder.add(new Ladder(world, new Vector2(17, -10.8f), 12));
        arrListLadder.add(new Ladder(world, new Vector2(21, -10.8f), 12));
        // createLadder is called only after all six ladders are in the list, once for every entry.
        for (int i = 0; i < arrListLadder.size(); i++) {
            arrListLadder.get(i).createLadder();
        }
        // One door region is shared by the four side doors.
        TextureRegion door = new TextureRegion(textureDoor, 600, 0, 200, 131);
        arrListDoor.add(new LockedDoor(world, new Vector2(-25.3f, -19.1f), 2, false, door));
        // Doors 0 and 2 are reversed and their sprites moved 1 unit left; doors 1 and 3 instead
        // flip the sprite horizontally and move it 2 units left.
        arrListDoor.get(0).setRevers(true);
        arrListDoor.get(0).getDoorSprite().setPosition(arrListDoor.get(0).getDoorSprite().getX() - 1.0f, arrListDoor.get(0).getDoorSprite().getY());
        arrListDoor.add(new LockedDoor(world, new Vector2(-12.6f, -11), 2f, false, door));
        arrListDoor.get(1).getDoorSprite().flip(true, false);
        arrListDoor.get(1).getDoorSprite().setPosition(arrListDoor.get(1).getDoorSprite().getX() - 2.0f, arrListDoor.get(1).getDoorSprite().getY());
        arrListDoor.add(new LockedDoor(world, new Vector2(-5, -11), 2f, false, door));
        arrListDoor.get(2).setRevers(true);
        arrListDoor.get(2).getDoorSprite().setPosition(arrListDoor.get(2).getDoorSprite().getX() - 1.0f, arrListDoor.get(2).getDoorSprite().getY());
        arrListDoor.add(new LockedDoor(world, new Vector2(27.3f, -18), 2f, false, door));
        arrListDoor.get(3).getDoorSprite().flip(true, false);
        arrListDoor.get(3).getDoorSprite().setPosition(arrListDoor.get(3).getDoorSprite().getX() - 2.0f, arrListDoor.get(3).getDoorSprite().getY());

        TextureRegion lock = new TextureRegion(textureDoor, 0, 131, 200, 131);
        // The lock is door index 4, with a 0.1 size and the true flag. detectEvent polls
        // arrListDoor.get(4), so it must remain the fifth door added.
        arrListDoor.add(new LockedDoor(world, new Vector2(0, -3), 0.1f, true, lock));
        PolygonShape shape = new PolygonShape();
        // Half-extents 1.5 by 0.7 centred at (1.5, 0.7) place the box from 0 to 3 in x and 0 to
        // 1.4 in y, so the body origin is its lower-left corner.
        shape.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0);
        arrListWBox.add(new WBox(world, new Vector2(20, 3), 1.5f, 0.7f, shape, new TextureRegion(textureBlock, 100, 0, 100, 131), 5.0f));
        // Box2D copies the shape into a fixture when the fixture is created. The shape is disposed
        // here, and the next lines read the box's fixture 0, which the WBox constructor has
        // already built.
        shape.dispose();
        Filter filter = new Filter();
        // In Box2D, fixtures sharing the same negative group index never collide with each other.
        // Against other fixtures, the category and mask bits below decide.
        filter.groupIndex = -1;
        filter.categoryBits = 2;
        filter.maskBits = 211;
        arrListWBox.get(0).getBox().getFixtureList().get(0).setFilterData(filter);
        // The jumper is kept in the box list, so whatever iterates that list also handles it.
        arrListWBox.add(new Jumper(world, new Vector2(-21, -2), new TextureRegion(textureBlock, 0, 0, 100, 131)));
        TextureRegion kristalRegion = new TextureRegion(textureBlock, 300, 0, 200, 131);
        // The crystal picture must be the first sprite added, because detectEvent swaps the region
        // of arrListSprite.get(0).
        Sprite sprite = new Sprite(kristalRegion);
        sprite.setPosition(0, 5.7f);
        sprite.setSize(6.25f, 4.093f);
        arrListSprite.add(sprite);
        // One 800 by 262 region is shared by all nine enemies. Each enemy takes its spawn x and y
        // followed by two further numbers, and its bullet joins the bullet list in the same order.
        TextureRegion humob = new TextureRegion(textureLeprekon, 0, 0, 800, 262);
        Leprekon leprekon = new Leprekon(world, -19, -17, humob, -8, -28);
        arrListMob.add(leprekon);
        arrListBullet.add(leprekon.getBullet());
        Leprekon leprekon1 = new Leprekon(world, -15, -17, humob, -8, -28);
        arrListMob.add(leprekon1);
        arrListBullet.add(leprekon1.getBullet());
        Leprekon leprekon2 = new Leprekon(world, -9, -9, humob, -2, -16);
        arrListMob.add(leprekon2);
        arrListBullet.add(leprekon2.getBullet());
        Leprekon leprekon3 = new Leprekon(world, -3, -3, humob, 3, -9.5f);
        arrListMob.add(leprekon3);
        arrListBullet.add(leprekon3.getBullet());
        Leprekon leprekon4 = new Leprekon(world, -5, -19, humob, 13, -13);
        arrListMob.add(leprekon4);
        arrListBullet.add(leprekon4.getBullet());

        Leprekon leprekon5 = new Leprekon(world, 3, -19, humob, 13, -13);
        arrListMob.add(leprekon5);
        arrListBullet.add(leprekon5.getBullet());
        Leprekon leprekon6 = new Leprekon(world, 17, 3, humob, 22.2f, 11.2f);
        arrListMob.add(leprekon6);
        arrListBullet.add(leprekon6.getBullet());
        Leprekon leprekon7 = new Leprekon(world, 15, -19, humob, 31, 9);
        arrListMob.add(leprekon7);
        arrListBullet.add(leprekon7.getBullet());
        Leprekon leprekon8 = new Leprekon(world, 23, -19, humob, 31, 9);
        arrListMob.add(leprekon8);
        arrListBullet.add(leprekon8.getBullet());
        // Three leaf sprites share the 320 by 400 region at the texture origin, each drawn 14.0625
        // by 18.75 units.
        TextureRegion leaves = new TextureRegion(passiveSprite, 0, 0, 320, 400);
        Sprite sprite1 = new Sprite(leaves);
        sprite1.setPosition(-25, -2);
        sprite1.setSize(14.0625f, 18.750f);
        arrListSprite.add(sprite1);
        Sprite sprite2 = new Sprite(leaves);
        sprite2.setPosition(-9, -2);
        sprite2.setSize(14.0625f, 18.750f);
        arrListSprite.add(sprite2);
        Sprite sprite3 = new Sprite(leaves);
        sprite3.setPosition(10, 2);
        sprite3.setSize(14.0625f, 18.750f);
        arrListSprite.add(sprite3);
        // The 100 by 100 light region is drawn 4.6875 units square, which is 0.046875 units per
        // texture pixel. The fifteen copies below differ only in position.
        TextureRegion lights = new TextureRegion(passiveSprite, 300, 0, 100, 100);
        Sprite sprite4 = new Sprite(lights);
        sprite4.setPosition(-24, -19);
        sprite4.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite4);
        Sprite sprite5 = new Sprite(lights);
        sprite5.setPosition(-17, -21.5f);
        sprite5.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite5);
        Sprite sprite6 = new Sprite(lights);
        sprite6.setPosition(-22.3f, -12);
        sprite6.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite6);
        Sprite sprite7 = new Sprite(lights);
        sprite7.setPosition(-18, -10.2f);
        sprite7.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite7);
        Sprite sprite8 = new Sprite(lights);
        sprite8.setPosition(-11.8f, -23);
        sprite8.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite8);
        Sprite sprite9 = new Sprite(lights);
        sprite9.setPosition(-5, -23.4f);
        sprite9.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite9);
        Sprite sprite10 = new Sprite(lights);
        sprite10.setPosition(1, -23);
        sprite10.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite10);
        Sprite sprite11 = new Sprite(lights);
        sprite11.setPosition(-5.5f, -11.5f);
        sprite11.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite11);
        Sprite sprite12 = new Sprite(lights);
        sprite12.setPosition(-0.3f, -12);
        sprite12.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite12);
        Sprite sprite13 = new Sprite(lights);
        sprite13.setPosition(13.9f, -6.6f);
        sprite13.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite13);
        Sprite sprite14 = new Sprite(lights);
        sprite14.setPosition(17.9f, -5);
        sprite14.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite14);
        Sprite sprite15 = new Sprite(lights);
        sprite15.setPosition(12.6f, -12);
        sprite15.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite15);
        Sprite sprite16 = new Sprite(lights);
        sprite16.setPosition(18.1f, -9.5f);
        sprite16.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite16);
        Sprite sprite17 = new Sprite(lights);
        sprite17.setPosition(12f, -21);
        sprite17.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite17);
        Sprite sprite18 = new Sprite(lights);
        sprite18.setPosition(20.6f, -19);
        sprite18.setSize(4.6875f, 4.6875f);
        arrListSprite.add(sprite18);

        // Defaults to "en". If getDd() returns non-null, its string 1 replaces the default, and
        // any value containing "ru" selects the Russian texts.
        String language = "en";
        if (Controller.getInstance().getDd() != null) {
            language = Controller.getInstance().getDd().getString(1);
        }
        if (language.contains("ru")) {
            // Every Russian line uses quotereg3 with the same 7.03125 by 3.125 bubble size, font2
            // and true flag; only the text and the two positions differ.
            msgD1_1 = new Message("И это твой короткий путь?", new Vector2(-27f, -15.4f),
                    new Vector2(-26.45f, -13.7f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_2 = new Message("  Может, обойдем\nэто странное место?", new Vector2(-31.05f, -15.4f),
                    new Vector2(-29.8f, -13.25f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_3 = new Message("Посмотрите на себя.\n   Испугались кучки\nжалких клуриконов.", new Vector2(-29.1f, -15.3f),
                    new Vector2(-27.95f, -13), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_4 = new Message("Ты ведь сама говорила,\n       что они опасны.", new Vector2(-31.3f, -15.4f),
                    new Vector2(-30.35f, -13.4f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_5 = new Message("    В Магнивальде - это \nменьшая из всех проблем.", new Vector2(-29.1f, -15.45f),
                    new Vector2(-28.5f, -13.35f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_6 = new Message("Дюжина мелких проблем\nпревращается в большую\n            проблему.", new Vector2(-27.0f, -15.5f),
                    new Vector2(-26.3f, -13.35f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_7 = new Message("Прячьтесь у меня за спиной\n и не отставайте, мальчики.", new Vector2(-29.15f, -15.3f),
                    new Vector2(-28.9f, -13.3f), quotereg3, 7.03125f, 3.125f, font2, true);

        } else {

            // In English, only the first line uses quotereg1 and its own positions; the remaining
            // six use quotereg3 like the Russian set.
            msgD1_1 = new Message("And this is your short way?", new Vector2(-27.25f, -17.05f),
                    new Vector2(-26.45f, -14.35f), quotereg1, 7.03125f, 3.125f, font2, true);
            msgD1_2 = new Message("       Maybe we shall get\naround this strange place?", new Vector2(-31.05f, -15.4f),
                    new Vector2(-30.4f, -13.25f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_3 = new Message("          Look at you.\n      Afraid of bunch\nof miserable clouricons.", new Vector2(-29.1f, -15.3f),
                    new Vector2(-27.95f, -12.8f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_4 = new Message("    You said yourself,\nthat they're dangerous.", new Vector2(-31.3f, -15.4f),
                    new Vector2(-30.35f, -13.25f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_5 = new Message("    In Magniwald this is\nthe least of all problems.", new Vector2(-29.1f, -15.45f),
                    new Vector2(-28.2f, -13.35f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_6 = new Message("A dozen of small problems\n         transforms into\n          a big problem.", new Vector2(-27.0f, -15.5f),
                    new Vector2(-26.3f, -13.25f), quotereg3, 7.03125f, 3.125f, font2, true);
            msgD1_7 = new Message("     Hide behind my back\nand don't fall behind, boys.", new Vector2(-29.15f, -15.3f),
                    new Vector2(-28.5f, -13.15f), quotereg3, 7.03125f, 3.125f, font2, true);
        }
    }


    /**
     * Builds the static terrain body from the atlas, a long thin floor far below it, and the
     * crystal body.
     */
    private void CreateGraund() {
        atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl14/lvl.bin"));
        BodyDef lvlBodyDef = new BodyDef();
        lvlBodyDef.type = BodyDef.BodyType.StaticBody;
        // Puts the body origin at minus half the physical world size. For example, a width of 64
        // puts it at x -32, so the fixtures created over the full width and height are centred on
        // the origin.
        lvlBodyDef.position.x = -getPhisWorldWidth() / 2.0f;
        lvlBodyDef.position.y = -getPhisWorldHeight() / 2.0f;
        Body bodyLevel = world.createBody(lvlBodyDef);
        // The fixtures are created on the body for the "fore.png" entry at the physical world
        // size.
        atlas_static_ground.createFixtures(bodyLevel, "fore.png", getPhisWorldWidth(), getPhisWorldHeight());
        bodyLevel.resetMassData();
        PolygonShape shapeLevel = new PolygonShape();
        // The body def is reused, so this floor is also static. Its centre lands at (-66 + 2.4,
        // -45 + 0.25) = (-63.6, -44.75), spanning x -129.6 to 2.4 and y -45 to -44.5.
        shapeLevel.setAsBox(66, .25f, new Vector2(2.4f, .25f), 0);
        lvlBodyDef.position.x = -66;
        lvlBodyDef.position.y = -45;
        Body downAge = world.createBody(lvlBodyDef);
        FixtureDef fd = new FixtureDef();
        fd.shape = shapeLevel;
        downAge.createFixture(fd);
        shapeLevel.dispose();
        // The crystal body sits at (3, 6), within the 6.25-wide crystal sprite placed at (0, 5.7).
        kristal = new Kristal(world, new Vector2(3, 6));

    }

    @Override
    public Message getCurrentMessage() {
        return currentMessage;
    }

    /**
     * Runs the per-call checks: dialog progress, crystal light, deaths from falling, and the
     * wizard's bullet bounds.
     */
    @Override
    public void detectEvent() {

        // While GameScreen is the active screen and the dialog has not finished, every call here
        // advances playDialog1 by one step.
        if (Controller.getInstance().getScreen() == GameScreen.getInstance() && !d1Wasplayed) {
            playDialog1();
        }
        // While the lock is open, each call sets shining again and gives sprite 0 a new region
        // taken at x 500 instead of x 300.
        if (arrListDoor.get(4).isOpen()) {
            TextureRegion kristalRegion = new TextureRegion(textureBlock, 500, 0, 200, 131);
            this.kristal.setShining(true);
            arrListSprite.get(0).setRegion(kristalRegion);
        }
        // A hero whose lower body drops below y -30 is killed once, thanks to the isDied check.
        // Both of its bodies are then put to sleep so the physics stops moving them.
        for (Hero mem : model.getTeamArr()) {
            if (mem.getDownBody().getPosition().y < -30 && !mem.isDied()) {
                mem.die();
                mem.getBody().setAwake(false);
                mem.getDownBody().setAwake(false);
            }
        }
        // When the bullet leaves the box |x| <= 34, |y| <= 30, the camera is retargeted to the
        // model's current hero and the bullet is stopped, made a sensor and parked at (0, 25).
        // Since y 25 is inside the box, the reset does not fire again on the next call.
        if(wizard.getBullet().getBullet().getPosition().y < -30 || wizard.getBullet().getBullet().getPosition().y > 30 || wizard.getBullet().getBullet().getPosition().x > 34 || wizard.getBullet().getBullet().getPosition().x< -34){
            GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
            model.camera_Fly = true;
            wizard.getBullet().setFlying(false);
            wizard.getBullet().getFixtureBullet().setSensor(true);
            wizard.getBullet().setVelocity(new Vector2(0, 0));
            wizard.getBullet().getBullet().setTransform(new Vector2(0, 25), 0);
        }
    }

    /**
     * Works as a small state machine keyed on currentMessage by reference. From null it opens
     * msgD1_1 and freezes the scene; each later call moves to the next line; after msgD1_7 it
     * clears the message, resumes the game and marks the dialog as played. Any other message value
     * leaves everything unchanged.
     */
    public void playDialog1() {
        if (currentMessage == null) {
            currentMessage = msgD1_1;
            // Each hero is given the frame rectangle (0, 131, 100, 131) and has both phase flags
            // cleared, so all three show that frame while the game is stopped.
            thief.getSprite().setRegion(0, 131, 100, 131);
            thief.setPhaseHor(false);
            thief.setPhaseVer(false);
            knight.getSprite().setRegion(0, 131, 100, 131);
            knight.setPhaseHor(false);
            knight.setPhaseVer(false);
            wizard.getSprite().setRegion(0, 131, 100, 131);
            wizard.setPhaseHor(false);
            wizard.setPhaseVer(false);
            // The game stays stopped and the dialog flag stays on across all seven lines. Only the
            // msgD1_7 branch reverts both.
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
        return arrListSprite;
    }

    @Override
    public String toString() {
        return "15";
    }

    /**
     * Always returns the thief, whereas detectEvent asks the model for its current hero.
     */
    @Override
    public Hero getCurrentHero() {
        return thief;
    }

    /**
     * handPointer is private and never assigned in this class, so this returns null.
     */
    @Override
    public HandPointer getHandPointer() {
        return handPointer;
    }



}
