/*
 * Checks that each startPrintDialog shows its own wait dialog under a distinct id, and that
 * endPrintDialog closes only the dialog of the id it gets.
 */
package un.kernel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Window;

import org.junit.Test;

import so.kernel.client.KEndOfTransactionDialog;

public class PrintDialogTest {

	@Test
	public void eachStartShowsAWaitDialogThatItsIdEnds() {
		int first = JasperPrintingToolClient.startPrintDialog();
		int second = JasperPrintingToolClient.startPrintDialog();
		assertNotEquals(first, second);
		assertEquals(2, shownWaitDialogs());
		JasperPrintingToolClient.endPrintDialog(first);
		// With non-negative ids, first + second + 1 exceeds both, so this ends no shown dialog and
		// one is still showing.
		JasperPrintingToolClient.endPrintDialog(first + second + 1);
		assertEquals(1, shownWaitDialogs());
		JasperPrintingToolClient.endPrintDialog(second);
		assertEquals(0, shownWaitDialogs());
	}

	private static int shownWaitDialogs() {
		int shown = 0;
		for (Window w : Window.getWindows())
			if (w instanceof KEndOfTransactionDialog && w.isShowing())
				shown++;
		return shown;
	}
}
