// Stand-in for the host framework: an action with a name and an icon.
package so.swing.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class LngAction extends AbstractAction {

	public LngAction(String name, Icon icon) {
		super(name, icon);
	}
}
