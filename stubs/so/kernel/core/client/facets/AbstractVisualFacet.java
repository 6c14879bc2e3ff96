// Stand-in for the host framework: a field of a page, showing a Data in a component.
package so.kernel.core.client.facets;

import javax.swing.JComponent;

import so.kernel.core.Data;

public abstract class AbstractVisualFacet {

	private final Data data;
	private final JComponent component;
	FacetPopupMenuSupport popupMenuSupport;

	public AbstractVisualFacet(Data data, JComponent component) {
		this.data = data;
		this.component = component;
	}

	public Data getData() {
		return data;
	}

	public JComponent getComponent() {
		return component;
	}

	public FacetPopupMenuSupport getFacetPopupMenuSupport() {
		return popupMenuSupport;
	}
}
