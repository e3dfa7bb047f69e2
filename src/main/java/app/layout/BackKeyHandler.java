/*
 * Turns a back-key release into a click on the stored container view, using the given listener.
 */
package app.layout;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class BackKeyHandler {
	public ViewGroup container;
	public View.OnClickListener clickListener;
	
	public BackKeyHandler(ViewGroup container, View.OnClickListener onClickListener) {
		this.container = container;
		this.clickListener = onClickListener;
	}
	
	public Boolean handleBackKey(KeyEvent keyEvent) {
		// Returns null for anything other than a back-key ACTION_UP, so a press is handled once,
		// on release; it returns true when the listener ran and false when there is no listener.
		if(keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
			return null;
		}
		
		if(clickListener != null) {
			clickListener.onClick(container);
			return true;
		}
		
		return false;
	}

}
