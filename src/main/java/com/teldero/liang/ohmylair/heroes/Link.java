/*
 * Hero Link: ID 2, life 4, defences 8 and 2, link drawable for both images.
 */
package com.teldero.liang.ohmylair.heroes;

import com.teldero.liang.ohmylair.R;

public class Link extends Hero {

	public Link() {
		
		setID(2);
		
		setName("Link");
		setLife(4);
		setCurrentLife(4);

		setDefenceHero(8);
		setDefenceSoldier(2);

		setThumbnail( R.drawable.link );
		setBig( R.drawable.link );
	}
}
