package com.teldero.liang.ohmylair.road;

import com.teldero.liang.ohmylair.creature.Creature;

import java.util.ArrayList;

/**
 * No constructor allocates either field, so both start null.
 */
public class Road {
	//1st index locates the road
	//Has arraylist through each road
	//every of which contains creatures of that road
	ArrayList<Creature>[] roadArray;
	
	ArrayList<Creature> creatures;
}
