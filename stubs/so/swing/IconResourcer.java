// Stand-in for the host framework: icons from the class path.
package so.swing;

import javax.swing.ImageIcon;

public class IconResourcer {

	public static ImageIcon getIcon(String path) {
		return new ImageIcon(IconResourcer.class.getClassLoader().getResource(path));
	}

	public static ImageIcon getLngIcon(String path) {
		return getIcon(path);
	}
}
