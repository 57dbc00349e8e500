package com.quavilio;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * The level exit: a static sensor under the exit picture. ContactHandler toggles a hero's bit when
 * its torso enters and again when its torso leaves; 7 means all three heroes are in.
 */
public class Exit extends WBox {

	private int allIn = 0;

	public Exit(World world, Vector2 position, TextureRegion textureReg) {
		// A null shape makes WBox build no body; the static one is set below.
		super(world, position, 1.5f, 3f, null, textureReg, 0f);

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.set(position);
		Body exit = world.createBody(bd);
		PolygonShape shape = new PolygonShape();
		// The sensor spans x 0..3 (the picture) and y -2..4, so on any floor up to 3 below the
		// origin both the torso and the wheel of a hero standing there overlap it.
		shape.setAsBox(1.5f, 3f, new Vector2(1.5f, 1f), 0);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.isSensor = true;
		setM_sensor(exit.createFixture(fd));
		shape.dispose();
		setBox(exit);
	}

	/**
	 * Toggles the bits in v: 1 wizard, 2 thief, 4 knight. The same value enters and leaves.
	 */
	public void setAllIN(int v) {
		allIn ^= v;
	}

	public int isAllHeroesIn() {
		return allIn;
	}

}
