// Stand-in for the host framework: option dialogs, handed on to JOptionPane.
package so.swing;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class KOptionPane {

	public static int showOptionDialog(Component parent, Object message, String title, int optionType,
			int messageType, Icon icon, Object[] options, Object initialValue) {
		return JOptionPane.showOptionDialog(parent, message, title, optionType, messageType, icon, options, initialValue);
	}

	public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
		JOptionPane.showMessageDialog(parent, message, title, messageType);
	}
}
