/*
 * An enemy that patrols between two x bounds and, while its ability runs, chases the nearest
 * living hero in teamArr and strikes it. abilityFlag links the two modes: abilityStart sets it,
 * and runLeft and runRight read it to choose a speed of 5 instead of 2. A strike kills the target,
 * or for a Knight first spends its bonus lives, then knocks it back and ends the chase. Each hit
 * on the dwarf reads Bonus.txt to decide how many of its two lives are lost.
 */
package com.zentanix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.brilador.GameState;
import com.lanvalor.SoundLoader;

import java.util.Random;

public class Dwarf extends Mob {
    private Hero hero = null;
    private byte lives = 2;
    private boolean abilityFlag;
    private FileHandle handleBonus;
    /**
     * The right and left bounds frame the patrol, and teamArr holds up to three heroes for
     * abilityStart to search. The sprite is 3.125 by 4.09375 units, which is 100 by 131 divided by
     * 32.
     */
    public Dwarf(World world, float x, float y, TextureRegion humobTexture, float rightDestPointX, float leftDestPointX) {
        this.world = world;
        this.xCooordMeter = x;
        this.yCooordMeter = y;
        createBody(5f);
        this.sprite = new Sprite(humobTexture);
        this.sprite.setSize(3.125f, 4.09375f);
        this.sprite.setOrigin(0, 0);
        this.sprite.setRegion(0, 0, 100, 130);
        setRightDestPointX(rightDestPointX);
        setLeftDestPointX(leftDestPointX);
        // The first target is a coin toss: 5 units inside the right bound or 5 units inside the
        // left bound. Either way it uses the wheel body's current height. With bounds 10 and 40 it
        // is either x 35 or x 15.
        Random r = new Random();
        if (r.nextInt(2) == 0) {
            setDestinationPoint(new Vector2(getRightDestPointX() - 5, getDownBody().getPosition().y));
        }
        else {
            setDestinationPoint(new Vector2(getLeftDestPointX() + 5, getDownBody().getPosition().y));
        }
        this.teamArr = new Hero[3];
        handleBonus = Gdx.files.local("Bonus.txt");
    }

    @Override
    public void abilityStop (){
        abilityFlag = false;
    }

    public Hero getHero() {
        return hero;
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    /**
     * Only the box body gets a velocity, and the joint drags the wheel along. The wheel is freed
     * to turn so it can roll. A chase moves at 5 against a patrol speed of 2, and the vertical
     * speed is kept so falls carry on.
     */
    @Override
    public void runLeft() {
        bodyCircle.setFixedRotation(false);
        if (abilityFlag == false) {
            bodySquare.setLinearVelocity(-2, bodySquare.getLinearVelocity().y);
        }
        else {
            bodySquare.setLinearVelocity(-5, bodySquare.getLinearVelocity().y);
        }
        hitFlag = false;
        inversePic = true;
    }

    public MobClass getMobClass() {
        return MobClass.Human;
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

    /**
     * The wheel's spin and horizontal speed are zeroed, but its vertical speed is kept, so a
     * falling dwarf still falls. Fixing the wheel's rotation stops it from rolling away.
     */
    public void rest() {
        bodyCircle.setAngularVelocity(0);
        bodyCircle.setLinearVelocity(new Vector2(0, bodyCircle.getLinearVelocity().y));
        bodyCircle.setFixedRotation(true);
    }

    /**
     * Each call sets abilityFlag and picks the target again from scratch, so a teammate who comes
     * closer takes over the chase.
     */
    public void abilityStart() {
        abilityFlag = true;
        double dest = 1000;
        // Picks the living teammate nearest along x. Starting at 1000 means teammates farther than
        // that are never picked, and hero then keeps its previous value.
        for (Hero mem : teamArr) {
            if (mem!= null && !mem.isDied()) {
                if (Math.abs(mem.getBody().getPosition().x - bodyCircle.getPosition().x) < dest) {
                    hero = mem;
                    dest = Math.abs(mem.getBody().getPosition().x - bodyCircle.getPosition().x);
                }
            }
        }
        // The dwarf aims 2 units past the hero on the side it is facing from. Facing left
        // (inversePic) with the hero at x 20, it heads for x 22.
        if (getDestinationPoint().x > leftDestPointX || getDestinationPoint().x < rightDestPointX) {
            if (inversePic == true) {
                setDestinationPoint(new Vector2(hero.getDownBody().getPosition().x + 2, hero.getDownBody().getPosition().y));
            }
            else {
                setDestinationPoint(new Vector2(hero.getDownBody().getPosition().x - 2, hero.getDownBody().getPosition().y));
            }
        }
        // A hero within 3.1 units in x sets hitFlag. The blow itself only lands once timeLeft
        // passes 1.1. Otherwise timeBefore is reset.
        if (Math.abs(hero.getDownBody().getPosition().x - getDownBody().getPosition().x) < 3.1) {
            hitFlag = true;
            if (timeLeft > 1.1f) {
                if (!SoundLoader.kick.isPlaying() && GameState.isMusic()) {
                    SoundLoader.kick.play();
                }
                if (hero.getHeroClass() == Hero.HeroClass.Knight) {
                    Knight knight = (Knight) hero;
                    if (knight.getBonusNumberOfLives() == 0) hero.die();
                    else knight.setBonusNumberOfLives(knight.getBonusNumberOfLives() - 1);
                }
                else hero.die();
                // The knockback keeps the dwarf's facing: it is -13 in x when the dwarf faces
                // left, +13 when it faces right.
                if (inversePic == true) {
                    hero.getBody().setLinearVelocity(new Vector2(-13, 0));
                }
                else {
                    hero.getBody().setLinearVelocity(new Vector2(13, 0));
                }
                // Clearing hero and abilityFlag ends the chase, so the next abilityStart must pick
                // a target again.
                hero = null;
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
        // A destination outside the patrol bounds cancels the chase. changeDestination is then
        // called, and the dwarf drops back to patrol speed.
        if (getDestinationPoint().x < leftDestPointX || getDestinationPoint().x > rightDestPointX) {
            hitFlag = false;
            timeBefore = 0;
            changeDestination();
            abilityFlag = false;
        }
    }

    public void die() {
        // Bonus.txt is read on every hit. With "b3" one hit costs both lives, so 2 goes straight
        // to 0; the dwarf dies once no life is left.
        String bonusString = handleBonus.readString();
        if (bonusString.contains("b3")) lives -= 2;
        else lives--;
        // The sound plays on every hit at volume 0.2, even when the dwarf survives it.
        if (GameState.isMusic()) SoundLoader.comeRabbit.play(0.2f);
        if (lives <= 0) {
            super.die();
        }
    }
}
