/*
 * Builds every panel in code. showItems turns currentItems, cast to BlendItem, into rows of
 * thumbnail-and-title cells. showSlider, showMenu and pickColor each replace operationsContainer's
 * children with a single panel. Taps end in empty protected hooks that subclasses override.
 * stripItems remembers the list the strip shows, so isMenuOpen and hideMenu can tell by reference
 * whether another list has taken its place. The constructor sets neither container, and view work
 * must run on the UI thread; syncMenuItems, releaseMenu and resetState post themselves to that
 * thread.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;

import java.util.List;

/**
 * The bottom menu of an editor or camera screen: a strip of items in menusContainer and, above
 * it, a panel in operationsContainer that holds an item list, a slider or colour swatches.
 * Subclasses hear the taps: onMenuItemSelected for the strip, onOptionSelected for a list,
 * onSliderChanged, applyColor and onTextChanged for the other panels. menuId tells which list or
 * slider is open; callers set it back to 0 for the strip.
 */
public class EditorPanel {
    /**
     * Fixed swatches, as ARGB ints, that pickColor lays out in this order after the current colour
     * and the optional transparent one.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    protected Activity activity;
    /**
     * Neither container is assigned here, yet every show and hide method dereferences them, so a
     * subclass must set both before the first call.
     */
    protected ViewGroup operationsContainer;
    protected ViewGroup menusContainer;
    /** Background of the panels. */
    protected Drawable background;
    /** The items last drawn (the open list, else the strip) and their scroller. */
    protected ViewGroup itemsLayout;
    protected HorizontalScrollView scrollView;
    /** The open list's scroller, which createPanelView places in the panel. */
    protected View extraView;
    protected LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Raw list: showItems casts each element to BlendItem, so any other element type throws
     * ClassCastException. It is compared with stripItems by reference, never with equals.
     */
    protected List currentItems;
    /**
     * Set by openMenu, showSubMenuType and showSlider; showMenu leaves it as the caller set it.
     */
    protected int menuId;
    /**
     * -1 marks nothing: highlightSelected paints no cell, and since getChildAt(-1) returns null it
     * does not scroll.
     */
    protected int selectedIndex = -1;
    /** The camera's: the view that holds the preview, and the names a string menu lists. */
    protected ViewGroup centerLayout;
    protected String[] menuNames;
    /** The open string menu's names (showMenu(List, String, String)). */
    protected ArrayAdapter<String> menuAdapter;
    /** Set when lists are to open in place of the strip (showSubMenuType). */
    protected boolean useSubMenu;
    /**
     * The list object last drawn by updateMenuItems; hideMenu puts currentItems back to it.
     */
    private List stripItems;

    public EditorPanel(Activity activity) {
        this.activity = activity;
        // One drawable is shared as the background of every slider, name-list and swatch panel.
        background = new ColorDrawable(0xEEFFFFFF);
    }

    /**
     * Returns a colour resource id, not a colour; updateMenuItems resolves it, so subclasses
     * override this to recolour the strip.
     */
    protected int getActionBarColor() {
        return R.color.Col_top;
    }

    /**
     * Draws currentItems in the strip, in the bar colour.
     */
    protected void updateMenuItems() {
        // Recorded before drawing, so from now on isMenuOpen and hideMenu treat this list as the
        // strip.
        stripItems = currentItems;
        menusContainer.setBackgroundColor(activity.getResources().getColor(getActionBarColor()));
        showItems(menusContainer, true);
    }

    /**
     * The strip again, drawn on the UI thread (the render view calls from its own thread).
     */
    protected void syncMenuItems() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The open panel is emptied before the strip is redrawn, so no stale list stays
                // above it.
                hideMenu();
                updateMenuItems();
            }
        });
    }

    /**
     * Closes the open panel from any thread.
     */
    protected void releaseMenu() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideMenu();
            }
        });
    }

    /**
     * Shows currentItems as a list above the strip; a tap goes to onOptionSelected.
     */
    protected void openMenu(int id) {
        // Stored before drawing so that onOptionSelected can tell which list the tapped index
        // belongs to.
        menuId = id;
        showItems(operationsContainer, false);
    }

    /**
     * Shows currentItems in place of the strip, a level below it; hideMenu brings the strip back.
     */
    protected void showSubMenuType(int id) {
        menuId = id;
        // stripItems is left as it was, so currentItems now differs from it: isMenuOpen reports
        // true and hideMenu redraws the strip.
        showItems(menusContainer, false);
    }

    /**
     * Empties parent and fills it with one horizontally scrolling row holding a cell per current
     * item: a thumbnail above the title. The thumbnail is loaded from getThumbPath when that is
     * set, otherwise taken from getBitmap. With strip, a tap goes to onTabChanged and the row sits
     * directly in parent. Otherwise a tap goes to onOptionSelected, the row is wrapped by
     * createPanelView, and selectedIndex is marked and scrolled to. An empty currentItems gives an
     * empty row; a null one throws.
     */
    private void showItems(ViewGroup parent, final boolean strip) {
        parent.removeAllViews();
        HorizontalScrollView scroller = new HorizontalScrollView(activity);
        LinearLayout row = new LinearLayout(activity);
        scroller.addView(row);
        // 48 dp converted to pixels, so the thumbnail has the same physical size on every screen
        // density.
        int size = BitmapLoader.dpToPx(activity, 48);
        for (int i = 0; i < currentItems.size(); i++) {
            BlendItem item = (BlendItem) currentItems.get(i);
            LinearLayout cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView thumb = new ImageView(activity);
            Bitmap bitmap = item.getThumbPath() != null ? BitmapLoader.getInstance().loadBitmap(item.getThumbPath()) : item.getBitmap();
            thumb.setImageBitmap(bitmap);
            cell.addView(thumb, size, size);
            TextView title = new TextView(activity);
            title.setText(item.getTitle());
            cell.addView(title);
            // Copied to a final local because the anonymous listener can only capture effectively
            // final values.
            final int index = i;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (strip) {
                        onTabChanged(index);
                    } else {
                        onOptionSelected(index);
                    }
                }
            });
            row.addView(cell);
        }
        // Set in both branches, so these always point to the newest row: after a list opens they
        // refer to it, and after the strip is redrawn highlightSelected marks strip cells.
        scrollView = scroller;
        itemsLayout = row;
        if (strip) {
            parent.addView(scroller);
        } else {
            extraView = scroller;
            parent.addView(createPanelView(scroller));
            // selectedIndex is not reset here, so the mark comes from whatever the caller or an
            // earlier list left in it.
            highlightSelected(true);
        }
    }

    /**
     * The panel that shows an open list: the list's scroller itself, unless a subclass puts more
     * around it.
     */
    protected View createPanelView(View view) {
        // An override must place the given view inside what it returns, or the list's cells never
        // appear.
        return view;
    }

    /**
     * Marks the item at selectedIndex in the open list, scrolling to it if asked.
     */
    protected void highlightSelected(boolean scroll) {
        // Nothing has been drawn yet.
        if (itemsLayout == null) {
            return;
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // Every cell is repainted, which also clears the mark from the previously selected
            // one.
            itemsLayout.getChildAt(i).setBackgroundColor(i == selectedIndex
                    ? activity.getResources().getColor(R.color.gallery_color) : Color.TRANSPARENT);
        }
        View selected = itemsLayout.getChildAt(selectedIndex);
        if (scroll && selected != null) {
            scrollView.scrollTo(selected.getLeft(), 0);
        }
    }

    /**
     * Only resets the index; the mark on screen stays until highlightSelected runs again.
     */
    protected void clearSelection() {
        selectedIndex = -1;
    }

    public boolean isMenuOpen() {
        // True when a panel is in operationsContainer, or when a list drawn by showSubMenuType has
        // replaced the strip.
        return operationsContainer.getChildCount() > 0 || currentItems != stripItems;
    }

    /**
     * Closes the panel and brings the strip back. True when something was open.
     */
    public boolean hideMenu() {
        // Read before clearing, since afterwards the container is always empty.
        boolean open = isMenuOpen();
        operationsContainer.removeAllViews();
        // Redraws only when a list replaced the strip, so closing an ordinary panel leaves the
        // strip's views untouched.
        if (currentItems != stripItems) {
            currentItems = stripItems;
            updateMenuItems();
        }
        return open;
    }

    /**
     * Fades the open panel out and empties it, then hands on to the listener (which may have set
     * currentItems already).
     */
    protected void animateMenu(AnimatorListenerAdapter listener) {
        // Alpha goes from 1 to 0 over 200 ms on the container itself, covering whatever panel it
        // holds.
        ObjectAnimator fade = ObjectAnimator.ofFloat(operationsContainer, "alpha", 1, 0).setDuration(200);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This listener was added first and so runs before the caller's. The caller
                // therefore sees an empty container back at alpha 1 and can add the next panel at
                // once.
                operationsContainer.removeAllViews();
                operationsContainer.setAlpha(1);
            }
        });
        fade.addListener(listener);
        fade.start();
    }

    /**
     * One slider (0..1, in steps of 0.01) per value, labelled from the string array; a move goes
     * to onSliderChanged.
     */
    protected void showSlider(int id, int labelsRes, float[] values) {
        // labelsRes must hold at least values.length strings, or labels[i] throws. Example: a
        // value of 0.35 sets progress 35, and dragging to 72 calls onSliderChanged(0.72).
        // onSliderChanged receives only the value, not the slider's position in values.
        menuId = id;
        operationsContainer.removeAllViews();
        String[] labels = activity.getResources().getStringArray(labelsRes);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundDrawable(background);
        for (int i = 0; i < values.length; i++) {
            TextView label = new TextView(activity);
            label.setText(labels[i]);
            panel.addView(label);
            SeekBar slider = new SeekBar(activity);
            slider.setMax(100);
            slider.setProgress(Math.round(values[i] * 100));
            // The listener is attached after setProgress, so setting the initial value does not
            // trigger onSliderChanged.
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    onSliderChanged(progress / 100f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            panel.addView(slider);
        }
        operationsContainer.addView(panel);
    }

    /**
     * A titled list of names (the camera's flash modes, timer delays, ratios), the selected one
     * marked; a tap goes to applyParameter with the name's position. Callers set menuId first.
     */
    protected void showMenu(List<String> names, String selected, String title) {
        // Unlike showSlider, this does not set menuId. A null selected marks no row; every name
        // equal to selected is marked, so duplicates are all highlighted.
        operationsContainer.removeAllViews();
        menuAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundDrawable(background);
        TextView label = new TextView(activity);
        label.setText(title);
        panel.addView(label);
        for (int i = 0; i < names.size(); i++) {
            // getView with no view to reuse inflates a fresh row per name; the rows go straight
            // into a LinearLayout, not a ListView, so all of them exist at once.
            View row = menuAdapter.getView(i, null, panel);
            if (names.get(i).equals(selected)) {
                row.setBackgroundColor(activity.getResources().getColor(R.color.gallery_color));
            }
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyParameter(position);
                }
            });
            panel.addView(row);
        }
        operationsContainer.addView(panel);
    }

    /**
     * Hides the camera's "processing" text (process_tv) once a capture is over; any thread.
     */
    protected void resetState() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View progress = activity.findViewById(R.id.process_tv);
                // The current layout may have no process_tv, in which case nothing happens.
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A short message over the screen, such as what to tap next.
     */
    protected void showHint(String hint) {
        BitmapLoader.showMessage(activity, hint);
    }

    protected void pickColor(int color) {
        // No transparent swatch.
        pickColor(color, false);
    }

    /**
     * Colour swatches, the current colour first, with a transparent one if asked; a tap goes to
     * applyColor.
     */
    protected void pickColor(int color, boolean transparent) {
        operationsContainer.removeAllViews();
        LinearLayout row = new LinearLayout(activity);
        row.setBackgroundDrawable(background);
        int size = BitmapLoader.dpToPx(activity, 40);
        // Slot 0 holds the current colour, slot 1 transparent and slots 2 to 11 the COLORS
        // entries, 12 in all. Without transparent, slot 1 is skipped and 11 swatches show. The
        // current colour may repeat one of COLORS.
        int[] colors = new int[COLORS.length + 2];
        colors[0] = color;
        colors[1] = Color.TRANSPARENT;
        System.arraycopy(COLORS, 0, colors, 2, COLORS.length);
        for (int i = 0; i < colors.length; i++) {
            if (i == 1 && !transparent) {
                continue;
            }
            final int swatchColor = colors[i];
            View swatch = new View(activity);
            swatch.setBackgroundColor(swatchColor);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyColor(swatchColor);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels, unlike the dp-based swatch size.
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
        }
        operationsContainer.addView(row);
    }

    /**
     * A dialog to type a text in; OK hands it to onTextChanged.
     */
    protected void openTextInput(String text) {
        // Cancel closes the dialog without calling onTextChanged.
        final EditText input = new EditText(activity);
        input.setText(text);
        new AlertDialog.Builder(activity).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onTextChanged(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A tap on the strip.
     */
    protected void onTabChanged(int index) {
        // Overridable on its own, so a subclass can act on strip taps before or instead of
        // onMenuItemSelected.
        onMenuItemSelected(index);
    }

    /**
     * These hooks do nothing by default; a panel whose hook is not overridden ignores its taps.
     */
    protected void onMenuItemSelected(int index) {
    }

    protected void onOptionSelected(int index) {
    }

    protected void applyParameter(int position) {
    }

    protected void onSliderChanged(float value) {
    }

    protected void applyColor(int color) {
    }

    protected void onTextChanged(String text) {
    }
}
