/*
 * Checks the Utils string helpers: removeRepeatChar on repeated ids, repeated texts and empty
 * input, trata's address form, and treatStatus's six names.
 */
package br.gov.tordetra.arvoreGrafica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void removeRepeatCharKeepsEachPartOnceInOrder() {
		// The second 108 is dropped and first-seen order kept.
		assertArrayEquals(new String[] { "101", "108", "104" }, Utils.removeRepeatChar("101B108B104B108", "B"));
		assertArrayEquals(new String[] { "Disco cheio", "Link caído" },
				Utils.removeRepeatChar("Disco cheio9999Link caído9999Disco cheio", "9999"));
		// Splitting "" yields one empty part, which the length check drops.
		assertArrayEquals(new String[0], Utils.removeRepeatChar("", "B"));
	}

	@Test
	public void trataGivesTheAddressForm() {
		assertEquals("Gestao%20de%20Rede", Utils.trata("Gestão de Rede"));
		assertEquals("Servicos%20Publicos%20e%20Telefonia", Utils.trata("Serviços Públicos e Telefonia"));
		assertEquals("Sao%20Joao%20Eletronico", Utils.trata("São João Eletrônico"));
		// only the lowercase accents are stripped
		assertEquals("Área%20Ótica", Utils.trata("Área Ótica"));
	}

	@Test
	public void treatStatusNamesTheSixSeverities() {
		String[] nomes = { "Normal", "Information", "Alerta", "Severity Average", "Severity High", "Desaster" };
		for (int i = 0; i < nomes.length; i++)
			assertEquals(nomes[i], Utils.treatStatus(String.valueOf(i)));
		// Text outside "0" to "5" comes back unchanged.
		assertEquals("7", Utils.treatStatus("7"));
	}

}
