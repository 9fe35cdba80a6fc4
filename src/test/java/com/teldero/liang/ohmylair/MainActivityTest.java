/*
 * Drives the launcher activity through whole rounds under Robolectric and checks the board,
 * dialogs, toasts and resource indicators after each step. Board taps are given in 1325ths of the
 * screen width and sent as touch events on the background view, then the main looper is idled so
 * posted work such as dialogs and toasts has run before any assertion. Dice results are random, so
 * the tests read the faces shown in a dialog and assert relations (pips divided by a defence, pips
 * divided by three) rather than fixed numbers. The creature pit is a separate activity: the tests
 * build it from the request intent and hand its result back to the game. Every test begins from a
 * new activity, and some call start() again to begin a second game.
 */
package com.teldero.liang.ohmylair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.liang.ohmylair.area.Area;
import com.teldero.liang.ohmylair.creature.Creature;
import com.teldero.liang.ohmylair.heroes.Hero;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the game from its launcher activity: real taps on the board, clicks on the real buttons
 * and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	// Centres of the areas' dice views, in 1325ths of the screen width
	static final int[] FOREST = { 616, 753 }, PLAIN = { 979, 606 }, WASTE = { 380, 1193 },
			DIG_GOLD = { 408, 1463 }, RESEARCH = { 894, 1560 }, OUTSIDE = { 100, 1000 };
	/**
	 * Face images in pip order, so index plus one gives the pips of a face.
	 */
	static final List<Integer> FACES = Arrays.asList(R.drawable.dice_face_1, R.drawable.dice_face_2,
			R.drawable.dice_face_3, R.drawable.dice_face_4, R.drawable.dice_face_5, R.drawable.dice_face_6);

	/**
	 * Replaced by each call to start(), so helpers always act on the newest game.
	 */
	MainActivity main;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume; a second call builds a
		// wholly new game rather than resetting the old one.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle() {
		// Runs the tasks queued on the main looper; without it, dialogs and toasts posted by a
		// click or tap would not exist yet when the test asserts on them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(int[] at) {
		long t = SystemClock.uptimeMillis();
		// Example: with a screen width of 1060 pixels, unit is 0.8, so FOREST { 616, 753 } becomes
		// the point (492.8, 602.4).
		float unit = main.screen_width / 1325f;
		// Only a down event is sent, with no up; the assertions after each tap depend on the board
		// acting on the down event alone.
		main.background.dispatchTouchEvent(
				MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] * unit, at[1] * unit, 0));
		idle();
	}

	static void click(View view) {
		// performClick returns true only when the view has a click listener, so this also fails if
		// the view does not react to clicks.
		assertTrue(view.performClick());
		idle();
	}

	static void click(Dialog dialog, int id) {
		click(dialog.findViewById(id));
	}

	static Dialog dialog() {
		// The most recent dialog shown, which may already be closed; tests compare it with
		// assertSame or assertNull to tell whether a new one opened.
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static String toast() {
		// Text of the last toast shown, or null if none was shown.
		return ShadowToast.getTextOfLatestToast();
	}

	static int drawable(ImageView view) {
		// The drawable resource the image was loaded from, so views can be compared with
		// R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	String amount(Activity activity, int indicator) {
		// Each indicator is a layout holding its own resource_amount view, so the same inner id
		// reads any of the six indicators, in the game or in the pit.
		return ((TextView) activity.findViewById(indicator).findViewById(R.id.resource_amount)).getText()
				.toString();
	}

	String amount(int indicator) {
		return amount(main, indicator);
	}

	/** The number that follows the words in the text. */
	static int number(String text, String words) {
		// The words become part of a regex, and find takes the first match; for example text "You
		// rolled 9" with words "You rolled" yields 9.
		Matcher m = Pattern.compile(words + " (\\d+)").matcher(text);
		// Passing the text as the message shows the whole dialog text when no number follows the
		// words.
		assertTrue(text, m.find());
		return Integer.parseInt(m.group(1));
	}

	/** The pips of the dice faces shown in the box, in rows or not. */
	static int pips(ViewGroup box) {
		int sum = 0;
		for (int i = 0; i < box.getChildCount(); i++) {
			View child = box.getChildAt(i);
			// Roll dialogs hold face images directly, battle dialogs hold rows of them, so a child
			// that is not an image is read as a row and summed recursively. Example: faces 3 and 5
			// have indices 2 and 4, giving 3 + 5 = 8.
			sum += child instanceof ImageView ? FACES.indexOf(drawable((ImageView) child)) + 1
					: pips((ViewGroup) child);
		}
		return sum;
	}

	/** Rolls the dialog's dice as shown, checks its message and accepts; returns the pips. */
	static int accept(Dialog roll) {
		int pips = pips((ViewGroup) roll.findViewById(R.id.dice_face_box));
		// The number in the message must match the faces drawn, so a reroll that changes faces
		// without the message, or the reverse, fails here.
		assertEquals(pips, number(text(roll, R.id.message), "You rolled"));
		click(roll, R.id.buttonyes);
		return pips;
	}

	/** Next asks with the message: No stays in the phase with the title, Yes goes on. */
	void nextAsksThenNoStaysAndYesGoesOn(String message, String title) {
		// The first Next is answered No, which must leave the phase title unchanged; the second
		// Next is answered Yes.
		click(main.nextButton);
		assertEquals(message, text(dialog(), R.id.message));
		click(dialog(), R.id.buttonno);
		assertEquals(title, main.phaseTitle.getText().toString());
		click(main.nextButton);
		click(dialog(), R.id.buttonyes);
	}

	/** Leaves deployment with every die still in the pool, and rolling with none rolled. */
	Dialog toBuyPhase() {
		// With both dice still in the pool, Deploy done asks to confirm, and Yes moves to rolling.
		click(main.nextButton);
		click(dialog(), R.id.buttonyes);
		// With no die deployed, Done Rolling goes straight to the shop without asking, so the
		// latest dialog is the shop.
		click(main.nextButton);
		assertEquals("Buy Phase", main.phaseTitle.getText().toString());
		return dialog();
	}

	/** Buys the creature at the pit's position through PitScreen; returns the spot picker. */
	Dialog buy(Dialog shop, int position) {
		// The buy button starts the pit for a result; the test plays that activity itself and then
		// delivers its result code and intent back to the game.
		click(shop, R.id.button_buy_creature);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		PitScreen pit = Robolectric.buildActivity(PitScreen.class, request).setup().get();
		pit.gridview.performItemClick(pit.gridview.getChildAt(position), position, 0);
		click(pit.btConfirm);
		// Delivering the result makes the game open the spot picker, which the last line returns.
		shadowOf(main).receiveResult(request, shadowOf(pit).getResultCode(), shadowOf(pit).getResultIntent());
		return dialog();
	}

	/** Buys the creature at the pit's position and puts it on the road place. */
	void summon(Dialog shop, int position, int place) {
		Dialog pick = buy(shop, position);
		((NumberPicker) pick.findViewById(R.id.numberpicker)).setValue(place);
		click(pick, R.id.buttonyes);
	}

	void giveResources(int amount) {
		// Writes the four counts straight into the game's fields, so the next purchase can be paid
		// for.
		main.triangleAmount = main.circleAmount = main.rectangleAmount = main.goldAmount = amount;
	}

	@Test
	public void startShowsSoldiersHeroPitAndIndicators() {
		// Each area's soldier must be one of these heroes, with its current life shown on its
		// view.
		List<String> names = Arrays.asList("Syous", "Link", "Gore", "Igiul", "Yazu");
		for (Area area : Arrays.asList(main.forest, main.plain, main.waste)) {
			assertTrue(names.contains(area.getSoldier().getName()));
			assertEquals("" + area.getSoldier().getCurrentLife(), area.getSoldierView().getText().toString());
			assertEquals(main.backgroundLayout, area.getSoldierView().getParent());
		}
		RelativeLayout.LayoutParams hero = (RelativeLayout.LayoutParams) main.heroView.getLayoutParams();
		// The hero's view is centred on x = 107 in 1325ths of the width: its left margin is that
		// point minus half its width.
		assertEquals(107 * main.screen_width / 1325 - hero.width / 2, hero.leftMargin);
		assertEquals(main.backgroundLayout, main.heroView.getParent());
		assertEquals(3, main.creaturesFlipped.size());
		// Order of indicators: triangle, circle, rectangle and gold amounts, then mojo as
		// held/maximum and dice as pool/maximum.
		assertEquals(Arrays.asList("0", "0", "0", "0", "1/3", "2/2"),
				Arrays.asList(amount(R.id.resource_1), amount(R.id.resource_2), amount(R.id.resource_3),
						amount(R.id.resource_4), amount(R.id.resource_5), amount(R.id.resource_6)));
		assertEquals("Order Phase - Deploy", main.phaseTitle.getText().toString());
		assertEquals("Deploy done", main.nextButton.getText().toString());
		assertEquals(R.drawable.deploy, drawable(main.banner));
	}

	@Test
	public void tapsDeployDiceOnEachAreaAndResetBringsThemBack() {
		int[][] areas = { FOREST, PLAIN, WASTE, DIG_GOLD, RESEARCH };
		ImageView[] views = { main.diceViewForest, main.diceViewPlain, main.diceViewWaste, main.diceViewDigGold,
				main.diceViewResearch };
		// One tap places one die on that area and shows it as a big 1; reset must return the die
		// to the pool and blank the view.
		for (int i = 0; i < areas.length; i++) {
			tap(areas[i]);
			assertEquals(R.drawable.dice_big_1, drawable(views[i]));
			assertEquals("1/2", amount(R.id.resource_6));
			click(main.resetButton);
			assertEquals("Deployment reset!", toast());
			assertEquals(R.drawable.dice_big_0, drawable(views[i]));
			assertEquals("2/2", amount(R.id.resource_6));
		}
		// Two taps on one area stack both dice there, shown as a big 2.
		tap(FOREST);
		tap(FOREST);
		assertEquals(R.drawable.dice_big_2, drawable(main.diceViewForest));
		assertEquals("All dice deployed!", toast());
		// A tap outside every area must open no dialog.
		tap(OUTSIDE);
		assertNull(dialog());
		// With the pool empty, a tap on another area only explains and deploys nothing.
		tap(PLAIN);
		assertEquals("You don't have any dice left. Please move to the next phase.", text(dialog(), R.id.message));
		assertEquals(0, main.plain.getNumDice());
		assertEquals("0/2", amount(R.id.resource_6));
	}

	@Test
	public void deployDoneAsksOnlyWhileDiceAreLeft() {
		// All dice are placed, so Deploy done moves on without a question.
		tap(FOREST);
		tap(FOREST);
		click(main.nextButton);
		assertNull(dialog());
		assertEquals("Order Phase - Roll", main.phaseTitle.getText().toString());

		start();
		tap(FOREST);
		nextAsksThenNoStaysAndYesGoesOn("You still have dice undeployed. Are you sure you want to continue?",
				"Order Phase - Deploy");
		assertEquals("Order Phase - Roll", main.phaseTitle.getText().toString());
		assertEquals("Done Rolling", main.nextButton.getText().toString());
		// Reset exists only while deploying.
		assertEquals(View.INVISIBLE, main.resetButton.getVisibility());
	}

	@Test
	public void rollFightsTheSoldierAndAcceptDealsTheDamageShown() {
		tap(FOREST);
		tap(FOREST);
		click(main.nextButton);
		// An area without dice answers with a message rather than a roll.
		tap(PLAIN);
		assertEquals("No dice deployed here!", text(dialog(), R.id.message));
		click(dialog(), R.id.buttoncontinue);

		Hero soldier = main.forest.getSoldier();
		int life = soldier.getCurrentLife();
		tap(FOREST);
		Dialog roll = dialog();
		assertEquals("Fight " + soldier.getName(), text(roll, R.id.title));
		int damage = number(text(roll, R.id.message), "You deal");
		// Damage is the pips divided by the soldier's defence, in whole numbers; for example 7
		// pips against defence 3 deals 2.
		assertEquals(accept(roll) / soldier.getDefenceSoldier(), damage);
		// A killed soldier leaves the board, gives one triangle and raises the dice limit to 3; a
		// surviving soldier costs a die only when no damage was dealt.
		if (damage >= life) {
			assertNull(main.forest.getSoldierView().getParent());
			assertEquals("1", amount(R.id.resource_1));
			assertEquals("2/3", amount(R.id.resource_6));
		} else {
			assertEquals("" + (life - damage), main.forest.getSoldierView().getText().toString());
			assertEquals(damage == 0 ? "1/2" : "2/2", amount(R.id.resource_6));
		}
		// Rolled dice leave the area, whatever the outcome.
		assertEquals(R.drawable.dice_big_0, drawable(main.diceViewForest));
	}

	@Test
	public void rollDigsGoldAndResearchesNewCreatures() {
		tap(DIG_GOLD);
		tap(RESEARCH);
		click(main.nextButton);
		tap(DIG_GOLD);
		assertEquals("Gold Dig", text(dialog(), R.id.title));
		// Gold gained is the pips divided by three; for example 8 pips give 2 gold.
		assertEquals("" + accept(dialog()) / 3, amount(R.id.resource_4));
		assertEquals("1/2", amount(R.id.resource_6));
		tap(RESEARCH);
		assertEquals("Research", text(dialog(), R.id.title));
		// Research turns pips divided by three more creatures face up, from a fixed total of
		// eight.
		assertEquals(3 + accept(dialog()) / 3, main.creaturesFlipped.size());
		assertEquals(8, main.creaturesFlipped.size() + main.creaturesUnflipped.size());
		assertEquals("2/2", amount(R.id.resource_6));
		assertEquals("All dice rolled!", toast());
	}

	@Test
	public void aRollTooLowLosesADieInAFightButNotInADig() {
		boolean lowFight = false, lowDig = false;
		// Rolls are random, so up to 60 new games are played, alternating fights and digs, until a
		// low roll has been seen in each.
		for (int i = 0; i < 60 && !(lowFight && lowDig); i++) {
			start();
			// The strongest soldier gives the most low rolls: its defence is 3 or 4.
			Area[] areas = { main.forest, main.plain, main.waste };
			int k = 0;
			// Picks the soldier with the highest defence, the first one on a tie, since it makes a
			// low roll most likely.
			for (int j = 1; j < areas.length; j++) {
				if (areas[j].getSoldier().getDefenceSoldier() > areas[k].getSoldier().getDefenceSoldier()) {
					k = j;
				}
			}
			Area area = areas[k];
			// The three arrays are indexed in the same area order, giving the tap point, the dig
			// title and the indicator of the chosen area.
			int[] at = new int[][] { FOREST, PLAIN, WASTE }[k];
			String dig = new String[] { "Dig Triangle", "Dig Rectangle", "Dig Circle" }[k];
			int resource = new int[] { R.id.resource_1, R.id.resource_3, R.id.resource_2 }[k];
			boolean digging = i % 2 == 1;
			if (digging) {
				// An area whose soldier has no life is dug instead of fought.
				area.getSoldier().setCurrentLife(0);
			}
			tap(at);
			// One of two dice is still in the pool, so moving on asks first and Yes confirms.
			click(main.nextButton);
			click(dialog(), R.id.buttonyes);
			tap(at);
			assertEquals(digging ? dig : "Fight " + area.getSoldier().getName(), text(dialog(), R.id.title));
			int pips = accept(dialog());
			if (digging) {
				// A dig yields the pips divided by the area's own pips value.
				assertEquals("" + pips / area.getPips(), amount(resource));
			}
			// The soldier's defence is the threshold for a low roll in both cases: a low fight
			// loses a die, a low dig keeps it.
			if (pips < area.getSoldier().getDefenceSoldier()) {
				if (digging) {
					lowDig = true;
					assertEquals("2/2", amount(R.id.resource_6));
				} else {
					lowFight = true;
					assertTrue(ShadowToast.showedToast("You dealt no damage. You lost 1 die."));
					assertEquals("1/2", amount(R.id.resource_6));
				}
			}
		}
		// Passes only if both kinds of low roll occurred within the games played.
		assertTrue(lowFight && lowDig);
	}

	@Test
	public void useMojoRerollsTheSelectedDiceOneMojoEach() {
		tap(FOREST);
		tap(FOREST);
		click(main.nextButton);
		tap(FOREST);
		Dialog roll = dialog();
		LinearLayout box = (LinearLayout) roll.findViewById(R.id.dice_face_box);
		// Two deployed dice show as two faces.
		assertEquals(2, box.getChildCount());
		// The No button rerolls, and only selected dice, so with none selected it refuses and
		// keeps the mojo.
		click(roll, R.id.buttonno);
		assertEquals("Select at least one die to reroll!", toast());
		assertEquals("1/3", amount(R.id.resource_5));

		// Selecting one die and rerolling costs one mojo, and the message must then match the new
		// faces.
		click(box.getChildAt(0));
		click(roll, R.id.buttonno);
		assertEquals("You spent 1 mojo and reroll 1 die", toast());
		assertEquals("0/3", amount(R.id.resource_5));
		assertEquals(pips(box), number(text(roll, R.id.message), "You rolled"));

		// With no mojo left, a reroll is refused and the count stays at zero.
		click(box.getChildAt(1));
		click(roll, R.id.buttonno);
		assertEquals("You don't have enough mojo", toast());
		assertEquals("0/3", amount(R.id.resource_5));
	}

	@Test
	public void doneRollingAsksWhileDiceAreUnrolledThenOpensTheShop() {
		tap(FOREST);
		tap(DIG_GOLD);
		click(main.nextButton);
		nextAsksThenNoStaysAndYesGoesOn("You still have dice unrolled. Are you sure you want to continue?",
				"Order Phase - Roll");
		assertEquals("Buy Phase", main.phaseTitle.getText().toString());
		// Unrolled dice return to the pool when the phase ends, and their area views are blanked.
		assertEquals("2/2", amount(R.id.resource_6));
		assertEquals(R.drawable.dice_big_0, drawable(main.diceViewForest));
		assertTrue(dialog().findViewById(R.id.button_buy_dice).isShown());
	}

	@Test
	public void shopSellsDiceAndMojoWithinTheirLimits() {
		Dialog shop = toBuyPhase();
		// The game starts with no gold, so both purchases are refused.
		click(shop, R.id.button_buy_dice);
		assertEquals("You don't have enough gold!", toast());
		click(shop, R.id.button_buy_mojo);
		assertEquals("You don't have enough gold!", toast());

		main.goldAmount = 6;
		// With one controlled area the dice limit is 3, so a second die is refused.
		main.numControlLand = 1;
		click(shop, R.id.button_buy_dice);
		assertEquals("You bought a dice!", toast());
		assertEquals("3/3", amount(R.id.resource_6));
		click(shop, R.id.button_buy_dice);
		assertEquals("You can now only have 3 dice!", toast());
		click(shop, R.id.button_buy_mojo);
		click(shop, R.id.button_buy_mojo);
		assertEquals("You bought a mojo token!", toast());
		assertEquals("3/3", amount(R.id.resource_5));
		click(shop, R.id.button_buy_mojo);
		assertEquals("You can only have maximum 3 mojo!", toast());
		// The die and two mojo leave 2 of the 6 gold.
		assertEquals("2", amount(R.id.resource_4));

		// Cancelling the shop leaves the Buy Phase waiting on Next, which opens a new shop dialog.
		shop.cancel();
		idle();
		assertEquals("Go Shopping", main.nextButton.getText().toString());
		click(main.nextButton);
		assertNotEquals(shop, dialog());
		click(dialog(), R.id.button_skip);
		assertEquals("Hero Phase", main.phaseTitle.getText().toString());
		assertEquals("Next Round", main.nextButton.getText().toString());
	}

	@Test
	public void summonPaysForACreatureAndPutsItOnTheRoad() {
		Dialog shop = toBuyPhase();
		click(shop, R.id.button_buy_creature);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		PitScreen pit = Robolectric.buildActivity(PitScreen.class, request).setup().get();
		// Bought from the shop, the pit offers Confirm and lists exactly the face-up creatures.
		assertEquals(View.VISIBLE, pit.btConfirm.getVisibility());
		assertEquals(main.creaturesFlipped.size(), pit.gridview.getAdapter().getCount());
		assertEquals("1", amount(pit, R.id.resource_5));
		GridView grid = pit.gridview;
		// A click selects a creature and colours it blue; a second click on it clears the
		// selection, as the next refusal shows.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		idle();
		assertEquals(pit.getColor(R.color.blue), ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		click(pit.btConfirm);
		assertEquals("Please choose one creature!", toast());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		click(pit.btConfirm);
		// A refused purchase keeps the pit open.
		assertEquals("You don't have enough resources!", toast());
		assertFalse(pit.isFinishing());

		giveResources(9);
		Creature creature = main.creaturesFlipped.get(1);
		// The creature at position 1 goes to road place 5, leaves the face-up list, gets a view on
		// the board and its four costs are taken from the 9 of each resource.
		summon(shop, 1, 5);
		assertEquals(5, creature.getRoadPosition());
		assertSame(creature, main.creaturesRoad.get(0));
		assertFalse(main.creaturesFlipped.contains(creature));
		assertEquals(main.backgroundLayout, main.creaturesRoadViews.get(0).getParent());
		assertEquals("" + (9 - creature.getTriangleCost()), amount(R.id.resource_1));
		assertEquals("" + (9 - creature.getCircleCost()), amount(R.id.resource_2));
		assertEquals("" + (9 - creature.getRectangleCost()), amount(R.id.resource_3));
		assertEquals("" + (9 - creature.getGoldCost()), amount(R.id.resource_4));
		// The road mask is hidden once no spot is being chosen.
		assertEquals(View.INVISIBLE, main.roadMask.getVisibility());

		// A second creature on place 5 is allowed; a third is refused and stays face up, leaving
		// one of the three.
		summon(shop, 0, 5);
		Dialog pick = buy(shop, 0);
		assertEquals("Choose a spot\nto place the creature.", text(pick, R.id.message));
		NumberPicker picker = (NumberPicker) pick.findViewById(R.id.numberpicker);
		assertEquals(1, picker.getMinValue());
		assertEquals(14, picker.getMaxValue());
		// While choosing a spot, the road mask is shown.
		assertEquals(R.drawable.road_mask_1, drawable(main.roadMask));
		assertEquals(View.VISIBLE, main.roadMask.getVisibility());
		picker.setValue(5);
		click(pick, R.id.buttonyes);
		assertEquals("You can only put up to 2 creatures on one space!", toast());
		assertEquals(2, main.creaturesRoad.size());
		assertEquals(1, main.creaturesFlipped.size());
	}

	@Test
	public void pitButtonBrowsesThePitWithOnlyBack() {
		click(main.orderDiceButton);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		PitScreen pit = Robolectric.buildActivity(PitScreen.class, request).setup().get();
		// Opened from the board, the pit is for looking only: Confirm is gone and it lists the
		// three face-up creatures.
		assertEquals(View.GONE, pit.btConfirm.getVisibility());
		assertEquals(3, pit.gridview.getAdapter().getCount());
		assertEquals("1", amount(pit, R.id.resource_5));
		assertEquals("2", amount(pit, R.id.resource_6));
		click(pit.btBack);
		assertTrue(pit.isFinishing());
		// Back finishes the pit with a cancelled result.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pit).getResultCode());

		pit = Robolectric.buildActivity(PitScreen.class, request).setup().get();
		pit.onBackPressed();
		assertTrue(pit.isFinishing());
		// A cancelled result must open no dialog in the game.
		shadowOf(main).receiveResult(request, shadowOf(pit).getResultCode(), shadowOf(pit).getResultIntent());
		assertNull(dialog());
	}

	@Test
	public void heroAdvancesAndBattlesTheCreaturesOnItsPlace() {
		Dialog shop = toBuyPhase();
		// With no creature on the road, the hero moves to place 1 without a battle, so the latest
		// dialog is still the shop.
		click(shop, R.id.button_skip);
		idle();
		assertEquals(1, main.heroCurrentPlace);
		assertEquals("Hero Phase", main.phaseTitle.getText().toString());
		assertSame(shop, dialog());
		click(main.nextButton);
		assertEquals("Order Phase - Deploy", main.phaseTitle.getText().toString());

		shop = toBuyPhase();
		giveResources(20);
		// Two creatures on place 2 meet the hero when it arrives there in this second round.
		summon(shop, 0, 2);
		summon(shop, 0, 2);
		int power = main.creaturesRoad.get(0).getPower() + main.creaturesRoad.get(1).getPower();
		List<Creature> fighters = Arrays.asList(main.creaturesRoad.get(0), main.creaturesRoad.get(1));
		click(shop, R.id.button_skip);
		idle();
		Dialog battle = dialog();
		assertEquals("Battle!", text(battle, R.id.title));
		LinearLayout box = (LinearLayout) battle.findViewById(R.id.dice_face_box);
		// Battle dice are laid out in rows of at most five, one die per point of power; for
		// example power 7 gives 2 rows, the first holding 5.
		assertEquals((power + 4) / 5, box.getChildCount());
		assertEquals(Math.min(5, power), ((ViewGroup) box.getChildAt(0)).getChildCount());
		// Rerolling one battle die spends the only mojo; the next reroll is refused.
		click(((ViewGroup) box.getChildAt(0)).getChildAt(0));
		click(battle, R.id.buttonno);
		assertEquals("0/3", amount(R.id.resource_5));
		click(((ViewGroup) box.getChildAt(0)).getChildAt(0));
		click(battle, R.id.buttonno);
		assertEquals("You don't have enough mojo", toast());
		int life = main.hero.getCurrentLife();
		int damage = number(text(battle, R.id.message), "You deal");
		// Damage to the hero is the pips divided by its hero defence.
		assertEquals(accept(battle) / main.hero.getDefenceHero(), damage);
		// After the battle the fighting creatures go back face down and their road views are
		// removed.
		assertTrue(main.creaturesRoad.isEmpty() && main.creaturesUnflipped.containsAll(fighters));
		assertEquals(0, main.creaturesRoadViews.size());
		if (damage >= life) {
			assertEquals("You defeat the hero.\nYou win!", text(dialog(), R.id.message));
		} else {
			assertEquals("" + (life - damage), main.heroView.getText().toString());
		}
	}

	@Test
	public void heroAtNoLifeWinsAndHeroAtTheLairLoses() {
		Dialog shop = toBuyPhase();
		giveResources(9);
		summon(shop, 0, 1);
		click(shop, R.id.button_skip);
		idle();
		Dialog battle = dialog();
		// Setting the hero's life to exactly the damage shown makes this battle kill it.
		main.hero.setCurrentLife(number(text(battle, R.id.message), "You deal"));
		accept(battle);
		assertEquals("You defeat the hero.\nYou win!", text(dialog(), R.id.message));
		assertEquals(View.INVISIBLE, main.nextButton.getVisibility());

		start();
		// With no creatures bought, each round moves the hero one place, and reaching place 14
		// ends the game.
		for (int place = 1; place <= 14; place++) {
			click(toBuyPhase(), R.id.button_skip);
			idle();
			assertEquals(place, main.heroCurrentPlace);
			if (place < 14) {
				click(main.nextButton);
			}
		}
		// The lose message ends the game, so no further Next is clicked.
		assertEquals("The hero has infiltrated your lair.\nYou lose!", text(dialog(), R.id.message));
		assertEquals(View.INVISIBLE, main.nextButton.getVisibility());
	}

	@Test
	public void rulesShowTitleCreditsControlsAndRules() {
		click(main.toRules);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(RulesActivity.class.getName(), intent.getComponent().getClassName());
		RulesActivity rules = Robolectric.buildActivity(RulesActivity.class, intent).setup().get();
		// The title uses its own typeface rather than the default.
		assertNotEquals(Typeface.DEFAULT, rules.tv_title.getTypeface());
		Spanned credits = (Spanned) rules.tv_credits.getText();
		// The first link span in the credits is checked, and links must respond to taps through
		// LinkMovementMethod.
		assertEquals("http://www.studio.example",
				credits.getSpans(0, credits.length(), URLSpan.class)[0].getURL());
		assertTrue(rules.tv_credits.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals(rules.control, rules.tv_control.getText().toString());
		for (TextView section : Arrays.asList(rules.tv_rules_1, rules.tv_rules_2, rules.tv_rules_3)) {
			Spanned text = (Spanned) section.getText();
			// Each rules section must carry at least one style span such as bold.
			assertTrue(text.getSpans(0, text.length(), StyleSpan.class).length > 0);
		}
		assertTrue(rules.tv_rules_1.getText().toString().startsWith("OBJECTIVE"));
		rules.onBackPressed();
		assertTrue(rules.isFinishing());
	}

	@Test
	public void backAsksBeforeLeavingTheGame() {
		// Back asks first: No keeps the game running, Yes closes the activity.
		main.onBackPressed();
		Dialog ask = dialog();
		assertEquals("Do you want to exit?\nThe game won't be saved.", text(ask, R.id.message));
		click(ask, R.id.buttonno);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		click(dialog(), R.id.buttonyes);
		assertTrue(main.isFinishing());
	}
}
