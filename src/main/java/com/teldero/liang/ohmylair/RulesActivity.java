/*
 * Shows a fixed rules and credits screen. onCreate fills a titled layout with constant text blocks
 * and renders the marked-up ones through Html.fromHtml. Only the credits block gets link tapping.
 * A back press finishes the screen with a slide transition and sets no result.
 */
package com.teldero.liang.ohmylair;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RulesActivity extends Activity
{
	TextView tv_title;
	TextView tv_credits;
	TextView tv_control;
	TextView tv_rules_1;
	TextView tv_rules_2;
	TextView tv_rules_3;

	/**
	 * HTML string; its anchor becomes a tappable link only because onCreate sets
	 * LinkMovementMethod on the view that shows it.
	 */
	String credits = "<i>Oh My Lair!</i> is designed by Alex Carter Jr. and Sam Carter. This game is published by Sample Games Studio (SGS)."
			+ "If you want to learn more about the designers and Sample Games Studio, please visit: "
			+ "<br /><br /><a href='http://www.studio.example'> www.studio.example </a>"
			+ "<br /><br />This Application is developed by Pat Morgan and published under permission from Sample Games Studio."
			+ "The artwork was borrowed from the original game and modified to fit better in mobile screen.";

	/**
	 * Plain text without markup, so onCreate sets it directly rather than through Html.fromHtml.
	 */
	String control = "Follow the hints near screen bottom. You may tap on the correspondent areas on the map to take actions such as deploying dice and rolling dice.";

	/**
	 * The rules are split over three HTML strings shown in three separate views. Line breaks must
	 * be written as br tags, because fromHtml folds plain newlines into spaces. The b and i tags
	 * become bold and italic spans.
	 */
	String rules_1 = "<b>OBJECTIVE</b>"
			+ "<br /><br />The objective of the game is to defeat the hero before he reaches your lair."
			+ "<br /><br /><b>SETUP</b>"
			+ "<br /><br />Randomly draw 4 heroes and put 3 of them on each region on the map of Peril Island, heroes you put here will become <i>soldiers</i>."
			+ " Put 1 hero face up on the starting space of <i>Road to My Lair Track</i>."
			+ " Draw 3 creatures and put them facing up on the bottom of the game board, this place is called <i>The Pit</i>."
			+ " You start the game with 2 minions (2 dice) and 1 mojo token."
			+ "<br /><br /><b>GAMEPLAY</b>"
			+ "<br /><br />There are 4 phases in the game."
			+ "<br />1. UPKEEP<br />2. ORDER<br />3. BUY<br />4. HERO"

			+ "<br /><br /><b>UPKEEP</b>"
			+ " During upkeep you will recover back your entire minion that you have."

			+ "<br /><br /><b>ORDER</b>"
			+ " During order phase place your minion either on the dig gold action or research action or attack a soldier on region of the island or dig resources from controlled land."
			+ " Then roll for each action where you put your minion."

			+ "<br /><br /><i>Dig Gold</i> - For each 3 pips on the 'Dig Gold' you gain 1 Gold."

			+ "<br /><br /><i>Research</i> - For each 3 pips on the 'Research' you draw 1 creature and put it on the Pit."

			+ "<br /><br /><i>Attack a Soldier</i> - To attack a soldier you need to get a total of soldier defense number (see figure below) of pips to deal 1 damage to the soldier."
			+ " If somewhat you DID NOT do any damages during the attack you lose 1 minion at the end of the attack.<br />";

	/**
	 * Begins with a break, so its view opens with a blank line under the end of rules_1, which
	 * itself ends with a break.
	 */
	String rules_2 = "<br />If you manage to defeat the soldier (HP equal zero) you receive 1 resource based on where your minion defeated the soldier and you unlocked the region."
			+ " NOTE: Only minion can attack soldier."

			+ "<br /><br /><i>Example:</i> 2 minions were placed on Rhat Gullad Wastes which contained the soldier Oiram (S. Def 2). You rolled a 2 and a 3 with a total of 5, Oiram received 2 damages."

			+ "<br /><br /><i>Dig Resource</i> - You need to roll equal to indicated pips (on the map) to get 1 resource."
			+ " NOTE: You must defeat the soldier protecting the region before you can collect the resource."

			+ "<br /><br /><i>Examples:</i> 1 minion was placed on the Forest of Tears (5 pips). You rolled a 4. You did not get any resource because you need 5 pips to get 1 resource."

			+ "<br /><br /><b>BUY</b>"
			+ " You may buy minion at this phase. Your maximum minions you can have is the total of 2 + region you control at any time. One minion costs 2 Golds."

			+ "<br /><br />You may also summon creature at this phase. You must fulfill the creature's required resources (see figure below) to summon it."
			+ " After summoning update your resources and then put the creature on the 'Road to My Lair Track'. You must put the creature strategically anywhere in front of the hero. You cannot put creature at the back of the hero."
			+ " You may only put 2 creatures on the same space.<br />";

	/**
	 * Begins with a break like rules_2 and ends with two, leaving blank space below the final
	 * example.
	 */
	String rules_3 = "<br />NOTE: You can only summon creature from The Pit."

			+ "<br /><br />You may also buy some mojo token(s) at this phase."
			+ " Each mojo token costs 1 Gold. Mojo tokens are used to reroll a die; each token reroll 1 die. After a token is used, return it back to the mojo token pile."
			+ "<br /><br />NOTE: There are only 3 mojo tokens available, so the maximum number of tokens you can have is 3 tokens."

			+ "<br /><br /><b>HERO</b>"
			+ " During this phase the hero move 1 space forward on the 'Road to My Lair' track."
			+ " If the hero moves to a space with your creature(s) a battle occurs. To battle, you total up your creatures' power."
			+ " Roll the total amount of dice equal to the total creatures' power. For each total of hero defense pips (see figure of hero) you deal 1 damage to the hero."
			+ " If you manage to reduce the hero's HP to zero you win the game."
			+ " At the end of the battle your creature pile. If the hero reaches the last space then you lose the game."

			+ "<br /><br /><i>Example:</i> Syous moved into a space contained 2 creatures you summoned under previous phase (Lizardman with power 1 and Firekin with Power 3)."
			+ " A battle occured. You creature total power is 4. You rolled the power dice and get a totaled of 16 pips. Only 1 damage was dealt to Syous."

			+ "<br /><br />";

	/**
	 * Every findViewById below must run after setContentView; before it, the lookups would return
	 * null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules);

		// Set up title
		tv_title = (TextView) findViewById(R.id.title);
		// Loads the same asset font that the pit screen uses for its title; the typeface is
		// created anew each time this screen is created.
		Typeface font = Typeface.createFromAsset(getAssets(), "AA.TTF");
		tv_title.setTypeface(font);

		// Show credits
		tv_credits = (TextView) findViewById(R.id.credits);
		// fromHtml turns the anchor into a URLSpan, and LinkMovementMethod is what routes taps on
		// that span to open the link.
		tv_credits.setClickable(true);
		tv_credits.setMovementMethod(LinkMovementMethod.getInstance());
		tv_credits.setText(Html.fromHtml(credits));

		// Show control description
		tv_control = (TextView) findViewById(R.id.control);
		// Shown as plain text with no link handling.
		tv_control.setText(control);

		// Show rules
		tv_rules_1 = (TextView) findViewById(R.id.rules_1);
		tv_rules_2 = (TextView) findViewById(R.id.rules_2);
		tv_rules_3 = (TextView) findViewById(R.id.rules_3);
		// Each block goes to its own TextView, so the layout sets the order and spacing in which
		// they appear.
		tv_rules_1.setText(Html.fromHtml(rules_1));
		tv_rules_2.setText(Html.fromHtml(rules_2));
		tv_rules_3.setText(Html.fromHtml(rules_3));
	}

	/**
	 * No setResult call is made, so a caller that started this screen for a result receives
	 * RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
		// Called after finish so that the exit uses these animations instead of the default
		// transition.
		overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
	}
}
