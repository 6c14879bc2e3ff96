/*
 * Defines the taxation rule language for AbstractParserEnvironment: the functions ROUND, MIN, MAX
 * and ABS, the variables AMOUNT, RATE and QUANTITY, and keywords such as IF, THEN, ELSE and TAX.
 * Each name is paired with a localized description, and the base class uses the names for both the
 * syntax check and the completion lists.
 */
package un.asygate.taxation;

import un.kernel.util.AbstractParserEnvironment;

/**
 * The language of taxation rules, e.g. RULE "VAT"; IF AMOUNT > 100 THEN TAX = ROUND(AMOUNT * RATE / 100, 2);
 */
public class TaxationParserEnvironment extends AbstractParserEnvironment {

	public TaxationParserEnvironment() {
		// The tables go in the order functions, variables, keywords; a name in the first table
		// must be followed by '(' to pass isValidRule.
		super(new String[][] {
				{ "ROUND", lng("Rounds a number to the given decimals") },
				{ "MIN", lng("The smallest of its arguments") },
				{ "MAX", lng("The largest of its arguments") },
				{ "ABS", lng("The absolute value of a number") } },
			new String[][] {
				{ "AMOUNT", lng("The taxable amount") },
				{ "RATE", lng("The tax rate in percent") },
				{ "QUANTITY", lng("The quantity of goods") } },
			new String[][] {
				{ "RULE", lng("Starts a rule and names it") },
				{ "IF", lng("Starts a condition") },
				{ "THEN", lng("What holds when the condition is true") },
				{ "ELSE", lng("What holds when the condition is false") },
				{ "AND", lng("Both conditions hold") },
				{ "OR", lng("Either condition holds") },
				{ "NOT", lng("The condition does not hold") },
				{ "TAX", lng("The tax to set") } });
	}
	
}
