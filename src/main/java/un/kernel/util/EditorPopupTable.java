/*
 * Shows keyword completions for a text editor in a popup holding a read-only two-column table of
 * names and descriptions. initModel fills the table with the entries whose name starts with the
 * typed prefix, ignoring case, and records the prefix length. While the popup is visible, Enter,
 * Up and Down are bound in the editor's input and action maps, so the editor keeps focus and
 * drives the table. Choosing a row with Enter or a double-click inserts the rest of the chosen
 * name at the caret and hides the popup.
 */
package un.kernel.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import so.i18n.IntlObj;

public class EditorPopupTable extends JPopupMenu {
	
	private JTable table;
	private DefaultTableModel model;
	/**
	 * Flat list that alternates an action name with its KeyStroke; uninstallKeybindings reads it
	 * two items at a time, so registerKeybinding must always add both items in that order.
	 */
	private List keyActionPairsList;
	private JTextComponent editor;
	/**
	 * Length of the prefix given to the last initModel call; insertion skips this many characters
	 * of the chosen name, e.g. prefix "tax" (3) and name "TAXRATE" insert "RATE".
	 */
	private int curLength;
	
	private JLabel label;
	
	private static final String COMPLETION_SELECT = "completion-select";
	private static final String COMPLETION_UP = "completion-up";
	private static final String COMPLETION_DOWN = "completion-down";
	
	/**
	 * Codes passed to PopupAction to pick its switch branch; the string constants above are the
	 * keys used in the editor's input and action maps.
	 */
	private static final int ACTION_COMPLETION_SELECT = 1;
	private static final int ACTION_COMPLETION_UP = 2;
	private static final int ACTION_COMPLETION_DOWN = 3;

	/* *********************************************************************************
	 * COSTRUCTOR(S)
	 ***********************************************************************************/
	
	public EditorPopupTable(JTextComponent editor, Vector all_keywords){
		super();
		this.editor = editor;
		keyActionPairsList = new ArrayList();
		
		setLayout(new BorderLayout());
		
		label = new JLabel();
		label.setForeground(Color.blue);
		setLabelText(lng("Criteria keywords"));
		
		// Cells are never editable, so a double-click reaches the mouse listener below instead of
		// starting a cell editor.
		model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		model.addColumn(lng("Name"));
		model.addColumn(lng("Description"));

		table = new JTable(model);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(true);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table cannot take focus, so keystrokes stay in the editor, where the bindings
		// installed while the popup is shown move the selection.
		table.setFocusable(false);
		table.setPreferredScrollableViewportSize(new Dimension(600, 180));
		table.getColumnModel().getColumn(0).sizeWidthToFit();
		table.getColumnModel().getColumn(1).sizeWidthToFit();
		table.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// A double-click with a selection in the editor replaces the selection with the
				// whole name; otherwise only the part after the typed prefix is inserted at the
				// caret. On BadLocationException the popup stays open.
				if (e.getClickCount() == 2) {
					try {
						int caretPos = editor.getCaretPosition();
						String s = (String) getTable().getValueAt(getTable().getSelectedRow(), 0);
						RuleSyntaxDocument doc = (RuleSyntaxDocument) editor.getDocument();
						if(editor.getSelectionEnd() != editor.getSelectionStart())
							editor.replaceSelection(s);
						else
							doc.insertString(caretPos, s.substring(curLength, s.length()), doc.getStyle("Normal"));
						setVisible(false);
					} catch (BadLocationException e1) {
					}
				}
			}
		});
		
		// Bindings follow visibility: they are added as the popup shows and removed as it hides,
		// so Enter and the arrow keys act normally in the editor otherwise.
		PopupMenuListener listener = new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				installKeybindings();
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				uninstallKeybindings();
			}
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		};
		
		this.addPopupMenuListener(listener);
		
		// scroller
		JScrollPane scroller = new JScrollPane() {
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				d.width = 420;
				return d;
			}
		};
		
		// add to scroller
		scroller.getViewport().setView(table);
		
		add(label, BorderLayout.NORTH);
		add(scroller, BorderLayout.EAST);
		
		pack();
		
	}

	/**
	 * The invoker must be a RuleTextPane, and the popup appears only when that pane allows
	 * editing.
	 */
	public void show(Component invoker, int x, int y) {
		if(((RuleTextPane)invoker).isEnabledForEditing())
			super.show(invoker, x, y);
	}
	/* *********************************************************************************
	 * METHODS
	 ***********************************************************************************/

	public JTable getTable() {
		return table;
	}
	
	public void setLabelText(String text){
		label.setText(text);
	}
	
	public void setSelectedRow(int row) {
		table.setRowSelectionInterval(row, row);
	}
	
	/**
	 * Does nothing unless the table sits directly in a JViewport; the cell rectangle is shifted by
	 * the current view position so it is relative to the viewport before scrolling.
	 */
	public void ensureRowIsVisible(int row) {
		if (!(table.getParent() instanceof JViewport)) {
			return;
		}
		JViewport viewport = (JViewport) table.getParent();
		Rectangle rect = table.getCellRect(row, 0, true);
		Point pt = viewport.getViewPosition();
		rect.setLocation(rect.x - pt.x, rect.y - pt.y);
		viewport.scrollRectToVisible(rect);
	}

	/**
	 * Clears the rows and keeps each String[] entry whose element 0 starts with text after both
	 * are uppercased, e.g. "ra" keeps "RATE" and "Range" but not "Crate"; empty text keeps all. An
	 * empty label keeps the current heading. Returns the row count.
	 */
	public int initModel(String text, Enumeration enume, String label) {

		model.setRowCount(0);
		curLength = text.length();

		if(!"".equals(label))
			setLabelText(label);

		while (enume.hasMoreElements()) {
			final String[] values = (String[]) enume.nextElement();
			if (values[0].toUpperCase().startsWith(text.toUpperCase()))
				model.addRow(values);
		}

		return model.getRowCount();
	}
	
	public void up() {
		
		if (model.getRowCount() > 0) {
			// With no selection the row is -1, and max(-2, 0) selects the first row; at row 0 the
			// selection stays put.
			setSelectedRow(Math.max(table.getSelectedRow() - 1, 0));
			ensureRowIsVisible(table.getSelectedRow());
		}
		
	}

	public void down() {
		
		int lastInd = model.getRowCount() - 1;
		if(lastInd >= 0){
			// With no selection -1 + 1 selects row 0; at the last row min keeps the selection on
			// it.
			setSelectedRow(Math.min(table.getSelectedRow() + 1, lastInd));
			ensureRowIsVisible(table.getSelectedRow());
		}
		
	}
	
	/**
	 * Binds the stroke to the name in the editor's InputMap and the name to a new PopupAction in
	 * its ActionMap, then records the pair for removal.
	 */
	private void registerKeybinding(int action, String actionName, KeyStroke stroke) {
		
	    editor.getInputMap().put(stroke, actionName);
	    keyActionPairsList.add(actionName);
	    keyActionPairsList.add(stroke);
	    editor.getActionMap().put(actionName, new PopupAction(action));

	}

	private void unregisterKeybinding(String actionName, KeyStroke stroke) {
	    editor.getInputMap().remove(stroke);
	    editor.getActionMap().remove(actionName);
	}

	private void installKeybindings() {
	    registerKeybinding(ACTION_COMPLETION_SELECT, COMPLETION_SELECT, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
	    registerKeybinding(ACTION_COMPLETION_UP, COMPLETION_UP, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
	    registerKeybinding(ACTION_COMPLETION_DOWN, COMPLETION_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
	}

	/**
	 * Consumes two items per step, name then stroke; clearing the list means repeated show and
	 * hide cycles never remove stale pairs twice.
	 */
	private void uninstallKeybindings() {
		Iterator it = keyActionPairsList.iterator();
	    while(it.hasNext()) {
	    	String actionName = (String)it.next();
	    	KeyStroke stroke = (KeyStroke)it.next();
	    	unregisterKeybinding(actionName, stroke);
	    }
	    keyActionPairsList.clear();
	}

	/* *********************************************************************************
	 * PRIVATE CLASS
	 ***********************************************************************************/

	private class PopupAction extends AbstractAction {

		/**
		 * Fixed at construction; selects which switch branch runs.
		 */
		private final int action;

		private PopupAction(int action) {
	        this.action = action;
	    }
	    public void actionPerformed(ActionEvent actionEvent) {
	        switch (action) {
	            case ACTION_COMPLETION_SELECT:
	                // Enter always inserts the suffix at the caret, even when text is selected,
	                // unlike the double-click path.
	                if (isVisible()) {
	                    try {
							int caretPos = editor.getCaretPosition();
							String s = (String) getTable().getValueAt(getTable().getSelectedRow(), 0);
							RuleSyntaxDocument doc = (RuleSyntaxDocument) editor.getDocument();
							doc.insertString(caretPos, s.substring(curLength, s.length()), doc.getStyle("Normal"));
							setVisible(false);
						} catch (BadLocationException e) {
						}
	                }
	                break;
	            case ACTION_COMPLETION_UP:
	                if (isVisible()) {
	                    up();
	                }
	                break;
	            case ACTION_COMPLETION_DOWN:
	                if (isVisible()) {
	                    down();
	                }
	                break;
	        }
	    }
	}

	/**
	 * Looks up the localized text for property in the "un.asygate" message set.
	 */
	public static String lng(String property) {
		return IntlObj.createMessage("un.asygate", property);
	}
	
}
