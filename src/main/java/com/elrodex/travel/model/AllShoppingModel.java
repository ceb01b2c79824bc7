/*
 * Holds one shopping entry as five strings: source URL, title, context, picture and guess. Each
 * value is reachable both as a public field and through a getter/setter pair. The class is
 * Serializable, so whole instances can be written and read back with Java serialization.
 */
package com.elrodex.travel.model;

import java.io.Serializable;

public class AllShoppingModel implements Serializable{
	/**
	 * The fields are public, so a direct write and a setter call change the same storage.
	 */
	public String SrcUrl;
	public String Title;
	public String Context;
	public String Pic;
	public String Guess;
	/**
	 * Leaves all five fields null until they are set.
	 */
	public AllShoppingModel(){};
	public AllShoppingModel(String SrcUrl,String Title,String Context,String Pic,String Guess){
		this.SrcUrl = SrcUrl;
		this.Title = Title;
		this.Context = Context;
		this.Pic = Pic;
		this.Guess = Guess;
	}
	public String getSrcUrl() {
		return SrcUrl;
	}
	public void setSrcUrl(String srcUrl) {
		SrcUrl = srcUrl;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContext() {
		return Context;
	}
	public void setContext(String context) {
		Context = context;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public String getGuess() {
		return Guess;
	}
	public void setGuess(String guess) {
		Guess = guess;
	}
	
	
}
