package com.teldero.liang.ohmylair.heroes;

/**
 * A hero card. On the road it is the hero, on an area it is a soldier; each role has its own
 * defence.
 */
public class Hero {
	int ID;
	String name;
	
	int life;
	int currentLife;
	
	int defenceHero;
	int defenceSoldier;
	
	int thumbnail;
	int big;
	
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

	public void setLife(int life) {
		this.life = life;
	}

	public int getCurrentLife() {
		return currentLife;
	}

	public void setCurrentLife(int currentLife) {
		this.currentLife = currentLife;
	}

	public int getDefenceHero() {
		return defenceHero;
	}

	public void setDefenceHero(int defenceHero) {
		this.defenceHero = defenceHero;
	}

	public int getDefenceSoldier() {
		return defenceSoldier;
	}

	public void setDefenceSoldier(int defenceSoldier) {
		this.defenceSoldier = defenceSoldier;
	}

	public void setThumbnail(int thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setBig(int big) {
		this.big = big;
	}
}
