// Stand-in for the host framework: the host's table view, here only a parent for dialogs.
package so.hte.client;

import javax.swing.JPanel;

public class VD_HTE extends JPanel {
}
