/*
 * Turns the layout into a drag surface whose key, touch and unhandled-move events all go through
 * the DragController given to setDragController, which must be set before any event arrives. The
 * layout is both drag source and drop target: it accepts every drop, ignores enter, over and exit,
 * and on drop moves the dragged child to the drop point.
 */
package com.bririlix.app.audio_book_librivox.webselect.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class DragLayer extends AbsoluteLayout implements DragSource, DropTarget {
	private DragController dragController; 
	
	public DragLayer(Context context, AttributeSet atts) { 
		super(context, atts);		 
	} 
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { 
		// The controller sees the key first; the normal dispatch runs only if it returns false.
		return dragController.handleKeyEvent(event) || super.dispatchKeyEvent(event); 
	} 
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		 return dragController.handleInterceptTouch(ev);
	} 
 	
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		return dragController.handleTouchEvent(event); 
	}
	
	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) { 
	      return dragController.handleUnhandledMove(focused, direction); 
	} 	
	
	public void setDragController(DragController dragger) { 
		  dragController = dragger; 
	} 
	
	@Override
	public void onDrop(DragSource src, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		
		// Get view moved
		View view = (View) dragInfo;
		// dragInfo must be a child View of this layout; its size is kept so only its position
		// changes.
		int width = view.getWidth();
		int height = view.getHeight();
		
		// Update position
		this.updateViewLayout(view, 
							  new AbsoluteLayout.LayoutParams(
									  width, 
									  height, 
									  x - xOffset, 
									  y - yOffset) );
	}

	@Override
	public void onDragEnter(DragSource src, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {

	}

	@Override
	public void onDragOver(DragSource src, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	@Override
	public void onDragExit(DragSource src, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	@Override
	public boolean acceptDrop(DragSource src, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// No position or source is refused, so onDrop runs for every drop.
		return true;
	}

	@Override
	public void onDropCompleted(View target, boolean success) {
		
	}

	@Override
	public boolean acceptsDrops() {
		return true;
	} 
}
