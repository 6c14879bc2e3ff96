/*
 * Checks isValidRule in both languages against a list of accepted texts and of rejected ones, each
 * rejection named by its message.
 */
package un.kernel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import un.asygate.taxation.TaxationParserEnvironment;

public class ParserEnvironmentTest {

	@Test
	public void syntaxCheck() {
		AbstractParserEnvironment taxation = new TaxationParserEnvironment();
		AbstractParserEnvironment criteria = new CriteriaParserEnvironment();
		assertTrue(taxation.isValidRule(" \n "));
		assertTrue(taxation.isValidRule("RULE \"VAT 22%\"; IF AMOUNT > 100 THEN TAX = ROUND(AMOUNT * RATE / 100, 2);"));
		// Words match case-insensitively, and a space may stand between a function and '('. ">="
		// passes as two operator characters and 1.5 as one number.
		assertTrue(taxation.isValidRule("if quantity >= 1.5 then tax = max (amount, 0) else tax = 0;\n"));
		assertFalse("unclosed string", taxation.isValidRule("RULE \"VAT;"));
		assertFalse("unknown character", taxation.isValidRule("TAX = AMOUNT % 2;"));
		assertFalse("unknown word", taxation.isValidRule("TAX = PRICE;"));
		assertFalse("function without (", taxation.isValidRule("TAX = ROUND;"));
		assertFalse("( not closed", taxation.isValidRule("TAX = (AMOUNT;"));
		assertFalse(") before (", taxation.isValidRule("TAX = AMOUNT) + (1;"));
		// Parentheses must balance at each ';', so "(1;" fails even though the whole text has one
		// '(' and one ')'.
		assertFalse("balance across statements", taxation.isValidRule("TAX = (1; TAX = 2);"));
		// Text after the last ';' leaves a statement open, which fails.
		assertFalse("text after the last ;", taxation.isValidRule("TAX = 1; TAX"));
		assertFalse("criteria words", taxation.isValidRule("UPPER(NAME) LIKE \"A%\";"));
		assertTrue(criteria.isValidRule("RULE \"Books\"; UPPER(CATEGORY) LIKE \"BOOK%\" AND LENGTH(CODE) > 3;"));
		assertFalse("taxation words", criteria.isValidRule("IF AMOUNT > 1 THEN TAX = 2;"));
	}
}
