/*
 * Holds one mutable Rect reference that callers read and replace.
 */
package com.ixterix.electrodrum;

import android.graphics.Rect;

class BoundsHolder {
	Rect bounds;
	
	public Rect getBounds() {
		return this.bounds;
	}
	
	public void setBounds(Rect b) {
		this.bounds = b;
	}
}
