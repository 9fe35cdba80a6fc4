/*
 * Models one die: its pip count, a selection flag, and the drawable for its face, which is chosen
 * once from the pips in the constructor.
 */
package com.teldero.liang.ohmylair.dice;

import com.teldero.liang.ohmylair.R;

public class Dice {

	int pips;
	boolean selected;
	
	Integer drawableID;
	
	public Dice(int pips){
		
		selected = false;
		this.pips = pips;
		
		// Maps pips 1 to 6 onto dice_face_1 to dice_face_6; any other value, such as 0 or 7,
		// leaves drawableID null. setPips does not update the drawable, so a changed face also
		// needs setDrawableID.
		switch (pips) {
		case 1:
			drawableID = R.drawable.dice_face_1;
			break;
		case 2:
			drawableID = R.drawable.dice_face_2;
			break;
		case 3:
			drawableID = R.drawable.dice_face_3;
			break;
		case 4:
			drawableID = R.drawable.dice_face_4;
			break;
		case 5:
			drawableID = R.drawable.dice_face_5;
			break;
		case 6:
			drawableID = R.drawable.dice_face_6;
			break;
				

		default:
			break;
		}
	}
	
	public Integer getDrawableID() {
		return drawableID;
	}

	public void setDrawableID(Integer diceFace) {
		this.drawableID = diceFace;
	}
	
	public int getPips() {
		return pips;
	}
	public void setPips(int pips) {
		this.pips = pips;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
