package com.lanvalor;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;
import com.zentanix.Hero.HeroClass;
import com.brilador.GameState;
import com.calrinia.GameScreen;

/**
 * Single input processor: gestures go to Gestures, and keys and touch release are handled here.
 */
public class InputHandler extends GestureDetector {

	private static InputHandler instance;
	private Model model = Model.getInstance();
	private GameScreen gs = GameScreen.getInstance();
	 
	public static  InputHandler getInstance(){
		if (instance==null){
			instance = new InputHandler();
		}
		return instance;
	}
	
	private InputHandler() {
		super(new Gestures());   //class with all gesture	
	}

	@Override
	public boolean keyUp(int keycode) {
		//if the game is stoped
		if (GameState.isGameStoped() || model.getLvl().isPlayDialog())
		{
			GameState.setGameStoped(true);
			model.getLvl().detectEvent();	
			return false;
		}
		
		byte flag=model.getLvl().getFlagButton(); //get is some button active now
		
		//stop moving unless the Knight's ability key was released
		if (keycode != Keys.SPACE  
				|| (flag&0x01)!=0x01 || model.getCurrentHero().getHeroClass() != HeroClass.Knight)
			model.setDestinationToMove((byte)0);	//stop moving and shooting	 
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button){		
		// Runs first so the detector can finish the gesture, such as a tap or pan stop, before
		// movement is cleared.
		super.touchUp(x, y, pointer, button);	
		byte flag=model.getLvl().getFlagButton(); //get is some button active now
		
		//stop moving unless the Knight's ability button was released
		if (x<=gs.width-gs.getView().getWidthGameButton() || y<=gs.height-gs.getView().getHeightGameButton() 
				|| (flag&0x01)!=0x01 || model.getCurrentHero().getHeroClass() != HeroClass.Knight)
			model.setDestinationToMove((byte)0);
		return false;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		//change hero with keyboard
		if (keycode==Keys.ALT_LEFT)
			model.setTeam();
	
		if (keycode==Keys.A) 
			model.ChangeHero(HeroClass.Knight);
		
		if (keycode==Keys.D) 
			model.ChangeHero(HeroClass.Wizard);
		
		if (keycode==Keys.S) 
			model.ChangeHero(HeroClass.Thief);
		
		//update camera size
		if (keycode==Keys.Z)
			model.UpdateCameraSize();
		
		//move hero with the keyboard
		if (keycode==Keys.DPAD_UP) 
			model.setDestinationToMove((byte)4);			
		
		if (keycode==Keys.DPAD_LEFT) 
			model.setDestinationToMove((byte)2);
		
		if (keycode==Keys.DPAD_DOWN) 
			model.setDestinationToMove((byte)8);
		
		if (keycode==Keys.DPAD_RIGHT)
			model.setDestinationToMove((byte)1);	
	
		//shooting || charging
		if (keycode==Keys.SPACE){
			//Wizard cancels aiming or shooting
			if (model.getCurrentHero().getHeroClass() == HeroClass.Wizard
					&& (model.getCurrentHero().isWantAbility1()
					|| model.getCurrentHero().isCanAbility1()))
			
			{
					model.getCurrentHero().setWantAbility1(false);					
					model.getLvl().getWizard().setCanAbility1(false);
					return false;
			}
			
			// Reaching this point, SPACE always returns without getting to the pause check below.
			byte flag=model.getLvl().getFlagButton(); //get is some button active now
			
			//if the ability button is active
			if ((flag&0x01)==0x01){
					
					//if Knight can't charge
					if (model.getCurrentHero().getHeroClass() == HeroClass.Knight
							&& !model.getLvl().getKnight().isCanAbility1()){
						model.getCurrentHero().setWantAbility1(false);
						return false;
					}				
					model.getCurrentHero().setWantAbility1(true);
					gs.setTargetCamera(model.getCurrentHero().getBody().getPosition());	//set the camera on the hero
					return false;
			}		
		}
	
		//pause on Escape or Android back button
		if (keycode==Keys.ESCAPE || keycode==Keys.BACK){
			gs.pause();
		}
		
	
	return false;
	}	
}
