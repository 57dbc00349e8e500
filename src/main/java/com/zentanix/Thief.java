package com.zentanix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.quavilio.LockedDoor;
import com.brilador.GameState;
import com.lanvalor.Controller;
import com.lanvalor.SoundLoader;

/**
 * Hero that opens the closed door or lock whose sensor its torso touches.
 */
public class Thief extends Hero {
    private boolean abilityFlag = false;
    private LockedDoor door = null;

    public Thief(World world, float x, float y) {
        this.world = world;
        this.xCooordMeter = x;
        this.yCooordMeter = y;
        createBody();
        Texture thiefTexture = Controller.getManager().get("SpriteThief.png",Texture.class);
        this.sprite = new Sprite(thiefTexture);
        this.sprite.setSize(3.125f, 4.09375f);
        this.sprite.setOrigin(0, 0);
        this.setDestinationPoint(new Vector2(x, y));
        this.sprite.setRegion(0, 0, 100, 131);
    }

    public void setAbilityFlag(boolean abilityFlag) {
        this.abilityFlag = abilityFlag;
    }

    public LockedDoor getDoor() {
        return door;
    }

    public void setDoor(LockedDoor door) {
        this.door = door;
    }

    /**
     * The door must have been given with setDoor first. Opening is instant; clearing both
     * ability flags keeps Model from calling this again until a closed door is touched.
     */
    public void abilityStart() {
        // Locks are short (length below 1), doors are 1 to 4 long.
        Music sound = door.getLength() < 1 ? SoundLoader.jailSmall : SoundLoader.jailbreak;
        if (!sound.isPlaying() && GameState.isMusic()) {
            sound.play();
        }
        this.setCanAbility1(false);
        this.setWantAbility1(false);
        door.destroyDoor();
        abilityFlag = true;
    }

    @Override
    public HeroClass getHeroClass() {
        return HeroClass.Thief;
    }

    @Override
    public void updateSprite() {
        // Adds the unsmoothed frame time that the base class compares against 0.2.
        timeLeft+=Gdx.graphics.getRawDeltaTime();
        super.updateSprite();
    }
}
