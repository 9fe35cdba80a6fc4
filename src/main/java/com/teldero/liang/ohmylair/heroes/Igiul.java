/*
 * Hero Igiul: ID 5, life 4, defences 9 and 3, igiul drawable as both thumbnail and big image.
 */
package com.teldero.liang.ohmylair.heroes;

import com.teldero.liang.ohmylair.R;

public class Igiul extends Hero {
	
	public Igiul() {

		setID(5);
		
		setName("Igiul");
		
		setLife(4);
		setCurrentLife(4);
		
		setDefenceHero(9);
		setDefenceSoldier(3);

		setThumbnail( R.drawable.igiul );
		setBig( R.drawable.igiul );
	}

}
