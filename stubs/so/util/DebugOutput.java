// Stand-in for the host framework: error log.
package so.util;

public class DebugOutput {

	public static void error(Throwable t) {
		t.printStackTrace();
	}
}
