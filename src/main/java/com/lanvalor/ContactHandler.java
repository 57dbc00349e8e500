/*
 * Turns Box2D contact callbacks into game state by working out which game objects two fixtures
 * belong to and then setting flags on heroes, mobs, doors, boxes, the exit, lifts and bullets.
 * Fixtures are matched either by identity against those held by the shared Model's level and team,
 * or by the toString of a body's user data. beginContact and endContact test their categories in a
 * fixed order, and most branches return on the first match, so an earlier category takes
 * precedence over later ones. preSolve turns off single contacts so a bullet can pass through a
 * shining kristal and a hero can pass through a ladder's door fixture. The one handler is obtained
 * through getInstance.
 */
package com.lanvalor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zentanix.Hero;
import com.zentanix.Knight;
import com.quavilio.Jumper;
import com.quavilio.Kristal;
import com.quavilio.Ladder;
import com.quavilio.Lift;
import com.calrinia.GameScreen;

public class ContactHandler implements ContactListener {
    /**
     * Taken once when the singleton is built; every callback reaches the level, the team and the
     * camera flag through this reference.
     */
    private Model model = Model.getInstance();
    private static ContactHandler instance;
    /**
     * Builds the handler on the first call and returns that same object on later calls. The return
     * type is the listener interface, so callers see only the callbacks.
     */
    public static ContactListener getInstance(){
        if (instance == null) {
            instance = new ContactHandler();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a handler.
     */
    private ContactHandler() {
    }



    /**
     * Runs when two fixtures start touching. The sections below are tried in order: ladder,
     * ground, door, mob sensor, box, exit, bullets, then lift and jumper.
     */
    @Override
    public void beginContact(Contact contact) {

        // Box2D does not fix which object is A and which is B, so every test below checks both
        // orderings.
        Fixture fixtureA = contact.getFixtureA(), fixtureB = contact.getFixtureB();
        // hero's feet touching a ladder sensor
        if(fixtureA.getBody().getUserData()!=null && fixtureB.getBody().getUserData()!=null){
        // toString is called on both user data objects, which is why both must be non-null. A
        // ladder-hero pair is acted on only when the ladder's sensor fixture meets the first
        // fixture of the hero's feet body. Any other fixture pairing of these two bodies returns
        // early and skips every later section.
        if( (fixtureA.getBody().getUserData().toString() == "ladder" && fixtureB.getBody().getUserData().toString() == "hero")  || (fixtureB.getBody().getUserData().toString() == "ladder" && fixtureA.getBody().getUserData().toString() == "hero")){
            Ladder l;
            Hero h;
            if(fixtureA.getBody().getUserData().toString() == "ladder") {
                l = (Ladder)fixtureA.getBody().getUserData();
                if(l.getFixtureSensor()!= fixtureA) return;
                h = (Hero)fixtureB.getBody().getUserData();
                if(h.getDownBody().getFixtureList().get(0) != fixtureB) return;
            }
            else {
                l = (Ladder)fixtureB.getBody().getUserData();
                if(l.getFixtureSensor()!= fixtureB) return;
                h = (Hero)fixtureA.getBody().getUserData();
                if(h.getDownBody().getFixtureList().get(0) != fixtureA) return;
            }
            h.setLadderPosition(l.getPosition());
            h.setTopOfTheCurLadder(l.getTop());
                        // A ladder top below the feet body's y means the hero is above the ladder.
                        // For example, a top of 3 with the feet at y 3.5 marks the hero as on top,
                        // able to climb and on the ground. Otherwise climbing is allowed, on-top
                        // is cleared, and the ground flag is left unchanged.
                        if(l.getTop() < h.getDownBody().getPosition().y){
                            h.setOnTheTop(true); h.setCanClimb(true); h.setOnTheGraund(true);
                        }
                        else{
                            h.setOnTheTop(false); h.setCanClimb(true);
                        }
            return;

        }
        }
        // Ground check: a hero's feet body touching any static body.
        for (Hero tHero : model.getTeamArr()) {

        if((fixtureA.getBody() == tHero.getDownBody() && fixtureB.getBody().getType() == BodyDef.BodyType.StaticBody) || (fixtureB.getBody() == tHero.getDownBody() && fixtureA.getBody().getType() == BodyDef.BodyType.StaticBody)){
            // Vector2.angle returns degrees from 0 to 360, so only normals pointing roughly upward
            // or downward count. For example, (0,1) gives 90 and sets the ground flag, while a
            // wall normal (1,0) gives 0 and is ignored. The return that follows still runs for a
            // wall, so a static wall contact ends processing here.
            if(contact.getWorldManifold().getNormal().angle() > 15 && contact.getWorldManifold().getNormal().angle() < 165){
            tHero.setOnTheGraund(true);
            }
            return;
            }
        }

        ///////thief//////
        for (int i = 0; i < model.getLvl().getArrListDoor().size(); i++) {
            // The thief's main body reaching the sensor of a door that is still closed. The thief
            // remembers that door and gains ability 1. An open door's sensor falls through to the
            // later checks.
            if ((fixtureA == model.getLvl().getArrListDoor().get(i).getFixtureSensor() && fixtureB.getBody() == model.getLvl().getThief().getBody() && model.getLvl().getArrListDoor().get(i).isOpen()==false)|| (fixtureB == model.getLvl().getArrListDoor().get(i).getFixtureSensor() && fixtureA.getBody() == model.getLvl().getThief().getBody() && model.getLvl().getArrListDoor().get(i).isOpen()==false)){
                model.getLvl().getThief().setDoor(model.getLvl().getArrListDoor().get(i));
                model.getLvl().getThief().setCanAbility1(true);
                return;
            }
        }
        for (int i = 0; i < model.getLvl().getArrListMob().size(); i++) {
            for (Hero tHero : model.getTeamArr()) {
                // A mob's sensor touching a hero's feet body records that hero in the mob's
                // teamArr: slot 0 for the thief, 1 for the knight and 2 for the wizard. endContact
                // clears the same slot.
                if ((fixtureA == model.getLvl().getArrListMob().get(i).getFixtureSensor() && fixtureB.getBody() == tHero.getDownBody()) || (fixtureB == model.getLvl().getArrListMob().get(i).getFixtureSensor() && fixtureA.getBody() == tHero.getDownBody()))
                {
                    if(tHero == model.getLvl().getThief()){
                        model.getLvl().getArrListMob().get(i).teamArr[0] = tHero;}
                    if(tHero == model.getLvl().getKnight()){
                        model.getLvl().getArrListMob().get(i).teamArr[1] = tHero;}
                    if(tHero == model.getLvl().getWizard()){
                        model.getLvl().getArrListMob().get(i).teamArr[2] = tHero;}

                    return;}
            }
        }

        /////knight//////
        for (int i = 0; i < model.getLvl().getArrListWBox().size(); i++) {
            // The knight's main body entering a box sensor. The knight takes the box only while
            // its ability flag is false, but the return happens either way.
            if ((fixtureA == model.getLvl().getArrListWBox().get(i).getFixtureSensor() && fixtureB.getBody() == model.getLvl().getKnight().getBody()) || (fixtureB == model.getLvl().getArrListWBox().get(i).getFixtureSensor() && fixtureA.getBody() == model.getLvl().getKnight().getBody())) {
                if (model.getLvl().getKnight().isAbilityFlag() == false) {
                    model.getLvl().getKnight().setBox(model.getLvl().getArrListWBox().get(i));
                    model.getLvl().getKnight().setCanAbility1(true);
                }
                return;
            }
        }

        //////// exit/////////
        for (Hero tHero : model.getTeamArr()) {
            // The exit sensor meeting a hero's main body passes one power of two per class: 1 for
            // the wizard, 2 for the thief, 4 for the knight. endContact passes the same values
            // when a hero leaves.
            if ((fixtureA == model.getLvl().getExit().getFixtureSensor() && fixtureB.getBody() == tHero.getBody()) || (fixtureB == model.getLvl().getExit().getFixtureSensor() && fixtureA.getBody() == tHero.getBody())) {
               switch (tHero.getHeroClass()){
                   case Wizard: model.getLvl().getExit().setAllIN(1); break;
                   case Thief:  model.getLvl().getExit().setAllIN(2); break;
                   case Knight: model.getLvl().getExit().setAllIN(4); break;
               }

                return;
            }
        }

        // Only bullets still flying react. This section does not return after a hit, so the lift
        // and jumper checks below still run for the same contact.
        for (int i = 0; i < model.getLvl().getArrListBullet().size(); i++) {
            if (model.getLvl().getArrListBullet().get(i).isFlying()){
                // A bullet is stopped only by a non-sensor fixture, so level sensors never end its
                // flight.
                if((fixtureA == model.getLvl().getArrListBullet().get(i).getFixtureBullet() && !fixtureB.isSensor()) || (fixtureB == model.getLvl().getArrListBullet().get(i).getFixtureBullet() && !fixtureA.isSensor())) {
                    if((fixtureA.getBody().getUserData()!=null && fixtureA.getBody().getUserData().toString() == "kristal" || fixtureB.getBody().getUserData()!=null && fixtureB.getBody().getUserData().toString() == "kristal") && model.getLvl().getArrListBullet().get(i) == model.getLvl().getWizard().getBullet()){
                        Kristal tKristal;
                        if(fixtureA.getBody().getUserData().toString() == "kristal") tKristal = (Kristal) fixtureA.getBody().getUserData();
                        else tKristal =  (Kristal) fixtureB.getBody().getUserData();
                       // The wizard's bullet keeps flying through a shining kristal; preSolve also
                       // disables that contact so the bullet is not deflected.
                       if(tKristal.isShining())  return;
                    }
                    // Two bullets touching each other leave both in flight.
                    if((fixtureA.getBody().getUserData()!= null && fixtureB.getBody().getUserData() != null) && (fixtureA.getBody().getUserData().toString() == "bullet" && fixtureB.getBody().getUserData().toString() == "bullet")) return;
                    // Stopping a bullet clears its flying flag, turns its fixture into a sensor so
                    // it no longer collides physically, and zeroes its velocity.
                    model.getLvl().getArrListBullet().get(i).setFlying(false);
                    model.getLvl().getArrListBullet().get(i).getFixtureBullet().setSensor(true);
                                    model.getLvl().getArrListBullet().get(i).setVelocity(new Vector2(0, 0));
                    // When the wizard's bullet lands, the camera is aimed back at the current
                    // hero. Any mob whose main or feet body owns one of the contact fixtures dies,
                    // and any dead non-wizard hero hit this way is revived with feet friction set
                    // to 5.
                    if (model.getLvl().getArrListBullet().get(i) == model.getLvl().getWizard().getBullet()) {
                        GameScreen.getInstance().setTargetCamera(model.getCurrentHero().getBody().getPosition());
                        model.camera_Fly = true;
                        for (int j = 0; j < model.getLvl().getArrListMob().size(); j++) {
                            if (model.getLvl().getArrListMob().get(j).getBody().getFixtureList().get(0) == fixtureA || model.getLvl().getArrListMob().get(j).getBody().getFixtureList().get(0) == fixtureB || model.getLvl().getArrListMob().get(j).getDownBody().getFixtureList().get(0) == fixtureA || model.getLvl().getArrListMob().get(j).getDownBody().getFixtureList().get(0) == fixtureB)
                                model.getLvl().getArrListMob().get(j).die();
                        }
                        for (Hero tHero : model.getTeamArr()) {
                            if(tHero.isDied() && tHero.getHeroClass()!= Hero.HeroClass.Wizard && (tHero.getBody().getFixtureList().get(0) == fixtureA || tHero.getBody().getFixtureList().get(0) == fixtureB || tHero.getDownBody().getFixtureList().get(0) == fixtureA || tHero.getDownBody().getFixtureList().get(0) == fixtureB)){
                                                            tHero.setDied(false);
                               tHero.getDownBody().getFixtureList().get(0).setFriction(5);
                            }
                            }

                                }
                    // Only bullets after index 0 in the level's list harm the team. The loop reads
                    // exactly three entries from the team array.
                    if (i > 0) {
                        for (int j = 0; j < 3; j++) {
                            if (model.getTeamArr()[j].getBody().getFixtureList().get(0) == fixtureA || model.getTeamArr()[j].getBody().getFixtureList().get(0) == fixtureB || model.getTeamArr()[j].getDownBody().getFixtureList().get(0) == fixtureA || model.getTeamArr()[j].getDownBody().getFixtureList().get(0) == fixtureB) {

                                // A knight with bonus lives loses one instead of dying, for
                                // example 2 becomes 1. At 0 bonus lives the knight gets a delayed
                                // death, like the other classes do directly.
                                if (model.getTeamArr()[j].getHeroClass() == Hero.HeroClass.Knight) {
                                Knight tKnight = (Knight) model.getTeamArr()[j];
                                    if(tKnight.getBonusNumberOfLives() == 0) {
                                        model.setDelayDie(true);
                                        tKnight.setDelayDied(true);
                                             }
                                    else tKnight.setBonusNumberOfLives(tKnight.getBonusNumberOfLives() - 1);
                                }
                                else
                                {
                                    model.getTeamArr()[j].setDelayDied(true);
                                    model.setDelayDie(true);
                                   }

                                    // Whether the hit dies or not, it is knocked back horizontally
                                    // at speed 10. A hero not drawn inverted is pushed to -10, and
                                    // an inverted one to +10.
                                    if (model.getTeamArr()[j].isInversePic() == false)
                                        model.getTeamArr()[j].getBody().setLinearVelocity(new Vector2(-10, 0));
                                    else
                                        model.getTeamArr()[j].getBody().setLinearVelocity(new Vector2(10, 0));


                            }
                        }
                    }
                }
            }
        }


                ////////////////////////////////////lift and jumper
        if(fixtureA.getBody().getUserData()!=null && fixtureB.getBody().getUserData()!=null){
        // Lift-hero pair: only the first fixture of the hero's feet body counts, and any fixture
        // of the lift body is accepted. The hero stores the lift and is marked as on the ground.
        if((fixtureA.getBody().getUserData().toString() == "lift" && fixtureB.getBody().getUserData().toString() == "hero") || (fixtureB.getBody().getUserData().toString() == "lift" && fixtureA.getBody().getUserData().toString() == "hero")  ){
                    Lift l;
                    Hero h;
            if(fixtureA.getBody().getUserData().toString()== "lift") {
               l = (Lift)fixtureA.getBody().getUserData();
                h = (Hero)fixtureB.getBody().getUserData();
                if(h.getDownBody().getFixtureList().get(0) != fixtureB) return;
                        }
                    else {
                        l = (Lift)fixtureB.getBody().getUserData();
                        h = (Hero)fixtureA.getBody().getUserData();
                        if(h.getDownBody().getFixtureList().get(0) != fixtureA) return;
                         }
            h.setLift(l);
            h.setOnTheGraund(true);
            return;
        }
        // Jumper-hero pair: the hero's feet fixture must touch the jumper's box fixture while that
        // fixture is not a sensor.
        if((fixtureA.getBody().getUserData().toString() == "jumper" && fixtureB.getBody().getUserData().toString() == "hero") || (fixtureB.getBody().getUserData().toString() == "jumper" && fixtureA.getBody().getUserData().toString() == "hero")  ){
            Hero h;
            if(fixtureA.getBody().getUserData().toString()== "jumper") {
                Jumper j = (Jumper)fixtureA.getBody().getUserData();
                h = (Hero)fixtureB.getBody().getUserData();
                if(h.getDownBody().getFixtureList().get(0) != fixtureB) return;
                if(j.getFixtureBox() != fixtureA || j.getFixtureBox().isSensor()) return;
            }
            else {
                Jumper j = (Jumper)fixtureB.getBody().getUserData();
                h = (Hero)fixtureA.getBody().getUserData();
                if(h.getDownBody().getFixtureList().get(0) != fixtureA) return;
                if(j.getFixtureBox() != fixtureB || j.getFixtureBox().isSensor()) return;
            }
            // A live hero gets velocity (0, 15) on both its main body and its feet body, so the
            // two launch together and lose any horizontal speed.
            if(!h.isDied()) {
                h.getBody().setLinearVelocity(0, 15);
                h.getDownBody().setLinearVelocity(0, 15);
            }
            return;
        }
        }
    }

    /**
     * Runs when two fixtures stop touching. It mirrors beginContact's categories in the same order
     * and with the same early returns.
     */
    @Override
    public void endContact(Contact contact) {
        Fixture fixtureA = contact.getFixtureA(), fixtureB = contact.getFixtureB();

        if(fixtureA.getBody().getUserData()!=null && fixtureB.getBody().getUserData()!=null){
        if( (fixtureA.getBody().getUserData().toString() == "ladder" && fixtureB.getBody().getUserData().toString() == "hero")  || (fixtureB.getBody().getUserData().toString() == "ladder" && fixtureA.getBody().getUserData().toString() == "hero")){
            Ladder l;
            Hero h;
            if(fixtureA.getBody().getUserData().toString() == "ladder") {
                l = (Ladder)fixtureA.getBody().getUserData();
                if(l.getFixtureSensor()!= fixtureA) return;
                h = (Hero)fixtureB.getBody().getUserData();
                if(h.getDownBody().getFixtureList().get(0) != fixtureB) return;
            }
            else {
                l = (Ladder)fixtureB.getBody().getUserData();
                if(l.getFixtureSensor()!= fixtureB) return;
                h = (Hero)fixtureA.getBody().getUserData();
                if(h.getDownBody().getFixtureList().get(0) != fixtureA) return;
            }
            // Climbing is turned off and the stored ladder top is reset to -50 whenever the feet
            // leave the ladder sensor.
            h.setCanClimb(false);
            h.setTopOfTheCurLadder(-50);
            // Leaving the ladder while above its top with no horizontal speed zeroes the vertical
            // speed too. For example, (0, 2) becomes (0, 0), while (3, 2) is left unchanged.
            if(l.getTop() < h.getDownBody().getPosition().y) {
                if(h.getBody().getLinearVelocity().x == 0)h.getBody().setLinearVelocity(new Vector2(0, 0));
            }
            return;
        }
        }


        /////thief//////
        for (int i = 0; i < model.getLvl().getArrListDoor().size(); i++) {
            // This matches only while the door is still closed, so the thief's door, ability flag
            // and ability 1 are cleared here only if the door was not opened during the contact.
            if ((fixtureA == model.getLvl().getArrListDoor().get(i).getFixtureSensor() && fixtureB.getBody() == model.getLvl().getThief().getBody() && model.getLvl().getArrListDoor().get(i).isOpen()==false)|| (fixtureB == model.getLvl().getArrListDoor().get(i).getFixtureSensor() && fixtureA.getBody() == model.getLvl().getThief().getBody() && model.getLvl().getArrListDoor().get(i).isOpen()==false)){
                model.getLvl().getThief().setAbilityFlag(false);
                model.getLvl().getThief().setDoor(null);
                model.getLvl().getThief().setCanAbility1(false);
                return;
            }
        }
        for (int i = 0; i < model.getLvl().getArrListMob().size(); i++) {
            for (Hero tHero : model.getTeamArr()) {
                // The feet leaving a mob's sensor empties that hero's slot in the mob's teamArr.
                if ((fixtureA == model.getLvl().getArrListMob().get(i).getFixtureSensor() && fixtureB.getBody() == tHero.getDownBody()) || (fixtureB == model.getLvl().getArrListMob().get(i).getFixtureSensor() && fixtureA.getBody() == tHero.getDownBody()))
                {
                    if(tHero == model.getLvl().getThief())
                    {model.getLvl().getArrListMob().get(i).teamArr[0] = null;}
                    if(tHero == model.getLvl().getKnight()){
                    model.getLvl().getArrListMob().get(i).teamArr[1] = null;}
                   if(tHero == model.getLvl().getWizard()){
                        model.getLvl().getArrListMob().get(i).teamArr[2] = null;}
                    // The level's toString must parse as an integer, or parseInt throws. For
                    // levels up to 11 and bonus levels 78 and 89, a dead mob is tossed with velocity (4, 6) or
                    // (-4, 6) toward the side where the hero's feet are. Its picture flag is set
                    // to match.
                    if(model.getLvl().getArrListMob().get(i).isDied() && (Integer.parseInt(model.getLvl().toString()) <= 11 || Integer.parseInt(model.getLvl().toString()) == 78 || Integer.parseInt(model.getLvl().toString()) == 89)) {
                        if(tHero.getDownBody().getPosition().x > model.getLvl().getArrListMob().get(i).getBody().getPosition().x) {
                            model.getLvl().getArrListMob().get(i).getBody().setLinearVelocity(new Vector2(4, 6));
                            model.getLvl().getArrListMob().get(i).setInversePic(false);
                            }
                        else
                            {
                            model.getLvl().getArrListMob().get(i).getBody().setLinearVelocity(new Vector2(-4, 6));
                            model.getLvl().getArrListMob().get(i).setInversePic(true);
                             }
                    }
                    return;}
            }
        }
        /////knight//////
        for (int i = 0; i < model.getLvl().getArrListWBox().size(); i++) {
            if ((fixtureA == model.getLvl().getArrListWBox().get(i).getFixtureSensor() && fixtureB.getBody() == model.getLvl().getKnight().getBody()) || (fixtureB == model.getLvl().getArrListWBox().get(i).getFixtureSensor() && fixtureA.getBody() == model.getLvl().getKnight().getBody())) {

                // The knight drops its box only if it is leaving the sensor of the box it
                // currently holds with the ability enabled. Passing another box's sensor keeps the
                // current one.
                if (model.getLvl().getKnight().getBox() == model.getLvl().getArrListWBox().get(i) && model.getLvl().getKnight().isCanAbility1()) {

                    model.getLvl().getKnight().setBox(null);
                    model.getLvl().getKnight().setCanAbility1(false);
                }
                return;
            }
        }

        ////// exit/////////
        for (Hero hero: model.getTeamArr()) {
            // Leaving the exit passes the same per-class values as entering it.
            if ((fixtureA == model.getLvl().getExit().getFixtureSensor() && fixtureB.getBody() == hero.getBody()) || (fixtureB == model.getLvl().getExit().getFixtureSensor() && fixtureA.getBody() == hero.getBody())) {
                switch (hero.getHeroClass()){
                    case Wizard: model.getLvl().getExit().setAllIN(1); break;
                    case Thief:  model.getLvl().getExit().setAllIN(2); break;
                    case Knight: model.getLvl().getExit().setAllIN(4); break;
                }
                return;
            }
        }

        ///////lift
        if(fixtureA.getBody().getUserData()!=null && fixtureB.getBody().getUserData()!=null){
            // The feet leaving a lift clear the stored lift and the ground flag, even if the hero
            // is also standing on something else.
            if((fixtureA.getBody().getUserData().toString() == "lift" && fixtureB.getBody().getUserData().toString() == "hero") || (fixtureB.getBody().getUserData().toString() == "lift" && fixtureA.getBody().getUserData().toString() == "hero")  ){
                Hero h;
                if(fixtureA.getBody().getUserData().toString()== "lift") {
                    h = (Hero)fixtureB.getBody().getUserData();
                    if(h.getDownBody().getFixtureList().get(0) != fixtureB) return;
                    }
                else {
                    h = (Hero)fixtureA.getBody().getUserData();
                    if(h.getDownBody().getFixtureList().get(0) != fixtureA) return;
                    }
                h.setLift(null);
                h.setOnTheGraund(false);
                return;
            }
        }
    }

    /**
     * Runs before Box2D solves each touching contact. Box2D re-enables contacts every step, so the
     * setEnabled(false) calls below are decided again on each step.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        Fixture fixtureA = contact.getFixtureA(), fixtureB = contact.getFixtureB();
        // The wizard's bullet flies through a shining kristal instead of bouncing off it.
        Fixture bullet = model.getLvl().getWizard().getBullet().getFixtureBullet();
        if ((fixtureA == bullet && fixtureB.getBody().getUserData() instanceof Kristal && ((Kristal) fixtureB.getBody().getUserData()).isShining())
                || (fixtureB == bullet && fixtureA.getBody().getUserData() instanceof Kristal && ((Kristal) fixtureA.getBody().getUserData()).isShining()))
            contact.setEnabled(false);
        for (int i = 0; i < model.getLvl().getArrListLadder().size(); i++) {
        for (Hero hero: model.getTeamArr()) {

            // A ladder's door fixture lets a hero's feet or body pass while the main body is below
            // the ladder top, or while the hero wants to climb down. Otherwise it is solid to
            // stand on. For example, with a top of 5, a body at y 4 passes through and a body at y
            // 6 is held unless climbing down.
            if((fixtureA == model.getLvl().getArrListLadder().get(i).getFixtureDoor() && (fixtureB.getBody() == hero.getDownBody() || fixtureB.getBody() == hero.getBody())) || (fixtureB == model.getLvl().getArrListLadder().get(i).getFixtureDoor() && (fixtureA.getBody() == hero.getDownBody() || fixtureA.getBody() == hero.getBody()))) {
                    if(hero.getBody().getPosition().y < model.getLvl().getArrListLadder().get(i).getTop() || hero.getWantClimbDown()) contact.setEnabled(false);
                    }
        }
                }


    }

    /**
     * Left empty; impulses after solving are not used.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }



}
