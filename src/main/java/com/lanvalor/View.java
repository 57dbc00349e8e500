/*
 * Draws one game frame in two passes over one SpriteBatch. The first pass uses the model's camera
 * and draws the world in layers: background, level sprites, exit, doors, mobs, boxes, the two idle
 * heroes, the current hero, bullets, foreground and the message bubble. The second pass uses
 * screen pixels for the HUD: hand pointer, hero-switch and ability buttons from the level's flag
 * byte, message text, zoom icon, movement pad, and the pause/win/defeat overlays. All state comes
 * from the Model singleton, and loadPictures must run before render because render draws the
 * textures it caches.
 */
package com.lanvalor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.zentanix.Hero;
import com.selnorex.RenderUtil;
import com.quavilio.HandPointer;
import com.brilador.GameState;
import com.calrinia.GameScreen;

public class View {
	private static View instance;
	// Sprites 
	private Texture background;
	private Texture foreground;
	private Texture gameButtons;		
	/**
	 * Receives the message text position after camera projection, in screen pixels; render
	 * replaces it with a new vector each frame.
	 */
	private Vector3 projectVec ;  //помогает при выводе надписей на экран
	
	private boolean pauseFlag = false;
	/**
	 * Black at 80% opacity, used to dim the finished frame behind the pause, win and defeat
	 * stages.
	 */
	private Color blackColor = new Color(0f, 0f, 0f, 0.8f);

    /**
     * Read once when the View is built, so the HUD layout and the pixel projection keep that size
     * even if the window later changes.
     */
    final int width  = Gdx.graphics.getWidth();
    final int height = Gdx.graphics.getHeight();
	private Model model;
	private SpriteBatch spriteBatch;
    
	/**
	 * HUD sizes in screen pixels, chosen by the constructor; widthChangeBtn also spaces the four
	 * buttons along the top-left edge.
	 */
	private int sizeControlButton, widthGameButton, heightGameButton,
			widthChangeBtn, heighChangeBtn;

	
	public boolean isPauseFlag() {
		return pauseFlag;
	}

	public void setPauseFlag(boolean pauseFlag) {
		this.pauseFlag = pauseFlag;
	}

    //singleton
	public int getWidthGameButton() {
		return widthGameButton;
	}

	public int getHeightGameButton() {
		return heightGameButton;
	}

	/**
	 * Builds the View on the first call and returns that same object afterwards.
	 */
	public static View getInstance(){
		if (instance == null)
			instance = new View();
		return instance;
	}
	
	/**
	 * Picks one of three size tiers by screen width; for example, width 800 gives a 240 pad,
	 * 120x125 ability button and 75x75 change buttons, while exactly 1000 falls into that middle
	 * tier and 480 into the smallest.
	 */
	public View(){
		model = Model.getInstance();
		spriteBatch = new SpriteBatch();		
        if (width > 1000) {
			sizeControlButton = 384;
			widthGameButton = 192;
			heightGameButton = 200;
			widthChangeBtn = 120;
			heighChangeBtn = 125;
		} else if (width > 480) {
			sizeControlButton = 240;
			widthGameButton = 120;
			heightGameButton = 125;
			widthChangeBtn = 75;
			heighChangeBtn = 75;
		} else {
			sizeControlButton = 150;
			widthGameButton = 75;
			heightGameButton = 75;
			widthChangeBtn = 75;
			heighChangeBtn = 75;
		}
	}
	
	//loads sprites
	public void loadPictures() {
		// The asset manager must already have loaded this sheet before this call.
		gameButtons = Controller.getManager().get("gameButtons.png", Texture.class);
		// Cached from whichever level the model holds now, so these go stale if the level changes
		// without another call.
		background = model.getLvl().getBackground();		
		foreground = model.getLvl().getForeground();
	}
	
	//Main render
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// World units: the 66x54 background drawn from (-33,-27) is centred on the origin.
		spriteBatch.setProjectionMatrix(model.getCamera().combined);
		spriteBatch.begin();

		// The background is opaque, so blending is off for it and turned back on for everything
		// layered above.
		spriteBatch.disableBlending();
		// рисуем фон на весь экран
		spriteBatch.draw(background, -33, -27, 66, 54);
		spriteBatch.enableBlending();
		
		// рисуем все из списка
		for (int i = 0; i < model.getLvl().getArrListSprite().size(); i++) {
			model.getLvl().getArrListSprite().get(i).draw(spriteBatch);
		}
        //draw exit
		model.getLvl().getExit().getboxSprite().draw(spriteBatch);
		//draw door
		for (int i = 0; i < model.getLvl().getArrListDoor().size(); i++) {
			model.getLvl().getArrListDoor().get(i).getDoorSprite().draw(spriteBatch);
		}
		
		//draw mobs
		for (int i = 0; i < model.getLvl().getArrListMob().size(); i++) {
			model.getLvl().getArrListMob().get(i).getSprite().draw(spriteBatch);
		}
		//draw wbox
		for (int i = 0; i < model.getLvl().getArrListWBox().size(); i++) {
			model.getLvl().getArrListWBox().get(i).getboxSprite().draw(spriteBatch);
		}
		
		// Draws the two heroes not under control, so the current hero, drawn next, always lands on
		// top of them.
		switch(model.getCurrentHero().getHeroClass() ){
			
			case Thief:{
				model.getLvl().getKnight().getSprite().draw(spriteBatch);
				model.getLvl().getWizard().getSprite().draw(spriteBatch);		
				break;
			}
			case Wizard:{
				model.getLvl().getThief().getSprite().draw(spriteBatch);				
				model.getLvl().getKnight().getSprite().draw(spriteBatch);
				break;
			}
			case Knight:{
				model.getLvl().getThief().getSprite().draw(spriteBatch);
				model.getLvl().getWizard().getSprite().draw(spriteBatch);
				break;
			}
				
		}
		//рисуем текущего
		model.getCurrentHero().getSprite().draw(spriteBatch);
		
		// A flying bullet is drawn and its timer reset; once stopped it stays visible while the
		// accumulated frame time is under 0.1 s, about six frames at 60 fps.
		for (int i = 0; i < model.getLvl().getArrListBullet().size(); i++) {
			if (model.getLvl().getArrListBullet().get(i).isFlying()){
				model.getLvl().getArrListBullet().get(i).getBulletSprite().draw(spriteBatch);
				model.getLvl().getArrListBullet().get(i).setBulletFlashTime(0);				
			}	else if (model.getLvl().getArrListBullet().get(i).getBulletFlashTime() < 0.1f){
						model.getLvl().getArrListBullet().get(i).getBulletSprite().draw(spriteBatch);
						model.getLvl().getArrListBullet().get(i).setBulletFlashTime(model.getLvl().getArrListBullet().get(i).getBulletFlashTime() + Gdx.graphics.getDeltaTime());
						}
		}
		// Foreground covers every world sprite but not the message bubble drawn after it.
		spriteBatch.draw(foreground, -33, -27, 66, 54);

		//рисуем сообщение на выбранном овале	
		if (model.getLvl().getCurrentMessage() != null){
				model.getLvl().getCurrentMessage().getSprite().draw(spriteBatch);			
		}
		// The batch must end before the projection changes, or queued sprites would be drawn with
		// the pixel matrix.
		spriteBatch.end();
		
		
		// Pixel projection with the origin at the bottom-left, matching Camera.project output used
		// for the message text.
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		spriteBatch.begin();
		
		
		
		// Drawn at a fixed 120x125 pixels, rotated by its angle around its lower-left corner.
		if (model.getLvl().getHandPointer() != null && model.getLvl().getHandPointer().isVisible() ) {
			HandPointer hand = model.getLvl().getHandPointer();
		spriteBatch.draw(hand.getTxtureRegion(),
					hand.getxCoord(),
					hand.getyCoord(), 0, 0, 120f, 125f, 1, 1,
					hand.getAngle());
		}	
		  // Bits: 6 shows the team button, 5/4/3 the knight, thief and wizard buttons, 0 the
		  // ability button. The byte widens with sign, so flag >>> 6 equals 1 only when bit 6 is
		  // set and bit 7 clear; 105 (0110 1001) shows team, knight, wizard and ability.
		  byte flag = model.getLvl().getFlagButton();
		  if (!GameState.isGameStoped()){
		  // Sheet row 125 holds the highlighted or alternate button art, row 0 the plain one.
		  if (model.isTeam() && (flag >>> 6 == 1)){
			  spriteBatch.draw(new TextureRegion(gameButtons, 0, 125,120, 125), 0,
						height - heighChangeBtn,
						widthChangeBtn, heighChangeBtn);			  
		  }else if ((flag >>> 6) == 1) {
        spriteBatch.draw(new TextureRegion(gameButtons, 0, 0,120, 125), 0,
								height - heighChangeBtn,
								widthChangeBtn, heighChangeBtn);

		  }

			// knight button: highlighted when the knight is the current hero
			if (model.getCurrentHero().getHeroClass() == Hero.HeroClass.Knight
					&& (flag & (1 << 5)) == (1 << 5)) {
				//draw change class
				spriteBatch.draw(new TextureRegion(gameButtons, 120, 125, 120, 125), widthChangeBtn,
						height - heighChangeBtn, widthChangeBtn, heighChangeBtn);
				//draw Ability1
				if ((flag & 1) == 1) {
					// Ability button sits bottom-right; the row 125 art marks a requested ability,
					// the knight using sheet column 720.
					if (model.getCurrentHero().isWantAbility1()) {
						spriteBatch.draw(
								new TextureRegion(gameButtons, 720, 125,
										120, 125), width - widthGameButton,
								0, widthGameButton, heightGameButton);
					} else {
						spriteBatch.draw(
								new TextureRegion(gameButtons, 720, 0,
										120, 125),
								width - widthGameButton, 0,
								widthGameButton, heightGameButton);
					}
				}
			} else if ((flag & (1 << 5)) == (1 << 5)) {
				// The knight's slot stays visible in plain art when another hero is current.
				spriteBatch.draw(
						new TextureRegion(gameButtons, 120, 0, 120,
								125), widthChangeBtn, height
								- heighChangeBtn, widthChangeBtn, heighChangeBtn);
			}

			// thief button
			if (model.getCurrentHero().getHeroClass() == Hero.HeroClass.Thief
					&& (flag & (1 << 4)) == (1 << 4)) {
				// Thief takes the second slot; at width 800 that is x = 150.
				spriteBatch.draw(
						new TextureRegion(gameButtons, 240, 125,
								120, 125), widthChangeBtn * 2,
						height - heighChangeBtn, widthChangeBtn,
						heighChangeBtn);
				// Thief ability art is in sheet column 480.
				if ((flag & 1) == 1) {		
					if (model.getCurrentHero().isWantAbility1()) {
						spriteBatch.draw(
								new TextureRegion(gameButtons, 480, 125,
										120, 125), width - widthGameButton,
								0, widthGameButton, heightGameButton);
					} else {
						spriteBatch.draw(
								new TextureRegion(gameButtons, 480, 0,
										120, 125), width - widthGameButton,
								0, widthGameButton, heightGameButton);
					}
				}			
			} else if ((flag & (1 << 4)) == (1 << 4)) {
				spriteBatch.draw(
						new TextureRegion(gameButtons, 240, 0, 120, 125),
						widthChangeBtn * 2, height - heighChangeBtn,
						widthChangeBtn, heighChangeBtn);
			}

			// wizard button
			if (model.getCurrentHero().getHeroClass() == Hero.HeroClass.Wizard
					&& (flag & (1 << 3)) == (1 << 3)) {
				// Wizard takes the third slot; at width 1200 that is x = 360.
				spriteBatch.draw(
						new TextureRegion(gameButtons, 360, 125, 120, 125),
						widthChangeBtn * 3, height - heighChangeBtn,
						widthChangeBtn, heighChangeBtn);
				// Wizard ability art is in sheet column 600.
				if ((flag & 1) == 1) {
					if (model.getCurrentHero().isWantAbility1()) {
						spriteBatch.draw(new TextureRegion(gameButtons, 600,
								125, 120, 125), width - widthGameButton, 0,
								widthGameButton, heightGameButton);
					} else {
						spriteBatch.draw(new TextureRegion(gameButtons, 600,
								0, 120, 125), width - widthGameButton, 0,
								widthGameButton, heightGameButton);
					}
				}	
			} else if ((flag & (1 << 3)) == (1 << 3)) {
				spriteBatch.draw(
						new TextureRegion(gameButtons, 360, 0, 120, 125),
						widthChangeBtn * 3, height - heighChangeBtn,
						widthChangeBtn, heighChangeBtn);		
			}
				
			}
		
		projectVec = new Vector3();
		if (model.getLvl().getCurrentMessage() != null){
			// A message while zoomed divides the viewport by the coefficient, resets it to 1 and
			// starts a camera flight, so this runs once; a coefficient of 2 halves both viewport
			// sides.
			if (model.getCameraZoomCoef() != 1) {
				model.getCamera().viewportHeight = model.getCamera().viewportHeight
						/ model.getCameraZoomCoef();
				model.getCamera().viewportWidth = model.getCamera().viewportWidth
						/ model.getCameraZoomCoef();
				model.setCameraZoomCoef(1);
				model.camera_Fly = true;
				model.updateCamera(GameScreen.getInstance().getTargetCamera());
			}	
			// Converts the message's world position into the pixel space of this pass.
			model.getCamera().project(projectVec.set(model.getLvl().getCurrentMessage().getTextPos().x, model.getLvl().getCurrentMessage().getTextPos().y, 0));
			model.getLvl().getCurrentMessage().getFont().draw(spriteBatch, model.getLvl().getCurrentMessage().getStrMsg(), projectVec.x, projectVec.y);
			
		} else {
			// Zoom icon shows only on screens narrower than 1000; row 250 for normal zoom, row 375
			// when zoomed.
			if (model.getCameraZoomCoef() == 1){				
				if (Gdx.graphics.getWidth() < 1000){
					spriteBatch.draw(new TextureRegion(gameButtons, 480, 250, 120,
							125), width - 75, height - 75, 75, 75);					
				}
			} else {
				if (Gdx.graphics.getWidth() < 1000){
					spriteBatch.draw(new TextureRegion(gameButtons, 480, 375, 120,
							125), width - 75, height - 75, 75, 75);					
				}
			}	
		}		
		// The movement pad uses its second art whenever a destination is set.
		if (model.getDestinationToMove() == 0) {
			spriteBatch.draw(new TextureRegion(gameButtons, 0, 250, 240, 240), 0, 0,
					sizeControlButton, sizeControlButton);
		} else {
			spriteBatch.draw(new TextureRegion(gameButtons, 240, 250, 240, 240), 0, 0,
					sizeControlButton, sizeControlButton);
		}
		// Several stages may draw in one frame if their states overlap.
		if (pauseFlag || GameState.isLevelCompleted() || GameState.isLevelDefeat() ){
			// The buffered HUD is drawn first, so the overlay and the stage cover it.
			spriteBatch.flush();
			// Blending makes the 0.8 alpha dim the frame rather than paint it black.
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			RenderUtil.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), blackColor);
			Gdx.gl20.glDisable(GL20.GL_BLEND);			
			if (pauseFlag){
				model.getPauseStage().act(Gdx.graphics.getDeltaTime());
				model.getPauseStage().draw();
			} 
			if (GameState.isLevelCompleted()){
				model.getWinStage().act(Gdx.graphics.getDeltaTime());
				model.getWinStage().draw();
			} 
			if (GameState.isLevelDefeat()){
				model.getDefeatStage().act(Gdx.graphics.getDeltaTime());
				model.getDefeatStage().draw();
			}		
						 
		}
		
		
		
		
		// Closes the HUD pass; with no overlay this draws all the HUD sprites queued above.
		spriteBatch.end();
	
	}
}
