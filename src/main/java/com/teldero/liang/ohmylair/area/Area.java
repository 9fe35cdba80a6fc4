/*
 * Holds one named board area: a pip value fixed at construction, a dice count, screen coordinates
 * for a soldier and for dice, the Hero placed there as soldier and the TextView that shows it. All
 * state goes through plain getters and setters with no checks or side effects.
 */
package com.teldero.liang.ohmylair.area;

import android.widget.TextView;

import com.teldero.liang.ohmylair.heroes.Hero;

public class Area {
	int numDice;
	int soldierPositionX;
	int soldierPositionY;
	int dicePositionX;
	int dicePositionY;
	int pips;
	
	TextView soldierView;
	
	String name;
	
	Hero soldier;
	
	public int getPips() {
		return pips;
	}

	public TextView getSoldierView() {
		return soldierView;
	}

	public void setSoldierView(TextView soldierView) {
		this.soldierView = soldierView;
	}
	

	public int getNumDice() {
		return numDice;
	}

	public void setNumDice(int numDice) {
		this.numDice = numDice;
	}

	/**
	 * Sets only name and pips, and pips has no setter. numDice and the four positions start at 0,
	 * and soldier and soldierView stay null until their setters are called.
	 */
	public Area(String name, int pips){
		this.name = name;
		this.pips = pips;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Hero getSoldier() {
		return soldier;
	}

	public void setSoldier(Hero soldier) {
		this.soldier = soldier;
	}

	public int getSoldierPositionX() {
		return soldierPositionX;
	}

	public void setSoldierPositionX(int soldierPositionX) {
		this.soldierPositionX = soldierPositionX;
	}

	public int getSoldierPositionY() {
		return soldierPositionY;
	}

	public void setSoldierPositionY(int soldierPositionY) {
		this.soldierPositionY = soldierPositionY;
	}

	public int getDicePositionX() {
		return dicePositionX;
	}

	public void setDicePositionX(int dicePositionX) {
		this.dicePositionX = dicePositionX;
	}

	public int getDicePositionY() {
		return dicePositionY;
	}

	public void setDicePositionY(int dicePositionY) {
		this.dicePositionY = dicePositionY;
	}
}
