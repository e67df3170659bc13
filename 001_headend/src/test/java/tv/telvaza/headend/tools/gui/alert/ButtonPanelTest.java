package tv.telvaza.headend.tools.gui.alert;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ButtonPanelTest {

    @Test
    public void imagesComeFromTheClassPathAndFollowTheMouse() {
        ButtonPanel button = new ButtonPanel("images/normal.png", "images/entered.png");
        assertEquals(4, ((BufferedImage) button.getImage()).getWidth());
        mouse(button, MouseEvent.MOUSE_ENTERED);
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
        assertEquals("20x20 20x20", icon.getIconWidth() + "x" + icon.getIconHeight() + " " + icon2.getIconWidth() + "x" + icon2.getIconHeight());
    }

    private static void mouse(ButtonPanel button, int id) {
        button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(), 0, 1, 1, 0, false));
    }
}
