/*
 * Hero Yazu: ID 6, life 3, defences 10 and 3, yazu drawable as both thumbnail and big image.
 */
package com.teldero.liang.ohmylair.heroes;

import com.teldero.liang.ohmylair.R;

public class Yazu extends Hero {

	public Yazu() {
		
		setID(6);
		
		setName("Yazu");
		setLife(3);
		setCurrentLife(3);
		
		setDefenceHero(10);
		setDefenceSoldier(3);

		setThumbnail( R.drawable.yazu );
		setBig( R.drawable.yazu );
	}

}
