/*
 * Models a door as a static Box2D body with two fixtures: a wider sensor and a narrower solid
 * fixture, both 2·length tall. destroyDoor opens it in one of two ways. When isLock is false, the
 * solid fixture becomes a sensor so bodies pass through. When isLock is true, the body turns
 * dynamic and is knocked spinning by an impulse. getDoorSprite shows the first texture frame until
 * the door opens, then the second frame, tracking the body's position and angle.
 */
package com.quavilio;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class LockedDoor {

	private Body door;
	private boolean isOpen, isLock = false;
	private Fixture m_door,m_sensor;
	private boolean revers = false;
	private Vector2 position;
	private World world;
	private float length;
	private TextureRegion textureDoor;
	private Sprite doorSprite;

	/**
	 * The body is created before the sprite because the sprite takes its start position from the
	 * body. The texture holds 100-pixel-wide frames and is scaled at 32 pixels per unit, so the
	 * sprite is 100/32 = 3.125 units wide. Its origin is the bottom-left corner, so rotation
	 * pivots there.
	 */
	public LockedDoor(World world, Vector2 position, float length, boolean isLock, TextureRegion texture) {

		this.position = position;
		this.world = world;
		this.length = length;
		this.isLock = isLock;
		createDoor();

		this.textureDoor = texture;

		doorSprite = new Sprite(new TextureRegion(textureDoor, 0, 0, 100, texture.getRegionHeight()));
		doorSprite.setSize(3.125f, texture.getRegionHeight() / 32f);

		doorSprite.setOrigin(0, 0);
		doorSprite.setPosition(door.getPosition().x, door.getPosition().y);

	}

	public boolean isRevers() {
		return revers;
	}

	public void setRevers(boolean revers) {
		this.revers = revers;
	}

	public Body getDoor() {
		return door;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	public TextureRegion getTextureDoor() {
		return textureDoor;
	}

	public void setTextureDoor(TextureRegion textureDoor) {
		this.textureDoor = textureDoor;
	}

	public Fixture getFixtureSensor() {
		return m_sensor;
	}

	public Fixture getFixtureDoor() {
		return m_door;
	}

	public float getLength() {
		return length;
	}

	public Vector2 getPosition() {
		return position;
	}

	/**
	 * Returns position.y + length + 1; for example y 10 and length 3 give 14.
	 */
	public float getTop() {
		return (position.y + length + 1);
	}

	public void createDoor() {
		// Define a body
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.set(position);

		door = world.createBody(bd);
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so the sensor is 0.8 wide and 2·length tall. Its centre is
		// at (0.2, length), so it rises from the body origin.
		shape.setAsBox(0.4f, length, new Vector2(0.2f, length), 0);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.isSensor = true;
		m_sensor = door.createFixture(fd);
		fd.friction = 100f;
		// The solid fixture is 0.4 wide, centred at x 0.35. It is created second, so it is index 1
		// in the fixture list and the sensor is index 0; destroyDoor relies on that order.
		shape.setAsBox(0.2f, length, new Vector2(0.35f, length), 0);
		fd.shape = shape;
		fd.isSensor = false;
		fd.friction = 0.5f;
		m_door = door.createFixture(fd);
		// createFixture copies the shape, so it can be released once both fixtures exist.
		shape.dispose();

	}

	public void destroyDoor() {

		if (!isLock) {

			// When isLock is false, the door stays static; making its solid fixture a sensor lets
			// bodies pass through it.
			door.getFixtureList().get(1).setSensor(true);
		} else {
			// When isLock is true, both fixtures get negative group -4 and category 0x0008. The
			// body becomes dynamic and free to rotate, starts spinning at 5 rad/s with damping 3,
			// and is pushed by an impulse of (5, 3) at world point (-5, 0.1).
			Filter filter = new Filter();
			filter.groupIndex = -4;
			filter.categoryBits = 0x0008;// Door
			door.getFixtureList().get(0).setSensor(true);
			door.getFixtureList().get(0).setFilterData(filter);
			door.getFixtureList().get(1).setFilterData(filter);
			door.setType(BodyDef.BodyType.DynamicBody);
			door.setFixedRotation(false);

			door.setAngularVelocity(5.0f);
			door.setAngularDamping(3f);

			door.applyLinearImpulse(new Vector2(5.0f, 3.0f), new Vector2(-5.0f, 0.1f), true);

		}
		// Set in both branches without a guard, so calling destroyDoor again repeats the chosen
		// branch.
		isOpen = true;
	}

	public Sprite getDoorSprite() {

		if (isOpen) {

			// Switches to the second 100-pixel frame. A new region is built on every call after
			// opening.
			doorSprite.setRegion(new TextureRegion(textureDoor, 100, 0, 100, textureDoor.getRegionHeight()));

			// revers draws the sprite 1.5 units left of the body origin.
			if (revers)
				doorSprite.setPosition(door.getPosition().x - 1.5f, door.getPosition().y);
			else
				doorSprite.setPosition(door.getPosition().x, door.getPosition().y);

			// Box2D angles are in radians, while the sprite rotation is in degrees.
			doorSprite.setRotation((float) Math.toDegrees(door.getAngle()));
			return doorSprite;

		} else
			return doorSprite;
	}

}
