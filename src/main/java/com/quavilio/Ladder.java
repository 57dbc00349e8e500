package com.quavilio;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A ladder centred on its position, from y-length to the upper floor at y+length. A static body
 * with a climbing sensor and a one-way platform over the upper floor's hole; ContactHandler.preSolve
 * lets heroes through the platform while they climb. The levels draw the ladder picture.
 */
public class Ladder {

	private Body ladder;
	private Fixture m_sensor, m_door;
	private Vector2 position;
	private World world;
	private float length;

	public Ladder(World world, Vector2 position, float length) {
		// Only stores: the levels call createLadder once per ladder.
		this.world = world;
		this.position = position;
		this.length = length;
	}

	public Fixture getFixtureSensor() {
		return m_sensor;
	}

	public Fixture getFixtureDoor() {
		return m_door;
	}

	public Vector2 getPosition() {
		return position;
	}

	public float getTop() {
		return (position.y + length + 1);
	}

	public void createLadder() {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.set(position);
		ladder = world.createBody(bd);
		PolygonShape shape = new PolygonShape();
		// The sensor spans x -1.25..1.25 (the 80 px picture) and y -length..length+1 (getTop), so
		// the wheel of a hero at the foot or standing on the top overlaps it.
		shape.setAsBox(1.25f, length + 0.5f, new Vector2(0, 0.5f), 0);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.isSensor = true;
		m_sensor = ladder.createFixture(fd);
		// The platform covers the hole, x -1.5..1.5, its top flush with the upper floor. A wheel
		// resting on it sits just above getTop, which ContactHandler reads as on top.
		shape.setAsBox(1.5f, 0.25f, new Vector2(0, length - 0.25f), 0);
		fd.isSensor = false;
		m_door = ladder.createFixture(fd);
		shape.dispose();
		ladder.setUserData(this);
	}

	public String toString() {
		return "ladder";
	}

}
