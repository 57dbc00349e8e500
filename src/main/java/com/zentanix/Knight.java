/*
 * A hero that can carry a WBox on a revolute joint. abilityStart grabs the box, and
 * setWantAbility1(false) drops it again. setBox must supply the box before abilityStart, because
 * that method uses it without a check. Bonus.txt decides the starting bonus lives, which Dwarf
 * uses up before a hit kills. This class also adds raw frame time to timeLeft, which paces the
 * base class's animation.
 */
package com.zentanix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.quavilio.WBox;
import com.brilador.GameState;
import com.lanvalor.Controller;
import com.lanvalor.SoundLoader;

public class Knight extends Hero {
    private boolean abilityFlag = false;
    private WBox box = null;
    private Joint jointBox = null;
    private int bonusNumberOfLives = 0;
    private FileHandle handleBonus;

    /**
     * The world and spawn coordinates are set before createBody because it builds the bodies from
     * them. SpriteKnight.png must already be loaded in the asset manager.
     */
    public Knight(World world, float x, float y) {
        this.world = world;
        this.xCooordMeter = x;
        this.yCooordMeter = y;
        createBody();
        Texture knightTexture = Controller.getManager().get("SpriteKnight.png",Texture.class);
        this.sprite = new Sprite(knightTexture);
        this.sprite.setSize(3.125f, 4.09375f);
        this.sprite.setOrigin(0, 0);
        this.setDestinationPoint(new Vector2(x, y));
        this.sprite.setRegion(0, 0, 100, 130);
        handleBonus = Gdx.files.local("Bonus.txt");
        // Bonus lives are 3 when the file contains "b2", and 0 otherwise.
        if (handleBonus.readString().contains("b2")) this.bonusNumberOfLives = 3;

    }

    public int getBonusNumberOfLives() {
        return bonusNumberOfLives;
    }

    public void setBonusNumberOfLives(int bonusNumberOfLives) {
        this.bonusNumberOfLives = bonusNumberOfLives;
    }

    public boolean isAbilityFlag() {
        return abilityFlag;
    }

    public void setAbilityFlag(boolean abilityFlag) {
        this.abilityFlag = abilityFlag;
    }

    public WBox getBox() {
        return box;
    }

    public void setBox(WBox box) {
        this.box = box;
    }

    /**
     * Turns off ability 1 while the box is carried. The box is placed box.getLength() to the left
     * of the torso, level with it and unrotated. Its two fixtures' densities are zeroed before the
     * mass is recomputed, so it adds little weight to the knight. Fixture 0 turns into a sensor
     * and stops pushing against things, while fixture 1 stays solid. The joint is anchored at the
     * torso centre.
     */
    public void abilityStart() {
        if (!SoundLoader.yawning.isPlaying() && GameState.isMusic()) {
            SoundLoader.yawning.play();
        }
        this.setCanAbility1(false);
        RevoluteJointDef jointDef = new RevoluteJointDef();
        box.getBody().setTransform(new Vector2(bodySquare.getPosition().x - box.getLength(), bodySquare.getPosition().y), 0);
        box.getBody().setAngularVelocity(0.0f);
        box.getBody().getFixtureList().get(0).setDensity(0);
        box.getBody().getFixtureList().get(1).setDensity(0);
        box.getBody().getFixtureList().get(0).setSensor(true);
        box.getBody().resetMassData();
        jointDef.initialize(box.getBody(), bodySquare,new Vector2(bodySquare.getPosition().x, bodySquare.getPosition().y) );
        jointBox = world.createJoint(jointDef);
        abilityFlag = true;
    }

    public void destroyJointBox() {
        // The null check and the reset to null make repeat calls do nothing, so a drop with no box
        // held is harmless.
        if ( jointBox!= null) {
            world.destroyJoint(jointBox);
            jointBox = null;
        }
    }

    /**
     * Passing true only records the wish; the box is picked up only by abilityStart. Passing false
     * undoes that pickup. The joint goes first, then the density of 10000 is restored and the mass
     * recomputed. Finally the box is solid again and placed one unit below the wheel's centre,
     * box.getLength() to its left.
     */
    public void setWantAbility1 (boolean wantAbility1) {
        if (wantAbility1 == false) {
           destroyJointBox();
            this.wantAbility1 = false;
            if (this.box != null) {
                box.getBody().getFixtureList().get(0).setDensity(10000);
                box.getBody().getFixtureList().get(1).setDensity(10000);
                box.getBody().resetMassData();
                box.getBody().getFixtureList().get(0).setSensor(false);
                box.getBody().setTransform(new Vector2(bodyCircle.getPosition().x - box.getLength(), bodyCircle.getPosition().y - 1), 0);
            }
           this.box = null;
           abilityFlag = false;
       }
       else this.wantAbility1 = true;
    }


    @Override
    public HeroClass getHeroClass() {
        return HeroClass.Knight;
    }

    @Override
    public void updateSprite() {
        // The raw delta is used, so the 0.2 frame threshold in the base class counts unsmoothed
        // elapsed time.
        timeLeft+=Gdx.graphics.getRawDeltaTime();
        super.updateSprite();
    }
}
