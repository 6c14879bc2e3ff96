// Example: starts the library as the host client does, one rule field on one page.
package un.kernel.util.example;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import so.hte.client.VD_HTE;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualPage;
import so.kernel.core.Data;
import so.util.DebugOutput;
import un.asygate.taxation.TaxationParserEnvironment;
import un.kernel.util.HTCellEditorRule;
import un.kernel.util.JasperPrintingToolClient;
import un.kernel.util.RuleEditorDialog;
import un.kernel.util.RuleEditorDialogView;
import un.kernel.util.RuleFacetPopupMenuSupport;
import un.kernel.util.RuleTextPane;
import un.kernel.util.VisualFacetRuleText;

/** Usage: RuleEditorExample [file.pdf | file.pdf.gz] */
public class RuleEditorExample {

	/**
	 * Swing components are built and shown on the event thread, never on the main thread.
	 */
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// With no argument the file is null, which leaves "Show PDF" disabled.
				show(args.length > 0 ? new File(args[0]) : null);
			}
		});
	}

	private static void show(final File pdf) {
		Data rule = new Data();
		rule.tryToSetContent("RULE \"VAT 22%\"; IF AMOUNT > 100 THEN TAX = ROUND(AMOUNT * RATE / 100, 2);"
				.getBytes(StandardCharsets.UTF_8));
		final VisualFacetRuleText facet = new VisualFacetRuleText(rule, new RuleTextPane(new TaxationParserEnvironment()));
		new RuleFacetPopupMenuSupport(facet, (JTextComponent) facet.getComponent());

		JPanel buttons = new JPanel();
		button(buttons, "Rule editor", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RuleEditorDialog dialog = new RuleEditorDialog(facet);
				dialog.setEditedRuleName("VAT 22%");
				dialog.setVisible(true);
			}
		});
		button(buttons, "Rule view", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new RuleEditorDialogView(facet).setVisible(true);
			}
		});

		final Data cell = new Data();
		final VD_HTE table = new VD_HTE();
		final JComboBox type = new JComboBox(new String[] { "Taxation (0)", "Criteria (1)" });
		button(buttons, "Edit cell", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The combo's index is passed as the editor's type: 0 for the first entry, 1 for
				// the second.
				HTCellEditorRule editor = HTCellEditorRule.get(2000, type.getSelectedIndex());
				editor.editCell(table, cell);
				// The table holds one view only; it is replaced by the view of the content
				// editCell left in the cell.
				table.removeAll();
				table.add(editor.getTableCellView(cell.getContent()));
				// Children changed after the frame was shown, so layout and painting are redone by
				// hand.
				table.revalidate();
				table.repaint();
			}
		});
		buttons.add(type);
		buttons.add(table);

		button(buttons, "Show PDF", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The wait dialog starts on the event thread. The file is read on a thread of its
				// own so the dialog can paint meanwhile.
				final int id = JasperPrintingToolClient.startPrintDialog();
				new Thread(new Runnable() {
					public void run() {
						try {
							byte[] bytes = Files.readAllBytes(pdf.toPath());
							// Only a name ending in ".gz" takes the unzipping path.
							if (pdf.getName().endsWith(".gz"))
								JasperPrintingToolClient.showZippedPDFPrint(bytes);
							else
								JasperPrintingToolClient.showPrint(bytes);
						} catch (IOException ex) {
							DebugOutput.error(ex);
						}
						// The wait dialog is ended back on the event thread, and also after an
						// IOException, since the catch does not rethrow.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								JasperPrintingToolClient.endPrintDialog(id);
							}
						});
					}
				}).start();
			}
		}).setEnabled(pdf != null);

		VisualPage page = new VisualPage();
		page.setLayout(new BorderLayout());
		page.add(new JScrollPane(facet.getComponent()), BorderLayout.CENTER);
		page.add(buttons, BorderLayout.SOUTH);
		DesktopMain desktop = DesktopMain.sharedInstance();
		// Closing the window ends the whole JVM.
		desktop.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		desktop.setContentPane(page);
		desktop.setVisible(true);
	}

	private static JButton button(JPanel panel, String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		panel.add(button);
		return button;
	}
}
