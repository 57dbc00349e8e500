/*
 * Shared base for the player characters. Each one is two Box2D dynamic bodies: a box torso and a
 * wheel, linked by a revolute joint, with velocities set directly for running and climbing. Other
 * code sets the state flags (ground, ladder, lift, phases) through the setters. updateSprite reads
 * them, with the wheel's velocity, to pick a 100 by 131 frame from the sprite sheet. It also swaps
 * the fixtures between the normal and ladder collision filters. Subclasses must set world,
 * xCooordMeter and yCooordMeter before calling createBody, and must advance timeLeft, because the
 * animation only steps once it reaches 0.2. die turns the body into a tumbling ragdoll that no
 * longer hits live heroes.
 */
package com.zentanix;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.quavilio.Lift;
import com.brilador.GameState;
import com.lanvalor.SoundLoader;

import java.util.Random;

public abstract class Hero {
    protected Body bodySquare;
    protected Body bodyCircle;

    public boolean isDelayDied() {
        return delayDied;
    }

    public void setDelayDied(boolean delayDied) {
        this.delayDied = delayDied;
    }

    public enum HeroClass
    {
            Thief,
            Wizard,
            Knight
    }
    protected Sprite sprite;
    protected World  world;
    float xCooordMeter;
    float yCooordMeter;
    public boolean isInversePic() {
      return inversePic;
    }

    public Lift getLift() {
        return lift;
    }

    public void setLift(Lift lift) {
        this.lift = lift;
    }

    public boolean isDownBodyContact() {
        return downBodyContact;
    }

    public void setDownBodyContact(boolean downBodyContact) {
        this.downBodyContact = downBodyContact;
    }

    public Body getBody(){
        return bodySquare;
    }
    public Body getDownBody(){
        return bodyCircle;
    }
    /**
     * Every call makes a new Filter and stores it in the filter field. Group -1 is negative, so
     * two fixtures that both carry it never collide; that covers a hero's own two bodies and every
     * other hero. The mask is 0xD7, which leaves out categories 0x08 and 0x20.
     */
    public Filter getFilter(){
        filter = new Filter();
        filter.groupIndex = -1;
        filter.categoryBits = 2;
        filter.maskBits = 0x0001 | 0x0002 | 0x0004 | 0x0080 | 0x0040 | 0x0010;
        return filter;
        }
    /**
     * Matches getFilter except for category 16, which updateSprite applies while the hero is on a
     * ladder.
     */
    public Filter getladderFilter(){
        filter = new Filter();
        filter.groupIndex = -1;
        filter.categoryBits = 16;
        filter.maskBits = 0x0001 | 0x0002 | 0x0004 | 0x0080 | 0x0040 | 0x0010;
        return filter;
        }
    Vector2 destinationPoint;

    Filter filter;

    boolean died;

    public boolean isCanAbility1() {
        return canAbility1;
    }

    public void setCanAbility1(boolean canAbility1) {
        this.canAbility1 = canAbility1;
    }

    public boolean isCanAbility2() {
        return canAbility2;
    }

    public void setCanAbility2(boolean canAbility2) {
        this.canAbility2 = canAbility2;
    }

    public boolean isDied() {
        return died;
    }

    public void setDied(boolean died) {
        this.died = died;
    }

    public boolean isWantAbility1() {
        return wantAbility1;
    }

    public void setWantAbility1(boolean wantAbility1) {
        this.wantAbility1 = wantAbility1;
    }

    public boolean isWantAbility2() {
        return wantAbility2;
    }

    /**
     * Flips the flag on each call; there is no value to pass in.
     */
    public void setWantAbility2() {
        if (wantAbility2 == true) this.wantAbility2 = false;
        else this.wantAbility2 = true;
    }

    boolean wantAbility1;
    boolean wantAbility2;

    public float getTopOfTheCurLadder() {
        return TopOfTheCurLadder;
    }

    public void setTopOfTheCurLadder(float topOfTheCurLadder) {
        TopOfTheCurLadder = topOfTheCurLadder;
    }

    public boolean isOnTheGraund() {
        return onTheGraund;
    }

    public void setOnTheGraund(boolean onTheGraund) {
        this.onTheGraund = onTheGraund;
    }

    boolean onTheGraund;
    boolean canClimb;
    boolean wantClimbDown;
    boolean onTheTopOfLadder;
    protected float timeLeft;
    boolean canAbility1;
    boolean canAbility2;
    boolean phaseHor;
    boolean phaseVer;

    public boolean isPhaseVer() {
        return phaseVer;
    }

    public void setPhaseVer(boolean phaseVer) {
        this.phaseVer = phaseVer;
    }

    public boolean isPhaseHor() {
        return phaseHor;
    }

    public void setPhaseHor(boolean phaseHor) {
        this.phaseHor = phaseHor;
    }

    public Vector2 getDestinationPoint() {
        return destinationPoint;
    }

    public void setLadderPosition(Vector2 pos) {
        this.ladderPosition = pos;
    }

    public Vector2 getLadderPosition() {
        return ladderPosition;
    }

    Vector2 ladderPosition;
    public void setCanClimb(boolean b) {
        canClimb = b;
    }

    public boolean getCanClimb() {
        return canClimb;
    }

    public void setWantClimbDown(boolean b) {
        wantClimbDown = b;
    }

    public boolean getWantClimbDown() {
        return wantClimbDown;
    }

    public void setOnTheTop(boolean b) {
        onTheTopOfLadder = b;
    }

    public boolean getOnTheTop() {
        return onTheTopOfLadder;
    }


    public void runLeft() {
        bodyCircle.setFixedRotation(false);
        if (this.getLift() == null) {
            bodySquare.setLinearVelocity(new Vector2(-6, bodySquare.getLinearVelocity().y));
        }
        else {
            // On a lift it adds the lift's x velocity and takes its y velocity, so the hero
            // rides along.
            bodySquare.setLinearVelocity(new Vector2(this.getLift().getBox().getLinearVelocity().x + -6, this.getLift().getBox().getLinearVelocity().y));
        }
        inversePic = true;
    }

    public void runRight() {
        bodyCircle.setFixedRotation(false);
        if (this.getLift() == null) {
            bodySquare.setLinearVelocity(new Vector2(6, bodySquare.getLinearVelocity().y));
        }
        else {
            bodySquare.setLinearVelocity(new Vector2(this.getLift().getBox().getLinearVelocity().x + 6, this.getLift().getBox().getLinearVelocity().y));
        }
        inversePic = false;
    }

    /**
     * Both bodies get a purely vertical velocity, so any sideways motion stops while climbing.
     * climbDown mirrors this at -5.
     */
    public void climbUp() {
        bodyCircle.setLinearVelocity (new Vector2 (0, 5));
        bodySquare.setLinearVelocity (new Vector2 (0, 5));
    }

    public void climbDown() {
        bodyCircle.setLinearVelocity (new Vector2 (0, -5));
        bodySquare.setLinearVelocity (new Vector2 (0, -5));
    }


    public void rest() {
        bodyCircle.setAngularVelocity(0);
        bodyCircle.setLinearVelocity(new Vector2(0, bodyCircle.getLinearVelocity().y));
        bodyCircle.setFixedRotation(true);
    }

    /**
     * Only the box body is moved, and its angle is reset to 0. The joint then pulls the wheel to
     * the new spot.
     */
    public void changePosition(Vector2 newPos) {
        this.getBody().setTransform(newPos, 0);
    }

    public void setDestinationPoint(Vector2 destinationPoint) {
        this.destinationPoint = destinationPoint;
    }
    protected float timeBefore = 0;
    protected  boolean inversePic = false;
    protected Lift lift = null;
    float TopOfTheCurLadder = 0;
    boolean delayDied = false;

    boolean downBodyContact = true;

    /**
     * The box body's centre sits 0.75 above the given point, and its 2 by 2.5 shape is offset 0.45
     * further up. Its bottom edge is therefore at y - 0.05, while the wheel of radius 1 spans y -
     * 1 to y + 1. The box has no friction, so it slides along walls; the wheel's friction of 5 and
     * angular damping of 10 give it grip on the ground.
     */
    protected void createBody () {

        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(xCooordMeter, yCooordMeter + 0.75f);
        bodySquare = world.createBody(bd);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(1f, 1.25f, new Vector2(0f, 0.45f), 0f);
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 200;
        fd.friction = 0f;
        fd.restitution = 0f;
        bodySquare.createFixture(fd);
        shape.dispose();
        bodySquare.setFixedRotation(true);

        BodyDef bd1 = new BodyDef();
        bd1.type = BodyDef.BodyType.DynamicBody;
        bd1.position.set(xCooordMeter, yCooordMeter);
        bodyCircle = world.createBody(bd1);
        CircleShape cs = new CircleShape();
        cs.setRadius(1f);
        FixtureDef fd1 = new FixtureDef();
        fd1.shape = cs;
        fd1.density = 200;
        fd1.friction = 5f;
        bodyCircle.setAngularDamping(10f);
        bodyCircle.createFixture(fd1);
        cs.dispose();

        // The joint's anchor is the wheel's centre, so the wheel turns freely beneath the upright
        // box.
        RevoluteJointDef jointDef = new RevoluteJointDef();
        jointDef.initialize(bodySquare, bodyCircle,new Vector2(xCooordMeter, yCooordMeter) );
        world.createJoint(jointDef);

        // Both bodies carry the hero as user data, so a contact on either body can be traced back
        // to it.
        bodyCircle.setUserData(this);
        bodyCircle.getFixtureList().get(0).setFilterData(this.getFilter());
        bodySquare.getFixtureList().get(0).setFilterData(this.getFilter());
        bodySquare.setUserData(this);
    }
    /**
     * Nothing here increments timeLeft. Every branch that changes the frame resets it to 0, so the
     * frame rate depends on how fast the subclass adds to it. The dead branch runs every call,
     * whatever timeLeft is.
     */
    public void updateSprite() {
        if (this.isDied()) {
            waitTime = 0;
            sprite.setRegion(0, 393, 100, 131);
            // The frame is mirrored when the box has fallen to the right of the wheel.
            if (bodySquare.getPosition().x > bodyCircle.getPosition().x) sprite.flip(true, false);
            // The sprite's origin is its corner, so the corner is placed 2.12 units back along the
            // body angle plus 45 degrees. At angle 0 that is about 1.5 left and 1.5 down from the
            // box centre. The rotation then follows the body.
            sprite.setPosition((float)(bodySquare.getPosition().x - 2.12f * Math.cos(bodySquare.getAngle() + Math.PI / 4)),
                      (float)(bodySquare.getPosition().y - 2.12f * Math.sin(bodySquare.getAngle() + Math.PI / 4)));
            sprite.setRotation((float) Math.toDegrees(bodySquare.getAngle()));
        }
         else if (timeLeft >= 0.2f) {
            // Walking needs movement flatter than 45 degrees. When both velocity components are 0
            // the ratio is NaN, and when only x is 0 it is infinity; either way the test fails and
            // a later branch is tried.
            if (this.isPhaseHor() && this.isOnTheGraund() && Math.abs(bodyCircle.getLinearVelocity().y)/Math.abs(bodyCircle.getLinearVelocity().x) < 1.0f) {
              waitTime = 0;
              // setRegion clears any earlier flip, which is why each branch that mirrors a frame
              // flips again afterwards. After a horizontal flip, u holds the region's right edge,
              // so getRegionX reads 100 past the column that was set. That is how this branch
              // moves to the next frame. When the reading reaches the texture width it starts
              // again at 0.
              if (inversePic) {
                  if (sprite.getRegionX() != sprite.getTexture().getWidth()) {
                      sprite.setRegion(sprite.getRegionX(), 0, 100, 131);
                      sprite.flip(true,false);
                  }
                  else {
                      sprite.setRegion(0, 0, 100, 131);
                      sprite.flip(true,false);
                  }
              }
              else {
                  // Facing right steps 100 pixels at a time and wraps before a frame would reach
                  // the width. With a width of 800, x 700 gives 800, which is not below 800, so it
                  // wraps to 0.
                  if (sprite.getRegionX()+100<sprite.getTexture().getWidth()) {
                      sprite.setRegion(sprite.getRegionX()+100,0,100,131);
                  }
                  else {
                      sprite.setRegion(0,0,100,131);
                  }
              }
              timeLeft = 0;
              bodyCircle.getFixtureList().get(0).setFilterData(this.getFilter());
              bodySquare.getFixtureList().get(0).setFilterData(this.getFilter());
          }
          else if (this.isPhaseVer() && !this.isOnTheGraund()) {
              waitTime = 0;
              if ((bodySquare.getPosition().y+0.5f) > this.getTopOfTheCurLadder() && bodySquare.getPosition().y < this.getTopOfTheCurLadder())sprite.setRegion(500,131,100,131);
              else if (bodySquare.getPosition().y+0.5f > this.getTopOfTheCurLadder()) sprite.setRegion(0,131,100,131);
              else {
                  // Below the top the climb frames cycle from 100 to 400: 400 plus 100 is not
                  // below 500, so the next frame is 100.
                  if (sprite.getRegionX()+100<500) {
                      sprite.setRegion(sprite.getRegionX()+100,131,100,131);
                  }
                  else {
                      sprite.setRegion(100,131,100,131);
                  }
              }
              timeLeft = 0;
              bodyCircle.getFixtureList().get(0).setFilterData(this.getladderFilter());
              bodySquare.getFixtureList().get(0).setFilterData(this.getladderFilter());
          }
          else if (Math.abs(bodyCircle.getLinearVelocity().y) > 0.3) {
              waitTime = 0;
              Random r =new Random();
              int k;
              if (r.nextInt(8) > 3) k = 0;
              else k = 1;
              if (bodyCircle.getLinearVelocity().x > 0) sprite.setRegion(k*100, 262, 100, 131);
              else {
              sprite.setRegion(k*100,262,100,131);
              sprite.flip(true,false);
              }
              timeLeft = 0;
              bodyCircle.getFixtureList().get(0).setFilterData(this.getFilter());
              bodySquare.getFixtureList().get(0).setFilterData(this.getFilter());
          }
          else if ((Math.abs(bodyCircle.getLinearVelocity().x) < 0.5f || this.getLift() != null)
                  && (Math.abs(bodyCircle.getLinearVelocity().y) < 0.5f || this.getLift() != null)
                  && (this.isOnTheGraund() || this.getOnTheTop())) {
              // waitTime counts idle updates that pass the 0.2 throttle, and any other branch puts
              // it back to 0. Up to 49 the standing frame shows. From 50 to 100 column 6 shows,
              // and from 101 to 149 column 7. At exactly 150 neither test matches, so r stays 6.
              // From 151 on it goes back to 51, so columns 6 and 7 keep taking turns.
              waitTime++;

              if (waitTime >= 50) {
                  int r = 6;
                  if (waitTime > 100 && waitTime < 150) r = 7;
                  else if (waitTime> 150) {
                      r = 6;
                      waitTime = 51;
                  }
                  sprite.setRegion(r*100, 131, 100, 131);
              }
              else sprite.setRegion(0, 131, 100, 131);
              timeLeft = 0;
              bodyCircle.getFixtureList().get(0).setFilterData(this.getFilter());
              bodySquare.getFixtureList().get(0).setFilterData(this.getFilter());

          }
        }
    }

    private int waitTime = 0;
    /**
     * rest stops the wheel first, and the new filter then takes the body out of normal collisions.
     */
    public void die() {
        this.died = true;
        rest();
        // Category 32 is missing from the live filters' mask, so live heroes pass through the
        // body. The mask of 255 still lets it land on everything in the low categories.
        Filter f = new Filter();
        f.groupIndex = -3;
        f.maskBits = (short)255;
        f.categoryBits = 32;
        this.getBody().getFixtureList().get(0).setFilterData(f);
        this.getDownBody().getFixtureList().get(0).setFilterData(f);
        // Freeing the box's rotation and giving it friction while the wheel has none makes the box
        // tip over.
        this.getBody().setFixedRotation(false);
        this.getBody().getFixtureList().get(0).setFriction(0.8f);
        this.getDownBody().getFixtureList().get(0).setFriction(0f);
        // The wheel is shifted 0.5 toward the facing side, and 0.1 up. The upward push of 5 and
        // the spin of 10 then topple the body that way.
        if (inversePic == true) this.getDownBody().setTransform(this.getDownBody().getPosition().x -0.5f,this.getDownBody().getPosition().y + 0.1f, 0);
        else this.getDownBody().setTransform(this.getDownBody().getPosition().x + 0.5f, this.getDownBody().getPosition().y + 0.1f, 0);
        this.getDownBody().setLinearVelocity(0, 5);
        this.getDownBody().setAngularVelocity(10);
        // For a Knight, this call goes to its override, which also lets go of any carried box.
        if (this.getHeroClass() == HeroClass.Knight) {
            this.setWantAbility1(false);
            if (GameState.isMusic()) SoundLoader.ahKnight.play();
        }
        else if (this.getHeroClass() == HeroClass.Thief) {
            if (GameState.isMusic()) SoundLoader.ahThief.play(0.5f);
        }
        else if (this.getHeroClass() == HeroClass.Wizard) {
            if (GameState.isMusic()) SoundLoader.ahWizard.play(0.5f);
        }
    }
    public  abstract HeroClass getHeroClass();
    public Sprite getSprite()
    {
        // While the game is stopped the frame, waitTime and the collision filters stay frozen, and
        // the last sprite is returned.
        if (!GameState.isGameStoped()) updateSprite();
        return sprite;
    }

    public String toString () {
        return "hero";
    }
}
