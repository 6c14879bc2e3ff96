// Stand-in for the host framework: the current look and feel.
package so.kernel.client;

import javax.swing.UIManager;

public class LAFManager {

	public static String getCurrentLafTheme() {
		return UIManager.getLookAndFeel().getID();
	}
}
