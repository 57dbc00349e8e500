/*
 * Drives a patrolling guard built on Mob, with the constructor passing two x bounds to spawn. The
 * run methods push its square body sideways at speed 2, or 5 while abilityFlag is set.
 * abilityStart steers it to stand 2 units beside the nearest living teammate. Once close and with
 * timeLeft past 1.1, it strikes that teammate and ends the chase. A strike, abilityStop, or a
 * target outside the bounds each clear abilityFlag and hitFlag, returning the guard to speed 2.
 */
package com.zentanix;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.brilador.GameState;
import com.lanvalor.SoundLoader;

/**
 * Guard that patrols between two x bounds. While its ability runs it chases the nearest teammate
 * and knocks it down. One hit kills it.
 */
public class MobHuman extends Mob {
    /**
     * Set by abilityStart and kept until a strike, abilityStop or an out-of-bounds target; it
     * makes the run methods use speed 5 instead of 2.
     */
    private boolean abilityFlag;

    public MobHuman(World world, float x, float y, TextureRegion humobTexture, float rightDestPointX, float leftDestPointX) {
        spawn(world, x, y, humobTexture, rightDestPointX, leftDestPointX, 5f);
    }

    @Override
    public void abilityStop() {
        abilityFlag = false;
        hitFlag = false;
    }

    @Override
    public void runLeft() {
        bodyCircle.setFixedRotation(false);
        if (abilityFlag == false) {
            // Only x is replaced; the current y velocity is kept so a fall or jump goes on.
            bodySquare.setLinearVelocity(-2, bodySquare.getLinearVelocity().y);
        }
        else {
            bodySquare.setLinearVelocity(-5, bodySquare.getLinearVelocity().y);
        }
        // Moving clears hitFlag, and inversePic records which way the guard last ran.
        hitFlag = false;
        inversePic = true;
    }

    @Override
    public void runRight() {
        bodyCircle.setFixedRotation(false);
        if (abilityFlag == false) {
            bodySquare.setLinearVelocity(2, bodySquare.getLinearVelocity().y);
        }
        else {
            bodySquare.setLinearVelocity(5, bodySquare.getLinearVelocity().y);
        }
        hitFlag = false;
        inversePic = false;
    }

    @Override
    public void abilityStart() {
        abilityFlag = true;
        Hero hero = null;
        float dest = Float.MAX_VALUE;
        // Picks the teammate nearest along x.
        for (Hero mem : teamArr) {
            if (mem != null && !mem.isDied() && Math.abs(mem.getDownBody().getPosition().x - bodyCircle.getPosition().x) < dest) {
                hero = mem;
                dest = Math.abs(mem.getDownBody().getPosition().x - bodyCircle.getPosition().x);
            }
        }
        // The guard aims 2 units from the hero on the side it comes from, so it stops beside it
        // rather than on it and never has to turn round.
        boolean fromRight = bodyCircle.getPosition().x > hero.getDownBody().getPosition().x;
        if (fromRight) {
            setDestinationPoint(new Vector2(hero.getDownBody().getPosition().x + 2, hero.getDownBody().getPosition().y));
        }
        else {
            setDestinationPoint(new Vector2(hero.getDownBody().getPosition().x - 2, hero.getDownBody().getPosition().y));
        }
        // Example: the hero's wheel is at 10 and the guard at 14 comes from the right, aiming at
        // 12; it strikes once its wheel x drops below 13.1.
        if (Math.abs(hero.getDownBody().getPosition().x - getDownBody().getPosition().x) < 3.1) {
            hitFlag = true;
            inversePic = fromRight;
            // When close but with timeLeft not yet past 1.1, only hitFlag is set and no strike
            // lands.
            if (timeLeft > 1.1f) {
                if (!SoundLoader.kick.isPlaying() && GameState.isMusic()) {
                    SoundLoader.kick.play();
                }
                if (hero.getHeroClass() == Hero.HeroClass.Knight) {
                    Knight knight = (Knight) hero;
                    // A Knight with bonus lives loses one instead of dying.
                    if (knight.getBonusNumberOfLives() == 0) hero.die();
                    else knight.setBonusNumberOfLives(knight.getBonusNumberOfLives() - 1);
                }
                else hero.die();
                // Knockback of 13 units/s away from the guard.
                if (inversePic == true) {
                    hero.getBody().setLinearVelocity(new Vector2(-13, 0));
                }
                else {
                    hero.getBody().setLinearVelocity(new Vector2(13, 0));
                }
                changeDestination();
                abilityFlag = false;
                hitFlag = false;
                timeBefore = 0;
            }
        }
        else {
            hitFlag = false;
            timeBefore = 0;
        }
        // Example: with rightDestPointX 20 and a hero at 19.5 approached from the right, the
        // target 21.5 lies outside, so the chase is dropped.
        if (getDestinationPoint().x < leftDestPointX || getDestinationPoint().x > rightDestPointX) {
            hitFlag = false;
            timeBefore = 0;
            changeDestination();
            abilityFlag = false;
        }
    }

    @Override
    public void die() {
        // isDied is checked before super.die runs, so the sound plays only on the first death.
        if (!isDied() && GameState.isMusic()) SoundLoader.comeTurtle.play(0.2f);
        super.die();
    }
}
