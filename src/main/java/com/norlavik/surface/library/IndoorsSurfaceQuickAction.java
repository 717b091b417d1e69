package com.norlavik.surface.library;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norlavik.shared.Coordinate;

/**
 * Feature, which allows to place simple, small (light-weight) views
 * in the surface to respond to user actions.
 *
 */
public class IndoorsSurfaceQuickAction implements IndoorsSurface.OnSurfaceLongClickListener,
		IndoorsSurface.OnSurfaceClickListener {
	
	/** Click listener which gets triggered when a user clicks the displayed button. */
	public interface QuickActionOnClickListener {
		void onClick(Coordinate clickPositionOnBuilding);
	}
	
	public final Context context;
	public final SurfaceState surfaceState;
	/**
	 * Handles the click that places or confirms the button. It is registered only while a quick
	 * action is active.
	 */
	public final QuickActionSurfaceClickListener surfaceClickListener = new QuickActionSurfaceClickListener(this);
	public final IndoorsSurfaceFragment fragment;
	public final IndoorsSurface surface;
	public final QuickActionPositionListener mapPositionListener = new QuickActionPositionListener(this);
	public final QuickActionFloorChangeListener floorChangeListener = new QuickActionFloorChangeListener(this);
	
	public Button actionButton;
	public ViewGroup quickActionView;
	/**
	 * The listener configured in initialize(). quickActionListener is non-null only while the
	 * button is active.
	 */
	public QuickActionOnClickListener clickListener;
	public String buttonText;
	public boolean longClick;
	public boolean anchored;
	public QuickActionOnClickListener quickActionListener;
	public FrameLayout rootLayout;
	public Coordinate anchorCoordinate;
	
	public IndoorsSurfaceQuickAction(final Context context, final IndoorsSurfaceFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		this.surfaceState = fragment.getSurfaceState();
		this.surface = fragment.getIndoorsSurface();
	}
	
	/** Initializes the feature and registers the click listener. */
	public void initialize(final String buttonText, final QuickActionOnClickListener clickListener, final int buttonLayout, final int buttonId, final boolean longClick) {
		this.buttonText = buttonText;
		this.clickListener = clickListener;
		this.longClick = longClick;
		this.rootLayout = fragment.getRootLayout();
		
		this.quickActionView = (ViewGroup) LayoutInflater.from(context).inflate(buttonLayout, null);
		this.actionButton = (Button) quickActionView.findViewById(buttonId);
		this.actionButton.setOnClickListener(new QuickActionClickListener(this));
		final FrameLayout.LayoutParams actionButtonLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		actionButtonLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		this.rootLayout.addView(this.quickActionView, actionButtonLayoutParams);
		this.quickActionView.setVisibility(View.INVISIBLE);
		
		// remove() uses longClick to unregister the same kind of listener, so longClick must not
		// change after initialize().
		if (longClick) {
			this.surface.registerOnSurfaceLongClickListener(this);
		} else {
			this.surface.registerOnSurfaceClickListener(this);
		}
	}
	
	public boolean isQuickActionActive() {
		return quickActionListener != null;
	}
	
	@Override
	public void onClick(final Coordinate coordinate) {
		// Ignores clicks while an action is active, which keeps setQuickActionOnClickListener from
		// throwing.
		if (!longClick && !isQuickActionActive()) {
			setQuickActionOnClickListener(this.buttonText, this.clickListener, coordinate);
		}
	}
	
	@Override
	public void onLongClick(final Coordinate coordinate) {
		if (longClick && !isQuickActionActive()) {
			setQuickActionOnClickListener(this.buttonText, this.clickListener, coordinate);
		}
	}
	
	/** Removes the feature and all displayed views associated with it. */
	public void remove() {
		if (isQuickActionActive()) {
			removeQuickActionListener();
		}
		if (quickActionView != null) {
			this.rootLayout.removeView(this.quickActionView);
		}
		
		if (longClick) {
			this.surface.removeOnSurfaceLongClickListener(this);
		} else {
			this.surface.removeOnSurfaceClickListener(this);
		}
	}
	
	/**
	 * Removes all active listeners and stops updating
	 * the view when the map changes.
	 */
	public void removeQuickActionListener() {
		// Undoes every registration made in setQuickActionOnClickListener and clears the anchor,
		// so isQuickActionActive() becomes false.
		this.quickActionView.setVisibility(View.INVISIBLE);
		this.anchorCoordinate = null;
		this.quickActionListener = null;
		this.anchored = false;
		this.surfaceState.removeMapPositionListener(mapPositionListener);
		this.surfaceState.removeFloorChangeListener(floorChangeListener);
		this.surface.removeOnSurfaceClickListener(surfaceClickListener);
	}
	
	/**
	 * Displays the button at the position of the map where the user has
	 * clicked the screen and sets the button to respond to a next click
	 * with the given listener.
	 */
	public void setQuickActionOnClickListener(final String text, final QuickActionOnClickListener listener, final Coordinate clickPositionOnBuilding) {
		// Only one action at a time: call removeQuickActionListener() before starting another.
		if (this.quickActionListener != null) {
            throw new AssertionError("only one quick action listener may be registered at a time");
		}
		
		this.quickActionView.setVisibility(View.INVISIBLE);
		this.anchorCoordinate = null;
		// Set before the listeners are registered, so isQuickActionActive() is already true if a
		// click arrives.
		this.quickActionListener = listener;
		
		this.actionButton.setText(text);
		this.surfaceState.registerMapPositionListener(mapPositionListener);
		this.surfaceState.registerFloorChangeListener(floorChangeListener);
		this.surface.registerOnSurfaceClickListener(surfaceClickListener);
		
		// if coordinate is set use it as anchor, otherwise wait until
		// another click occurs on the map and add the button there
		if (clickPositionOnBuilding != null) {
			this.surfaceClickListener.onClick(clickPositionOnBuilding);
			this.anchored = true;
		} else {
			this.anchored = false;
		}
	}
	
	/** Places the quick action view above its anchor coordinate on the current map. */
	public static void updatePosition(final IndoorsSurfaceQuickAction action, final SurfaceState state) {
		if (action.anchorCoordinate != null) {
			// For example, density 2.0 gives a scale of 2.0 and a view of 300 × 140 px.
			final float scale = action.context.getResources().getDisplayMetrics().density;
			final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(150 * scale), (int)(scale * 70));
			// The null check and the reads of the tiles, map offsets and zoom happen under one
			// lock on state.
			synchronized (state) {
				if (state.currentTiles == null) { return; }
				float mapX = state.getMapX();
				// Same mapping as IndoorsSurfaceOverlayUtil: mm times zoom divided by mm per
				// pixel, plus the map offset.
				layoutParams.leftMargin = (int)(mapX + action.anchorCoordinate.x * state.mapZoomFactor / (float) state.currentTiles.getMmPerPixel());
				float mapY = state.getMapY();
				layoutParams.topMargin = (int)(mapY + action.anchorCoordinate.y * state.mapZoomFactor / (float) state.currentTiles.getMmPerPixel());
			}
			// Shifting left by half the button width and up by its full height puts the button's
			// bottom centre on the anchor.
			final int buttonCenterHorizontal = action.actionButton.getWidth() / 2;
			final int buttonCenterVertical = action.actionButton.getHeight();
			layoutParams.leftMargin -= buttonCenterHorizontal;
			layoutParams.topMargin -= buttonCenterVertical;
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			action.quickActionView.setLayoutParams(layoutParams);
		}
	}
	
}
