/*
 * Drives IncCosGestValProdNE through calcola with six studies' formula sets on one set of
 * accounts. Each check covers the index value, coerente, the factors left in the shared fields,
 * valore normale, ricavo normalizzato, the additional revenue and the running sum. Further cases
 * cover costs under the maximum, a zero value of production under different flags, and the
 * rounding of roundSas8.
 */
package zallavo.IDTE.studi2013.motore.calcolo.normalita;

import org.junit.Test;
import zallavo.IDTE.studi2013.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

import static org.junit.Assert.assertEquals;

/**
 * Each study on the same accounts: ricavi 100,000, costo del venduto 10,000 + 50,000 - 12,000 =
 * 48,000, servizi 20,000, dipendenti 30,000, collaboratori 2,000, residual costs 9,000 - 1,000 +
 * 2,000 - 500 = 9,500; each study's own D fields add 2,000 of rimanenze, so the value of production
 * is 102,000, the maximum at 5% is 5,100 and the excess 4,400. The regression is 10,000 x KNFCNO,
 * the ricavo teorico 5,000 and coeffMR 0.5.
 */
public class IncCosGestValProdNETest {

	private Hashtable<String, String> campi;
	private MaggiorRicavo bean;

	private IncCosGestValProdNE calcola(String CA, String CO, String MR, double massimo, boolean normaleSeIndeterminato,
			boolean mRSeCalcolabile, String... altriCampi) throws Exception {
		campi = new Hashtable<String, String>();
		String[] contabili = { "F00101=100000", "F00501=10000", "F00601=12000", "F00901=50000", "F01001=20000",
				"F01101=30000", "F01201=2000", "F01301=9000", "F01302=1000", "F01401=2000", "F01501=500", "KGRIST=5000" };
		// altriCampi go in after contabili, so a repeated key such as F00101=0 replaces the
		// default. Each entry needs a non-empty value after "=", because otherwise split yields
		// one element.
		for (String[] campi2 : new String[][] { contabili, altriCampi })
			for (String campo : campi2)
				campi.put(campo.split("=")[0], campo.split("=")[1]);
		HashMap<String, Double> coefficienti = new HashMap<String, Double>();
		coefficienti.put("KNFCNO", 10000D);
		Calcolo calcolo = new Calcolo(campi, coefficienti);
		bean = new MaggiorRicavo();
		// These arguments set the prior sum 100, coeffMR 0.5, pondMesi 1 and
		// normaleSeNonCalcolabile true; the other two flags come from the caller.
		IncCosGestValProdNE indice = new IncCosGestValProdNE("IND", "test", calcolo, calcolo.getPosizione(), 100D, bean,
				CA, CO, MR, 0D, massimo, 0D, 0.5D, 1D, 1, mRSeCalcolabile, normaleSeIndeterminato, true,
				new HashMap<String, String>());
		indice.calcola();
		return indice;
	}

	/** Checks an index with costs over the maximum; pesoTA scales the cost part of the MR. */
	private void nonNormale(IncCosGestValProdNE indice, double FC, double FC_NEW, double pesoTA) {
		// 9,500 / 102,000 x 100 = 9.3137, so the zero delta requires the value rounded to two
		// decimals.
		assertEquals(9.31, indice.getValoreCalcolato(), 0D);
		assertEquals(1, indice.getCoerente());
		// The index is expected to write KNFCDI and KNFCNO into campi, the table it shares through
		// getPosizione.
		assertEquals(FC, CalcoliUtili.getDoubleValue("KNFCDI", campi), 1e-12);
		assertEquals(FC_NEW, CalcoliUtili.getDoubleValue("KNFCNO", campi), 1e-12);
		assertEquals(5100D, indice.getValoreNormale(), 0D);
		assertEquals(10000 * FC_NEW, indice.getRicavoNormalizzato(), 1e-6);
		// For UK23U, FC_NEW = 1 - 20,000 / 54,400 = 0.63235. Then 4,400 x 0.63235 x 0.5 =
		// 1,391.18, plus 6,323.53 - 5,000, gives 2,714.71, which rounds to 2,715.
		double maggiorRicavo = Math.round(4400 * FC_NEW * 0.5 * pesoTA + 10000 * FC_NEW - 5000);
		assertEquals(maggiorRicavo, indice.getMaggiorRicavo(), 0D);
		assertEquals(100 + maggiorRicavo, bean.getSommaParziale(), 0D);
	}

	@Test
	public void studioUK23U() throws Exception {
		// D05401 3,000 less D05301 1,000 gives the 2,000 of net rimanenze, and 54,400 = 50,000 +
		// 9,500 - 5,100.
		nonNormale(calcola("CA05_740", "CO05_740", "MR09_740", 5, true, true, "D05401=3000", "D05301=1000"),
				1 - 20000D / 50000, 1 - 20000D / 54400, 1);
	}

	@Test
	public void studioUG40UConQuotaD00801() throws Exception {
		// The 100,000 denominator includes the collaboratori: 48,000 + 20,000 + 30,000 + 2,000.
		nonNormale(calcola("CA06_740", "CO06_740", "MR08_740", 5, true, true, "D07901=4000", "D08001=2000", "D00801=25"),
				1 - 48000D / 100000, 1 - 48000D / 104400, 0.75);
	}

	@Test
	public void studioUG69U() throws Exception {
		// Without the collaboratori the denominator is 98,000, and 98,000 + 4,400 = 102,400.
		nonNormale(calcola("CA07_740", "CO03_740", "MR07_740", 5, true, true, "D02901=3000", "D02801=1000"),
				1 - 48000D / 98000, 1 - 48000D / 102400, 1);
	}

	@Test
	public void studioVG40U() throws Exception {
		// This matches FC_VG40U.getFC_NEW_VG40U: 100,000 + 9,500 - 5,100 = 104,400.
		nonNormale(calcola("CA2013_1_740", "CO2013_1_740", "MR2013_1_740", 5, true, true, "D08101=2000"),
				1 - 48000D / 100000, 1 - 48000D / 104400, 1);
	}

	@Test
	public void studioVG69U() throws Exception {
		nonNormale(calcola("CA2013_VG69U_740", "CO2013_2_740", "MR2013_2_740", 5, true, true, "D05401=2000"),
				1 - 48000D / 100000, 1 - 48000D / 104400, 1);
	}

	@Test
	public void studioVK23U() throws Exception {
		nonNormale(calcola("CA2013_VK23U_740", "CO2013_2_740", "MR2013_2_740", 5, true, true, "D06201=2000"),
				1 - 20000D / 50000, 1 - 20000D / 54400, 1);
	}

	@Test
	public void costiSottoIlMassimoSonoNormali() throws Exception {
		// 10% of 102,000 is 10,200, over the 9,500 of costs.
		IncCosGestValProdNE indice = calcola("CA06_740", "CO06_740", "MR08_740", 10, true, true, "D07901=2000");
		// There is no excess, so the MR must not run and KNFCNO stays equal to KNFCDI.
		assertEquals(0, indice.getCoerente());
		assertEquals(0D, indice.getMaggiorRicavo(), 0D);
		assertEquals(0D, indice.getRicavoNormalizzato(), 0D);
		assertEquals(campi.get("KNFCDI"), campi.get("KNFCNO"));
	}

	@Test
	public void valoreDellaProduzioneNulloEIndeterminato() throws Exception {
		String[] senzaRicavi = { "F00101=0" };
		IncCosGestValProdNE indice = calcola("CA2013_VG69U_740", "CO2013_2_740", "MR2013_2_740", 5, true, true, senzaRicavi);
		// Zero ricavi make the value of production 0. With normaleSeNonCalcolabile true, the three
		// results together fit only calcola's indeterminato branch.
		assertEquals(0, indice.getCoerente());
		assertEquals(0D, indice.getMaggiorRicavo(), 0D);

		indice = calcola("CA2013_VG69U_740", "CO2013_2_740", "MR2013_2_740", 5, false, true, senzaRicavi);
		// Coerente is 1 but there is no MR, because mRSeCalcolabile true skips it when the index
		// is not calcolabile.
		assertEquals(1, indice.getCoerente());
		assertEquals(0D, indice.getMaggiorRicavo(), 0D);

		// With mRSeCalcolabile false the MR runs: the maximum is 0 and FC_NEW stays FC = 0.52.
		indice = calcola("CA2013_VG69U_740", "CO2013_2_740", "MR2013_2_740", 5, false, false, senzaRicavi);
		assertEquals(1, indice.getCoerente());
		// 9,500 x 0.52 x 0.5 = 2,470.
		assertEquals(Math.round(9500 * 0.52 * 0.5), indice.getMaggiorRicavo(), 0D);
	}

	@Test
	public void roundSas8ArrotondaLaMetaLontanoDaZero() {
		// BigDecimal.valueOf takes 2.345 from its decimal text, so half-up gives 2.35; -2.5 goes
		// to -3, where Math.round would give -2.
		assertEquals(2.35, CalcoliUtili.roundSas8(2.345, 2), 0D);
		assertEquals(-3D, CalcoliUtili.roundSas8(-2.5, 0), 0D);
	}
}
