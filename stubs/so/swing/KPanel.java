// Stand-in for the host framework: a panel with a background image.
package so.swing;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class KPanel extends JPanel {

	private ImageIcon backgroundImage;

	public void setBackgroundImage(ImageIcon icon, int mode) {
		backgroundImage = icon;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (backgroundImage != null)
			g.drawImage(backgroundImage.getImage(), 0, 0, getWidth(), getHeight(), this);
	}
}
