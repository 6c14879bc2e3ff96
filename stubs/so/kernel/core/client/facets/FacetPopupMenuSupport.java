// Stand-in for the host framework: the context menu of a facet's text component.
package so.kernel.core.client.facets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class FacetPopupMenuSupport {

	private final JPopupMenu popupMenu = new JPopupMenu();
	private final JTextComponent textComponent;
	private boolean installed = true;

	/** The menu is filled once the subclass is made, as the host finishes installing a support. */
	public FacetPopupMenuSupport(AbstractVisualFacet facet, JTextComponent textComponent) {
		this.textComponent = textComponent;
		facet.popupMenuSupport = this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				initPopupMenu();
			}
		});
	}

	public void initPopupMenu() {
		textComponent.addMouseListener(createPopupMenuActivator());
	}

	public JPopupMenu getKPopupMenu() {
		return popupMenu;
	}

	public MouseListener createPopupMenuActivator() {
		return new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				mouseReleased(e);
			}

			public void mouseReleased(MouseEvent e) {
				if (installed && e.isPopupTrigger())
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		};
	}

	public void uninstall() {
		installed = false;
	}
}
