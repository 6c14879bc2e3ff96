// Stand-in for the host framework: an editor of the host's table cells.
package so.hte.client;

import javax.swing.JComponent;

import so.kernel.core.Data;

public interface HTCellEditor {

	void editCell(VD_HTE vd, Data currentValue);

	JComponent getTableCellView(Object currentValue);
}
