package com.quavilio;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A spring box: an ordinary carryable WBox. ContactHandler throws up a hero whose wheel touches
 * its solid fixture (index 0) while that fixture is not a sensor, i.e. while not carried.
 */
public class Jumper extends WBox {

	public Jumper(World world, Vector2 position, TextureRegion textureReg) {
		super(world, position, 1.5f, 1.5f, shape(), textureReg, 5f);
		getBox().setUserData(this);
	}

	// A 3 x 3 box with its lower-left corner at the body origin, like the crates.
	private static PolygonShape shape() {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(1.5f, 1.5f, new Vector2(1.5f, 1.5f), 0);
		return shape;
	}

	public Fixture getFixtureBox() {
		return getFixturebox();
	}

	public String toString() {
		return "jumper";
	}

}
