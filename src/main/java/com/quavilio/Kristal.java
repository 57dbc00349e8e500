package com.quavilio;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A crystal: a static solid block. A shining one doesn't stop the wizard's bullet (ContactHandler),
 * which bounces off it and flies on. The levels draw the crystal picture.
 */
public class Kristal {

	private boolean shining = false;

	public Kristal(World world, Vector2 position) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.set(position);
		Body kristal = world.createBody(bd);
		PolygonShape shape = new PolygonShape();
		// A 3 x 3 block standing on the position, inside the 6.25 x 4.1 picture.
		shape.setAsBox(1.5f, 1.5f, new Vector2(0, 1.5f), 0);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		kristal.createFixture(fd);
		shape.dispose();
		kristal.setUserData(this);
	}

	public boolean isShining() {
		return shining;
	}

	public void setShining(boolean shining) {
		this.shining = shining;
	}

	public String toString() {
		return "kristal";
	}

}
