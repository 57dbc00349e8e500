package com.zentanix;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.quavilio.Bullet;
import com.brilador.GameState;
import com.lanvalor.Controller;
import com.lanvalor.SoundLoader;

/**
 * Enemy that patrols between two x bounds and throws its one bullet at the nearest teammate in
 * reach. ContactHandler makes that bullet kill the hero it hits.
 */
public class Leprekon extends Mob {
    private Bullet bullet;

    public Leprekon(World world, float x, float y, TextureRegion humobTexture, float rightDestPointX, float leftDestPointX) {
        spawn(world, x, y, humobTexture, rightDestPointX, leftDestPointX, 10f);
        bullet = new Bullet(world, new Vector2(0, 25), new TextureRegion(Controller.getManager().get("Bullets.png", Texture.class), 120, 0, 120, 60));
        // In the mobs' group the bullet passes through the Leprekon that throws it and every other
        // mob, but still hits heroes and the ground.
        Filter filter = new Filter();
        filter.set(bullet.getFixtureBullet().getFilterData());
        filter.groupIndex = GROUP;
        bullet.getFixtureBullet().setFilterData(filter);
    }

    /**
     * The same bullet every time; the level adds it to its bullet list.
     */
    public Bullet getBullet() {
        return bullet;
    }

    @Override
    public void abilityStop() {
        hitFlag = false;
    }

    @Override
    public void runLeft() {
        bodyCircle.setFixedRotation(false);
        bodySquare.setLinearVelocity(-2, bodySquare.getLinearVelocity().y);
        hitFlag = false;
        inversePic = true;
    }

    @Override
    public void runRight() {
        bodyCircle.setFixedRotation(false);
        bodySquare.setLinearVelocity(2, bodySquare.getLinearVelocity().y);
        hitFlag = false;
        inversePic = false;
    }

    @Override
    public void abilityStart() {
        Hero hero = null;
        float dest = Float.MAX_VALUE;
        // Picks the teammate nearest along x.
        for (Hero mem : teamArr) {
            if (mem != null && !mem.isDied() && Math.abs(mem.getDownBody().getPosition().x - bodyCircle.getPosition().x) < dest) {
                hero = mem;
                dest = Math.abs(mem.getDownBody().getPosition().x - bodyCircle.getPosition().x);
            }
        }
        // It stops where it stands and faces the hero while the throw winds up.
        setDestinationPoint(new Vector2(bodyCircle.getPosition().x, bodyCircle.getPosition().y));
        inversePic = hero.getBody().getPosition().x < bodySquare.getPosition().x;
        hitFlag = true;
        // A bullet that has flown 30 units without hitting anything is stopped, so it can be
        // thrown again.
        if (bullet.isFlying() && bullet.getBullet().getPosition().dst(bodySquare.getPosition()) > 30) {
            bullet.setFlying(false);
            bullet.getFixtureBullet().setSensor(true);
            bullet.setVelocity(new Vector2(0, 0));
        }
        // The bullet has no gravity, so it starts at the torso and flies straight at the hero's
        // torso at 12 units/s.
        if (timeLeft > 1.1f && !bullet.isFlying()) {
            Vector2 start = new Vector2(bodySquare.getPosition());
            bullet.getBullet().setTransform(start, 0);
            bullet.getFixtureBullet().setSensor(false);
            bullet.setFlying(true);
            bullet.setVelocity(new Vector2(hero.getBody().getPosition()).sub(start).nor().scl(12));
            if (!SoundLoader.throwLeprekon.isPlaying() && GameState.isMusic()) {
                SoundLoader.throwLeprekon.play();
            }
            timeBefore = 0;
            timeLeft = 0;
        }
    }

    @Override
    public void die() {
        if (!isDied() && GameState.isMusic()) SoundLoader.comeFrog.play(0.2f);
        super.die();
    }
}
