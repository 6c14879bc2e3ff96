// Stand-in for the host framework: a dialog showing a message at its top.
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class KEndOfTransactionDialog extends JDialog {

	public KEndOfTransactionDialog(Frame owner, String message, int type, Icon icon) {
		super(owner);
		getContentPane().add(new JLabel(message, icon, JLabel.CENTER), BorderLayout.NORTH);
	}
}
