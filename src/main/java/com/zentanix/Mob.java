package com.zentanix;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.brilador.GameState;

import java.util.Random;

/**
 * Enemy built like a Hero, a torso box on a wheel, that patrols between two x bounds. The heroes
 * whose feet touch its sensor are kept in teamArr, and while one is there Model runs its ability.
 */
public abstract class Mob {
    public enum MobClass
    {
            Human
    }

    /**
     * Mobs share group -2, so they never touch each other. Their mask leaves out heroes (2, and 16
     * while climbing), so heroes and mobs walk through each other.
     */
    static final short GROUP = -2;

    // Slot 0 is the thief, 1 the knight, 2 the wizard. ContactHandler fills and clears them.
    public Hero[] teamArr;
    protected Body bodySquare;
    protected Body bodyCircle;
    protected World world;
    protected float xCooordMeter;
    protected float yCooordMeter;
    protected Sprite sprite;
    protected boolean hitFlag;
    protected boolean inversePic;
    // timeBefore adds up the time the mob has stood with hitFlag set (the attack wind-up), and
    // timeLeft is the copy of it that the attack reads.
    protected float timeLeft;
    protected float timeBefore;
    protected float leftDestPointX;
    protected float rightDestPointX;
    private Vector2 destinationPoint;
    private boolean died;
    private Fixture fixtureSensor;
    private float frameTime;
    private int walkFrame;
    private long lastFrameId = -1;

    public abstract void runLeft();

    public abstract void runRight();


    public abstract void abilityStart();

    public abstract void abilityStop();

    public Body getBody() {
        return bodySquare;
    }

    public Body getDownBody() {
        return bodyCircle;
    }

    public Fixture getFixtureSensor() {
        return fixtureSensor;
    }

    public boolean isDied() {
        return died;
    }

    public Vector2 getDestinationPoint() {
        return destinationPoint;
    }

    public void setDestinationPoint(Vector2 destinationPoint) {
        this.destinationPoint = destinationPoint;
    }

    public float getLeftDestPointX() {
        return leftDestPointX;
    }

    public void setLeftDestPointX(float leftDestPointX) {
        this.leftDestPointX = leftDestPointX;
    }

    public float getRightDestPointX() {
        return rightDestPointX;
    }

    public void setRightDestPointX(float rightDestPointX) {
        this.rightDestPointX = rightDestPointX;
    }

    public void setInversePic(boolean inversePic) {
        this.inversePic = inversePic;
    }

    protected Filter getFilter() {
        Filter filter = new Filter();
        filter.groupIndex = GROUP;
        filter.categoryBits = 0x0040;
        filter.maskBits = 0x0001 | 0x0004 | 0x0080;
        return filter;
    }

    /**
     * The common start of a mob: its bodies, a sprite from the sheet's first cell, the patrol
     * bounds and a first target 5 units inside a randomly chosen end of the range.
     */
    protected void spawn(World world, float x, float y, TextureRegion texture, float rightDestPointX, float leftDestPointX, float sensorSize) {
        this.world = world;
        this.xCooordMeter = x;
        this.yCooordMeter = y;
        createBody(sensorSize);
        sprite = new Sprite(texture);
        sprite.setSize(3.125f, 4.09375f);
        sprite.setOrigin(0, 0);
        sprite.setRegion(0, 0, 100, 131);
        setRightDestPointX(rightDestPointX);
        setLeftDestPointX(leftDestPointX);
        if (new Random().nextInt(2) == 0) {
            setDestinationPoint(new Vector2(rightDestPointX - 5, getDownBody().getPosition().y));
        }
        else {
            setDestinationPoint(new Vector2(leftDestPointX + 5, getDownBody().getPosition().y));
        }
        teamArr = new Hero[3];
    }

    public void rest() {
        bodyCircle.setAngularVelocity(0);
        bodyCircle.setLinearVelocity(new Vector2(0, bodyCircle.getLinearVelocity().y));
        bodyCircle.setFixedRotation(true);
    }

    /**
     * xCooordMeter, yCooordMeter and world must be set before this call. The bodies are Hero's;
     * the torso also gets the sensor as its second fixture, a box reaching sensorSize to each side
     * of the torso. It sees living heroes only, so a hero that dies leaves it.
     */
    protected void createBody(float sensorSize) {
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
        fd.filter.set(getFilter());
        bodySquare.createFixture(fd);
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
        fd1.filter.set(getFilter());
        bodyCircle.setAngularDamping(10f);
        bodyCircle.createFixture(fd1);

        RevoluteJointDef jointDef = new RevoluteJointDef();
        jointDef.initialize(bodySquare, bodyCircle, new Vector2(xCooordMeter, yCooordMeter));
        world.createJoint(jointDef);

        // From 0.8 below the wheel centre to 3.2 above it, so a hero on the same floor is seen.
        shape.setAsBox(sensorSize, 2f, new Vector2(0f, 0.45f), 0f);
        FixtureDef fd2 = new FixtureDef();
        fd2.shape = shape;
        fd2.density = 0;
        fd2.isSensor = true;
        fd2.filter.groupIndex = GROUP;
        fd2.filter.categoryBits = 0x0040;
        fd2.filter.maskBits = 0x0002 | 0x0010;
        fixtureSensor = bodySquare.createFixture(fd2);
        shape.dispose();
        cs.dispose();
    }

    /**
     * Called by Model on arrival and by the attacks to end a chase. The mob stops, and its next
     * target is 5 units inside the end of the range farther from it. Clearing timeLeft keeps a
     * strike that ends with this call from repeating in the same frame; the sprite update copies
     * timeBefore back.
     */
    public void changeDestination() {
        bodySquare.setLinearVelocity(0, bodySquare.getLinearVelocity().y);
        rest();
        timeLeft = 0;
        if (getDownBody().getPosition().x > (leftDestPointX + rightDestPointX) / 2) {
            setDestinationPoint(new Vector2(leftDestPointX + 5, getDownBody().getPosition().y));
        }
        else {
            setDestinationPoint(new Vector2(rightDestPointX - 5, getDownBody().getPosition().y));
        }
    }

    /**
     * ContactHandler calls this inside world.step, so it only changes flags and velocities. The
     * corpse keeps its fixtures: it still stands on the ground and its sensor still sees heroes.
     * Calling it again changes nothing.
     */
    public void die() {
        died = true;
        bodySquare.setLinearVelocity(0, bodySquare.getLinearVelocity().y);
        rest();
    }

    /**
     * Model and View both call this every frame; the frame id keeps the update to once a frame.
     */
    public Sprite getSprite() {
        if (!GameState.isGameStoped() && Gdx.graphics.getFrameId() != lastFrameId) {
            lastFrameId = Gdx.graphics.getFrameId();
            updateSprite();
        }
        return sprite;
    }

    /**
     * Sheet cells are 100 x 131. Row 0 holds 8 walking frames, stepped every 0.1 s. Row 131 holds
     * standing at x 0, attacking at x 100 and dead at x 200. Frames face right and are flipped by
     * inversePic.
     */
    private void updateSprite() {
        float delta = Gdx.graphics.getDeltaTime();
        if (hitFlag) timeBefore += delta;
        else timeBefore = 0;
        timeLeft = timeBefore;
        frameTime += delta;
        if (died) {
            sprite.setRegion(200, 131, 100, 131);
        }
        else if (hitFlag) {
            sprite.setRegion(100, 131, 100, 131);
        }
        else if (Math.abs(bodySquare.getLinearVelocity().x) > 0.5f) {
            if (frameTime >= 0.1f) {
                walkFrame = (walkFrame + 1) % 8;
                frameTime = 0;
            }
            sprite.setRegion(walkFrame * 100, 0, 100, 131);
        }
        else {
            sprite.setRegion(0, 131, 100, 131);
        }
        if (inversePic) sprite.flip(true, false);
    }
}
