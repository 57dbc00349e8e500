/*
 * Shows a level-select grid of fifteen level buttons, three bonus buttons and a back button over a
 * background, and starts the chosen level after a fade to black. The constructor reads the saved
 * progress number from the local file progres.txt to pick the background, and builds every button
 * locked except the first. show() reads progres.txt again together with Bonus.txt and restyles the
 * buttons the progress value opens, choosing a plain or completed look from tokens found in the
 * bonus text. Click listeners only record the choice in readyNewGame and reset time; render() then
 * draws a one-second black overlay that fades in after show and fades out after a choice, calling
 * StartNewGame once time passes 0.9 with a choice pending. Input reaches the stage through this
 * class acting as the input processor, and the back and escape keys return to the menu screen.
 */
package com.calrinia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.selnorex.RenderUtil;
import com.brilador.GameState;
import com.lanvalor.Controller;

/**
 * A single shared instance is made by getInstance(). The screen implements InputProcessor itself
 * so it can watch keys before forwarding each event to its stage.
 */
public class ContinueScreen implements Screen, InputProcessor {

    /**
     * Created on the first getInstance() call and kept afterwards, so the constructor's reading of
     * progres.txt happens only once. Later visits reuse the same buttons, and only show()
     * refreshes their looks.
     */
    private static ContinueScreen instance;
    /**
     * Pending choice: 0 means none, 1 to 15 a level, and 77, 88 or 99 the first, second or third
     * bonus button. render() switches from fade-in to fade-out as soon as this is nonzero, and
     * hide() sets it back to 0.
     */
    int readyNewGame = 0;
    /**
     * Seconds elapsed since show() or since the last click on an open button. render() adds each
     * frame's delta and draws the overlay only while this is below 1.
     */
    float time = 0;
    /**
     * Sprite sheet shared by all styles. This initializer runs before the constructor body, so the
     * asset must already be in the manager when getInstance() first builds the screen. Each style
     * takes an 80 by 80 frame for its up look and the frame 80 pixels below it for its pressed
     * look.
     */
    private Texture continueMenu = Controller.getManager().get("continueMenu.png", Texture.class);
    /**
     * Side length in pixels of every button cell: 160 on windows wider than 1000 pixels and 80
     * otherwise, fixed at construction.
     */
    private int sizeBtn;
    /**
     * Local file whose whole text must parse as an integer; it picks the background and how many
     * buttons show() opens.
     */
    private FileHandle handleProgres;
    /**
     * Local file read as free text. show() only tests it for substrings such as "21" or "b1" and
     * never parses it.
     */
    private FileHandle handleBonus;
    /**
     * Picked once in the constructor from the progress value and stretched over the whole window
     * in render().
     */
    private Texture backgroundMenu;
    private BitmapFont font;
    /**
     * The first digit in these names is the row of levels, _0 is the plain look and _1 the
     * completed look, and the Bon variants belong to the bonus button that closes that row.
     */
    TextButton.TextButtonStyle style1_0;
    TextButton.TextButtonStyle style1_1;
    TextButton.TextButtonStyle styleBon1_0;
    TextButton.TextButtonStyle styleBon1_1;

    TextButton.TextButtonStyle style2_0;
    TextButton.TextButtonStyle style2_1;
    TextButton.TextButtonStyle styleBon2_0;
    TextButton.TextButtonStyle styleBon2_1;
    TextButton.TextButtonStyle style3_0;
    TextButton.TextButtonStyle style3_1;
    TextButton.TextButtonStyle styleBon3_0;
    TextButton.TextButtonStyle styleBon3_1;

    /**
     * styleLock is the look of every button not yet opened, and it is also the marker the click
     * listeners compare against. styleBack is used only by the exit button.
     */
    TextButton.TextButtonStyle styleLock;
    TextButton.TextButtonStyle styleBack;

    /**
     * Buttons 1 to 5, 6 to 10 and 11 to 15 fill the three grid rows, and each row ends with its
     * bonus button. A button's level number is also the value a click on it stores in
     * readyNewGame.
     */
    TextButton btnLevel1;
    TextButton btnLevel2;
    TextButton btnLevel3;
    TextButton btnLevel4;
    TextButton btnLevel5;
    TextButton btnLevel6;
    TextButton btnLevel7;
    TextButton btnLevel8;
    TextButton btnLevel9;
    TextButton btnLevel10;
    TextButton btnLevel11;
    TextButton btnLevel12;
    TextButton btnLevel13;
    TextButton btnLevel14;
    TextButton btnLevel15;
    TextButton btnBonus1;
    TextButton btnBonus2;
    TextButton btnBonus3;
    TextButton btnExit;

    /**
     * The stage holds the table and gets input only through the forwarding methods below, since
     * show() installs this object, not the stage, as the input processor.
     */
    private Stage stage;
    Table table;
    /**
     * Used only for the background. It is created in show() on the first visit because the
     * constructor does not make it.
     */
    SpriteBatch spriteBatch;
    Texture backMenu;
    ClickListener clc;

    /**
     * Private, so getInstance() is the only way to build the screen. Any failure here, such as
     * progres.txt text that is not an integer, comes out of the first getInstance() call.
     */
    private ContinueScreen() {
        // Example: a window 1280 pixels wide gives 160-pixel buttons, so the 80-pixel sheet frames
        // are drawn at twice their size; a window 800 pixels wide gives 80 and draws them one to
        // one.
        if(Gdx.graphics.getWidth()>1000) sizeBtn=160;
        else sizeBtn=80;

        // Gdx.files.local resolves against the application's local storage. This class reads both
        // files and never writes them.
        handleProgres=Gdx.files.local("progres.txt");
        handleBonus=Gdx.files.local("Bonus.txt");

        // The file is read and parsed again for the second test. Example: progress 3, 0 or a
        // negative value gives back2.png, 8 gives backDwarfs.png, and 11 or more gives
        // backelf.png. Integer.parseInt does not accept surrounding whitespace, so a trailing
        // newline in the file throws NumberFormatException here.
        if(Integer.parseInt(handleProgres.readString())<=5){
            backgroundMenu = Controller.getManager().get("back2.png", Texture.class);
        }else if(Integer.parseInt(handleProgres.readString())<=10){
            backgroundMenu=Controller.getManager().get("backDwarfs.png", Texture.class);
        }else {backgroundMenu=Controller.getManager().get("backelf.png", Texture.class);}
        // Every style shares this one font, so all button labels look the same.
        font=Controller.getManager().get("medival.fnt",BitmapFont.class);


        // A NinePatch built from a region with no split sizes stretches the whole frame, so each
        // 80 by 80 frame is scaled to the sizeBtn cell. Columns step by 80: the first eight styles
        // use x 0 to 560 with y 0 for up and y 80 for down, and the last six reuse x 0 to 400 with
        // y 160 for up and y 240 for down.
        style1_0 = new TextButton.TextButtonStyle();
        style1_0.up  = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 0, 0 ,80,80)));
        style1_0.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 0 , 80 ,80,80)));
        style1_0.font=font;

        style1_1 = new TextButton.TextButtonStyle();
        style1_1.up = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 80, 0 ,80,80)));
        style1_1.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 80, 80, 80,80)));
        style1_1.font=font;

        styleBon1_0 = new TextButton.TextButtonStyle();
        styleBon1_0.up  = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 160 , 0 ,80,80)));
        styleBon1_0.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 160 , 80 ,80,80)));
        styleBon1_0.font=font;

        styleBon1_1 = new TextButton.TextButtonStyle();
        styleBon1_1.up  = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 240, 0 ,80,80)));
        styleBon1_1.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 240 , 80 ,80,80)));
        styleBon1_1.font=font;

        style2_0 = new TextButton.TextButtonStyle();
        style2_0.up = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 320 , 0 ,80,80)));
        style2_0.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 320, 80 ,80,80)));
        style2_0.font=font;

        style2_1 = new TextButton.TextButtonStyle();
        style2_1.up = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 400, 0 ,80,80)));
        style2_1.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 400 , 80 ,80,80)));
        style2_1.font=font;

        styleBon2_0 = new TextButton.TextButtonStyle();
        styleBon2_0.up  = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 480 , 0 ,80,80)));
        styleBon2_0.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 480 , 80 ,80,80)));
        styleBon2_0.font=font;

        styleBon2_1 = new TextButton.TextButtonStyle();
        styleBon2_1.up  = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 560, 0 ,80,80)));
        styleBon2_1.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 560 , 80 ,80,80)));
        styleBon2_1.font=font;

        style3_0 = new TextButton.TextButtonStyle();
        style3_0.up = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 0, 160 ,80,80)));
        style3_0.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 0 , 240 ,80,80)));
        style3_0.font=font;

        style3_1 = new TextButton.TextButtonStyle();
        style3_1.up = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 80, 160 ,80,80)));
        style3_1.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 80 , 240 ,80,80)));
        style3_1.font=font;

        styleBon3_0 = new TextButton.TextButtonStyle();
        styleBon3_0.up  = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 160, 160 ,80,80)));
        styleBon3_0.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 160 , 240 ,80,80)));
        styleBon3_0.font=font;

        styleBon3_1 = new TextButton.TextButtonStyle();
        styleBon3_1.up  = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 240, 160 ,80,80)));
        styleBon3_1.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 240 , 240 ,80,80)));
        styleBon3_1.font=font;

        styleLock = new TextButton.TextButtonStyle();
        styleLock.up = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 320, 160 ,80,80)));
        styleLock.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 320 , 240 ,80,80)));
        styleLock.font=font;

        styleBack = new TextButton.TextButtonStyle();
        styleBack.up = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 400, 160 ,80,80)));
        styleBack.down = new NinePatchDrawable(new NinePatch(new TextureRegion(continueMenu, 400 , 240 ,80,80)));
        styleBack.font=font;

        // Only level 1 starts open and labelled. The others start locked with empty text and get
        // their number and style in show(); any button that show() never touches keeps styleLock.
        btnLevel1 = new TextButton("1", style1_0);
        btnLevel2 = new TextButton("", styleLock);
        btnLevel3 = new TextButton("", styleLock);
        btnLevel4 = new TextButton("", styleLock);
        btnLevel5 = new TextButton("", styleLock);

        btnLevel6 = new TextButton("", styleLock);
        btnLevel7 = new TextButton("", styleLock);
        btnLevel8 = new TextButton("", styleLock);
        btnLevel9 = new TextButton("", styleLock);
        btnLevel10 = new TextButton("", styleLock);

        btnLevel11 = new TextButton("", styleLock);
        btnLevel12 = new TextButton("", styleLock);
        btnLevel13 = new TextButton("", styleLock);
        btnLevel14 = new TextButton("", styleLock);
        btnLevel15 = new TextButton("", styleLock);

        btnBonus1 = new TextButton("", styleLock);
        btnBonus2 = new TextButton("", styleLock);
        btnBonus3 = new TextButton("", styleLock);
        // The exit button has no label; its picture comes entirely from styleBack.
        btnExit = new TextButton("", styleBack);

        // The stage and table are built once here, and every later visit shows this same layout.
        stage = new Stage();
        table = new Table();


        // The table fills the stage. Rows started with row().expand() share the spare width and
        // height, which spreads the three level rows across the screen, while the exit row gets no
        // expansion. Every cell is fixed at sizeBtn by sizeBtn.
        table.setFillParent(true);
        table.row().expand();
        table.add(btnLevel1).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel2).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel3).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel4).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel5).width(sizeBtn).height(sizeBtn);
        table.add(btnBonus1).width(sizeBtn).height(sizeBtn);
        table.row().expand();
        table.add(btnLevel6).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel7).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel8).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel9).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel10).width(sizeBtn).height(sizeBtn);
        table.add(btnBonus2).width(sizeBtn).height(sizeBtn);
        table.row().expand();
        table.add(btnLevel11).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel12).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel13).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel14).width(sizeBtn).height(sizeBtn);
        table.add(btnLevel15).width(sizeBtn).height(sizeBtn);
        table.add(btnBonus3).width(sizeBtn).height(sizeBtn);
        // The fourth row holds only the exit button, in the first column.
        table.row();
        table.add(btnExit).width(sizeBtn).height(sizeBtn);

        // Level 1 gets its listener here with no lock test, since it never has styleLock. The
        // other buttons get theirs in show().
        stage.addActor(table);
        btnLevel1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A click only records the choice. render() sees the nonzero value and, because
                // time was reset, fades out for about 0.9 seconds before StartNewGame runs.
                readyNewGame=1;
                time=0;
            }
        });


    }

    /**
     * The first call builds the screen, and every later call returns that same object.
     */
    public static ContinueScreen getInstance() {
        if(instance == null){
            instance = new ContinueScreen();
        }
        return instance;
    }


    @Override
    public void resize(int width, int height) { }

    /**
     * Runs on every visit. It restarts the fade, rereads both save files, restyles the buttons to
     * match them, and attaches the remaining click listeners on the first visit only.
     */
    @Override
    public void show() {
        // Music starts only if it is not already playing, so returning from the menu screen does
        // not restart it, and only when GameState.isMusic() is on.
        if (!MenuScreen.getInstance().getMenuSound().isPlaying() && GameState.isMusic()){
            MenuScreen.getInstance().getMenuSound().play();
        }
        // Resetting time restarts the one-second fade-in on every visit. readyNewGame is 0 at this
        // point, either initially or after hide(), so render() fades in.
        time=0;
        // A new Color is made on each visit. render() overwrites its components on every frame of
        // the fade, so its starting value is never seen.
        color=new Color();
        // The SpriteBatch is created on the first show and kept for later visits.
        if (spriteBatch == null) spriteBatch = new SpriteBatch();
        // Read again on every visit, so levels finished since the last visit appear with their
        // completed look.
        String bonusLevel= handleBonus.readString();


        // This object, not the stage, receives input. The methods below pass every event on to the
        // stage and also check for back and escape.
        Gdx.input.setInputProcessor(this);
        // With the back key caught, Android delivers BACK to keyDown instead of handling it
        // itself, and keyDown turns it into a return to the menu.
        Gdx.input.setCatchBackKey(true);
        // A progress value n opens buttons 1 to n, up to 15. Each case repeats all the lower ones,
        // so a single pass restyles everything, and the value 16 opens all fifteen plus the third
        // bonus. Values outside 1 to 16 fall to default, leaving the buttons as they were. Each
        // level button gets its _1 style when its "n1" token or its row's bonus marker is in the
        // bonus text, and its _0 style otherwise.
        switch (Integer.parseInt(handleProgres.readString())) {
            // Progress 1 opens nothing new. Level 1 switches to its completed look only when the
            // text holds "11 " or "b1", and otherwise keeps the style it already has.
            case 1:


                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                break;
            // Example: progress 2 with bonus text "11 21 " gives levels 1 and 2 the completed
            // style1_1; with text "11 " level 2 gets the plain style1_0. Either way level 2 is
            // labelled "2", and its listener now passes the lock test.
            case 2:


                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                break;
            case 3:


                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains("31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                break;
            case 4:


                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains("31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains("41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                break;
            // Progress 5 opens every first-row level, but the first bonus button stays locked
            // until progress 6.
            case 5:


                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains("31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains("41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains("51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                break;
            // From progress 6 the second row starts using style2_0 and style2_1, and a "b2" marker
            // gives every open second-row level the completed look. The first bonus button opens
            // only if the text holds the exact run "11 21 31 41 51", in that order with single
            // spaces, or holds "b1".
            case 6:
                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains("31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains("41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains("51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                // Example: text "11 21 31 41 51 61 " gives styleBon1_0. Text "11 31 21 41 51"
                // fails the run test and, without "b1", leaves the bonus button locked.
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                // The order of these two statements matters: "b1" is tested second, so when both
                // match, the completed style replaces the plain one.
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                break;
            // Each further case adds the next second-row level in the same way, tested for its own
            // token or "b2".
            case 7:

                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains("31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains("41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains("51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                break;
            case 8:

                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains("31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains("41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains("51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                break;
            case 9:

                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains("31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains("41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains("51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("91")||(bonusLevel.contains("b2")))btnLevel9.setStyle(style2_1);else btnLevel9.setStyle(style2_0);
                btnLevel9.setText("9");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                break;
            // Progress 10 opens the whole second row, but the second bonus button appears only
            // from progress 11.
            case 10:

                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains("21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains("31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains("41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains("51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("91")||(bonusLevel.contains("b2")))btnLevel9.setStyle(style2_1);else btnLevel9.setStyle(style2_0);
                btnLevel9.setText("9");
                if(bonusLevel.contains("101")||(bonusLevel.contains("b2")))btnLevel10.setStyle(style2_1);else btnLevel10.setStyle(style2_0);
                btnLevel10.setText("10");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                break;
            // From progress 11 the first-row tests use a leading space, so " 21" cannot match
            // inside "121". Level 11 uses the third-row styles and is tested for "111" alone, with
            // no bonus marker. The second bonus opens on the exact run "61 71 81 91 101" or on
            // "b2", and "b2" wins when both match.
            case 11:

                if(bonusLevel.contains("11 ")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains(" 21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains(" 31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains(" 41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains(" 51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("91")||(bonusLevel.contains("b2")))btnLevel9.setStyle(style2_1);else btnLevel9.setStyle(style2_0);
                btnLevel9.setText("9");
                if(bonusLevel.contains("101")||(bonusLevel.contains("b2")))btnLevel10.setStyle(style2_1);else btnLevel10.setStyle(style2_0);
                btnLevel10.setText("10");
                // Example: bonus text ending "... 101 111 " gives style3_1; without "111" the
                // button gets style3_0 and is open but plain.
                if(bonusLevel.contains("111"))btnLevel11.setStyle(style3_1);
                else btnLevel11.setStyle(style3_0);
                btnLevel11.setText("11");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                if(bonusLevel.contains("61 71 81 91 101"))btnBonus2.setStyle(styleBon2_0);
                if(bonusLevel.contains("b2"))btnBonus2.setStyle(styleBon2_1);
                break;
            // From progress 12 level 1 is tested with "11 2", which matches only where "11 " is
            // directly followed by a token starting with 2, such as "11 21". The text "111 121"
            // does not match it, although it contains the "11 " used in earlier cases.
            case 12:

                if(bonusLevel.contains("11 2")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains(" 21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains(" 31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains(" 41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains(" 51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("91")||(bonusLevel.contains("b2")))btnLevel9.setStyle(style2_1);else btnLevel9.setStyle(style2_0);
                btnLevel9.setText("9");
                if(bonusLevel.contains("101")||(bonusLevel.contains("b2")))btnLevel10.setStyle(style2_1);else btnLevel10.setStyle(style2_0);
                btnLevel10.setText("10");
                if(bonusLevel.contains("111"))btnLevel11.setStyle(style3_1);
                else btnLevel11.setStyle(style3_0);
                btnLevel11.setText("11");
                // Each case from here on adds one third-row level, tested for its own "n1" token.
                if(bonusLevel.contains("121"))btnLevel12.setStyle(style3_1);
                else btnLevel12.setStyle(style3_0);
                btnLevel12.setText("12");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                if(bonusLevel.contains("61 71 81 91 101"))btnBonus2.setStyle(styleBon2_0);
                if(bonusLevel.contains("b2"))btnBonus2.setStyle(styleBon2_1);
                break;
            case 13:

                if(bonusLevel.contains("11 2")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains(" 21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains(" 31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains(" 41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains(" 51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("91")||(bonusLevel.contains("b2")))btnLevel9.setStyle(style2_1);else btnLevel9.setStyle(style2_0);
                btnLevel9.setText("9");
                if(bonusLevel.contains("101")||(bonusLevel.contains("b2")))btnLevel10.setStyle(style2_1);else btnLevel10.setStyle(style2_0);
                btnLevel10.setText("10");
                if(bonusLevel.contains("111"))btnLevel11.setStyle(style3_1);
                else btnLevel11.setStyle(style3_0);
                btnLevel11.setText("11");
                if(bonusLevel.contains("121"))btnLevel12.setStyle(style3_1);
                else btnLevel12.setStyle(style3_0);
                btnLevel12.setText("12");
                if(bonusLevel.contains("131"))btnLevel13.setStyle(style3_1);
                else btnLevel13.setStyle(style3_0);
                btnLevel13.setText("13");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                if(bonusLevel.contains("61 71 81 91 101"))btnBonus2.setStyle(styleBon2_0);
                if(bonusLevel.contains("b2"))btnBonus2.setStyle(styleBon2_1);
                break;
            case 14:

                if(bonusLevel.contains("11 2")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains(" 21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains(" 31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains(" 41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains(" 51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("91")||(bonusLevel.contains("b2")))btnLevel9.setStyle(style2_1);else btnLevel9.setStyle(style2_0);
                btnLevel9.setText("9");
                if(bonusLevel.contains("101")||(bonusLevel.contains("b2")))btnLevel10.setStyle(style2_1);else btnLevel10.setStyle(style2_0);
                btnLevel10.setText("10");
                if(bonusLevel.contains("111"))btnLevel11.setStyle(style3_1);
                else btnLevel11.setStyle(style3_0);
                btnLevel11.setText("11");
                if(bonusLevel.contains("121"))btnLevel12.setStyle(style3_1);
                else btnLevel12.setStyle(style3_0);
                btnLevel12.setText("12");
                if(bonusLevel.contains("131"))btnLevel13.setStyle(style3_1);
                else btnLevel13.setStyle(style3_0);
                btnLevel13.setText("13");
                if(bonusLevel.contains("141"))btnLevel14.setStyle(style3_1);
                else btnLevel14.setStyle(style3_0);
                btnLevel14.setText("14");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                if(bonusLevel.contains("61 71 81 91 101"))btnBonus2.setStyle(styleBon2_0);
                if(bonusLevel.contains("b2"))btnBonus2.setStyle(styleBon2_1);
                break;
            // Progress 15 opens every level button, but the third bonus button stays locked; only
            // case 16 tests for it.
            case 15:

                if(bonusLevel.contains("11 2")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains(" 21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains(" 31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains(" 41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains(" 51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("91")||(bonusLevel.contains("b2")))btnLevel9.setStyle(style2_1);else btnLevel9.setStyle(style2_0);
                btnLevel9.setText("9");
                if(bonusLevel.contains("101")||(bonusLevel.contains("b2")))btnLevel10.setStyle(style2_1);else btnLevel10.setStyle(style2_0);
                btnLevel10.setText("10");
                if(bonusLevel.contains("111"))btnLevel11.setStyle(style3_1);
                else btnLevel11.setStyle(style3_0);
                btnLevel11.setText("11");
                if(bonusLevel.contains("121"))btnLevel12.setStyle(style3_1);
                else btnLevel12.setStyle(style3_0);
                btnLevel12.setText("12");
                if(bonusLevel.contains("131"))btnLevel13.setStyle(style3_1);
                else btnLevel13.setStyle(style3_0);
                btnLevel13.setText("13");
                if(bonusLevel.contains("141"))btnLevel14.setStyle(style3_1);
                else btnLevel14.setStyle(style3_0);
                btnLevel14.setText("14");
                if(bonusLevel.contains("151"))btnLevel15.setStyle(style3_1);
                else btnLevel15.setStyle(style3_0);
                btnLevel15.setText("15");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                if(bonusLevel.contains("61 71 81 91 101"))btnBonus2.setStyle(styleBon2_0);
                if(bonusLevel.contains("b2"))btnBonus2.setStyle(styleBon2_1);

                break;

            // Progress 16 is the only value where "b3" gives the third-row levels the completed
            // look. It is also the only value that can open the third bonus, on the run "111 121
            // 131 141 151" or on "b3".
            case 16:

                if(bonusLevel.contains("11 2")||(bonusLevel.contains("b1")))btnLevel1.setStyle(style1_1);
                if(bonusLevel.contains(" 21")||(bonusLevel.contains("b1")))btnLevel2.setStyle(style1_1);else btnLevel2.setStyle(style1_0);
                btnLevel2.setText("2");
                if(bonusLevel.contains(" 31")||(bonusLevel.contains("b1")))btnLevel3.setStyle(style1_1);else btnLevel3.setStyle(style1_0);
                btnLevel3.setText("3");
                if(bonusLevel.contains(" 41")||(bonusLevel.contains("b1")))btnLevel4.setStyle(style1_1);else btnLevel4.setStyle(style1_0);
                btnLevel4.setText("4");
                if(bonusLevel.contains(" 51")||(bonusLevel.contains("b1")))btnLevel5.setStyle(style1_1);else btnLevel5.setStyle(style1_0);
                btnLevel5.setText("5");
                if(bonusLevel.contains("61")||(bonusLevel.contains("b2")))btnLevel6.setStyle(style2_1);else btnLevel6.setStyle(style2_0);
                btnLevel6.setText("6");
                if(bonusLevel.contains("71")||bonusLevel.contains("b2"))btnLevel7.setStyle(style2_1);else btnLevel7.setStyle(style2_0);
                btnLevel7.setText("7");
                if(bonusLevel.contains("81")||(bonusLevel.contains("b2")))btnLevel8.setStyle(style2_1);else btnLevel8.setStyle(style2_0);
                btnLevel8.setText("8");
                if(bonusLevel.contains("91")||(bonusLevel.contains("b2")))btnLevel9.setStyle(style2_1);else btnLevel9.setStyle(style2_0);
                btnLevel9.setText("9");
                if(bonusLevel.contains("101")||(bonusLevel.contains("b2")))btnLevel10.setStyle(style2_1);else btnLevel10.setStyle(style2_0);
                btnLevel10.setText("10");
                if(bonusLevel.contains("111")||bonusLevel.contains("b3"))btnLevel11.setStyle(style3_1);
                else btnLevel11.setStyle(style3_0);
                btnLevel11.setText("11");
                if(bonusLevel.contains("121")||bonusLevel.contains("b3"))btnLevel12.setStyle(style3_1);
                else btnLevel12.setStyle(style3_0);
                btnLevel12.setText("12");
                if(bonusLevel.contains("131")||bonusLevel.contains("b3"))btnLevel13.setStyle(style3_1);
                else btnLevel13.setStyle(style3_0);
                btnLevel13.setText("13");
                if(bonusLevel.contains("141")||bonusLevel.contains("b3"))btnLevel14.setStyle(style3_1);
                else btnLevel14.setStyle(style3_0);
                btnLevel14.setText("14");
                if(bonusLevel.contains("151")||bonusLevel.contains("b3"))btnLevel15.setStyle(style3_1);
                else btnLevel15.setStyle(style3_0);
                btnLevel15.setText("15");
                if(bonusLevel.contains("11 21 31 41 51"))btnBonus1.setStyle(styleBon1_0);
                if(bonusLevel.contains("b1"))btnBonus1.setStyle(styleBon1_1);
                if(bonusLevel.contains("61 71 81 91 101"))btnBonus2.setStyle(styleBon2_0);
                if(bonusLevel.contains("b2"))btnBonus2.setStyle(styleBon2_1);
                // Example: text ending "... 111 121 131 141 151 " gives styleBon3_0, and adding
                // "b3" anywhere gives styleBon3_1.
                if(bonusLevel.contains("111 121 131 141 151"))btnBonus3.setStyle(styleBon3_0);
                if(bonusLevel.contains("b3"))btnBonus3.setStyle(styleBon3_1);
                break;
            // Any other value, including 0, negative numbers or anything above 16, leaves every
            // button as it was.
            default:
                break;
        }

        // A button counts as locked exactly when its current style object is styleLock; the test
        // compares references. Every case above swaps the style of the buttons it unlocks, so this
        // check follows the switch. These listeners are installed on the first show only.
        if (!listenersAdded) {
        // Set before adding, so this block runs once per screen object. Without the flag, each
        // later visit would attach another copy of every listener, and one click would fire
        // several times.
        listenersAdded = true;
        // Example: at progress 1 btnLevel2 still has styleLock, so a click does nothing. Once
        // show() has run with progress 2 or more, the button holds style1_0 or style1_1, and a
        // click stores 2.
        btnLevel2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel2.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=2;

                }
            }
        });
        btnLevel3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel3.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=3;

                }
            }
        });
        btnLevel4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel4.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=4;

                }
            }
        });
        btnLevel5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel5.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=5;

                }
            }
        });
        btnLevel6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel6.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=6;

                }
            }
        });
        btnLevel7.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel7.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=7;

                }
            }
        });
        btnLevel8.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel8.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=8;

                }
            }
        });
        btnLevel9.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel9.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=9;

                }
            }
        });
        btnLevel10.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel10.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=10;

                }
            }
        });
        btnLevel11.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel11.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=11;

                }
            }
        });
        btnLevel12.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel12.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=12;

                }
            }
        });
        btnLevel13.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel13.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=13;

                }
            }
        });
        btnLevel14.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel14.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=14;

                }
            }
        });
        btnLevel15.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnLevel15.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=15;

                }
            }
        });

        // Bonus buttons store 77, 88 and 99, values outside the level range that StartNewGame
        // passes on as the text "77", "88" or "99".
        btnBonus1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnBonus1.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=77;

                }
            }
        });
        btnBonus2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnBonus2.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=88;

                }
            }
        });
        btnBonus3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(btnBonus3.getStyle()!=styleLock) {
                    time=0;
                    readyNewGame=99;

                }
            }
        });



        // Exit switches screens at once, with no fade, and does not stop the menu music.
        btnExit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Controller.getInstance().setScreen(MenuScreen.getInstance());

            }
        });
        }



    }

    /**
     * Called from render() near the end of the fade-out. The level is stored on the loading screen
     * before setScreen, so it is already in place when that screen becomes current, and the menu
     * music stops last. Example: n 12 becomes the string "12", and n 77 becomes "77".
     */
    private void StartNewGame(int n) {
        LoadingScreen.getInstance().setLevelNum(String.valueOf(n));
        Controller.getInstance().setScreen(LoadingScreen.getInstance());
        MenuScreen.getInstance().getMenuSound().stop();
    }

    @Override
    public void hide() {
        // Clearing the choice here makes the next show() fade in, instead of fading out and
        // starting the old choice again.
        readyNewGame=0;
    }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    /**
     * The stage and the SpriteBatch are released here. The textures and the font come from the
     * asset manager.
     */
    @Override
    public void dispose() {

        stage.dispose();
        if (spriteBatch != null) spriteBatch.dispose();
    }

    @Override
    public boolean keyDown(int i) {
        // The stage sees the key first; escape or back then leaves for the menu screen whatever
        // the stage did with it. Every method here returns false, reporting the event as not
        // handled.
        stage.keyDown(i);
        if (i == Input.Keys.ESCAPE || i == Input.Keys.BACK) {
            Controller.getInstance().setScreen(MenuScreen.getInstance());
        }
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        // Forwarded only; the screen itself acts on key presses, not releases.
        stage.keyUp(i);
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        stage.keyTyped(c);
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches reach the buttons through this call. A ClickListener's clicked() fires on
        // release over the same button, which the stage gets from touchUp below.
        stage.touchDown(screenX, screenY, pointer, button);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        stage.touchUp(screenX, screenY, pointer, button);
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        stage.touchDragged(screenX, screenY, pointer);
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        stage.mouseMoved(screenX, screenY);
        return false;
    }

    /**
     * Forwarded only; nothing on this screen scrolls.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        stage.scrolled(amountX, amountY);
        return false;
    }


    /**
     * Stays false until the first show() attaches the click listeners for buttons 2 to 15, the
     * bonus buttons and exit.
     */
    private boolean listenersAdded;
    /**
     * Overlay color, made in show() and rewritten on every frame of the fade.
     */
    private Color color;

    @Override
    public void render(float delta) {
        // Drawing order matters: the background, then the stage's buttons, then the overlay on
        // top, so the fade darkens everything.
        Gdx.gl.glClearColor(0, 0, 0.2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The projection is reset to window pixels each frame, so the background follows the
        // current window size even though resize() is empty.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        spriteBatch.begin();

        // The background is stretched to the full window whatever its own proportions.
        spriteBatch.draw(backgroundMenu, 0,0,Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        spriteBatch.end();
        // Actions run before drawing, so the buttons are drawn in their state for this frame.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // fade in after showing, fade out once a level is chosen
        time+=delta;
        // The overlay is drawn only during the first second after time was last reset. Example:
        // 0.25 s after show() the alpha is 0.75, so the screen is mostly black and brightening;
        // 0.25 s after a click the alpha is 0.25 and darkening.
        if(time<1)
        {
            if(readyNewGame==0)color.set(0,0,0,1-(time));
            else color.set(0,0,0,time);
            // Blending is on only around the fill, so the alpha shades what lies beneath, and it
            // is turned off again so later drawing starts without it.
            Gdx.gl20.glEnable(GL20.GL_BLEND);
            RenderUtil.fillRectangle(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight(), color);
            Gdx.gl20.glDisable(GL20.GL_BLEND);
            // With a choice pending, the level starts on the first frame past 0.9 s. At 60 frames
            // per second that is about 55 frames after the click, with the screen almost black.
            if(readyNewGame!=0 && time>0.9f)StartNewGame(readyNewGame);
        }

    }
}
