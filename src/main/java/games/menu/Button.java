/*
 * Menu item whose overridden action works on the Menu it keeps.
 */
package games.menu;

public class Button extends Item {
	public Menu menu;

	Button(Menu b) {
		menu = b;
	}
}
