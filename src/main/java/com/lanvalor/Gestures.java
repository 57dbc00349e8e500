package com.lanvalor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zentanix.Hero.HeroClass;
import com.brilador.GameState;
import com.calrinia.GameScreen;

/**
 * Listener that InputHandler passes to GestureDetector. Every handler returns false.
 */
class Gestures implements GestureListener{
	Model model = Model.getInstance();
	/**
	 * Taken at construction, so GameScreen's instance is created here if it does not exist yet.
	 */
	GameScreen gs = GameScreen.getInstance();
	//size of all buttons
	private int sizeControlButton;
	private int widthGameButton, heightGameButton;
	private int widthChangeBtn, heighChangeBtn;
	
	/**
	 * Three size tiers by screen width in pixels: over 1000, 481 to 1000, and 480 or less.
	 */
	public Gestures (){
		//Sizes for tablets and smartphones
		if (Gdx.graphics.getWidth()>1000){
			sizeControlButton = 384;
			widthGameButton = 192;
			heightGameButton = 200;
			widthChangeBtn = 120;
			heighChangeBtn = 125;
		}
		else if (Gdx.graphics.getWidth()>480){
			sizeControlButton = 240;
			widthGameButton = 120;
			heightGameButton = 125;
			widthChangeBtn = 75;
			heighChangeBtn = 75;
		}
		else{
			sizeControlButton = 150;
			widthGameButton = 75;
			heightGameButton = 75;
			widthChangeBtn = 75;
			heighChangeBtn = 75;
		}
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
		
		return false;
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		//if the game is stopped
		if (GameState.isGameStoped() || model.getLvl().isPlayDialog()){
			// A touch during a dialog also sets the stop flag, then lets the level advance its
			// event.
			GameState.setGameStoped(true); //like in InputHandler
			model.getLvl().detectEvent();
			return false;
		}
		//Thief can't use his ability now
		if (model.getCurrentHero().getHeroClass() == HeroClass.Thief){
			if (!model.getCurrentHero().isCanAbility1())
				model.getCurrentHero().setWantAbility1(false);
		}	
		//if's Wizard and want to shoot
		if (model.getCurrentHero().getHeroClass() == HeroClass.Wizard
				&& model.getCurrentHero().isWantAbility1())
		{			
			model.getLvl().getWizard().setCanAbility1(true);// create a bullet
			Vector3 vc3 = new Vector3();
			// Converts the touch from screen pixels to world coordinates for the bullet target.
			model.getCamera().unproject(vc3.set(x,y,0));
			model.getLvl().getWizard().setBulletTarget(new Vector2(vc3.x,vc3.y)); //set a target for a bullet
			gs.setTargetCamera(model.getCurrentHero().getBody().getPosition());	//move camera to the hero	
		}		
		else{
			model.getLvl().getWizard().setCanAbility1(false);
			// Bits of flag: 1 is the ability button, 8 Wizard, 16 Thief, 32 Knight, 64 team.
			byte flag=model.getLvl().getFlagButton(); //get is some button active now	
			//if touch clicked on a team or hero change button
			if (y<heighChangeBtn){
				// flag>>>6 equals 1 only with bit 6 set and bit 7 clear. A negative byte
				// sign-extends and never matches.
				if (x<widthChangeBtn && (flag>>>6)==1){
					model.setTeam();		
					return false;
				}
				if (x>widthChangeBtn && x<widthChangeBtn*2 && (flag&32)==32){
					model.ChangeHero(HeroClass.Knight);
					return false;
				}
				if (x>widthChangeBtn*2 && x<widthChangeBtn*3 && (flag&16)==16){
					model.ChangeHero(HeroClass.Thief);
					return false;
				}
				if (x>widthChangeBtn*3 && x<widthChangeBtn*4 && (flag&8)==8){
					model.ChangeHero(HeroClass.Wizard);
					return false;
				}
				
				//update size of camera-screen for smartphone's gesture
				if (x > gs.width-widthChangeBtn && x<gs.width && model.getLvl().getCurrentMessage()==null && Gdx.graphics.getWidth()<1000){
					model.UpdateCameraSize();
					return false;
				}
				
				
			}		
			//if touch clicked on the ability button
			if (x>gs.width-widthGameButton && y>gs.height-heightGameButton && (flag&0x01)==0x01)
			{
				//if's Knight and want to charge
				if (model.getCurrentHero().getHeroClass() == HeroClass.Knight){
						if (!model.getLvl().getKnight().isCanAbility1())
							model.getCurrentHero().setWantAbility1(false);
							
						else{
							model.getCurrentHero().setWantAbility1(true);
							gs.setTargetCamera(model.getCurrentHero().getBody().getPosition());
							
						}						
				}
				else{
					model.getCurrentHero().setWantAbility1(true);
					gs.setTargetCamera(model.getCurrentHero().getBody().getPosition());
				}					
			}				
			else{
				//if touch clicked on a left stick
				if (y > gs.height-sizeControlButton && x<sizeControlButton) {	
					if (gs.height-y > x) {		
						if (gs.height-y > sizeControlButton -x) {
							model.setDestinationToMove((byte)4); //moving up
						}		
						else{
							model.setDestinationToMove((byte)2);// moving left
						}		
					}		
					else {		
						if (gs.height-y > sizeControlButton-x) {
							model.setDestinationToMove((byte)1);// moving right
						}		
						else{
							model.setDestinationToMove((byte)8); //moving down
						}		
					}
					model.ChangeHero(model.getCurrentHero().getHeroClass());
				}
			}
		}
	return false;
	}
			
	@Override
	public boolean tap(float x, float y, int count, int button) {
		//to avoid continous charging
		byte flag=model.getLvl().getFlagButton();
		// The ability button's area matches touchUp in InputHandler, so tapping the Knight's
		// active ability button does not stop the charge.
		if (x>gs.width-widthGameButton && y>gs.height-heightGameButton && (flag&0x01)==0x01
				&& model.getCurrentHero().getHeroClass() == HeroClass.Knight)
			return false;	
		
		model.setDestinationToMove((byte)0); // stop moving
		return false;
	}
	
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		//if hero move with left stick 
		if (y > gs.height-sizeControlButton && x<sizeControlButton) {
			if (gs.height-y > x) {
				if (gs.height-y > sizeControlButton -x) {
					model.setDestinationToMove((byte)4); //up
				}
				else{
					model.setDestinationToMove((byte)2); // left
				}
			}
			else {
				if (gs.height-y > sizeControlButton-x) {
					model.setDestinationToMove((byte)1);// right
				}
				else{
					model.setDestinationToMove((byte)8); //down
				}	
			}
		}
		else {
			//if touch clicked on left stick
			if (y >= gs.height - sizeControlButton && x <= sizeControlButton) {
				model.setDestinationToMove((byte)0); //stop
			}
			else {				
				model.setDestinationToMove((byte)0); //stop
				//move camera
				float koefX = model.getCamera().viewportWidth/Gdx.graphics.getWidth() ; 
				float koefY = model.getCamera().viewportHeight/Gdx.graphics.getHeight();
				float deltaCameraX = model.getCamera().position.x-deltaX*koefX;
				float deltaCameraY = model.getCamera().position.y+deltaY*koefY;
				// Each axis moves only if its new value passes the model's bounds check. If both
				// fail, the target stays unchanged.
				if (model.ifCameraXNorm(deltaCameraX) && model.ifCameraYNorm(deltaCameraY))
					gs.setTargetCamera(new Vector2(deltaCameraX,deltaCameraY));
				else
					if (!model.ifCameraXNorm(deltaCameraX) && model.ifCameraYNorm(deltaCameraY))
						gs.setTargetCamera(new Vector2(gs.getTargetCamera().x, deltaCameraY));
					else
						if (model.ifCameraXNorm(deltaCameraX) && !model.ifCameraYNorm(deltaCameraY))
							gs.setTargetCamera(new Vector2(deltaCameraX,gs.getTargetCamera().y));	 			
			}		
		}
		
		return false;
	}
	
	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer,	Vector2 firstPointer, Vector2 secondPointer) {	
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
