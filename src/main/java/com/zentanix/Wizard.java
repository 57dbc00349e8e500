package com.zentanix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.quavilio.Bullet;
import com.brilador.GameState;
import com.calrinia.GameScreen;
import com.lanvalor.Controller;
import com.lanvalor.Model;
import com.lanvalor.SoundLoader;

/**
 * Hero that shoots its one bullet at a target point. The bullet is built once, parked at (0, 25),
 * and reused for every shot.
 */
public class Wizard extends Hero {
    private Bullet bullet;
    private Vector2 bulletTarget;

    public Wizard(World world, float x, float y) {
        this.world = world;
        this.xCooordMeter = x;
        this.yCooordMeter = y;
        createBody();
        Texture wizardTexture = Controller.getManager().get("SpriteWizard.png",Texture.class);
        this.sprite = new Sprite(wizardTexture);
        this.sprite.setSize(3.125f, 4.09375f);
        this.sprite.setOrigin(0, 0);
        this.setDestinationPoint(new Vector2(x, y));
        this.sprite.setRegion(0, 0, 100, 131);
        bullet = new Bullet(world, new Vector2(0, 25), new TextureRegion(Controller.getManager().get("Bullets.png", Texture.class), 0, 0, 120, 60));
    }

    public Bullet getBullet() {
        return bullet;
    }

    public void setBulletTarget(Vector2 bulletTarget) {
        this.bulletTarget = bulletTarget;
    }

    /**
     * The target must have been given with setBulletTarget first. Clearing both ability flags
     * fires once per aim; Model then keeps the flying bullet at speed 20.
     */
    public void abilityStart() {
        if (!SoundLoader.spellcast.isPlaying() && GameState.isMusic()) {
            SoundLoader.spellcast.play();
        }
        this.setWantAbility1(false);
        this.setCanAbility1(false);
        Body body = bullet.getBullet();
        // Aims from the centre of the torso box, 0.45 above the torso body.
        Vector2 start = new Vector2(bodySquare.getPosition().x, bodySquare.getPosition().y + 0.45f);
        Vector2 direction = new Vector2(bulletTarget).sub(start).nor();
        // The bullet starts where the shot leaves the rectangle around the wizard (1 to each side,
        // 1.25 up to the torso top, 2.2 down to the wheel bottom) widened by its radius and a
        // margin, so it never begins a contact with the wizard and stops at once.
        float clear = bullet.getFixtureBullet().getShape().getRadius() + 0.1f;
        float tx = (1 + clear) / Math.abs(direction.x);
        float ty = ((direction.y > 0) ? 1.25f + clear : 2.2f + clear) / Math.abs(direction.y);
        start.mulAdd(direction, Math.min(tx, ty));
        body.setTransform(start, 0);
        bullet.getFixtureBullet().setSensor(false);
        // Disabling and enabling drops the contacts the parked sensor still holds, so a fixture it
        // already overlaps also reports a new contact and stops it.
        body.setActive(false);
        body.setActive(true);
        bullet.setFlying(true);
        bullet.setVelocity(direction.scl(20));
        // The camera follows the live position of the bullet until ContactHandler moves it back.
        GameScreen.getInstance().setTargetCamera(body.getPosition());
        Model.getInstance().camera_Fly = true;
    }

    @Override
    public HeroClass getHeroClass() {
        return HeroClass.Wizard;
    }

    @Override
    public void updateSprite() {
        // Adds the unsmoothed frame time that the base class compares against 0.2.
        timeLeft+=Gdx.graphics.getRawDeltaTime();
        super.updateSprite();
    }
}
