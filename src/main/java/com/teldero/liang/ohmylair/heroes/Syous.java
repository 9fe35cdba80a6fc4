/*
 * Hero Syous: ID 1, life 2, defences 12 and 4, syous drawable as both thumbnail and big image.
 */
package com.teldero.liang.ohmylair.heroes;

import com.teldero.liang.ohmylair.R;

public class Syous extends Hero {
	
	public Syous(){
		
		setID(1);
		setName("Syous");

		setLife(2);
		setCurrentLife(2);

		setDefenceHero(12);
		setDefenceSoldier(4);
		
		setThumbnail( R.drawable.syous );
		setBig( R.drawable.syous );
	}
}
