/*
 * Shows the creatures flipped into the pit as a grid of tiles, lets the player select at most one
 * of them, and sends a result back to the calling screen. onCreate reads the flipped creature IDs
 * and the resource amounts from the intent extras, maps the IDs onto a fixed catalogue, and fills
 * the top bar indicators. The request code decides the buttons: browsing shows only back, while
 * buying adds confirm. Confirm returns the selected creature's ID with RESULT_OK if its costs fit
 * the held amounts. Every exit finishes with the same transition, and every exit other than a
 * successful purchase reports RESULT_CANCELED.
 */
package com.teldero.liang.ohmylair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldero.liang.ohmylair.creature.Creature;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PitScreen extends Activity
{
	GridView gridview;
	ImageAdapter adapter;
	Button btConfirm;
	Button btBack;
	TextView phaseTitle;

	ResourcesIndicator triangleIndicator;
	ResourcesIndicator circleIndicator;
	ResourcesIndicator rectangleIndicator;
	ResourcesIndicator goldIndicator;
	ResourcesIndicator mojoIndicator;
	ResourcesIndicator diceIndicator;

	/**
	 * Type codes passed to ResourcesIndicator.setResourceType; they must equal the values that
	 * class switches on, or the icon is left unset.
	 */
	private final int RESOURCE_TRIANGLE = 1;
	private final int RESOURCE_CIRCLE = 2;
	private final int RESOURCE_RECTANGLE = 3;
	private final int GOLD = 4;
	private final int DICE = 5;
	private final int MOJO = 6;

	/**
	 * creatures is the full catalogue, indexed by ID. creaturesFlipped is the subset shown in the
	 * grid, in the order of the extras array, and it is the adapter's list.
	 */
	ArrayList<Creature> creatures;
	ArrayList<Creature> creaturesFlipped;
	/**
	 * Amounts are read once from the extras and never changed here; only the first four take part
	 * in the affordability check.
	 */
	int triangleAmount;
	int circleAmount;
	int rectangleAmount;
	int goldAmount;
	int mojoAmount;
	int diceAmount;

	/**
	 * 0 means browsing and 1 means buying, matching the two constants below.
	 */
	int requestCode;

	private final int REQUEST_CODE_BROWSE_PIT = 0;
	private final int REQUEST_CODE_BUY_CREATURE = 1;

	/**
	 * On creation, set up pit and top bar
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pit);

		// Creates a list of all creatures in the game
		creatures = new ArrayList<Creature>();
		// Each creature's ID equals its index in this list, which creatures.get(id) relies on both
		// when mapping flipped IDs and on confirm; an ID outside 0 to 7 throws
		// IndexOutOfBoundsException.
		creatures.add(new Creature(0, "Cyclop", 3, 3, 1, 1, 1, R.drawable.cyclop));
		creatures.add(new Creature(1, "Firekin", 3, 3, 1, 1, 1,
				R.drawable.firekin));
		creatures.add(new Creature(2, "Fungus", 2, 2, 1, 1, 0,
				R.drawable.fungus));
		creatures.add(new Creature(3, "Golem", 3, 1, 0, 0, 3, R.drawable.golem));
		creatures.add(new Creature(4, "Lizardman", 1, 0, 0, 1, 0,
				R.drawable.lizardman));
		creatures.add(new Creature(5, "Slime", 1, 2, 0, 0, 0, R.drawable.slime));
		creatures.add(new Creature(6, "Troll", 2, 0, 3, 0, 0, R.drawable.troll));
		creatures.add(new Creature(7, "Wolfman", 2, 3, 0, 0, 1,
				R.drawable.wolfman));

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// A third of this width becomes each tile's side, e.g. 1080 px gives 360 px square tiles.
		int screen_width = displaymetrics.widthPixels;

		// Set up views
		gridview = (GridView) findViewById(R.id.gridview);
		btConfirm = (Button) findViewById(R.id.button_confirm);
		btBack = (Button) findViewById(R.id.button_back);
		phaseTitle = (TextView) findViewById(R.id.phase_title);
		Typeface font = Typeface.createFromAsset(getAssets(), "AA.TTF");
		phaseTitle.setTypeface(font);

		// Get all extras passed over from the previous screen
		Bundle extras = getIntent().getExtras();
		// The extras bundle must be present. A missing int reads as 0, but a missing
		// "creaturesFlipped" array is null and fails at flippedIDs.length.
		requestCode = extras.getInt("requestCode");
		int[] flippedIDs = extras.getIntArray("creaturesFlipped");
		triangleAmount = extras.getInt("triangle");
		circleAmount = extras.getInt("circle");
		rectangleAmount = extras.getInt("rectangle");
		goldAmount = extras.getInt("gold");
		diceAmount = extras.getInt("dice");
		mojoAmount = extras.getInt("mojo");

		// Set creatures that are flipped from previous screen
		creaturesFlipped = new ArrayList<Creature>();
		// The entries are the same Creature objects as in creatures, so a repeated ID puts one
		// object in two tiles, and selecting either tile highlights both.
		for (int i = 0; i < flippedIDs.length; i++)
			creaturesFlipped.add(creatures.get(flippedIDs[i]));

		// Set adapter
		adapter = new ImageAdapter(this, screen_width / 3, creaturesFlipped);
		gridview.setAdapter(adapter);

		// Listener for clicks on the creatures
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id)
			{
				// Keeps at most one creature selected. Tapping an unselected tile clears every
				// flag, then sets its own; tapping the selected tile just clears it. E.g. with
				// tile 0 selected, tapping tile 2 leaves only 2 selected, and tapping 2 again
				// leaves none.
				if (!creaturesFlipped.get(position).isSelected())
				{
					for (int i = 0; i < creaturesFlipped.size(); i++)
						creaturesFlipped.get(i).setSelected(false);
					creaturesFlipped.get(position).setSelected(true);
				} else
					creaturesFlipped.get(position).setSelected(false);
				// Update creature tiles
				adapter.notifyDataSetChanged();
			}
		});

		// Set up top bar
		triangleIndicator = (ResourcesIndicator) findViewById(R.id.resource_1);
		circleIndicator = (ResourcesIndicator) findViewById(R.id.resource_2);
		rectangleIndicator = (ResourcesIndicator) findViewById(R.id.resource_3);
		goldIndicator = (ResourcesIndicator) findViewById(R.id.resource_4);
		mojoIndicator = (ResourcesIndicator) findViewById(R.id.resource_5);
		diceIndicator = (ResourcesIndicator) findViewById(R.id.resource_6);
		// Relies on each indicator having found its image and text views in onFinishInflate, which
		// runs while setContentView inflates the layout.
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
		mojoIndicator.setAmount(mojoAmount);
		diceIndicator.setAmount(diceAmount);

		// If browsing, show only "back" button
		if (requestCode == REQUEST_CODE_BROWSE_PIT)
		{
			btConfirm.setVisibility(View.GONE);
			btBack.setVisibility(View.VISIBLE);
			btBack.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Return intent and finish
					Intent returnIntent = new Intent();
					// The intent carries no extras, so the result code alone tells the caller that
					// nothing was chosen.
					setResult(RESULT_CANCELED, returnIntent);
					finish();
					// overridePendingTransition applies these enter and exit animations to the
					// finish just requested, so it has to come after finish.
					overridePendingTransition(R.anim.left_slide_in,
							R.anim.right_slide_out);
				}
			});
		} else if (requestCode == REQUEST_CODE_BUY_CREATURE) // If buying
																// creature,
																// show both
																// "back" and
																// "confirm"
		{
			btBack.setVisibility(View.VISIBLE);
			btConfirm.setVisibility(View.VISIBLE);
			btConfirm.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent returnIntent = new Intent();

					// Go through all creatures flipped to find which creature
					// is selected
					int chosenCreatureID = -1;
					// Takes the first selected creature; the click handling keeps at most one
					// selected. The ID stays -1 when none is.
					for (int i = 0; i < creaturesFlipped.size(); i++)
					{
						if (creaturesFlipped.get(i).isSelected())
						{
							chosenCreatureID = creaturesFlipped.get(i).getID();
							break;
						}
					}

					// Check if no creature is chosen
					if (chosenCreatureID < 0)
						Toast.makeText(PitScreen.this,
								"Please choose one creature!", Toast.LENGTH_SHORT)
								.show();
					else
					// A creature has been chosen, check if it is affordable
					{
						// The ID indexes the full catalogue and yields the same object as the
						// flipped entry.
						Creature creature = creatures.get(chosenCreatureID);
						// Compares only the triangle, circle, rectangle and gold costs, each
						// against the amount from the extras; a cost equal to the amount is
						// affordable. E.g. with 2 triangles held, a triangle cost of 3 shows the
						// toast and the screen stays open.
						if (creature.getTriangleCost() > triangleAmount
								|| creature.getCircleCost() > circleAmount
								|| creature.getRectangleCost() > rectangleAmount
								|| creature.getGoldCost() > goldAmount) // Not
																		// affordable
																		// message
						{
							Toast.makeText(PitScreen.this,
									"You don't have enough resources!",
									Toast.LENGTH_SHORT).show();
						} else
						// Affordable
						{
							// No amounts are changed on this screen; only the chosen ID goes back
							// in the result.
							returnIntent.putExtra("chosenCreatureID",
									chosenCreatureID);
							setResult(RESULT_OK, returnIntent);
							finish();
							overridePendingTransition(R.anim.left_slide_in,
									R.anim.right_slide_out);
						}
					}
				}
			});

			// If user presses "back", finish
			btBack.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Return intent and finish
					Intent returnIntent = new Intent();
					setResult(RESULT_CANCELED, returnIntent);
					finish();
					overridePendingTransition(R.anim.left_slide_in,
							R.anim.right_slide_out);
				}
			});
		}
	}

	/**
	 * Do same result on back press as if "back" button were pressed
	 */
	@Override
	public void onBackPressed()
	{
		// Return intent and finish
		Intent returnIntent = new Intent();
		// This runs in browsing mode, in buying mode and for any other request code alike, since
		// it does not check requestCode.
		setResult(RESULT_CANCELED, returnIntent);
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
	}
}
