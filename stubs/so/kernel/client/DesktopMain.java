// Stand-in for the host framework: the host's main window.
package so.kernel.client;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

public class DesktopMain extends JFrame {

	private static DesktopMain instance;

	public static synchronized DesktopMain sharedInstance() {
		if (instance == null) {
			instance = new DesktopMain();
			instance.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		}
		return instance;
	}
}
