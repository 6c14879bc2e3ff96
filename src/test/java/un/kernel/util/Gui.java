package un.kernel.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helpers: windows and components found as a user sees them. */
class Gui {

	/** Installs the rule menu on the facet's component as the host does: made on the event thread, then filled. */
	static RuleFacetPopupMenuSupport install(final VisualFacetRuleText facet) throws Exception {
		final RuleFacetPopupMenuSupport[] support = new RuleFacetPopupMenuSupport[1];
		SwingUtilities.invokeAndWait(() -> support[0] = new RuleFacetPopupMenuSupport(facet, (JTextComponent) facet.getComponent()));
		// The empty task waits until the work the constructor queued on the event thread is done.
		SwingUtilities.invokeAndWait(() -> { });
		return support[0];
	}

	static JFrame show(JComponent c) {
		JFrame frame = new JFrame();
		frame.add(c);
		frame.setSize(600, 400);
		frame.setVisible(true);
		return frame;
	}

	static JDialog dialog(String title) throws InterruptedException {
		// It polls up to 200 times, 50 ms apart, for about 10 s in all.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** The first component of the type; for a button, the one with the text, or any when text is null. */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// With a non-null text, type must be a button type; otherwise the cast throws.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void click(Container c, String text) throws Exception {
		final AbstractButton button = find(c, AbstractButton.class, text);
		// invokeAndWait returns once the click's listeners have returned.
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	static EditorPopupTable shownPopup() {
		// This throws when no menu is shown.
		return (EditorPopupTable) MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}
}
