/*
 * Holds a shared icon loaded from the file menu_spacer.gif.
 */
package tv.telvaza.headend.tools.gui.ScrollableJPopupmenu;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface XConstant 	
{
	Icon EMPTY_IMAGE_ICON = new ImageIcon("menu_spacer.gif");
}
