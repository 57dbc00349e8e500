/*
 * Builds the first level's physics world and runs its scripted tutorial and two cutscene
 * dialogues. createWorld makes the Box2D world, loads the static ground from a binary geometry
 * file and spawns the thief, wizard and knight. It then fills the inherited lists with ladders,
 * doors, boxes, enemies, sprites and language-dependent messages, and ends with msgHelp1 as the
 * active message. After that, detectEvent drives the level: it reads hero positions, door states,
 * enemy deaths and the model's current hero, and moves currentMessage, the hand pointer and the
 * button flag from one tutorial step to the next, while playDialog1 and playDialog2 step through
 * fixed message chains with GameState stopped. Several checks look up doors, boxes and enemies by
 * list index, so the order of the adds in CreateInterractive is part of the level logic.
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
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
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
import com.lanvalor.Controller;
import com.lanvalor.FixtureAtlas;
import com.lanvalor.Model;

import java.util.ArrayList;

/*
* класс первого уровня
* содержит все экземпляры актеров, их сообщений
* метод detectEvent запускает триггер получения одного сообщения после другого согласно логики уровня
* */
public class Level1 extends Level {

    /**
     * Level exit, created in createWorld and returned by getExit; it is null until createWorld has
     * run.
     */
    private Exit exit;

    /**
     * Shared model singleton; detectEvent reads the current hero and team mode from it.
     */
    private Model model;

    /**
     * Physics world made by createWorld; every body of this level is created in it, so createWorld
     * has to run before any other setup.
     */
    private World world;
    /**
     * Tutorial pointer; detectEvent repositions it with setParams and toggles its visibility as
     * the steps advance.
     */
    private HandPointer handPointer;

    private Texture foreground;
    /**
     * helpReg (450 by 100) backs the help messages, and the three 225 by 100 quote regions plus
     * quoteregSmall back the dialogue lines.
     */
    private TextureRegion helpReg, quotereg1, quotereg2, quotereg3, quoteregSmall;

    // герои
    private Thief thief;
    private Wizard wizard;

    /**
     * Each is set once its dialogue reaches the end; they stop detectEvent from restarting a
     * dialogue and unlock the later tutorial steps.
     */
    private boolean d1Wasplayed = false, d2Wasplayed = false;
    /**
     * Parsed level geometry; CreateGraund builds the ground fixtures from it.
     */
    private FixtureAtlas atlas_static_ground;
    /**
     * Tutorial hints, shown one after another by detectEvent.
     */
    private Message msgHelp1, msgHelp2, msgHelp3, msgHelp4, msgHelp5, msgHelp6;
    /**
     * Lines of the first cutscene (six) and the second (five), walked in order by playDialog1 and
     * playDialog2.
     */
    private Message msgD1_1, msgD1_2, msgD1_3, msgD1_4, msgD1_5, msgD1_6, msgD2_1, msgD2_2, msgD2_3, msgD2_4, msgD2_5;
    /**
     * Message shown now, with null meaning none; detectEvent and both dialogue methods compare it
     * by reference to tell which step is active.
     */
    private Message currentMessage;
    private Knight knight;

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
     * Only fetches the model; the world, actors and messages stay null until createWorld runs.
     */
    public Level1() {
        model = Model.getInstance();
    }

    @Override
    public World createWorld() {
        // Gravity of 15 units per second squared pointing down; the true flag lets Box2D put
        // resting bodies to sleep.
        Vector2 gravity = new Vector2(0, -15);
        world = new World(gravity, true);

        exit = new Exit(world, new Vector2(25, -8.7f), new TextureRegion(textureBlock, 200, 0, 100, 131));

        // Regions are x, y, width, height in texture pixels, e.g. quotereg3 is the 225 by 100
        // block starting at (225, 300).
        helpReg = new TextureRegion(textureMessage, 0, 0, 450, 100);
        quoteregSmall = new TextureRegion(textureMessage, 0, 100, 225, 100);
        quotereg1 = new TextureRegion(textureMessage, 225, 100, 225, 100);
        quotereg2 = new TextureRegion(textureMessage, 225, 200, 225, 100);
        quotereg3 = new TextureRegion(textureMessage, 225, 300, 225, 100);

        // The asset manager only hands out textures it has already loaded, so lvl1/fore.png must
        // be loaded before createWorld.
        foreground = Controller.getManager().get("lvl1/fore.png", Texture.class);

        CreateGraund();

        /********** создание всех актеров **********/

        thief = new Thief(world, -21f, 4.5f);
        // Heroes start in one column at x = -21: thief at y 4.5, wizard at 14.175, knight at -18.
        wizard = new Wizard(world, -21f, 14.175f);
        knight = new Knight(world, -21f, -18f);

        // Must follow the hero creation because it reads wizard.getBullet(), and must precede the
        // next lines because it creates the messages that currentMessage points to.
        CreateInterractive();
        // Button flag for the first step, passed to the base class; later steps switch it to 17,
        // 25, 9, 25 and 121.
        setFlagButton((byte) 16);
        // The tutorial opens with the first hint; detectEvent replaces it once the thief reports a
        // door.
        currentMessage = msgHelp1;

        handPointer = new HandPointer(240, 120, 135f);
        handPointer.setVisible(true);

        // The same world is kept in the field for the rest of the level.
        return world;
    }

    // мостики, лестницы, двери, предметы
    private void CreateInterractive() {
        // обьекты
        arrListBullet.add(wizard.getBullet());

        // помошники
        arrListLadder.add(new Ladder(world, new Vector2(3.3f, 4.05f), 7.44f));
        // The loop below calls createLadder on every entry, so ladders are listed first and built
        // afterwards; the third ladder takes 15 where the other two take 7.44.
        arrListLadder.add(new Ladder(world, new Vector2(25.5f, 4.05f), 7.44f));
        arrListLadder.add(new Ladder(world, new Vector2(10.05f, -13.5f), 15f));

        for (int i = 0; i < arrListLadder.size(); i++) {
            arrListLadder.get(i).createLadder();
        }

        // One locked-door region is shared by all five doors. detectEvent reads them by index: 0
        // at (-19, 3.14), 1 at (-18.9, 12.8), 2 at (-19.2, -19.6) and 3 at (-18.6, -8.52), so the
        // add order must stay.
        TextureRegion lock = new TextureRegion(textureDoor, 0, 0, 200, 131);
        arrListDoor.add(new LockedDoor(world, new Vector2(-19f, 3.14f), 0.3f, true, lock));
        arrListDoor.add(new LockedDoor(world, new Vector2(-18.9f, 12.8f), 0.3f, true, lock));
        arrListDoor.add(new LockedDoor(world, new Vector2(-19.2f, -19.6f), 0.3f, true, lock));
        arrListDoor.add(new LockedDoor(world, new Vector2(-18.6f, -8.52f), 0.3f, true, lock));
        arrListDoor.add(new LockedDoor(world, new Vector2(23.45f, -8.8f), 0.3f, true, lock));

        // One shape serves both boxes. setAsBox takes half sizes and a centre, so half sizes 1.5
        // around centre (1.5, 1.5) give a 3 by 3 box spanning (0, 0) to (3, 3) in body
        // coordinates.
        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox(1.5f, 1.5f, new Vector2(1.5f, 1.5f), 0);
        arrListWBox.add(new WBox(world, new Vector2(19.5f, -8.44f), 1.5f, 1.5f,
                boxShape, new TextureRegion(textureBlock, 0, 0, 100, 131), 5f));

        // специальный ящик
        Filter filter = new Filter();
        // In Box2D, fixtures that share a negative groupIndex never collide with each other;
        // categoryBits and maskBits then decide contacts with all other fixtures.
        filter.groupIndex = -1;
        filter.categoryBits = 2;
        filter.maskBits = 211;
        // Reshapes the same object for the second box: half sizes (1.5, 0.7) around (1.5, 0.7)
        // span (0, 0) to (3, 1.4).
        boxShape.setAsBox(1.5f, 0.7f, new Vector2(1.5f, 0.7f), 0);
        arrListWBox.add(new WBox(world, new Vector2(-22.5f, -8f), 1.5f, 0.7f,
                boxShape, new TextureRegion(textureBlock, 100, 0, 100, 131), 5f));
        // The shape is freed only after both WBox constructors have used it, since PolygonShape
        // holds native memory. The filter is then applied to the first fixture of the box at index
        // 1, so that index must keep pointing at this box.
        boxShape.dispose();
        // присваиваем фильтр нулевому фитсчуру (на самом деле всегда только один)
        arrListWBox.get(1).getBox().getFixtureList().get(0).setFilterData(filter);

        // создаем противника
        TextureRegion humob = new TextureRegion(textureHumob, 0, 0, 800, 262);
        // Enemy index 0, on the top floor at (14, 14.175), is the one detectEvent checks for the
        // wizard steps.
        arrListMob.add(new MobHuman(world, 14, 14.175f, humob, 28, 5.2f));
        arrListMob.add(new MobHuman(world, -7, -18, humob, 9, -13));
        arrListMob.add(new MobHuman(world, -9, -8.1f, humob, -0.8f, -17));


        // несколько пассивных спрайтов для анимации
        Sprite sprite = new Sprite(new TextureRegion(passiveSprite, 0, 0, 80, 500));
        // Passive sprites use 80 by 500 strips; 3.75 wide by 3.75 * 6.25 = 23.4375 tall keeps the
        // region's 80:500 ratio.
        sprite.setPosition(1.2f, -11);
        sprite.setSize(3.75f, 3.75f * 6.25f);
        arrListSprite.add(sprite);
        Sprite sprite1 = new Sprite(new TextureRegion(passiveSprite, 80, 0, 80, 500));
        sprite1.setPosition(8.2f, -21.3f);
        sprite1.setSize(3.75f, 3.75f * 6.25f);
        arrListSprite.add(sprite1);
        Sprite sprite2 = new Sprite(new TextureRegion(passiveSprite, 0, 0, 80, 500));
        sprite2.setPosition(23.4f, -11.1f);
        sprite2.setSize(3.75f, 3.75f * 6.25f);
        arrListSprite.add(sprite2);


        // несколько активных спрайтов для анимации
        Sprite sprite3 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        // Active sprites sit at index 3 and up of arrListSprite; getArrListSprite animates only
        // those indices, so the three passive sprites must stay first.
        sprite3.setPosition(-6.875f, 6f);
        sprite3.setSize(3.75f, 3.9f);
        arrListSprite.add(sprite3);
        Sprite sprite4 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        sprite4.setPosition(3.125f, 16f);
        sprite4.setSize(3.75f, 3.9f);
        arrListSprite.add(sprite4);

        Sprite sprite5 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        sprite5.setPosition(-11.185f, -5f);
        sprite5.setSize(3.75f, 3.9f);
        arrListSprite.add(sprite5);
        Sprite sprite6 = new Sprite(new TextureRegion(activeSprite, 0, 0, 120, 125));
        sprite6.setPosition(23.125f, -7f);
        sprite6.setSize(3.75f, 3.9f);
        arrListSprite.add(sprite6);

        // Language defaults to "en" and keeps that value when getDd() returns null; any string
        // containing "ru" selects the Russian texts.
        String language = "en";
        if (Controller.getInstance().getDd() != null)
            language = Controller.getInstance().getDd().getString(1);
        if (language.contains("ru")) {
            //Дифферент сообщений в зависимости от языка системы
            String textHelp1 = "Используй стрелки, чтобы управлять своим героем";
            String textHelp2 = "Активируй способность, чтобы открыть замок";
            String textHelp3 = "Теперь у тебя есть еще один персонаж, выбери его";
            String textHelp4 = "Активируй способность, а затем укажи на цель";
            String textHelp5 = "Командный режим — для управления всеми героями";
            String textHelp6 = "Доставте сундук к выходу, чтобы заработать бонус";
            String textd1_1 = "Эй! Ты ведь не стражник,\n          верно?";
            String textd1_2 = "Угадала";
            String textd1_3 = "Тогда, выпусти меня\n         отсюда.";
            String textd1_4 = "А что мне за это будет?";
            String textd1_5 = "   Я ученица чародея.\nПродолжим торговаться,\n или будешь умницей?";
            String textd1_6 = "Уже выпускаю.";
            String textd2_1 = "       Тсс. Парень,\n хочешь на свободу?";
            String textd2_2 = "Эээ... Нет.\nНас поймают и повесят.";
            String textd2_3 = "Не боись, с нами чародей.\n Выберемся.";
            String textd2_4 = "              Ну ладно,\n только я без меча драться — \n          отказываюсь.";
            String textd2_5 = "   Ха, тоже мне рыцарь.\nНадеюсь жаб ты не боишься. ";

            // Positions are written as multiples of 4, e.g. -8f * 4 = -32 and -7.5f * 4 = -30. The
            // fourth argument is set per text (21 here, 17 for the same hint in English), while
            // 0.78125f * 4 = 3.125 is shared by all messages.
            msgHelp1 = new Message(textHelp1,
                    new Vector2(-8f * 4, 6.5f), new Vector2(-7.5f * 4, 8.5f),
                    helpReg, 21, 0.78125f * 4, font1, false);
            msgHelp2 = new Message(textHelp2,
                    new Vector2(-8f * 4, 6.5f), new Vector2(-7.5f * 4, 8.5f),
                    helpReg, 19, 0.78125f * 4, font1, false);
            msgHelp3 = new Message(textHelp3,
                    new Vector2(-7f * 4, 16.175f), new Vector2(-6.5f * 4, 18.175f),
                    helpReg, 21, 0.78125f * 4, font1, false);
            msgHelp4 = new Message(textHelp4,
                    new Vector2(-7f * 4, 16.175f), new Vector2(-6.5f * 4, 18.175f),
                    helpReg, 22, 0.78125f * 4, font1, false);
            msgHelp5 = new Message(textHelp5,
                    new Vector2(-7f * 4, -16), new Vector2(-6.5f * 4, -14),
                    helpReg, 22, 0.78125f * 4, font1, false);
            msgHelp6 = new Message(textHelp6,
                    new Vector2(-7f * 4, -4), new Vector2(-6.5f * 4, -2),
                    helpReg, 21, 0.78125f * 4, font1, false);

            // Dialogue lines share 1.7578125f * 4 = 7.03125 and 3.125, and their last flag
            // alternates from line to line within each dialogue.
            msgD1_1 = new Message(textd1_1,
                    new Vector2(-5.25f * 4, 14.5f), new Vector2(-5.025f * 4, 17f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, true);

            msgD1_2 = new Message(textd1_2,
                    new Vector2(-4.375f * 4, 13.75f), new Vector2(-4.125f * 4, 16.5f),
                    quoteregSmall, 1.7578125f * 4, 0.78125f * 4, font2, false);

            msgD1_3 = new Message(textd1_3,
                    new Vector2(-5.25f * 4, 14.5f), new Vector2(-5.00f * 4, 17f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, true);
            msgD1_4 = new Message(textd1_4,
                    new Vector2(-5.125f * 4, 13.75f), new Vector2(-4.875f * 4, 16.5f),
                    quotereg1, 1.7578125f * 4, 0.78125f * 4, font2, false);
            msgD1_5 = new Message(textd1_5,
                    new Vector2(-5.25f * 4, 15.0f), new Vector2(-5.00f * 4, 17.2f),
                    quotereg3, 1.7578125f * 4, 0.78125f * 4, font2, true);
            msgD1_6 = new Message(textd1_6,
                    new Vector2(-5.125f * 4, 13.75f), new Vector2(-4.625f * 4, 16.5f),
                    quotereg1, 1.7578125f * 4, 0.78125f * 4, font2, false);

            msgD2_1 = new Message(textd2_1,
                    new Vector2(-5.125f * 4, -18.65f), new Vector2(-4.825f * 4, -15.925f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, false);
            msgD2_2 = new Message(textd2_2,
                    new Vector2(-5.25f * 4, -17.675f), new Vector2(-5.0f * 4, -15.175f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, true);
            msgD2_3 = new Message(textd2_3,
                    new Vector2(-5.125f * 4, -17.925f), new Vector2(-4.875f * 4, -15.425f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, false);
            msgD2_4 = new Message(textd2_4,
                    new Vector2(-5.25f * 4, -17.175f), new Vector2(-5.1125f * 4, -14.6f),
                    quotereg3, 1.7578125f * 4, 0.78125f * 4, font2, true);
            msgD2_5 = new Message(textd2_5,
                    new Vector2(-5.125f * 4, -17.675f), new Vector2(-5.025f * 4, -15.4f),
                    quotereg3, 1.7578125f * 4, 0.78125f * 4, font2, false);
        } else {
            // English branch with the same structure. The hints use font3, several coordinates
            // differ, and some bubbles differ: msgD1_2 uses quotereg1 instead of quoteregSmall,
            // and msgD2_3 uses quotereg3 instead of quotereg2.
            String textHelp1 = "Use arrows to control your hero";
            String textHelp2 = "Tap on ability to open the lock";
            String textHelp3 = "Now you have another character, select him";
            String textHelp4 = "Tap on ability and then select the target";
            String textHelp5 = "Command mode is for controlling all heroes";
            String textHelp6 = "Haul cargo to the exit to receive bonus";
            // Leading spaces and \n are part of the displayed text, so editing a line changes its
            // layout inside the bubble.
            String textd1_1 = "                  Hey!\nYou're not a guard, are you?";
            String textd1_2 = "You’ve guessed it.";
            String textd1_3 = "Then get me out of here.";
            String textd1_4 = "And what will I get for this?";
            String textd1_5 = "I am a sorcerer's disciple.\nShall we continue to bargain\n   or you'll be a clever boy?";
            String textd1_6 = "Already releasing.";
            String textd2_1 = "Shh. Want outside, kid?";
            String textd2_2 = "  Um... No. We’re going \nto get caught and hanged.";
            String textd2_3 = "        Don't be chicken,\nwe have a sorcerer with us.\n          We'll make it.";
            String textd2_4 = "      Well, fine, but I refuse\nto do battle without a sword.";
            String textd2_5 = "Ha! A knight indeed!\n  I hope you're not\n   afraid of frogs.";

            msgHelp1 = new Message(textHelp1,
                    new Vector2(-8f * 4, 6.5f), new Vector2(-7.5f * 4, 8.5f),
                    helpReg, 17, 0.78125f * 4, font3, false);
            msgHelp2 = new Message(textHelp2,
                    new Vector2(-8f * 4, 6.5f), new Vector2(-7.5f * 4, 8.5f),
                    helpReg, 16, 0.78125f * 4, font3, false);
            msgHelp3 = new Message(textHelp3,
                    new Vector2(-7f * 4, 16.175f), new Vector2(-6.5f * 4, 18.175f),
                    helpReg, 22, 0.78125f * 4, font3, false);
            msgHelp4 = new Message(textHelp4,
                    new Vector2(-7f * 4, 16.175f), new Vector2(-6.5f * 4, 18.175f),
                    helpReg, 21, 0.78125f * 4, font3, false);
            msgHelp5 = new Message(textHelp5,
                    new Vector2(-7f * 4, -16), new Vector2(-6.5f * 4, -14),
                    helpReg, 22, 0.78125f * 4, font3, false);
            msgHelp6 = new Message(textHelp6,
                    new Vector2(-7f * 4, -4), new Vector2(-6.5f * 4, -2),
                    helpReg, 20, 0.78125f * 4, font3, false);

            msgD1_1 = new Message(textd1_1,
                    new Vector2(-5.25f * 4, 14.5f), new Vector2(-5.1f * 4, 17.2f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, true);

            msgD1_2 = new Message(textd1_2,
                    new Vector2(-5.1f * 4, 13.75f), new Vector2(-4.65f * 4, 16.45f),
                    quotereg1, 1.7578125f * 4, 0.78125f * 4, font2, false);

            msgD1_3 = new Message(textd1_3,
                    new Vector2(-5.25f * 4, 14.5f), new Vector2(-5.00f * 4, 16.75f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, true);
            msgD1_4 = new Message(textd1_4,
                    new Vector2(-5.125f * 4, 13.75f), new Vector2(-4.9625f * 4, 16.45f),
                    quotereg1, 1.7578125f * 4, 0.78125f * 4, font2, false);
            msgD1_5 = new Message(textd1_5,
                    new Vector2(-5.25f * 4, 15.0f), new Vector2(-5.1125f * 4, 17.2f),
                    quotereg3, 1.7578125f * 4, 0.78125f * 4, font2, true);
            msgD1_6 = new Message(textd1_6,
                    new Vector2(-5.125f * 4, 13.75f), new Vector2(-4.7375f * 4, 16.45f),
                    quotereg1, 1.7578125f * 4, 0.78125f * 4, font2, false);

            msgD2_1 = new Message(textd2_1,
                    new Vector2(-5.125f * 4, -18.65f), new Vector2(-4.825f * 4, -16.37f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, false);
            msgD2_2 = new Message(textd2_2,
                    new Vector2(-5.25f * 4, -17.675f), new Vector2(-5.025f * 4, -15.25f),
                    quotereg2, 1.7578125f * 4, 0.78125f * 4, font2, true);
            msgD2_3 = new Message(textd2_3,
                    new Vector2(-5.125f * 4, -17.925f), new Vector2(-4.9625f * 4, -15.67f),
                    quotereg3, 1.7578125f * 4, 0.78125f * 4, font2, false);
            msgD2_4 = new Message(textd2_4,
                    new Vector2(-5.25f * 4, -17.175f), new Vector2(-5.1125f * 4, -15.05f),
                    quotereg3, 1.7578125f * 4, 0.78125f * 4, font2, true);
            msgD2_5 = new Message(textd2_5,
                    new Vector2(-5.125f * 4, -17.675f), new Vector2(-4.7625f * 4, -15.4f),
                    quotereg3, 1.7578125f * 4, 0.78125f * 4, font2, false);
        }
    }

    /*
    * создание оболочки уровня
    * */

    private void CreateGraund() {
        // парсим данные о геометрии уровня из файла
        atlas_static_ground = new FixtureAtlas(Gdx.files.internal("lvl1/lvl.bin"));

        // создать описатель тела уровня

        BodyDef lvlBodyDef = new BodyDef();
        // The whole ground is one static body, which gravity and contacts never move.
        lvlBodyDef.type = BodyDef.BodyType.StaticBody;


        // задаем позицию тела
        lvlBodyDef.position.x = -getPhisWorldWidth() / 2;
        // Puts the body origin at minus half the physics world size, e.g. a 40 by 30 world gives
        // (-20, -15), the corner of a rectangle of that size centred on (0, 0). The atlas fixtures
        // are then created in this body's coordinates with the same width and height.
        lvlBodyDef.position.y = -getPhisWorldHeight() / 2;
        // создаем тело в мире
        Body bodyLevel = world.createBody(lvlBodyDef);

        // определяем фикстуры тела
        atlas_static_ground.createFixtures(bodyLevel,
                "fore1.png",
                getPhisWorldWidth(), getPhisWorldHeight());
        //расчитаем размеры тела
        bodyLevel.resetMassData();
    }

    /**
     * Returns null while no hint or dialogue line is showing.
     */
    @Override
    public Message getCurrentMessage() {
        return currentMessage;
    }

    // контроль событий уровня
    @Override
    public void detectEvent() {
        // Nothing runs once isEventEnd() is true. Each call tests every step in order, so a step
        // set early in a call can be acted on later in the same call, e.g. msgHelp4 set and the
        // pointer moved again at once.
        if(!isEventEnd()) {
            // The first hint ends as soon as the thief reports a door.
            if (currentMessage == msgHelp1 && thief.getDoor() != null) {
                currentMessage = msgHelp2;
                setFlagButton((byte) 17);

                handPointer.setParams(screenWidth - 80, 150,
                        225f);
            }
            // Opening door 0 clears the hint and hides the pointer; the null message this leaves
            // is what the later steps wait for.
            if (currentMessage == msgHelp2 && arrListDoor.get(0).isOpen()) {
                currentMessage = null;
                handPointer.setVisible(false);
            }
            // The thief's lower body left of x -14 and above y 12 starts dialogue 1. While the
            // thief stays there, each call advances one more line, and the non-null message holds
            // back the steps that need null.
            if (thief.getDownBody().getPosition().x < -14 && thief.getDownBody().getPosition().y > 12 && !d1Wasplayed)
                playDialog1();
            // Hint 3 needs all of these: dialogue 1 finished, no message, door 1 open, a hero
            // other than the wizard selected, the wizard still left of x -20, and enemy 0 alive.
            if (d1Wasplayed && currentMessage == null && arrListDoor.get(1).isOpen() &&
                    model.getCurrentHero().getHeroClass() != Hero.HeroClass.Wizard &&
                    wizard.getBody().getPosition().x < -20 && !getArrListMob().get(0).isDied()) {
                currentMessage = msgHelp3;
                setFlagButton((byte) 25);
                handPointer.setParams(205, screenHeight - 150, 0);
                handPointer.setVisible(true);
            }
            // Selecting the wizard moves on to hint 4 and its pointer position.
            if (currentMessage == msgHelp3 && model.getCurrentHero().getHeroClass() == Hero.HeroClass.Wizard) {
                currentMessage = msgHelp4;
                handPointer.setParams(screenWidth - 80, 150, 225f);
                setFlagButton((byte) 9);
            }
            // Once the wizard wants its first ability, the pointer moves to mid-screen height near
            // the right edge.
            if (currentMessage == msgHelp4 && wizard.isWantAbility1())
                handPointer.setParams(screenWidth - 140, screenHeight / 2 + 60, 270f);
            // Enemy 0 dying ends the wizard steps and restores flag 25.
            if (currentMessage == msgHelp4 && getArrListMob().get(0).isDied()) {
                currentMessage = null;
                handPointer.setVisible(false);
                setFlagButton((byte) 25);
            }
            // Dialogue 2 triggers below y -15 with the same x bound, one line per call.
            if (thief.getDownBody().getPosition().x < -14 && thief.getDownBody().getPosition().y < -15 && !d2Wasplayed)
                playDialog2();
            // After dialogue 2, hint 5 stays up until the model reports team mode.
            if (d2Wasplayed && currentMessage == null && !model.isTeam()) {
                currentMessage = msgHelp5;
                setFlagButton((byte) 121);

                handPointer.setParams(-20, screenHeight - 150, 0f);
                handPointer.setVisible(true);
            }
            if (currentMessage == msgHelp5 && model.isTeam()) {
                currentMessage = null;
                handPointer.setVisible(false);
            }
            // Runs whatever message is up: with the knight selected and able to use its ability,
            // the pointer shows at the same spot as in hint 2.
            if (knight.isCanAbility1() && model.getCurrentHero() == knight) {
                handPointer.setParams(screenWidth - 80, 150,
                        225f);
                handPointer.setVisible(true);
            }
            // Hides the pointer once the knight can no longer use the ability, but only while it
            // holds no box or holds the filtered box at index 1.
            if ((currentMessage == null || currentMessage == msgHelp6) && handPointer.isVisible()
                    && !knight.isCanAbility1() &&
                    (knight.getBox() == null || knight.getBox() == arrListWBox.get(1))) {
                handPointer.setVisible(false);
            }
            // Hint 6 appears once doors 3 and 2 are both open and nothing else is showing.
            if (currentMessage == null && arrListDoor.get(3).isOpen() && arrListDoor.get(2).isOpen())
                currentMessage = msgHelp6;
            if (currentMessage == msgHelp6 && model.getCurrentHero() != knight)
                handPointer.setVisible(false);

            // Losing rule: the wizard dying, or the thief dying before door 1 opens, marks all
            // three heroes dead.
            if ((thief.isDied() && !arrListDoor.get(1).isOpen()) || wizard.isDied()) {
                thief.setDied(true);
                knight.setDied(true);
                wizard.setDied(true);
            }
        }
    }

    /**
     * Each call advances one line. From null it shows D1_1, sets the thief's sprite region, clears
     * its phase flags and stops the game. Each following call moves one line on, and after D1_6
     * the message goes back to null, play resumes and d1Wasplayed is set. With any other message
     * showing, the call does nothing, so the dialogue starts only when no hint is up.
     */
    public void playDialog1() {
        if (currentMessage == null) {
            currentMessage = msgD1_1;
            thief.getSprite().setRegion(0, 131, 100, 131);
            thief.setPhaseHor(false);
            thief.setPhaseVer(false);
            GameState.setGameStoped(true);
        } else if (currentMessage == msgD1_1)
            currentMessage = msgD1_2;
        else if (currentMessage == msgD1_2)
            currentMessage = msgD1_3;
        else if (currentMessage == msgD1_3)
            currentMessage = msgD1_4;
        else if (currentMessage == msgD1_4)
            currentMessage = msgD1_5;
        else if (currentMessage == msgD1_5)
            currentMessage = msgD1_6;
        else if (currentMessage == msgD1_6) {
            currentMessage = null;
            GameState.setGameStoped(false);
            d1Wasplayed = true;
        }
    }

    /**
     * Steps through five lines exactly like playDialog1, but the start also resets the wizard's
     * sprite region and phase flags, and the end sets d2Wasplayed.
     */
    public void playDialog2() {
        if (currentMessage == null) {
            currentMessage = msgD2_1;
            thief.getSprite().setRegion(0, 131, 100, 131);
            thief.setPhaseHor(false);
            thief.setPhaseVer(false);
            wizard.getSprite().setRegion(0, 131, 100, 131);
            wizard.setPhaseHor(false);
            wizard.setPhaseVer(false);
            GameState.setGameStoped(true);
        } else if (currentMessage == msgD2_1)
            currentMessage = msgD2_2;
        else if (currentMessage == msgD2_2)
            currentMessage = msgD2_3;
        else if (currentMessage == msgD2_3)
            currentMessage = msgD2_4;
        else if (currentMessage == msgD2_4)
            currentMessage = msgD2_5;
        else if (currentMessage == msgD2_5) {
            currentMessage = null;
            GameState.setGameStoped(false);
            d2Wasplayed = true;
        }
    }

    /**
     * background comes from the base class and is not assigned here.
     */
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

    /**
     * Seconds summed over getArrListSprite calls, reset after each animation step.
     */
    private float timeAnimation = 0;

    /**
     * Each call adds the frame delta. Past 5 seconds, every sprite from index 3 moves its region
     * 120 px right, or back to 0: 960 becomes 1080, then 1080 + 120 = 1200 is not below 1200, so
     * it wraps to 0. That gives ten frames at x 0 to 1080.
     */
    @Override
    public ArrayList<Sprite> getArrListSprite() {
        timeAnimation += Gdx.graphics.getDeltaTime();
        for (int i = 3; i < arrListSprite.size(); i++) {
            if (timeAnimation > 5)
                if(arrListSprite.get(i).getRegionX() + 120 < 1200)
                    arrListSprite.get(i).setRegion(arrListSprite.get(i).getRegionX() + 120, 0, 120, 125);
                else
                    arrListSprite.get(i).setRegion(0, 0, 120, 125);
        }
        // The reset comes after the loop so that every animated sprite steps in the same call.
        if (timeAnimation > 5)
            timeAnimation = 0;

        return arrListSprite;
    }

    @Override
    public String toString() {
        return "2";
    }

    /**
     * Always returns the thief; detectEvent reads the selected hero from the model instead.
     */
    @Override
    public Hero getCurrentHero() {
        return thief;
    }

    @Override
    public HandPointer getHandPointer() {
        // Each fetch calls updateSprite before returning the pointer, so the update runs as often
        // as callers fetch it.
        handPointer.updateSprite();
        return handPointer;
    }
}
