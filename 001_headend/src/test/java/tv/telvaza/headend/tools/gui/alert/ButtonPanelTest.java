/*
 * Checks that a button panel loads its two images from the class path, swaps between them on mouse
 * enter and exit or on changeImage, and hands them out as icons. repaint is overridden to count
 * calls, so the test can see that a swap asks for a repaint at once.
 */
package tv.telvaza.headend.tools.gui.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ButtonPanelTest {

    @Test
    public void imagesComeFromTheClassPathAndFollowTheMouse() {
        // One-element array so the anonymous subclass can change the count.
        int[] repaints = {0};
        ButtonPanel button = new ButtonPanel("images/normal.png", "images/entered.png") {
            @Override
            public void repaint() {
                repaints[0]++;
            }
        };
        // The test images differ in width, 4 for normal and 8 for entered, which shows which one
        // is current.
        assertEquals(4, ((BufferedImage) button.getImage()).getWidth());
        int before = repaints[0];
        mouse(button, MouseEvent.MOUSE_ENTERED);
        // the new image is painted now, not at some later repaint
        assertTrue(repaints[0] > before);
        assertEquals("images/entered.png", button.imageFile);
        assertEquals(8, ((BufferedImage) button.getImage()).getWidth());
        mouse(button, MouseEvent.MOUSE_EXITED);
        assertEquals(4, ((BufferedImage) button.getImage()).getWidth());
        button.changeImage(true);
        assertEquals(8, ((BufferedImage) button.getImage()).getWidth());
        button.changeImage(false);
        assertEquals("images/normal.png", button.imageFile);

        ImageIcon icon = button.getImageIcon();
        ImageIcon icon2 = button.getImageIcon2();
        // Both icons are expected at 20 by 20 although the images are 4 and 8 wide, so the icons
        // are scaled.
        assertEquals("20x20 20x20", icon.getIconWidth() + "x" + icon.getIconHeight() + " " + icon2.getIconWidth() + "x" + icon2.getIconHeight());
        // an image missing from the class path leaves the panel without one
        assertNull(new ButtonPanel("images/missing.png", "images/entered.png").getImage());
    }

    private static void mouse(ButtonPanel button, int id) {
        // Dispatches a synthetic event at point (1, 1) with no modifiers and a click count of 0,
        // which is enough for enter and exit handling.
        button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(), 0, 1, 1, 0, false));
    }
}
