// Stand-in for the host framework: opens a URL with the command named by the os.browser property.
package so.kernel.client;

import java.io.IOException;

public class OSBrowser {

	public static void displayURL(String url) throws IOException {
		new ProcessBuilder(System.getProperty("os.browser", "xdg-open"), url).inheritIO().start();
	}
}
