// Stand-in for the host framework: the host's skin, read from awskin.properties.
package un.adtcommons.client.visual;

import java.awt.Color;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;

public class AWVisualTemplate {

	public static List borders = Arrays.asList(BorderFactory.createEmptyBorder(), BorderFactory.createEtchedBorder(),
			BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder(),
			BorderFactory.createLineBorder(Color.gray), BorderFactory.createLineBorder(Color.black),
			BorderFactory.createLineBorder(new Color(0, 0, 102)));

	/** The skin's value of key, its {0} filled with the skin's name. */
	public static String getPropertyValue(String key, String skin) {
		Properties properties = new Properties();
		try {
			properties.load(AWVisualTemplate.class.getResourceAsStream("/awskin.properties"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return properties.getProperty(key.replace("{0}", skin));
	}
}
