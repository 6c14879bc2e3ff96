// Stand-in for the host framework: the host's value holder.
package so.kernel.core;

public class Data {

	private Object content;

	public Object getContent() {
		return content;
	}

	public void tryToSetContent(Object content) {
		this.content = content;
	}
}
