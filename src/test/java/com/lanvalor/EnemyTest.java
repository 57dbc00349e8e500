/*
 * Checks enemies on loaded levels: a guard walking and killing a nearby hero, lives set by the
 * bonus file, a dead guard thrown up in bonus level 77, and a thrown attack in level 11.
 */
package com.lanvalor;

import static com.lanvalor.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.brilador.Level;
import com.zentanix.Knight;
import com.zentanix.Mob;

class EnemyTest {
	@BeforeAll
	static void startGame() throws Exception {
		start();
	}

	@Test
	void guardPatrolsAndStrikesAHeroInReach() throws Exception {
		Level lvl = level("2");
		Mob guard = lvl.getArrListMob().get(0);
		float x = guard.getDownBody().getPosition().x;
		frames(30);
		// The third argument is a tolerance, so the guard must have moved more than 0.5 units in
		// 30 frames.
		assertNotEquals(x, guard.getDownBody().getPosition().x, 0.5f, "the guard walks");
		put(lvl.getThief(), guard.getDownBody().getPosition().x + 2, -19);
		assertTrue(until(() -> lvl.getThief().isDied(), 400), "the thief is killed");
	}

	@Test
	void knightBonusLivesAbsorbStrikes() throws Exception {
		// With b2 in the bonus file the knight starts with three bonus lives, and a strike must
		// take one of them instead of killing him.
		Level lvl = level("2", "16", "10 b2 ");
		Knight knight = lvl.getKnight();
		assertEquals(3, knight.getBonusNumberOfLives());
		Mob guard = lvl.getArrListMob().get(0);
		put(knight, guard.getDownBody().getPosition().x + 2, -19);
		assertTrue(until(() -> knight.getBonusNumberOfLives() < 3, 400), "a strike costs a bonus life");
		assertFalse(knight.isDied());
	}

	@Test
	void dwarfHasTwoLivesOneWithB3() throws Exception {
		Mob dwarf = level("6").getArrListMob().get(0);
		// The first die only takes a life; with b3 in the bonus file a single die is enough.
		run(dwarf::die);
		assertFalse(dwarf.isDied());
		run(dwarf::die);
		assertTrue(dwarf.isDied());
		Mob dwarfB3 = level("6", "16", "10 b3 ").getArrListMob().get(0);
		run(dwarfB3::die);
		assertTrue(dwarfB3.isDied());
	}

	@Test
	void deadGuardIsTossedWhenAHeroLeavesItInBonusLevel1() throws Exception {
		Level lvl = level("77");
		Mob guard = lvl.getArrListMob().get(0);
		run(guard::die);
		float x = guard.getDownBody().getPosition().x, y = guard.getDownBody().getPosition().y;
		put(lvl.getThief(), x + 2, y);
		frames(5);
		// The thief stands by the corpse for 5 frames and then moves 16 units away; within 5 more
		// frames the guard must be rising faster than 3.
		put(lvl.getThief(), x + 16, y);
		assertTrue(until(() -> guard.getBody().getLinearVelocity().y > 3, 5), "the corpse is tossed");
	}

	@Test
	void leprekonThrowKillsAHero() throws Exception {
		Level lvl = level("11");
		Mob leprekon = lvl.getArrListMob().get(0);
		put(lvl.getThief(), leprekon.getDownBody().getPosition().x + 4, leprekon.getDownBody().getPosition().y);
		assertTrue(until(() -> lvl.getThief().isDied(), 600), "the thief is hit");
	}
}
