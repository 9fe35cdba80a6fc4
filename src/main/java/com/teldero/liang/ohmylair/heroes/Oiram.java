/*
 * Hero Oiram: ID 4, life 4, defences 8 and 2, oiram drawable as both thumbnail and big image.
 */
package com.teldero.liang.ohmylair.heroes;

import com.teldero.liang.ohmylair.R;

public class Oiram extends Hero {

	public Oiram() {
		setID(4);
		setName("Oiram");

		setLife(4);
		setCurrentLife(4);
		
		setDefenceHero(8);
		setDefenceSoldier(2);

		setThumbnail( R.drawable.oiram );
		setBig( R.drawable.oiram );
	}

}
