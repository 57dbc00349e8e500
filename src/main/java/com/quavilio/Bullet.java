package com.quavilio;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A projectile: a gravity-free dynamic circle of radius 0.5. It starts parked as a still sensor;
 * the shooter moves it, makes it solid, marks it flying and gives it a velocity, and
 * ContactHandler stops it on its first solid contact.
 */
public class Bullet {

	private Body bullet;
	private Fixture m_bullet;
	private boolean flying = false;
	// Starts at the 0.1 s limit, so View does not flash a bullet that never flew.
	private float bulletFlashTime = 0.1f;
	private Sprite bulletSprite;

	public Bullet(World world, Vector2 position, TextureRegion region) {

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(position);
		// No gravity, so a stopped bullet stays where it came to rest.
		bd.gravityScale = 0;
		bd.bullet = true;
		bd.fixedRotation = true;
		bullet = world.createBody(bd);
		CircleShape cs = new CircleShape();
		cs.setRadius(0.5f);
		FixtureDef fd = new FixtureDef();
		fd.shape = cs;
		fd.density = 1;
		fd.friction = 0;
		// Full restitution: a bullet that is not stopped (by another bullet) bounces off instead of
		// losing its speed.
		fd.restitution = 1;
		fd.isSensor = true;
		m_bullet = bullet.createFixture(fd);
		cs.dispose();
		// ContactHandler reads toString() of the user data.
		bullet.setUserData(this);

		// 120 x 60 px at 32 px per unit. Model places it at the body minus half its size.
		bulletSprite = new Sprite(region);
		bulletSprite.setSize(3.75f, 1.875f);
		bulletSprite.setOriginCenter();
		bulletSprite.setPosition(position.x - 1.875f, position.y - 0.9375f);
	}

	public Body getBullet() {
		return bullet;
	}

	public Fixture getFixtureBullet() {
		return m_bullet;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	/**
	 * A non-zero velocity also turns the sprite to face it; a stop keeps the last direction.
	 */
	public void setVelocity(Vector2 velocity) {
		bullet.setLinearVelocity(velocity);
		if (!velocity.isZero()) bulletSprite.setRotation(velocity.angleDeg());
	}

	public Sprite getBulletSprite() {
		return bulletSprite;
	}

	public float getBulletFlashTime() {
		return bulletFlashTime;
	}

	public void setBulletFlashTime(float bulletFlashTime) {
		this.bulletFlashTime = bulletFlashTime;
	}

	/**
	 * Compared with == in ContactHandler, so it must stay a literal.
	 */
	public String toString() {
		return "bullet";
	}
}
