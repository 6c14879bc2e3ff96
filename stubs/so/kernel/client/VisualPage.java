// Stand-in for the host framework: a page of fields.
package so.kernel.client;

import java.awt.Component;

import javax.swing.JPanel;

public class VisualPage extends JPanel {

	public void focusNextComponent(Component c) {
		c.transferFocus();
	}
}
