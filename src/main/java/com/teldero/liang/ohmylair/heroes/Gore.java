/*
 * Hero Gore: ID 3, life 3 at full and current, defences 11 and 3.
 */
package com.teldero.liang.ohmylair.heroes;

public class Gore extends Hero{
	
	public Gore() {
		
		
		setID(3);
		
		setName("Gore");
		
		setLife(3);
		setCurrentLife(3);
		
		setDefenceHero(11);
		setDefenceSoldier(3);
	}
}
