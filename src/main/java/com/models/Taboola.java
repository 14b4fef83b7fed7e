/*
 * Holds one recommendation response as its caller sets it: id, session and the item list, with no
 * getters here.
 */
package com.models;

import java.util.ArrayList;

/**
 * A Taboola response: its id, session and recommendations.
 */
public class Taboola {

	private String id;
	private String session;
	private ArrayList<TabolaAdd> tabolaAdds;

	public void setId(String id) {
		this.id = id;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setTabolaAdds(ArrayList<TabolaAdd> tabolaAdds) {
		this.tabolaAdds = tabolaAdds;
	}
}
