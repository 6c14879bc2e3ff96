// Stand-in for the host framework: the system clipboard.
package so.kernel.core.client.clipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

public class OSClipboard {

	public static void putASCII(String s) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s), null);
	}
}
