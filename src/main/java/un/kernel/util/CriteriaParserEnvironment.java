/*
 * Defines the criteria rule language in the same three tables: the text functions UPPER, LOWER and
 * LENGTH, the variables CODE, NAME and CATEGORY, and keywords such as LIKE and IN. Its functions
 * and variables share no name with the taxation ones, so a rule valid in one language fails in the
 * other.
 */
package un.kernel.util;

/**
 * The language of criteria rules, e.g. RULE "Books"; UPPER(CATEGORY) LIKE "BOOK%";
 */
public class CriteriaParserEnvironment extends AbstractParserEnvironment {

	public CriteriaParserEnvironment() {
		super(new String[][] {
				{ "UPPER", lng("The text in upper case") },
				{ "LOWER", lng("The text in lower case") },
				{ "LENGTH", lng("The length of the text") } },
			new String[][] {
				{ "CODE", lng("The item's code") },
				{ "NAME", lng("The item's name") },
				{ "CATEGORY", lng("The item's category") } },
			new String[][] {
				{ "RULE", lng("Starts a rule and names it") },
				{ "AND", lng("Both conditions hold") },
				{ "OR", lng("Either condition holds") },
				{ "NOT", lng("The condition does not hold") },
				{ "LIKE", lng("The text matches a pattern") },
				{ "IN", lng("The value is one of a list") } });
	}
	
}
