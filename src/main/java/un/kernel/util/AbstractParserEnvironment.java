package un.kernel.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import so.i18n.IntlObj;

/**
 * The words a rule language knows: its functions, variables and keywords, each a Vector of String
 * arrays of name then description, and the syntax check of a rule text.
 */
public abstract class AbstractParserEnvironment {
	
	/**
	 * The getters hand out these very Vectors, so a change made through them changes what
	 * isValidRule accepts.
	 */
	private final Vector functions;
	private final Vector variables;
	private final Vector keywords;
	
	/**
	 * These are characters allowed alone between words, so ">=" passes as two operators. '%'
	 * passes only inside a string.
	 */
	private static final String OPERATORS = "+-*/=<>!,";

	/* *********************************************************************************
	 * COSTRUCTOR(S)
	 ***********************************************************************************/
	
	protected AbstractParserEnvironment(String[][] functions, String[][] variables, String[][] keywords) {
		// The Vectors are new, but their String[] rows are the caller's own arrays.
		this.functions = new Vector(Arrays.asList(functions));
		this.variables = new Vector(Arrays.asList(variables));
		this.keywords = new Vector(Arrays.asList(keywords));
	}

	/* *********************************************************************************
	 * METHODS
	 ***********************************************************************************/

	public Vector getFunctions() {
		return functions;
	}

	public Vector getVariables() {
		return variables;
	}

	public Vector getKeywords() {
		return keywords;
	}

	/**
	 * Checks a rule: statements ended by ';', made of strings in double quotes, numbers, operators,
	 * parentheses balanced within each statement, and words the environment knows, a function
	 * followed by '('. Blank text is the empty rule, and valid.
	 */
	public boolean isValidRule(String text) {
		// The text must not be null.
		int depth = 0;
		boolean statementOpen = false;
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			// It holds true while the last non-blank character is not ';', so the rule must end
			// with ';'. Blank text leaves it false.
			statementOpen = c != ';';
			if (c == '"') {
				// There are no escapes: the next quote closes the string. With none, indexOf gives
				// -1, so i becomes 0 and the rule fails. Example: RULE "VAT;
				i = text.indexOf('"', i + 1) + 1;
				if (i == 0)
					return false;
			} else if (Character.isDigit(c)) {
				// A number is digits with an optional '.' and more digits; "1." passes, ".5"
				// fails.
				i = skipDigits(text, i);
				if (i < text.length() && text.charAt(i) == '.')
					i = skipDigits(text, i + 1);
			} else if (Character.isLetter(c)) {
				int start = i;
				while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'))
					i++;
				String word = text.substring(start, i);
				if (contains(functions, word)) {
					// Blanks may come before '(': "max (amount" passes.
					if (!text.substring(i).trim().startsWith("("))
						return false;
				} else if (!contains(variables, word) && !contains(keywords, word))
					return false;
			} else {
				// Since ';' fails with depth open, depth is 0 whenever the rule ends with ';'.
				// Example: "TAX = (AMOUNT;" fails at the ';' with depth 1.
				if (c == '(')
					depth++;
				else if (c == ')' && --depth < 0)
					return false;
				else if (c == ';' && depth != 0)
					return false;
				else if (OPERATORS.indexOf(c) == -1 && "();".indexOf(c) == -1)
					return false;
				i++;
			}
		}
		return !statementOpen;
	}

	private static int skipDigits(String text, int i) {
		while (i < text.length() && Character.isDigit(text.charAt(i)))
			i++;
		return i;
	}

	/**
	 * Only the first element of each row is compared, ignoring case. The rows must be String[].
	 */
	private static boolean contains(Vector entries, String word) {
		Iterator it = entries.iterator();
		while (it.hasNext())
			if (((String[]) it.next())[0].equalsIgnoreCase(word))
				return true;
		return false;
	}

	protected static String lng(String property) {
		return IntlObj.createMessage("un.asygate", property);
	}
	
}
