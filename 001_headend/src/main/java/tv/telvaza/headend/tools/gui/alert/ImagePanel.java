package tv.telvaza.headend.tools.gui.alert;

import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel is a sort of template for other GUI classes. This class can be used in applications that need
 * background patterns to be drawn.
 */
public class ImagePanel 
	extends JPanel {
	
	/**
	 * Image Filename to be imageIcon
	 */
	public String imageFile = "/images/kidsMaths.GIF";
	protected Image image;
	private final boolean isIntoJarFile;

	/**
	 * Both constructors call this before any painting, because paintComponent sets the icon on
	 * label.
	 */
	final void setLabelOnTop() {
		label = new JLabel();
		setOpaque(false);
		label.setOpaque(false);
		setLayout(new GridBagLayout());
		add(label);
	}
	
	/**
	 * Default constructor for the empty JTK background
	 */
	public ImagePanel() {
		super();
		setLabelOnTop();
		isIntoJarFile = false;
	}

	/**
	 * Constructor for different backgrounds
	 * 
	 * @param image
	 */
	public ImagePanel(String image, boolean isIntoJarFile) {
		this.imageFile = image;
		this.isIntoJarFile = isIntoJarFile;
		setLabelOnTop();
		revalidate();
	}

	
	/**
	 * Called when put new string for imageIcon
	 */
	public final void revalidate(){
		if (isIntoJarFile) {
			try {
				image = getCelebrityImage(imageFile);
			} catch (Error e) {
				image = new ImageIcon().getImage();
				e.printStackTrace();
			}
		}
		super.revalidate();
		repaint();
	}
	

	/**
	 * paintComponent 
	 */
	public void paintComponent(final Graphics g) {
		if (image == null) {
			super.paintComponent(g);
			return;
		}
		// Scaled to the full panel size for the label icon; the drawImage below scales it again
		// into a size reduced by w and h.
		Image i = image.getScaledInstance(getWidth(), getHeight(), Image.SCALE_SMOOTH); 
		ImageIcon icon = new ImageIcon(i);
		label.setIcon(icon);
		super.paintComponent(g);
		
		if (image != null) {
			g.drawImage(i, 0, 0, (getWidth()-w), (getHeight()-h), this);
		}
	}

	protected int w = 0;
	protected int h = 0;
	private JLabel label;


	private void loadImageFromJar(String imagePath) {


	}

	public Image getCelebrityImage(String fileName) {
		BufferedImage img = null;
		Toolkit.getDefaultToolkit();
		// get the class loader for THIS class
		// and try to get the path to a given resource (image)
		try (InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(fileName.replace("\\", "/"))) {
			img = ImageIO.read(inputStream);
		} catch (IOException | IllegalArgumentException ex) {
			System.out.println("Unable to access image " + fileName);
			ex.printStackTrace();
		}
		return img;
	}
	
	public Image getImage () {
		return image;
	}
	
}
