/*
 * Two item kinds, each with a fixed string and one shared amount whose setter chains.
 */
package com.quavolin.antcolony;

public enum ItemTypes {
FOOD("food"),AMBER("amber");
	public int amount;
	public String str;
	private ItemTypes(String str){
		this.str = str;
	}
	public ItemTypes setAmount(int amount){
		this.amount = amount;
		return this;
	}
}
