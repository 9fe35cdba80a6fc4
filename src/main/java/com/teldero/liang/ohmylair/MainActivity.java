/*
 * Runs a board game on one screen: it draws the board, keeps every resource counter in fields, and
 * steps through phases that the next button's click handler picks by switching on the phase field.
 * A touch on the board is turned into an area by reading the pixel colour of a hidden hotspot
 * image at the touch point. That colour either deploys a die (order phase) or opens a roll dialog
 * for the dice on that spot (roll phase). In the buy phase, a creature is chosen in a separate
 * PitScreen activity and returned through onActivityResult, then placed on a 15-space road. In the
 * hero phase the hero moves one space per round, and a battle starts when creatures stand on the
 * space it reaches.
 */
package com.teldero.liang.ohmylair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldero.liang.ohmylair.area.Area;
import com.teldero.liang.ohmylair.creature.Creature;
import com.teldero.liang.ohmylair.dice.Dice;
import com.teldero.liang.ohmylair.heroes.Gore;
import com.teldero.liang.ohmylair.heroes.Hero;
import com.teldero.liang.ohmylair.heroes.Igiul;
import com.teldero.liang.ohmylair.heroes.Link;
import com.teldero.liang.ohmylair.heroes.Syous;
import com.teldero.liang.ohmylair.heroes.Yazu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class MainActivity extends Activity {

	/**
	 * Board image that receives touches; each phase installs its own touch listener on it,
	 * replacing the previous one, so only the current phase's handling is active.
	 */
	ImageView background;
	/**
	 * Bitmap copy of the hotspot image, rebuilt on every getColour call and read once per touch.
	 */
	Bitmap hotspots;
	// Colour of the hotspots
	ImageView background_hotspots;
	Drawable imgDrawable;
	/**
	 * Highlight overlays for the five board spots; they are shown on a roll touch and hidden
	 * together by hideMask.
	 */
	ImageView forestMask;
	ImageView plainMask;
	ImageView wasteMask;
	ImageView digGoldMask;
	ImageView researchMask;
	ImageView roadMask;

	// Resource indicators
	ResourcesIndicator triangleIndicator;
	ResourcesIndicator circleIndicator;
	ResourcesIndicator rectangleIndicator;
	ResourcesIndicator goldIndicator;
	ResourcesIndicator mojoIndicator;
	/**
	 * The dice indicator is always given a second value of numControlLand + 2, the dice cap that
	 * the buy phase enforces.
	 */
	ResourcesIndicator diceIndicator;

	// Amount of resources
	int triangleAmount;
	int circleAmount;
	int rectangleAmount;
	int goldAmount;
	int mojoAmount;
	/**
	 * Dice still in the pool. Deployed dice are counted in the areas' dice counts, digGold and
	 * research instead, and every path that ends a deployment moves those counts back here, so the
	 * total is conserved.
	 */
	int diceAmount;

	// Dice deployed to gold digging and research
	int digGold;
	/**
	 * Dice deployed to the gold and research spots, which have no Area object of their own.
	 */
	int research;

	// Constants to represent the resources
	private final int RESOURCE_TRIANGLE = 1;
	/**
	 * Resource type codes passed to ResourcesIndicator.setResourceType so each indicator knows
	 * what it shows.
	 */
	private final int RESOURCE_CIRCLE = 2;
	private final int RESOURCE_RECTANGLE = 3;
	private final int GOLD = 4;
	private final int DICE = 5;
	private final int MOJO = 6;

	// Areas of the board
	Area forest;
	Area plain;
	Area waste;

	// Phase identifiers
	private final int PHASE_NEW_GAME = 0;
	/**
	 * Values the next button's handler switches on; each run*Phase method sets phase first, so the
	 * handler always acts on the phase that was last entered.
	 */
	private final int PHASE_UPKEEP = 1;
	private final int PHASE_ORDER = 2;
	private final int PHASE_ORDER_ROLL = 3;
	private final int PHASE_BUY = 4;
	private final int PHASE_HERO = 5;

	/**
	 * One dice view per board spot shows how many dice are deployed there (images exist for 0 to
	 * 5), and its shadow view blinks during the roll phase while that spot still has dice.
	 */
	ImageView diceViewForest;
	ImageView diceViewPlain;
	ImageView diceViewWaste;
	ImageView diceViewDigGold;
	ImageView diceViewResearch;
	ImageView diceViewShadowForest;
	ImageView diceViewShadowPlain;
	ImageView diceViewShadowWaste;
	ImageView diceViewShadowDigGold;
	ImageView diceViewShadowResearch;

	// Colour constants, to be used with the hotspot picker
	private final int COLOR_FOREST = 0xFF00FF01;
	/**
	 * Matched with == against the full ARGB pixel read from the hotspot image, so the hotspot
	 * image must use exactly these values, alpha included; any other colour falls into the default
	 * branches and is ignored.
	 */
	private final int COLOR_PLAIN = 0xFFFE0000;
	private final int COLOR_WASTE = 0xFFFFFF01;
	private final int COLOR_DIG_GOLD = 0xFFFF00FF;
	private final int COLOR_RESEARCH = 0xFF0000FE;

	// Request codes for the activity results
	private final int REQUEST_CODE_BROWSE_PIT = 0;
	/**
	 * Passed both as the activity request code and as an extra to PitScreen; only
	 * REQUEST_CODE_BUY_CREATURE is acted on when the result comes back.
	 */
	private final int REQUEST_CODE_BUY_CREATURE = 1;

	// Current phase when the game starts
	private int phase = PHASE_NEW_GAME;

	// Number of controlled land
	int numControlLand = 0;

	// Creature lists
	ArrayList<Creature> creatures;
	/**
	 * Creatures that can be bought; research moves creatures here from creaturesUnflipped, and
	 * buying moves them on to creaturesRoad.
	 */
	ArrayList<Creature> creaturesFlipped;
	/**
	 * Pool that research draws from at random; creatures beaten in a battle are put back here.
	 */
	ArrayList<Creature> creaturesUnflipped;
	/**
	 * creaturesRoad and creaturesRoadViews grow together, one entry each per purchase, and each
	 * view's id is its creature's road position so battles can remove views by position.
	 */
	ArrayList<Creature> creaturesRoad;
	ArrayList<ImageView> creaturesRoadViews;

	// Hero and its position on the road
	int heroCurrentPlace;
	/**
	 * The hero walking the road and its index on it, kept between 0 and 14 to match the position
	 * tables.
	 */
	Hero hero;
	/**
	 * The hero's view stays laid out at road place 0; its movement is drawn only by translate
	 * animations that fill after.
	 */
	TextView heroView;

	// Banner
	ImageView banner;

	// indicates that an area is being handled, so it isn't opened twice
	boolean alreadyOpened = false;

	// animations for next turn button
	Animation animationBlink;
	/**
	 * Rotation between -10 and 10 degrees, 20 ms per pass, repeated 9 times in reverse: 10 passes,
	 * about 200 ms of shaking. One instance is shared by several views.
	 */
	Animation animationVibrate;

	// Layout elements
	TextView phaseTitle;
	TextView phaseDesc;
	TextView toRules;
	Button orderDiceButton;
	Button resetButton;
	Button nextButton;
	RelativeLayout backgroundLayout;

	// layout elements for custom toast
	View toastLayout;
	Toast toastTransition;

	// Screen width, for resizing elements
	int screen_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Every position and size on the board is derived from this width, vertical positions
		// included, so the layout scales to the screen while keeping its proportions.
		screen_width = metrics.widthPixels;

		// Get the layout elements
		background_hotspots = (ImageView) findViewById(R.id.background_hotspots);
		background = (ImageView) findViewById(R.id.background);
		forestMask = (ImageView) findViewById(R.id.forest_mask);
		plainMask = (ImageView) findViewById(R.id.plain_mask);
		wasteMask = (ImageView) findViewById(R.id.waste_mask);
		digGoldMask = (ImageView) findViewById(R.id.dig_gold_mask);
		researchMask = (ImageView) findViewById(R.id.research_mask);
		roadMask = (ImageView) findViewById(R.id.road_mask);

		phaseTitle = (TextView) findViewById(R.id.phase_title);
		toRules = (TextView) findViewById(R.id.to_rules);
		Typeface tf = Typeface.createFromAsset(getAssets(), "AA.TTF");
		phaseTitle.setTypeface(tf);
		toRules.setTypeface(tf);
		// Text View for phase description
		phaseDesc = (TextView) findViewById(R.id.phase_description);
		backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);

		orderDiceButton = (Button) findViewById(R.id.button_order_dice);
		resetButton = (Button) findViewById(R.id.button_reset);
		nextButton = (Button) findViewById(R.id.button_next);

		banner = (ImageView) findViewById(R.id.banner);
		banner.setVisibility(View.INVISIBLE);

		triangleIndicator = (ResourcesIndicator) findViewById(R.id.resource_1);
		circleIndicator = (ResourcesIndicator) findViewById(R.id.resource_2);
		rectangleIndicator = (ResourcesIndicator) findViewById(R.id.resource_3);
		goldIndicator = (ResourcesIndicator) findViewById(R.id.resource_4);
		mojoIndicator = (ResourcesIndicator) findViewById(R.id.resource_5);
		diceIndicator = (ResourcesIndicator) findViewById(R.id.resource_6);

		forest = new Area("Forest of Tears", 5);
		plain = new Area("Elefant Plains", 6);
		waste = new Area("Rhat Gullad Wastes", 4);

		// Soldier centres as fractions of the screen width; for a 1080 px wide screen the forest
		// soldier sits at (245, 630).
		forest.setSoldierPositionX((int) (screen_width * 0.227));
		forest.setSoldierPositionY((int) (screen_width * 0.584));
		waste.setSoldierPositionX((int) (screen_width * 0.513));
		waste.setSoldierPositionY((int) (screen_width * 0.773));
		plain.setSoldierPositionX((int) (screen_width * 0.615));
		plain.setSoldierPositionY((int) (screen_width * 0.337));

		// Centres for the area dice views, used both for the count image and for its blinking
		// shadow.
		forest.setDicePositionX((int) (screen_width * 0.465));
		forest.setDicePositionY((int) (screen_width * 0.568));
		waste.setDicePositionX((int) (screen_width * 0.287));
		waste.setDicePositionY((int) (screen_width * 0.9));
		plain.setDicePositionX((int) (screen_width * 0.739));
		plain.setDicePositionY((int) (screen_width * 0.457));

		// Fades between full and half opacity every 700 ms and keeps reversing until
		// clearAnimation is called, which is how the next button and the dice shadows are made to
		// blink.
		animationBlink = new AlphaAnimation(1, 0.5f);
		animationBlink.setDuration(700);
		animationBlink.setInterpolator(new LinearInterpolator());
		animationBlink.setRepeatCount(Animation.INFINITE);
		animationBlink.setRepeatMode(Animation.REVERSE);

		// Pivot at the view centre (0.5 of its own width and height) so the view shakes in place.
		animationVibrate = new RotateAnimation(-10.0f, 10.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animationVibrate.setDuration(20);
		animationVibrate.setInterpolator(new LinearInterpolator());
		animationVibrate.setRepeatCount(9);
		animationVibrate.setRepeatMode(Animation.REVERSE);

		toRules.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, RulesActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_slide_in,
						R.anim.left_slide_out);
			}
		});

		orderDiceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startPitScreen(REQUEST_CODE_BROWSE_PIT);
			}
		});

		// Clearing the button's own animation first stops the blink that signalled the end of the
		// previous step.
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.clearAnimation();
				switch (phase) {
				case PHASE_NEW_GAME:
					runUpkeepPhase();
					break;
				// After the hero phase the next round starts straight at deployment.
				case PHASE_UPKEEP:
				case PHASE_HERO:
					runOrderPhase();
					break;
				/**
				 * next, check if all dice are deployed
				 */
				case PHASE_ORDER:
					// Confirmation is asked only while pool dice remain; with an empty pool the
					// game moves to rolling at once.
					if (diceAmount != 0) {
						final Dialog dialog = new Dialog(MainActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_yes_no);
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);

						TextView text = (TextView) dialog.findViewById(R.id.message);
						Button btno = (Button) dialog.findViewById(R.id.buttonno);
						Button btyes = (Button) dialog.findViewById(R.id.buttonyes);

						dialog.show();
						text.setText("You still have dice undeployed. Are you sure you want to continue?");
						btno.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						btyes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								runOrderPhaseRoll();
							}
						});
					} else {
						runOrderPhaseRoll();
					}
					break;
				/**
				 * next, check if all dice are rolled
				 */
				case PHASE_ORDER_ROLL:
					// Any spot that still holds dice means some deployed dice were never rolled.
					if (forest.getNumDice() != 0 || plain.getNumDice() != 0
							|| waste.getNumDice() != 0 || digGold != 0
							|| research != 0) {
						final Dialog dialog = new Dialog(MainActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_yes_no);
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);

						TextView text = (TextView) dialog.findViewById(R.id.message);
						Button btno = (Button) dialog.findViewById(R.id.buttonno);
						Button btyes = (Button) dialog.findViewById(R.id.buttonyes);

						dialog.show();
						text.setText("You still have dice unrolled. Are you sure you want to continue?");
						btno.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						btyes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Choosing yes returns every unrolled die to the pool without
								// rolling it, resets each count view to zero, stops the shadow
								// blink and then opens the buy phase.
								diceAmount += forest.getNumDice();
								forest.setNumDice(0);
								updateDiceView(diceViewForest,
										forest.getNumDice());
								diceAmount += plain.getNumDice();
								plain.setNumDice(0);
								updateDiceView(diceViewPlain,
										plain.getNumDice());
								diceAmount += waste.getNumDice();
								waste.setNumDice(0);
								updateDiceView(diceViewWaste,
										waste.getNumDice());
								diceAmount += digGold;
								digGold = 0;
								updateDiceView(diceViewDigGold, digGold);
								diceAmount += research;
								research = 0;
								updateDiceView(diceViewResearch, research);
								diceIndicator.setAmount(diceAmount,
										numControlLand + 2);
								stopOrderPhaseRollBlink();
								dialog.dismiss();
								runBuyPhase();
							}
						});
					} else {
						runBuyPhase();
					}
					break;
				// Pressing the button again in the buy phase reopens the shop, for example after
				// its dialog was closed by a tap outside.
				case PHASE_BUY:
					runBuyPhase();
					break;
				}
			}
		});

		// Returns every deployed die to the pool; for example forest 2, research 1 and pool 0
		// leave a pool of 3. The button is visible only during the order phase.
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				diceAmount += forest.getNumDice();
				forest.setNumDice(0);
				updateDiceView(diceViewForest, forest.getNumDice());
				diceAmount += plain.getNumDice();
				plain.setNumDice(0);
				updateDiceView(diceViewPlain, plain.getNumDice());
				diceAmount += waste.getNumDice();
				waste.setNumDice(0);
				updateDiceView(diceViewWaste, waste.getNumDice());
				diceAmount += digGold;
				digGold = 0;
				updateDiceView(diceViewDigGold, digGold);
				diceAmount += research;
				research = 0;
				updateDiceView(diceViewResearch, research);
				diceIndicator.setAmount(diceAmount, numControlLand + 2);
				nextButton.clearAnimation();
				Toast.makeText(MainActivity.this, "Deployment reset!",
						Toast.LENGTH_SHORT).show();
			}
		});

		// initializeGame must run first: it creates the soldiers, dice views and creature lists
		// that the order phase's touch handling reads.
		initializeGame();
		runOrderPhase();

	}

	@Override
	public void onBackPressed() {
		// Mode 1 makes the yes button finish this activity.
		showYesNoDialog(1, "Do you want to exit?\nThe game won't be saved.");
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, final Intent data) {

		// Only a creature purchase result is handled, and only with RESULT_OK; a cancelled pit
		// screen changes nothing.
		if (requestCode == REQUEST_CODE_BUY_CREATURE) {
			if (resultCode != Activity.RESULT_CANCELED) {
				if (resultCode == Activity.RESULT_OK) {
					// The returned ID is used directly as an index into creatures, which works
					// because the creatures are added in initializeGame at the list index matching
					// their first constructor argument.
					final int chosenCreatureID = data.getExtras().getInt(
							"chosenCreatureID");
					final Creature chosenCreature = creatures
							.get(chosenCreatureID);
					final Dialog dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_pick_number);

					TextView text = (TextView) dialog.findViewById(R.id.message);
					Button btno = (Button) dialog.findViewById(R.id.buttonno);
					Button btyes = (Button) dialog.findViewById(R.id.buttonyes);
					text.setText("Choose a spot\nto place the creature.");
					btno.setText("Cancel");
					btyes.setText("Confirm");

					final NumberPicker numberPicker = (NumberPicker) dialog
							.findViewById(R.id.numberpicker);
					// Only spaces ahead of the hero can be picked; a hero at place 3 allows 4 to
					// 14, and wrapping lets the wheel roll from 14 back to the lowest allowed
					// space.
					numberPicker.setMaxValue(14);
					numberPicker.setMinValue(heroCurrentPlace + 1);
					numberPicker.setWrapSelectorWheel(true);
					numberPicker
							.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

								@Override
								public void onValueChange(NumberPicker picker,
										int oldVal, int newVal) {
									// The road highlight follows the picker so the player sees the
									// chosen space while scrolling.
									showRoadMask(newVal);
								}
							});

					// The first highlight matches the picker's starting value, its minimum.
					showRoadMask(heroCurrentPlace + 1);
					dialog.show();
					btno.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							hideRoadMask();
							dialog.dismiss();
						}
					});
					btyes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int roadPosition = numberPicker.getValue();
							// Counts creatures already standing on the chosen space; a third one
							// is refused and the dialog stays open so another space can be picked.
							int count = 0;
							for (int i = 0; i < creaturesRoad.size(); i++) {
								if (creaturesRoad.get(i).getRoadPosition() == roadPosition) {
									count++;
								}
							}
							// check if there already exist 2 creatures at the
							// same position... if so, cancel the buy
							if (count < 2) {
								// Costs are deducted only on confirm, so cancelling the placement
								// dialog leaves the resources untouched.
								triangleAmount = triangleAmount
										- chosenCreature.getTriangleCost();
								circleAmount = circleAmount
										- chosenCreature.getCircleCost();
								rectangleAmount = rectangleAmount
										- chosenCreature.getRectangleCost();
								goldAmount = goldAmount
										- chosenCreature.getGoldCost();
								triangleIndicator.setAmount(triangleAmount);
								circleIndicator.setAmount(circleAmount);
								rectangleIndicator.setAmount(rectangleAmount);
								goldIndicator.setAmount(goldAmount);

								// The returned creature is looked up by ID among the buyable ones,
								// then moved to the road lists.
								for (int i = 0; i < creaturesFlipped.size(); i++) {
									if (creaturesFlipped.get(i).getID() == chosenCreatureID) {
										creaturesFlipped.get(i).setRoadPosition(
												roadPosition);
										ImageView iv = generateCreatureView(
												creaturesFlipped.get(i),
												roadPosition);
										// Positioned before the creature joins creaturesRoad, so
										// the count inside positionCreatureView covers only
										// creatures already on that space and gives the new view
										// its offset.
										positionCreatureView(iv, roadPosition);
										backgroundLayout.addView(iv);
										creaturesRoadViews.add(iv);
										creaturesRoad
												.add(creaturesFlipped.get(i));
										// Removing while looping by index is fine here because the
										// loop breaks right after.
										creaturesFlipped.remove(i);
										break;
									}
								}
								hideRoadMask();
								dialog.dismiss();
								// 2 creatures at the same position
							} else {
								Toast.makeText(
										MainActivity.this,
										"You can only put up to 2 creatures on one space!",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Reads the hotspot image pixel at view coordinates taken from the background's touch event,
	 * so the hotspot image must share the background's size and position for the colours to line
	 * up with the board.
	 */
	private int getColour(int x, int y) {
		background_hotspots.setDrawingCacheEnabled(true);
		// The drawing cache is turned on only long enough to copy it, and the copy is what gets
		// read.
		hotspots = Bitmap.createBitmap(background_hotspots.getDrawingCache());
		background_hotspots.setDrawingCacheEnabled(false);
		return hotspots.getPixel(x, y);
	}

	private void initializeGame() {
		triangleAmount = 0;
		circleAmount = 0;
		rectangleAmount = 0;
		goldAmount = 0;
		// One mojo of a maximum of 3, and 2 dice, which equals the cap numControlLand + 2 while no
		// land is controlled.
		mojoAmount = 1;
		// The starting dice count is shown with the cap, 0 + 2.
		diceAmount = 2;
		triangleIndicator.setResourceType(RESOURCE_TRIANGLE);
		circleIndicator.setResourceType(RESOURCE_CIRCLE);
		rectangleIndicator.setResourceType(RESOURCE_RECTANGLE);
		goldIndicator.setResourceType(GOLD);
		mojoIndicator.setResourceType(MOJO);
		diceIndicator.setResourceType(DICE);
		triangleIndicator.setAmount(triangleAmount);
		circleIndicator.setAmount(circleAmount);
		rectangleIndicator.setAmount(rectangleAmount);
		goldIndicator.setAmount(goldAmount);
		mojoIndicator.setAmount(mojoAmount, 3);
		diceIndicator.setAmount(diceAmount, numControlLand + 2);

		forest.setNumDice(0);
		plain.setNumDice(0);
		waste.setNumDice(0);

		// Five heroes: three become area soldiers and one of the remaining two becomes the road
		// hero, so all four are different.
		ArrayList<Hero> heroes = new ArrayList<Hero>();
		heroes.add(new Syous());
		heroes.add(new Link());
		heroes.add(new Gore());
		heroes.add(new Igiul());
		heroes.add(new Yazu());
		ArrayList<Hero> soldiers = new ArrayList<Hero>();
		Random rand = new Random();
		/** choose 3 random soldiers */
		for (int i = 0; i < 3; i++) {
			// Each pick is removed from the list, so no hero is chosen twice.
			int randomNumber = rand.nextInt(heroes.size());
			soldiers.add(heroes.get(randomNumber));
			heroes.remove(randomNumber);
		}
		// Soldiers are assigned in draw order: forest, plain, then waste.
		forest.setSoldier(soldiers.get(0));
		plain.setSoldier(soldiers.get(1));
		waste.setSoldier(soldiers.get(2));

		TextView soldier = generateSoldierView(forest.getSoldier(),
				forest.getSoldierPositionX(), forest.getSoldierPositionY());
		forest.setSoldierView(soldier);
		backgroundLayout.addView(soldier);
		soldier = generateSoldierView(waste.getSoldier(),
				waste.getSoldierPositionX(), waste.getSoldierPositionY());
		waste.setSoldierView(soldier);
		backgroundLayout.addView(soldier);
		soldier = generateSoldierView(plain.getSoldier(),
				plain.getSoldierPositionX(), plain.getSoldierPositionY());
		plain.setSoldierView(soldier);
		backgroundLayout.addView(soldier);

		diceViewForest = generateDiceView(forest.getDicePositionX(),
				forest.getDicePositionY());
		diceViewShadowForest = generateDiceViewShadow(forest.getDicePositionX(),
				forest.getDicePositionY());
		// Each shadow is added before its dice view, so the dice image is drawn on top of its
		// blinking shadow.
		backgroundLayout.addView(diceViewShadowForest);
		backgroundLayout.addView(diceViewForest);

		diceViewPlain = generateDiceView(plain.getDicePositionX(),
				plain.getDicePositionY());
		diceViewShadowPlain = generateDiceViewShadow(plain.getDicePositionX(),
				plain.getDicePositionY());
		backgroundLayout.addView(diceViewShadowPlain);
		backgroundLayout.addView(diceViewPlain);

		diceViewWaste = generateDiceView(waste.getDicePositionX(),
				waste.getDicePositionY());
		diceViewShadowWaste = generateDiceViewShadow(waste.getDicePositionX(),
				waste.getDicePositionY());
		backgroundLayout.addView(diceViewShadowWaste);
		backgroundLayout.addView(diceViewWaste);

		// The gold and research spots have fixed centres; for a 1080 px screen the gold dice sit
		// at (332, 1192).
		diceViewDigGold = generateDiceView((int) (screen_width * 0.308),
				(int) (screen_width * 1.104));
		diceViewShadowDigGold = generateDiceViewShadow(
				(int) (screen_width * 0.308), (int) (screen_width * 1.104));
		backgroundLayout.addView(diceViewShadowDigGold);
		backgroundLayout.addView(diceViewDigGold);

		diceViewResearch = generateDiceView((int) (screen_width * 0.675),
				(int) (screen_width * 1.177));
		diceViewShadowResearch = generateDiceViewShadow(
				(int) (screen_width * 0.675), (int) (screen_width * 1.177));
		backgroundLayout.addView(diceViewShadowResearch);
		backgroundLayout.addView(diceViewResearch);

		/** initialize creatures */
		creatures = new ArrayList<Creature>();
		creatures.add(new Creature(0, "Cyclop", 3, 3, 1, 1, 1, R.drawable.cyclop));
		creatures.add(new Creature(1, "Firekin", 3, 3, 1, 1, 1, R.drawable.firekin));
		creatures.add(new Creature(2, "Fungus", 2, 2, 1, 1, 0, R.drawable.fungus));
		creatures.add(new Creature(3, "Golem", 3, 1, 0, 0, 3, R.drawable.golem));
		creatures.add(new Creature(4, "Lizardman", 1, 0, 0, 1, 0, R.drawable.lizardman));
		creatures.add(new Creature(5, "Slime", 1, 2, 0, 0, 0, R.drawable.slime));
		creatures.add(new Creature(6, "Troll", 2, 0, 3, 0, 0, R.drawable.troll));
		creatures.add(new Creature(7, "Wolfman", 2, 3, 0, 0, 1, R.drawable.wolfman));

		creaturesFlipped = new ArrayList<Creature>();
		creaturesUnflipped = new ArrayList<Creature>();
		creaturesRoad = new ArrayList<Creature>();
		creaturesRoadViews = new ArrayList<ImageView>();
		// All eight creatures start unbuyable; the loop below moves three random ones into the
		// buyable list, removing each pick so none repeats.
		creaturesUnflipped.addAll(creatures);

		/** choose 3 random monsters */
		for (int i = 0; i < 3; i++) {
			// Draws from the shrinking unflipped list, so the index stays in range as it empties.
			int random = rand.nextInt(creaturesUnflipped.size());
			creaturesFlipped.add(creaturesUnflipped.get(random));

			creaturesUnflipped.remove(random);
		}

		// choose the hero from the remaining heroes
		int randomNumber = rand.nextInt(heroes.size());
		// Two heroes remain after the soldier draw, so this picks one of them.
		hero = heroes.get(randomNumber);
		heroes.remove(randomNumber);
		// place the hero at the start of the road
		heroView = generateHeroView(hero);
		// positionHeroView reads the RelativeLayout.LayoutParams that generateHeroView attached,
		// so the view must come from there; place 0 is the road start.
		positionHeroView(heroView, 0);
		heroCurrentPlace = 0;
		backgroundLayout.addView(heroView);

	}

	/**
	 * Upkeep phase, retrieving the dice from areas and reset everything
	 */
	private void runUpkeepPhase() {
		// Collects every deployed die back into the pool before zeroing the spots, so no die is
		// lost or counted twice.
		phase = PHASE_UPKEEP;
		diceAmount += forest.getNumDice();
		diceAmount += plain.getNumDice();
		diceAmount += waste.getNumDice();
		diceAmount += digGold;
		diceAmount += research;
		diceIndicator.setAmount(diceAmount, numControlLand + 2);
		digGold = 0;
		research = 0;

		forest.setNumDice(0);
		plain.setNumDice(0);
		waste.setNumDice(0);

		showConfirmDialog("You have retrieved all your dice! "
				+ "Please move on to the next phase.");
	}

	/**
	 * Order phase, deploying the dice over areas.
	 */
	private void runOrderPhase() {
		// Entering deployment: sets the texts and banner, shows reset, and replaces the board
		// touch listener with one that deploys a die per touch.
		phase = PHASE_ORDER;
		updateDesc("Order Phase - Deploy",
				"Click the area you want to deploy your dice in. "
						+ "When you finish, press \"Deploy Done\" to continue.");

		showBanner(PHASE_ORDER);
		resetButton.setVisibility(View.VISIBLE);
		nextButton.clearAnimation();
		nextButton.setText("Deploy done");
		// deploy dice
		background.setOnTouchListener(new View.OnTouchListener() {
			// Colour of the last touched pixel, reread on every press.
			private int color = Color.WHITE;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a press acts; returning true keeps the rest of the gesture, such as the
				// release, coming to this listener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					color = getColour((int) event.getX(), (int) event.getY());
					selectArea(color);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				return true;
			}
		});
	}

	/**
	 * Rolling phase, rolling the dice deployed for fight, dig, gold and
	 * research.
	 */
	private void runOrderPhaseRoll() {
		// Entering rolling: reset is hidden because dice can no longer be moved, and the shadows
		// of the spots holding dice start blinking.
		phase = PHASE_ORDER_ROLL;
		updateDesc("Order Phase - Roll",
				"Rolling time! Click the area you want to roll the deployed dice! "
						+ "When you finish, press \"Done Rolling\" to continue.");

		showBanner(PHASE_ORDER_ROLL);

		// switch button
		nextButton.setText("Done Rolling");
		resetButton.setVisibility(View.INVISIBLE);

		// implement area click and roll
		startOrderPhaseRollBlink();

		background.setOnTouchListener(new View.OnTouchListener() {
			private int color = Color.WHITE;
			// Keeps its value between touches; a touch outside the five spots leaves it as it was,
			// but selectAreaRoll ignores unmatched colours.
			private int diceNumber = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					color = getColour((int) event.getX(), (int) event.getY());
					// The touched spot's mask is shown, and its dice count is read for the roll
					// dialog.
					switch (color) {
					case COLOR_RESEARCH:
						researchMask.setVisibility(View.VISIBLE);
						diceNumber = research;
						break;
					case COLOR_DIG_GOLD:
						digGoldMask.setVisibility(View.VISIBLE);
						diceNumber = digGold;
						break;
					case COLOR_FOREST:
						forestMask.setVisibility(View.VISIBLE);
						diceNumber = forest.getNumDice();
						break;
					case COLOR_PLAIN:
						plainMask.setVisibility(View.VISIBLE);
						diceNumber = plain.getNumDice();
						break;
					case COLOR_WASTE:
						wasteMask.setVisibility(View.VISIBLE);
						diceNumber = waste.getNumDice();
						break;
					default:
						// Clears the guard on a touch outside the spots, so a stale value cannot
						// block later touches.
						alreadyOpened = false;
						break;
					}

					// Called for every press; selectAreaRoll itself decides whether a dialog
					// opens.
					selectAreaRoll(diceNumber, color);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				return true;
			}
		});
	}

	private void startOrderPhaseRollBlink() {
		// Only spots that still hold dice blink, so after each accepted roll the blinking set
		// shrinks.
		if (forest.getNumDice() != 0) {
			diceViewShadowForest.startAnimation(animationBlink);
		}

		if (plain.getNumDice() != 0) {
			diceViewShadowPlain.startAnimation(animationBlink);
		}

		if (waste.getNumDice() != 0) {
			diceViewShadowWaste.startAnimation(animationBlink);
		}

		if (digGold != 0) {
			diceViewShadowDigGold.startAnimation(animationBlink);
		}

		if (research != 0) {
			diceViewShadowResearch.startAnimation(animationBlink);
		}
	}

	private void stopOrderPhaseRollBlink() {
		// Clears all five shadows whether or not they were blinking.
		diceViewShadowForest.clearAnimation();
		diceViewShadowPlain.clearAnimation();
		diceViewShadowWaste.clearAnimation();
		diceViewShadowDigGold.clearAnimation();
		diceViewShadowResearch.clearAnimation();
	}

	private void hideMask() {
		forestMask.setVisibility(View.INVISIBLE);
		plainMask.setVisibility(View.INVISIBLE);
		wasteMask.setVisibility(View.INVISIBLE);
		digGoldMask.setVisibility(View.INVISIBLE);
		researchMask.setVisibility(View.INVISIBLE);
	}

	/**
	 * 
	 * @param diceNumber
	 *            : how many dice rolled for selected area
	 * @param color
	 *            : color for area
	 * 
	 *            Calculate equation, use mojo token, etc
	 */
	private void selectAreaRoll(int diceNumber, int color) {
		/**
		 * alreadyOpened works as a guard, so the roll dialog is not opened
		 * twice
		 */
		if (!alreadyOpened) {
			// The guard is set before any work. Every exit that shows no roll dialog clears it
			// again, and a shown dialog is left only through Accept, which also clears it, so
			// touches during a roll are ignored.
			alreadyOpened = true;
			switch (color) {

			case COLOR_DIG_GOLD:
			case COLOR_FOREST:
			case COLOR_PLAIN:
			case COLOR_WASTE:
			case COLOR_RESEARCH:
				/**
				 * if dice = 0, then we don't bother to show how lucky user is..
				 */
				if (diceNumber == 0) {
					// No dice on the spot: a message is shown, the mask is hidden and nothing
					// changes.
					showConfirmDialog("No dice deployed here!");
					hideMask();

					/* do not pass semaphore */
					alreadyOpened = false;
					break;
				}
				/**
				 * freeze animation
				 */
				stopOrderPhaseRollBlink();

				/**
				 * prepare the dialog dice box
				 */
				final ArrayList<Dice> dice = new ArrayList<Dice>();
				// A fresh list is made for each dialog; the dialog's listeners capture it, and
				// rerolls replace its entries.
				dice.clear();

				/**
				 * initial of dice fake rolling
				 */
				final Random rdn = new Random();
				// One die per deployed die, each with a value from 1 to 6 because nextInt(6)
				// returns 0 to 5.
				for (int i = 0; i < diceNumber; i++) {
					dice.add(new Dice(rdn.nextInt(6) + 1));
				}

				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_order_roll);
				// The dialog cannot be dismissed by back or an outside tap, so Accept is the only
				// way out and the only place that clears the guard.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);

				TextView title = (TextView) dialog.findViewById(R.id.title);
				final LinearLayout box = (LinearLayout) dialog
						.findViewById(R.id.dice_face_box);
				final TextView text = (TextView) dialog
						.findViewById(R.id.message);
				Button btReroll = (Button) dialog.findViewById(R.id.buttonno);
				Button btAccept = (Button) dialog.findViewById(R.id.buttonyes);

				btReroll.setText("Use Mojo");
				btAccept.setText("Accept");

				/**
				 * Different title for different color
				 */
				switch (color) {
				case COLOR_RESEARCH:
					title.setText("Research");
					break;
				case COLOR_FOREST:
					// A spot whose soldier has no life left is dug for resources instead of fought
					// over.
					if (forest.getSoldier().getCurrentLife() <= 0) {
						title.setText("Dig Triangle");
					} else {
						title.setText("Fight " + forest.getSoldier().getName());
					}
					break;
				case COLOR_PLAIN:
					if (plain.getSoldier().getCurrentLife() <= 0) {
						title.setText("Dig Rectangle");
					} else {
						title.setText("Fight " + plain.getSoldier().getName());
					}
					break;
				case COLOR_WASTE:
					if (waste.getSoldier().getCurrentLife() <= 0) {
						title.setText("Dig Circle");
					} else {
						title.setText("Fight " + waste.getSoldier().getName());
					}
					break;
				case COLOR_DIG_GOLD:
					title.setText("Gold Dig");
					break;
				default:

					/* do not pass semaphore */
					alreadyOpened = false;
					return;
				}

				drawDiceFace(dice, box);

				dialog.show();

				// Each selected die costs one mojo. The selection flags sit on the Dice objects
				// themselves, and drawDiceFace copies only the list, not the dice, so clicks on
				// the faces mark the same objects counted here.
				btReroll.setOnClickListener(new View.OnClickListener() {

					/**
					 * rdn are created here again, which is for the new dice
					 * face..
					 */
					Random rdn = new Random();

					@Override
					public void onClick(View v) {
						/**
						 * at first, we count the number of selected(choosen)
						 * dices
						 */
						int numReroll = 0;
						// Counts selected dice; with none selected, only a hint is shown.
						for (int i = 0; i < dice.size(); i++) {
							if (dice.get(i).isSelected()) {
								numReroll++;
							}
						}
						if (numReroll == 0) {
							Toast.makeText(MainActivity.this,
									"Select at least one die to reroll!",
									Toast.LENGTH_SHORT).show();
						} else {
							// Rerolling is all or nothing: with 2 mojo and 3 dice selected,
							// nothing is rerolled and nothing is spent.
							if (numReroll <= mojoAmount) {
								for (int i = 0; i < dice.size(); i++) {
									if (dice.get(i).isSelected()) {

										/**
										 * fake rolling and draw new dice faces
										 */
										dice.set(i,
												new Dice(rdn.nextInt(6) + 1));
										mojoAmount--;
										mojoIndicator.setAmount(mojoAmount, 3);
									}
									// The faces and message are rebuilt on each pass of the loop,
									// so after the last pass they show every new value; the new
									// Dice objects start unselected.
									box.removeAllViews();
									drawDiceFace(dice, box);
									updateOrderPhaseRollMsg(color, text, dice);
								}
								// Singular message for one die, plural otherwise.
								if (numReroll < 2) {
									Toast.makeText(
											MainActivity.this,
											"You spent 1 mojo and reroll 1 die",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(
											MainActivity.this,
											"You spent " + numReroll
													+ " mojos and reroll "
													+ numReroll + " dice",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(MainActivity.this,
										"You don't have enough mojo",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

				// Fills the message for the first roll before any reroll happens.
				updateOrderPhaseRollMsg(color, text, dice);

				btAccept.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int numberToAdd;
						/**
						 * this for stands for summation of all points.
						 */
						int diceSum = 0;
						// The sum of all pips is the only number the outcome depends on.
						for (int i = 0; i < dice.size(); i++) {
							diceSum += dice.get(i).getPips();
						}

						/**
						 * apply diceSum to the selected area
						 */
						switch (color) {
						case COLOR_FOREST:
							Hero soldier = forest.getSoldier();
							// Damage is diceSum / defence with integer division: a sum of 11
							// against defence 3 deals 3, taking a soldier at 5 life down to 2.
							if (soldier.getCurrentLife() > 0) {
								soldier.setCurrentLife(soldier.getCurrentLife()
										- diceSum
										/ soldier.getDefenceSoldier());
								// A defeated soldier's view is removed, one triangle is granted,
								// and the controlled land count rises, which raises the dice cap
								// by one.
								if (soldier.getCurrentLife() <= 0) {
									backgroundLayout.removeView(forest
											.getSoldierView());
									showConfirmDialog("You defeated "
											+ soldier.getName()
											+ " !\nYou get 1 triangle!");
									triangleAmount++;
									triangleIndicator.setAmount(triangleAmount);
									numControlLand++;
								} else {
									forest.getSoldierView().setText(
											"" + soldier.getCurrentLife());
									// A sum below the defence, for example 2 against 3, deals 0
									// damage; the die it costs is taken in the step below.
									if (diceSum / soldier.getDefenceSoldier() != 0) {
										forest.getSoldierView().startAnimation(
												animationVibrate);
									} else {
										/**
										 * if damage is 0, 1 die will be lost
										 */
										Toast.makeText(
												MainActivity.this,
												"You dealt no damage. You lost 1 die.",
												Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								// After the soldier is beaten, every getPips() pips give one
								// triangle; for example 12 pips with a getPips() of 5 give 2.
								triangleAmount = triangleAmount + diceSum / forest.getPips();
								triangleIndicator.setAmount(triangleAmount);
							}
							// All dice on the area come back to the pool first. If an attack dealt
							// no damage, one of them is then taken away. For example, 2 dice fighting
							// for 0 damage leave a net +1 in the pool.
							diceAmount += forest.getNumDice();
							/**
							 * if an attack deals no damage, one die is its cost; digging costs none.
							 */
							if (soldier.getCurrentLife() > 0
									&& diceSum / soldier.getDefenceSoldier() == 0) {
								diceAmount--;
							}

							/**
							 * the dice were used and return to the pool
							 */
							forest.setNumDice(0);
							// The indicator is redrawn with the cap, which may have just grown by
							// a kill.
							diceIndicator.setAmount(diceAmount,
									numControlLand + 2);
							updateDiceView(diceViewForest,
									forest.getNumDice());
							break;
						case COLOR_PLAIN:
							// Same rules as the forest, but for the plain soldier and rectangles,
							// including the one-die cost of a zero-damage attack.
							soldier = plain.getSoldier();
							if (soldier.getCurrentLife() > 0) {
								soldier.setCurrentLife(soldier.getCurrentLife()
										- diceSum
										/ soldier.getDefenceSoldier());
								if (soldier.getCurrentLife() <= 0) {
									backgroundLayout.removeView(plain
											.getSoldierView());
									showConfirmDialog("You defeated "
											+ soldier.getName()
											+ " !\nYou get 1 rectangle!");
									rectangleAmount++;
									rectangleIndicator
											.setAmount(rectangleAmount);
									numControlLand++;
								} else {
									plain.getSoldierView().setText(
											"" + soldier.getCurrentLife());
									if (diceSum / soldier.getDefenceSoldier() != 0) {
										plain.getSoldierView().startAnimation(
												animationVibrate);
									} else {
										Toast.makeText(
												MainActivity.this,
												"You dealt no damage. You lost 1 die.",
												Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								rectangleAmount = rectangleAmount + diceSum / plain.getPips();
								rectangleIndicator.setAmount(rectangleAmount);
							}
							// The spot's dice return to the pool before the zero-damage penalty is
							// applied, as in the forest case.
							diceAmount += plain.getNumDice();
							plain.setNumDice(0);
							if (soldier.getCurrentLife() > 0
									&& diceSum / soldier.getDefenceSoldier() == 0) {
								diceAmount--;
							}
							diceIndicator.setAmount(diceAmount,
									numControlLand + 2);
							updateDiceView(diceViewPlain, plain.getNumDice());

							break;
						case COLOR_WASTE:
							// Same rules as the forest, but for the waste soldier and circles.
							soldier = waste.getSoldier();
							if (soldier.getCurrentLife() > 0) {
								soldier.setCurrentLife(soldier.getCurrentLife()
										- diceSum
										/ soldier.getDefenceSoldier());
								if (soldier.getCurrentLife() <= 0) {
									backgroundLayout.removeView(waste
											.getSoldierView());
									showConfirmDialog("You defeated "
											+ soldier.getName()
											+ " !\nYou get 1 circle!");
									circleAmount++;
									circleIndicator.setAmount(circleAmount);
									numControlLand++;
								} else {
									waste.getSoldierView().setText(
											"" + soldier.getCurrentLife());
									if (diceSum / soldier.getDefenceSoldier() != 0) {
										waste.getSoldierView().startAnimation(
												animationVibrate);
									} else {
										Toast.makeText(
												MainActivity.this,
												"You dealt no damage. You lost 1 die.",
												Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								circleAmount = circleAmount + diceSum / waste.getPips();
								circleIndicator.setAmount(circleAmount);
							}
							diceAmount += waste.getNumDice();
							waste.setNumDice(0);
							if (soldier.getCurrentLife() > 0
									&& diceSum / soldier.getDefenceSoldier() == 0) {
								diceAmount--;
							}
							diceIndicator.setAmount(diceAmount,
									numControlLand + 2);
							updateDiceView(diceViewWaste, waste.getNumDice());
							break;
						case COLOR_DIG_GOLD:
							// Three pips buy one gold, so 4 and 5 (9 pips) give 3 gold; any
							// remainder is lost.
							goldAmount = goldAmount + diceSum / 3;
							diceAmount += digGold;
							digGold = 0;
							goldIndicator.setAmount(goldAmount);
							diceIndicator.setAmount(diceAmount,
									numControlLand + 2);
							updateDiceView(diceViewDigGold, digGold);
							break;
						case COLOR_RESEARCH:
							// Limited by what is left to draw: 10 pips allow 3 creatures, but only
							// 2 are added if 2 remain, which also keeps nextInt away from an empty
							// list.
							numberToAdd = Math.min(diceSum / 3,
									creaturesUnflipped.size());
							for (int i = 0; i < numberToAdd; i++) {
								/**
								 * Adding creatures by this
								 */
								Random rdn = new Random();
								// Each drawn creature is removed from the pool, so none is
								// revealed twice.
								int rdnInt = rdn.nextInt(creaturesUnflipped
										.size());
								Creature newCreature = creaturesUnflipped
										.get(rdnInt);
								creaturesFlipped.add(newCreature);
								creaturesUnflipped.remove(rdnInt);
							}
							diceAmount += research;
							research = 0;
							diceIndicator.setAmount(diceAmount,
									numControlLand + 2);
							updateDiceView(diceViewResearch, research);
							break;
						}

						/** if all dice are rolled, blink the next button */
						if (forest.getNumDice() == 0
								&& plain.getNumDice() == 0
								&& waste.getNumDice() == 0 && digGold == 0
								&& research == 0) {
							Toast.makeText(MainActivity.this,
									"All dice rolled!", Toast.LENGTH_SHORT)
									.show();
							nextButton.startAnimation(animationBlink);
						}

						// Closing order matters: the dialog and mask go, the guard is cleared so
						// the next spot can be touched, and the remaining spots blink again.
						dialog.dismiss();
						hideMask();

						/* do not pass semaphore */
						alreadyOpened = false;

						// The blink was stopped when the dialog opened; restarting it here covers
						// only spots that still hold dice.
						startOrderPhaseRollBlink();
					}
				});
				break;
			default:

				/* do not pass semaphore */
				alreadyOpened = false;
				break;
			}
		}
	}

	/**
	 * Draws the dice faces into the container; a click on a face toggles its
	 * selection for rerolling.
	 */
	private void drawDiceFace(final ArrayList<Dice> dice_in,
			LinearLayout container) {
		// copies for dynamic modify
		final ArrayList<Dice> dice = new ArrayList<Dice>();
		// The dice are shared with the caller, so selection changes made here are seen by the
		// reroll handler.
		dice.addAll(dice_in);

		// Each face is a square one seventh of the screen width, 154 px on a 1080 px screen.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screen_width / 7, screen_width / 7);
		/**
		 * set click listeners to dices in order to get the possibility to
		 * allowing to reroll..
		 */
		for (int i = 0; i < dice.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			// The view id is the die's index, which is how the click handler finds its die.
			iv.setId(i);
			Integer diceDrawable = dice.get(i).getDrawableID();
			iv.setImageDrawable(getResources().getDrawable(diceDrawable));
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/**
					 * click on a dice means selecting for next operation.
					 */
					if (dice.get(v.getId()).isSelected()) {
						v.setBackgroundColor(Color.TRANSPARENT);
						dice.get(v.getId()).setSelected(false);
					} else {
						v.setBackgroundResource(R.drawable.dice_face_background);
						dice.get(v.getId()).setSelected(true);
					}
				}
			});
			container.addView(iv);
		}
	}

	/**
	 * a function is used for rewriting Message Box when dice faces are changed,
	 * and for the first initializing.
	 */
	private void updateOrderPhaseRollMsg(int color, TextView tv,
			ArrayList<Dice> dice) {
		// Uses the same arithmetic as the Accept handler, so the preview matches what Accept will
		// apply.
		int diceSum = 0;
		for (int i = 0; i < dice.size(); i++) {
			diceSum += dice.get(i).getPips();
		}
		switch (color) {
		case COLOR_FOREST:
			if (forest.getSoldier().getCurrentLife() > 0) {
				tv.setText(forest.getSoldier().getName() + " has "
						+ forest.getSoldier().getDefenceSoldier()
						+ " defence " + "and "
						+ forest.getSoldier().getCurrentLife()
						+ " HP. "
						+ "You rolled "
						+ diceSum
						+ " pips. "
						+ "You deal "
						+ diceSum / forest.getSoldier().getDefenceSoldier()
						+ " damage.");
			} else {
				tv.setText(forest.getPips() + " pips to get 1 triangle. "
						+ "You rolled " + diceSum + " pips. " + "You get "
						+ diceSum / forest.getPips() + " triangle.");
			}
			break;
		case COLOR_PLAIN:
			if (plain.getSoldier().getCurrentLife() > 0) {
				tv.setText(plain.getSoldier().getName() + " has "
						+ plain.getSoldier().getDefenceSoldier() + " defence "
						+ "and " + plain.getSoldier().getCurrentLife() + " HP. "
						+ "You rolled " + diceSum + " pips. "
						+ "You deal "
						+ diceSum / plain.getSoldier().getDefenceSoldier()
						+ " damage.");
			} else {
				tv.setText(plain.getPips() + " pips to get 1 rectangle. "
						+ "You rolled " + diceSum + " pips. " + "You get "
						+ diceSum / plain.getPips() + " rectangle.");
			}
			break;
		case COLOR_WASTE:
			if (waste.getSoldier().getCurrentLife() > 0) {
				tv.setText(waste.getSoldier().getName() + " has "
						+ waste.getSoldier().getDefenceSoldier() + " defence "
						+ "and " + waste.getSoldier().getCurrentLife() + " HP. "
						+ "You rolled " + diceSum + " pips. "
						+ "You deal "
						+ diceSum / waste.getSoldier().getDefenceSoldier()
						+ " damage.");
			} else {
				tv.setText(waste.getPips() + " pips to get 1 circle. "
						+ "You rolled " + diceSum + " pips. " + "You get "
						+ diceSum / waste.getPips() + " circle.");
			}
			break;
		case COLOR_DIG_GOLD:
			tv.setText("Every 3 pips for 1 gold. You rolled " + diceSum
					+ " pips. " + "You get " + diceSum / 3 + " gold.");
			break;
		case COLOR_RESEARCH:
			tv.setText("Every 3 pips for 1 new monster. You rolled " + diceSum
					+ " pips. " + "You get " + diceSum / 3 + " new monsters.");
			break;
		}
	}

	/**
	 * Deploys one die to the area with the given hotspot colour.
	 * 
	 * @param color
	 */
	private void selectArea(int color) {
		/**
		 * alreadyOpened works as a guard, so an area is not handled twice
		 */
		if (!alreadyOpened) {
			// The guard is cleared on every path below, so it only blocks a second handling that
			// starts while one is still running.
			alreadyOpened = true;
			switch (color) {
			case COLOR_FOREST:
			case COLOR_PLAIN:
			case COLOR_WASTE:
			case COLOR_DIG_GOLD:
			case COLOR_RESEARCH:
				// With an empty pool nothing is deployed and only a message is shown.
				if (diceAmount == 0) {
					showConfirmDialog("You don't have any dice left. Please move to the next phase.");
					/**
					 * for aesthetic sense of graphics UI, Hide mask button on
					 * Choosing an area
					 */
					hideMask();

					/* do not pass semaphore */
					alreadyOpened = false;
					break;
				}
				// A 200 ms fade-in played once forward and once in reverse: a 400 ms flash of the
				// chosen area's mask.
				Animation am = new AlphaAnimation(0.0f, 1.0f);
				am.setDuration(200);
				am.setInterpolator(new DecelerateInterpolator(3.0f));
				am.setRepeatCount(1);
				am.setRepeatMode(AlphaAnimation.REVERSE);

				/**
				 * update the number of dice
				 */
				switch (color) {
				case COLOR_FOREST:
					forestMask.startAnimation(am);
					diceViewForest.startAnimation(animationVibrate);
					// Each touch moves exactly one die from the pool to the touched spot and
					// redraws both counts.
					diceAmount--;
					forest.setNumDice(forest.getNumDice() + 1);
					diceIndicator.setAmount(diceAmount, numControlLand + 2);
					updateDiceView(diceViewForest, forest.getNumDice());
					break;
				case COLOR_PLAIN:
					plainMask.startAnimation(am);
					diceViewPlain.startAnimation(animationVibrate);
					diceAmount--;
					plain.setNumDice(plain.getNumDice() + 1);
					diceIndicator.setAmount(diceAmount, numControlLand + 2);
					updateDiceView(diceViewPlain, plain.getNumDice());
					break;
				case COLOR_WASTE:
					wasteMask.startAnimation(am);
					diceViewWaste.startAnimation(animationVibrate);
					diceAmount--;
					waste.setNumDice(waste.getNumDice() + 1);
					diceIndicator.setAmount(diceAmount, numControlLand + 2);
					updateDiceView(diceViewWaste, waste.getNumDice());
					break;
				case COLOR_DIG_GOLD:
					digGoldMask.startAnimation(am);
					diceViewDigGold.startAnimation(animationVibrate);
					diceAmount--;
					digGold++;
					diceIndicator.setAmount(diceAmount, numControlLand + 2);
					updateDiceView(diceViewDigGold, digGold);
					break;
				case COLOR_RESEARCH:
					researchMask.startAnimation(am);
					diceViewResearch.startAnimation(animationVibrate);
					diceAmount--;
					research++;
					diceIndicator.setAmount(diceAmount, numControlLand + 2);
					updateDiceView(diceViewResearch, research);
					break;
				default:

					/* do not pass semaphore */
					alreadyOpened = false;
					return;
				}
				// The next button blinks once the last pool die is deployed.
				if (diceAmount == 0) {
					Toast.makeText(MainActivity.this, "All dice deployed!",
							Toast.LENGTH_SHORT).show();
					nextButton.startAnimation(animationBlink);
				}

				/**
				 * for aesthetic sense of graphics UI, Hide mask button on
				 * Choosing an area
				 */
				hideMask();

				/* do not pass semaphore */
				alreadyOpened = false;
				break;
			default:

				/* do not pass semaphore */
				alreadyOpened = false;
				break;
			}
		}
	}

	/**
	 * Buy Phase, let player buy dice, creatures and mojo.
	 */
	private void runBuyPhase() {
		// Shopping only: the board ignores touches and all buying goes through the dialog below.
		phase = PHASE_BUY;
		updateDesc("Buy Phase", "Shopping time for the evil mastermind!");

		nextButton.clearAnimation();
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText("Go Shopping");

		// The listener consumes every touch and does nothing, which turns off area selection
		// during this phase.
		background.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_buy);
		// The shop can be closed by back or an outside tap; the next button, now "Go Shopping",
		// calls this method again to reopen it.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		TextView text = (TextView) dialog.findViewById(R.id.message);
		Button btBuyDice = (Button) dialog.findViewById(R.id.button_buy_dice);
		Button btBuyCreature = (Button) dialog
				.findViewById(R.id.button_buy_creature);
		Button btBuyMojo = (Button) dialog.findViewById(R.id.button_buy_mojo);
		Button btFinish = (Button) dialog.findViewById(R.id.button_skip);

		dialog.show();
		text.setText("Shopping time!\nYou want to?");

		// One toast is reused, so quick repeated presses replace its text instead of queuing new
		// toasts.
		final Toast mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		btBuyDice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A die costs 2 gold and the pool may hold at most numControlLand + 2; with 1 land
				// and 3 dice no more can be bought.
				if (goldAmount < 2) {
					mToast.setText("You don't have enough gold!");
					mToast.show();
				} else if (diceAmount >= numControlLand + 2) {
					mToast.setText("You can now only have "
							+ (numControlLand + 2) + " dice!");
					mToast.show();
				} else {
					goldAmount -= 2;
					diceAmount += 1;
					goldIndicator.setAmount(goldAmount);
					diceIndicator.setAmount(diceAmount, numControlLand + 2);
					mToast.setText("You bought a dice!");
					mToast.show();
				}
			}
		});

		btBuyCreature.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPitScreen(REQUEST_CODE_BUY_CREATURE);
			}
		});

		btBuyMojo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A mojo token costs 1 gold, up to a total of 3.
				if (goldAmount < 1) {
					mToast.setText("You don't have enough gold!");
					mToast.show();
				} else if (mojoAmount >= 3) {
					mToast.setText("You can only have maximum 3 mojo!");
					mToast.show();
				} else {
					goldAmount -= 1;
					mojoAmount += 1;
					goldIndicator.setAmount(goldAmount);
					mojoIndicator.setAmount(mojoAmount, 3);
					mToast.setText("You bought a mojo token!");
					mToast.show();
				}
			}
		});

		// Skipping the shop moves straight to the hero phase.
		btFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextButton.startAnimation(animationBlink);
				dialog.dismiss();
				runHeroPhase();
			}
		});

	}

	/**
	 * Hero Phase, game plays itself now.
	 */
	private void runHeroPhase() {
		phase = PHASE_HERO;
		updateDesc("Hero Phase",
				"The hero approaches! No battle occurs yet. Press \"Next Round\" to continue.");
		showBanner(PHASE_HERO);
		nextButton.setText("Next Round");
		nextButton.setVisibility(View.VISIBLE);
		nextButton.clearAnimation();

		// The hero moves one space per round; the position tables cover places 0 to 14.
		heroCurrentPlace++;

		// bring hero position to origin
		int originalX = getPositionX(0);
		int originalY = getPositionY(0);

		// The view is laid out at place 0, so both ends of the move are offsets from there; moving
		// to place 1 goes from (0, 0) to the scaled (306 - 107, 109 - 110).
		Animation anim = new TranslateAnimation(getPositionX(heroCurrentPlace
				- 1)
				- originalX, getPositionX(heroCurrentPlace) - originalX,
				getPositionY(heroCurrentPlace - 1) - originalY,
				getPositionY(heroCurrentPlace) - originalY);
		anim.setDuration(2000);
		// Keeps the hero drawn at its new spot after the animation, since its layout position
		// never changes.
		anim.setFillAfter(true);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				/**
				 * Check if encounter creatures in the map
				 */
				boolean encounter = false;
				// Every creature on the hero's space adds its power to the battle's dice;
				// creatures with power 2 and 3 give 5 dice.
				int diceNumber = 0;
				for (int i = 0; i < creaturesRoad.size(); i++) {
					if (creaturesRoad.get(i).getRoadPosition() == heroCurrentPlace) {
						encounter = true;
						diceNumber += creaturesRoad.get(i).getPower();
					}
				}
				if (encounter) {
					updateDesc("Hero Phase", "Battle begins!");
					showBattleDialog(diceNumber);
				} else {
					// Reaching the last space with no creatures in the way ends the game as a
					// loss.
					if (heroCurrentPlace == 14) {
						nextButton.setVisibility(View.INVISIBLE);
						showConfirmDialog("The hero has infiltrated your lair.\nYou lose!");
					} else {
						/**
						 * Hero stays at the scene, blink next button for next
						 * phase
						 */
						nextButton.startAnimation(animationBlink);
					}
				}

			}
		});

		heroView.startAnimation(anim);
		// Raises the hero above creature views added later, so it is drawn over them.
		heroView.bringToFront();
	}

	/**
	 * Draw dice face on Hero Phase only
	 */
	private void drawHeroPhaseDiceFace(final ArrayList<Dice> dice_in,
			LinearLayout container) {
		// copies for dynamic modify
		final ArrayList<Dice> dice = new ArrayList<Dice>();
		// Only the list is copied; the Dice objects and their selection flags are shared with the
		// battle's reroll handler.
		dice.addAll(dice_in);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screen_width / 7, screen_width / 7);

		/**
		 * set click listeners to dices in order to get the possibility to
		 * allowing to reroll..
		 */
		ArrayList<ImageView> diceViews = new ArrayList<ImageView>();
		for (int i = 0; i < dice.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setId(i);
			Integer diceDrawable = dice.get(i).getDrawableID();
			iv.setImageDrawable(getResources().getDrawable(diceDrawable));
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/**
					 * click on a dice means selecting for next operation.
					 */
					if (dice.get(v.getId()).isSelected()) {
						v.setBackgroundColor(Color.TRANSPARENT);
						dice.get(v.getId()).setSelected(false);
					} else {
						v.setBackgroundResource(R.drawable.dice_face_background);
						dice.get(v.getId()).setSelected(true);
					}
				}
			});
			diceViews.add(iv);
		}

		// rows of up to 5 dice
		int size = diceViews.size();
		// Splits the faces into rows of at most five: 7 dice give a row of 5 (i = 0) and a row of
		// 2 (i = 1), and the loop stops at i = 2 because 7 > 10 is false.
		for (int i = 0; size > i * 5; i++) {
			LinearLayout smallBox = new LinearLayout(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			smallBox.setLayoutParams(layoutParams);
			smallBox.setGravity(Gravity.CENTER_HORIZONTAL);
			// Views are taken in index order, so row i holds dice i*5 to i*5+4.
			for (int j = 0; j < Math.min(5, size - i * 5); j++) {
				smallBox.addView(diceViews.get(i * 5 + j));
			}
			container.addView(smallBox);
		}
	}

	private void updateHeroPhaseRollMsg(TextView tv, ArrayList<Dice> dice) {
		int diceSum = 0;
		for (int i = 0; i < dice.size(); i++) {
			diceSum += dice.get(i).getPips();
		}
		// Integer division again: 13 pips against a hero defence of 4 deal 3 damage.
		int damage = diceSum / hero.getDefenceHero();
		tv.setText("You rolled " + diceSum + " pips.\n" + "You deal " + damage
				+ " damage");
	}

	/**
	 * Generate textView for soldiers
	 * 
	 * @param soldier
	 * @param x
	 *            x position on map
	 * @param y
	 *            y position on map
	 * @return
	 */
	private TextView generateSoldierView(Hero soldier, int x, int y) {
		TextView tv = new TextView(this);
		// The soldier's ID picks its picture; an ID outside 1 to 6 leaves the view without a
		// background.
		int id = soldier.getID();

		// find drawable based on id int
		switch (id) {
		case 1:
			tv.setBackgroundResource(R.drawable.syous);
			break;
		case 2:
			tv.setBackgroundResource(R.drawable.link);
			break;
		case 3:
			tv.setBackgroundResource(R.drawable.gore);
			break;
		case 4:
			tv.setBackgroundResource(R.drawable.oiram);
			break;
		case 5:
			tv.setBackgroundResource(R.drawable.igiul);
			break;
		case 6:
			tv.setBackgroundResource(R.drawable.yazu);
			break;
		}
		// size 0.15 of screen width
		int size = (int) (screen_width * 0.15);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				size, size);
		// The margins move the view's top-left corner so that its centre lands on (x, y); a 162 px
		// view (15% of 1080) at x = 245 starts at 164.
		params.setMargins(x - size / 2, y - size / 2, 0, 0);
		tv.setLayoutParams(params);
		// Small top-left padding keeps the life number inside the corner of the picture.
		tv.setPadding((int) (size * 0.08), (int) (size * 0.08) / 2, 0, 0);
		tv.setGravity(Gravity.LEFT | Gravity.TOP);
		tv.setText("" + soldier.getCurrentLife());
		tv.setTextColor(Color.parseColor("#C54B40"));
		// Text size is a quarter of the view size in pixels, so it scales with the screen.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * 0.25));
		return tv;
	}

	/**
	 * Generate textView for hero
	 * 
	 * @param soldier
	 * @return
	 */
	private TextView generateHeroView(Hero soldier) {
		TextView tv = new TextView(this);
		int id = soldier.getID();

		// find drawable based on id int
		switch (id) {
		case 1:
			tv.setBackgroundResource(R.drawable.syous);
			break;
		case 2:
			tv.setBackgroundResource(R.drawable.link);
			break;
		case 3:
			tv.setBackgroundResource(R.drawable.gore);
			break;
		case 4:
			tv.setBackgroundResource(R.drawable.oiram);
			break;
		case 5:
			tv.setBackgroundResource(R.drawable.igiul);
			break;
		case 6:
			tv.setBackgroundResource(R.drawable.yazu);
			break;
		}
		// size 0.1 of screen width
		int size = (int) (screen_width * 0.1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				size, size);
		// Unlike the soldier view, no margins are set; positionHeroView places the hero
		// afterwards.
		tv.setLayoutParams(params);
		tv.setPadding((int) (size * 0.08), (int) (size * 0.08) / 2, 0, 0);
		tv.setGravity(Gravity.LEFT | Gravity.TOP);
		tv.setText("" + soldier.getCurrentLife());
		tv.setTextColor(Color.parseColor("#C54B40"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * 0.25));
		return tv;
	}

	private void positionHeroView(TextView heroView, int place) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) heroView
				.getLayoutParams();
		// assume width is same as height
		int size = params.width;
		// Centres the view on the road place, reading its width as the size of both sides.
		params.setMargins(getPositionX(place) - size / 2, getPositionY(place)
				- size / 2, 0, 0);
		heroView.setLayoutParams(params);
	}

	private ImageView generateCreatureView(Creature creature, int roadPosition) {
		// id: roadPosition....
		ImageView iv = new ImageView(this);
		// The id is set to the road position, which the battle code uses to find and remove
		// creature views on the hero's space.
		iv.setId(roadPosition);
		iv.setImageResource(creature.getDrawableID());
		int size = (int) (screen_width * 0.1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				size, size);
		iv.setLayoutParams(params);
		return iv;
	}

	private void positionCreatureView(ImageView creatureView, int place) {
		// Creatures already on the place set how far the new view is offset.
		int count = 0;
		for (int i = 0; i < creaturesRoad.size(); i++) {
			if (creaturesRoad.get(i).getRoadPosition() == place) {
				count++;
			}
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) creatureView
				.getLayoutParams();
		// assume width is same as height
		int size = params.width;
		// map creatures of same position farer and farer
		params.setMargins(getPositionX(place) - size / 2 - size / 5 * count,
				getPositionY(place) - size / 2 + size / 5 * count, 0, 0);
		// Each earlier creature on the place shifts the new view a fifth of its size left and
		// down: 21 px for a 108 px view on a 1080 px screen.
		creatureView.setLayoutParams(params);
	}

	private int getPositionX(int place) {
		// x position for each road place
		int[] positionX = { 107, 306, 513, 712, 929, 1138, 1203, 1194, 1196,
				1206, 1215, 1224, 1234, 1236, 1239 };
		// The table values are multiplied by screen_width / 1325 before the integer division;
		// place 0 on a 1080 px screen gives 107 * 1080 / 1325 = 87. Places outside 0 to 14 throw
		// ArrayIndexOutOfBoundsException.
		return positionX[place] * screen_width / 1325;
	}

	private int getPositionY(int place) {
		// y position for each road place
		int[] positionY = { 110, 109, 103, 104, 107, 106, 212, 394, 584, 769,
				947, 1124, 1298, 1476, 1651 };
		// Y values are scaled by the screen width too, so place 14 on a 1080 px screen gives 1651
		// * 1080 / 1325 = 1345.
		return positionY[place] * screen_width / 1325;
	}

	private ImageView generateDiceView(int x, int y) {
		ImageView iv = new ImageView(this);
		// Dice views are 14% of the screen width with 2% padding and are centred on (x, y) through
		// their margins.
		int size = (int) (screen_width * 0.14);
		int padding = (int) (screen_width * 0.02);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				size, size);
		params.setMargins(x - size / 2, y - size / 2, 0, 0);
		iv.setLayoutParams(params);
		iv.setPadding(padding, padding, padding, padding);
		iv.setImageResource(R.drawable.dice_big_0);

		return iv;
	}

	private ImageView generateDiceViewShadow(int x, int y) {
		ImageView iv = new ImageView(this);
		int size = (int) (screen_width * 0.14);
		int padding = (int) (screen_width * 0.02);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				size, size);
		params.setMargins(x - size / 2, y - size / 2, 0, 0);
		iv.setLayoutParams(params);
		iv.setPadding(padding, padding, padding, padding);
		iv.setBackgroundResource(R.drawable.dice_big_shadow);
		// Created hidden and placed exactly like its dice view so it can sit behind it.
		iv.setVisibility(View.INVISIBLE);

		return iv;
	}

	private void startPitScreen(int requestCode) {
		Intent intent = new Intent(MainActivity.this, PitScreen.class);
		intent.putExtra("triangle", triangleAmount);
		intent.putExtra("circle", circleAmount);
		intent.putExtra("rectangle", rectangleAmount);
		intent.putExtra("gold", goldAmount);
		intent.putExtra("mojo", mojoAmount);
		intent.putExtra("dice", diceAmount);
		// Only the IDs of buyable creatures are passed; the pit screen's returned ID is later
		// matched against this list.
		int[] flippedIDs = new int[creaturesFlipped.size()];
		for (int i = 0; i < creaturesFlipped.size(); i++) {
			flippedIDs[i] = creaturesFlipped.get(i).getID();
		}
		intent.putExtra("creaturesFlipped", flippedIDs);
		// The request code also goes in as an extra, so the pit screen can tell browsing from
		// buying.
		intent.putExtra("requestCode", requestCode);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
	}

	private void updateDiceView(ImageView iv, int amount) {
		// Counts 0 to 5 have their own images; any other count, such as 6 or more, shows the empty
		// image.
		switch (amount) {
		case 0:
			iv.setImageResource(R.drawable.dice_big_0);
			break;
		case 1:
			iv.setImageResource(R.drawable.dice_big_1);
			break;
		case 2:
			iv.setImageResource(R.drawable.dice_big_2);
			break;
		case 3:
			iv.setImageResource(R.drawable.dice_big_3);
			break;
		case 4:
			iv.setImageResource(R.drawable.dice_big_4);
			break;
		case 5:
			iv.setImageResource(R.drawable.dice_big_5);
			break;
		// Counts with no image fall back to the zero picture.
		default:
			iv.setImageResource(R.drawable.dice_big_0);
			break;
		}
	}

	private void showRoadMask(int place) {
		// The mask is made visible first; a place outside 0 to 14 keeps whatever image it had
		// before.
		roadMask.setVisibility(View.VISIBLE);
		switch (place) {
		case 0:
			roadMask.setImageResource(R.drawable.road_mask_0);
			break;
		case 1:
			roadMask.setImageResource(R.drawable.road_mask_1);
			break;
		case 2:
			roadMask.setImageResource(R.drawable.road_mask_2);
			break;
		case 3:
			roadMask.setImageResource(R.drawable.road_mask_3);
			break;
		case 4:
			roadMask.setImageResource(R.drawable.road_mask_4);
			break;
		case 5:
			roadMask.setImageResource(R.drawable.road_mask_5);
			break;
		case 6:
			roadMask.setImageResource(R.drawable.road_mask_6);
			break;
		case 7:
			roadMask.setImageResource(R.drawable.road_mask_7);
			break;
		case 8:
			roadMask.setImageResource(R.drawable.road_mask_8);
			break;
		case 9:
			roadMask.setImageResource(R.drawable.road_mask_9);
			break;
		case 10:
			roadMask.setImageResource(R.drawable.road_mask_10);
			break;
		case 11:
			roadMask.setImageResource(R.drawable.road_mask_11);
			break;
		case 12:
			roadMask.setImageResource(R.drawable.road_mask_12);
			break;
		case 13:
			roadMask.setImageResource(R.drawable.road_mask_13);
			break;
		case 14:
			roadMask.setImageResource(R.drawable.road_mask_14);
			break;
		}
	}

	private void hideRoadMask() {
		roadMask.setVisibility(View.INVISIBLE);
	}

	private void updateDesc(String title, String desc) {
		phaseTitle.setText(title);
		phaseDesc.setText(desc);
	}

	private void initializeCustomToast() {
		// Inflates the transition layout and shows it right away as a centred short toast.
		LayoutInflater inflater = getLayoutInflater();
		toastLayout = inflater.inflate(R.layout.toast_transition,
				(ViewGroup) findViewById(R.id.toast_transition_root));
		toastTransition = new Toast(getApplicationContext());
		toastTransition.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toastTransition.setDuration(Toast.LENGTH_SHORT);
		toastTransition.setView(toastLayout);
		toastTransition.show();
	}

	private void showBanner(int phase) {
		switch (phase) {
		case PHASE_ORDER:
			banner.setImageResource(R.drawable.deploy);
			break;
		case PHASE_ORDER_ROLL:
			banner.setImageResource(R.drawable.rolling_time);
			break;
		case PHASE_HERO:
			banner.setImageResource(R.drawable.hero_moves);
			break;
		}
		// Fades in over 1 s and back out over 1 s, then the listener hides the banner; phases with
		// no case keep the previous image.
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setInterpolator(new DecelerateInterpolator(2.0f));
		animation.setDuration(1000);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setFillAfter(false);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Without this the banner would stay visible after the fade-out, since fill-after
				// is off.
				banner.setVisibility(View.INVISIBLE);
			}
		});
		banner.setVisibility(View.VISIBLE);
		banner.startAnimation(animation);
	}

	/**
	 * Battle dialog for the hero phase: same layout and mojo reroll as the area roll, but dice are
	 * laid out in rows and Accept damages the hero.
	 */
	private void showBattleDialog(int diceNumber) {
		/**
		 * prepare the dialog dice box
		 */
		final ArrayList<Dice> dice = new ArrayList<Dice>();
		dice.clear();

		/**
		 * initial of dice fake rolling
		 */
		final Random rdn = new Random();
		for (int i = 0; i < diceNumber; i++) {
			// One die per point of creature power, each from 1 to 6.
			dice.add(new Dice(rdn.nextInt(6) + 1));
		}

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_order_roll);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		final LinearLayout box = (LinearLayout) dialog
				.findViewById(R.id.dice_face_box);
		final TextView text = (TextView) dialog.findViewById(R.id.message);
		Button btReroll = (Button) dialog.findViewById(R.id.buttonno);
		Button btAccept = (Button) dialog.findViewById(R.id.buttonyes);

		// Vertical so that the row layouts built by drawHeroPhaseDiceFace stack.
		box.setOrientation(LinearLayout.VERTICAL);
		btReroll.setText("Use Mojo");
		btAccept.setText("Accept");
		title.setText("Battle!");
		drawHeroPhaseDiceFace(dice, box);
		dialog.show();

		btReroll.setOnClickListener(new View.OnClickListener() {

			/**
			 * rdn are created here again, which is for the new dice face..
			 */
			Random rdn = new Random();

			@Override
			public void onClick(View v) {
				/**
				 * at first, we count the number of selected(choosen) dices
				 */
				int numReroll = 0;
				for (int i = 0; i < dice.size(); i++) {
					if (dice.get(i).isSelected()) {
						numReroll++;
					}
				}

				// Refused only when more dice are selected than mojo is held, and then nothing is
				// spent.
				if (numReroll > mojoAmount) {
					Toast.makeText(MainActivity.this,
							"You don't have enough mojo", Toast.LENGTH_SHORT)
							.show();
				} else {
					for (int i = 0; i < dice.size(); i++) {
						if (dice.get(i).isSelected()) {

							/**
							 * fake rolling and draw new dice faces
							 */
							dice.set(i, new Dice(rdn.nextInt(6) + 1));
							mojoAmount--;
							mojoIndicator.setAmount(mojoAmount, 3);
						}
						box.removeAllViews();
						drawHeroPhaseDiceFace(dice, box);
						updateHeroPhaseRollMsg(text, dice);
					}
				}
			}
		});

		updateHeroPhaseRollMsg(text, dice);

		btAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * Remove creatures and the views
				 */
				int size = creaturesRoad.size();
				// Creatures on the hero's space go back to the research pool and their views leave
				// the board; this index loop only reads, and the lists are filtered afterwards.
				for (int i = 0; i < size; i++) {
					if (creaturesRoad.get(i).getRoadPosition() == heroCurrentPlace) {
						creaturesUnflipped.add(creaturesRoad.get(i));
						backgroundLayout.removeView(creaturesRoadViews.get(i));
					}
				}
				// Removing through the iterator filters the list while walking it without skipping
				// entries.
				Iterator<Creature> creatureIterator = creaturesRoad.iterator();
				while (creatureIterator.hasNext()) {
					Creature creature = creatureIterator.next();
					if (creature.getRoadPosition() == heroCurrentPlace) {
						creatureIterator.remove();
					}
				}
				// Views are matched by id, which generateCreatureView set to the road position.
				Iterator<ImageView> viewIterator = creaturesRoadViews
						.iterator();
				while (viewIterator.hasNext()) {
					ImageView view = viewIterator.next();
					if (view.getId() == heroCurrentPlace) {
						viewIterator.remove();
					}
				}
				Toast.makeText(MainActivity.this,
						"crature list length: " + creaturesRoad.size(),
						Toast.LENGTH_SHORT).show();
				Toast.makeText(MainActivity.this,
						"view list length: " + creaturesRoadViews.size(),
						Toast.LENGTH_SHORT).show();
				// summation of all points.
				int diceSum = 0;
				for (int i = 0; i < dice.size(); i++) {
					diceSum += dice.get(i).getPips();
				}

				// damage dealt to the hero
				int damage = diceSum / hero.getDefenceHero();
				// The hero's life drops by the integer damage; reaching 0 or less wins the game.
				hero.setCurrentLife(hero.getCurrentLife() - damage);
				// At 0 life the game ends with a win, and the next button is hidden so no further
				// round starts.
				if (hero.getCurrentLife() <= 0) {
					// game ends
					nextButton.setVisibility(View.INVISIBLE);
					dialog.dismiss();
					showConfirmDialog("You defeat the hero.\nYou win!");
				} else {
					// A surviving hero before the last space lets the game continue to the next
					// round; on the last space it ends in a loss.
					if (heroCurrentPlace < 14) {
						heroView.setText("" + hero.getCurrentLife());
						nextButton.startAnimation(animationBlink);
						dialog.dismiss();
					} else {
						// game ends
						dialog.dismiss();
						nextButton.setVisibility(View.INVISIBLE);
						dialog.dismiss();
						showConfirmDialog("You fought till the end but could not defeat the hero.\nYou lose!");
					}
				}
			}
		});

	}

	/**
	 * Show Dialog with only one confirm button
	 * 
	 * @param message
	 */
	private void showConfirmDialog(String message) {
		// Shows the message and returns at once, so the caller goes on without waiting for the
		// button.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm);

		TextView text = (TextView) dialog.findViewById(R.id.message);
		text.setText(message);

		dialog.show();

		Button bt = (Button) dialog.findViewById(R.id.buttoncontinue);

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Show Dialog with yes and no buttons
	 * 
	 * @param mode
	 *            : 1 for finish()
	 * @param message
	 */
	private void showYesNoDialog(int mode, String message) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_yes_no);

		TextView text = (TextView) dialog.findViewById(R.id.message);
		text.setText(message);

		dialog.show();

		Button btno = (Button) dialog.findViewById(R.id.buttonno);
		btno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btyes = (Button) dialog.findViewById(R.id.buttonyes);

		// Only mode 1 wires the yes button, to finish the activity; for any other mode the yes
		// button does nothing.
		switch (mode) {
		case 1:
			btyes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			break;
		}
	}
}
