/*
 * Image panel that acts as a button: it swaps its image on hover and shrinks the drawn image while
 * pressed. Each release toggles a clicked flag, which picks the image restored on mouse exit. The
 * fields w and h, inherited from ImagePanel, are what paintComponent subtracts from the width and
 * height. Every image change goes through revalidate, which reloads the image from imageFile
 * because the constructor passes true for loading from the class path.
 */
package tv.telvaza.headend.tools.gui.alert;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class ButtonPanel extends ImagePanel {

	private boolean clicked;
	private String exitingImage;
	private String secondImage;
	private String normalImage;
	private final MouseAdapter mouseAdapter;

	/**
	 * When changeIconCliced is true, mouse exit shows the image picked by the last release;
	 * otherwise it always shows the normal image.
	 */
	public ButtonPanel(String normalImg, final String enteredImage, final String clickedImage, final boolean changeIconCliced) {
		super(normalImg, true);
		setOpaque(false);
		this.normalImage = normalImg;
		this.exitingImage = normalImg;
		this.secondImage = clickedImage;

		this.mouseAdapter = new MouseAdapter() {

			public void mouseEntered(final MouseEvent e) {
				if (enteredImage != null) {
					ButtonPanel.this.imageFile =  enteredImage;
					ButtonPanel.this.revalidate();
				}
			}

			public void mouseExited(final MouseEvent e) {
				if (changeIconCliced) {
					ButtonPanel.this.imageFile =  ButtonPanel.this.exitingImage;
				} else {
					ButtonPanel.this.imageFile =  ButtonPanel.this.normalImage;
				}
				ButtonPanel.this.revalidate();

			}

			@Override
			public void mousePressed(final MouseEvent e) {
				changeSize(-5);

			}

			@Override
			public void mouseReleased(final MouseEvent e) {
				changeSize(5);
				// Toggles the exit image: the first release picks clickedImage, the second returns
				// to normalImg, and so on.
				if (!ButtonPanel.this.clicked) {
					ButtonPanel.this.exitingImage = clickedImage;
				} else {
					ButtonPanel.this.exitingImage = normalImg;
				}
				ButtonPanel.this.clicked = !ButtonPanel.this.clicked;
			}

			// Only the sign of change matters: -5 sets w and h to 5, so the image is drawn 5
			// pixels narrower and shorter; +5 resets both to 0.
			private void changeSize(final int change) {
				ButtonPanel.this.getSize();

				if (change<0) {
					final int s = Math.abs(change);
					ButtonPanel.this.w = s;
					ButtonPanel.this.h = s;
				} else {
					ButtonPanel.this.w = 0;
					ButtonPanel.this.h = 0;
				}
				ButtonPanel.this.revalidate();		

			}

		};
		this.addMouseListener(this.mouseAdapter);
	}

	public ButtonPanel(String normalImageArg, String enteredImageArg) {
		// Uses the entered image for both hover and clicked states, and exit always restores the
		// normal image.
		this(normalImageArg, enteredImageArg, enteredImageArg, false);
	}

	/**
	 * Scales the currently loaded image to 20 by 20 pixels for use as an icon.
	 */
	public ImageIcon getImageIcon() {
		int size = 20;
		Image image = this.image.getScaledInstance(size, size, Image.SCALE_SMOOTH);
		return new ImageIcon(image);
	}

	/**
	 * Loads the clicked image again from the class path instead of reusing the loaded one.
	 */
	public ImageIcon getImageIcon2() {
		int size = 20;
		Image image = getCelebrityImage(secondImage);
		Image image2 = image.getScaledInstance(size, size, Image.SCALE_SMOOTH);
		return new ImageIcon(image2);
	}

	/**
	 * Sets the image from outside without touching the clicked flag or exitingImage, so a later
	 * mouse event can show a different image.
	 */
	public void changeImage(boolean clicked) {
		if (clicked) {
			this.imageFile = secondImage;
		} else {
			this.imageFile = normalImage;
		}
		revalidate();
	}

}
