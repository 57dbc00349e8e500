package com.quavilio;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A moving platform: a kinematic body that the levels drive through getBox(). It has no sensor, so
 * the knight can't pick it up.
 */
public class Lift extends WBox {

	public Lift(World world, Vector2 position, TextureRegion textureReg) {
		// A null shape makes WBox build no body; the kinematic one is set below.
		super(world, position, 1.5f, 0.25f, null, textureReg, 0.5f);

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.KinematicBody;
		bd.position.set(position);
		Body lift = world.createBody(bd);
		PolygonShape shape = new PolygonShape();
		// A 3 x 0.5 platform centred on position.x, its top 0.5 above position.y.
		shape.setAsBox(1.5f, 0.25f, new Vector2(0, 0.25f), 0);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.friction = 0.5f;
		setM_box(lift.createFixture(fd));
		shape.dispose();
		lift.setUserData(this);
		setBox(lift);
	}

	@Override
	public Sprite getboxSprite() {
		// The platform is centred on the body, so the picture starts 1.5 to its left.
		Sprite sprite = super.getboxSprite();
		sprite.setPosition(getBox().getPosition().x - 1.5f, getBox().getPosition().y);
		return sprite;
	}

	public String toString() {
		return "lift";
	}

}
