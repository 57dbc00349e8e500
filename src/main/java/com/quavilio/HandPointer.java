package com.quavilio;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanvalor.Controller;

/**
 * The tutorial hand, in screen pixels. View draws it 120 x 125, rotated by angle (degrees) about
 * its lower-left corner; at angle 0 the finger points up.
 */
public class HandPointer {

	private int xCoord, yCoord;
	private float angle;
	private boolean visible = false;
	private TextureRegion textureRegion;

	public HandPointer(int x, int y, float angle) {
		this.xCoord = x;
		this.yCoord = y;
		this.angle = angle;
		// The hand is the free cell (600, 250) of the always loaded HUD sheet.
		textureRegion = new TextureRegion(Controller.getManager().get("gameButtons.png", Texture.class), 600, 250, 120, 125);
	}

	public void setParams(int x, int y, float angle) {
		this.xCoord = x;
		this.yCoord = y;
		this.angle = angle;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Nothing to do: View draws the region straight from the coordinates and the angle.
	 */
	public void updateSprite() {
	}

	public TextureRegion getTxtureRegion() {
		return textureRegion;
	}

	public int getxCoord() {
		return xCoord;
	}

	public int getyCoord() {
		return yCoord;
	}

	public float getAngle() {
		return angle;
	}

}
