/*
 * Parses two small messages built from a shared block 1 and 2 prefix and checks the static helpers
 * of Swift against them. The MT950 statement is used for balances, statement lines and options.
 * The MT535 is used for the nested Block tree that getBlocks builds from 16R/16S pairs, and for
 * the instrument, number, parts and generic splitters.
 */
package com.tordara.util.imports.swift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import net.sourceforge.wife.swift.model.SwiftMessage;
import net.sourceforge.wife.swift.parser.SwiftParser;

import org.junit.Test;

/**
 * Fields of parsed SWIFT messages taken apart as the importers store them: statement lines and
 * balances (MT940/950) and the 16R/16S sequences of ISO 15022 messages (MT535-537, MT564).
 * (The importers themselves build FioColumns, which need a screen, so they are not run here.)
 */
public class SwiftTest {

	/**
	 * Holds blocks 1 and 2 plus the opening of block 4. Each test appends its fields and the
	 * closing "-}", and the second test swaps the type O950 for O535.
	 */
	private static final String BLOCKS_1_2 = "{1:F01BANKCZPPAXXX0000000000}"
			+ "{2:O9501200240131NBSBSKBXAXXX00000000002401311200N}{4:\n";

	@Test
	public void splitsStatementFields() throws Exception {
		SwiftMessage message = new SwiftParser(BLOCKS_1_2
				+ ":20:STMT001\n"
				+ ":60F:C240130EUR1000,00\n"
				+ ":61:2401310131D250,50NTRFREF1//BANKREF1\n"
				+ "supplementary\n"
				+ ":61:240131C100,NMSCREF2\n"
				+ ":62F:C240131EUR849,50\n"
				+ "-}").message();
		Swift swift = new Swift(message);
		// 1000,00 becomes 1000.00, and 240130 becomes the ISO date.
		assertArrayEquals(new String[]{"C", "2024-01-30", "EUR", "1000.00"}, Swift.balance(swift.getTag("60").getValue()));
		// Index 2 is the first :61: field, after :20: and :60F:. The value date 240131 and the
		// entry date 0131 both give 2024-01-31, and the line after the field comes last.
		assertEquals("[2024-01-31, 2024-01-31, D, 250.50, NTRF, REF1, BANKREF1, supplementary]",
				Arrays.toString(Swift.statementLine(swift.tags.get(2).getValue())));
		// Without an entry date, a bank reference or an extra line, those slots are null. "100,"
		// gives 100, with no decimals added.
		assertEquals("[2024-01-31, null, C, 100, NMSC, REF2, null, null]",
				Arrays.toString(Swift.statementLine(swift.tags.get(3).getValue())));
		// The option is the letter after the tag number.
		assertEquals("F", Swift.option(swift.getTag("62")));
	}

	@Test
	public void nestsIsoSequences() throws Exception {
		SwiftMessage message = new SwiftParser(BLOCKS_1_2.replace("O950", "O535")
				+ ":16R:GENL\n"
				+ ":20C::SEME//REF535\n"
				+ ":16S:GENL\n"
				+ ":16R:SUBSAFE\n"
				+ ":16R:FIN\n"
				+ ":35B:ISIN CZ0008019106\n"
				+ "KOMERCNI BANKA\n"
				+ ":93B::AGGR//UNIT/N150,\n"
				+ ":16R:SUBBAL\n"
				+ ":93C::BLOK//UNIT/NAVL/50,\n"
				+ ":16S:SUBBAL\n"
				+ ":16S:FIN\n"
				+ ":16S:SUBSAFE\n"
				+ "-}").message();
		// The 16R/16S pairs nest: GENL and SUBSAFE sit under the root, FIN under SUBSAFE, and
		// SUBBAL under FIN.
		Swift.Block root = new Swift(message).getBlocks();
		assertEquals("REF535", root.first("GENL").value("20", "SEME"));
		Swift.Block fin = root.first("SUBSAFE").first("FIN");
		assertArrayEquals(new String[]{"CZ0008019106", null, "KOMERCNI BANKA"}, Swift.instrument(fin.fields.get(0).getValue()));
		// The N sign before 150 gives a minus, and the empty decimals after the comma are dropped.
		assertEquals("-150", Swift.number(Swift.parts(fin.field("93", "AGGR"))[1]));
		// The empty slot between the two slashes after BLOK comes back as null.
		assertArrayEquals(new String[]{"BLOK", null, "UNIT/NAVL/50,"}, Swift.generic(fin.first("SUBBAL").fields.get(0).getValue()));
	}
}
