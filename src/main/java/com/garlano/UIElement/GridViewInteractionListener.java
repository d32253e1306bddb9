/*
 * Receives the row and column that GridView reports after each selection change.
 */
package com.garlano.UIElement;

public interface GridViewInteractionListener {

    void onSelect(int row,int column);
}
