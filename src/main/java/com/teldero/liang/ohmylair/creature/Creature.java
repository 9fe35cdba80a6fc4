/*
 * Stores one creature's ID, name, power, costs in gold and in three shape-named amounts, drawable
 * resource ID, selection flag and road position, all read and changed through plain accessors.
 */
package com.teldero.liang.ohmylair.creature;

public class Creature {
	String name;
	int power;
	int ID;
	
	int goldCost;
	int triangleCost;
	int circleCost;
	int rectangleCost;
	
	int roadPosition;
	
	/**
	 * Boxed Integer, so it can hold null; getDrawableID returns it as is.
	 */
	Integer drawableID;
	
	public Creature(int ID, String name, int power,
			int goldCost, int triangleCost, int circleCost, int rectangleCost, Integer drawableID){
		this.ID = ID;
		this.name = name;
		this.power = power;
		this.goldCost = goldCost;
		this.triangleCost = triangleCost;
		this.circleCost = circleCost;
		this.rectangleCost = rectangleCost;
		this.drawableID = drawableID;
		
		// A new creature always starts unselected.
		selected = false;
		
		// Starts at -1, below every list index from 0 up, until setRoadPosition gives it a place.
		roadPosition = -1;
	}
	
	public int getRoadPosition() {
		return roadPosition;
	}

	public void setRoadPosition(int roadPosition) {
		this.roadPosition = roadPosition;
	}

	public Integer getDrawableID() {
		return drawableID;
	}

	public void setDrawableID(Integer drawableID) {
		this.drawableID = drawableID;
	}

	/**
	 * Declared after the constructor but still an instance field; the constructor sets it to false
	 * before any accessor can read it.
	 */
	boolean selected;
	
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getGoldCost() {
		return goldCost;
	}

	public void setGoldCost(int goldCost) {
		this.goldCost = goldCost;
	}

	public int getTriangleCost() {
		return triangleCost;
	}

	public void setTriangleCost(int triangleCost) {
		this.triangleCost = triangleCost;
	}

	public int getCircleCost() {
		return circleCost;
	}

	public void setCircleCost(int circleCost) {
		this.circleCost = circleCost;
	}

	public int getRectangleCost() {
		return rectangleCost;
	}

	public void setRectangleCost(int rectangleCost) {
		this.rectangleCost = rectangleCost;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
