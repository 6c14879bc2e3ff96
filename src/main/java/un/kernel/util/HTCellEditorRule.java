/*
 * Edits and displays rule values stored as byte arrays in table cells, with instances pooled by
 * maximum size and type. editCell builds a new panel and text pane, loads the decoded rule and
 * shows an OK/Cancel dialog again and again until the text parses or the user cancels; on OK the
 * parsed bytes are stored. getTableCellView shows a shortened decoded rule in one shared label.
 * The parser environment is a TaxationParserEnvironment unless type is 1, which uses a
 * CriteriaParserEnvironment.
 */
package un.kernel.util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import so.hte.client.HTCellEditor;
import so.hte.client.VD_HTE;
import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.swing.IconResourcer;
import so.swing.KOptionPane;

import un.asygate.taxation.TaxationParserEnvironment;

public class HTCellEditorRule implements HTCellEditor {
	
	private RuleTextPane textPane;
	private JLabel field;
	
	private int maxLength;
	
	/*
	 * Size-limited cache, evicts the oldest inserted entries
	 */
	
	static class LimitedLinkedHashMap extends LinkedHashMap {
		
		/**
		 * Upper bound on entries; with insertion order (the default constructor), the oldest
		 * inserted entry goes first.
		 */
		private final int max;

		/**
		 * LinkedHashMap calls this after each put; with max 256, putting a 257th distinct key
		 * drops the first one inserted.
		 */
		protected boolean removeEldestEntry(Map.Entry eldest) {
			return size() > max;
		}

		LimitedLinkedHashMap(int max) {
			this.max = max;
		}
	}
	
	public HTCellEditorRule(int max, int type){
		
		// The ape field initializer has already run, so type 1 replaces the taxation environment
		// before the text pane is built.
		if(type == 1)
			ape = new CriteriaParserEnvironment();
		
		textPane = new RuleTextPane(ape);
		//facet popup menu support for the rule text pane
		new RuleFacetPopupMenuSupport(new VisualFacetRuleText(new Data(), textPane), textPane);
		textPane.setPreferredSize(new Dimension(500, 400));
		field = new JLabel();
		maxLength = max;
		this.type = type;
		
	}

	public JPanel getJPanel(){
		
		JPanel addPanel = null;
		
		// Each call replaces textPane, so editCell works on the new pane; the pane made in the
		// constructor decodes cell views until the first edit.
		textPane = new RuleTextPane(ape);
		new RuleFacetPopupMenuSupport(new VisualFacetRuleText(new Data(), textPane), textPane);
		final JScrollPane sp = new JScrollPane(textPane);
		sp.setPreferredSize(new Dimension(500, 400));
		GridBagLayout gridbag = new GridBagLayout();
		addPanel = new JPanel(gridbag);

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(10, 10, 10, 10);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		
		JLabel rule_def = new JLabel(lng("Rule Definition"));
		
		c.gridy = 1;
		c.gridy = 2;
		gridbag.setConstraints(rule_def, c);

		c.gridy = 3;
		gridbag.setConstraints(sp, c);

		addPanel.add(rule_def);
		addPanel.add(sp);
		
		return addPanel;
		
	}
	
	public void editCell(VD_HTE vd, Data currentValue) {
		
		JPanel jp = getJPanel();
		Object content = currentValue.getContent();
		String rule = textPane.decodeRule((byte[])content);
		textPane.setText(rule);
		
		// Result 0 is the first option, "Ok". On a syntax error the message is shown and the same
		// panel reopens with the edited text kept; any other result clears the text and leaves the
		// value unchanged.
		while(true){
			int result = KOptionPane. showOptionDialog (
					vd,
					jp,
					lng ("Enter the text area"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
					IconResourcer.getLngIcon ("img/Icon_Question.gif"),
					new String [] { lng ("Ok"), lng ("Cancel") },
					"Ok"
			);
			if (result == 0) {
				
				byte [] to_store = textPane.parseText();
				
				if(textPane.isSyntaxError()){
					KOptionPane.showMessageDialog(vd, lng("Syntax Error"), lng("Parsing Error"), JOptionPane.ERROR_MESSAGE);
					continue;
				}

				// An empty parse result is stored as null content.
				if (to_store.length == 0)
					to_store = null;
				currentValue.tryToSetContent (to_store);
				
				return;
			}
			else{
				textPane.setText("");
				break;
			}
		}

	}

	public JComponent getTableCellView(Object currentValue) {
		
		if (currentValue == null) {
			field.setText("");
			return field;
		}

		if (currentValue instanceof byte[]) {

			String value = textPane.decodeRule((byte[]) currentValue);
			
			// When the decoded text holds a double quote, the view keeps everything from the first
			// quote up to the next semicolon, e.g. rule "abc"; x becomes "abc".
			if(value != null && value.length() > 0 && value.indexOf("\"") != -1){
				value = value.substring(value.indexOf("\"")).trim();
				value = value.substring(0, value.indexOf(";"));
			}
			
			field.setText(value);
			
			return field;
			
		}
		
		// Values that are neither null nor byte arrays leave the shared label showing its previous
		// text.
		return field;
		
	}
	
	/* *********************************************************************************
	 * POOL MANAGEMENT
	 ***********************************************************************************/

	private static LimitedLinkedHashMap instancePool = new LimitedLinkedHashMap(256);

	/**
	 * Instances are pooled by maxSize and type.
	 */
	public static synchronized HTCellEditorRule get(int maxSize, int type){
		// The key joins both numbers, e.g. get(100, 1) uses "100/1"; synchronized guards the
		// shared static pool, and callers with the same key share one instance and its text pane.
		String key = maxSize + "/" + type;
		HTCellEditorRule inst = (HTCellEditorRule)instancePool.get(key);
		if(inst == null){
			inst = new HTCellEditorRule(maxSize, type);
			instancePool.put(key, inst);
		}
		return inst;
	}

	/* *********************************************************************************
	 * Attributes
	 ***********************************************************************************/
	
	private int type;
	
	/**
	 * Set for every instance before the constructor body runs.
	 */
	private AbstractParserEnvironment ape = new TaxationParserEnvironment();

	private static String lng(String property) {
		return IntlObj.createMessage("un.asygate", property);
	}
	
}
