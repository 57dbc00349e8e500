/*
 * Wraps a dynamic Box2D body with a solid fixture and a larger sensor fixture, both given the same
 * collision filter, plus a sprite that follows the body. With a polygon shape, the constructor
 * builds the body at once. With a null shape, the caller must set a circle through setC_shape and
 * then call createBox, since createBox reads the circle's radius. getboxSprite syncs the sprite to
 * the body on each call and needs the body to exist.
 */
package com.quavilio;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class WBox {

	private Body box;
	private boolean isOpen;
	private Fixture m_box, m_sensor;
	private float length, height, friction;
	protected World world;
	private TextureRegion textureboxReg;
	private Sprite boxSprite;
	protected Vector2 position;
	private PolygonShape shape;
	private CircleShape c_shape;
	private Filter filter;

	public void setBox(Body box) {
		this.box = box;
	}

	public CircleShape getC_shape() {
		return c_shape;
	}

	public void setC_shape(CircleShape c_shape) {
		this.c_shape = c_shape;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public Body getBox() {
		return box;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public TextureRegion getTexturebox() {
		return textureboxReg;
	}

	public void setTexturebox(TextureRegion texturebox) {
		this.textureboxReg = texturebox;
	}

	public Fixture getFixtureSensor() {
		return m_sensor;
	}

	public Fixture getFixturebox() {
		return m_box;
	}

	public void setM_box(Fixture m_box) {
		this.m_box = m_box;
	}

	public Vector2 getPosition() {
		return position;
	}

	public Body getBody() {
		return box;
	}

	public void setM_sensor(Fixture m_sensor) {
		this.m_sensor = m_sensor;
	}

	/**
	 * The passed shape is used as-is for the solid fixture and is not disposed here. length and
	 * height only size the polygon sensor.
	 */
	public WBox(World world, Vector2 position, float length, float height, PolygonShape shape, TextureRegion textureReg,
			float friction) {

		this.position = position;
		this.world = world;
		this.length = length;
		this.height = height;
		this.friction = friction;
		this.shape = shape;

		if (shape != null)
			createBox();
		boxSprite = new Sprite(textureReg);
		// getRegionWidth returns an int, so this is integer division: a 100-pixel region gives 3
		// units.
		boxSprite.setSize(textureReg.getRegionWidth() / 32, textureReg.getRegionHeight() / 32);
		boxSprite.setOrigin(0, 0);
		// Temporary placement one unit down-left of position. getboxSprite replaces it with the
		// body's position.
		boxSprite.setPosition(position.x - 1, position.y - 1);

	}

	public void createBox() {
		// A negative group means fixtures sharing group -3 never collide with each other. The mask
		// 0x01|0x02|0x04|0x20|0x40|0x80 = 0x00E7 leaves out categories 0x0008 and 0x0010.
		filter = new Filter();
		filter.groupIndex = -3;
		filter.categoryBits = 0x0010;// box
		filter.maskBits = (short) (0x0001 | 0x0002 | 0x0004 | 0x0020 | 0x0040 | 0x0080);

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(position);
		box = world.createBody(bd);
		PolygonShape s;
		FixtureDef fd = new FixtureDef();
		if (shape != null)
			fd.shape = shape;
		else fd.shape = c_shape;
		
		fd.friction = friction;
		fd.isSensor = false;
		fd.density = 3000.0f;
		
		m_box = box.createFixture(fd);

		if (shape != null) {
			s = new PolygonShape();
			// Centred at (length, height) with half extents enlarged by 0.4, so the sensor spans
			// from (-0.4, -0.4) to (2·length+0.4, 2·height+0.4) around the body origin.
			s.setAsBox(length + 0.4f, height + 0.4f, new Vector2(length, height), 0);
			fd.shape = s;
			fd.density = 3000.0f;
		}
		else {CircleShape c=new CircleShape();
		// The circle sensor's radius is the solid circle's radius plus 0.5, and it is centred on
		// the body origin.
		c.setRadius(c_shape.getRadius()+0.5f);
		fd.shape=c;
		fd.density = 3000.0f;
		
		}
		fd.isSensor = true;
		m_sensor = box.createFixture(fd);
		// Releases only the sensor shape created here. The solid fixture's shape still belongs to
		// the caller.
		fd.shape.dispose();

		// The filter is applied after creation to index 0 (solid) and index 1 (sensor).
		box.getFixtureList().get(0).setFilterData(filter);
		box.getFixtureList().get(1).setFilterData(filter);

	}

	public Sprite getboxSprite() {
		
		if(shape==null&&c_shape!=null){
		// For a circle, the sprite's bottom-left origin is placed 2.12 units from the body centre,
		// opposite the direction angle + 45°. At angle 0 that offset is about (-1.5, -1.5), and it
		// turns with the body.
		boxSprite.setPosition((float) (box.getPosition().x - 2.12f * Math.cos(box.getAngle() + Math.PI / 4)),
				(float) (box.getPosition().y - 2.12 * Math.sin(box.getAngle() + Math.PI / 4)));
		}else
		{
			boxSprite.setPosition(box.getPosition().x, box.getPosition().y);
		}
		// Converts the body's radians to the sprite's degrees.
		boxSprite.setRotation(box.getAngle() * 180 / 3.1415f);

		return boxSprite;
	}

}
