/*
 * Holds one message to display: a sprite sized and placed from the constructor arguments,
 * optionally mirrored, plus the text line, font and text position that a renderer reads through
 * the getters.
 */
package com.quavilio;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Message {

	private Sprite sprite;
	private String strMsg;
	private BitmapFont font;
	private Vector2 textPos;
	
	public String getStrMsg() {
		return strMsg;
	}
	public void setStrMsg(String strMsg) {
		this.strMsg = strMsg;
	}
	public  Sprite getSprite() {
		return sprite;
	}
	public void setSprite( Sprite sprite) {
		this.sprite = sprite;
	}
	public BitmapFont getFont() {
		return font;
	}
	public void setFont(BitmapFont font) {
		this.font = font;
	}
	
	/**
	 * Position is copied into the sprite at once, so changing that vector later does not move it.
	 * dstTextPos is stored as the same object, so changes to it do move the text. myFlipState true
	 * mirrors the sprite horizontally only.
	 */
	public Message(String line,Vector2 position,Vector2 dstTextPos, TextureRegion textureMessage,float width,float height,BitmapFont font,boolean myFlipState)
	{
		this.font = font;
		sprite = new Sprite(textureMessage);
		this.textPos = dstTextPos;
		strMsg = line;
		sprite.setSize(width, height);
		sprite.setPosition(position.x, position.y);
		sprite.flip(myFlipState, false);
			
	}
	public Vector2 getTextPos() {
		return textPos;
	}
	public void setTextPos(Vector2 textPos) {
		this.textPos = textPos;
	}
	
	
	
}
